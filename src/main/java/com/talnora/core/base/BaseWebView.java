/*
 * WebView subclass that only passes the code and layout-inflation constructors on to WebView and
 * adds no behaviour.
 */
package com.talnora.core.base;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

/**
 * SDK 中 WebView 的基类
 */
public class BaseWebView extends WebView {

	public BaseWebView(Context context) {
		super(context);
	}

	public BaseWebView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
