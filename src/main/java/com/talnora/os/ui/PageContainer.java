/*
 * Hosts the login screens in one full-screen activity whose only view, a ChildContent, is the
 * container for every fragment. onCreate turns on immersive mode, registers the Twitter, Facebook
 * and Google helpers with ProxyManager when they are configured, and then picks the first fragment
 * from the stored login status and last login type. The add methods replace or add fragments in
 * the container's layout id, and all of them commit with commitAllowingStateLoss. onActivityResult
 * passes results to each configured sign-in helper. onBackPressed closes the activity from a root
 * page and otherwise pops the back stack.
 */
package com.talnora.os.ui;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.ef.twitter.EfTwitterProxy;
import com.talnora.core.db.EfunDatabase;
import com.talnora.core.tools.EfunLogUtil;
import com.talnora.core.tools.EfunResourceUtil;
import com.talnora.google.GoogleSignIn;
import com.talnora.huawei.EfunHmsEntrance;
import com.talnora.os.control.ProxyManager;
import com.talnora.os.ui.fragment.BaseFragment;
import com.talnora.os.ui.fragment.EfunLoginFragment;
import com.talnora.os.ui.fragment.EnterPhoneAccountFragment;
import com.talnora.os.ui.fragment.IndexFragment;
import com.talnora.os.ui.fragment.WelcomeFragment;
import com.talnora.os.ui.view.ChildContent;
import com.talnora.os.utils.EfunHelper;
import com.talnora.os.utils.EfunLoginUtils;
import com.talnora.os.utils.ThirdSdkUtil;
import com.talnora.service.callback.OnLoginCallback;
import com.talnora.vk.sdk.entrance.VkManager;
import com.facebook.efun.EfunFacebookProxy;

