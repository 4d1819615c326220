/*
 * Keeps app configuration in the private SharedPreferences file "CONFIG_PREFS", keyed by ConfigKey
 * names, plus static fields read from a bundled JSON resource. `load` reads the bundled JSON into
 * the static fields, starts background HEAD checks that choose the article script and style URLs,
 * then asks BeemTemplate for the server configuration. It copies each server key into the
 * preferences, reloads Text and reports through the caller's ReturnBlock. The Get, Has and Is
 * readers see only what the Set overloads committed. Every preference method reads
 * AppSettings.ApplicationContext, so that must be set before any of them runs.
 */
package com.daldanix.core.json;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.os.Build;

import com.daldanix.base.ReturnBlock;
import com.daldanix.beem.R;
import com.daldanix.beem.commons.AppLogger;
import com.daldanix.beem.connection.BeemTemplate;
import com.daldanix.beem.settings.AppSettings;
import com.daldanix.beem.utils.AsyncTask;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.Locale;
import java.util.Map;

import org.json.JSONObject;

public class Config {

    /**
     * Each constant's name is both the preference key and the field name looked up in the server
     * response, so renaming a constant changes both.
     */
    public enum ConfigKey {
        LIVE,
        DEV,
        PUBLIC_APP_ID,
        MAP_LOCATIONS_URL,
        MAP_LOCATIONS_ENABLE_SEARCH,
        PUBLIC_MODE,
        OAUTH_CODE_ENDPOINT,
        OAUTH_CODE_RESPONSE_TYPE,
        OAUTH_CODE_SCOPE,
        OAUTH_CLIENT_ID,
        OAUTH_CLIENT_SECRET,
        OAUTH_TOKEN_ENDPOINT,
        OAUTH_TOKEN_GRANT_TYPE,
        OAUTH_REDIRECT_URI,
        SHOWING_STICKERS
    }
    ;

    public static void Set(JSONObject obj, ConfigKey key) {
        Set(obj, key, false);
    }

