/*
 * Builds the auto-login welcome screen inside the background container: the logo icon, a welcome
 * line, a countdown line with its last characters in a separate colour, and a row with login and
 * switch-account buttons. All sizes come from the screen dimensions, the text size and the
 * orientation index set up by BaseLinearLayout before initView runs. The text views and buttons
 * are exposed through getters so callers can update the text and attach listeners.
 */
package com.talnora.os.ui.view;

import android.content.Context;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talnora.core.tools.EfunLogUtil;
import com.talnora.core.tools.EfunResourceUtil;
import com.talnora.os.ui.view.base.BaseButton;
import com.talnora.os.ui.view.base.BaseLinearLayout;
import com.talnora.os.utils.Constants;
import com.talnora.os.utils.EfunHelper;

/**
 * 自动登录持续3S界面
 */
public class WelcomeView extends BaseLinearLayout {

    /** 自动登录倒计时秒数 */
    private TextView tvCountdown, tvWelcome;
    /** 登录和切换 */
    private BaseButton btnLogin, btnSwitch;

    public WelcomeView(Context context) {
        super(context);
    }

    @Override
    public void initView() {
        // LOGO_WELCOME gives the icon width as a fraction of the screen width, and the entry at
        // index + 2 gives height as a fraction of that width.
        int width = (int) (mScreenWidth * Constants.ViewSize.LOGO_WELCOME[index]);
        int height = (int) (width * Constants.ViewSize.LOGO_WELCOME[index + 2]);

        ImageView icon = new ImageView(mContext);
        // The drawable name comes from EfunHelper.getIcon and is resolved to a resource id by
        // name.
        icon.setBackgroundResource(EfunResourceUtil.findDrawableIdByName(mContext, EfunHelper.getIcon(mContext)));
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(width, height);

        if (isPortrait) {
            // Portrait layouts leave twice the text size above the icon; landscape leaves one text
            // size.
            layoutParams.topMargin = (int) (mTextSize * 2);
        } else {
            layoutParams.topMargin = (int) (mTextSize);
        }

        EfunLogUtil.logI("====== >mScreenWidth = " + mScreenWidth + "  ,mScreenHeight = " + mScreenHeight + " ,mScreenHeight/mScreenWidth = "
                + mScreenHeight * 1.0 / mScreenWidth);
        container.addView(icon, layoutParams);

        tvWelcome = new TextView(mContext);
        String welcomeMember = String.format(getString("welcome_member"), "xxxxxxxxx");
        tvWelcome.setText(welcomeMember);
        tvWelcome.setTextColor(mContext.getResources().getColor(EfunResourceUtil.findColorIdByName(mContext, "ui_text_welcome")));
        tvWelcome.setTextSize(TypedValue.COMPLEX_UNIT_PX, mTextSize);
        layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        // The gap above the welcome line depends on the height-to-width ratio: 1080 by 1920 gives
        // 1.78 and one text size, while 1920 by 1080 gives 0.5625 and two text sizes.
        if (mScreenHeight * 1.0 / mScreenWidth >= 0.75) {
            layoutParams.topMargin = (int) (mTextSize);
        } else {
            layoutParams.topMargin = (int) (mTextSize * 2);
        }
        layoutParams.leftMargin = layoutParams.rightMargin = (int) (mTextSize);
        layoutParams.gravity = Gravity.CENTER_HORIZONTAL;
        container.addView(tvWelcome, layoutParams);

        tvCountdown = new TextView(mContext);

        // The countdown starts from the fixed value 3 here; later updates go through
        // getTvCountdown.
        String text = String.format(getString("autologin_soon"), 3);
        SpannableString builder = new SpannableString(text);
        tvCountdown.setTextColor(mContext.getResources().getColor(EfunResourceUtil.findColorIdByName(mContext, "ui_text_aulogin_soon")));
        // The span covers the last three characters of the formatted text, from length - 3 to
        // length; text shorter than three characters gives a negative start and setSpan throws.
        builder.setSpan(new ForegroundColorSpan(mContext.getResources().getColor(EfunResourceUtil.findColorIdByName(mContext, "ui_text_countdown_number"))),
                builder.length() - 3, builder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        tvCountdown.setText(builder);
        tvCountdown.setTextSize(TypedValue.COMPLEX_UNIT_PX, (float) (mTextSize * 0.8));

        layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.topMargin = (int) (mTextSize);
        container.addView(tvCountdown, layoutParams);

        LinearLayout btnContainer = new LinearLayout(mContext);
        btnContainer.setContentDescription("btnLayout");
        layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.topMargin = (int) (mTextSize);
        // Portrait stacks the two buttons vertically; landscape puts them side by side in one row.
        if (isPortrait) {
            btnContainer.setOrientation(LinearLayout.VERTICAL);
        } else {
            btnContainer.setOrientation(LinearLayout.HORIZONTAL);
        }
        container.addView(btnContainer, layoutParams);


        //按钮尺寸
        width = (int) (mScreenWidth * Constants.ViewSize.BUTTON_LOGIN[index]);
        // BUTTON_LOGIN follows the same layout as the other size tables: width ratio at index,
        // height-to-width ratio at index + 2.
        height = (int) (width * Constants.ViewSize.BUTTON_LOGIN[index + 2]);

        //处理页面按钮
        btnLogin = new BaseButton(mContext, false, true);
        btnLogin.setContentDescription("btnLogin");
        btnLogin.getTv().setText(getString("btn_login_immediately"));
        btnLogin.setTextColorSign(4);

        // The third argument is a layout weight of 1, and this same params object is passed to the
        // switch button below.
        layoutParams = new LinearLayout.LayoutParams(width, height, 1);
        btnContainer.addView(btnLogin, layoutParams);


        btnSwitch = new BaseButton(mContext, false, true);
        btnSwitch.setContentDescription("btnSwitch");
        btnSwitch.getTv().setText(getString("btn_switch_account"));
        btnSwitch.setTextColorSign(4);
        // The extra gap goes on the axis the buttons are stacked along: top margin in portrait,
        // left margin in landscape.
        if (isPortrait) {
            layoutParams.topMargin = (int) (mTextSize);
        } else {
            layoutParams.leftMargin = (int) (mTextSize);
        }
        btnContainer.addView(btnSwitch, layoutParams);

    }

    public TextView getTvCountdown() {
        return tvCountdown;
    }

    public TextView getTvWelcome() {
        return tvWelcome;
    }

    public BaseButton getBtnLogin() {
        return btnLogin;
    }

    public BaseButton getBtnSwitch() {
        return btnSwitch;
    }
}
