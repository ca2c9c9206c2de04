/*
 * Builds a login screen in code: a game logo, a row of large login buttons, a row of small
 * third-party buttons, a divider and a help button. Both button rows come from the same list of
 * login-order beans: entries with order at most MAIN_LOGIN_BUTTON_COUNT become large buttons, and
 * the rest become small ones. Screen orientation decides the arrangement. Portrait stacks
 * everything vertically; landscape puts the small-button row and the help button side by side in
 * one relative layout under a divider. Both mac buttons are shown or hidden from the stored first
 * login type and the mac bind state. Each created button is kept in a field and returned by its
 * getter, which stays null when its login type was not built.
 */
package com.talnora.os.ui.view;

import android.content.Context;
import android.graphics.Color;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.talnora.core.db.EfunDatabase;
import com.talnora.core.tools.EfunLogUtil;
import com.talnora.core.tools.EfunResourceUtil;
import com.talnora.os.bean.LoginOrderBean;
import com.talnora.os.bean.MacBindInfo;
import com.talnora.os.control.ProxyManager;
import com.talnora.os.ui.view.base.BaseButton;
import com.talnora.os.ui.view.base.BaseLinearLayout;
import com.talnora.os.ui.view.base.BaseLoginButton;
import com.talnora.os.ui.view.base.ZoomImageView;
import com.talnora.os.ui.view.base.ZoomTextView;
import com.talnora.os.utils.Constants;
import com.talnora.os.utils.EfunHelper;
import com.talnora.os.utils.EfunLoginUtils;

import java.util.List;

/**
 * 登录页面
 */
public class IndexView extends BaseLinearLayout {

    /**
     * 主登录按钮的数量，order 不大于此值的登录方式显示在主登录区域
     */
    private static int MAIN_LOGIN_BUTTON_COUNT = 3;


    /**
     * 主登录Mac登录
     */
    private BaseLoginButton btnMacLogin;
    /**
     * 主登录的手机登录
     */
    private BaseLoginButton btnPhoneLogin;
    /**
     * 主登录efun登陆
     */
    private BaseLoginButton btnEfunLogin;
    /**
     * 主登录Facebook登陆
     */
    private BaseLoginButton btnFbLogin;
    /**
     * 主登录Twitter登陆
     */
    private BaseLoginButton btnTwitterLogin;
    /**
     *  主登录Google登陆
     */
    private BaseLoginButton btnGoogleLogin;
    /**
     * 主登录VK登陆
     */
    private BaseLoginButton btnVkLogin;

    /**
     * 主登录华为登陆
     */
    private BaseLoginButton btnHmsLogin;

    /**
     * Facebook登录按钮
     */
    private TextView btnFb;
    /**
     * Twitter登录按钮
     */
    private ImageView btnTwitter;
    /**
     * Google登录按钮
     */
    private TextView btnGoogle;
    /**
     * VK登录按钮
     */
    private ImageView btnVk;
    /**
     * FAQ按钮
     */
    private BaseButton btnProblem;

    /**
     * 小图标 mac 登录
     */
    private ImageView btnMac;

    /**
     * 小图标 efun 登录
     */
    private ImageView btnEfun;

    /**
     * 小图标 手机 登录
     */
    private ImageView   btnPhone;

    /**
     * Only passes the context to the base layout; this class builds no views here. Every button
     * field stays null until initView runs.
     */
    public IndexView(Context context) {
        super(context);
    }

