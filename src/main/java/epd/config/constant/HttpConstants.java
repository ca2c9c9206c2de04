/*
 * Defines integer result codes for network requests, parameter values, server result strings and
 * image upload limits; every member is a constant.
 */
package epd.config.constant;

public class HttpConstants {
    /**
     * The codes run from -1 to 2, and 0 (TIMEOUNT) is its own outcome, so code must not take 0 as
     * success.
     */
    public static final int ERROR = -1;
    public static final int TIMEOUNT = 0;
    public static final int SUCCESS = 1;
    public static final int NETWORK_UNCONNECTED = 2;

    public static class Params {
        public static final String ANDROID = "android";
        public static final String APP = "app";
        public static final String FLOATANDRO = "float-And";
        public static final String PHONE = "phone";
        public static final String NOTICE = "notice";
        public static final String CHECK = "check";
        public static final String PROFESSION = "profession";
        public static final String PLAYER = "player";
        public static final String SYSTEMNOTICE = "systemnotice";
        public static final String PLATFORMNOTICE = "Platform";
        public static final String REWARD_GIFT = "reward_gift";
        public static final String PLATFORMBUTTON = "platformButton";
        public static final String GAMETYPE = "gameType";
        public static final String LARGE = "large";
        public static final String SMALL = "small";
        public static final String COMPINFO = "compInfo";
        public static final String AREA = "area";//区服
        /**
         * The value 1 marks an item as new.
         */
        public static final String ISNEW = "1";//1为新增
    }

    public static class Result {
        public static final String RESULT_1000 = "1000";//网络请求成功
        public static final String RESULT_E1000 = "e1000";//网络请求失败
    }

    /**
     * The byte limit is 400 * 1024 = 409600 bytes; the side limit below is in pixels.
     */
    public static final int IMAGE_UPLOAD_MAX_BYTE_LENGTH = 400 * 1024;//400K
    public static final int IMAGE_UPLOAD_MAX_SIDE_LENGTH = 1920;//最长边1920PX
}
