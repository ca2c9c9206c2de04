/*
 * Gathers the fixed keys, codes and tags that the login UI shares, grouped in nested static
 * classes by use. Only static final fields appear here, so no state is held and no call order
 * applies. EfunHelper pairs the DatabaseValue keys with the EFUN_FILE store name. It also compares
 * the configured login type against EFUN and the LoginType values. Some names repeat across groups
 * with different values: PHONE_LOGIN is 7 in RequestType but 1 in WidgetSign, so always qualify a
 * name with its group.
 */
package com.talnora.os.utils;

public class Constants {
    public static final String PLATFORM = "android";//平台标识
    /**
     * EfunHelper.getNativeLoginType compares the configured login type with this value. On a
     * match, the stored IS_PHONE_LOGIN flag decides between returning this value and
     * LoginType.LOGIN_TYPE_PHONE.
     */
    public static final String EFUN = "efun";
    public static final String LOGIN_TYPE_KEY = "login_type_key";
    public static final String PHONE = "phone";
    public static final String CHECK_MAC_BEFORE_LOGIN = "check_mac_before_login";
    public static final String CHECK_MAC_UPGRADE = "check_mac_upgrade";
    /**
     * getNativeLoginType reads this boolean from the EFUN_FILE store and defaults it to false when
     * nothing is saved. With no saved flag, an efun configuration therefore stays reported as efun
     * rather than phonelogin.
     */
    public static final String IS_PHONE_LOGIN = "is_phone_login";
    public static final String FIRST_LOGIN_TYPE = "first_login_type";

    //数据请求类型
    public static class RequestType {
        /**
         * Request codes run from 1 to 24 with no repeats, then jump to BACK at 30. A new code must
         * take a number no other field uses, or it cannot be told apart from an existing request.
         */
        public static final int MAC_LOGIN = 1;
        public static final int GOOGLE_LOGIN = 2;
        public static final int FACEBOOK_LOGIN = 3;
        public static final int TWITTER_LOGIN = 4;
        public static final int VK_LOGIN = 5;
        public static final int EFUN_LOGIN = 6;
        public static final int PHONE_LOGIN = 7;
        public static final int EMAIL_GET_VERCODE = 8;
        public static final int BIND_EMAIL = 9;
        public static final int EFUN_REGISTER = 10;
        public static final int CHECK_ACCOUNT_REGISTERED = 11;
        public static final int PHONE_GET_VERCODE = 12;
        public static final int PHONE_REGISTER = 13;
        public static final int GET_MAC_LOGIN_USER_ID = 14;
        public static final int RESET_PASSWORD = 15;
        public static final int CHECK_BIND_EMAIL = 16;
        public static final int CHECK_BIND_EMAIL_PHONE = 17;
        public static final int GET_VERCODE_BY_ACCOUNT = 18;
        public static final int PASSWORD_RETRIEVAL = 19;
        public static final int BIND_EFUN = 20;
        public static final int BIND_PHONE = 21;
        public static final int CHECK_MAC_BIND_OR_NOT = 22;

        /**
         * REQUEST_VERCODE_BITMAP and HMS_LOGIN continue the sequence at 23 and 24, directly after
         * CHECK_MAC_BIND_OR_NOT.
         */
        public static final int REQUEST_VERCODE_BITMAP = 23;
        public static final int HMS_LOGIN = 24;

        /**
         * BACK sits apart from the request numbers, leaving 25 to 29 unused by this group.
         */
        public static final int BACK = 30;
    }

    //数据库的键值对
    public static class DatabaseValue {
        /**
         * EfunHelper passes this store name with every key it saves or reads. A key string only
         * finds its value when paired with this same name.
         */
        public static final String EFUN_FILE = "Efun.db";
        public static final String LOGIN_COUNT = "login_count";

        /**
         * These MAC and user id keys are plain strings. Two entries that share one key string
         * would overwrite each other in the same store.
         */
        public static final String EFUN_MAC_USER_ID = "efun_mac_userid";
        public static final String MAC_BIND_USERNAME = "mac_bind_username";
        public static final String MAC_LOGIN_COUNT = "mac_login_count";
        public static final String EFUN_USER_ID = "efun_user_id";
        public static final String LOGIN_STATUS = "login_status";

        /**
         * EfunHelper writes both entries as EfunCipher-encrypted strings. LOGIN_PASSWORD holds an
         * empty string whenever the user chose not to remember the password, which overwrites any
         * earlier password.
         */
        public static final String LOGIN_USERNAME = "login_username";
        public static final String LOGIN_PASSWORD = "login_password";

