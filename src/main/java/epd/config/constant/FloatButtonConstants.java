/*
 * Holds string constants for the floating icon: a library version string, parameter keys, package
 * names, the file and key names for stored data, and one control key. version and params are inner
 * classes, not static nested ones, yet their compile-time constant fields can still be read as,
 * for example, FloatButtonConstants.params.KEY_UID.
 */
package epd.config.constant;

public class FloatButtonConstants {
    public class version {
        public static final String Library_Version = "1.1.1";
    }


    public class params {
        public static final String KEY_APPKEY = "appKey";
        public static final String KEY_GAMECODE = "gameCode";
        public static final String KEY_CREDITID = "creditId";
        public static final String KEY_UID = "uid";
        public static final String KEY_LANGUAGE = "language";
        public static final String KEY_REMARK = "remark";
        public static final String KEY_TIMESTAMP = "timestamp";
        public static final String KEY_SIGN = "sign";
        public static final String KEY_AREA = "area";
        public static final String KEY_EFUNLEVEL = "efunLevel";
        public static final String KEY_VIPLEVEL = "vipLevel";
        public static final String KEY_ROLEID = "roleId";
        public static final String KEY_SERVERCODE = "serverCode";
        public static final String KEY_LOGINTYPE = "loginType";
        public static final String KEY_PLATFORMTYPE = "platformType";
        public static final String KEY_PAYFROM = "payFrom";
        public static final String IS_QFUN = "isQfun";

        /**
         * Several of these values shorten Scale to Scal, so stored data and the code that reads it
         * must use these exact strings.
         */
        public static final String KEY_FLOAT_ICON_LOCATION_SCALE = "iconLocationScal";//浮标记录scale（保存到本地的也以此Key为入口）
        public static final String KEY_FLOAT_ICON_LOCATION_ISRIGHT = "isRight";//浮标在最右边
        public static final String KEY_FLOAT_ICON_PSCALE = "iconPScal";//竖屏时候在屏幕中的位置比例scale
        public static final String KEY_FLOAT_ICON_LSCALE = "iconLScal";//横屏时候在屏幕中的位置比例scale
    }

    /**
     * Full package names held as plain strings for comparison.
     */
    public static class CheckConfigValues {
        public static final String PKGNAME_PM = "com.talnora.pm";
        public static final String PKGNAME_IT = "com.talnora.it";
        public static final String PKGNAME_CP = "com.talnora.cp";
    }

    /**
     * File name and keys for locally stored data. Some stored strings differ from their constant
     * names; for example, GAME_LOGIN_STATUE is stored under LOGIN_TIMESTAMP.
     */
    public static class database {
        public static final String PLATFORM_FILE = "platform.db";
        public static final String DATA_FIRST_TIME = "FIRST_TIME";
        public static final String DATA_END_TIME = "END_TIME";
        public static final String DATA_TOTAL_TIME = "TOTAL_TIME";
        public static final String DATA_KEY_NOTICE_FLAG_SAVE_TIME = "DATA_NOTICE_FLAG_SAVE_TIME";
        public static final String DATA_KEY_NOTICE_0 = "DATA_NOTICE_0";
        public static final String GAME_LOGIN_STATUE = "LOGIN_TIMESTAMP";
        public static final String UID = "UID";
        public static final String SHOWED_ADS_ID = "SHOWED_ADS_ID";//浮标显示过的广告
    }

    /**
     * A separate file, common.db, distinct from PLATFORM_FILE above, with its single key INPAY.
     */
    public static class SDKFloatControlValues {
        public static final String SDK_CONTROL_FILE = "common.db";
        public static final String KEY_INPAY = "INPAY";

    }

}
