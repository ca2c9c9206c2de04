/*
 * Lays its children out evenly along a circular arc around the view's centre, in either an
 * expanded state (on the arc) or a collapsed state (all stacked at the centre). onMeasure derives
 * the arc radius from the child count, child size and padding, sizes the square view to fit it and
 * stores it in mRadius. onLayout then reads mRadius and mExpanded. switchState flips mExpanded,
 * and setArc and setChildSize change the geometry and request a new pass.
 */
package epd.floating.view;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import epd.floating.util.ResourceUtil;

public class RectangleLayout extends ViewGroup {

    private static final int MIN_RADIUS = 100;

    private boolean mExpanded;

    /**
     * The default arc runs from straight up (-90, since screen y grows downward) through a full
     * turn to 270.
     */
    private float mFromDegrees = -90.0f;
    private float mToDegrees = 270.0f;

    private int mRadius;
    private int mChildSize;
    private int mChildPadding = 15;
    private int mLayoutPadding = 10;

    private int width;
    private int height;

    protected final String namespace = "http://schemas.android.com/apk/res-auto";


    public RectangleLayout(Context context) {
        super(context);

        mExpanded = false;
    }

    public RectangleLayout(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);

        mExpanded = false;

        // Screen size is read only in the attribute constructor, so a layout built with the
        // one-argument constructor keeps mChildSize at 0 and the literal paddings unless
        // setChildSize is called.
        WindowManager wm = (WindowManager) getContext()
                .getSystemService(Context.WINDOW_SERVICE);
        width = wm.getDefaultDisplay().getWidth();
        height = wm.getDefaultDisplay().getHeight();

