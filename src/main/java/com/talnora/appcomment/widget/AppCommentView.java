/*
 * Builds a full-size web view with close and back image buttons laid over its top corners, sized
 * from the screen metrics. The buttons are created here without images or listeners, and callers
 * reach all three views through the getters.
 */
package com.talnora.appcomment.widget;

import android.content.Context;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.talnora.appcomment.utils.EfunHelper;

public class AppCommentView extends RelativeLayout {

    private WebView webView;
    private ImageView ivClose;
    private Context mContext;
    private int mScreenHeight = 0;
    private int mScreenWidth = 0;
    private int closeWidth = 0;
    private ImageView ivBack;

    public AppCommentView(Context context) {
        super(context);
        this.mContext = context;
        init();
    }

    private void init() {
        // The context must be an Activity, because EfunHelper.getInstance casts it in order to
        // read its display.
        mScreenHeight = EfunHelper.getInstance(mContext).getPxHeight();
        mScreenWidth = EfunHelper.getInstance(mContext).getPxWidth();
        // Either branch takes 9% of the shorter side, so a 1080 by 1920 portrait screen gives
        // (int) 97.2 = 97 px.
        if(EfunHelper.getInstance(mContext).isPortrait()){
            closeWidth = (int) (mScreenWidth * 0.09);
        }else {
            closeWidth = (int) (mScreenHeight * 0.09);
        }
        // The margin uses 1.5% of the height in both orientations, so a height of 1920 gives 28
        // px.
        int leftMargin = (int) (mScreenHeight * 0.015);
        //初始化WebView
        webView = new CustomWebView(mContext);
        LayoutParams wvParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        // The page is added first so that the two buttons, added later, draw above it.
        addView(webView,wvParams);
        //添加关闭按钮
        ivClose = new ImageView(mContext);
        LayoutParams associate_close_iv_params = new LayoutParams(closeWidth, closeWidth);
        associate_close_iv_params.addRule(ALIGN_PARENT_RIGHT);
        associate_close_iv_params.rightMargin = leftMargin;
        associate_close_iv_params.topMargin = leftMargin;
        addView(ivClose, associate_close_iv_params);

        //添加返回按钮
        ivBack = new ImageView(mContext);
        LayoutParams back_params = new LayoutParams(closeWidth, closeWidth);
        // With no horizontal rule, the back button sits at the left edge, opposite the close
        // button.
        back_params.addRule(ALIGN_PARENT_TOP);
        back_params.leftMargin = leftMargin;
        back_params.topMargin = leftMargin;
        addView(ivBack,back_params);
    }

    public ImageView getIvClose() {
        return ivClose;
    }

    public WebView getWebView() {
        return webView;
    }

    public ImageView getIvBack() {
        return ivBack;
    }
}
