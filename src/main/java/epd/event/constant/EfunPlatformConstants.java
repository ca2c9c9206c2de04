/*
 * Holds the string constants used by platform event uploads: screen module IDs, the SDK area
 * marker and event names.
 */
package epd.event.constant;

/**
 * 平台事件上传需要的常量
 */
public class EfunPlatformConstants {

    /**
     * The screen identifiers are opaque token strings rather than readable names, so code that
     * compares them should use these constants instead of hand-typed text.
     */
    public static class module_id {
        /**
         * 充值界面
         */
        public static final String recharge = "__kRechargeIdStr__";
        /**
         * 会员徽章
         */
        public static final String membership = "__kMemberIdStr__";
        /**
         * 个人资料界面
         */
        public static final String personal_info = "__kPersonalInfoIdStr__";
        /**
         * 绑定手机界面
         */
        public static final String verify_phone = "__kPhoneVerifyIdStr__";
        /**
         * 绑定邮箱界面
         */
        public static final String verify_email = "__kEmailVerifyIdStr__";
        /**
         * 活动界面
         */
        public static final String information_event = "__kNewsEventIdStr__";
        /**
         * 攻略界面
         */
        public static final String information_guide = "__kNewsGuideIdStr__";
        /**
         * 动态界面
         */
        public static final String information_news = "__kNewsNewsIdStr__";
        /**
         * 公告界面
         */
        public static final String information_notice = "__kNewsNoticeIdStr__";
    }

    /**
     * PlatformEventUtil.fillBaseEventInfo passes sdk as the third setBaseInfo argument, next to
     * the numeric area from getPlatArea.
     */
    public static class platarea {
        /**
         * SDK
         */
        public static final String sdk = "1";
    }

    /**
     * EPF_BTN_PERFIX is a prefix, not a complete event name. It is meant to be joined with a
     * button key to form the full eventId.
     */
    public static class event {
        /**
         * 绑定账号成功
         */
        public static final String BIND_ACCOUNT_SUC = "bindAccountSuc";

        /**
         * 填写个人信息成功
         */
        public static final String FILLOUT_PERSON_DATA = "filloutPersonData";

        /**
         * 确认邮箱成功
         */
        public static final String CONFIRM_EMAIL_SUC = "confirmEmailSuc";

        /**
         * 确认手机成功
         */
        public static final String CONFIRM_MOBILE_SUC = "confirmMobileSuc";

        /**
         * 用户点击浮标上哪个按钮的eventId前缀
         */
        public static final String EPF_BTN_PERFIX = "EPF_BTN_OPT_";

        /**
         * 点击社群按钮展开事件
         */
        public static final String HOVER_BNT_CLICK = "hoverBntClick";

        /**
         * 用户打开或关闭浮标上的按钮组的eventId
         */
        public static final String EPF_BTN_OPEN = "EPF_BTN_OPEN";
        /**
         * Has no description; like EPF_BTN_OPEN, its value equals its own name.
         */
        public static final String EPF_BTN_SHOW = "EPF_BTN_SHOW";

    }
}
