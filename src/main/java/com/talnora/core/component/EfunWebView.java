/*
 * A WebView that stores a PlatNative2JS object and runs script strings in the loaded page, posting
 * every script to the view's UI thread.
 */
package com.talnora.core.component;

import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;

import com.talnora.core.base.BaseWebView;
import com.talnora.core.js.PlatNative2JS;

/**
 * 可与页面 JS 互相调用的 WebView
 */
public class EfunWebView extends BaseWebView {

	private PlatNative2JS platNative2JS;

	public EfunWebView(Context context) {
		super(context);
	}

	public EfunWebView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * 保存原生与 JS 的交互对象；由使用方以自己的名字 addJavascriptInterface
	 */
	public void setPlatNative2JS(PlatNative2JS platNative2JS) {
		this.platNative2JS = platNative2JS;
	}

	/**
	 * 在页面中执行一段 JS（切到主线程）
	 */
	public void executeJavascript(final String script) {
		// post queues the work on the UI thread, so this method may be called from any thread.
		post(new Runnable() {
			@Override
			public void run() {
				// evaluateJavascript exists from KITKAT (API 19) on. Older systems fall back to a
				// javascript: URL, and any result is dropped on both paths.
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
					evaluateJavascript(script, null);
				} else {
					loadUrl("javascript:" + script);
				}
			}
		});
	}
}
