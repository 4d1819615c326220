/*
 * Holds app-wide constants: API base URLs, names for stored token keys and preferences, flags that
 * turn UI features on or off, and icon URLs. Def extends this class and hides some fields with
 * build-specific values, so which value a caller sees depends on whether it names BaseDef or Def.
 * The primitive and String fields are initialised from literals, which makes them compile-time
 * constants. The compiler copies them into the code that uses them, so a changed value takes
 * effect only where that code is recompiled.
 */
package com.daldanix.base;

public class BaseDef {

    /**
     * A boxed Boolean, so unlike the primitive flags it is not a compile-time constant and is read
     * at run time. Using it as a boolean unboxes it.
     */
    public static final Boolean ARTICLE_CELL_SHOULD_BE_SQUARE = false;
    public static final String BEEM_ACCESS_TOKEN_KEY = "oauth_access_token";
    public static final String BEEMAPI_DEVELOP = "https://dev.vendor.example/develop/src/Api_Server/api/v4/";
    /**
     * Holds the same string as BEEMAPI_LIVE. They are separate constants, so editing one leaves
     * the other unchanged.
     */
    public static final String BEEMAPI_HOST = "https://api.vendor.example/api/v4/";
    // Live as a default
    public static final String BEEMAPI_LIVE = "https://api.vendor.example/api/v4/";
    public static final String BEEMAPI_WEX = "https://dev.vendor.example/wexperiment/src/Api_Server/api/v4/";
    public static final String BEEM_REFRESH_TOKEN_KEY = "oauth_refresh_token";
    public static final boolean CAN_EDIT_EMAIL = true;
    public static final boolean CAN_INVITE_COLLEAGUES = true;
    public static final boolean CAN_OPEN_ADDRESSBOOK = true;
    public static final String COGNITO_SSO_PREFS = "COGNITO_SSO_PREFS";
    public static final boolean ENABLE_USER_HEADLINE_FOR_UGC = true;
    public static final boolean FIELDCORE = false;
    public static final boolean GAP = false;
    public static final boolean HIDE_FEEDBACK = false;
    public static final boolean HIDE_MY_NETWORKS = true;
    public static final String HOME_CHANNEL_ID = "1";
    public static final boolean NISSAN = false;
    public static final boolean PPG = false;
    public static final boolean RENAULT = false;
    public static final int RESET_VALUE = 0;
    //Bookmarks settings
    public static final boolean SHOW_BOOKMARKS = false;
    //Channel bar at top of article list
    public static final boolean SHOW_CHANNELS_BAR = true;
    public static final boolean SHOW_CHANNEL_TREE = false;
    public static final boolean SHOW_COMMENTS = true;
    public static final boolean SHOW_EDIT_CHANNELS = false;
    public static final boolean SHOW_FILTER_CHANNELS = false;
    public static final boolean SHOW_GROUP_SUBSCRIPTIONS = false;
    public static final boolean SHOW_JOIN_DATE_IN_EDIT_PROFILE = true;
    public static final boolean SHOW_TAB_HOME = true;
    public static final boolean SHOW_TAB_MAP = false;
    public static final boolean SHOW_TAB_SEARCH = true;
    public static final boolean SHOW_VIEW_PROMOTIONS = false;
    public static final String TAB_HOME_ICON_URL = "https://assets.vendor.example/app_icons/ui_icons/icons8-globe.png";
    public static final String TAB_MAP_ICON_URL = "https://assets.vendor.example/thumbnails/img_5bef3d3fc334d6.39364641_100x100.png";
    public static final String TAB_SEARCH_ICON_URL = "https://assets.vendor.example/app_icons/ui_icons/icons8-search_filled.png";
    public static final boolean USES_CERTIFICATE_BASED_AUTHENTICATION = false;
    //Use custom-branded Home icon URL
    public static final boolean USES_CUSTOM_HOME_ICON = false;
    /**
     * Def sets this to true. Code reading it through Def and code reading it through BaseDef
     * therefore get different answers.
     */
    public static final boolean USE_NISSAN_PRODUCTION_SERVER = false;

    /**
     * Both lists are empty. Def redeclares them as empty too, so neither class supplies any file
     * names.
     */
    public static final String[] stickerFiles = {};
    public static final String[] frameFiles = {};

}
