/*
 * Manages a draggable floating button that sits over the host activity as a sub-window added
 * through its WindowManager, plus a popup menu that opens when the button is tapped. One shared
 * instance holds the activity, the window layout params, the visible frame bounds and a handler.
 * initFloatingView must run first: it measures the screen, picks the icon drawables, sizes the
 * button, adds it and starts a five-second countdown. When the countdown fires, ButtonHandler
 * calls hideFloatingButton, which fades the icon and tucks half of the button past the docked
 * edge; dragging or tapping brings it back. windowManagerFinish removes the views and clears the
 * shared instance.
 */
package epd.floating;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.Gravity;
import android.view.Surface;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.talnora.core.tools.EfunLogUtil;

import epd.config.bean.PlatformRedDotInfo;
import epd.event.util.PlatformEventUtil;
import epd.floating.bean.FloatItemBean;
import epd.floating.listener.PopItemClickListener;
import epd.floating.listener.ViewMoveListener;
import epd.floating.util.AreaUtil;
import epd.floating.util.DisplayCutoutHelper;
import epd.floating.util.ResourceUtil;
import epd.floating.view.FloatingArea;
import epd.floating.view.FunctionViewGroup;
import epd.module.video.playutils.FloatVideoPlayer;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;

public class FloatingWindowManager {
    /**
     * Replaced on every initFloatingView call, even when the button already exists.
     */
    public Activity activity;
    /**
     * Shared instance; windowManagerFinish sets it to null so the next getInstance call builds a
     * fresh, uninitialized manager.
     */
    private static FloatingWindowManager wm;
    /**
     * Popup items; the popup is only built once this is non-null.
     */
    private ArrayList<FloatItemBean> beans;
    private PopItemClickListener listener;
    /**
     * Chooses the fallback icon names and is passed to the popup; when the fallback lookup runs it
     * must be non-null, since a switch on a null String throws NullPointerException.
     */
    private String area;
    /**
     * Width and height are read from the default display only in initFloatingView and are used as
     * clamping bounds afterwards.
     */
    private int screenWidth = 0;
    private int screenHeight = 0;
    /**
     * Used as the top limit when dragging and snapping.
     */
    private int statusBarHeight;
    /**
     * Drawable ids for the normal and the tucked icon; getIdentifier leaves them at 0 when a name
     * is not found.
     */
    private int floatingIconId;
    private int hideFloatingIconId;
    /**
     * A value of -1 means unset, and the default ratio applies; the setters accept only values
     * strictly between 0 and 1.
     */
    private float iconPScale = -1;
    private float iconLScale = -1;

    /**
     * Result of DisplayCutoutHelper.init; gates both the cutout adjustment and the rotation
     * re-layout in onDraw.
     */
    private boolean isDisplayCutout = false;
    /**
     * Last display rotation seen, compared in onDraw to detect a landscape flip.
     */
    private int mRotation;

    WindowManager mWindowManager = null;
    WindowManager.LayoutParams mWindowParams = null;
    /**
     * Docked side; true when the button's x is past half the screen width, and it decides which
     * edge hide and show move to.
     */
    private boolean isRight;
    /**
     * Side of the square button in pixels, derived from screen height in initFloatingView.
     */
    private int logoSize;

    private static final int HIDE_TIME = 5000;
    private FunctionViewGroup popWindow;
    /**
     * True while the button is tucked and faded, which makes hideFloatingButton and
     * showFloatingButton idempotent.
     */
    private boolean isFloatingHide = false;
    private FloatingArea floatingArea;
    private ButtonHandler buttonHandler;

    /**
     * Horizontal limits used for docking, dragging and tucking, refreshed by
     * updateVisibleFrameRect.
     */
    private final Rect mVisibleFrame = new Rect();

    // Private constructor
    private FloatingWindowManager() {

    }



    /**
     * Singleton multi-access method, multi-access attributes can be shared by different variables
     *
     * @return
     */
    public static FloatingWindowManager getInstance() {
        // Created lazily; after windowManagerFinish the next call returns a new instance with no
        // activity or view.
        if (wm == null) { // If there is no object, create one
            wm = new FloatingWindowManager();
        }
        return wm;
    }

