package com.galnotix.mena;

//All constants required for google play and android
public class GoogleConst {
    /**
     * Stages are plain strings, so compare them with equals(), and changing a value changes what
     * every matching check sees.
     */
    public static final String STAGE_START = "start";
    public static final String STAGE_FINISH = "finish";
    public static final String STAGE_PROCESSING = "processing";
    public static final String STAGE_ERROR = "error";

    /**
     * Step types sit in a nested class, so callers write GoogleConst.Type.TYPE_DOWNLOAD and so on.
     */
    public static class Type {
        public static final String TYPE_CHECK_LICENSE = "check_license";
        public static final String TYPE_DOWNLOAD = "download";
        public static final String TYPE_EXTRACT = "extract";
        public static final String TYPE_VERIFY = "verify";
    }

    //CCH id
    public static final String CCH_ID = "TW";

    //google play public key
    public static final String PUBLIC_KEY = "YOUR_LICENSE_PUBLIC_KEY";

    //app id and app key
    public static final String APP_ID = "YOUR_APP_ID";
    public static final String APP_KEY = "YOUR_APP_KEY";

    //thinkingdata server url
    public static final String TD_SERVER_URL = "YOUR_THINKINGDATA_SERVER_URL";

    //facebook id
    public static final String FB_ID = "YOUR_FACEBOOK_APP_ID";

    //salt
    public static final byte[] SALT = new byte[]{
            0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0
    };

}
