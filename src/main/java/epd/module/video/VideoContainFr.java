/*
 * Builds the video section as a tab strip over a view pager. On activity creation it binds a
 * VideoModuleFrAdapter and a SlidingTabLayout to the moduleBeans list, then fetches the media
 * module list with an HTTP GET. The adapter holds the same list object, so the success callback
 * only appends entries and notifies the adapter and tab strip. It then sets each tab's badge from
 * PlatformRedDotInfo. Selecting a page uploads the event name configured for that module in
 * PlatformContext.
 */
package epd.module.video;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.Nullable;
import androidx.viewpager.widget.ViewPager;

import com.google.gson.Gson;

import epd.config.PlatformContext;
import epd.config.bean.ConfigInfo;
import epd.config.bean.PlatformRedDotInfo;
import epd.event.util.PlatformEventUtil;
import epd.module.FragmentContainerActivity;
import epd.module.common.base.BaseContainFragment;
import epd.module.common.base.bean.BaseModuleInfo;
import epd.module.video.adapter.VideoModuleFrAdapter;
import epd.module.video.bean.VideoModuleDataBean;
import epd.module.video.bean.VideoModuleInfoBean;
import epd.module.video.view.VideoFr;
import epd.sea_v3_sdk.R;
import epd.utils.CommonUtil;
import epd.utils.HttpUtil.EpdRequestClient;
import epd.utils.HttpUtil.bean.EpdRequestBean;
import epd.utils.HttpUtil.callback.EpdRequestCallback;
import epd.utils.language.LanguageUtil;
import epd.utils.log.PlatformLogUtil;
import epd.utils.ui.Screen;
import epd.widget.CustomViewPager;
import epd.widget.tablayout.SlidingTabLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class VideoContainFr extends BaseContainFragment {
    SlidingTabLayout mTabLayout;
    CustomViewPager mViewPager;
    /**
     * Shared by reference with fragmentPagerAdapter and empty until the request succeeds, so the
     * pager shows no pages before then. Index i here is also tab i and page i.
     */
    ArrayList<VideoModuleInfoBean> moduleBeans = new ArrayList<>();
    VideoModuleFrAdapter fragmentPagerAdapter;
    /**
     * Captured in onAttach and used for dp conversion and event upload; initTitleRedDot returns
     * early while it is null.
     */
    private Context mContext;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.mContext = context;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Assumes the host is FragmentContainerActivity. The title colour is passed as a resource
        // id, not a colour value.
        FragmentContainerActivity mActivity = (FragmentContainerActivity) getActivity();
        mActivity.setTitleAndColor(LanguageUtil.getString(mActivity, "video"), R.color.epd_orange_ff7500);
        mActivity.setCloseImage(R.drawable.epd_video_btn_close);
    }

    @Override
    protected int LayoutId() {
        return R.layout.epd_fr_video_container;
    }

    @Override
    protected void onActivityCreated(@Nullable View view, Bundle savedInstanceState) {
        mTabLayout = (SlidingTabLayout) view.findViewById(R.id.tab_video_container);
        mViewPager = (CustomViewPager) view.findViewById(R.id.mViewPager);

        // The adapter is attached before mTabLayout.setViewPager below, so the tab strip binds to
        // a pager that already has an adapter.
        fragmentPagerAdapter = new VideoModuleFrAdapter(getChildFragmentManager(), moduleBeans);
        mViewPager.setAdapter(fragmentPagerAdapter);

        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // Indexes moduleBeans directly; this holds because the adapter's page count is
                // moduleBeans.size().
                BaseModuleInfo moduleInfo = moduleBeans.get(position);
                String moduleId = moduleInfo.getModuleId();
                ConfigInfo.SubListBean infoBean = PlatformContext.getInstance().getBeanById(moduleId);

                String eventName = "";
                // A module with no config entry still uploads an event, with an empty name.
                if (infoBean == null) {
                    eventName = "";
                } else {
                    eventName = infoBean.getEventName();
                }
                PlatformEventUtil.uploadEvent(mContext, eventName);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });

        mTabLayout.setViewPager(mViewPager);
        // Called last, so the async callback finds the adapter, tab strip and page listener
        // already wired.
        loadVideoModule();

    }

    @Override
    protected void setOnClickEvent() {
    }

    @Override
    public void onResume() {
        super.onResume();
    }



    @Override
    protected String getModuleId() {
        return PlatformEventUtil.getModuleIdWithBundle(this);
    }

    /**
     * 初始化Title小红点
     */
    private void initTitleRedDot() {
        // Without a context from onAttach, the dp conversions below cannot run.
        if (mContext == null) {
            return;
        }
        //设置Title红点显示
        for (int i = 0; i < moduleBeans.size(); i++) {

            VideoModuleInfoBean moduleBean = moduleBeans.get(i);

            // A red-dot count above zero shows the tab's badge; zero or less hides it.
            if (PlatformRedDotInfo.getInstance().getValue(moduleBean.getModuleId()) > 0) {
                ImageView badgeView = mTabLayout.getBadgeView(i);
                ViewGroup.LayoutParams layoutParams = badgeView.getLayoutParams();
                // Module 4-2 gets a 31x13 dp image using the live badge drawable, with badge
                // margins 16 and 8. Every other module gets a 10x10 dp red-dot background with
                // margins 10 and 8.
                if (moduleBean.getModuleId().equals("4-2")) {
                    badgeView.setVisibility(View.VISIBLE);
                    layoutParams.width = Screen.dp2px(mContext, 31);
                    layoutParams.height = Screen.dp2px(mContext, 13);
                    badgeView.setLayoutParams(layoutParams);

                    mTabLayout.setBadgeMargin(i, 16, 8);
                    badgeView.setImageResource(R.drawable.epd_video_badge_live);
                } else {

                    badgeView.setVisibility(View.VISIBLE);
                    layoutParams.width = Screen.dp2px(mContext, 10);
                    layoutParams.height = Screen.dp2px(mContext, 10);
                    badgeView.setLayoutParams(layoutParams);
                    mTabLayout.setBadgeMargin(i, 10, 8);
                    badgeView.setBackgroundResource(R.drawable.epd_red_dot);

                }
            } else {
                ImageView badgeView = mTabLayout.getBadgeView(i);
                badgeView.setVisibility(View.GONE);
            }
        }
    }

    /**
     * 加载Video 各个界面的 Module
     */
    private void loadVideoModule() {
        PlatformContext instance = PlatformContext.getInstance();
        // Query parameters are the platform area, the game code, the language converted by
        // CommonUtil, and the fixed from value mb.
        Map<String, String> params = new HashMap<>();
        params.put("platform", instance.getArea());
        params.put("gameCode", instance.getGameCode());
        params.put("language", CommonUtil.LanguageMarkUpTransform(instance.getLanguage()));
        params.put("from",  "mb");

        EpdRequestClient.newCall(
                new EpdRequestBean.Builder()
                .params(params).url((String) instance.getPlatUrlMaps().get("efunPlatformPreferredUrl") + "v3/mediaModule/getMediaModules.shtml")
                .callback(new EpdRequestCallback() {
            @Override
            public void onSuccess(String response) {
                VideoModuleDataBean dataBean = new Gson().fromJson(response, VideoModuleDataBean.class);
                String code = dataBean.getCode();
                String message = dataBean.getMessage();
                // Only code e1000 fills the tabs; any other code just logs the server message.
                if ("e1000".equals(code)) {
                    List<VideoModuleDataBean.SubListBean> data = dataBean.getData();

                    // Entries are appended to any earlier ones. Each is built from the module
                    // name, VideoFr's class name and its typeMark, and keeps the raw SubListBean
                    // for its page.
                    for (VideoModuleDataBean.SubListBean subListBean : data) {
                        VideoModuleInfoBean moduleBean = new VideoModuleInfoBean(subListBean.getName(), VideoFr.class.getName(), subListBean.getTypeMark());
                        moduleBean.setSubListBean(subListBean);
                        moduleBeans.add(moduleBean);
                    }
                    // Both notifications come before initTitleRedDot, so the badge loop runs
                    // against tabs rebuilt for the new entries.
                    fragmentPagerAdapter.notifyDataSetChanged();
                    mTabLayout.notifyDataSetChanged();
                    initTitleRedDot();
                } else {
                    PlatformLogUtil.logI(message);
                }

            }

            @Override
            public void onError() {
                // A failed request only logs, and the pager stays as it was.
                PlatformLogUtil.logI("请求失败");
            }
        }).build(), EpdRequestClient.EnumRequest.GET).execute();
    }
}
