package com.talnora.os.sdk.google;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.fragment.app.FragmentActivity;

import com.talnora.core.base.BaseWebView;
import com.talnora.core.tools.EfunLogUtil;
import com.talnora.core.tools.EfunResourceUtil;
import com.talnora.sdk.callback.EfunWebviewCallback;

public class WebClient extends FragmentActivity {
	// 是否启用忽略SSL证书的功能，建议：测试环境开启，正式生产环境要关掉。
	private static boolean DISABLE_SSL_CHECK_FOR_TESTING = false;
	public static final String EXTRA_KEY_URL = "activityUrl";
	/**
	 * Static, so it can be set before the activity starts; viewClose clears it after one use, so
	 * setCallback is needed again for each opening.
	 */
	private static EfunWebviewCallback callback;

	private String url;
	private WebView mWebView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		Intent intent = getIntent();
		if (intent != null) {
			url = intent.getStringExtra(EXTRA_KEY_URL);
		}
		// With no URL, onCreate returns before setContentView and mWebView stays null, a case that
		// onKeyDown checks for.
		if (TextUtils.isEmpty(url)) {
			return;
		}

		RelativeLayout relativeLayout = new RelativeLayout(this);
		RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
		relativeLayout.setLayoutParams(layoutParams);

		mWebView = new BaseWebView(this);
		layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
				RelativeLayout.LayoutParams.MATCH_PARENT);
		mWebView.setLayoutParams(layoutParams);
		relativeLayout.addView(mWebView);

		ImageView imageView = new ImageView(this);
		imageView.setBackgroundResource(EfunResourceUtil.findDrawableIdByName(this,"efun_kr_close_top_up"));
		// Size and margins are raw pixels, not dp: a 160 by 120 px button, 40 px from the top and
		// 30 px from the right.
		layoutParams = new RelativeLayout.LayoutParams(160, 120);
		layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
		layoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP, RelativeLayout.TRUE);
		layoutParams.topMargin = 40;
		layoutParams.rightMargin = 30;
		imageView.setLayoutParams(layoutParams);
		relativeLayout.addView(imageView);
		setContentView(relativeLayout);

		mWebView.setWebViewClient(new WebViewClient() {
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				EfunLogUtil.logD("shouldOverrideUrlLoading:" + url);
				try {
					if (url.startsWith("intent://")) {
						Intent intent = Intent.parseUri(url,
								Intent.URI_INTENT_SCHEME);
						intent.addCategory("android.intent.category.BROWSABLE");
						intent.setComponent(null);
						intent.setSelector(null);
						if (getPackageManager().queryIntentActivities(intent,
								0).size() > 0) {
							startActivityIfNeeded(intent, -1);
						}
						return true;
					} else if (!url.startsWith("http")) {
						EfunLogUtil.logD("处理自定义scheme-->" + url);
						Intent intent = new Intent("android.intent.action.VIEW",
								Uri.parse(url));
						intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
						startActivity(intent);
						return true;
					}
				} catch(Exception e) {
					e.printStackTrace();
				}
				// http and https links load in this WebView rather than in an outside browser.
				view.loadUrl(url);
				return true;
			}

			@Override
			public void onPageStarted(WebView view, String url, Bitmap favicon) {
				super.onPageStarted(view, url, favicon);
				EfunLogUtil.logD("onPageStarted");
			}

			@Override
			public void onPageFinished(WebView view, String url) {
				super.onPageFinished(view, url);
				EfunLogUtil.logD("onPageFinished url:" + url);
			}

			@Override
			public void onReceivedError(WebView view, int errorCode,
					String description, String failingUrl) {
				super.onReceivedError(view, errorCode, description, failingUrl);
				Log.d("efunLog", "onReceivedError  errorCode:" + errorCode);
				EfunLogUtil.logD("failingUrl:" + failingUrl);
				// Any load error replaces the page with a short plain-text message.
				view.loadData("Page not find ,server timeout, Please try again later", "text/html", "utf-8");
			}

			@Override
			public void onReceivedSslError(WebView view,
					SslErrorHandler handler, SslError error) {
				// The flag is private and is never assigned after its false initializer, so every
				// SSL error cancels the load.
				if (DISABLE_SSL_CHECK_FOR_TESTING) {
					handler.proceed();
				} else {
					handler.cancel();
				}
			}
		});

		mWebView.loadUrl(url);

		imageView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				viewClose();
			}
		});
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// Back first steps through WebView history; once there is none it closes like the
			// close image, and returning true consumes the key.
			if (mWebView != null && mWebView.canGoBack()) {
				mWebView.goBack();
			} else {
				viewClose();
			}
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * 关闭页面
	 */
	public void viewClose() {
		// The null check plus clearing means the callback fires at most once for each setCallback
		// call.
		if (callback != null) {
			callback.onFinish();
			callback = null;
		}
		finish();
	}

	public static void setCallback(EfunWebviewCallback efunCallback) {
		callback = efunCallback;
	}
}
