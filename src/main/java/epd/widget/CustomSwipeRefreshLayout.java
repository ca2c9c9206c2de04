/*
 * Keeps the header as child 0 and drives its height from code. onInterceptTouchEvent decides when
 * a downward drag from the list's top belongs to this layout. onTouchEvent then sizes the header
 * to the pull. On release, the header is either held at the trigger height as a refresh or
 * collapsed. While refreshing is true, interception is switched off.
 */
package epd.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.LinearLayout;

/**
 * Pull-to-refresh around one scrolling child (the video list): pulling the list down from its top
 * reveals the header view; releasing it past the header's trigger height starts a refresh
 * ({@link OnPullRefreshListener#onRefresh()}), which lasts until {@link #setRefreshing(boolean)}
 * false.
 */
public class CustomSwipeRefreshLayout extends LinearLayout {

    public interface OnPullRefreshListener {
        void onRefresh();

        /** distance pulled, in px */
        void onPullDistance(int distance);

        /** true once the pull is far enough that releasing refreshes */
        void onPullEnable(boolean enable);
    }

    /**
     * The trigger height in dp. For example, 64 dp on a density-2 screen is 128 px.
     */
    private static final int TRIGGER_DP = 64;

    private View headerView;
    private OnPullRefreshListener listener;
    private boolean refreshing;
    private boolean dragging;
    private float downY;
    /**
     * The system's scaled touch slop, so small finger jitter does not start a pull.
     */
    private final int touchSlop;
    private final int triggerDistance;

    public CustomSwipeRefreshLayout(Context context) {
        this(context, null);
    }

    public CustomSwipeRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        // The cast truncates. For example, 64 × 1.5 = 96 px and 64 × 2.75 = 176 px.
        triggerDistance = (int) (TRIGGER_DP * context.getResources().getDisplayMetrics().density);
    }

    public void setHeaderView(View header) {
        if (headerView != null) {
            removeView(headerView);
        }
        headerView = header;
        if (header != null) {
            // Inserted at index 0 with zero height, so it sits above the list and stays hidden
            // until a pull or setRefreshing gives it height.
            addView(header, 0, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0));
        }
    }

    public void setOnPullRefreshListener(OnPullRefreshListener listener) {
        this.listener = listener;
    }

    /**
     * Shows (true) or hides (false) the header as a running refresh. Setting it does not call
     * onRefresh.
     */
    public void setRefreshing(boolean refreshing) {
        this.refreshing = refreshing;
        // True holds the header open at exactly the trigger height, and false collapses it to 0.
        setHeaderHeight(refreshing ? triggerDistance : 0);
    }

    /**
     * The first child that is not the header is taken as the scrolling list. It is null when there
     * is none.
     */
    private View target() {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child != headerView) {
                return child;
            }
        }
        return null;
    }

    private boolean canChildScrollUp() {
        View target = target();
        // Direction −1 asks whether the list can still scroll toward its top. If it can, a
        // downward drag scrolls the list instead of pulling.
        return target != null && target.canScrollVertically(-1);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (refreshing || !isEnabled() || canChildScrollUp()) {
            return false;
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                dragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                // Only a downward move past the slop starts a pull, so upward moves stay with the
                // list. The downY saved on DOWN here is what onTouchEvent measures from after it
                // takes over.
                if (ev.getY() - downY > touchSlop) {
                    dragging = true;
                }
                break;
            default:
                // Up, cancel and other actions end any pending drag.
                dragging = false;
                break;
        }
        return dragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                return true;
            case MotionEvent.ACTION_MOVE: {
                // Moving above the starting point clamps the distance to 0.
                int distance = (int) Math.max(0, ev.getY() - downY);
                // The header follows the finger but stops at twice the trigger height, while the
                // listener gets the unclamped distance. For example, with a 128 px trigger, a 300
                // px pull shows a 256 px header and reports 300.
                setHeaderHeight(Math.min(distance, triggerDistance * 2));
                if (listener != null) {
                    listener.onPullDistance(distance);
                    listener.onPullEnable(distance >= triggerDistance);
                }
                return true;
            }
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL: {
                int distance = (int) Math.max(0, ev.getY() - downY);
                dragging = false;
                // Only a real release can refresh, and a cancel always collapses. For example,
                // with a 128 px trigger, releasing at 130 px refreshes and releasing at 100 px
                // collapses. setRefreshing(true) runs before onRefresh, so the header is already
                // held open when the listener is called.
                if (ev.getActionMasked() == MotionEvent.ACTION_UP && distance >= triggerDistance) {
                    setRefreshing(true);
                    if (listener != null) {
                        listener.onRefresh();
                    }
                } else {
                    setRefreshing(false);
                }
                return true;
            }
            default:
                return super.onTouchEvent(ev);
        }
    }

    /**
     * The header's LayoutParams come from addView in setHeaderView, so only the height changes
     * here.
     */
    private void setHeaderHeight(int height) {
        if (headerView == null) {
            return;
        }
        ViewGroup.LayoutParams lp = headerView.getLayoutParams();
        lp.height = height;
        headerView.setLayoutParams(lp);
    }
}