    @Override
    public void initView() {

        // Sizes come from per-layout tables in Constants.ViewSize. Slot index is a width fraction
        // of the screen, and slot index + 2 is the height-to-width ratio. For example, a screen
        // 1080 wide with fraction 0.5 and ratio 0.4 gives a 540 x 216 logo.
        int logoWidth = (int) ((double) mScreenWidth * Constants.ViewSize.LOGO_INDEX[index]);
        int logoHeight =(int) ((double)logoWidth * Constants.ViewSize.LOGO_INDEX[index + 2]);

        //游戏logo
        String  iconName        = EfunHelper.getIcon(mContext);
        // The drawable is looked up by name, so the icon must exist as a drawable resource under
        // the name that EfunHelper returns for this context.
        int     logoResId       = EfunResourceUtil.findDrawableIdByName(mContext, iconName);
        ImageView logoImageView = new ImageView(mContext);
        logoImageView.setContentDescription("logo");
        logoImageView.setImageResource(logoResId);
        LayoutParams logoLP = new LayoutParams(logoWidth, logoHeight);
        // Portrait has more vertical room, so the logo sits two text heights down; landscape uses
        // one.
        if (isPortrait) {
            logoLP.topMargin = (int) (2 * mTextSize);
        } else {
            logoLP.topMargin = (int) (mTextSize);
        }
        container.addView(logoImageView, logoLP);

        //主登录按钮
        LinearLayout mainLoginContainer = new LinearLayout(mContext);
        mainLoginContainer.setOrientation(HORIZONTAL);
        // One WRAP_CONTENT params object positions the whole main-button row. The horizontal
        // spacing between buttons is set per button in initMainLoginView.
        LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        // The gap above the main row shrinks from 4 text heights in portrait to 1.5 in landscape,
        // and to 1 in landscape multi-window mode. The multi-window check is made only in the
        // landscape branch.
        if (isPortrait) {
            lp.topMargin = (int) (4 * mTextSize);
        } else {
            lp.topMargin = (int) (1.5 * mTextSize);
            // 窗口模式下登录界面压缩
            if (ProxyManager.getInstance().isInMultiWindowMode()) {
                lp.topMargin = (int)(mTextSize);
            }
        }
        container.addView(mainLoginContainer, lp);

        //初始化主登录视图
        initMainLoginView(mainLoginContainer);

        //第三方登录、分割线和FAQ
        if(isPortrait){

            // In portrait the small-button row goes straight into the main container, so
            // initThirdLoginView must build LinearLayout params in this branch.
            initThirdLoginView(container);

            // The divider container uses the divider table's width fraction. Both the divider line
            // and the help button beneath it are therefore limited to that width.
            int leftRightLineWidth = (int) ((double) mScreenWidth * Constants.ViewSize.DIVIDE_LINE_HORIZONTAL[index]);
            LinearLayout  leftRightLineContainer = new LinearLayout(mContext);
            leftRightLineContainer.setOrientation(LinearLayout.VERTICAL);
            leftRightLineContainer.setGravity(Gravity.CENTER_HORIZONTAL);
            LayoutParams leftRightLineLP = new LayoutParams(leftRightLineWidth, LayoutParams.WRAP_CONTENT);
            leftRightLineLP.topMargin = (int) (mTextSize);
            container.addView(leftRightLineContainer, leftRightLineLP);

            ImageView divideLine = new ImageView(mContext);
            divideLine.setImageResource(EfunResourceUtil.findDrawableIdByName(mContext,
                    "efun_ui_divide_line_horizontal"));
            // With a text size of 30 px, the divider line is 6 px tall.
            int div = (int) (0.2*mTextSize);
            leftRightLineContainer.addView(divideLine, new LayoutParams(LayoutParams.MATCH_PARENT, div));

            //问题button
            int problemW = (int) ((double) mScreenWidth * Constants.ViewSize.BUTTON_PROBLEM[index]);
            int problemH =(int) ((double) problemW * Constants.ViewSize.BUTTON_PROBLEM[index + 2]);
            btnProblem = new BaseButton(mContext,false,false);
            btnProblem.getIv().setImageResource(EfunResourceUtil.findDrawableIdByName(mContext, "efun_ui_question_mark"));
            btnProblem.getTv().setText(getString("btn_problems"));
            LayoutParams problemLP = new LayoutParams(problemW, problemH);
            // Gives 1.5 text heights of space between the divider line and the help button below
            // it.
            problemLP.topMargin=(int)(1.5*mTextSize);
            leftRightLineContainer.addView(btnProblem, problemLP);
        } else {

            //分割线
            int topBottomLineWidth = (int) ((double) mScreenWidth * Constants.ViewSize.DIVIDE_LINE_HORIZONTAL[index]);  //计算分割线宽度
            RelativeLayout topBottomContainer = new RelativeLayout(mContext);               //第三方+FAQ
            topBottomContainer.setGravity(Gravity.CENTER_HORIZONTAL);
            LayoutParams topBottomLP = new LayoutParams(topBottomLineWidth, LayoutParams.MATCH_PARENT);
            topBottomLP.topMargin = (int) (mTextSize);
            if (ProxyManager.getInstance().isInMultiWindowMode()) {
                // mTextSize is truncated before halving, so 25.6 becomes 25, then 12.5, then a 12
                // px margin.
                topBottomLP.topMargin = (int)(0.5 * (int) mTextSize);
            }
            container.addView(topBottomContainer, topBottomLP);

            ImageView divideLine = new ImageView(mContext);
            // The divider gets a generated id so it is identifiable inside the RelativeLayout.
            divideLine.setId(generateViewId());
            divideLine.setImageResource(EfunResourceUtil.findDrawableIdByName(mContext, "efun_ui_divide_line_horizontal"));
            // The landscape divider is half as thick as the portrait one: 0.1 instead of 0.2 text
            // heights.
            RelativeLayout.LayoutParams divideLineLP = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT,(int) (0.1 * mTextSize));
            topBottomContainer.addView(divideLine, divideLineLP);



            // An inner relative layout, centred vertically, holds the small-button row and the
            // help button. This lets the help button align to the right edge on the same line as
            // the small buttons.
            RelativeLayout thirdRel = new RelativeLayout(mContext);
            RelativeLayout.LayoutParams relParam = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.WRAP_CONTENT);
            relParam.addRule(RelativeLayout.CENTER_VERTICAL);
            topBottomContainer.addView(thirdRel, relParam);

