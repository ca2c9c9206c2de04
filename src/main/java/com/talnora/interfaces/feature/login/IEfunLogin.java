/*
 * Declares the login module's calls: login, logout, restart, binding and unbinding of accounts and
 * phones, settings, member center, community and message state, plus setLoginInfo for the game
 * server's reply. Each call takes the current Activity, and most take an entity that carries their
 * parameters. Lifecycle callbacks come from ILifeCircle, the only supertype.
 */
package com.talnora.interfaces.feature.login;

import android.app.Activity;

import com.talnora.interfaces.common.ILifeCircle;
import com.talnora.os.sdk.callback.MemberCenterListener;
import com.talnora.sdk.entrance.entity.EfunBindEntity;
import com.talnora.sdk.entrance.entity.EfunLoginEntity;
import com.talnora.sdk.entrance.entity.EfunLogoutEntity;
import com.talnora.sdk.entrance.entity.EfunMemberCenterEntity;
import com.talnora.sdk.entrance.entity.EfunSettingEntity;
import com.talnora.sdk.entrance.entity.EfunSocialEntity;
import com.talnora.sdk.entrance.entity.EfunUnbindAccountEntity;

/**
 * 登录模块接口：EfunLogin 代理与各地区实现（EfunLoginAE/GB/JP/KR/TW）共同实现。
 */
public interface IEfunLogin extends ILifeCircle {

    void login(Activity activity, EfunLoginEntity entity);

    void logout(Activity activity, EfunLogoutEntity entity);

    void systemSetting(Activity activity, EfunSettingEntity entity);

    void restartGame(Activity activity, EfunLoginEntity entity);

    /**
     * Takes only the activity, with no entity of options.
     */
    void generateThirdAlias(Activity activity);

    void unBindAccount(Activity activity, EfunUnbindAccountEntity entity);

    void efunMemberCenter(Activity activity, EfunMemberCenterEntity entity);

    void efunCommunity(Activity activity, EfunSocialEntity entity);

    /**
     * Read state comes back through the listener instead of an entity.
     */
    void efunMessageReadState(Activity activity, MemberCenterListener listener);

    /**
     * 游戏服验证通过后回传的登录信息（各地区实现对六个字符串参数的理解不同）
     */
    void setLoginInfo(Activity activity, String arg1, String arg2, String arg3, String arg4, String arg5, String arg6);

    /**
     * bind and bindPhone take the same EfunBindEntity type and differ only by which call is made.
     */
    void bind(Activity activity, EfunBindEntity entity);

    void bindPhone(Activity activity, EfunBindEntity entity);
}
