/*
 * Shows a non-cancelable captcha prompt built entirely in code: a title, a captcha image with a
 * refresh area beside it, an input field, and cancel and confirm buttons. Every size goes through
 * getFp, which scales a 500-unit design width to the shorter screen side. show() opens the dialog,
 * installs the layout on its window and loads the first image from RequestManager.getCaptcha
 * through Glide; the refresh area repeats that request for the same verifyPurpose. Confirm
 * requires non-empty input, closes the dialog and hands the text to the callback, while cancel
 * only closes it.
 */
package com.talnora.os.ui.fragment;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.talnora.core.tools.EfunResourceUtil;
import com.talnora.os.callback.CaptchaDialogCallback;
import com.talnora.os.callback.CaptchaPicCallback;
import com.talnora.os.control.RequestManager;
import com.talnora.os.ui.view.base.BaseButton;
import com.talnora.os.ui.view.base.BaseEditText;
import com.talnora.os.utils.EfunHelper;
import com.talnora.os.utils.EfunUIHelper;

class CaptchaAlertDialog {
    private AlertDialog dialog;
    private Context context;
    private String verifyPurpose;
    /**
     * Shorter screen side in pixels, set in the constructor before initView so getFp has its base.
     */
    private int width = 0;
    private ImageView captchaImg;
    private  RelativeLayout refreshRl;
    private  LinearLayout containerLl;
    private BaseButton renewBtn;
    private CaptchaDialogCallback captchaDialogCallback;

