/*
 * Declares the two-outcome callback PlatformManager calls: a user-info bean on success, otherwise
 * a message that may be empty or null.
 */
package com.msdk.twplatform.modules.person;

import com.msdk.twplatform.manager.bean.MemberInfo;

/**
 * 港台平台个人资料请求的回调。
 */
public class PersonalInfoUtil {

    public interface Callback {

        void onSuccess(MemberInfo.ResultBean.UserInfoBean userInfoBean);

        void onFailed(String msg);
    }
}
