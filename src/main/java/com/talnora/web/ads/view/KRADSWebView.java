/*
 * Builds its whole UI in code: a dimmed full-screen frame with a centred white page, holding a top
 * bar (optional numbered tabs, optional checkbox, close button) and a WebView filling the rest.
 * pageSize turns the intent extras into pixels. Each exit (empty url list, close button, back)
 * goes through close(), which the closed flag lets run once.
 */
package com.talnora.web.ads.view;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.talnora.core.tools.EfunResourceUtil;
import com.talnora.web.ads.EfunAdsWallEntrance;
import com.talnora.web.ads.bean.EfunAdsWallConfigEntity;
import com.talnora.web.ads.core.EfunCloseCallbackManager;
import com.talnora.web.ads.util.EfunAdsWallUtil;

import java.util.ArrayList;

/**
 * The ads wall / system notice page: a window over the game showing the switch's page urls (one tab
 * per url when there are several) with a close button; the advertising wall also offers "don't show
 * again today". Closing reports through {@link EfunCloseCallbackManager}.
 * <p>
 * Extras: configEntity ({@link EfunAdsWallConfigEntity}), urlList, and the switch's width, height
 * (dp), screenWidthRatio (page width / screen width) and pageWidthHeightRatio (page width / height),
 * each -1 when unset; the game's ratios in the config entity apply where the switch gives no size.
 */
public class KRADSWebView extends Activity {

    /**
     * Created after the tab listeners that use it, but those run only on click, when it is already
     * set. It is still null if onCreate returned early.
     */
    private WebView webView;
    /**
     * Exists only for the advertising wall. Null otherwise, which close() checks.
     */
    private CheckBox notToday;
    /**
     * Keeps close() to one run, so the close callback and finish() are not repeated if close and
     * back both fire.
     */
    private boolean closed;

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before setContentView, which Android requires for window features.
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        // May be null if the extra is absent. The code below treats null as "whole screen, no
        // checkbox".
        EfunAdsWallConfigEntity entity = (EfunAdsWallConfigEntity) getIntent().getSerializableExtra("configEntity");
        final ArrayList<String> urlList = getIntent().getStringArrayListExtra("urlList");
        // With no url there is nothing to show. close() still notifies EfunCloseCallbackManager
        // and finishes, so this behaves like an immediate close without saving the daily time.
        if (urlList == null || urlList.isEmpty()) {
            close();
            return;
        }

        FrameLayout root = new FrameLayout(this);
        // Alpha 0x99 (153 of 255, about 60%) dims the game behind the page.
        root.setBackgroundColor(0x99000000);
        LinearLayout page = new LinearLayout(this);
        page.setOrientation(LinearLayout.VERTICAL);
        page.setBackgroundColor(Color.WHITE);
        int[] size = pageSize(entity);
        root.addView(page, new FrameLayout.LayoutParams(size[0], size[1], Gravity.CENTER));

