/*
 * Maps a LoginType, the enum of EfunLoginFactory, to the fully qualified name of its IEfunLogin
 * class under the impl package. Nothing is loaded or checked here; only the name is built. A null
 * type, or any type without a case here, throws RuntimeException instead of returning a name, so a
 * new LoginType needs a case added.
 */
package com.talnora.interfaces.feature.login;

/**
 * 获取地区登录配置
 */
public class LoginConfig {

    /**
     * Ends with a dot so class names append directly. For example, AE gives
     * com.talnora.interfaces.feature.login.impl.EfunLoginAE.
     */
    private static final String CLASS_PACKAGE_NAME = "com.talnora.interfaces.feature.login.impl.";

    private static final String CLASS_NAME_EFUN_LOGIN_AE = CLASS_PACKAGE_NAME + "EfunLoginAE";
    private static final String CLASS_NAME_EFUN_LOGIN_KR = CLASS_PACKAGE_NAME + "EfunLoginKR";
    private static final String CLASS_NAME_EFUN_LOGIN_GB = CLASS_PACKAGE_NAME + "EfunLoginGB";
    private static final String CLASS_NAME_EFUN_LOGIN_JP = CLASS_PACKAGE_NAME + "EfunLoginJP";
    private static final String CLASS_NAME_EFUN_LOGIN_TW = CLASS_PACKAGE_NAME + "EfunLoginTW";

    /**
     * 获取IEfunLogin的实现类名
     * @param loginType 地区
     * @return 实现类的完整类名
     */
    public static String getLoginClassName(EfunLoginFactory.LoginType loginType) {
        if (loginType == null) {
            throw new RuntimeException("地区配置有误！！");
        }
        String className;
        switch (loginType) {
            case AE:    //阿联酋
                className = CLASS_NAME_EFUN_LOGIN_AE;
                break;
            case KR:    //韩国
                className = CLASS_NAME_EFUN_LOGIN_KR;
                break;
            case GB:
                className = CLASS_NAME_EFUN_LOGIN_GB;
                break;
            case JP:    //日本
                className = CLASS_NAME_EFUN_LOGIN_JP;
                break;
            // The enum constant is HT but the class suffix is TW; the two names differ.
            case HT:    //港台
                className = CLASS_NAME_EFUN_LOGIN_TW;
                break;
            default:
                throw new RuntimeException("配置有误！！");
        }
        return className;
    }
}
