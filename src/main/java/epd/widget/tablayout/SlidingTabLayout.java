package epd.widget.tablayout;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

/**
 * A row of tabs bound to a ViewPager: one tab per page, titled by the adapter's page titles, the
 * selected one highlighted; tapping a tab selects its page. Each tab has a badge view (hidden until
 * the caller shows it) placed at the top-right of its title.
 */
public class SlidingTabLayout extends HorizontalScrollView {

    private static final int SELECTED_COLOR = 0xFFFF7500;
    private static final int NORMAL_COLOR = Color.DKGRAY;

    private final LinearLayout tabsContainer;
    private ViewPager viewPager;

    public SlidingTabLayout(Context context) {
        this(context, null);
    }

    public SlidingTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Fill viewport lets the weighted tabs stretch across the full width instead of shrinking
        // to their content.
        setFillViewport(true);
        setHorizontalScrollBarEnabled(false);
        tabsContainer = new LinearLayout(context);
        addView(tabsContainer, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    public void setViewPager(ViewPager pager) {
        this.viewPager = pager;
        // Each call adds a new listener, so setting the same pager twice adds two listeners.
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                updateSelection(position);
            }
        });
        notifyDataSetChanged();
    }

    /**
     * Rebuilds the tabs from the pager's adapter (call after its pages change).
     */
    public void notifyDataSetChanged() {
        // All tabs are rebuilt with hidden badges, so callers must show badges again after this.
        tabsContainer.removeAllViews();
        PagerAdapter adapter = viewPager == null ? null : viewPager.getAdapter();
        if (adapter == null) {
            return;
        }
        for (int i = 0; i < adapter.getCount(); i++) {
            // Width 0 with weight 1 splits the width equally between tabs, and a long title does
            // not widen its own tab.
            tabsContainer.addView(createTab(i, adapter.getPageTitle(i)),
                    new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1f));
        }
        updateSelection(viewPager.getCurrentItem());
    }

    private View createTab(final int position, CharSequence title) {
        Context context = getContext();
        RelativeLayout tab = new RelativeLayout(context);
        // Lets the badge draw outside the tab's bounds when negative margins push it there.
        tab.setClipChildren(false);
        TextView titleView = new TextView(context);
        // The RelativeLayout rules below refer to the title by this id, so it must be set.
        titleView.setId(View.generateViewId());
        titleView.setText(title);
        titleView.setGravity(Gravity.CENTER);
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        RelativeLayout.LayoutParams titleLp = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        titleLp.addRule(RelativeLayout.CENTER_IN_PARENT);
        tab.addView(titleView, titleLp);

        // The badge must stay child 1 and the title child 0, because updateSelection and
        // getBadgeView find them by index.
        ImageView badge = new ImageView(context);
        badge.setVisibility(GONE);
        RelativeLayout.LayoutParams badgeLp = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        badgeLp.addRule(RelativeLayout.RIGHT_OF, titleView.getId());
        badgeLp.addRule(RelativeLayout.ALIGN_TOP, titleView.getId());
        tab.addView(badge, badgeLp);

        tab.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (viewPager != null) {
                    viewPager.setCurrentItem(position);
                }
            }
        });
        return tab;
    }

    private void updateSelection(int position) {
        for (int i = 0; i < tabsContainer.getChildCount(); i++) {
            // Assumes child 0 of every tab is its title, as createTab adds it.
            TextView title = (TextView) ((ViewGroup) tabsContainer.getChildAt(i)).getChildAt(0);
            title.setTextColor(i == position ? SELECTED_COLOR : NORMAL_COLOR);
        }
    }

    /**
     * @return the badge of the tab at position (its LayoutParams can be resized)
     */
    public ImageView getBadgeView(int position) {
        // position must be an existing tab; otherwise getChildAt gives null and this throws.
        return (ImageView) ((ViewGroup) tabsContainer.getChildAt(position)).getChildAt(1);
    }

    /**
     * Moves the tab's badge onto its title's top-right corner: overlapping the title's end by half of
     * leftDp and raised above the title's top by bottomDp.
     */
    public void setBadgeMargin(int position, int leftDp, int bottomDp) {
        ImageView badge = getBadgeView(position);
        float density = getResources().getDisplayMetrics().density;
        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) badge.getLayoutParams();
        // For example, at density 2 a leftDp of 10 gives -10 px and a bottomDp of 6 gives -12 px.
        lp.leftMargin = -(int) (leftDp * density / 2);
        lp.topMargin = -(int) (bottomDp * density);
        badge.setLayoutParams(lp);
    }
}
