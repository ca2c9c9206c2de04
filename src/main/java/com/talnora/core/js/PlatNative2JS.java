package com.talnora.core.js;

import android.content.Context;
import android.webkit.JavascriptInterface;

import com.talnora.core.component.EfunWebView;

/**
 * 页面 JS 调用原生的接口对象；子类按 key 提供信息、接收页面消息
 */
public class PlatNative2JS {

	private final Context context;

	/**
	 * 子类自己保存所需的 WebView；context 由 getContext() 取回
	 */
	public PlatNative2JS(Context context, EfunWebView webView) {
		this.context = context;
	}

	/**
	 * 创建时传入的 context
	 */
	public Context getContext() {
		return context;
	}

	/**
	 * 按 key 返回信息（JSON 文本），未知 key 返回空串
	 */
	@JavascriptInterface
	public String getInfoByKey(String key) {
		// Overrides must carry @JavascriptInterface again, or pages cannot call them. JS calls
		// arrive on a WebView background thread, not the main thread.
		return "";
	}

	/**
	 * 页面传来的消息（JSON 文本）
	 */
	@JavascriptInterface
	public void setSDKMsg(String keyJson) {
	}
}
