/*
 * Builds and manages the pop-up item menu opened from the floating button, held in a full-screen
 * FrameLayout added to the window manager. createPop builds the view through initWidget and adds
 * it hidden; showPop then makes it visible with a grow and fade-in animation, while reCreatePop
 * rebuilds the contents inside the existing container, or builds anew when pw has been cleared.
 * Each item's icon URL is built from area-specific string resources plus a file named after the
 * item type and loaded with Glide. A tap on an item calls the PopItemClickListener and plays a
 * shrink and fade-out, and a touch down elsewhere on the layout removes the window at once. Both
 * paths set pw to null, so isMustCreate reports true afterwards.
 */
package epd.floating.view;

import android.app.Activity;
import android.graphics.PixelFormat;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.AnimationUtils;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.ScaleAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.talnora.core.tools.EfunResourceUtil;

import epd.config.bean.PlatformRedDotInfo;
import epd.floating.FloatingWindowManager;
import epd.floating.bean.FloatItemBean;
import epd.floating.listener.PopItemClickListener;
import epd.floating.util.AreaUtil;
import epd.floating.util.ResourceUtil;
import epd.sea_v3_sdk.R;
import epd.utils.ui.Screen;

import java.io.File;
import java.util.ArrayList;

public class FunctionViewGroup  {
    /**
     * Window root container; null before createPop and after a dismissing tap, which is what
     * isMustCreate and isShowPop test.
     */
    ViewGroup pw;
    /**
     * Menu inside the inflated layout; the show and dismiss animations run on it, not on pw.
     */
    CircleLayoutMenu view;
    View parentView;
    private Activity mActivity;
    private ArrayList<FloatItemBean> beans;
    /**
     * Stored so showPop can pass the same params to updateViewLayout; null until addWidgetToWindow
     * runs.
     */
    private WindowManager.LayoutParams mWindowParams;
    private String area;

    public FunctionViewGroup(Activity context, ArrayList<FloatItemBean> beans , String area) {
        this.mActivity = context;
        this.beans = beans;
        this.area = area;
    }

    public boolean isMustCreate(){
        return pw == null || view == null;
    }

    public boolean isCreatedAgain() {
        return false;
    }

    public ViewGroup getPw() {
        return pw;
    }

    public void setPw(ViewGroup pw) {
        this.pw = pw;
    }

    /**
     * Order matters: initWidget creates pw, which addWidgetToWindow then adds to wm.
     */
    public void createPop(final int position, final PopItemClickListener listener, WindowManager wm) {
        initWidget(listener);
        addWidgetToWindow(wm);
    }

