package epd.widget.webview;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import com.talnora.core.tools.EfunLogUtil;

import java.net.URISyntaxException;

/**
 * WebViewClient of the platform pages: shows the page's progress bar while a page loads, loads
 * http(s) links in the page itself and hands any other scheme (intent://, market://, mailto: ...)
 * to the app that handles it.
 */
public class PlatformWebViewClient extends WebViewClient {
    /**
     * Null when the page has no progress bar, so every use below checks for null first.
     */
    private final ProgressBar progressBar;

    /**
     * @param progressBar the page's progress bar, or null when the page has none
     */
    public PlatformWebViewClient(ProgressBar progressBar) {
        this.progressBar = progressBar;
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        super.onPageStarted(view, url, favicon);
        if (progressBar != null) {
            progressBar.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        if (progressBar != null) {
            progressBar.setVisibility(View.GONE);
        }
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        // False lets the WebView load http(s) and null URLs in place. Every other scheme goes to
        // an app below.
        if (url == null || url.startsWith("http://") || url.startsWith("https://")) {
            return false;
        }
        try {
            Intent intent;
            if (url.startsWith("intent://")) {
                intent = Intent.parseUri(url, Intent.URI_INTENT_SCHEME);
                // Clearing the component and selector means the link cannot name the activity that
                // opens. The system resolves the intent from its action and data among browsable
                // activities.
                intent.addCategory(Intent.CATEGORY_BROWSABLE);
                intent.setComponent(null);
                intent.setSelector(null);
            } else {
                intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            }
            view.getContext().startActivity(intent);
        } catch (URISyntaxException | ActivityNotFoundException e) {
            EfunLogUtil.logD("no app for " + url);
        }
        // Always true for non-http schemes, even on failure, so the WebView never tries to load
        // them itself.
        return true;
    }
}
