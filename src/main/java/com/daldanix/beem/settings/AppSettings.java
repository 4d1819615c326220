/*
 * Keeps the app's settings as static key-value pairs, written to an encrypted preferences file
 * named BEEM_PREF_NAME plus "_SECURE" and read from it. Each typed getter first checks a plain
 * preferences file (by default BEEM_PREF_NAME) for the key. If the key is there, it moves the
 * value into the encrypted file and deletes the plain copy, so older plain-file values migrate one
 * key at a time as they are read. The setters and getters below are thin wrappers that fix a key
 * and a default. ApplicationContext must be set before any of them run. Only the Company object
 * lives purely in memory.
 */
package com.daldanix.beem.settings;

import android.content.ContentResolver;
import android.content.Context;
import android.content.SharedPreferences;
import android.provider.Settings;

import androidx.security.crypto.EncryptedSharedPreferences;
import androidx.security.crypto.MasterKeys;

import com.daldanix.Def;
import com.daldanix.beem.commons.AppLogger;
import com.daldanix.beem.model.darkside.Company;
import com.daldanix.login.KeyChainKeyManager;

import java.security.PrivateKey;
import java.security.cert.X509Certificate;
import java.util.Calendar;

public class AppSettings {
    private static final String PROPERTY_APP_VERSION = "AppVersion";
    private static final String SENTIMENT_POSITIVE_COLOR_WITHOUT_TRANSAPRENCY_BITS = "SentimentPositiveColorWithoutTransaprencyBits";
    private static final String SENTIMENT_POSITIVE_COLOR = "SentimentPositiveColor";
    private static final String SENTIMENT_POSITIVE_COLOR_WTIH_ALPHA = "SentimentPositiveColorWithAlpha";
    private static final String SENTIMENT_POSITIVE_COLOR_HEX_STRING = "SentimentPositiveColorHexString";
    private static final String SENTIMENT_NEGATIVE_COLOR = "SentimentNegativeColor";
    private static final String SENTIMENT_NEGATIVE_COLOR_WTIH_ALPHA = "SentimentNegativeColorWithAlpha";
    private static final String SENTIMENT_NEUTRAL_COLOR = "SentimentNeutralColor";
    private static final String SENTIMENT_NEUTRAL_COLOR_HEX_STRING = "SentimentNeutralColorHexString";
    private static final String LOGO_IMAGE_URL = "LogoImageUrl";
    private static final String DEVICE_ID = "DeviceId";
    private static final String SESSION_ID = "SessionId";
    private static final String USER_ID = "UserId";
    private static final String USER_EMAIL = "UserEmail";

    private static final String COMPANY_ID = "companyId";

    /**
     * Shared by every read and write below. If it is still null, the first getter throws
     * NullPointerException in getSharedPreferencesPlain, and getSharedPreferencesSecure returns
     * null, which makes setters drop their values.
     */
    public static Context ApplicationContext = null;

    private static final String IS_TWITTER_LOGGED_IN = "IsTwitterLoggedIn";
    private static final String TWITTER_OAUTH_TOKEN = "TwitterOauthToken";
    private static final String TWITTER_OAUTH_SECRET = "TwitterOauthTokenSecret";
    private static final String TWITTER_USER_NAME = "TwitterUserName";
    private static final String CHATTER_REFRESH_TOKEN = "ChatterRefreshToken";
    private static final String CAT = "CAT";
    private static final String CHATTER_BASE_URL = "chatterBaseUrl";
    private static final String YAT = "YAT";
    private static final String YAMMER_BASE_URL = "yammerBaseUrl";
    private static final String CAT_ID = "CAT_ID";

    /**
     * Kept only in this static field and never written to either preferences file, so it is gone
     * after a process restart and clear() leaves it as it is.
     */
    private static Company company = null;