        public static final String GOOGLE_ID = "google_id";
        public static final String FACEBOOK_ID = "fb_id";
        public static final String TWITTER_ID = "twitter_id";
        public static final String VK_ID = "vk_id";
        public static final String HMS_ID = "hms_id";
        /**
         * Both advertising keys are written in upper case, unlike the keys around them. Lookups
         * must use the exact string, because string keys match by case.
         */
        public static final String ADS_ADVERTISERS_NAME = "ADS_ADVERTISERS_NAME";
        public static final String ADS_PARTNER_NAME = "ADS_PARTNER_NAME";
        public static final String FACEBOOK_BUSINESS_IDS = "facebook_business_ids";
        public static final String REMEMBER_EF_PASSWORD = "remember_ef_password_state";
        public static final String REMEMBER_PHONE_PASSWORD = "remember_phone_password_state";
        public static final String PHONE_REGISTER_LEFT_TIME = "phone_register_left_time";
        public static final String PHONE_REGISTER_CURRENT_TIME = "phone_register_current_time";
        /**
         * PHONE_COUNTRY_CODE, PHONE_NUMBER and PHONE_LOGIN_PASSWORD form the three-part phone
         * record. EfunHelper saves and reads these entries in that order, and updateSavedPwd
         * rewrites only the password entry.
         */
        public static final String PHONE_COUNTRY_CODE = "phone_country_code";
        public static final String PHONE_NUMBER = "phone_number";
        public static final String PHONE_LOGIN_PASSWORD = "phone_login_password";
        public static final String EFUN_LOGIN_INFO = "efun_login_info";
        public static final String THIRD_ID = "third_id";

        public static final String HAS_BIND_MAC = "has_bind_mac";
    }

    /**
     * getNativeLoginType returns LOGIN_TYPE_PHONE ("phonelogin") when the configured type equals
     * EFUN and the stored phone flag is true. HMS is one of the login type strings kept here.
     */
    public static class LoginType {
        public static final String HMS = "hms";
        public static final String LOGIN_TYPE_PHONE = "phonelogin";
    }

    //登录状态的标识
    public static class LoginStatus {
        /**
         * Numbering starts at 0, so NEVER_LOGIN equals the zero default of an int. HAS_LOGINOUT
         * (2) is a state of its own, separate from HAS_LOGIN (1).
         */
        public static final int NEVER_LOGIN = 0;
        public static final int HAS_LOGIN = 1;
        public static final int HAS_LOGINOUT = 2;
    }

    /**
     * There are ten distinct signs from 1 to 10. Phone login, efun login and help center each have
     * a base value followed directly by their LONG and SHORT values, for example EFUN_LOGIN 4,
     * EFUN_LOGIN_LONG 5 and EFUN_LOGIN_SHORT 6. PROBLEM comes last.
     */
    public static class WidgetSign {
        public static final int PHONE_LOGIN = 1;

        public static final int PHONE_LOGIN_LONG = 2;
        public static final int PHONE_LOGIN_SHORT = 3;
        public static final int EFUN_LOGIN = 4;
        public static final int EFUN_LOGIN_LONG = 5;
        public static final int EFUN_LOGIN_SHORT = 6;
        public static final int HELP_CENTER = 7;
        public static final int HELP_CENTER_LONG = 8;
        public static final int HELP_CENTER_SHORT = 9;
        public static final int PROBLEM = 10;
    }

    //是否同意用户协议的标识
    public static class UserAgreement {
        /**
         * The values start at 1, not 0, so an int left at 0 matches neither AGREE nor DISAGREE.
         */
        public static final int AGREE = 1;
        public static final int DISAGREE = 2;
    }

    /**
     * Each tag string in this group differs from all the others. A fragment looked up by its tag
     * therefore resolves to a single entry.
     */
    public static class FragmentTag {
        public static final String INDEX_FRAGMENT = "index_fragment";
        public static final String PHONE_LOGIN_FRAGMENT = "phone_login_fragment";
        public static final String EFUN_LOGIN_FRAGMENT = "efun_login_fragment";
        public static final String HELP_CENTER_FRAGMENT = "help_center_fragment";
        public static final String CONTACT_CS_FRAGMENT = "contact_cs_fragment";
        public static final String SHOW_UUID_FRAGMENT = "show_fragment_fragment";
        public static final String USER_AGREEMENT_FRAGMENT = "user_agreement_fragment";
        public static final String PHONE_REGISTER_FRAGMENT = "phone_register_fragment";
        public static final String EFUN_REGISTER_FRAGMENT = "efun_register_fragment";
        public static final String PHONE_UPGRADE_FRAGMENT = "phone_upgrade_fragment";
        public static final String COUNTRY_LIST_FRAGMENT = "country_list_fragment";
        public static final String WELCOME_FRAGMENT = "welcome_fragment";
        public static final String PASSWORD_RETRIEVAL_METHOD_FRAGMENT = "password_retrieval_method_fragment";
        public static final String PASSWORD_RETRIEVAL_FRAGMENT = "password_retrieval_fragment";
        public static final String BIND_PHONE_ACCOUNT_FRAGMENT = "bind_phone_account_fragment";
        public static final String BIND_EFUN_ACCOUNT_FRAGMENT = "bind_efun_account_fragment";
        public static final String CHOOSE_BIND_METHOD_FRAGMENT = "choose_bind_method_fragment";
        public static final String CHANGE_PASSWORD_FRAGMENT = "change_password_fragment";
        public static final String EFUN_PASSWORD_RETRIEVAL_FRAGMENT = "efun_password_retrieval_fragment";