    /**
     * isFloatingViewInitialized
     */
    public boolean isInitialized() {
        // Both fields are set by initFloatingView, and floatingArea is cleared again by
        // windowManagerFinish.
        return activity != null && floatingArea != null;
    }

    /**
     *
     * Used as floating ball object
     *
     * @param activity
     * @param x
     * @param y
     * @param listener
     */
    public void initFloatingView(Activity activity, int x, int y, PopItemClickListener listener) {
        // Stored before the early return, so a repeat call only swaps the activity; the existing
        // view, listener and position are kept.
        this.activity = activity;
        // A non-null window manager means the button was already added by an earlier call.
        if (this.mWindowManager != null) {
            return;
        }
        this.listener = listener;

        // Initialize information
        updateVisibleFrameRect();
        screenWidth = activity.getWindowManager().getDefaultDisplay().getWidth();
        screenHeight = activity.getWindowManager().getDefaultDisplay().getHeight();
        statusBarHeight = getStatusHeight(activity);
        mWindowManager = activity.getWindowManager();
        floatingArea = new FloatingArea(this.activity);
        floatingArea.setClickable(true);

        // The cutout helper receives the visible frame that was just refreshed on the line above.
        isDisplayCutout = DisplayCutoutHelper.init(this.activity, mVisibleFrame);
        mRotation = this.activity.getWindowManager().getDefaultDisplay().getRotation();
        EfunLogUtil.logI("orientation", "mRotation: " + mRotation);
        // Red dot state is 0, 1 or 2; see checkLogoShouldRedDot.
        floatingArea.setRedDotState(checkLogoShouldRedDot());

        // Size is a fraction of screen height: 6% in portrait and 10% in landscape unless a scale
        // was set. For example, landscape height 1080 with no scale gives 108 px.
        if (ResourceUtil.isPortrait(activity)) {
            if (iconPScale != -1) {
                logoSize = (int) (screenHeight * iconPScale);
            } else {
                logoSize = (int) (screenHeight * 0.06);
            }
        } else {
            if (iconLScale != -1) {
                logoSize = (int) (screenHeight * iconLScale);
            } else {
                logoSize = (int) (screenHeight * 0.1);
            }
        }

        // Set the floating button click event
        setListener();

        // Solve the reading problem of resources
        try {
            floatingIconId = this.activity.getResources()
                    .getIdentifier("floating_logo_icon", "drawable",this.activity.getPackageName());
            hideFloatingIconId = this.activity.getResources()
                    .getIdentifier("floating_logo_icon_hide", "drawable",this.activity.getPackageName());
        } catch (Exception e) {
            e.printStackTrace();
        }


        // If either generic icon is missing, both ids are re-resolved together from area-specific
        // names, so the two drawables always come from the same prefix.
        if (floatingIconId <= 0 || hideFloatingIconId <= 0) {
            if (AreaUtil.isEfunPlatForm(area)) {
                switch (area) {
                    case "evn":
                        floatingIconId = this.activity.getResources()
                                .getIdentifier("evn_floating_logo_icon", "drawable",this.activity.getPackageName());
                        hideFloatingIconId = this.activity.getResources()
                                .getIdentifier("evn_floating_logo_icon_hide", "drawable",this.activity.getPackageName());
                        break;
                    case "csvn":
                        floatingIconId = this.activity.getResources()
                                .getIdentifier("csvn_floating_logo_icon", "drawable",this.activity.getPackageName());
                        hideFloatingIconId = this.activity.getResources()
                                .getIdentifier("csvn_floating_logo_icon_hide", "drawable",this.activity.getPackageName());
                        break;
                    default:
                        floatingIconId = this.activity.getResources()
                                .getIdentifier("efun_floating_logo_icon", "drawable",this.activity.getPackageName());
                        hideFloatingIconId = this.activity.getResources()
                                .getIdentifier("efun_floating_logo_icon_hide", "drawable",this.activity.getPackageName());
                        break;
                }
            } else {
                switch (area) {
                    case "vn":
                        floatingIconId = this.activity.getResources()
                                .getIdentifier("vn_floating_logo_icon", "drawable",this.activity.getPackageName());
                        hideFloatingIconId = this.activity.getResources()
                                .getIdentifier("vn_floating_logo_icon_hide", "drawable",this.activity.getPackageName());
                        break;
                    case "epd":
                    default:
                        floatingIconId = this.activity.getResources()
                                .getIdentifier("epd_floating_logo_icon", "drawable",this.activity.getPackageName());
                        hideFloatingIconId = this.activity.getResources()
                                .getIdentifier("epd_floating_logo_icon_hide", "drawable",this.activity.getPackageName());
                        break;
                }
            }
        }

        Bitmap bitmap = BitmapFactory.decodeResource(this.activity.getResources(), floatingIconId);
        BitmapDrawable bd = new BitmapDrawable(bitmap);
        floatingArea.getFloatingButton().setBackgroundDrawable(bd);

        // Only x is clamped, to no less than the visible frame's left edge; y is used as passed.
        mWindowParams = getCircleButtonParams(x < mVisibleFrame.left ? mVisibleFrame.left : x, y);
        // Sets the initial docked side so a hide before any drag tucks toward the correct edge.
        isRight = mWindowParams.x > screenWidth / 2;
        mWindowManager.addView(floatingArea, mWindowParams);
        // Start the hide countdown
        if (buttonHandler == null) {
            buttonHandler = new ButtonHandler(this);
        }
        // To avoid duplication, pause the countdown every time you jump out of the countdown
        sendHideFloatingMessage();
    }

