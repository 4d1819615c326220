/*
 * Exchanges an OAuth2 authorization code or a stored refresh token for tokens at a token endpoint,
 * keeps the access, id and refresh tokens in a private preferences file, and checks the stored
 * access token against an info endpoint. fetchTokens and refreshTokensInline build a POST URL
 * whose query string carries the client credentials, read the whole JSON reply and save the tokens
 * through storeAwsSsoTokens, which the retrieve methods read back. validateAccessToken falls back
 * to refreshTokens when the info call yields no email. The asynchronous methods report to the
 * ReturnBlock from onPostExecute: success with a value, or failure with null.
 */
package com.daldanix.login;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;

import com.daldanix.base.ReturnBlock;
import com.daldanix.beem.R;
import com.daldanix.beem.commons.AppLogger;
import com.daldanix.beem.connection.BeemTemplate;
import com.daldanix.beem.settings.AppSettings;
import com.daldanix.beem.utils.AsyncTask;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.Scanner;

import org.json.JSONArray;
import org.json.JSONObject;

public class CognitoSessionManager {
    private static final String COGNITO_ACCESS_TOKEN = "COGNITO_ACCESS_TOKEN";
    private static final String COGNITO_ID_TOKEN = "COGNITO_ID_TOKEN";
    private static final String COGNITO_REFRESH_TOKEN = "COGNITO_REFRESH_TOKEN";

    /**
     * Created on the first getInstance call; the class keeps no other instance state, so all token
     * data lives in the preferences file.
     */
    private static CognitoSessionManager sSoleInstance;

    public static CognitoSessionManager getInstance() {
        if (sSoleInstance == null) {
            sSoleInstance = new CognitoSessionManager();
        }
        return sSoleInstance;
    }

    /**
     * Builds an HTTP Basic credential: client id and secret joined by a colon, UTF-8 encoded and
     * base64'd without line breaks, so id "abc" and secret "xyz" give the base64 of "abc:xyz". It
     * returns null only if encoding throws.
     */
    private static String basicAuthCredentials(Context context) {
        String appClientIdAndSecret = context.getString(R.string.cognito_client_id) + ":" +
                                      context.getString(R.string.cognito_client_secret);

        try {
            return Base64.encodeToString(appClientIdAndSecret.getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP);
        } catch (Exception e) {
            AppLogger.log_e("Cognito", "BASIC_AUTH_CREDENTIALS", e);
        }

        return null;
    }

    /**
     * All three values go through one editor and commit() writes synchronously, so a retrieve call
     * made right after sees them; a null argument removes that key, which then reads back as null.
     */
    private void storeAwsSsoTokens(String accessToken, String idToken, String refreshToken) {
        SharedPreferences settings = AppSettings.ApplicationContext.getSharedPreferences("DEALERS_COGNITO_SSO_PREFS", Context.MODE_PRIVATE);

        SharedPreferences.Editor edit = settings.edit();
        edit.putString(COGNITO_ACCESS_TOKEN, accessToken);
        edit.putString(COGNITO_ID_TOKEN, idToken);
        edit.putString(COGNITO_REFRESH_TOKEN, refreshToken);

        edit.commit();
    }

    /**
     * Removes every key in the file, so all three retrieve methods return null afterwards.
     */
    public void clearAwsSsoTokens() {
        SharedPreferences settings = AppSettings.ApplicationContext.getSharedPreferences("DEALERS_COGNITO_SSO_PREFS", Context.MODE_PRIVATE);
        settings.edit().clear().commit();
    }

    /**
     * Each retrieve method returns null when nothing has been stored or after clearAwsSsoTokens.
     */
    public String retrieveAwsSsoAccessToken() {
        SharedPreferences settings = AppSettings.ApplicationContext.getSharedPreferences("DEALERS_COGNITO_SSO_PREFS", Context.MODE_PRIVATE);
        return settings.getString(COGNITO_ACCESS_TOKEN, null);
    }