        LinearLayout bar = new LinearLayout(this);
        bar.setGravity(Gravity.CENTER_VERTICAL);
        // A single url needs no tabs. Labels are 1-based, so with three urls the tabs read 1, 2,
        // 3.
        if (urlList.size() > 1) {
            for (int i = 0; i < urlList.size(); i++) {
                // Each iteration's final copy is what that tab's listener loads.
                final String url = urlList.get(i);
                Button tab = new Button(this);
                tab.setText(String.valueOf(i + 1));
                tab.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        webView.loadUrl(url);
                    }
                });
                bar.addView(tab);
            }
        }
        View space = new View(this);
        // A zero-width view with weight 1 takes the leftover width, which pushes the checkbox and
        // close button to the right end.
        bar.addView(space, new LinearLayout.LayoutParams(0, 1, 1f));
        // Only the advertising wall gets the checkbox. A null entity counts as not the advertising
        // wall.
        if (entity != null && entity.getAdsWallType() == EfunAdsWallEntrance.AdsWallType.ADVERTISE_WALL) {
            notToday = new CheckBox(this);
            notToday.setText(text("platform_ads_not_today", "Don't show again today"));
            notToday.setTextColor(Color.DKGRAY);
            bar.addView(notToday);
        }
        Button close = new Button(this);
        close.setText(text("platform_ads_close", "Close"));
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                close();
            }
        });
        bar.addView(close);
        page.addView(bar, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        webView = new WebView(this);
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        // A plain WebViewClient keeps link navigation inside this WebView instead of handing it to
        // another app.
        webView.setWebViewClient(new WebViewClient());
        // Height 0 with weight 1 makes the WebView fill the page below the bar.
        page.addView(webView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));
        setContentView(root);
        // Starts on the first url, the one tab "1" loads.
        webView.loadUrl(urlList.get(0));
    }

    /**
     * Returns the named string resource when it is non-empty, otherwise the given fallback.
     */
    private String text(String name, String fallback) {
        String value = EfunResourceUtil.findStringByName(this, name);
        return TextUtils.isEmpty(value) ? fallback : value;
    }

    /**
     * Page size in px: the switch's ratios first, then its fixed size, then the game's ratios.
     */
    private int[] pageSize(EfunAdsWallConfigEntity entity) {
        DisplayMetrics dm = getResources().getDisplayMetrics();
        double width = getIntent().getDoubleExtra("width", -1);
        double height = getIntent().getDoubleExtra("height", -1);
        double screenWidthRatio = getIntent().getDoubleExtra("screenWidthRatio", -1);
        double pageWidthHeightRatio = getIntent().getDoubleExtra("pageWidthHeightRatio", -1);
        // A missing entity or a ratio of 0 or less means the whole screen (1). A ratio above 1 is
        // capped at 1.
        float gameWidthRatio = entity == null || entity.getWidthRatio() <= 0 ? 1f : Math.min(1f, entity.getWidthRatio());
        float gameHeightRatio = entity == null || entity.getHeightRatio() <= 0 ? 1f : Math.min(1f, entity.getHeightRatio());

        int w;
        int h;
        // The -1 defaults fail the > 0 tests, so unset values fall through. Example with a screen
        // 1080 px wide at density 3: screenWidthRatio 0.8 gives 864; otherwise width 300 dp gives
        // 900; otherwise a game ratio of 0.5 gives 540.
        if (screenWidthRatio > 0) {
            w = (int) (dm.widthPixels * Math.min(1, screenWidthRatio));
        } else if (width > 0) {
            w = (int) (width * dm.density);
        } else {
            w = (int) (dm.widthPixels * gameWidthRatio);
        }
        // Height follows width when a ratio is given. With w 864 and pageWidthHeightRatio 1.6, h
        // is 540.
        if (pageWidthHeightRatio > 0) {
            h = (int) (w / pageWidthHeightRatio);
        } else if (height > 0) {
            h = (int) (height * dm.density);
        } else {
            h = (int) (dm.heightPixels * gameHeightRatio);
        }
        // The final clamp keeps fixed dp sizes on screen: width 400 dp at density 3 is 1200 px,
        // cut to 1080.
        return new int[]{Math.min(w, dm.widthPixels), Math.min(h, dm.heightPixels)};
    }

    /**
     * The "not today" time is saved before the callback and finish, and only when the box exists
     * and is ticked.
     */
    private void close() {
        if (closed) {
            return;
        }
        closed = true;
        if (notToday != null && notToday.isChecked()) {
            EfunAdsWallUtil.saveLastDailyTime(this, System.currentTimeMillis());
        }
        EfunCloseCallbackManager.getInstant().webCloseClick();
        finish();
    }

    @Override
    public void onBackPressed() {
        close();
    }

    @Override
    protected void onDestroy() {
        // Null when onCreate returned before creating it. Otherwise the WebView is destroyed and
        // the reference dropped.
        if (webView != null) {
            webView.destroy();
            webView = null;
        }
        super.onDestroy();
    }
}
