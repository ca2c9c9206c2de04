/*
 * Provides the common setup for full-screen layouts: it reads screen size, orientation and
 * language from the shared helpers, derives the text size and orientation index, and adds a
 * centred background container sized from the BACKGROUND table. Subclasses fill that container in
 * initView, which the constructor calls as its last step. The helper methods look up strings and
 * drawables by name.
 */
package com.talnora.os.ui.view.base;

import android.content.Context;
import android.view.Gravity;
import android.widget.LinearLayout;

import com.talnora.core.res.EfunResConfiguration;
import com.talnora.core.tools.EfunResourceUtil;
import com.talnora.os.utils.Constants;
import com.talnora.os.utils.EfunHelper;
import com.talnora.os.utils.EfunUIHelper;

public abstract class BaseLinearLayout extends LinearLayout {

    protected Context mContext;
    protected EfunUIHelper efunUIHelper;
    protected int mScreenWidth, mScreenHeight;
    protected boolean isPortrait;
    /**
     * Static, so it is shared by all instances and rewritten each time any subclass is
     * constructed.
     */
    public static float mTextSize;
    protected int index, containerWidth, containerHeight;
    protected String language;
    protected LinearLayout container;

    public BaseLinearLayout(Context context) {
        super(context);
        init(context);
    }

    private void init(Context context) {

        mContext = context;
        efunUIHelper = EfunUIHelper.getInstance(mContext);
        mScreenWidth = efunUIHelper.getPxWidth();
        mScreenHeight = efunUIHelper.getPxHeight();
        isPortrait = efunUIHelper.isPortrait();
        language = EfunResConfiguration.getSDKLanguage(mContext).toLowerCase();
        // Text size is 4% of the width in portrait and of the height in landscape, e.g. a 1080 px
        // portrait width gives 43.2.
        mTextSize = (isPortrait ? mScreenWidth : mScreenHeight) * 0.04f;
        // Index 0 means landscape and 1 portrait; size tables keep their width ratios at index and
        // height-to-width ratios at index + 2.
        index = isPortrait ? 1 : 0;

        setGravity(Gravity.CENTER);

        // Entry order matches the orientation index, so the background drawable name ends in
        // landscape for 0 and portrait for 1.
        String[] orientation = new String[]{"landscape", "portrait"};

        container = new LinearLayout(mContext);
        container.setGravity(Gravity.CENTER_HORIZONTAL);
        container.setOrientation(LinearLayout.VERTICAL);
        containerWidth = (int) (mScreenWidth * Constants.ViewSize.BACKGROUND[index]);
        containerHeight = (int) (containerWidth * Constants.ViewSize.BACKGROUND[index + 2]);
        int drawable = EfunResourceUtil.findDrawableIdByName(context, "efun_ui_bg_" + orientation[index]);
        container.setBackgroundResource(drawable);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(containerWidth, containerHeight);
        addView(container, layoutParams);

        // initView runs inside the superclass constructor, before subclass field initializers, so
        // subclass view fields set there must have no initializers of their own or they would be
        // overwritten.
        initView();

    }

    /**
     * 初始化各界面
     */
    public abstract void initView();

    public String getString(String name) {
        return EfunHelper.getString(mContext, name);
    }

    public int getDrawable(String name) {
        return EfunResourceUtil.findDrawableIdByName(mContext, name);
    }


}
