/*
 * Builds a menu by inflating a layout into itself and passing items, angles and child size on to
 * the RectangleLayout found inside it. Each added item gets a wrapping click listener that checks
 * the shared oldTime field before calling the caller's listener. The setters only delegate, and
 * mArcLayout is set during construction.
 */
package epd.floating.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import epd.floating.util.ResourceUtil;

public class CircleLayoutMenu extends RelativeLayout {
    private RectangleLayout mArcLayout;
    /**
     * Last click time, shared by every item's wrapper, so a tap on one item within 1000 ms of a
     * tap on another is dropped too; 0 means no click yet.
     */
    private long oldTime = 0;
    public CircleLayoutMenu(Context context) {
        super(context);
        init(context);
    }
    public CircleLayoutMenu(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }
    private void init(Context context) {
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflated with this as root, so the layout's views become children of this menu and the
        // id lookup below can find the RectangleLayout among them.
        inflater.inflate(ResourceUtil.getResourcesIdByName(context, "layout", "epd_floating_body"), this);
        mArcLayout = (RectangleLayout) this.findViewById(ResourceUtil.getResourcesIdByName(getContext(), "id", "epd_floating_item_layout"));
        mArcLayout.switchState(true);
    }

    public void addItem(View item, OnClickListener listener) {
        mArcLayout.addView(item);

        item.setOnClickListener(getItemClickListener(listener));
    }

    private OnClickListener getItemClickListener(final OnClickListener listener) {
        return new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Runs before the time check, so even a dropped tap redraws the arc layout.
                mArcLayout.invalidate();
                // The first click only records the time and is passed on. A click less than 1000
                // ms after the last recorded one is dropped and restarts the window, so rapid
                // repeated taps keep being swallowed. A click after the window is passed on and
                // records the time.
                if (oldTime == 0){
                    oldTime = System.currentTimeMillis();
                }else{
                    if (System.currentTimeMillis() - oldTime < 1000){
                        oldTime = System.currentTimeMillis();
                        return;
                    }
                    oldTime = System.currentTimeMillis();
                }
                if (listener != null){
                    listener.onClick(v);
                }
            }
        };
    }
    public void setmFromDegrees(float mFromDegrees) {
        mArcLayout.setmFromDegrees(mFromDegrees);
    }
    public void setmToDegrees(float mToDegrees) {
        mArcLayout.setmToDegrees(mToDegrees);
    }
    public void setChildSize(int size){
        mArcLayout.setChildSize(size);
    }
}
