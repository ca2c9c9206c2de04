/*
 * Opens a web-based ads wall or system notice over an Activity. efunOpenAdsWall asks
 * EfunAdsWallUtil.getNoticeInformation whether the remote notice switch is on and which urls to
 * show. On a positive answer it stores the caller's close callback in EfunCloseCallbackManager and
 * starts KRADSWebView with the config and layout values as Intent extras. When the wall is not
 * shown, the close callback is invoked directly so the caller can carry on.
 */
package com.talnora.web.ads;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;

import com.talnora.core.tools.EfunLogUtil;
import com.talnora.web.ads.bean.EfunAdsWallConfigEntity;
import com.talnora.web.ads.callback.EfunAdsWallUniControlCallback;
import com.talnora.web.ads.core.EfunCloseCallbackManager;
import com.talnora.web.ads.inter.EfunAdsWeb;
import com.talnora.web.ads.util.EfunAdsWallUtil;
import com.talnora.web.ads.view.KRADSWebView;

import java.util.ArrayList;

public class EfunAdsWallEntrance {
	private static final String TAG = EfunAdsWallEntrance.class.getName();
	private EfunAdsWallEntrance(){
		
	}

	/**
	 * SYSTEM_NOTICE resolves to a single game url and ignores the once-a-day limit; ADVERTISE_WALL
	 * collects up to four urls and is skipped when today's date is recorded.
	 */
	public enum AdsWallType{
		SYSTEM_NOTICE, ADVERTISE_WALL
	}
	
	public static void efunOpenAdsWall(final Activity activity, final EfunAdsWallConfigEntity entity,  final  EfunAdsWeb.CloseCallBack callBack){
		Log.i("efun", "***********************广告墙版本号:5.3.1**************************" + " \n"
				+"添加CustomTabsIntent的异常处理，修复gamecode参数拼接问题" + " \n"
				+ "url链接添加拼接语言参数，添加广告墙体宽高比例实现" + " \n"
				+ "修复gamecode为gameCode" + " \n"
				+ "使用新的动态配置");
		if (entity != null) {
			EfunLogUtil.logI(TAG, "EfunAdsWallConfigEntity : "+entity.toString());
		} else {
			// A null entity is handled like a wall that was closed at once, so a non-null callback
			// still fires.
			if (null != callBack) {
				callBack.webViewClosed();
			}
			return;
		}
		EfunAdsWallUtil.getNoticeInformation(activity, entity.getAdsWallType(), new EfunAdsWallUniControlCallback() {
			
			@Override
			public void onUniControlReturn(boolean _switch, ArrayList<String> urlList, double width, double height, double screenWidthRatio, double pageWidthHeightRatio) {
				if (_switch) { //开关打开了，并且有url就开启
					// Stored before the Activity starts so that a later webCloseClick invokes it;
					// any callback stored earlier is replaced.
					EfunCloseCallbackManager.getInstant().setWebCloseCallback(callBack);//存入广告墙的关闭回调
			        Intent intent = new Intent(activity, KRADSWebView.class);
			        intent.putExtra("configEntity", entity);
			        intent.putStringArrayListExtra("urlList", urlList);
			        intent.putExtra("width", width);
			        intent.putExtra("height", height);
			        intent.putExtra("screenWidthRatio",screenWidthRatio);
			        intent.putExtra("pageWidthHeightRatio",pageWidthHeightRatio);
			        activity.startActivity(intent);
				}else {
					if (null != callBack) {//有回调，就回调
						callBack.webViewClosed();
					}
				}
			}
		});
	}
}
