package epd.widget.imagewatch;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * Full-screen picture viewer layer of the container activity. It stays hidden until a picture is
 * shown on it; while shown, Back closes it instead of the page.
 */
public class ImageWatcher extends FrameLayout {

    public ImageWatcher(Context context) {
        super(context);
    }

    public ImageWatcher(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * @param statusBarHeight height of a status bar the content is not drawn under (0 when it is)
     */
    public void setTranslucentStatus(int statusBarHeight) {
        // Only the top padding changes; the other three sides are kept.
        setPadding(getPaddingLeft(), statusBarHeight, getPaddingRight(), getPaddingBottom());
    }

    /**
     * @return true when the viewer was showing and Back closed it
     */
    public boolean handleBackPressed() {
        // INVISIBLE is not VISIBLE either, so only a fully shown viewer takes the Back press. GONE
        // then frees its space and its touches.
        if (getVisibility() == VISIBLE) {
            setVisibility(GONE);
            return true;
        }
        return false;
    }
}