    /**
     * A field that GetString cannot read (absent, or otherwise failing) removes the stored key
     * instead of keeping the old value. With isBool, matching ignores case: "TRUE" becomes "true"
     * and stores true, while "0" or "on" store false.
     */
    public static void Set(JSONObject obj, ConfigKey key, boolean isBool) {

        String saveValue = GetString(obj, key.name(), null);

        SharedPreferences prefs = AppSettings.ApplicationContext.getSharedPreferences("CONFIG_PREFS", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();

        if (saveValue != null) {

            if (isBool) {

                saveValue = saveValue.toLowerCase();

                if (saveValue.equals("1") || saveValue.equals("true") || saveValue.equals("yes")) {

                    editor.putBoolean(key.name(), true);
                } else {

                    editor.putBoolean(key.name(), false);
                }

            } else {
                editor.putString(key.name(), saveValue);
            }

        }
        else
        {
            editor.remove(key.name());
        }

        // commit writes synchronously, so a Get right after this call sees the new value.
        editor.commit();
    }

    /**
     * A null value removes the key, after which Is falls back to false and Has returns false.
     */
    public static void Set(ConfigKey key, Boolean value) {

        SharedPreferences prefs = AppSettings.ApplicationContext.getSharedPreferences("CONFIG_PREFS", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();

        if(value!=null){

            editor.putBoolean(key.name(), value);
        }else{

            editor.remove(key.name());
        }

        editor.commit();
    }

    public static String Get(ConfigKey key) {
        return Get(key, null);
    }

    /**
     * Keys written as booleans (isBool, or the Boolean overload) must be read with Is, since
     * SharedPreferences.getString throws ClassCastException on a boolean entry.
     */
    public static String Get(ConfigKey key, String defaultStr) {
        SharedPreferences prefs = AppSettings.ApplicationContext.getSharedPreferences("CONFIG_PREFS", Context.MODE_PRIVATE);
        return prefs.getString(key.name(), defaultStr);
    }

    public static boolean Has(ConfigKey key) {
        SharedPreferences prefs = AppSettings.ApplicationContext.getSharedPreferences("CONFIG_PREFS", Context.MODE_PRIVATE);
        return prefs.contains(key.name());
    }

    /**
     * Absent keys read as false.
     */
    public static boolean Is(ConfigKey key) {
        SharedPreferences prefs = AppSettings.ApplicationContext.getSharedPreferences("CONFIG_PREFS", Context.MODE_PRIVATE);
        return prefs.getBoolean(key.name(), false);
    }

    /**
     * The stored public id is used only when PUBLIC_MODE is true and PUBLIC_APP_ID exists.
     * Otherwise the integer resource is turned into a string. `load` sets PUBLIC_MODE to false
     * after each accepted server response.
     */
    public static String AppId() {

        if (Is(ConfigKey.PUBLIC_MODE) && Has(ConfigKey.PUBLIC_APP_ID)) {

            return Get(ConfigKey.PUBLIC_APP_ID);
        } else {

            return Integer.toString(AppSettings.ApplicationContext.getResources().getInteger(R.integer.variant_app_id));
        }
    }

    public static String DeviceId() {
        return AppSettings.getDeviceId();
    }

    public static String Lang() {

        // Returns only the language code of the current configuration locale, e.g. "en", without
        // region.
        return AppSettings.ApplicationContext.getResources().getConfiguration().locale.getLanguage();
    }

    public static String OSVer() {

        // Locale.US keeps the SDK number in ASCII digits whatever the device locale is, giving
        // e.g. "Android 13 (SDK 33)".
        return String.format(Locale.US, "Android %s (SDK %d)", Build.VERSION.RELEASE, Build.VERSION.SDK_INT);
    }

    /**
     * Filled by `load` from the bundled JSON. Until then these hold Java defaults (0, false) or
     * the initialisers shown.
     */
    public static int MESSAGE_VERSION;
    public static boolean USES_TINTABLE_ICONS = false;
    public static boolean USES_SMART_THUMBS = false;
    public static int MAX_VIDEO_LENGTH;
    /**
     * Base URL set by getArticleAssets. ARTICLE_JS_FILE and ARTICLE_CSS_FILE stay null until a
     * HEAD check returns 200, which happens asynchronously after `load` returns.
     */
    private static String ARTICLE_ASSETS_URL = null;
    public static String ARTICLE_JS_FILE = null;
    public static String ARTICLE_CSS_FILE = null;

    public void load(Resources resources, final ReturnBlock loadReturnBlock) {

        // Written before any loading, so it is true even when the bundled or server step fails.
        // The server step later overwrites it, and removes it if the response lacks the field.
        Set(ConfigKey.SHOWING_STICKERS, true); // default

        JSONObject json = loadJson(resources);
        // An empty or unparsable raw resource ends `load` here, before the server request and the
        // article checks.
        if (json == null)
            return;

        try {

            // A missing "config" object throws and is logged below. The static fields then keep
            // their earlier values and getArticleAssets is skipped, but the server request still
            // runs.
            JSONObject config = json.getJSONObject("config");
            // Each default (2, false, false, 10000) applies per field when that field is missing
            // or has the wrong type.
            MESSAGE_VERSION = getInt(config, "MESSAGE_VERSION", 2);
            USES_TINTABLE_ICONS = getBoolean(config, "USES_TINTABLE_ICONS", false);
            USES_SMART_THUMBS = getBoolean(config, "USES_SMART_THUMBS", false);
            MAX_VIDEO_LENGTH = getInt(config, "MAX_VIDEO_LENGTH", 10000);

            getArticleAssets(resources);
        }
        catch (Exception e) {

            AppLogger.log_e("Config", e.getLocalizedMessage(), e);
        }

        new BeemTemplate().getConfig(new ReturnBlock() {
            @Override
            public void success(Object response) {
                JSONObject json = null;
                // A Map becomes a JSONObject and an ArrayList is rejected. Any other type leaves
                // json null and fails as invalid.
                if (response instanceof Map) {
                    json = new JSONObject((Map) response);
                }

                if (response instanceof ArrayList) {
                    loadReturnBlock.failure(new Error("Got Array, expected Map : " + response.toString()));
                    return;
                }

                if (json == null) {
                    loadReturnBlock.failure(new Error("Invalid JSON : " + response.toString()));
                    return;
                }

                // log only the received keys; the values include OAuth credentials
                AppLogger.log_d("getConfig Response", String.valueOf(json.names()));

                // the server reports failures in an "error" field
                try {

                    // With org.json, a JSON null value is stored as JSONObject.NULL rather than
                    // Java null, so any "error" field present, even `"error": null`, ends in
                    // failure.
                    if (json.has("error")) {
                        Object errObj = json.get("error");
                        if (null != errObj) {
                            loadReturnBlock.failure(new Error(errObj.toString()));
                            return;
                        }
                    }
                }
                catch (Exception e) {
                    loadReturnBlock.failure(new Error(e.getLocalizedMessage()));
                    return;
                }

                // Each call either writes or removes its key, so these preferences mirror exactly
                // the keys present in the latest accepted response.
                Set(json, ConfigKey.LIVE);
                Set(json, ConfigKey.DEV);
                Set(json, ConfigKey.PUBLIC_APP_ID);
                Set(json, ConfigKey.MAP_LOCATIONS_URL);
                // Stored as a string, not a boolean, so callers read it with Get rather than Is.
                Set(json, ConfigKey.MAP_LOCATIONS_ENABLE_SEARCH);
                Set(json, ConfigKey.OAUTH_CODE_ENDPOINT);
                Set(json, ConfigKey.OAUTH_CODE_RESPONSE_TYPE);
                Set(json, ConfigKey.OAUTH_CODE_SCOPE);
                Set(json, ConfigKey.OAUTH_CLIENT_ID);
                Set(json, ConfigKey.OAUTH_CLIENT_SECRET);
                Set(json, ConfigKey.OAUTH_TOKEN_ENDPOINT);
                Set(json, ConfigKey.OAUTH_TOKEN_GRANT_TYPE);
                Set(json, ConfigKey.OAUTH_REDIRECT_URI);
                Set(json, ConfigKey.SHOWING_STICKERS, true); // default

                // Clears public mode on every accepted response, so AppId returns the resource id
                // afterwards.
                Set(ConfigKey.PUBLIC_MODE, false);

                // Runs only after all preference writes are committed, and before success is
                // reported to the caller.
                Text.INSTANCE.Load(resources, null);

                loadReturnBlock.success(true);
            }

            @Override
            public void failure(Error e) {
                loadReturnBlock.failure(e);
            }

        });
    }

    private JSONObject loadJson(Resources resources) {

        InputStream is = resources.openRawResource(R.raw.config);
        return readJson(is);
    }

    /**
     * Reads the whole stream in a single read sized by available(). An empty stream, an
     * IOException or JSON that fails to parse all yield null.
     */
    private JSONObject readJson(InputStream is) {

        String str = null;
        try {
            int size = is.available();
            byte[] buffer = new byte[size];
            if (is.read(buffer) > 0)
                str = new String(buffer, "UTF-8");
            else
                str = null;
            is.close();
        } catch (IOException ex) {
            ex.printStackTrace();
        }

        JSONObject json = null;
        if (str != null) {
            try {
                json = new JSONObject(str);
            } catch (Exception e) {
                e.printStackTrace();
                return null;
            }
        } else {
            return null;
        }
        return json;
    }

    /**
     * Any exception, including a missing key, yields defaultStr.
     */
    private static String GetString(JSONObject json, String key, String defaultStr) {

        try {
            return json.getString(key);
        } catch (Exception e) {
            return defaultStr;
        }
    }

    private int getInt(JSONObject json, String key, int defaultValue) {

        try {
            return json.getInt(key);
        }catch (Exception e) {
            return defaultValue;
        }
    }

    private boolean getBoolean(JSONObject json, String key, boolean defaultValue) {

        try {
            return json.getBoolean(key);
        }
        catch (Exception e) {
            return defaultValue;
        }
    }

    /**
     * The system property named by BeemTemplate.HOST_PROPERTY overrides the base in both modes.
     * The dev_mode resource only picks which default applies.
     */
    private void getArticleAssets(Resources res) {

        if (res.getBoolean(R.bool.dev_mode)) {

            ARTICLE_ASSETS_URL = System.getProperty(BeemTemplate.HOST_PROPERTY, "https://dev-assets.example/app-resources/");
        }
        else {

            ARTICLE_ASSETS_URL = System.getProperty(BeemTemplate.HOST_PROPERTY, "https://client-scripts.example/");
        }

        // First checks the file named by the article_js string resource. If that does not return
        // 200, it checks "articlescript.js" under the same base. For example, a 404 on the first
        // and a 200 on the second sets ARTICLE_JS_FILE to base + "articlescript.js". If both fail,
        // the field is left unchanged.
        new UrlCheck(new UrlCheckDelegate() {
            @Override
            protected void onFinish(String result) {

                if (result == null) {

                    new UrlCheck(new UrlCheckDelegate() {
                        @Override
                        protected void onFinish(String secondResult) {

                            if (secondResult != null) {

                                ARTICLE_JS_FILE = secondResult;
                            }
                        }
                    }).execute(ARTICLE_ASSETS_URL+"articlescript.js");
                }
                else {

                    ARTICLE_JS_FILE = result;
                }
            }
        }).execute(ARTICLE_ASSETS_URL+res.getString(R.string.article_js));

        // Same two-step check as for the script, applied to the article_css resource and the
        // "articlestyle.css" fallback, filling ARTICLE_CSS_FILE.
        new UrlCheck(new UrlCheckDelegate() {
            @Override
            protected void onFinish(String result) {

                if (result == null) {

                    new UrlCheck(new UrlCheckDelegate() {
                        @Override
                        protected void onFinish(String secondResult) {

                            if (secondResult != null) {

                                ARTICLE_CSS_FILE = secondResult;
                            }
                        }
                    }).execute(ARTICLE_ASSETS_URL+"articlestyle.css");
                }
                else {

                    ARTICLE_CSS_FILE = result;
                }
            }
        }).execute(ARTICLE_ASSETS_URL+res.getString(R.string.article_css));
    }

    /**
     * Receives the checked URL, or null when the check did not return 200.
     */
    private abstract static class UrlCheckDelegate {

        protected abstract void onFinish(String result);
    }

    private class UrlCheck extends AsyncTask<String, Void, String> {

        private UrlCheckDelegate delegate;

        public UrlCheck(UrlCheckDelegate delegate) {

            this.delegate = delegate;
        }

        /**
         * Returns the URL only for a 200 response. Any exception, or any other code including a
         * 3xx redirect (not followed), returns null.
         */
        @Override
        protected String doInBackground(String... params) {

            String result = null;

            String url_str = params[0];
            AppLogger.log_d("UrlCheck", url_str);

            try {

                // setFollowRedirects is a static JVM-wide switch, so it applies to every
                // HttpURLConnection created afterwards, not only this one.
                HttpURLConnection.setFollowRedirects(false);
                URL url = new URL(url_str);
                HttpURLConnection conn = (HttpURLConnection) url.openConnection();
                // HEAD asks only for status and headers, so the file's existence is checked
                // without downloading its body.
                conn.setRequestMethod("HEAD");

                AppLogger.log_d("UrlCheck", "Response Code : " + conn.getResponseCode());
                AppLogger.log_d(conn.getHeaderFields().toString());

                if (conn.getResponseCode() == HttpURLConnection.HTTP_OK) {

                    result = url_str;
                }
            }
            catch (Exception e) {

                e.printStackTrace();
            }

            return result;
        }

        @Override
        protected void onPreExecute() {}

        @Override
        protected void onPostExecute(String result) {

            this.delegate.onFinish(result);
        }
    }

    public static abstract class DownloadJsonDelegate {

        protected abstract void onFinish(JSONObject json);
    }

    public static class DownloadJson extends AsyncTask<String, Void, JSONObject> {

        private DownloadJsonDelegate delegate;

        public DownloadJson(DownloadJsonDelegate delegate) {

            this.delegate = delegate;
        }

        /**
         * Uses the default GET method and parses the body only on a 200. A non-200 code, a body
         * that is not a JSON object, or any exception returns null to the delegate.
         */
        @Override
        protected JSONObject doInBackground(String... params) {

            JSONObject json = null;

            String url_str = params[0];
            AppLogger.log_d("DownloadJson", url_str);

            try {

                HttpURLConnection.setFollowRedirects(false);
                URL url = new URL(url_str);
                HttpURLConnection conn = (HttpURLConnection) url.openConnection();

                AppLogger.log_d("DownloadJson", "Response Code : " + conn.getResponseCode());
                AppLogger.log_d(conn.getHeaderFields().toString());

                if (conn.getResponseCode() == HttpURLConnection.HTTP_OK) {

                    InputStream iStream = conn.getInputStream();
                    // available() is only logged. The loop below reads until end of stream
                    // regardless of this figure.
                    AppLogger.log_d("DownloadJson", "Length : " + iStream.available());
                    InputStreamReader reader = new InputStreamReader(iStream, "UTF-8");
                    StringBuilder builder = new StringBuilder();
                    int data = reader.read();
                    // InputStreamReader.read returns -1 at end of stream, which ends the loop.
                    // Each other value is one UTF-16 char appended as is.
                    while (data >= 0) {
                        builder.append((char) data);
                        data = reader.read();
                    }
                    reader.close();
                    conn.disconnect();
                    String str = builder.toString();

                    json = new JSONObject(str);
                }
            }
            catch (Exception e) {

                e.printStackTrace();
            }

            return json;
        }

        @Override
        protected void onPreExecute() {}

        @Override
        protected void onPostExecute(JSONObject json) {

            this.delegate.onFinish(json);
        }
    }
}
