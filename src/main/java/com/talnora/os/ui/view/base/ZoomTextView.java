/*
 * Gives text the same press feedback as ZoomImageView: scale 0.95 on down, back to 1.0 on up or
 * cancel, with the event always handed on to TextView.
 */
package com.talnora.os.ui.view.base;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.TextView;

/**
 * 带放大缩小效果的TextView
 */
public class ZoomTextView extends TextView {

    private boolean enable = true;
    public ZoomTextView(Context context) {
        super(context);
    }

    public ZoomTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ZoomTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // 按下时缩小, 抬起或取消时还原, 并交给父类执行
        if (enable) {
            // Other actions, such as moves, leave the scale unchanged. The flag is read on each
            // event, so turning it off between a down and its up leaves the view at 0.95.
            switch (ev.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    setScaleX(0.95f);
                    setScaleY(0.95f);
                    break;
                case MotionEvent.ACTION_UP:
                    setScaleX(1.0f);
                    setScaleY(1.0f);
                    break;
                case MotionEvent.ACTION_CANCEL:
                    setScaleX(1.0f);
                    setScaleY(1.0f);
                    break;
                default:
                    break;
            }
        }
        // The return value comes from TextView, so the scaling does not change whether the gesture
        // is consumed.
        return super.onTouchEvent(ev);
    }

    public boolean isEnable() {
        return enable;
    }

    public void setEnable(boolean enable) {
        this.enable = enable;
    }
}
