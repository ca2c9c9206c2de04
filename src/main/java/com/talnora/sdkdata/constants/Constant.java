package com.talnora.sdkdata.constants;

/**
 * Names used when API-call reports are sent in test mode. Each PLATFORM* pair is {method key,
 * description}, in the form of the keys that the reports are submitted under; the parameter-name
 * tables are loaded from the arrays en_params_name / cn_params_name once test mode is confirmed.
 */
public class Constant {

    /**
     * Mutable and null until test mode is confirmed and the arrays are loaded, so check for null
     * before use.
     */
    public static String[] EN_PARAMS_NAME = null;
    public static String[] CN_PARAMS_NAME = null;

    /**
     * Index 0 is the method key and index 1 the description. The arrays are final, but their
     * elements can still be changed.
     */
    public static final String[] PLATFORMLOGOUTCHANGESERVER = { "LogoutChangeServer", "登出切换服务器" };
    public static final String[] PLATFORMLOGOUTCHANGEROLE = { "LogoutChangeRole", "登出切换角色" };
    public static final String[] PLATFORMTOBACKGROUNDBYHOME = { "ToBackgroundByHome", "点击home后台运行" };
    public static final String[] PLATFORMTOGAMEFROMBACKGROUND = { "ToGameFromBackground", "打开后台运行的游戏" };
    public static final String[] PLATFORMEXITGAMEAPP = { "ExitGameApp", "退出app" };
}
