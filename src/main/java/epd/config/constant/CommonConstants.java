/*
 * Holds only string and number constants, grouped in nested classes, that other code uses as log
 * tags, map and intent keys, area and login codes, request path suffixes and file names. The
 * CdnUrl values are the keys CdnUtils writes into the caller's address map. The CdnFile names are
 * the last segment of the version and domain-list URLs that CdnUtils builds, so renaming either
 * changes what that map and those URLs contain.
 */
package epd.config.constant;

public class CommonConstants {
    public static final class Log {
        public static final String TAG = "platform";
    }

    /**
     * Keys for extras passed with intents; the code that sends an intent and the code that reads
     * it must use the same string.
     */
    public static final class IntentKey {
        public static final String INTENT_BUNDLE_DATA = "Intent_Bundle_Data";
        public static final String INTENT_MODULE = "Intent_Module";
    }

    /**
     * Key strings matched exactly as spelled, so any change must be made in every place that
     * produces or reads them; the KEY_MAP_ values sit apart from the single-field keys below them.
     */
    public static class JsWithAndroidKey {
        public static final String KEY_MAP_DEVICEINFO = "deviceInfo";
        public static final String KEY_MAP_GAMEINFO = "gameInfo";
        public static final String KEY_MAP_PLATFORMINFO = "platformInfo";
        public static final String KEY_MAP_ALL = "all";

        public static final String KEY_DEVICETYPE = "deviceType";
        public static final String KEY_USERID = "userid";
        public static final String KEY_PACKAGEVERSION = "packageVersion";
        public static final String KEY_VERSION = "version";
        public static final String KEY_SYSTEMVERSION = "systemVersion";
        public static final String KEY_IMEI = "imei";
        public static final String KEY_FROMTYPE = "fromType";
        public static final String KEY_GAMECODE = "gameCode";
        public static final String KEY_SIGN = "sign";
        public static final String KEY_IP = "ip";
        public static final String KEY_CHANNEL = "channel";
        public static final String KEY_ROLEID = "roleId";
        public static final String KEY_LANGUAGE = "language";
        public static final String KEY_SERVERCODE = "serverCode";
        public static final String KEY_ROLELEVEL = "roleLevel";
        public static final String KEY_TIMESTAMP = "timestamp";
        public static final String KEY_MAC = "mac";
        public static final String KEY_PLATFORM = "platform";
        public static final String KEY_SIMOPERATOR = "simOperator";

        public static final String KEY_LOGINTYPE = "loginType";
    }

    /**
     * Short area codes. Some areas have more than one code (csvn and evn carry the same comment),
     * so code that checks for an area may need to test each of them.
     */
    public static class PlatformArea {
        public static final String PLATFORM_EN = "en";// 英语区
        public static final String PLATFORM_VN = "vn";// 越南语区
        public static final String PLATFORM_ETH = "eth";
        public static final String PLATFORM_EDE = "ede";
        public static final String PLATFORM_EU = "eu";
        public static final String PLATFORM_ID = "id";// 印尼
        public static final String PLATFORM_DE = "de";// 德国
        public static final String PLATFORM_RU = "ru";// 俄罗斯
        public static final String PLATFORM_TH = "th";// 泰国
        public static final String PLATFORM_CSVN = "csvn";// 越南服
        public static final String PLATFORM_EVN = "evn";// 越南服
        public static final String PLATFORM_SEA = "sea";// 东南亚
        public static final String PLATFORM_SQA = "sqa";
        public static final String PLATFORM_SA = "sa";
        public static final String PLATFORM_EEU = "eeu";// 欧美服 efun
        public static final String PLATFORM_ERU = "eru";// 俄罗斯服 efun
        public static final String PLATFORM_EID = "eid";// 印尼服 efun
    }