        // child sizes are derived from the shorter screen side
        if (ResourceUtil.isTablet(context)) {
            int min = width > height ? height : width;
            mChildSize = min / 7;
            mChildPadding = min / 32;
            mLayoutPadding = min / 1000;
        } else {
            // Example for a 1080x1920 phone: min 1080, child 270, padding 1080/6/6 = 30, layout
            // padding 1.
            int min = width > height ? height : width;
            mChildSize = min / 4;
            mChildPadding = min / 6 / 6;
            mLayoutPadding = min / 1000;
        }
    }

    /**
     * Picks the smallest radius at which neighbouring children, spaced perDegrees apart, have a
     * chord of at least childSize + childPadding, and never returns less than minRadius. Example:
     * 360 degrees, 9 children, size 100, padding 10 gives 45 per step and 55 / sin(22.5) = 143.
     */
    private static int computeRadius(final float arcDegrees, final int childCount, final int childSize,
                                     final int childPadding, final int minRadius) {
        if (childCount < 2) return minRadius;

        final int perCount = childCount - 1;
        final int perSize = childSize + childPadding;

        final float perDegrees = arcDegrees / perCount;

        // perSize / 2 is integer division, so an odd perSize loses half a pixel before widening to
        // double.
        final double perRadius = perSize / 2;
        final double sin = Math.sin(Math.toRadians(perDegrees / 2.0f));

        return Math.max((int) (perRadius / sin), minRadius);
    }

    /**
     * Returns a size-by-size square centred at the point that lies radius away from the centre at
     * the given angle. For example, -90 degrees places it directly above the centre.
     */
    private static Rect computeChildFrame(final int centerX, final int centerY, final int radius,
                                          final float degrees, final int size) {
        final double childCenterX = centerX + radius * Math.cos(Math.toRadians(degrees));
        final double childCenterY = centerY + radius * Math.sin(Math.toRadians(degrees));

        return new Rect((int) (childCenterX - size / 2),
                (int) (childCenterY - size / 2),
                (int) (childCenterX + size / 2),
                (int) (childCenterY + size / 2));
    }

    @Override
    protected void onMeasure(final int widthMeasureSpec, final int heightMeasureSpec) {
        final float fromDegrees = mFromDegrees;
        final float toDegrees = mToDegrees;

        final float arcDegrees = Math.abs(toDegrees - fromDegrees);
        final int childCount = getChildCount();
        final int childSize = mChildSize;
        final int childPadding = mChildPadding;
        final int minRadius = MIN_RADIUS;

        final int radius = computeRadius(arcDegrees, childCount, childSize, childPadding, minRadius);
        // The square side is the arc diameter plus one child so edge children fit, plus padding on
        // both sides, e.g. 143*2 + 100 + 2 = 388.
        final int size = (radius * 2) + childSize + mLayoutPadding * 2;
        mRadius = radius;
        setMeasuredDimension(size, size);


        for (int i = 0; i < childCount; i++) {
            final View child = getChildAt(i);
            // Every child is forced to exactly mChildSize in both directions, whatever its own
            // layout params say.
            child.measure(MeasureSpec.makeMeasureSpec(childSize, MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(childSize, MeasureSpec.EXACTLY));
        }
    }

    @Override
    protected void onLayout(final boolean changed, final int l, final int t, final int r, final int b) {
        final int centerX = getWidth() / 2;
        final int centerY = getHeight() / 2;

        // A zero radius puts every child at the centre, which is the collapsed look.
        final int radius = mExpanded ? mRadius : 0;
        final int childCount = getChildCount();

        final int childSize = mChildSize;
        final float fromDegrees = mFromDegrees;
        final float toDegrees = mToDegrees;

        // The arc is split into childCount - 1 steps, so the first and last child sit at the two
        // ends. For -90..270 with 5 children the angles are -90, 0, 90, 180 and 270, and the first
        // and last overlap at the top.
        final float perDegrees = (toDegrees - fromDegrees) / (childCount - 1);
        float degrees = fromDegrees;

        for (int i = 0; i < childCount; i++) {
            final Rect frame = computeChildFrame(centerX, centerY, radius, degrees, childSize);
            degrees += perDegrees;

            final View child = getChildAt(i);
            child.layout(frame.left, frame.top, frame.right, frame.bottom);
        }
    }

    private void bindChildAnimation(final View child, final int index, final long delay) {
        final boolean expanded = mExpanded;

        final int centerX = getWidth() / 2;
        final int centerY = getHeight() / 2;

        // Uses the radius of the opposite state to the current mExpanded, because switchState
        // calls this before flipping the flag.
        final int radius = expanded ? 0 : mRadius;
        final int childCount = getChildCount();

        final int childSize = mChildSize;
        final float fromDegrees = mFromDegrees;
        final float toDegrees = mToDegrees;

        final float perDegrees = (toDegrees - fromDegrees) / (childCount - 1);
        final float initialDegrees = fromDegrees;
        final float degrees = initialDegrees + (index * perDegrees);

        final Rect toFrame = computeChildFrame(centerX, centerY, radius, degrees, childSize);
    }

    public boolean isExpanded() {
        return mExpanded;
    }

    /**
     * Requests a layout only when either bound actually changes.
     */
    public void setArc(final float fromDegrees, final float toDegrees) {
        if (mFromDegrees == fromDegrees && mToDegrees == toDegrees) {
            return;
        }

        mFromDegrees = fromDegrees;
        mToDegrees = toDegrees;

        requestLayout();
    }

    public void setChildSize(final int size) {
        // Negative sizes and unchanged values are ignored.
        if (mChildSize == size || size < 0) {
            return;
        }

        mChildSize = size;

        requestLayout();
    }

    /**
     * Only the non-animated path requests a layout; invalidate runs on both.
     */
    public void switchState(final boolean animate) {
        if (animate) {
            final int childCount = getChildCount();

            for (int i = 0; i < childCount; i++) {
                View child = getChildAt(i);
                bindChildAnimation(child, i, 300);
            }
        }

        mExpanded = !mExpanded;

        if (!animate) {
            requestLayout();
        }
        invalidate();
    }

    /**
     * Clears each child's animation, then requests a layout so the children settle at the
     * positions for the current mExpanded.
     */
    private void onAllAnimationsEnd() {
        final int childCount = getChildCount();

        for (int i = 0; i < childCount; i++) {
            View child = getChildAt(i);
            child.clearAnimation();
        }

        requestLayout();
    }


    /**
     * Unlike setArc, these setters request no layout, so the new angle is used only at the next
     * measure or layout pass.
     */
    public void setmFromDegrees(float mFromDegrees) {
        this.mFromDegrees = mFromDegrees;
    }

    public void setmToDegrees(float mToDegrees) {
        this.mToDegrees = mToDegrees;
    }
}