            // thirdRel is a RelativeLayout, so initThirdLoginView must use RelativeLayout params
            // in landscape for its CENTER_VERTICAL rule to apply.
            initThirdLoginView(thirdRel);

            int problemW = (int) ((double) mScreenWidth * Constants.ViewSize.BUTTON_PROBLEM[index]);
            int problemH =(int) ((double) problemW * Constants.ViewSize.BUTTON_PROBLEM[index + 2]);
            btnProblem = new BaseButton(mContext,false,false);
            btnProblem.getIv().setImageResource(EfunResourceUtil.findDrawableIdByName(mContext, "efun_ui_question_mark"));
            btnProblem.getTv().setText(getString("btn_problems"));
            RelativeLayout.LayoutParams problemLP = new RelativeLayout.LayoutParams(problemW, problemH);
            // Pinned to the right edge and centred vertically, so the help button sits over the
            // right end of the small-button row.
            problemLP.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            problemLP.addRule(RelativeLayout.CENTER_VERTICAL);
            problemLP.topMargin=(int)(mTextSize*0.5);
            thirdRel.addView(btnProblem, problemLP);
        }
    }

    /**
     * 初始化主登录区域视图
     * @param mainLoginContainer 主登录ViewGroup
     */
    private void initMainLoginView(ViewGroup mainLoginContainer) {
        //前三个按钮位置不确定,需要从LoginUtil中获取LoginOrderBean集合，根据order字段确定
        List<LoginOrderBean> loginOrderBeans = EfunLoginUtils.getInstance().getLoginOrderBeans();

        // This single params object is passed to every non-final button. Its right margin of 1.2
        // text heights is what spaces the large buttons apart.
        LayoutParams     btnLP     = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        btnLP.rightMargin = (int) (mTextSize * 1.2);

        for(int i =0;i<loginOrderBeans.size();i++){
            if(loginOrderBeans.get(i).getOrder() <= MAIN_LOGIN_BUTTON_COUNT){
                //查看下一个按钮是否是将要横向排版的
                boolean isHorizontal = (i+1 < loginOrderBeans.size() && loginOrderBeans.get(i+1).getOrder() > MAIN_LOGIN_BUTTON_COUNT) ? true : false;
                switch (loginOrderBeans.get(i).getLogintype()){
                    case "efun":
                        /*初始化  efun登陆  按钮*/
                        btnEfunLogin = new BaseLoginButton(mContext);
                        btnEfunLogin.getImg().setImageResource(EfunResourceUtil.findDrawableIdByName(mContext, "efun_ui_big_member"));
                        btnEfunLogin.getTv().setText(getString("efun_login"));
                        if(isHorizontal){
                            mainLoginContainer.addView(btnEfunLogin);
                        }else{
                            mainLoginContainer.addView(btnEfunLogin,btnLP);
                        }
                        break;
                    case "mac":
                        /*初始化  MAC登录按钮*/
                        btnMacLogin = new BaseLoginButton(mContext);
                        btnMacLogin.getImg().setImageResource(EfunResourceUtil.findDrawableIdByName(mContext, "efun_ui_big_mac"));
                        btnMacLogin.getTv().setText(getString("mac_login"));
                        if(isHorizontal){
                            mainLoginContainer.addView(btnMacLogin);
                        }else{
                            mainLoginContainer.addView(btnMacLogin,btnLP);
                        }
                        // Visibility is set after the button is added, so a hidden mac button
                        // stays in the row as GONE and takes no space.
                        HideMacLoginSwitch(btnMacLogin);
                        break;
                    case "phonelogin":
                        btnPhoneLogin = new BaseLoginButton(mContext);
                        btnPhoneLogin.getImg().setImageResource(EfunResourceUtil.findDrawableIdByName(mContext, "efun_ui_big_phone"));
                        btnPhoneLogin.getTv().setText(getString("phone_login"));
                        if(isHorizontal){
                            mainLoginContainer.addView(btnPhoneLogin);
                        }else{
                            mainLoginContainer.addView(btnPhoneLogin,btnLP);
                        }
                        break;
                    case "fb":
                        /* 初始化 FB 登陆按钮*/
                        btnFbLogin = new BaseLoginButton(mContext);
                        btnFbLogin.getImg().setImageResource(EfunResourceUtil.findDrawableIdByName(mContext, "efun_ui_big_fb"));
                        btnFbLogin.getTv().setText(getString("fb_login"));
                        if(isHorizontal){
                            mainLoginContainer.addView(btnFbLogin);
                        }else{
                            mainLoginContainer.addView(btnFbLogin,btnLP);
                        }
                        break;
                    case "twitter":
                        /*初始化 twitter 登录按钮*/
                        btnTwitterLogin = new BaseLoginButton(mContext);
                        btnTwitterLogin.getImg().setImageResource(EfunResourceUtil.findDrawableIdByName(mContext, "efun_ui_big_twitter"));
                        btnTwitterLogin.getTv().setText(getString("twitter_login"));
                        if(isHorizontal){
                            mainLoginContainer.addView(btnTwitterLogin);
                        }else{
                            mainLoginContainer.addView(btnTwitterLogin,btnLP);
                        }

                        break;
                    case "vk":
                        /*初始化 vk 登录按钮*/
                        btnVkLogin = new BaseLoginButton(mContext);
                        btnVkLogin.getImg().setImageResource(EfunResourceUtil.findDrawableIdByName(mContext, "efun_ui_big_vk"));
                        btnVkLogin.getTv().setText(getString("vk_login"));
                        if(isHorizontal){
                            mainLoginContainer.addView(btnVkLogin);
                        }else{
                            mainLoginContainer.addView(btnVkLogin,btnLP);
                        }
                        break;
                    case "google":
                        /*初始化 Google 登录按钮*/
                        btnGoogleLogin = new BaseLoginButton(mContext);
                        // Uses the same drawable name as the small Google badge, not a "big"
                        // variant.
                        btnGoogleLogin.getImg().setImageResource(EfunResourceUtil.findDrawableIdByName(mContext, "efun_ui_google"));
                        btnGoogleLogin.getTv().setText(getString("google"));
                        if(isHorizontal){
                            mainLoginContainer.addView(btnGoogleLogin);
                        }else{
                            mainLoginContainer.addView(btnGoogleLogin,btnLP);
                        }
                        break;
                    case "hms":
                        //华为登录
                        /**初始化  hms登陆  按钮*/
                        btnHmsLogin = new BaseLoginButton(mContext);
                        btnHmsLogin.getImg().setImageResource(EfunResourceUtil.findDrawableIdByName(mContext, "efun_ui_big_hms"));
                        btnHmsLogin.getTv().setText(getString("hms_login"));
                        if(isHorizontal){
                            mainLoginContainer.addView(btnHmsLogin);
                        }else{
                            mainLoginContainer.addView(btnHmsLogin,btnLP);
                        }
                        break;
                    // An unrecognised type logs an error that includes the type and adds no view.
                    // Its order still counts toward the isHorizontal check on the entry before it.
                    default:
                        EfunLogUtil.logE("\u65e0\u6cd5\u8bc6\u522b\u7684\u7b2c\u4e09\u65b9\u65b9\u5f0f\uff1a"+loginOrderBeans.get(i).getLogintype());
                }

            }
        }


    }

    /**
     * 初始化第三方登录方式视图
     * @param layout 第三方登录方式 ViewGroup
     */
    private void initThirdLoginView(ViewGroup layout) {
        // The small buttons share one size derived from the BUTTON_FB_LOGIN table: a width
        // fraction of the screen, then a height ratio from slot index + 2.
        int buttonWidth = (int) ((double) mScreenWidth * Constants.ViewSize.BUTTON_FB_LOGIN[index]);
        int buttonHeight = (int) ((double) buttonWidth * Constants.ViewSize.BUTTON_FB_LOGIN[index + 2]);

        /*第三方登录按钮*/
        LinearLayout thirdLayout = new LinearLayout(mContext);
        thirdLayout.setOrientation(LinearLayout.HORIZONTAL);
        thirdLayout.setGravity(Gravity.CENTER_VERTICAL);
        //layout.addView（）竖屏 param 使用 LinearLayout.LayoutParams, 横屏使用 RelativeLayout.LayoutParams
        ViewGroup.MarginLayoutParams param;
        // The params class must match the parent passed in: a LinearLayout in portrait and a
        // RelativeLayout in landscape. The row is half a text height taller than a button, which
        // leaves vertical slack around the centred buttons.
        if(isPortrait){
            param = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, (int) (buttonHeight + mTextSize*0.5));
            ((LinearLayout.LayoutParams)param).topMargin = (int) (mTextSize * 4);
        } else {
            param = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, (int) (buttonHeight + mTextSize*0.5));
            ((RelativeLayout.LayoutParams)(param)).addRule(RelativeLayout.CENTER_VERTICAL);
        }
        layout.addView(thirdLayout, param);

        /*非第一个的小图标按钮*/
        LinearLayout.LayoutParams fb_param = new LinearLayout.LayoutParams(buttonWidth, buttonHeight);
        fb_param.rightMargin = (int) (mTextSize*0.5);

        /*第一个小图标按钮*/
        LinearLayout.LayoutParams last_btn_Param = new LinearLayout.LayoutParams(buttonWidth, buttonHeight);
        last_btn_Param.leftMargin = (int) (mTextSize*0.5);
        last_btn_Param.rightMargin = (int) (mTextSize*0.5);


        // The Facebook and Google labels both use this one params object. A left margin set on it
        // by whichever label comes first therefore also applies to the other.
        LinearLayout.LayoutParams google_param = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, buttonHeight);
        google_param.rightMargin = (int) (mTextSize*0.5);


        //剩余的三方按钮
        List<LoginOrderBean> loginOrderBeans = EfunLoginUtils.getInstance().getLoginOrderBeans();
        // Despite its name, the flag is true until the first small button has been added. It then
        // selects the "first button" params or margin, and every path that adds a view clears it.
        boolean isLastBtn=true;
        for (int i = 0;i<loginOrderBeans.size();i++){

            if(loginOrderBeans.get(i).getOrder()>MAIN_LOGIN_BUTTON_COUNT){

                switch (loginOrderBeans.get(i).getLogintype()){
                    case "fb":
                        if(isLastBtn){
                            google_param.leftMargin = (int) (mTextSize*0.3);
                        }
                        btnFb = new ZoomTextView(mContext);
                        btnFb.setGravity(Gravity.CENTER);
                        btnFb.setText("Login with Facebook");
                        // Label text is sized in raw pixels at 0.8 text heights. It does not scale
                        // with the user's font setting.
                        btnFb.setTextSize(TypedValue.COMPLEX_UNIT_PX,(float) (mTextSize * 0.8));
                        btnFb.setTextColor(Color.WHITE);

                        TextPaint textPaint = btnFb.getPaint();
                        // Fake bold draws a heavier stroke with the paint, so no bold typeface
                        // resource is needed.
                        textPaint.setFakeBoldText(true);

                        btnFb.setBackgroundResource(EfunResourceUtil.findDrawableIdByName(mContext, "efun_ui_facebook"));

                        thirdLayout.addView(btnFb, google_param);
                        isLastBtn=false;
                        break;
                    case "twitter":
                        btnTwitter = new ZoomImageView(mContext);
                        btnTwitter.setContentDescription("twitter");
                        // Sets the view's top position directly. The parent's next layout pass
                        // assigns the position again.
                        btnTwitter.setTop(0);
                        btnTwitter.setBackgroundResource(EfunResourceUtil.findDrawableIdByName(mContext, "efun_ui_small_twitter"));
                        if(isLastBtn){
                            thirdLayout.addView(btnTwitter,last_btn_Param);
                            isLastBtn=false;
                        }else{
                            thirdLayout.addView(btnTwitter,fb_param);
                        }
                        break;
                    case "google":
                        // Unlike the Facebook case, the flag is cleared only inside this branch.
                        // The later unconditional clear is therefore not needed.
                        if(isLastBtn){
                            google_param.leftMargin = (int) (mTextSize *0.3);
                            isLastBtn=false;
                        }
                        btnGoogle = new ZoomTextView(mContext);
                        btnGoogle.setGravity(Gravity.CENTER);
                        btnGoogle.setText(getString("google"));
                        btnGoogle.setTextSize(TypedValue.COMPLEX_UNIT_PX,(float) (mTextSize * 0.8));
                        btnGoogle.setTextColor(Color.WHITE);

                        TextPaint googleTextPaint = btnGoogle.getPaint();
                        googleTextPaint.setFakeBoldText(true);

                        btnGoogle.setBackgroundResource(EfunResourceUtil.findDrawableIdByName(mContext, "efun_ui_google"));

                        thirdLayout.addView(btnGoogle, google_param);
                        break;

                    case "vk":
                        btnVk = new ZoomImageView(mContext);
                        btnVk.setContentDescription("vk");
                        btnVk.setTop(0);
                        btnVk.setBackgroundResource(EfunResourceUtil.findDrawableIdByName(mContext, "efun_ui_small_vk"));
                        if(isLastBtn){
                            thirdLayout.addView(btnVk,last_btn_Param);
                            isLastBtn=false;
                        }else{
                            thirdLayout.addView(btnVk,fb_param);
                        }
                        break;
                    case "mac":
                        btnMac = new ZoomImageView(mContext);
                        btnMac.setContentDescription("mac");
                        btnMac.setTop(0);
                        btnMac.setBackgroundResource(EfunResourceUtil.findDrawableIdByName(mContext, "efun_ui_small_mac"));
                        if(isLastBtn){
                            thirdLayout.addView(btnMac,last_btn_Param);
                            isLastBtn=false;
                        }else{
                            thirdLayout.addView(btnMac,fb_param);
                        }
                        // The small mac button follows the same visibility rule as the large one,
                        // so whichever region holds the mac entry is hidden or shown alike.
                        HideMacLoginSwitch(btnMac);
                        break;
                    case "efun":
                        btnEfun = new ZoomImageView(mContext);
                        btnEfun.setContentDescription("efun");
                        btnEfun.setTop(0);
                        btnEfun.setBackgroundResource(EfunResourceUtil.findDrawableIdByName(mContext, "efun_ui_small_member"));
                        if(isLastBtn){
                            thirdLayout.addView(btnEfun,last_btn_Param);
                            isLastBtn=false;
                        }else{
                            thirdLayout.addView(btnEfun,fb_param);
                        }
                        break;
                    case "phonelogin":
                        btnPhone = new ZoomImageView(mContext);
                        btnPhone.setContentDescription("phone");
                        btnPhone.setTop(0);
                        btnPhone.setBackgroundResource(EfunResourceUtil.findDrawableIdByName(mContext, "efun_ui_small_phone"));
                        if(isLastBtn){
                            thirdLayout.addView(btnPhone,last_btn_Param);
                            isLastBtn=false;
                        }else{
                            thirdLayout.addView(btnPhone,fb_param);
                        }
                        break;
                    default:
                        EfunLogUtil.logE("\u65e0\u6cd5\u8bc6\u522b\u7684\u7b2c\u4e09\u65b9\u65b9\u5f0f\uff1a"+loginOrderBeans.get(i).getLogintype());
                        // The flag is cleared even though nothing was added. An icon button that
                        // follows an unrecognised type therefore gets the non-first params, with
                        // no left margin.
                        isLastBtn=false;
                }
            }
        }

    }



    /**
     * 根据首次登录方式和mac绑定状态决定mac登录按钮是否显示
     */
    private void HideMacLoginSwitch(View view) {

        String firstLoginType = EfunDatabase.getSimpleString(mContext, "Efun.db", "first_login_type");


        if (!TextUtils.isEmpty(firstLoginType)) {
            if ("mac".equals(firstLoginType)) {
                MacBindInfo macBindInfo = ProxyManager.getInstance().getMacBindInfo();
                if (macBindInfo != null && macBindInfo.isHasBound()) {
                    view.setVisibility(GONE);
                } else {
                    view.setVisibility(VISIBLE);
                }
            } else {
                view.setVisibility(GONE);
            }
        } else {
            view.setVisibility(VISIBLE);
        }
    }

    /**
     * Returns null unless a "mac" entry with order at most the main limit was present when
     * initView ran.
     */
    public BaseLoginButton getBtnMacLogin() {
        return btnMacLogin;
    }

    public BaseLoginButton getBtnPhoneLogin() {
        return btnPhoneLogin;
    }

    public BaseLoginButton getBtnEfunLogin() {
        return btnEfunLogin;
    }

    /**
     * Set only when a "fb" entry has an order above the main limit; the large Facebook button has
     * its own getter.
     */
    public TextView getBtnFb() {
        return btnFb;
    }

    public ImageView getBtnTwitter() {
        return btnTwitter;
    }

    public TextView getBtnGoogle() {
        return btnGoogle;
    }

    public ImageView getBtnVk() {
        return btnVk;
    }

    /**
     * Non-null after initView in both orientations, because both branches create the help button.
     */
    public BaseButton getBtnProblem() {
        return btnProblem;
    }

    public BaseLoginButton getBtnFbLogin() {
        return btnFbLogin;
    }

    public BaseLoginButton getBtnGoogleLogin() {
        return btnGoogleLogin;
    }

    public BaseLoginButton getBtnVkLogin() {
        return btnVkLogin;
    }

    public BaseLoginButton getBtnTwitterLogin() {
        return btnTwitterLogin;
    }


    /**
     * Set only for an "hms" entry in the main region; initThirdLoginView has no case for that
     * type.
     */
    public BaseLoginButton getBtnHmsLogin() {
        return btnHmsLogin;
    }

    /**
     * Set only when the mac entry falls in the small-button region. The view may exist but be GONE
     * because of HideMacLoginSwitch.
     */
    public ImageView getBtnMac() {
        return btnMac;
    }
    public ImageView getBtnEfun() {
        return btnEfun;
    }

    /**
     * Set only when a "phonelogin" entry has an order above the main limit; otherwise it returns
     * null.
     */
    public ImageView getBtnPhone() {
        return btnPhone;
    }
}
