/*
 * Hosts the recharge web page inside FragmentContainerActivity. When the activity is created, it
 * styles the shared title bar, wires the bar's back and close buttons, and commits a RechargeWebFr
 * into the fl_recharge_contain frame. The back button reloads that same child fragment in place
 * rather than navigating back. Both buttons send a tracking event tagged with the current game
 * code.
 */
package epd.module.recharge;

import android.os.Bundle;
import android.view.View;

import com.talnora.core.tools.EfunResourceUtil;

import epd.config.PlatformContext;
import epd.event.util.PlatformEventUtil;
import epd.module.FragmentContainerActivity;
import epd.module.common.base.BaseContainFragment;
import epd.utils.language.LanguageUtil;
import epd.utils.tracke.TrackingUtils;

public class RechargeContainFr extends BaseContainFragment {
    /**
     * Cached in initView because the close listener reads it later to finish the activity.
     */
    private FragmentContainerActivity mActivity;

    @Override
    protected int LayoutId() {
        return EfunResourceUtil.findLayoutIdByName(getActivity(), "epd_fr_recharge_contain");
    }

    @Override
    protected void onActivityCreated(View view, Bundle savedInstanceState) {
        initView(view);
    }

    /**
     * 初始化
     */
    private void initView(View view) {
        // Assumes the host is FragmentContainerActivity; any other host throws ClassCastException
        // here.
        mActivity = (FragmentContainerActivity) getActivity();
        mActivity.setTitleAndColor(LanguageUtil.getString(mActivity,"recharge"), EfunResourceUtil.findColorIdByName(mActivity, "epd_blue_34aae2"));
        mActivity.setCloseImage(EfunResourceUtil.findDrawableIdByName(mActivity, "epd_recharge_btn_close"));
        mActivity.setBackImage(EfunResourceUtil.findDrawableIdByName(mActivity, "epd_recharge_home"));
        // Final so the back listener can call reLoad on the exact instance committed below.
        final RechargeWebFr rechargeWebFr = new RechargeWebFr();


        //设置返回按钮点击事件
        mActivity.getIvBack().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                rechargeWebFr.reLoad();
                TrackingUtils.track("储值","【储值主页】点击数", PlatformContext.getInstance().getGameCode());
            }
        });

        //设置关闭按钮点击事件
        mActivity.getIvClose().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                TrackingUtils.track("储值","【储值关闭】点击数", PlatformContext.getInstance().getGameCode());
                mActivity.finish();
            }
        });

        // Uses replace, so a repeated call swaps out whatever fragment already sits in the frame
        // instead of stacking another one.
        getChildFragmentManager()
                .beginTransaction()
                .replace(EfunResourceUtil.findViewIdByName(mActivity, "fl_recharge_contain"), rechargeWebFr)
                .commit();
    }

    @Override
    protected String getModuleId() {
        return PlatformEventUtil.getModuleIdWithBundle(this);
    }

}
