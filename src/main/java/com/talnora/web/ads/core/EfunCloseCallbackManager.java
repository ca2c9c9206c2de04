/*
 * Keeps a single ads-wall close callback in a static list behind a singleton. setWebCloseCallback
 * clears the list and then stores the new callback, and webCloseClick invokes the stored one if
 * there is one.
 */
package com.talnora.web.ads.core;

import com.talnora.web.ads.inter.EfunAdsWeb;

import java.util.ArrayList;
import java.util.List;

public class EfunCloseCallbackManager {
	private static EfunCloseCallbackManager manager = new EfunCloseCallbackManager();
	private static final List<EfunAdsWeb.CloseCallBack> closeList = new ArrayList<EfunAdsWeb.CloseCallBack>();
	private EfunCloseCallbackManager(){}
	public static synchronized EfunCloseCallbackManager getInstant(){
		if (manager == null) {
			manager = new EfunCloseCallbackManager();
		}
		return manager;
	}
	
	public void setWebCloseCallback(EfunAdsWeb.CloseCallBack callBack){
		if(closeList == null) return;
		closeList.clear();
		closeList.add(callBack);
	}
	
	/**
	 * @return 从列表中获取WebView的close回调
	 */
	private EfunAdsWeb.CloseCallBack getWebCloseCallBack(){
		if (closeList == null) return null;
		if (closeList.size()>0) {
			return closeList.get(0);
		}
		return null;
	}

	/**
	 * The callback stays stored after it fires, so each further call invokes it again until it is
	 * replaced.
	 */
	public void webCloseClick() {
		EfunAdsWeb.CloseCallBack callBack = getWebCloseCallBack();
		if (callBack!=null) {
			callBack.webViewClosed();
		}
	}
}