    /**
     * Request paths appended to a server base address. Older endpoints end in .shtml, while most
     * v3/ paths have no suffix and one has .shtml.
     */
    public static final class RequestShtml {
        public static final String MEDIA_LISTMEDIA = "media_listMedia.shtml";
        public static final String GET_AWARD =  "v3/goods/award";
        public static final String GET_AWARD_INFO =  "v3/goods/list";
        public static final String MEMBER_DETAILS_GET = "memberdetails_get.shtml";
        public static final String ASSIST_LOAD_CODE = "assist_loadCode.shtml";//兑换码下载
        public static final String USER_VERIFY_EMAIL = "user_verifyEmail.shtml";//校验邮箱
        public static final String USER_BIND_EMAIL_BY_VCODE = "user_bindEmailByVcode.shtml";//绑定邮箱
        public static final String UPPIC_GETPIC = "uppic_getPic.shtml";//更换头像获取九宫格图片
        public static final String MEMBER_DETAILS_UPDATE = "memberdetails_update.shtml";//修改用户资料
        public static final String GAME_OPENFLOATBUTTON = "game_openFloatButton.shtml";//打开关闭浮标配置
        public static final String GAMEINFO_GETNEWSPAGE = "gameinfo_getNewsPage.shtml";//获取资讯分页列表
        public static final String FIND_GAME_SERVER_ROLE = "gameServerRole_findGameServerRole.shtml";//获取角色信息
        public static final String MEMBER_UPDATE_ICON = "member_updateIcon.shtml";//修改头像
        public static final String THIRD_ACCOUNT_BIND = "third_accountBind.shtml";//第三方帐号绑定
        public static final String USER_BIND_PHONE = "user_bindPhone.shtml";//绑定手机
        public static final String USER_SEND_VCODE_TO_EMAIL = "user_sendVcodeToEmail.shtml";//绑定邮箱发送邮件
        public static final String STANDARD_CHECK_LOGIN_NAME = "standard_checkLoginName.shtml";//校验账号是否存在
        public static final String CS_CHECK_REPLY_COUNT = "cs_checkReplyCount.shtml";//检测当前是否有未关闭的客服会话
        public static final String CS_CREATE = "cs_create.shtml";//创建客服
        public static final String IMAGE_UPLOAD_BY_CHAR = "image_uploadByChar.shtml";//上传图片
        public static final String PAY_BY_PLATFORM = "payForward_toPayByPlatform.shtml";//支付
        /**
         * GET_AREA_CODE_SELECT_DATA and UTILS_GET_SELECT_DATA hold the same path, so both calls
         * reach one endpoint.
         */
        public static final String GET_AREA_CODE_SELECT_DATA = "area/listHotAndAllArea.shtml";//获取国家代码
        /**
         * SWITCH_CONFIG names a .json file rather than an .shtml or v3 endpoint.
         */
        public static final String SWITCH_CONFIG = "switchConfig.json";//获取开关配置
        public static final String UTILS_GET_SELECT_DATA = "area/listHotAndAllArea.shtml";//获取省市区数据
        public static final String CS_GET_LIST = "cs_getList.shtml";//用户意见反馈列表
        public static final String CS_GET_DETAIL_BY_ID = "cs_getDetailById.shtml";//某个反馈详情
        public static final String CS_REPLY_CREATE = "csreply_create.shtml";//提交反馈回复
        public static final String CS_DELETE ="cs_delete.shtml";//删除客服
        public static final String SEND_VCODE_TO_PHONE = "user_sendVcodeToPhone.shtml";//发送验证码
        /**
         * This v3 path still carries the .shtml suffix, unlike the other v3 entries.
         */
        public static final String GET_MEDIA_MODULES = "v3/mediaModule/getMediaModules.shtml";//获取视频模块列表
        public static final String MSG_GET_INTERACT_MSG_PAGE = "msg_getInteractMsgPage.shtml";//评论与赞列表
        public static final String MSG_GET_UN_READ_INTERACT_MSG_COUNT = "msg_getUnreadInteractMsgCount.shtml";//获取未读的评论和赞消息数量
        public static final String VIDEO_LIST = "v3/video/list";//热门视频列表，收藏视频列表
        public static final String ADS_BAR = "v3/pic/list";//广告条接口
        public static final String MENU_SWITCH = "cdkg/get";//菜单开关
        public static final String DISMISS_RED_DOT = "v3/redPoint/dismissRedPoint";//首页底部菜单消除红点
        public static final String SHOW_RED_DOT = "v3/redPoint/showRedPoints";//根据新闻id，获取各模块的红点情况
    }

    /**
     * Keys of the address map that CdnUtils.loadLocalUrl fills; it writes all eight, each from its
     * own lookup name.
     */
    public static class CdnUrl {
        public static final String PLATFORM_PREFERRED_URL = "efunPlatformPreferredUrl";//区服服务器地址
        public static final String PLATFORM_WEB_PREFERRED_URL = "efunPlatformWebPreferredUrl";//区服服务器web地址
        public static final String GAME_PREFERRED_URL = "efunGamePreferredUrl";//区服游戏服务器地址
        public static final String PAY_PREFERRED_URL = "efunPayPreferredUrl";//支付服务器地址
        public static final String IMG_UPLOAD_URL = "efunImgUploadUrl";//图片上传服务器地址
        public static final String FB_PREFERRED_URL = "efunFbPreferredUrl";//FB服务器地址
        public static final String LOG_PREFERRED_URL = "efunLogPreferredUrl";//LOG服务器地址
        public static final String LOGIN_PREFERRED_URL = "efunLoginPreferredUrl";//登陆服务器地址
    }

    /**
     * File names appended after gameCode/pfandroid/ in both the CDN URLs and the server URLs that
     * CdnUtils.loadCdn builds.
     */
    public static final class CdnFile {
        public static final String VER_TEXT = "efunVersionCode.txt";
        public static final String DOMAIN_TEXT = "efunDomainInventory.txt";
    }

    /**
     * Each login type stands for a short code, for example FACEBOOK_LOGIN is fb and
     * GAME_CENTER_LOGIN is gc, so comparisons must use these values and not the constant names.
     */
    public static class LoginType {
        public static final String MAC_LOGIN = "mac";//mac设备登录类型
        public static final String EFUN_LOGIN = "efun";//efun登录类型
        public static final String TWITTER_LOGIN = "twitter";
        public static final String FACEBOOK_LOGIN = "fb";
        public static final String GOOGLE_LOGIN = "google";
        public static final String VK_LOGIN = "vk";
        public static final String GAME_CENTER_LOGIN = "gc";

    }
}