    /**
     * The put methods write only to the encrypted file, with apply(), which updates memory at once
     * and saves to disk in the background. If that file cannot be opened, the value is silently
     * dropped. A null Integer, Long or Boolean throws NullPointerException when unboxed for the
     * editor call.
     */
    public static void putInt(String key, Integer value) {
        SharedPreferences mPrefs = getSharedPreferencesSecure();
        if (mPrefs!=null)
            mPrefs.edit().putInt(key, value).apply();
    }
    public static void putLong(String key, Long value) {
        SharedPreferences mPrefs = getSharedPreferencesSecure();
        if (mPrefs!=null)
            mPrefs.edit().putLong(key, value).apply();
    }
    /**
     * Only the key is logged, never the value. Under SharedPreferences rules, passing a null value
     * removes the key instead of storing null.
     */
    public static void putString(String key, String value) {
        AppLogger.log_d("APPSET PUT "+key);
        SharedPreferences mPrefs = getSharedPreferencesSecure();
        if (mPrefs!=null)
            mPrefs.edit().putString(key, value).apply();
    }
    public static void putBoolean(String key, Boolean value) {
        SharedPreferences mPrefs = getSharedPreferencesSecure();
        if (mPrefs!=null)
            mPrefs.edit().putBoolean(key, value).apply();
    }

    /**
     * On the first read of a key still held in the plain file, its value is copied into the
     * encrypted file, removed from the plain file if the encrypted one opens, and returned. Later
     * reads come only from the encrypted file. The default is returned when the key is absent or
     * the encrypted file cannot be opened.
     */
    public static Integer getInt(String key, Integer defVal) {
        SharedPreferences pPrefs = getSharedPreferencesPlain(BEEM_PREF_NAME);
        if (pPrefs.contains(key)) {
            Integer val = pPrefs.getInt(key, defVal);
            // The value is written to the encrypted file before it is removed from the plain file,
            // and stays in the plain file when the encrypted one cannot be opened, so a read never
            // leaves the key in neither file.
            putInt(key, val);
            // getSharedPreferencesSecure builds a new instance on every call, so this check opens
            // the encrypted file again after putInt did. The plain copy is deleted with commit(),
            // which blocks until the change is on disk.
            if (getSharedPreferencesSecure() != null)
                pPrefs.edit().remove(key).commit();
            return val;
        } else {
            SharedPreferences mPrefs = getSharedPreferencesSecure();
            if (mPrefs!=null)
                return mPrefs.getInt(key, defVal);
            else
                return defVal;
        }
    }
    /**
     * Follows the same migrate-then-read path as getInt, described above, but for long values. A
     * key found in the plain file is returned from there once and read from the encrypted file
     * after that.
     */
    public static Long getLong(String key, Long defVal) {
        SharedPreferences pPrefs = getSharedPreferencesPlain(BEEM_PREF_NAME);
        if (pPrefs.contains(key)) {
            Long val = pPrefs.getLong(key, defVal);
            putLong(key, val);
            if (getSharedPreferencesSecure() != null)
                pPrefs.edit().remove(key).commit();
            return val;
        } else {
            SharedPreferences mPrefs = getSharedPreferencesSecure();
            if (mPrefs!=null)
                return mPrefs.getLong(key, defVal);
            else
                return defVal;
        }
    }
    /**
     * prefName picks only the plain file to migrate from. The value always lands in the one
     * encrypted file, so the same key migrated from two plain files ends up as a single entry.
     */
    public static String getString(String key, String defVal, String prefName) {
        SharedPreferences pPrefs = getSharedPreferencesPlain(prefName);
        if (pPrefs.contains(key)) {
            String val = pPrefs.getString(key, defVal);
            putString(key, val);
            if (getSharedPreferencesSecure() != null)
                pPrefs.edit().remove(key).commit();
            return val;
        } else {
            SharedPreferences mPrefs = getSharedPreferencesSecure();
            if (mPrefs!=null)
                return mPrefs.getString(key, defVal);
            else
                return defVal;
        }
    }
    /**
     * Logs the key and the default, not the stored value, and then reads with migration from the
     * BEEM_PREF_NAME plain file.
     */
    public static String getString(String key, String defVal) {
        AppLogger.log_d("APPSET GET "+key+" : "+defVal);
        return getString(key,defVal,BEEM_PREF_NAME);
    }

    /**
     * Uses the same migration path as the other getters. defVal is returned both when the key is
     * in neither file and when the encrypted file cannot be opened.
     */
    public static Boolean getBoolean(String key, Boolean defVal) {
        SharedPreferences pPrefs = getSharedPreferencesPlain(BEEM_PREF_NAME);
        if (pPrefs.contains(key)) {
            Boolean val = pPrefs.getBoolean(key, defVal);
            putBoolean(key, val);
            if (getSharedPreferencesSecure() != null)
                pPrefs.edit().remove(key).commit();
            return val;
        } else {
            SharedPreferences mPrefs = getSharedPreferencesSecure();
            return mPrefs!=null?mPrefs.getBoolean(key, defVal):defVal;
        }
    }

