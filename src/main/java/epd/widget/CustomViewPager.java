/*
 * Adds nothing to ViewPager. Both constructors pass straight through, and the second one allows
 * the class to be inflated from XML.
 */
package epd.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.viewpager.widget.ViewPager;

/**
 * The ViewPager of the video tabs (epd_fr_video_container).
 */
public class CustomViewPager extends ViewPager {

    public CustomViewPager(Context context) {
        super(context);
    }

    public CustomViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