    public String retrieveAwsSsoRefreshToken() {
        SharedPreferences settings = AppSettings.ApplicationContext.getSharedPreferences("DEALERS_COGNITO_SSO_PREFS", Context.MODE_PRIVATE);
        return settings.getString(COGNITO_REFRESH_TOKEN, null);
    }

    public String retrieveAwsSsoIdToken() {
        SharedPreferences settings = AppSettings.ApplicationContext.getSharedPreferences("DEALERS_COGNITO_SSO_PREFS", Context.MODE_PRIVATE);
        return settings.getString(COGNITO_ID_TOKEN, null);
    }

    /**
     * Trades a one-time authorization code for tokens on a background task; on success the block
     * receives the id token string, otherwise failure(null). With a null block the tokens are
     * still stored.
     */
    public void fetchTokens(final Context context, String code, final ReturnBlock block) {

        AppLogger.log_d("PPG Token", "fetchTokens : " + code);

        // A separate variable is needed because the local int code declared inside doInBackground
        // shadows the parameter name.
        final String tempCode = code;

        AsyncTask<Void, Void, Object> task = new AsyncTask<Void, Void, Object>() {

            @Override
            protected Object doInBackground(Void... params) {

                String acctID = null;

                StringBuilder urlString;
                HttpURLConnection urlConnection = null;

                // grant_type comes first from the base string; these four follow in HashMap
                // iteration order, which is not fixed.
                Map<String, Object> queryParams = new HashMap<>();
                queryParams.put("client_id", context.getString(R.string.cognito_client_id));
                queryParams.put("client_secret", context.getString(R.string.cognito_client_secret));
                queryParams.put("redirect_uri", context.getString(R.string.cognito_redirect_url));
                queryParams.put("code", tempCode);

                // When the HOST_PROPERTY system property is set it replaces the resource base URL;
                // the token path is appended in either case.
                String fullUrl = System.getProperty(BeemTemplate.HOST_PROPERTY, context.getString(R.string.cognito_base_url)) + context.getString(R.string.cognito_token_path);

                urlString = new StringBuilder(fullUrl + "?grant_type=authorization_code");

                for (Map.Entry entry : queryParams.entrySet()) {
                    try {
                        urlString.append("&");
                        urlString.append(entry.getKey());
                        urlString.append("=");
                        // A null value such as a null code throws inside this try after key= is
                        // appended, so that key is sent empty and the loop continues.
                        urlString.append(URLEncoder.encode(entry.getValue().toString(), "utf-8"));
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }

                }

                try {
                    // The query carries the client secret, so only the endpoint is logged
                    AppLogger.log_d("PPG Token", "fetchTokens : " + fullUrl);
                    URL url = new URL(urlString.toString());

                    urlConnection = (HttpURLConnection) url.openConnection();
                    urlConnection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
                    // All parameters travel in the query string; the POST carries no body.
                    urlConnection.setRequestMethod("POST");

                    // getResponseCode sends the request; any status other than 200 is logged and
                    // leaves acctID null, which onPostExecute turns into failure.
                    int code = urlConnection.getResponseCode();

                    if (code != 200) {
                        AppLogger.log_e("PPG Token ERROR FETCHING", "Response Code : " + code);
                        AppLogger.log_e("PPG Token ERROR FETCHING", "On URL : " + fullUrl);
                    } else {
                        InputStream in = urlConnection.getInputStream();

                        Scanner s = new Scanner(in);
                        String result;
                        try {
                            // The \A delimiter matches only at the start of input, so next()
                            // returns the whole stream as one token; an empty body throws
                            // NoSuchElementException and ends in the catch below.
                            result = s.useDelimiter("\\A").next();
                            JSONObject jResults = new JSONObject(result);

                            // getString throws when a field is missing, so tokens are stored only
                            // when all three are present.
                            String idToken = jResults.getString("id_token");
                            String accessToken = jResults.getString("access_token");
                            String refreshToken = jResults.getString("refresh_token");

                            storeAwsSsoTokens(accessToken, idToken, refreshToken);

                            // The raw id token is the value handed to block.success.
                            acctID = idToken;
                        } finally {
                            s.close();
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    // Returning here skips the disconnect below, so an opened connection is
                    // released here; urlConnection is non-null whenever the code below runs.
                    if (urlConnection != null) urlConnection.disconnect();
                    return acctID;
                }

                try {
                    urlConnection.disconnect();
                    AppLogger.log_d("PPG Token", "fetchTokens : " + (acctID != null ? "received" : null));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return acctID;
            }

            @Override
            protected void onPostExecute(Object result) {
                super.onPostExecute(result);
                if (block != null) {
                    if (result != null) {
                        block.success(result);
                    } else {
                        block.failure(null);
                    }
                }
            }
        };
        task.execute();
    }

    /**
     * Calls the info endpoint with the stored access token as a Bearer header and yields the email
     * field of the JSON reply. A non-200 status, a missing field or any exception leaves the
     * result null, and onPostExecute then runs refreshTokens, which reports to the same block.
     */
    void validateAccessToken(final Context context, final ReturnBlock block) {

        AsyncTask<Void, Void, Object> task = new AsyncTask<Void, Void, Object>() {

            @Override
            protected Object doInBackground(Void... params) {

                String token = null;

                HttpURLConnection urlConnection = null;
                try {
                    String fullUrl = System.getProperty(BeemTemplate.HOST_PROPERTY, context.getString(R.string.cognito_base_url)) + context.getString(R.string.cognito_info_path);

                    String accessToken = retrieveAwsSsoAccessToken();
                    URL url = new URL(fullUrl);

                    // No request method is set, so HttpURLConnection sends its default GET.
                    urlConnection = (HttpURLConnection) url.openConnection();
                    urlConnection.setRequestProperty("Authorization", "Bearer " + accessToken);
                    urlConnection.setRequestProperty("Accept", "application/json");

                    int code = urlConnection.getResponseCode();
                    if (code != 200) {
                        AppLogger.log_e("PPG Token ERROR VALIDATING", "Response Code : " + code);
                        AppLogger.log_e("PPG Token ERROR VALIDATING", "On URL : " + fullUrl);
                    } else {


                        InputStream in = urlConnection.getInputStream();

                        Scanner s = new Scanner(in);
                        String result;
                        try {
                            result = s.useDelimiter("\\A").next();
                            JSONObject jResults = new JSONObject(result);
                            token = jResults.getString("email");

                        } finally {
                            s.close();
                        }
                    }
                    AppLogger.log_d("PPG Token", "validateAccessToken : " + token);
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    if (urlConnection != null) {
                        urlConnection.disconnect();
                    }
                }
                return token;
            }

            @Override
            protected void onPostExecute(Object result) {
                super.onPostExecute(result);
                // Success needs both a block and a result; a null block also goes to
                // refreshTokens, which then refreshes with no one to notify.
                if (block != null && result != null) {
                    block.success(result);
                } else {
                    refreshTokens(context, block);
                }
            }
        };
        task.execute();
    }

    /**
     * Runs the refresh_token grant synchronously on the calling thread, so it must not be called
     * where Android forbids blocking network I/O, such as the main thread; refreshTokens wraps it
     * in a task. It returns the userId of the first identity in the new id token, or null on any
     * failure.
     */
    public String refreshTokensInline(final Context context) {

        // A one-slot array holds the result so the try block and every return read the same slot.
        final String[] acctEmail = {null};

        // Read before the request and written back unchanged below; a null stored token throws in
        // the encode loop and is sent as an empty value.
        final String refreshToken = retrieveAwsSsoRefreshToken();

        Map<String, Object> queryParams = new HashMap<>();
        queryParams.put("client_id", context.getString(R.string.cognito_client_id));
        queryParams.put("client_secret", context.getString(R.string.cognito_client_secret));
        queryParams.put("redirect_uri", context.getString(R.string.cognito_redirect_url));
        queryParams.put("refresh_token", refreshToken);

        String fullUrl = System.getProperty(BeemTemplate.HOST_PROPERTY, context.getString(R.string.cognito_base_url)) + context.getString(R.string.cognito_token_path);

        StringBuilder urlString;
        urlString = new StringBuilder(fullUrl + "?grant_type=refresh_token");

        for (Map.Entry entry : queryParams.entrySet()) {
            try {
                urlString.append("&");
                urlString.append(entry.getKey());
                urlString.append("=");
                urlString.append(URLEncoder.encode(entry.getValue().toString(), "utf-8"));
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }

        HttpURLConnection urlConnection = null;
        try {
            // The query carries the client secret and refresh token, so only the endpoint is logged
            AppLogger.log_d("PPG Token", "refreshTokens : " + fullUrl);

            URL url = new URL(urlString.toString());

            urlConnection = (HttpURLConnection) url.openConnection();
            urlConnection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            urlConnection.setRequestProperty("Accept", "*/*");
            urlConnection.setRequestMethod("POST");

            int code = urlConnection.getResponseCode();
            if (code != 200) {
                AppLogger.log_e("PPG Token ERROR REFRESHING", "Response Code : " + code);
                AppLogger.log_e("PPG Token ERROR REFRESHING", "On URL : " + fullUrl);
            } else {
                InputStream in = urlConnection.getInputStream();

                Scanner s = new Scanner(in);
                String result;
                String userId;
                try {
                    result = s.useDelimiter("\\A").next();
                    JSONObject jResults = new JSONObject(result);

                    String id_token = jResults.getString("id_token");
                    String access_token = jResults.getString("access_token");

                    // Only id_token and access_token are read from the reply, so the existing
                    // refresh token is stored again.
                    storeAwsSsoTokens(access_token, id_token, refreshToken);

                    // Decoding the id token payload (base64url) as json
                    String[] parts = id_token.split("\\.");
                    // parts[1] is the JWT payload; URL_SAFE decoding accepts the - and _ of
                    // base64url. A token with no dot throws ArrayIndexOutOfBoundsException, caught
                    // below after the tokens were already stored.
                    byte[] id_token_json_bytes = Base64.decode(parts[1], Base64.URL_SAFE);
                    String id_token_json = new String(id_token_json_bytes, StandardCharsets.US_ASCII);

                    AppLogger.log_d("PPG Token", "id_token_json = " + id_token_json);
                    JSONObject id_tokenObj = new JSONObject(id_token_json);

                    // identities[0].userId becomes both the return value and the saved user email;
                    // a missing or empty array or a missing field throws, and the method returns
                    // null while the new tokens stay stored.
                    JSONArray jIdentityArray = id_tokenObj.getJSONArray("identities");
                    JSONObject jPPGIdentity = jIdentityArray.getJSONObject(0);
                    userId = jPPGIdentity.getString("userId");
                    AppSettings.setUserEmail(userId);

                } finally {
                    s.close();
                }
                // Reached only after every parse step succeeded.
                acctEmail[0] = userId;
            }
        } catch (Exception e) {
            e.printStackTrace();
            // Returning here skips the disconnect below, so an opened connection is released here.
            if (urlConnection != null) urlConnection.disconnect();
            return acctEmail[0];
        }

        try {
            urlConnection.disconnect();
            AppLogger.log_d("PPG Token", "refreshTokens : " + acctEmail[0]);

        } catch (Exception e) {
            e.printStackTrace();
        }
        return acctEmail[0];
    }

    /**
     * Runs refreshTokensInline on a background task and calls success with its userId, or
     * failure(null) when it returned null.
     */
    private void refreshTokens(final Context context, final ReturnBlock block) {
        AppLogger.log_d("PPG Token", "refreshTokens");
        AsyncTask<Void, Void, Object> task = new AsyncTask<Void, Void, Object>() {

            @Override
            protected Object doInBackground(Void... params) {

                return refreshTokensInline(context);
            }

            @Override
            protected void onPostExecute(Object result) {
                super.onPostExecute(result);
                if (block != null) {
                    if (result != null) {
                        block.success(result);
                    } else {
                        block.failure(null);
                    }
                }
            }
        };
        task.execute();
    }
}
