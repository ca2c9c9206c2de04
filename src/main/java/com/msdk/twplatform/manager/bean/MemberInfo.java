/*
 * Immutable nested beans built by PlatformManager: constructing UserInfoBean with one boolean also
 * builds its PhoneInfoBean, so getPhoneInfo() never returns null and readers reach the flag
 * through getPhoneInfo().isIsAuthPhone().
 */
package com.msdk.twplatform.manager.bean;

/**
 * 港台平台的会员资料；接入层只读手机是否已认证。
 */
public class MemberInfo {

    public static class ResultBean {

        public static class UserInfoBean {

            private final PhoneInfoBean phoneInfo;

            public UserInfoBean(boolean isAuthPhone) {
                phoneInfo = new PhoneInfoBean(isAuthPhone);
            }

            public PhoneInfoBean getPhoneInfo() {
                return phoneInfo;
            }

            public static class PhoneInfoBean {

                private final boolean isAuthPhone;

                /**
                 * Package-private, so code outside this package obtains one only through
                 * UserInfoBean.
                 */
                PhoneInfoBean(boolean isAuthPhone) {
                    this.isAuthPhone = isAuthPhone;
                }

                public boolean isIsAuthPhone() {
                    return isAuthPhone;
                }
            }
        }
    }
}
