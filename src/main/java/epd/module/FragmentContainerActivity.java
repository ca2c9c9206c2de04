/*
 * An activity that hosts one feature screen, picked by a module name passed in the launching
 * intent, under a shared title bar with back and close buttons. On API 21 and later, onCreate
 * makes the window draw behind transparent system bars before calling super, then inflates the
 * layout and wires the title views and image viewer. It opens the matching fragment, attaches
 * listeners, and starts an asynchronous red-dot request whose result is cached in platform
 * singletons. Fragments reach the title bar, image viewer and application context through the
 * public accessors.
 */
package epd.module;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.talnora.core.tools.EfunResourceUtil;
import com.google.gson.Gson;

import epd.base.BaseFragmentActivity;
import epd.config.PlatformContext;
import epd.config.bean.ConfigInfo;
import epd.config.bean.PlatformRedDotInfo;
import epd.config.bean.RedDotBean;
import epd.entrance.RequestManager;
import epd.module.common.base.bean.BaseModuleInfo;
import epd.module.community.CommunityWebFr;
import epd.module.cs.CSContainFr;
import epd.module.person.PersonWebFr;
import epd.module.recharge.RechargeContainFr;
import epd.module.video.VideoContainFr;
import epd.sea_v3_sdk.R;
import epd.utils.HttpUtil.callback.EpdRequestCallback;
import epd.utils.ImagePicker;
import epd.utils.ScreenHelper;
import epd.utils.log.PlatformLogUtil;
import epd.utils.ui.AndroidBug5497Workaround;
import epd.widget.imagewatch.ImageWatcher;

import org.json.JSONException;
import org.json.JSONObject;

public class FragmentContainerActivity extends BaseFragmentActivity {

    private ImageView ivBack;// 标题栏返回
    private ImageView ivClose;// 标题栏关闭
    private TextView tvTitle;// 标题
    private View titleView;//  标题栏整体

    /**
     * Static, so it outlives this activity. It holds the application context rather than the
     * activity, is refreshed on every onCreate, and stays null until the first one.
     */
    private static Context mContext;
    private ImageWatcher mImageWatcher;

    private String module;

