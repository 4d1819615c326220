/*
 * Redeclares a subset of BaseDef's constants with values for this build. Static fields are hidden,
 * not overridden, so code that names Def.X gets these values while code that names BaseDef.X still
 * gets the base ones. Any constant not repeated here, such as HOME_CHANNEL_ID, is reached through
 * Def unchanged.
 */
package com.daldanix;

import com.daldanix.base.BaseDef;

public class Def extends BaseDef {
    public static final String BEEMAPI_HOST = "https://api.vendor.example/api/v4/";
    public static final boolean CAN_INVITE_COLLEAGUES = false;
    public static final String COGNITO_SSO_PREFS = "DEALERS_COGNITO_SSO_PREFS";
    public static final boolean ENABLE_USER_HEADLINE_FOR_UGC = true;
    public static final Integer ONBOARD_COLOR = -1;
    public static final int RESET_VALUE = 0;
    //Bookmarks settings
    public static final boolean SHOW_BOOKMARKS = true;
    //Channel bar at top of article list
    public static final boolean SHOW_CHANNELS_BAR = false;
    //Hide comments by default
    public static final boolean SHOW_COMMENTS = false;
    public static final boolean SHOW_EDIT_CHANNELS = false;
    public static final boolean SHOW_GROUP_SUBSCRIPTIONS = false;
    public static final String TAB_HOME_ICON_URL = "https://assets.vendor.example/app_icons/T1707_Home.png";
    //Use custom-branded Home icon URL
    public static final boolean USES_CUSTOM_HOME_ICON = true;
    public static final boolean USE_NISSAN_PRODUCTION_SERVER = true;

    public static final String[] stickerFiles = {};
    public static final String[] frameFiles = {};

    /**
     * Both token key names differ from BaseDef's, so a lookup through Def and one through BaseDef
     * use different keys.
     */
    public static final String BEEM_ACCESS_TOKEN_KEY = "dealers_access_token";
    public static final String BEEM_REFRESH_TOKEN_KEY = "dealers_refresh_token";
}