    private void initWidget(PopItemClickListener listener){
        pw = new FrameLayout(mActivity);
        // Inflated with no parent; it is attached to pw further down through addView.
        parentView = LayoutInflater.from(mActivity).inflate(ResourceUtil.getResourcesIdByName(mActivity, "layout", "epd_floating_popdialog"),null);
        view = (CircleLayoutMenu) parentView.findViewById(ResourceUtil.getResourcesIdByName(mActivity, "id", "circleLayout"));
        int count = beans.size();
        view.setmFromDegrees(-90F);
        // Spreads the items over a full turn, ending one step before the start; with 4 beans the
        // range is -90 to 270 - 90 = 180 degrees. With an empty list the float division gives
        // infinity and the loop adds no items.
        view.setmToDegrees(270F - 360F / count);
        for (int i = 0; i < count; i++) {
            // Create an icon
            LinearLayout item = (LinearLayout) LayoutInflater.from(mActivity).inflate(ResourceUtil.getResourcesIdByName(mActivity, "layout", "epd_floating_item"), view, false);
            ImageView itemIcon = (ImageView) item.findViewById(ResourceUtil.getResourcesIdByName(mActivity, "id", "iv_floating_icon"));
            TextView itemName = (TextView) item.findViewById(ResourceUtil.getResourcesIdByName(mActivity, "id", "tv_floating_name"));
            // Base from the area's two string resources, then the platformButtonIcon, android and
            // v3 folders and the efun or qfun folder; File.separator is "/" on Android.
            String url =  ResourceUtil.findStringByPrefix(mActivity, area, "epd_url_icon")  + ResourceUtil.findStringByPrefix(mActivity, area, "epd_icon_root") + File.separator + "platformButtonIcon" + File.separator + "android" + File.separator + "v3" + File.separator + getEfunOrQfun() + File.separator;
            // An item type with no case leaves the URL ending at the folder, with no file name.
            switch (beans.get(i).getItemType()) {
                case "cs":
                    url += "cs.png";
                    break;
                case "platformStore":
                    url += "platformStore.png";
                    break;
                case "person":
                    url += "person.png";
                    break;
                case "community":
                    url += "community.png";
                    break;
                case "video":
                    url += "video.png";
                    break;
                case "fhide":
                    url += "fhide.png";
                    break;
                default:
                    break;
            }
            // Sets this item's badge from PlatformRedDotInfo before the icon load starts.
            needToShowRedDot(beans.get(i).getItemType(), item);
            Log.d("platform", "按钮icon url = " +url);
            Glide.with(mActivity).load(url).placeholder(EfunResourceUtil.findDrawableIdByName(mActivity,"epd_floating_icon_default")).into(itemIcon);
            itemName.setText(beans.get(i).getItemName());
            // Copied into a final local so each click listener captures its own index.
            final int position = i;
            view.addItem(item, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // pw is passed to the listener before it is cleared; the dismiss animation's
                    // end callback hides pw only when it is set again by then.
                    listener.itemClicked(beans.get(position), pw);
                    //添加消失动画
                    Animation animation = dismissScaleAnimation();
                    view.setAnimation(animation);
                    pw = null ;
                }
            });
        }
        // No background on the container, so only what parentView draws shows over the activity.
        pw.setBackgroundDrawable(null);
        pw.addView(parentView);
        parentView.setVisibility(View.VISIBLE);

        parentView.setClickable(true);
        parentView.setDuplicateParentStateEnabled(true);
        // A down anywhere on the layout not taken by an item hides pw, removes it from the
        // activity's window manager at once and restores the floating button; returning true
        // consumes every event, so the layout's own click handling never runs.
        parentView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN){
                    pw.setVisibility(View.GONE);
                    Log.i("platform", "removeViewImmediate platform");
                    // Unlike the item-tap path, which only hides pw, this takes the view out of
                    // the window manager.
                    mActivity.getWindowManager().removeViewImmediate(pw);
                    pw = null ;
                    FloatingWindowManager.getInstance().windowManagerRestart(mActivity);
                }
                return true;
            }
        });
    }

    /**
     * With pw set, clears its children and rebuilds the same content as initWidget into it without
     * adding it to a window again; with pw null it falls back to initWidget, which makes a new
     * container that this method does not add to any window.
     */
    public void reCreatePop(final PopItemClickListener listener) {
        if (null != pw){
            pw.removeAllViewsInLayout();
            parentView = LayoutInflater.from(mActivity).inflate(ResourceUtil.getResourcesIdByName(mActivity, "layout", "epd_floating_popdialog"),null);
            view = (CircleLayoutMenu) parentView.findViewById(ResourceUtil.getResourcesIdByName(mActivity, "id", "circleLayout"));
            view.setmFromDegrees(-90F);
            // Same angle spread as in initWidget.
            view.setmToDegrees(270F - 360F / beans.size());
            int count = beans.size();
            for (int i = 0; i < count; i++) {
                // Create an icon
                LinearLayout item = (LinearLayout) LayoutInflater.from(mActivity).inflate(EfunResourceUtil.findLayoutIdByName(mActivity, "epd_floating_item"), view, false);
                ImageView itemIcon = (ImageView) item.findViewById(EfunResourceUtil.findViewIdByName(mActivity, "iv_floating_icon"));
                TextView itemName = (TextView) item.findViewById(EfunResourceUtil.findViewIdByName(mActivity, "tv_floating_name"));
                String url =  ResourceUtil.findStringByPrefix(mActivity, area, "epd_url_icon")  + ResourceUtil.findStringByPrefix(mActivity, area, "epd_icon_root") + File.separator + "platformButtonIcon" + File.separator + "android" + File.separator + "v3" + File.separator + getEfunOrQfun() + File.separator;
                switch (beans.get(i).getItemType()) {
                    case "cs":
                        url += "cs.png";
                        break;
                    case "platformStore":
                        url += "platformStore.png";
                        break;
                    case "person":
                        url += "person.png";
                        break;
                    case "community":
                        url += "community.png";
                        break;
                    case "video":
                        url += "video.png";
                        break;
                    case "fhide":
                        url += "fhide.png";
                        break;
                    default:
                        break;
                }
                needToShowRedDot(beans.get(i).getItemType(), item);
                Log.d("platform", "按钮icon url = " +url);
                Glide.with(mActivity).load(url).placeholder(EfunResourceUtil.findDrawableIdByName(mActivity,"epd_floating_icon_default")).into(itemIcon);
                itemName.setText(beans.get(i).getItemName());
                final int position = i;
                view.addItem(item, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        listener.itemClicked(beans.get(position), pw);
                        // Here pw is cleared before the animation is set, unlike in initWidget;
                        // the animation's end callback skips the cleared pw.
                        pw = null ;
                        //添加消失动画
                        Animation animation = dismissScaleAnimation();
                        view.setAnimation(animation);
                    }
                });
            }
            pw.setBackgroundDrawable(null);
            pw.addView(parentView);
            parentView.setVisibility(View.VISIBLE);

            parentView.setClickable(true);
            parentView.setDuplicateParentStateEnabled(true);
            // Same outside-touch handling as in initWidget, with an extra log for every touch
            // event.
            parentView.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    Log.i("platform ", "FunctionViewGroup onTouch ");
                    if (event.getAction() == MotionEvent.ACTION_DOWN){
                        Log.i("platform", "removeViewImmediate platform");
                        pw.setVisibility(View.GONE);
                        mActivity.getWindowManager().removeViewImmediate(pw);
                        pw = null ;
                        FloatingWindowManager.getInstance().windowManagerRestart(mActivity);
                    }
                    return true;
                }
            });
        } else {
            initWidget(listener);
        }
    }

    private void addWidgetToWindow(WindowManager wm){
        // Full-screen params with an alpha-capable RGBA format, laid out within the screen; pw is
        // added and then hidden, so the first showPop can animate it in.
        mWindowParams = new WindowManager.LayoutParams();
        mWindowParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        mWindowParams.height = WindowManager.LayoutParams.MATCH_PARENT;
        mWindowParams.format = PixelFormat.RGBA_8888;
        mWindowParams.gravity = Gravity.CENTER;
        mWindowParams.flags = WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN;
        wm.addView(pw, mWindowParams);
        pw.setVisibility(View.GONE);
    }

    /**
     * Needs createPop first, which sets pw, view and mWindowParams; updateViewLayout reapplies the
     * stored params after the menu starts its show animation.
     */
    public void showPop(WindowManager wm) {
        pw.setVisibility(View.VISIBLE);
        Animation animation = createScaleAnimation();
        view.setAnimation(animation);
        wm.updateViewLayout(pw, mWindowParams);

    }

    /**
     * Only hides; the window stays added and pw stays set, so showPop can bring it back.
     */
    public void popDismiss(){
        if (pw != null) {
            pw.setVisibility(View.GONE);
        }
    }

    /**
     * Unlike popDismiss, also restores the floating button, and only when the menu was showing.
     */
    public void autoDismiss() {
        if (pw != null && pw.getVisibility() == View.VISIBLE){
            pw.setVisibility(View.GONE);
            FloatingWindowManager.getInstance().windowManagerRestart(mActivity);
        }
    }

    public boolean isDismiss() {
        // Requires pw to be set; isShowPop is the null-tolerant check.
        return pw.getVisibility() == View.GONE;
    }

    public boolean isShowPop() {
        return pw != null && pw.getVisibility() == View.VISIBLE;
    }

    /**
     * 产生显示到动画
     */
    private Animation createScaleAnimation(){
        AnimationSet set = new AnimationSet(true);
        // Grows from zero to full size about the view's centre while fading in, over 200 ms and
        // slowing toward the end; with fillAfter false and clearAnimation in the end callback the
        // menu is left in its normal state.
        ScaleAnimation scaleAnimation = new ScaleAnimation(0, 1, 0, 1, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        AlphaAnimation alphaAnimation = new AlphaAnimation(0,1);
        set.addAnimation(scaleAnimation);
        set.addAnimation(alphaAnimation);
        set.setDuration(200);
        set.setInterpolator(new DecelerateInterpolator());
        set.setFillAfter(false);
        set.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                view.clearAnimation();
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        return set;
    }


    /**
     * 产生消失的动画
     */
    private Animation dismissScaleAnimation(){
        // Reverse of the show animation. At the end the window, unless already cleared, is hidden
        // and the floating button is restored through windowManagerRestart.
        AnimationSet set = new AnimationSet(true);
        ScaleAnimation scaleAnimation = new ScaleAnimation(1, 0, 1, 0, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        AlphaAnimation alphaAnimation = new AlphaAnimation(1,0);

        set.addAnimation(scaleAnimation);
        set.addAnimation(alphaAnimation);
        set.setDuration(200);
        set.setInterpolator(new DecelerateInterpolator());
        // fillAfter false returns the menu to full size and opacity once the animation ends.
        set.setFillAfter(false);
        set.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                if (pw != null) {
                    pw.setVisibility(View.GONE);
                }
                // Runs whether or not pw was cleared, so either item-click path restores the
                // floating button.
                FloatingWindowManager.getInstance().windowManagerRestart(mActivity);
                view.clearAnimation();
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        return set;
    }


    private String getEfunOrQfun() {
        // Picks the icon folder name for the area, used in both URL builders.
        if (AreaUtil.isEfunPlatForm(area)) {
            return "efun";
        } else {
            return "qfun";
        }
    }

    /**
     * Maps the item type to a PlatformRedDotInfo key and shows the item's badge view when that
     * key's value is above 0; fhide and unknown types get no key and leave the badge as the layout
     * set it.
     */
    private void needToShowRedDot(String type, View item) {
        String platFormRedDotKey = "";
        switch (type) {
            case "person":
                platFormRedDotKey = "1";
                break;
            case "community":
                platFormRedDotKey = "2";
                break;
            case "cs":
                platFormRedDotKey = "3";
                break;
            case "video":
                platFormRedDotKey = "4";
                break;
            case "platformStore":
                platFormRedDotKey = "__kRechargeIdStr_";
                break;
            default:
                break;
        }
        if (!TextUtils.isEmpty(platFormRedDotKey)) {
            ImageView imageView = (ImageView)item.findViewById(ResourceUtil.getResourcesIdByName(mActivity, "id", "iv_floating_red_dot"));
            // The video type has two levels: a value above 0 for "4-2" shows the 31 by 13 dp live
            // badge with its animation, otherwise a value above 0 for "4" shows a 10 dp dot,
            // otherwise the badge is hidden; values 0 and 3 give the dot.
            if ("4".equals(platFormRedDotKey)) {
                ViewGroup.LayoutParams layoutParams = imageView.getLayoutParams();
                if (PlatformRedDotInfo.getInstance().getValue("4-2") > 0) {
                    layoutParams.height = Screen.dip2px(mActivity,13);
                    layoutParams.width = Screen.dp2px(mActivity,31);
                    imageView.setLayoutParams(layoutParams);
                    imageView.setBackgroundResource(R.drawable.epd_video_badge_live);
                    imageView.setVisibility(View.VISIBLE);
                    imageView.startAnimation(AnimationUtils.loadAnimation(mActivity, R.anim.live_badge_zoom));
                } else {
                    if (PlatformRedDotInfo.getInstance().getValue("4") > 0) {
                        layoutParams.height = Screen.dip2px(mActivity,10);
                        layoutParams.width = Screen.dp2px(mActivity,10);
                        imageView.setLayoutParams(layoutParams);
                        imageView.setBackgroundResource(R.drawable.epd_red_dot);
                        imageView.setVisibility(View.VISIBLE);
                        imageView.clearAnimation();
                    } else {
                        imageView.setVisibility(View.GONE);
                        imageView.clearAnimation();
                    }
                }
            } else {
                // Other types only toggle visibility and keep the layout's own size and
                // background.
                if (PlatformRedDotInfo.getInstance().getValue(platFormRedDotKey) > 0) {
                    imageView.setVisibility(View.VISIBLE);
                } else {
                    imageView.setVisibility(View.GONE);
                }
            }
        }
    }
}