public class PageContainer extends FragmentActivity {
    private String twitterKey;
    private String twitterSecret;
    /**
     * Stays null unless both Twitter key and secret resources are non-empty; onActivityResult
     * relies on that null check.
     */
    private EfTwitterProxy efTwitterProxy;
    /**
     * Stays null unless the Facebook application id resource is non-empty.
     */
    private EfunFacebookProxy efunFacebookProxy;
    /**
     * Every fragment transaction targets this view's layout id, so it must exist before any
     * fragment is added.
     */
    private ChildContent tabContent;
    /**
     * Created only when ThirdSdkUtil.hasGoogle is true, and signed out in onDestroy.
     */
    private GoogleSignIn googleSignIn;
    private String fbId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature inside this call must run before setContentView, or Android throws.
        setImmersiveFullScreen();
        tabContent = new ChildContent(this, 789456);
        tabContent.setContentDescription("tabContent");
        setContentView(tabContent);
        // The helpers are placed in ProxyManager before the first fragment is added.
        initThirdLogin();
        // 开启一个fragment
        showIndexFragment();
        // The multi-window API exists only from API 24, so older devices leave the ProxyManager
        // flag unchanged here.
        if (Build.VERSION.SDK_INT >= 24) {
            if (isInMultiWindowMode()) {
                ProxyManager.getInstance().setInMultiWindowMode(true);
            } else {
                ProxyManager.getInstance().setInMultiWindowMode(false);
            }
        }
    }

    /**
     * Status 0 or 2 shows only IndexFragment. Otherwise an "efun" or "phonelogin" user without a
     * remembered password gets IndexFragment with the matching login page on top. Any other case
     * goes to WelcomeFragment. For example, status 1 with type "efun" and a remembered password
     * reaches the welcome branch.
     */
    private void showIndexFragment() {
        String lastLoginType = EfunHelper.getNativeLoginType(PageContainer.this);
        int status = EfunDatabase.getSimpleInteger(this, "Efun.db", "login_status");
        IndexFragment indexFragment;
        EfunLoginUtils.getInstance().initMacBindStatus(this);
        if (status == 0) {
            indexFragment = new IndexFragment();
            addFragment(indexFragment, "index_fragment");
        } else if (status == 2) {
            indexFragment = new IndexFragment();
            addFragment(indexFragment, "index_fragment");
        } else if (lastLoginType.equals("efun") && !EfunLoginUtils.getInstance().isRememberEfPassword(this)) {
            // 没有勾选账号登录的记住密码
            EfunLogUtil.logD("efun no remember");
            indexFragment = new IndexFragment();
            addFragment(indexFragment, "index_fragment");
            addFragmentWithAnimate(new EfunLoginFragment(), "efun_login_fragment");
        } else if (lastLoginType.equals("phonelogin") && !EfunLoginUtils.getInstance().isRememberPhonePassword(this)) {
            // 没有勾选电话登录的记住密码
            EfunLogUtil.logD("phone no remember");
            indexFragment = new IndexFragment();
            addFragment(indexFragment, "index_fragment");
            // Request code 3 reaches EnterPhoneAccountFragment as its "sign" argument.
            addFragmentWithAnimate(new EnterPhoneAccountFragment(), "enter_phone_account_fragment", 3);
        } else {
            Bundle bundle = new Bundle();
            bundle.putString("loginType", lastLoginType);
            // Kept off the back stack, so back cannot pop it; onBackPressed finishes the activity
            // while it is visible.
            addFragmentNotAddToBackStack(new WelcomeFragment(), "welcome_fragment", bundle);
        }
    }

    private void initThirdLogin(){

        //如果存在推特 就启动推特服务
        twitterKey = EfunResourceUtil.findStringByName(this, "twitter_API_KEY");
        twitterSecret = EfunResourceUtil.findStringByName(this, "twitter_API_SERCET");
        if (!TextUtils.isEmpty(twitterKey) && !TextUtils.isEmpty(twitterSecret)) {
            efTwitterProxy = new EfTwitterProxy();
            efTwitterProxy.initial(getApplicationContext(), twitterKey, twitterSecret);
            ProxyManager.getInstance().setEfTwitterProxy(efTwitterProxy);
        }

        //如果存在facebook 就启动facebook服务
        fbId = EfunResourceUtil.findStringByName(this, "efunFBApplicationId");
        if (!TextUtils.isEmpty(fbId)) {
            efunFacebookProxy = new EfunFacebookProxy(this);
            ProxyManager.getInstance().setEfunFacebookProxy(efunFacebookProxy);
        }
        if(ThirdSdkUtil.hasGoogle(this)){
            googleSignIn = new GoogleSignIn(PageContainer.this);
            ProxyManager.getInstance().setGoogleSignIn(googleSignIn);

        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The same result is passed to every configured helper in turn. VK and HMS are checked
        // through ThirdSdkUtil on each call instead of through stored fields.
        super.onActivityResult(requestCode, resultCode, data);
        if (efTwitterProxy != null) {
            efTwitterProxy.onActivityResult(this, requestCode, resultCode, data);
        }
        if (googleSignIn != null) {
            googleSignIn.handleActivityResult(this, requestCode, resultCode, data);
        }
        if (efunFacebookProxy != null) {
            efunFacebookProxy.onActivityResult(this, requestCode, resultCode, data);
        }
        if(ThirdSdkUtil.hasVk(this)){
            VkManager.getInstance().vkOnActivityResult(requestCode, resultCode, data);
        }
        if(ThirdSdkUtil.hasHms(this)){
           EfunHmsEntrance.onActivityResult(this,requestCode, resultCode,data);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (googleSignIn != null) {
            googleSignIn.signOut();
        }
        // The dialog is a static field shared through BaseFragment, so it is dismissed here rather
        // than by any one fragment.
        if (BaseFragment.dialog != null){
            BaseFragment.dialog.dismiss();
        }
    }

    // 设置全屏沉浸模式
    private void setImmersiveFullScreen() {

        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // Reapplies the immersive flags whenever system UI visibility changes, such as bars shown
        // by a swipe, on API 19 and above. onWindowFocusChanged applies the same flags when focus
        // returns.
        getWindow().getDecorView().setOnSystemUiVisibilityChangeListener(new View.OnSystemUiVisibilityChangeListener() {

            @Override
            public void onSystemUiVisibilityChange(int visibility) {
                if (Build.VERSION.SDK_INT >= 19) {
                    getWindow().getDecorView().setSystemUiVisibility(
                            View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                                    | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                                    | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                                    | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                                    | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                                    | View.SYSTEM_UI_FLAG_FULLSCREEN);
                }
            }
        });
    }

    /**
     * 动画的添加fragment
     *
     * @param f
     * @param tag 标记
     */
    public void addFragmentWithAnimate(Fragment f, String tag) {

        // Replaces the current fragment and records the step under tag, so popBackStack reverses
        // it using the "back" animations.
        FragmentManager mFm = getSupportFragmentManager();
        if (mFm == null) {
            return;
        }

        FragmentTransaction ft = mFm.beginTransaction();

        // Argument order is enter, exit, pop enter, pop exit.
        ft.setCustomAnimations(

                EfunResourceUtil.findAnimIdByName(PageContainer.this, "fragment_enter_go"),
                EfunResourceUtil.findAnimIdByName(PageContainer.this, "fragment_exit_go"),
                EfunResourceUtil.findAnimIdByName(PageContainer.this, "fragment_enter_back"),
                EfunResourceUtil.findAnimIdByName(PageContainer.this, "fragment_exit_back")
        );

        ft.addToBackStack(tag);
        ft.replace(tabContent.getLayoutId(), f, tag);

        // Unlike commit, this does not throw after state is saved, but the change can be lost if
        // the activity is later restored.
        ft.commitAllowingStateLoss();
    }

    /**
     * 不使用动画的添加fragment
     *
     * @param f
     * @param tag 标记
     */
    public void addFragment(Fragment f, String tag) {
        // Same as the animated replace, but with no animations and no null check on the manager.
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();

        ft.addToBackStack(tag);
        ft.replace(tabContent.getLayoutId(), f, tag);
        ft.commitAllowingStateLoss();
    }

    public void addFragmentNotAddToBackStack(Fragment f, String tag, Bundle saveInstanceBundle) {
        FragmentManager mFm = getSupportFragmentManager();
        if (mFm == null) {
            return;
        }
        // Arguments are set before the commit so the fragment can read them when it is created.
        f.setArguments(saveInstanceBundle);
        FragmentTransaction ft = mFm.beginTransaction();
        ft.replace(tabContent.getLayoutId(), f, tag);
        ft.commitAllowingStateLoss();
    }

    public void addFragmentForResult(Fragment currentFragment, Fragment newFragment, String tag, int requestCode) {
        //设置请求码
        newFragment.setTargetFragment(currentFragment, 100);
        FragmentManager mFm = getSupportFragmentManager();
        Bundle saveInstanceBundle = new Bundle();
        saveInstanceBundle.putInt("sign", requestCode);
        newFragment.setArguments(saveInstanceBundle);
        if (mFm == null) {
            return;
        }
        FragmentTransaction ft = mFm.beginTransaction();

        ft.setCustomAnimations(

                EfunResourceUtil.findAnimIdByName(PageContainer.this, "fragment_in"),
                EfunResourceUtil.findAnimIdByName(PageContainer.this, "fragment_no"),
                0,
                EfunResourceUtil.findAnimIdByName(PageContainer.this, "fragment_out")
        );
        // Hides instead of replacing, so the current fragment keeps its view and state, and
        // popping this entry shows it again. Pop enter is 0, so the reappearing fragment has no
        // animation.
        ft.hide(currentFragment);
        // The entry has no name and can only be popped in order.
        ft.addToBackStack(null);
        ft.add(tabContent.getLayoutId(), newFragment, tag);
        ft.commitAllowingStateLoss();
    }

    public void addFragmentWithAnimate(Fragment f, String tag, Bundle saveInstanceBundle) {
        FragmentManager mFm = getSupportFragmentManager();
        if (mFm == null) {
            return;
        }
        f.setArguments(saveInstanceBundle);

        FragmentTransaction ft = mFm.beginTransaction();

        ft.setCustomAnimations(

                EfunResourceUtil.findAnimIdByName(PageContainer.this, "fragment_enter_go"),
                EfunResourceUtil.findAnimIdByName(PageContainer.this, "fragment_exit_go"),
                EfunResourceUtil.findAnimIdByName(PageContainer.this, "fragment_enter_back"),
                EfunResourceUtil.findAnimIdByName(PageContainer.this, "fragment_exit_back")
        );

        ft.addToBackStack(tag);
        ft.replace(tabContent.getLayoutId(), f, tag);

        ft.commitAllowingStateLoss();
    }

    public void addFragmentWithAnimate(Fragment f, String tag, int requestCode) {
        FragmentManager mFm = getSupportFragmentManager();
        if (mFm == null) {
            return;
        }
        // A new Bundle holding only "sign" becomes the fragment's arguments, in place of any it
        // had before.
        Bundle saveInstanceBundle = new Bundle();
        saveInstanceBundle.putInt("sign", requestCode);
        f.setArguments(saveInstanceBundle);

        FragmentTransaction ft = mFm.beginTransaction();

        ft.setCustomAnimations(

                EfunResourceUtil.findAnimIdByName(PageContainer.this, "fragment_enter_go"),
                EfunResourceUtil.findAnimIdByName(PageContainer.this, "fragment_exit_go"),
                EfunResourceUtil.findAnimIdByName(PageContainer.this, "fragment_enter_back"),
                EfunResourceUtil.findAnimIdByName(PageContainer.this, "fragment_exit_back")
        );

        ft.addToBackStack(tag);
        ft.replace(tabContent.getLayoutId(), f, tag);

        ft.commitAllowingStateLoss();
    }

    public void addFragmentWithAnimate(Fragment f, String tag, int requestCode, Bundle saveInstanceBundle) {
        FragmentManager mFm = getSupportFragmentManager();
        if (mFm == null) {
            return;
        }
        // Writes "sign" into the caller's bundle, so the bundle must be non-null and is changed
        // for the caller too.
        saveInstanceBundle.putInt("sign", requestCode);
        f.setArguments(saveInstanceBundle);

        FragmentTransaction ft = mFm.beginTransaction();

        ft.setCustomAnimations(

                EfunResourceUtil.findAnimIdByName(PageContainer.this, "fragment_enter_go"),
                EfunResourceUtil.findAnimIdByName(PageContainer.this, "fragment_exit_go"),
                EfunResourceUtil.findAnimIdByName(PageContainer.this, "fragment_enter_back"),
                EfunResourceUtil.findAnimIdByName(PageContainer.this, "fragment_exit_back")
        );

        ft.addToBackStack(tag);
        ft.replace(tabContent.getLayoutId(), f, tag);

        ft.commitAllowingStateLoss();
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if (hasFocus && Build.VERSION.SDK_INT >= 19) {

            getWindow().getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                            | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                            | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                            | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                            | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                            | View.SYSTEM_UI_FLAG_FULLSCREEN);
        }
    }

    @Override
    public void onBackPressed() {
        // A visible index or welcome fragment marks a root page. Back there notifies the login
        // callback and closes the activity. Anywhere else it pops one entry. For example, from
        // EfunLoginFragment over IndexFragment, the first back pops to the index page and the
        // second finishes.
        Fragment indexFragment = getSupportFragmentManager().findFragmentByTag("index_fragment");
        Fragment welcomeFragment = getSupportFragmentManager().findFragmentByTag("welcome_fragment");
        if ((indexFragment != null && indexFragment.isVisible()) || (welcomeFragment != null && welcomeFragment.isVisible())) {
            OnLoginCallback callbackListener = ProxyManager.getInstance().getLoginCallback();
            if (callbackListener != null){
                callbackListener.onBackPressed();
            }
            finish();
        } else {
            getSupportFragmentManager().popBackStack();
        }
    }
}
