/*
 * Shows a floating button with a small badge in its top right corner and reports drags of the view
 * to a ViewMoveListener. On touch down it records the screen position and time, on move it passes
 * the finger's offset from the down point, and on up it passes the end position. Only a short,
 * still touch reaches the default handling on up, so only that touch can act as a click. The badge
 * can be a dot, an animated live badge or hidden. A listener must be set before touches arrive
 * while moving is allowed.
 */
package epd.floating.view;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.talnora.core.tools.EfunResourceUtil;

import epd.floating.listener.ViewMoveListener;
import epd.sea_v3_sdk.R;
import epd.utils.ui.Screen;

public class FloatingArea extends RelativeLayout{
    private boolean allowMove = true;
    /**
     * Flipped on each move event, so only every second move is reported to the listener; all moves
     * still reach the default handling.
     */
    private boolean allowScrolling = false;
    private float basex, basey;
    private long starTime;
    private long endTime;
    /**
     * Filled by getLocationOnScreen on down and up, x at index 0 and y at index 1.
     */
    private final int[] startLocal = new int[2];
    private final int[] endLocal = new int[2];
    private DrawListener drawListener;
    private ViewMoveListener listener;

    private ImageView floatingButton;
    private ImageView redDot;

    public FloatingArea(Context context) {
        this(context, null);
    }
    public FloatingArea(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FloatingArea(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        removeAllViews();
        floatingButton = new ImageView(context);
        LayoutParams buttonRl = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        floatingButton.setLayoutParams(buttonRl);
        addView(floatingButton, buttonRl);

        redDot = new ImageView(context);
        // Badge is 10 dp square and pinned to the right edge; added after the button, so it draws
        // on top of it.
        LayoutParams rp = new LayoutParams(Screen.dp2px(context ,10),Screen.dip2px(context, 10));
        rp.addRule(ALIGN_PARENT_RIGHT);
        redDot.setBackgroundResource(EfunResourceUtil.findDrawableIdByName(context, "epd_red_dot"));
        redDot.setLayoutParams(rp);
        addView(redDot ,rp);
        setBackgroundColor(0x00000000);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (drawListener != null)
            drawListener.onDraw();
    }


    @Override
    public synchronized boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                getStarLocal();
                // getX and getY are relative to this view, and basex and basey stay fixed for the
                // whole gesture, so each move offset is measured from the down point, not from the
                // previous move.
                basex = event.getX();
                basey = event.getY();
                // Event times share one clock, so the 200 ms check on up compares like with like.
                starTime = event.getEventTime();
                endTime = 0;
                if (allowMove){
                    listener.start(this, startLocal[0], startLocal[1]);
                }
                break;
            case MotionEvent.ACTION_UP:
                endTime = event.getEventTime();
                getEndLocal();
                if (allowMove){
                    listener.end(this, endLocal[0], endLocal[1]);
                }
                // Example: the view's screen position going from (100,200) to (105,203) with the
                // up 150 ms after the down passes all three checks and goes to the default
                // handling, which can fire a click; a 250 ms press or a 12 px shift returns true
                // instead and consumes the event with no click.
                if (Math.abs(endTime - starTime) < 200 && Math.abs(endLocal[0] - startLocal[0]) < 10 && Math.abs(endLocal[1] - startLocal[1]) < 10){
                    return super.onTouchEvent(event);
                } else {
                    return true;
                }

            case MotionEvent.ACTION_MOVE:
                if (!allowScrolling) {
                    allowScrolling = true;
                    return super.onTouchEvent(event);
                } else {
                    float x = event.getX();
                    float y = event.getY();
                    if (allowMove){
                        // Offsets are cast to int, dropping fractions; a down at x 40.0 and a move
                        // at x 55.7 report 15.
                        listener.move(this, (int) (x - basex), (int) (y - basey));
                    }
                    allowScrolling = false;
                    return super.onTouchEvent(event);
                }
        }
        // Other actions, such as cancel, go straight to the default handling.
        return super.onTouchEvent(event);
    }

    public void setOnEfunMoveListener(ViewMoveListener listener) {
        this.listener = listener;
    }

    public interface DrawListener {
        void onDraw();
    }
    public void setDrawListener(DrawListener drawListener) {
        this.drawListener = drawListener;
    }
    /**
     * Off stops every listener call but not the tap check on up.
     */
    public void allowMove(boolean value){
        allowMove = value;
    }
    private void getStarLocal(){
        this.getLocationOnScreen(startLocal);
    }

    private void getEndLocal(){
        this.getLocationOnScreen(endLocal);
    }

    public ImageView getFloatingButton() {
        return floatingButton;
    }

    /**
     * Replaces only the reference; the ImageView added in init stays in the layout.
     */
    public void setFloatingButton(ImageView floatingButton) {
        this.floatingButton = floatingButton;
    }

    public ImageView getRedDot() {
        return redDot;
    }

    public void setRedDot(ImageView redDot) {
        this.redDot = redDot;
    }

    public void setRedDotState(int redDotState) {
        // Relies on redDot having layout params, which init sets and a view passed to setRedDot
        // must also have.
        ViewGroup.LayoutParams layoutParams = this.redDot.getLayoutParams();
        // 1 shows a 10 dp dot, 2 shows a 31 by 13 dp live badge running the live_badge_zoom
        // animation, and any other value hides the badge and stops its animation.
        switch (redDotState) {
            case 1:
                layoutParams.width = Screen.dp2px(getContext(),10);
                layoutParams.height = Screen.dp2px(getContext(),10);
                this.redDot.setLayoutParams(layoutParams);
                this.redDot.setBackgroundResource(R.drawable.epd_red_dot);
                this.redDot.setVisibility(View.VISIBLE);
                this.redDot.clearAnimation();
                break;
            case 2:
                layoutParams.width = Screen.dp2px(getContext(),31);
                layoutParams.height = Screen.dp2px(getContext(),13);
                this.redDot.setLayoutParams(layoutParams);
                this.redDot.setBackgroundResource(R.drawable.epd_video_badge_live);
                this.redDot.setVisibility(View.VISIBLE);
                Animation animation = AnimationUtils.loadAnimation(getContext(), R.anim.live_badge_zoom);
                this.redDot.startAnimation(animation);
                break;
            default:
                this.redDot.setVisibility(View.GONE);
                this.redDot.clearAnimation();
                break;
        }
    }
}