        public static final String BIND_EMAIL_FRAGMENT = "bind_email_fragment";
        public static final String SHOW_BIND_INFO_FRAGMENT = "show_bind_info_fragment";
        public static final String ENTER_PHONE_ACCOUNT_FRAGMENT = "enter_phone_account_fragment";
        public static final String ENTER_EFUN_ACCOUNT_FRAGMENT = "enter_efun_account_fragment";
        public static final String ENTER_PHONE_PASSWORD_FRAGMENT = "enter_phone_password_fragment";
    }

    /**
     * The size factors are read by position. Every array holds four doubles except
     * DIVIDE_LINE_HORIZONTAL, which holds two. Code reading them must use the same index order,
     * and reading index 2 or 3 of DIVIDE_LINE_HORIZONTAL throws ArrayIndexOutOfBoundsException.
     */
    public static class ViewSize {
        public static final double[] BACKGROUND = new double[]{0.662, 0.705, 0.599, 1.669};
        public static final double[] LOGO_WELCOME = new double[]{0.214, 0.381, 0.479, 0.479};
        public static final double[] BUTTON_LOGIN = new double[]{0.178, 0.317, 0.372, 0.372};

        public static final double[] LOGO_INDEX = new double[]{0.173, 0.3075, 0.479, 0.479};
        public static final double[] BUTTON_EFUN_LOGIN = new double[]{0.105, 0.187, 1, 1};
        public static final double[] BUTTON_FB_LOGIN = new double[]{0.055, 0.098, 1, 1};
        public static final double[] DIVIDE_LINE_HORIZONTAL = new double[]{0.5865, 0.64};

        public static final double[] BUTTON_PROBLEM = new double[]{0.138, 0.242, 0.379, 0.379};
        public static final double[] QUESTION_MARK = new double[]{0.024, 0.042, 1.365, 1.365};
        public static final double[] BUTTON_BACK = new double[]{0.0231, 0.0411, 1.882, 1.882};
        public static final double[] BUTTON_BECOME_MEMBER = new double[]{0.119, 0.211, 0.385, 0.385};

        /**
         * The input-row arrays from SPINNER_COUNTRY_CODE to BUTTON_PASSWORD_RETRIEVAL follow the
         * same four-position layout as the arrays above. Reordering their values changes what each
         * index reads back.
         */
        public static final double[] SPINNER_COUNTRY_CODE = new double[]{0.164, 0.554, 0.384, 0.189};
        public static final double[] INPUTVIEW_PHONE_NUMNER = new double[]{0.293, 0.554, 0.201, 0.189};
        public static final double[] INVERTED_TRIANGLE = new double[]{0.0285, 0.0507, 0.635, 0.635};
        public static final double[] EDITTEXT_PHONE_PASSWORD = new double[]{0.454, 0.554, 0.13, 0.1904};
        public static final double[] EDITTEXT_VERCODE = new double[]{0.269, 0.554, 0.219, 0.1904};
        public static final double[] BUTTON_VERCODE = new double[]{0.174, 0.309, 0.298, 0.298};
        public static final double[] BUTTON_PASSWORD_RETRIEVAL = new double[]{0.454, 0.6, 0.13, 0.175};
        public static final double[] ICON_PHONE = new double[]{0.018, 0.032, 1.55, 1.55};
        public static final double[] ICON_EMAIL = new double[]{0.0263, 0.0467, 0.707, 0.707};

        /**
         * The efun verification-code arrays also hold four doubles each, read by the same
         * positions as the others.
         */
        public static final double[] EDITTEXT_EFUN_VERCODE = new double[]{0.178, 0.277, 0.321, 0.381};
        public static final double[] BUTTON_EFUN_VERCODE_REFRESH = new double[]{0.0254, 0.0395, 0.857, 0.857};

        public static final double[] CIRCLE_BUTTON = new double[]{0.144, 0.257, 1, 1};
        public static final double[] BUTTON_SHOW_HIDE = new double[]{0.0326, 0.0515, 0.639, 0.656};
        public static final double[] BUTTON_CLEAR = new double[]{0.0163, 0.0314, 1, 1};
    }

    /**
     * Purpose names are upper case. Java string equality is case-sensitive, so "login" would not
     * equal LOGIN.
     */
    public static class VerifyCodePurpose {
        public static final String LOGIN = "LOGIN";
        public static final String REGISTER = "REGISTER";
        public static final String THIRD_LOGIN = "THIRD_LOGIN";
    }

    /**
     * The operation codes 0 to 3 are all distinct, with UPGRADE taking 0.
     */
    public static class Ops {
        public static final int UPGRADE = 0;
        public static final int BIND_EMAIL = 1;
        public static final int CHANGE_PWD = 2;
        public static final int LOGIN = 3;
    }

    /**
     * The request code 100 and the result code 101 differ by one, so the two codes cannot be
     * confused with each other.
     */
    public static class FragmentReturnCode {
        public static final int REQUEST_COUNTRY_CODE = 100;
        public static final int RESULT_COUNTRY_CODE = 101;
    }
}