    /**
     * Check exclude position
     * 
     */
    private void moveOutCutoutRect() {
        // Only acts on screens with a cutout, after the view exists and the size is known.
        if (!isDisplayCutout) {
            return;
        }

        if (floatingArea == null) {
            return;
        }

        if (logoSize <= 0) {
            return;
        }

        try {
            // The rect is the button's current window bounds; for example, x -60, y 300 and logo
            // 120 give (-60, 300, 60, 420).
            Rect rect = new Rect();
            int[] outPoints = {mWindowParams.x, mWindowParams.y};

            rect.left = outPoints[0];
            rect.right = rect.left + logoSize;
            rect.top = outPoints[1];
            rect.bottom = rect.top + logoSize;

            outPoints = DisplayCutoutHelper.outCutoutRect(activity, rect);

            if (outPoints == null) {
                return;
            }
            if (outPoints.length < 2) {
                return;
            }

            // The helper's result is an offset added to the rect's origin, so a result of {30, 0}
            // moves x from -60 to -30.
            mWindowParams.x = rect.left + outPoints[0];
            mWindowParams.y = rect.top + outPoints[1];

            mWindowManager.updateViewLayout(floatingArea, mWindowParams);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Fills mVisibleFrame from the decor view, then shifts it left when it extends past the
     * decor's locally visible right edge. For example, frame 80..2340 with local right 2260 gives
     * an overflow of 80; since left 80 is at least 80, the frame becomes 0..2260. The shift only
     * happens when the left inset can absorb the whole overflow.
     */
    private void updateVisibleFrameRect() {
        activity.getWindow().getDecorView().getWindowVisibleDisplayFrame(mVisibleFrame);
        Rect localVisibleRect = new Rect();
        activity.getWindow().getDecorView().getLocalVisibleRect(localVisibleRect);
        int overflowRight = mVisibleFrame.right - localVisibleRect.right;
        if (overflowRight > 0 && mVisibleFrame.left >= overflowRight) {
            mVisibleFrame.right -= overflowRight;
            mVisibleFrame.left -= overflowRight;
        }
    }

    private void setListener() {
        floatingArea.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Continues after the toast even with no listener, so the popup is still built and
                // shown.
                Log.i("platform","floatItemClick");
                // 点击事件
                if (listener == null) {
                    Toast.makeText(activity, "please call setPopItemClickListener method first!", Toast.LENGTH_SHORT)
                            .show();
                }
                // The button is restored to its docked, full-opacity state before being set to
                // GONE, so windowManagerRestart later shows it untucked.
                showFloatingButton();
                windowManagerStop(); // Stop floating ball
                popWindowShow(activity, logoSize); // Pop up the main popup window shows
                PlatformEventUtil.uploadEvent(activity, "EPF_BTN_OPEN");
                closeVideo();
            }
        });