    private RelativeLayout fullScreenLayout;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        mContext = getApplicationContext();
        // Android requires window features to be requested before setContentView, so this must
        // stay ahead of the layout inflation below.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Records whether content is drawn under the status bar; the image watcher offset below
        // depends on it.
        boolean isOverLapped = false;
        if (android.os.Build.VERSION.SDK_INT >= 21) {
            Window w = getWindow();
            w.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS | WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
            // 内容延伸到状态栏和导航栏下方
            w.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            w.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);//系统状态栏背景色可修改，只有在Build.VERSION_CODES.LOLLIPOP及以上的时候可以设置
            w.setStatusBarColor(Color.TRANSPARENT);//状态栏背景色
            w.setNavigationBarColor(Color.TRANSPARENT);//导航栏背景色
            isOverLapped = true;
        }
        // The window flags and colours are applied before super.onCreate and before any content is
        // set.
        super.onCreate(savedInstanceState);
        ImagePicker.getInstance().init(this);
        setContentView(EfunResourceUtil.findLayoutIdByName(this, "epd_container_act"));// 布局
        // Installed after setContentView, since it works on the inflated content.
        AndroidBug5497Workaround.assistActivity(this);
        titleView = findViewById(EfunResourceUtil.findViewIdByName(this, "epd_common_title"));
        tvTitle = (TextView) findViewById(EfunResourceUtil.findViewIdByName(this, "eee_title_tv_id"));
        ivBack = (ImageView) findViewById(EfunResourceUtil.findViewIdByName(this, "eee_title_iv_back"));
        ivClose = (ImageView) findViewById(EfunResourceUtil.findViewIdByName(this, "eee_title_iv_close"));
        fullScreenLayout = (RelativeLayout) findViewById(EfunResourceUtil.findViewIdByName(this, "epd_full_screen"));
        mImageWatcher = (ImageWatcher) findViewById(EfunResourceUtil.findViewIdByName(this, "image_watch"));
        ((TextView) findViewById(R.id.tv_version)).setText("3.6.1.0");

        int statusHeight = 0;
        // When content already extends under the status bar, the watcher gets offset 0; otherwise
        // it gets the measured status bar height.
        if (!isOverLapped) {
            statusHeight = ScreenHelper.calcStatusBarHeight(this);
        }
        mImageWatcher.setTranslucentStatus(statusHeight);

        // The intent must carry a bundle extra with a module string; a missing bundle or module
        // leads to a NullPointerException here or in openFunctionFr.
        Bundle data = getIntent().getBundleExtra("Intent_Bundle_Data");
        module = data.getString("Intent_Module");
        // The fragment is opened before the listeners are attached, and the red-dot request goes
        // last; its callback runs later.
        openFunctionFr();
        initListener();
        initRedDot();
    }

    public void initRedDot() {
        // The callback only logs failures; nothing on screen changes on error or on a non-success
        // code.
        RequestManager.initPlatformRedDotInfo(new EpdRequestCallback() {
            @Override
            public void onSuccess(String response) {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    String code = jsonObject.optString("code");
                    // Any code other than "e1000" is ignored silently, with no log.
                    if ("e1000".equals(code)) {
                        //code为e1000才算请求成功
                        RedDotBean redDotBean = new Gson().fromJson(response, RedDotBean.class);
                        //平台信息缓存
                        PlatformRedDotInfo.getInstance().init(redDotBean);
                        // The same parsed bean is stored in two singletons, so both stay in step
                        // after a successful response.
                        PlatformContext.getInstance().setRedDotBean(redDotBean);
                        PlatformLogUtil.logI("请求平台红点信息成功");
                    }
                } catch (JSONException e) {
                    PlatformLogUtil.logI("红点json数据解析异常");
                    e.printStackTrace();
                }
            }

            @Override
            public void onError() {
                PlatformLogUtil.logI("获取红点信息失败");
            }
        });
    }

    /**
     * Matches the module string against five fixed names; an unknown name opens no fragment and
     * leaves the container empty.
     */
    private void openFunctionFr() {
        if (module.equals("Module_Community")) {
            // The community and person entries look up their URL by config id, "2" and "1"
            // respectively, in the platform config.
            BaseModuleInfo communityInfo = new BaseModuleInfo("Module_Community", CommunityWebFr.class.getName(), "2");

            ConfigInfo.SubListBean subListBean = PlatformContext.getInstance().getBeanById("2");
            String url = "";
            // If the config entry is absent, the fragment still opens but with an empty URL.
            if (subListBean == null) {
                // 数据异常时url为空
            } else {
                url = subListBean.getUrl();
            }
            communityInfo.setUrl(url);
            replaceFr(communityInfo);
        } else if (module.equals("Module_Person")) {

            BaseModuleInfo personInfo = new BaseModuleInfo("Module_Person", PersonWebFr.class.getName(), "1");

            ConfigInfo.SubListBean subListBean = PlatformContext.getInstance().getBeanById("1");

            String url = "";
            if (subListBean == null) {
                // 数据异常时url为空
            } else {
                url = subListBean.getUrl();
            }
            personInfo.setUrl(url);
            replaceFr(personInfo);
        } else if (module.equals("Module_Recharge")) {
            // These three modules pass a fragment instance and a string to replaceFr instead of a
            // BaseModuleInfo, so they get no URL from the config.
            replaceFr(new RechargeContainFr(), "__kRechargeIdStr__");
        } else if (module.equals("Module_CS")) {
            replaceFr(new CSContainFr(), "3");
        } else if (module.equals("Module_Video")) {
            replaceFr(new VideoContainFr(), "4");
        }
    }

    private void initListener() {
        // 添加标题栏监听-退出
        ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Close ends the whole activity, whatever the fragment back stack holds.
                FragmentContainerActivity.this.finish();
            }
        });

        // 添加标题栏监听-返回
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 回退到上一个fragment
                FragmentContainerActivity.this.getSupportFragmentManager()
                        .popBackStack();
            }
        });
    }

    public void hideTitleView() {
        titleView.setVisibility(View.GONE);
    }

    public void showTitleView() {
        titleView.setVisibility(View.VISIBLE);
    }

    /**
     * 设置标题相关信息
     *
     * @param title
     * @param titleColor
     */
    public void setTitleAndColor(String title, int titleColor) {
        tvTitle.setText(title);
        // titleColor must be a colour resource id, not an ARGB value; getColor resolves it and
        // throws if the id is unknown.
        tvTitle.setTextColor(getResources().getColor(titleColor));
    }

    /**
     * 设置返回按钮图片
     *
     * @param imageId
     */
    public void setBackImage(int imageId) {
        ivBack.setImageResource(imageId);
    }

    /**
     * 设置关闭按钮图片
     *
     * @param imageId
     */
    public void setCloseImage(int imageId) {
        ivClose.setImageResource(imageId);
    }

    /**
     * 获取返回按钮imageview对象
     *
     * @return
     */
    public ImageView getIvBack() {
        return ivBack;
    }

    /**
     * 获取关闭按钮imageview对象
     *
     * @return
     */
    public ImageView getIvClose() {
        return ivClose;
    }

    public ImageWatcher getImageWatcher() {
        return mImageWatcher;
    }

    /**
     * Returns the application context captured by the latest onCreate, or null if no instance has
     * been created yet.
     */
    public static Context getGlobalContext() {
        return mContext;
    }

    @Override
    public void onBackPressed() {
        // The image watcher sees back presses first; when it handles one, nothing else happens.
        if (!mImageWatcher.handleBackPressed()) {
            // With exactly one entry left, the activity finishes rather than popping to an empty
            // container.
            if (getSupportFragmentManager().getBackStackEntryCount() == 1) {
                this.finish();
            } else {
                getSupportFragmentManager().popBackStack();
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Passes results on to the ImagePicker singleton, which was initialised with this activity
        // in onCreate.
        ImagePicker.getInstance().onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onStop() {
        super.onStop();
        PlatformLogUtil.logI("FragmentContainerActivity onStop");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        PlatformLogUtil.logI("FragmentContainerActivity onDestory");
    }
}