    CaptchaAlertDialog(Context context,String verifyPurpose,CaptchaDialogCallback callback){

        // Taking the minimum keeps sizes the same in portrait and landscape.
        width = Math.min(EfunUIHelper.getInstance(context).getPxWidth(),
                EfunUIHelper.getInstance(context).getPxHeight());
        this.context=context;
        this.verifyPurpose=verifyPurpose;
        this.captchaDialogCallback=callback;

        dialog=new AlertDialog.Builder(context).create();
        // The back key and outside taps cannot close it; only the two buttons do.
        dialog.setCancelable(false);
        // initView must run before the listener below, because it creates refreshRl.
        initView(context);
        refreshRl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Fetches a fresh image for the same verifyPurpose; the image view changes only on
                // success.
                RequestManager.getCaptcha(context, verifyPurpose, new CaptchaPicCallback() {
                    @Override
                    public void onSuccess(byte[] bytes) {
                        Glide.with(context).load(bytes).into(captchaImg);
                    }
                });
            }
        });

    }
    private void initView(final Context context){
        containerLl=new LinearLayout(context);
        containerLl.setOrientation(LinearLayout.VERTICAL);
        //title
        TextView titleTv=new TextView(context);
        titleTv.setText(EfunHelper.getString(context,"toast_empty_verCode"));
        titleTv.setTextSize(TypedValue.COMPLEX_UNIT_PX, getFp(25));
        titleTv.setTextColor(Color.BLACK);
        LinearLayout.LayoutParams titleLp=new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,getFp(30));
        titleLp.gravity=Gravity.CENTER_HORIZONTAL;
        titleLp.topMargin=getFp(20);
        containerLl.addView(titleTv,titleLp);
        //分割线
        ImageView divideIv=new ImageView(context);
        divideIv.setImageResource(EfunResourceUtil.findDrawableIdByName(context,"efun_ui_divide_line_horizontal"));
        divideIv.setScaleType(ImageView.ScaleType.FIT_XY);
        // 0.5 units: with a 1080 px side this is 1080 / 500 × 0.5 = 1.08, truncated to 1 px.
        LinearLayout.LayoutParams divideLp=new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,getFp(0.5f));
        divideLp.topMargin=getFp(18);
        containerLl.addView(divideIv,divideLp);

        //图片及其刷新按钮
        LinearLayout captchaLl=new LinearLayout(context);
        captchaLl.setOrientation(LinearLayout.HORIZONTAL);
         captchaImg=new ImageView(context);
         // 210 units for the image plus 125 for the refresh area fill the 335-unit row.
         LinearLayout.LayoutParams captchaImgLp=new LinearLayout.LayoutParams(getFp(210),getFp(55));
         captchaLl.addView(captchaImg,captchaImgLp);

         refreshRl=new RelativeLayout(context);
        ImageView refreshIv=new ImageView(context);
        refreshIv.setImageResource(EfunResourceUtil.findDrawableIdByName(context, "efun_ui_refresh_efun"));
        RelativeLayout.LayoutParams refreshLp=new RelativeLayout.LayoutParams(getFp(30),getFp(30));
        refreshLp.addRule(RelativeLayout.CENTER_IN_PARENT);
        refreshRl.addView(refreshIv,refreshLp);
        LinearLayout.LayoutParams lp=new LinearLayout.LayoutParams(getFp(125),getFp(55));
        captchaLl.addView(refreshRl,lp);

        LinearLayout.LayoutParams captchaLlLp=new LinearLayout.LayoutParams(getFp(335),getFp(55));
        captchaLlLp.gravity=Gravity.CENTER_HORIZONTAL;
        captchaLlLp.topMargin=getFp(18);
        containerLl.addView(captchaLl,captchaLlLp);
        //验证码输入框
        final BaseEditText verificationEt=new BaseEditText(context, 6);
        LinearLayout.LayoutParams etLp=new LinearLayout.LayoutParams(getFp(335),getFp(55));
        etLp.gravity= Gravity.CENTER_HORIZONTAL;
        etLp.topMargin=getFp(15);
        containerLl.addView(verificationEt,etLp);


        //分割线
        ImageView divideIv2=new ImageView(context);
        divideIv2.setScaleType(ImageView.ScaleType.FIT_XY);
        divideIv2.setImageResource(EfunResourceUtil.findDrawableIdByName(context,"efun_ui_divide_line_horizontal"));
        LinearLayout.LayoutParams divideLp2=new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,getFp(0.5f));
        divideLp2.topMargin=getFp(18);
        containerLl.addView(divideIv2,divideLp2);
        //取消和确定按钮
        LinearLayout btnLl=new LinearLayout(context);
        btnLl.setOrientation(LinearLayout.HORIZONTAL);
        // renewBtn is the cancel button; it closes the dialog without calling the callback.
        renewBtn =new BaseButton(context,false,true);
        renewBtn.getTv().setTextColor(Color.GRAY);
        renewBtn.getTv().setText(EfunHelper.getString(context,"btn_cancel"));
        renewBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(dialog!=null&&dialog.isShowing())dialog.dismiss();
            }
        });
        btnLl.addView(renewBtn,new LinearLayout.LayoutParams(getFp(160),getFp(55)));
        final BaseButton confirmBtn=new BaseButton(context,false,true);
        confirmBtn.getTv().setTextColor(Color.BLACK);
        confirmBtn.getTv().setText(EfunHelper.getString(context,"btn_ok"));
        confirmBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String captcha=verificationEt.getEditText().getText().toString();
                if(TextUtils.isEmpty(captcha))
                    Toast.makeText(context,EfunHelper.getString(context,"hint_enter_vercode"),Toast.LENGTH_SHORT).show();
                else {
                    // The cast requires the dialog to have been created with an Activity context.
                    if (context != null && EfunUIHelper.isActivityAlive((Activity) context)) {
                        dialog.dismiss();
                    }

                    dialog.dismiss();
                    // The callback gets the entered text as typed, without trimming.
                    if (captchaDialogCallback != null) captchaDialogCallback.onSuccess(captcha);
                }
            }
        });
        // Two 160-unit buttons plus a 30-unit gap make 350 units, the width of the row they sit
        // in.
        LinearLayout.LayoutParams lpLp=new LinearLayout.LayoutParams(getFp(160),getFp(55));
        lpLp.leftMargin=getFp(30);
        btnLl.addView(confirmBtn,lpLp);
        LinearLayout.LayoutParams btnLlLp=new LinearLayout.LayoutParams(getFp(350),getFp(55));
        btnLlLp.gravity=Gravity.CENTER_HORIZONTAL;
        btnLlLp.topMargin=getFp(18);
        containerLl.addView(btnLl,btnLlLp);

    }
    private int getFp(float value) {

        // Scales a value designed for a 500-unit width; with width 1080, getFp(25) = 1080 / 500 ×
        // 25 = 54 px.
        return (int) (((double) width / 500) * value);
    }
    public void show(){
        dialog.show();
        Window window = dialog.getWindow();
        if(window!=null){
            // AlertDialog marks its window as not taking the keyboard when its builder content has
            // no text field. Clearing these flags lets the input field installed below bring up
            // the soft keyboard, and SOFT_INPUT_STATE_VISIBLE asks for it to appear.
            dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                    | WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
            dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
            // Set after show() so the layout AlertDialog installs when it is created does not
            // replace it; the window is 420 × 360 units.
            window.setContentView(containerLl);
            window.setLayout(getFp(420), getFp(360));
        }
        // Loads a first image each time the dialog is shown.
        RequestManager.getCaptcha(context, verifyPurpose, new CaptchaPicCallback() {
            @Override
            public void onSuccess(byte[] bytes) {

                    Glide.with(context).load(bytes).into(captchaImg);
            }
        });
    }
}