        floatingArea.setOnEfunMoveListener(new ViewMoveListener() {
            @Override
            public void move(FloatingArea v, int x, int y) {
                // 移动后的x坐标
                int mLeftBoundary = x + mWindowParams.x;
                // 移动后的y坐标
                int mRightBoundary = y + mWindowParams.y;
                //logo宽度的一半
                int offset = logoSize/2;

                // Up to half the button may pass the visible frame edges. For example, with logo
                // 120 the offset is 60, so with left 0 x cannot go below -60, and with right 2260
                // it cannot go above 2200.
                if (mLeftBoundary < (mVisibleFrame.left - offset)) {
                    mWindowParams.x = mVisibleFrame.left - offset;
                } else if (mLeftBoundary > (mVisibleFrame.right - offset)) {
                    mWindowParams.x = mVisibleFrame.right - offset;
                } else {
                    mWindowParams.x = mLeftBoundary;
                }

                // Vertical limits run from statusBarHeight minus half the button to screenHeight
                // minus half the button.
                if (mRightBoundary < (statusBarHeight - offset)) {
                    mWindowParams.y = statusBarHeight - offset;
                } else if (mRightBoundary > (screenHeight - offset)) {
                    mWindowParams.y = screenHeight - offset;
                } else {
                    mWindowParams.y = mRightBoundary;
                }

                mWindowManager.updateViewLayout(v, mWindowParams);
            }

            @Override
            public void start(FloatingArea v, int x, int y) {
                // Refreshes the frame and restores the full-opacity icon without moving the
                // window, so a drag that starts from the tucked state shows the full icon at once.
                updateVisibleFrameRect();
                // Reset transparency of background images
                Bitmap bitmap = BitmapFactory.decodeResource(activity.getResources(), floatingIconId);
                BitmapDrawable bd = new BitmapDrawable(bitmap);
                bd.setAlpha(255);
                floatingArea.getFloatingButton().setBackgroundDrawable(bd);
                isFloatingHide = false;
                // When you start moving the floating ball, stop the hiding count to avoid duplication
                cancelFloatingMessage();
            }

            @Override
            public void end(FloatingArea v, int x, int y) {
                Log.i("platform","floatIcon imageview end move:x="+x+" ,y="+y);
                // The cast selects the RelativeLayout.LayoutParams constructor that copies only
                // width and height, so alignment rules from earlier snaps are not carried over.
                RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                        (ViewGroup.LayoutParams) floatingArea.getRedDot().getLayoutParams());
                // Snaps to the nearer horizontal edge by comparing the release x with half the
                // screen width; the red dot goes to the side away from that edge.
                if (x < screenWidth / 2) {
                    mWindowParams.x = mVisibleFrame.left;
                    layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                } else {
                    mWindowParams.x = mVisibleFrame.right - logoSize;
                    layoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
                }
                floatingArea.getRedDot().setLayoutParams(layoutParams);

                // Vertical position is kept within statusBarHeight and screenHeight minus
                // logoSize; for example, height 1080, logo 108 and y 1000 give 972.
                if (y < statusBarHeight) {
                    mWindowParams.y = statusBarHeight;
                } else if (y > (screenHeight - logoSize)) {
                    mWindowParams.y = screenHeight - logoSize;
                } else {
                    mWindowParams.y = y;
                }
                mWindowManager.updateViewLayout(v, mWindowParams);
                // Disappear floating ball logic
                sendHideFloatingMessage();
                // Recomputed after the snap so the next hide tucks toward the new edge.
                isRight = mWindowParams.x > screenWidth / 2;
            }
        });

        floatingArea.setDrawListener(new FloatingArea.DrawListener() {
            @Override
            public void onDraw() {
                // Runs on every draw, so the checks return early unless a cutout exists and the
                // rotation flipped from one landscape orientation to the other.
                if (!isDisplayCutout) {
                    return;
                }
                if (mRotation != Surface.ROTATION_90 && mRotation != Surface.ROTATION_270) {
                    return;
                }
                int currentRotation = activity.getWindowManager().getDefaultDisplay().getRotation();
                if (currentRotation != Surface.ROTATION_90 && currentRotation != Surface.ROTATION_270) {
                    return;
                }

                if (currentRotation != mRotation) {
                    mRotation = currentRotation;
                    EfunLogUtil.logI("orientation", "发生屏幕旋转");
                    EfunLogUtil.logI("orientation", "mRotation: " + mRotation);

                    // Showing and then hiding re-runs the edge placement and the cutout avoidance
                    // for the new orientation, leaving the button tucked at once instead of after
                    // a countdown.
                    showFloatingButton();
                    hideFloatingButton();
                }
            }
        });

    }

    /**
     * Get LayoutParams
     *
     * @param x: X-axis coordinates
     * @param y: Y-axis coordinates
     * @return
     */
    private WindowManager.LayoutParams getCircleButtonParams(int x, int y) {
        // Top-left gravity makes x and y plain offsets from the top-left corner, which every clamp
        // and tuck calculation assumes. FLAG_LAYOUT_NO_LIMITS allows the negative or off-edge x
        // used when tucked; NOT_TOUCH_MODAL passes touches outside the button to the activity;
        // NOT_FOCUSABLE leaves key input with the activity.
        final WindowManager.LayoutParams params = new WindowManager.LayoutParams();
        params.x = x;
        params.y = y;
        params.width = logoSize;
        params.height = logoSize;
        params.format = PixelFormat.RGBA_8888;
        params.gravity = Gravity.LEFT | Gravity.TOP; // Don't change
        params.type = WindowManager.LayoutParams.LAST_SUB_WINDOW;

        params.flags = WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS
                | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL
                | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;

        return params;
    }

    /**
         * Initialize the pop-up
     * 
     * @param activity
     * @param fbSize Float element size
     */
    private void popWindowInit(Activity activity, int fbSize) {
        // Builds the popup lazily, only once items exist, and rebuilds its content when it reports
        // a forced or rotation-driven re-creation.
        if ((popWindow == null) && (beans != null)) {
            popWindow = new FunctionViewGroup(activity, beans, area);
        }
        if (popWindow != null&&(popWindow.isMustCreate() ||popWindow.isCreatedAgain())) {
            //需要强制重新创建，或者因为界面旋转需要重新创建
            popWindow.createPop(fbSize, listener, mWindowManager);
        }
    }

    /**
         * Show pop-ups
     * 
     * @param activity
     * @param fbSize
     */
    private void popWindowShow(Activity activity, int fbSize) {
        // Same lazy build as popWindowInit, followed by re-binding the listener and showing the
        // popup.
        if ((popWindow == null) && (beans != null)) {
            popWindow = new FunctionViewGroup(activity, beans, area);
        }
        if (popWindow!=null){
            if (popWindow.isMustCreate() ||popWindow.isCreatedAgain()){
                popWindow.createPop(fbSize, listener, mWindowManager);
            }
            popWindow.reCreatePop(listener);
            popWindow.showPop(mWindowManager);

            // When the pop-up window is displayed, a disappear countdown must be started
            sendHidePopupMessage();
        }
    }

    /**
         * Destroy windowManager
     * 
     */
    public void windowManagerFinish() {
        // Any exception during teardown is logged, and the rest of the cleanup steps after the
        // failing one are skipped, but the references below are always cleared.
        try {
            if (mWindowManager != null) {
                
                if (floatingArea != null) {
                    // The button is removed first, then the popup is dismissed, emptied and
                    // removed from the same window manager.
                    mWindowManager.removeViewImmediate(floatingArea);
                }

                if (popWindow != null&&popWindow.getPw() != null) {
                    popWindow.popDismiss();
                    popWindow.getPw().removeAllViews();
                    mWindowManager.removeViewImmediate(popWindow.getPw());
                }
            }
            mWindowManager = null;
            floatingArea = null;
            if (wm != null) {
                wm = null;

            }
            // Tells any video player subscribed to the event bus to close along with the button.
            closeVideo();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            mWindowManager = null;
            floatingArea = null;
            wm = null;
        }
        
    }

    private void closeVideo() {
        // Posted on the default EventBus, where subscribers of CloseVideoEvent handle it.
        EventBus.getDefault().post(new FloatVideoPlayer.CloseVideoEvent());
    }

    /**
     * Temporarily hide the floating button
     */
    public void windowManagerStop() {
        // Hides the button and blocks dragging without removing it, so windowManagerRestart can
        // show it again at the same params.
        if (floatingArea != null) {
            floatingArea.setVisibility(View.GONE);
            floatingArea.allowMove(false);
        }
        if (popWindow != null) {
            popWindow.popDismiss();
        }
    }

    /**
     * Temporarily show hide the floating ball
     *
     * @param context
     */
    public void windowManagerRestart(Context context) {
        // Does nothing before initFloatingView or after windowManagerFinish, since floatingArea is
        // null then.
        if (floatingArea != null) {
            floatingArea.setVisibility(View.VISIBLE);
            floatingArea.allowMove(true);
            // Restarts the hide countdown and refreshes the red dot, which may have changed while
            // the button was hidden.
            FloatingWindowManager.getInstance().sendHideFloatingMessage();
            floatingArea.setRedDotState(checkLogoShouldRedDot());
        }
    }

    /**
     * Pop-up events
     *
     * @param listener
     */
    public void setPopItemClickListener(PopItemClickListener listener) {
        this.listener = listener;
    }

    /**
     * Pass in float object
     *
     * @param beans
     */
    public void setFloatItems(ArrayList<FloatItemBean> beans) {
        this.beans = beans;
    }

    /**
     * Set the environment area
     *
     * @param area
     */
    public void setArea(String area) {
        this.area = area;
    }

    /**
     * Values outside (0, 1) are ignored and the earlier scale is kept; to affect the size, call
     * this before initFloatingView, which computes logoSize.
     */
    public void setIconPScale(float floating_size) {
        if (floating_size > 0 && floating_size < 1) {
            iconPScale = floating_size;
        }
    }

    public void setIconLScale(float floating_size) {
        if (floating_size > 0 && floating_size < 1) {
            iconLScale = floating_size;
        }
    }

    /**
     * Gets the height of the status bar
     *
     * @param context
     * @return
     */
    public static int getStatusHeight(Context context) {
        // Reads the system status_bar_height dimension and returns 0 when the resource does not
        // exist.
        int statusHeight = 0;
        Resources resources = context.getResources();
        int resourceId = resources.getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            statusHeight = resources.getDimensionPixelSize(resourceId);
        }
        return statusHeight;
    }

    /**
     * Hide popup
     *
     */
    public void hidePopupWindow() {
        if (popWindow != null) {
            popWindow.autoDismiss();
        }
    }

    /**
     * Hiding floating ball
     *
     */
    public void hideFloatingButton() {
        // Relies on activity being set, since it decodes the icon through the activity's
        // resources.
        if (!isFloatingHide) {
            Log.e("TAG", "hideFloatingButton===悬浮按钮隐藏");
            isFloatingHide = true;
            Bitmap bitmap = BitmapFactory.decodeResource(activity.getResources(), hideFloatingIconId);
            BitmapDrawable bd = new BitmapDrawable(bitmap);
            // Alpha 100 out of 255 gives the faded, tucked look.
            bd.setAlpha(100);

            if (floatingArea != null) {
                floatingArea.getFloatingButton().setBackgroundDrawable(bd);
            }
            // Set the hidden position of the floating button
            if (isRight) {
                mWindowParams.x = mVisibleFrame.right - logoSize / 2;
            } else {
                mWindowParams.x = mVisibleFrame.left - logoSize / 2;
            }

            if (mWindowManager != null && floatingArea != null) {
                mWindowManager.updateViewLayout(floatingArea, mWindowParams);
            }
            // Runs after the tuck so a cutout overlapping the half-visible button pushes it clear.
            moveOutCutoutRect();
        }
    }

    /**
     * Show floating button
     *
     */
    public void showFloatingButton() {
        // Expects initFloatingView to have run and windowManagerFinish not to have run, since
        // floatingArea and mWindowManager are used without null checks.
        if (isFloatingHide) {
            Log.e("TAG", "showFloatingButton===悬浮按钮显示");
            isFloatingHide = false;
            Bitmap bitmap = BitmapFactory.decodeResource(activity.getResources(), floatingIconId);
            BitmapDrawable bd = new BitmapDrawable(bitmap);
            bd.setAlpha(255);

            floatingArea.getFloatingButton().setBackgroundDrawable(bd);
            // Move the floating button from its hidden position back to its fully visible position
            if (isRight) {
                mWindowParams.x = mVisibleFrame.right - logoSize;
            } else {
                mWindowParams.x = mVisibleFrame.left;
            }

            mWindowManager.updateViewLayout(floatingArea, mWindowParams);
        }
    }

    /**
     * Send a message to start the hide countdown HIDE_TIME ms
     */
    public void sendHidePopupMessage() {
        // buttonHandler exists only after initFloatingView. Clearing all messages means the popup
        // and button countdowns replace each other rather than running together.
        buttonHandler.removeCallbacksAndMessages(null);
        buttonHandler.sendEmptyMessageDelayed(ButtonHandler.HIDE_POPUP_WINDOW, HIDE_TIME);
    }

    /**
     * Sends a message to start the hide floating button
     */
    public void sendHideFloatingMessage() {
        // Moves the button out of any cutout first, then replaces every pending message with a
        // fresh button-hide countdown.
        moveOutCutoutRect();
        buttonHandler.removeCallbacksAndMessages(null);
        buttonHandler.sendEmptyMessageDelayed(ButtonHandler.HIDE_FLOATING_BUTTON, HIDE_TIME);
        Log.e("TAG", "发送消息");
    }

    /**
     * To cancel the disappearing countdown, when moving, need to cancel
     *
     */
    private void cancelFloatingMessage() {
        // Removes every pending message, including a popup countdown, because the handler holds no
        // other kind.
        buttonHandler.removeCallbacksAndMessages(null);
        Log.e("TAG", "移除消息");
    }

    /**
     * Check the red dots
     */
    private int checkLogoShouldRedDot() {
        // Returns 0 when the "root" value is not positive, 1 when only it is positive, and 2 when
        // both it and "4-2" are positive.
        int value = PlatformRedDotInfo.getInstance().getValue("root");
        if (value > 0) {
            int bulletinValue = PlatformRedDotInfo.getInstance().getValue("4-2");
            if (bulletinValue > 0) {
                return 2;
            } else {
                return 1;
            }
        }
        return 0;
    }

    /**
     * Created with no Looper argument, so messages run on the Looper of the thread that called
     * initFloatingView.
     */
    private static class ButtonHandler extends Handler {
        /**
         * Message codes sent with HIDE_TIME delay by the send methods above.
         */
        private static final int HIDE_POPUP_WINDOW = 1;
        private static final int HIDE_FLOATING_BUTTON = 2;
        private final WeakReference<FloatingWindowManager> mFloatingWindowManager;

        public ButtonHandler(FloatingWindowManager floatingWindowManager) {
            super();
            this.mFloatingWindowManager = new WeakReference<>(floatingWindowManager);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            FloatingWindowManager floatingWindowManager = mFloatingWindowManager.get();

            // The reference is empty once the manager has been garbage-collected, and then the
            // message is dropped.
            if (floatingWindowManager == null) {
                Log.e("platform", "manager is null ");
                return;
            }

            // The manager is held weakly so the handler does not keep it alive
            switch (msg.what) {
                case HIDE_POPUP_WINDOW: // hide the pop-up window
                    floatingWindowManager.hidePopupWindow();
                    break;
                case HIDE_FLOATING_BUTTON: // hide float orb
                    floatingWindowManager.hideFloatingButton();
                    break;
                default:
                    break;
            }
        }
    }
}
