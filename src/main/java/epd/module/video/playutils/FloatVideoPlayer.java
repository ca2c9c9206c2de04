package epd.module.video.playutils;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.talnora.core.tools.EfunResourceUtil;

import epd.utils.log.PlatformLogUtil;
import epd.utils.ui.Screen;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Plays a platform video in a small window over the game's activity, so the game stays visible while
 * the platform page that started it is closed. The video url (a file or a player page) is shown in a
 * WebView; the close button, {@link #destroy} or a posted {@link CloseVideoEvent} (the floating
 * button sends one when it opens its menu or is torn down) remove the window.
 */
public class FloatVideoPlayer {

    /** Posted on EventBus to close the playing video window. */
    public static class CloseVideoEvent {
    }

    private WindowManager windowManager;
    private FrameLayout playerView;
    private WebView webView;

    public FloatVideoPlayer() {
    }

    @SuppressLint("SetJavaScriptEnabled")
    public void playVideo(Activity activity, String url) {
        if (activity == null || activity.isFinishing()) {
            PlatformLogUtil.logI("FloatVideoPlayer: no activity to play in");
            return;
        }
        // Any window already shown is closed first, so one player holds at most one window. This
        // also unregisters from EventBus, which is why registration follows.
        destroy(null);
        // EventBus refuses to register the same subscriber twice, and this check avoids that
        // exception.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // Kept so that destroy removes the view from the same WindowManager it was added to.
        windowManager = activity.getWindowManager();

        playerView = new FrameLayout(activity);
        playerView.setBackgroundColor(Color.BLACK);
        webView = new WebView(activity);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
        // Lets the page start playback without a tap inside the WebView.
        webView.getSettings().setMediaPlaybackRequiresUserGesture(false);
        webView.setWebViewClient(new WebViewClient());
        webView.setWebChromeClient(new WebChromeClient());
        playerView.addView(webView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));

        ImageView close = new ImageView(activity);
        close.setImageResource(EfunResourceUtil.findDrawableIdByName(activity, "epd_video_btn_close"));
        int closeSize = Screen.dp2px(activity, 24);
        playerView.addView(close, new FrameLayout.LayoutParams(closeSize, closeSize, Gravity.TOP | Gravity.RIGHT));
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                destroy(null);
            }
        });

        int[] screen = Screen.getAvailableScreen(activity);
        // The window is two thirds of the shorter screen side, at 16:9. For example, a 1080x1920
        // screen gives 720 px wide and 720 * 9 / 16 = 405 px high.
        int width = Math.min(screen[0], screen[1]) * 2 / 3;
        WindowManager.LayoutParams params = new WindowManager.LayoutParams();
        params.width = width;
        params.height = width * 9 / 16;
        params.gravity = Gravity.CENTER;
        params.format = PixelFormat.RGBA_8888;
        // a sub-window of the game's activity, like the floating button: no overlay permission
        params.type = WindowManager.LayoutParams.LAST_SUB_WINDOW;
        // Touches outside the window still reach the game, and the window never takes focus or key
        // input away from it.
        params.flags = WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL
                | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
        windowManager.addView(playerView, params);
        webView.loadUrl(url);
        PlatformLogUtil.logI("FloatVideoPlayer play: " + url);
    }

    /**
     * Stops the video and removes its window; does nothing when no video is shown.
     *
     * @param context unused; callers pass null
     */
    public void destroy(Context context) {
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        if (webView != null) {
            webView.stopLoading();
            // A blank page is loaded so the video stops before the WebView is destroyed.
            webView.loadUrl("about:blank");
            webView.destroy();
            webView = null;
        }
        if (windowManager != null && playerView != null) {
            // Failures are logged and swallowed, so the fields below are still cleared.
            try {
                windowManager.removeViewImmediate(playerView);
            } catch (Exception e) {
                PlatformLogUtil.logI("FloatVideoPlayer remove failed", e);
            }
        }
        // Cleared even when removal failed, so a second destroy does nothing.
        playerView = null;
        windowManager = null;
    }

    /**
     * Runs on the main thread, where the window may be changed, whichever thread posted the event.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCloseVideo(CloseVideoEvent event) {
        destroy(null);
    }
}