    /**
     * Removes the key only from the encrypted file. A copy still in the plain file would be
     * migrated back on the next read.
     */
    public static void rem(String key) {
        AppLogger.log_d("APPSET REM "+key);
        SharedPreferences mPrefs = getSharedPreferencesSecure();
        if (mPrefs!=null)
            mPrefs.edit().remove(key).apply();
    }

    public static final String BEEM_PREF_NAME = "Beem";

    private static SharedPreferences getSharedPreferencesPlain(String name) {
        return ApplicationContext.getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    /**
     * Returns a new EncryptedSharedPreferences on every call, keyed by a master key that
     * MasterKeys.getOrCreate makes in the Android keystore the first time. Key names are encrypted
     * with AES256_SIV and values with AES256_GCM.
     */
    private static SharedPreferences getSharedPreferencesSecure() {
        try {
            return EncryptedSharedPreferences.create(
                    BEEM_PREF_NAME + "_SECURE",
                    MasterKeys.getOrCreate(MasterKeys.AES256_GCM_SPEC),
                    ApplicationContext,
                    EncryptedSharedPreferences.PrefKeyEncryptionScheme.AES256_SIV,
                    EncryptedSharedPreferences.PrefValueEncryptionScheme.AES256_GCM);
        } catch (Exception e) {
            // Any failure while opening, such as a keystore error, becomes null. Callers treat
            // null as "store unavailable": setters do nothing and getters return their default.
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Wipes both the plain and the encrypted file, so every getter falls back to its default
     * afterwards. getDeviceId then makes a new id on its next call. The in-memory company is not
     * reset.
     */
    public static void clear() {
        getSharedPreferencesPlain(BEEM_PREF_NAME).edit().clear().apply();
        SharedPreferences mPrefs = getSharedPreferencesSecure();
        if (mPrefs!=null)
            mPrefs.edit().clear().apply();

    }

    public static Integer getSentimentPositiveColorWithoutTransaprencyBits() {
        return getInt(SENTIMENT_POSITIVE_COLOR_WITHOUT_TRANSAPRENCY_BITS, 10150481);
    }

    public static void setSentimentPositiveColorWithoutTransaprencyBits(Integer value) {
        putInt(SENTIMENT_POSITIVE_COLOR_WITHOUT_TRANSAPRENCY_BITS, value);
    }

    /**
     * When Def.ONBOARD_COLOR is anything other than 0, it wins. When it is 0, the stored positive
     * sentiment color, or its default, is used instead.
     */
    public static Integer getSentimentOnboardColor() {
        return !Def.ONBOARD_COLOR.equals(0)?Def.ONBOARD_COLOR: AppSettings.getSentimentPositiveColor();
    }

    public static Integer getSentimentPositiveColor() {
        return getInt(SENTIMENT_POSITIVE_COLOR, -6626735);
    }

    public static void setSentimentPositiveColor(Integer value) {
        putInt(SENTIMENT_POSITIVE_COLOR, value);
    }

    public static Integer getSentimentPositiveColorWithAlpha() {
        return getInt(SENTIMENT_POSITIVE_COLOR_WTIH_ALPHA, -1432690095);
    }

    public static void setSentimentPositiveColorWithAlpha(Integer value) {
        putInt(SENTIMENT_POSITIVE_COLOR_WTIH_ALPHA, value);
    }

    public static String getSentimentPositiveColorHexString() {
        return getString(SENTIMENT_POSITIVE_COLOR_HEX_STRING, "#9AE251");
    }

    public static void setSentimentPositiveColorHexString(String value) {
        putString(SENTIMENT_POSITIVE_COLOR_HEX_STRING, value);
    }

    public static Integer getSentimentNegativeColor() {
        return getInt(SENTIMENT_NEGATIVE_COLOR, -12197691);
    }

    public static void setSentimentNegativeColor(Integer value) {
        putInt(SENTIMENT_NEGATIVE_COLOR, value);
    }

    public static Integer getSentimentNegativeColorWithAlpha() {
        return getInt(SENTIMENT_NEGATIVE_COLOR_WTIH_ALPHA, -1438261051);
    }

    public static void setSentimentNegativeColorWithAlpha(Integer value) {
        putInt(SENTIMENT_NEGATIVE_COLOR_WTIH_ALPHA, value);
    }

    public static Integer getSentimentNeutralColor() {
        return getInt(SENTIMENT_NEUTRAL_COLOR, -9444981);
    }

    public static void setSentimentNeutralColor(Integer value) {
        putInt(SENTIMENT_NEUTRAL_COLOR, value);
    }

    public static String getSentimentNeutralColorHexString() {
        return getString(SENTIMENT_NEUTRAL_COLOR_HEX_STRING, "#6FE18B");
    }

    public static void setSentimentNeutralColorHexString(String value) {
        putString(SENTIMENT_NEUTRAL_COLOR_HEX_STRING, value);
    }

    /**
     * Returns 0 when no user id is stored or the encrypted file cannot be opened.
     */
    public static Long getUserId() {
        return getLong(USER_ID, 0l);
    }
    public static void setUserId(Long id) {
        putLong(USER_ID, id);
    }

    /**
     * 0, or an id stored as a string, is treated as "no id stored". In that case the same key is
     * read as a string, parsed and written back as a long, so later calls take the long path.
     */
    public static Long getCompanyId() {
        Long res;
        try {
            res = getLong(COMPANY_ID,0l);
        } catch (ClassCastException e) {
            // stored as a string, read below
            res = 0l;
        }

        if (res==0) {
            // If the string is absent, the default "0" parses to 0, so 0 is written back and
            // returned. A stored string such as "42" gives 42, which is then stored as a long. A
            // non-numeric string makes Long.parseLong throw NumberFormatException out of this
            // method.
            res = Long.parseLong(getString(COMPANY_ID,"0"));
            setCompanyId(res);
        }

        return res;
    }
    public static void setCompanyId(Long companyId) {
        putLong(COMPANY_ID,companyId);
    }

    /**
     * Replaces the in-memory company for the rest of the process and persists nothing.
     */
    public static void setCompany(Company c) {
        company = c;
    }
    public static Company getCompany() {
        return company;
    }

    public static Long getSessionId() {
        return getLong(SESSION_ID, 0l);
    }
    public static void setSessionId(Long id) {
        putLong(SESSION_ID, id);
    }


    /**
     * Makes the id lazily on the first call and stores it, so later calls return the same string
     * until clear() or a failed encrypted write.
     */
    public static String getDeviceId() {
        String res = getString(DEVICE_ID, null);
        if (res == null) {
            String deviceId;
            ContentResolver contentResolver = ApplicationContext.getContentResolver();
            // ANDROID_ID can be null, which is why the time-only branch below exists.
            String deviceIdSecureString = Settings.Secure.getString(contentResolver, Settings.Secure.ANDROID_ID);
            if (deviceIdSecureString != null) {
                // The current time in milliseconds is appended, so ANDROID_ID "x" at time 1234
                // gives "x_1234". The result is unique for each generation, not stable for the
                // device, so a cleared store yields a different id.
                deviceId = deviceIdSecureString + "_" + String.valueOf(Calendar.getInstance().getTimeInMillis());
            } else {
                deviceId = String.valueOf(Calendar.getInstance().getTimeInMillis());
            }
            res = deviceId;
            setDeviceId(res);
        }
        return res;
    }
    public static void setDeviceId(String id) {
        putString(DEVICE_ID, id);
    }

    public static String getUserEmail() {
        return getString(USER_EMAIL, null);
    }
    public static void setUserEmail(String email) {
        putString(USER_EMAIL, email);
    }

    /**
     * Uses a literal key rather than a constant field. Renaming it here would strand values
     * already stored under "is_hotlogin".
     */
    public static boolean isHotlogin() {
        return getBoolean("is_hotlogin", false);
    }

    public static void setIsHotlogin(boolean isHotlogin) {
        putBoolean("is_hotlogin", isHotlogin);
    }

    public static String getLogoImageUrl() {
        return getString(LOGO_IMAGE_URL, null);
    }
    public static void setLogoImageUrl(String url) {
        putString(LOGO_IMAGE_URL, url);
    }

    public static Integer getAppVersion() {
        return getInt(PROPERTY_APP_VERSION, 0);
    }

    public static void setAppVersion(Integer value) {
        putInt(PROPERTY_APP_VERSION, value);
    }

    public static String getTwitterOauthToken() {
        return getString(TWITTER_OAUTH_TOKEN, null);
    }
    public static void setTwitterOauthToken(String twitterOauthToken) {
        putString(TWITTER_OAUTH_TOKEN, twitterOauthToken);
    }

    public static String getTwitterOauthTokenSecret() {
        return getString(TWITTER_OAUTH_SECRET, null);
    }
    public static void setTwitterOauthTokenSecret(String twitterOauthTokenSecret) {
        putString(TWITTER_OAUTH_SECRET, twitterOauthTokenSecret);
    }

    public static Boolean isTwitterLoggedIn() {
        return getBoolean(IS_TWITTER_LOGGED_IN, false);
    }
    public static void setTwitterLoggedIn(Boolean isLoggedIn) {
        putBoolean(IS_TWITTER_LOGGED_IN, isLoggedIn);
    }

    public static String getTwitterUserName() {
        return getString(TWITTER_USER_NAME, null);
    }
    public static void setTwitterUserName(String userName) {
        putString(TWITTER_USER_NAME, userName);
    }

    public static String getChatterRefreshToken() {
        return getString(CHATTER_REFRESH_TOKEN, null);
    }
    public static void setChatterRefreshToken(String token) {
        putString(CHATTER_REFRESH_TOKEN, token);
    }

    public static void setCAT(String value) {
        putString(CAT, value);
    }
    public static String getCAT() {
        return getString(CAT, null);
    }

    public static void setChatterBaseUrl(String value) {
        putString(CHATTER_BASE_URL, value);
    }
    public static String getChatterBaseUrl() {
        return getString(CHATTER_BASE_URL, null);
    }

    public static void setYAT(String value) {
        putString(YAT, value);
    }
    public static String getYAT() {
        return getString(YAT, null);
    }

    public static void setYammerBaseUrl(String value) {
        putString(YAMMER_BASE_URL, value);
    }
    public static String getYammerBaseUrl() {
        return getString(YAMMER_BASE_URL, null);
    }

    public static void setCatId(String value) {
        putString(CAT_ID, value);
    }
    public static String getCatId() {
        return getString(CAT_ID, null);
    }

    /**
     * The auth_access_token and auth_refresh_token keys are separate from BEEM_ACCESS_TOKEN and
     * BEEM_REFRESH_TOKEN below. Each pair of methods reads and writes only its own key.
     */
    public static String getAuthenticationAccessToken() {
        return getString("auth_access_token", null);
    }

    public static void setAuthenticationAccessToken(String accessToken) {
        putString("auth_access_token", accessToken);
    }

    public static String getAuthenticationRefreshToken() {
        return getString("auth_refresh_token", null);
    }

    public static void setAuthenticationRefreshToken(String refreshToken) {
        putString("auth_refresh_token", refreshToken);
    }

    public static void setSelectedAuthCertificateAlias(String alias) {
        putString("SELECTED_AUTH_CERTIFICATE_ALIAS", alias);
    }

    public static String getSelectedAuthCertificateAlias() {
        return getString("SELECTED_AUTH_CERTIFICATE_ALIAS", null);
    }
    /**
     * Returns true only when a certificate alias has been chosen, KeyChainKeyManager yields a
     * non-empty certificate chain for it, and it yields a non-null private key. Every other
     * outcome returns false, including any exception thrown while asking.
     */
    public static Boolean userHasKnownAuthenticationCertificate() {
        Boolean userHasKnownCertificateAlias = false;
        String selectedAlias = getSelectedAuthCertificateAlias();
        if (selectedAlias == null) {
            return userHasKnownCertificateAlias;
        }
        Context context = ApplicationContext;
        try {
            // The same stored alias is used both to build the manager and to look up the chain and
            // the key.
            KeyChainKeyManager manager = KeyChainKeyManager.fromAlias(context, selectedAlias);
            X509Certificate[] certificateChain = manager.getCertificateChain(selectedAlias);
            PrivateKey privateKey = manager.getPrivateKey(selectedAlias);
            // An empty chain counts the same as a missing one, and a chain without a private key
            // is rejected too.
            if (certificateChain == null || certificateChain.length <= 0 || privateKey == null) {
                return false;
            }
            return true;
        } catch (Exception e) {
            return userHasKnownCertificateAlias;
        }
    }

    public static void setIsSubsequentLaunch(Boolean isSubsequentLaunch) {
        putBoolean("IS_SUBSEQUENT_LAUNCH", isSubsequentLaunch);
    }

    /**
     * Defaults to false, so a fresh install, or one after clear(), reports the first launch until
     * true is stored.
     */
    public static Boolean getIsSubsequentLaunch() {
        return getBoolean("IS_SUBSEQUENT_LAUNCH", false);
    }

    public static void setUserHasValidAccessCode(Boolean userHasValidAccessCode) {
        putBoolean("UserHasValidAccessCode", userHasValidAccessCode);
    }

    public static Boolean getUserHasValidAccessCode() {
        return getBoolean("UserHasValidAccessCode", false);
    }

    public static void setConsent(boolean userHasGivenConsent) {
        putBoolean("UserHasGivenConsent", userHasGivenConsent);
    }

    public static boolean getConsent() {
        return getBoolean("UserHasGivenConsent", false);
    }

    public static void setAcceptedTerms(boolean userHasAcceptedTerms) {
        putBoolean("UserHasAcceptedTerms", userHasAcceptedTerms);
    }

    public static boolean getAcceptedTerms() {
        return getBoolean("UserHasAcceptedTerms", false);
    }

    public static void setLanguageSelected(boolean contentLanguageSelected) {
        putBoolean("CONTENT_LANGUAGE_SELECTED", contentLanguageSelected);
    }

    public static boolean getLanguageSelected() {
        return getBoolean("CONTENT_LANGUAGE_SELECTED", false);
    }

    public static void setChannelsSelected(boolean visibleChannelsSelected) {
        putBoolean("VISIBLE_CHANNELS_SELECTED", visibleChannelsSelected);
    }

    public static boolean getChannelsSelected() {
        return getBoolean("VISIBLE_CHANNELS_SELECTED", false);
    }
    public static void setCoachMarkIndex_Article(int coachMarkIndex_Article) {
        putInt("CoachMarkIndex_Article", coachMarkIndex_Article);
    }

    /**
     * The getter returns a primitive int. This is safe because getInt's default here is not null,
     * and a stored value always comes from an int setter.
     */
    public static int getCoachMarkIndex_Article() {
        return getInt("CoachMarkIndex_Article", 0);
    }

    public static void setCoachMarkIndex_Messages(int coachMarkIndex_Messages) {
        putInt("CoachMarkIndex_Messages", coachMarkIndex_Messages);
    }

    /**
     * The default for messages is 1, while the article index defaults to 0.
     */
    public static int getCoachMarkIndex_Messages() {
        return getInt("CoachMarkIndex_Messages", 1);
    }

    /**
     * The default is true, so the warning shows until false has been stored.
     */
    public static Boolean shouldShowModerationWarning() {
        return getBoolean("shouldShowModerationWarning", true);
    }
    public static void setShowModerationWarning(boolean shouldShowModerationWarning) {
        putBoolean("shouldShowModerationWarning", shouldShowModerationWarning);
    }


    public static void setAccessToken(String v) {
        putString("BEEM_ACCESS_TOKEN", v);
    }
    /**
     * Returns the empty-string default rather than null when no token is stored. Callers checking
     * for null will not see the absent case.
     */
    public static String getAccessToken() {
        return getString("BEEM_ACCESS_TOKEN", "");
    }


    public static void setRefreshToken(String v) {
        putString("BEEM_REFRESH_TOKEN", v);
    }
    public static String getRefreshToken() {
        return getString("BEEM_REFRESH_TOKEN", "");
    }


    /**
     * The highlight id and time are stored under two independent keys. Nothing here updates them
     * together, so callers set both when they need them to match.
     */
    public static void setLastSeenHighlightId(long id) {
        putLong("LastSeenHighlightId", id);
    }
    public static long getLastSeenHighlightId() {
        return getLong("LastSeenHighlightId", 0l);
    }
    public static void setLastSeenHighlightTime(long time) {
        putLong("LastSeenHighlightTime", time);
    }
    public static long getLastSeenHighlightTime() {
        return getLong("LastSeenHighlightTime", 0l);
    }

    /**
     * Defaults to false, so video stays disabled until a true value has been stored.
     */
    public static void setIsVideoEnabled(boolean isEnabled) {
        putBoolean("videoEnabled", isEnabled);
    }
    public static boolean isVideoEnabled() {
        return getBoolean("videoEnabled", false);
    }

}
