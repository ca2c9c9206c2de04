/*
 * Lays out a user-agreement screen: a web view on top and, below it, a row holding a confirm
 * button on the left and a cancel button on the right, all inside the background container from
 * BaseLinearLayout. Nothing is loaded into the web view here; callers get it and both buttons
 * through the getters to load content and handle clicks.
 */
package com.talnora.os.ui.view;

import android.content.Context;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.talnora.core.component.EfunWebView;
import com.talnora.os.ui.view.base.BaseButton;
import com.talnora.os.ui.view.base.BaseLinearLayout;
import com.talnora.os.utils.Constants;

/**
 * 用户协议展示界面
 */
public class UserAgreementView extends BaseLinearLayout {

    private EfunWebView webView;
    private BaseButton btnOk, btnCancel;


    public UserAgreementView(Context context) {
        super(context);
    }

    @Override
    public void initView() {

        //处理按钮尺寸
        int btnWidth = (int) (mScreenWidth * Constants.ViewSize.BUTTON_PROBLEM[index]);
        // The height comes from the truncated width times the height ratio at index + 2 of the
        // same table.
        int btnHeight = (int) (btnWidth * Constants.ViewSize.BUTTON_PROBLEM[index + 2]);

        // The web view takes 93% of the container width and 85% (portrait) or 75% (landscape) of
        // its height; a 1000 by 600 landscape container gives 930 by 450.
        int webViewWidth = (int) (containerWidth * 0.93);
        int webviewHeight = isPortrait ? (int) (containerHeight * 0.85) : (int) (containerHeight * 0.75);

        //加载WebView和按钮

        webView = new EfunWebView(mContext);
        // A wide viewport with overview mode makes the page lay out at its declared viewport width
        // and zoom out to fit the web view.
        webView.getSettings().setUseWideViewPort(true);
        webView.getSettings().setLoadWithOverviewMode(true);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(webViewWidth, webviewHeight);
        layoutParams.topMargin = (int) (mTextSize * 0.8);
        container.addView(webView, layoutParams);

        RelativeLayout btnContainer = new RelativeLayout(mContext);
        // The row fills whatever space the container has left under the web view, so the buttons
        // sit at the row's top edge.
        layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        // The inner cast truncates the text size before halving it: 43.2 becomes 43, then 21.5,
        // then 21.
        layoutParams.topMargin = (int) ((int) mTextSize * 0.5);
        container.addView(btnContainer, layoutParams);

        btnOk = new BaseButton(mContext, false, true);
        btnOk.getTv().setText(getString("btn_ok"));
        RelativeLayout.LayoutParams relativeLayoutParams = new RelativeLayout.LayoutParams(btnWidth, btnHeight);
        relativeLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        // Each button sits 10% of the container width in from its own edge, mirroring the other
        // button.
        relativeLayoutParams.leftMargin = (int) (containerWidth * 0.1);
        btnContainer.addView(btnOk, relativeLayoutParams);

        btnCancel = new BaseButton(mContext, false, true);
        btnCancel.getTv().setText(getString("btn_cancel"));
        relativeLayoutParams = new RelativeLayout.LayoutParams(btnWidth, btnHeight);
        relativeLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        relativeLayoutParams.rightMargin = (int) (containerWidth * 0.1);
        btnContainer.addView(btnCancel, relativeLayoutParams);

    }

    public EfunWebView getWebView() {
        return webView;
    }

    public BaseButton getBtnOk() {
        return btnOk;
    }

    public BaseButton getBtnCancel() {
        return btnCancel;
    }
}
