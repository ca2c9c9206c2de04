/*
 * Countdown timer that drives one of two displays on each tick. In welcome mode, a text view shows
 * the remaining auto-login seconds and the callback fires at the end. In button mode, a
 * verification-code button is disabled and shows the seconds left, then is re-enabled with its
 * original text color restored. The constructor chosen decides the mode. The two-argument
 * constructor sets neither view, so ticks only record the remaining time.
 */
package com.talnora.os.utils;

import android.content.Context;
import android.content.res.ColorStateList;
import android.os.CountDownTimer;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.widget.TextView;

import com.talnora.core.tools.EfunResourceUtil;
import com.talnora.os.callback.WelcomeCallback;
import com.talnora.os.ui.view.base.BaseButton;

public class TimerCount extends CountDownTimer {

    private TextView countDownTextView;
    private BaseButton mButton;

    private Context mContext;

    //记录当前剩余倒计时
    private long curLeftTime;

    private WelcomeCallback welcomeCountDownCallback;

    /**
     * Captured at construction, before any tick recolors the button, so onFinish can restore it.
     */
    private ColorStateList originColor;

    /**
     * @param millisInFuture    The number of millis in the future from the call
     *                          to {@link #start()} until the countdown is done and {@link #onFinish()}
     *                          is called.
     * @param countDownInterval The interval along the way to receive
     *                          {@link #onTick(long)} callbacks.
     */
    public TimerCount(long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
    }

    public TimerCount(long millisInFuture, long countDownInterval, BaseButton mButton) {
        super(millisInFuture, countDownInterval);
        this.mButton = mButton;
        this.mContext = this.mButton.getContext();
        originColor = this.mButton.getTv().getTextColors();
    }

    public TimerCount(long millisInFuture, long countDownInterval, TextView countDownTextView, WelcomeCallback welcomeCountDownCallback) {
        super(millisInFuture, countDownInterval);
        this.countDownTextView = countDownTextView;
        this.mContext = this.countDownTextView.getContext();
        this.welcomeCountDownCallback = welcomeCountDownCallback;
    }


    @Override
    public void onTick(long millisUntilFinished) {
        Log.i("efun", "当前剩余时间：" + millisUntilFinished);
        // Recorded on every tick in all modes so getCurLeftTime can report progress.
        curLeftTime = millisUntilFinished;
        if (countDownTextView != null) {
            // Integer division truncates: 4999 ms shows as 4 seconds.
            long second = millisUntilFinished / 1000;
            String text = String.format(EfunHelper.getString(mContext, "autologin_soon"), second);
            SpannableString spannableString = new SpannableString(text);
            countDownTextView.setTextColor(mContext.getResources().getColor(EfunResourceUtil.findColorIdByName(mContext, "ui_text_aulogin_soon")));
            // Only the final three characters of the formatted text get the countdown-number
            // color; the rest keeps the color set just above.
            spannableString.setSpan(
                    new ForegroundColorSpan(mContext.getResources().getColor(EfunResourceUtil.findColorIdByName(mContext, "ui_text_countdown_number"))),
                    spannableString.length() - 3, spannableString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            countDownTextView.setText(spannableString);
        } else if (mButton != null) {
            //倒计时时，按钮不可点击
            mButton.setEnabled(false);
            // Shows the label with the seconds appended, such as label(42) at 42 000 ms left.
            String btnVerCodeText = EfunHelper.getString(mContext, "btn_get_vercode");
            String second = String.valueOf(millisUntilFinished / 1000);
            mButton.getTv().setText(btnVerCodeText + "(" + second + ")");
            mButton.getTv().setTextColor(mContext.getResources().getColor(EfunResourceUtil.findColorIdByName(mContext, "ui_btn_problem")));
        }
    }

    @Override
    public void onFinish() {
        // The button branch is checked first, so the welcome callback runs only for timers built
        // without a button.
        if (mButton != null) {
            //倒计时结束，按钮可点击
            mButton.setEnabled(true);
            mButton.getTv().setText(EfunHelper.getString(mContext, "btn_get_vercode"));
            mButton.getTv().setTextColor(originColor);
        } else if (welcomeCountDownCallback != null) {
            welcomeCountDownCallback.onFinish();
        }
    }

    public long getCurLeftTime() {
        return curLeftTime;
    }
}
