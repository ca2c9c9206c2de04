/*
 * Helpers for the ads wall: screen-scaled text sizes, immersive fullscreen flags, a once-per-day
 * display record, and the decision whether a wall opens and with which urls. getNoticeInformation
 * is the main path. It checks the daily record for ADVERTISE_WALL, requests the remote "notice"
 * switch, parses layout values and urls from the response, and reports through
 * EfunAdsWallUniControlCallback. Each url passes through constructUrl, which appends login and
 * game parameters. saveLastDailyTime writes the daily record and isDailyLimit reads it back from
 * the same key in "Efun.db".
 */
package com.talnora.web.ads.util;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.text.format.DateUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;

import com.talnora.core.db.EfunDatabase;
import com.talnora.core.res.EfunResConfiguration;
import com.talnora.core.tools.EfunLogUtil;
import com.talnora.platform.login.comm.bean.LoginParameters;
import com.talnora.platform.login.comm.bean.SwitchNoticeBean;
import com.talnora.platform.login.comm.bean.SwitchParameters;
import com.talnora.platform.login.comm.callback.OnEfunSwitchCallBack;
import com.talnora.platform.login.comm.utils.EfunLoginHelper;
import com.talnora.platform.login.comm.utils.EfunSwitchHelper;
import com.talnora.web.ads.EfunAdsWallEntrance;
import com.talnora.web.ads.callback.EfunAdsWallUniControlCallback;

import java.util.ArrayList;

import org.json.JSONObject;

public class EfunAdsWallUtil {

	private static final String TAG = EfunAdsWallUtil.class.getName();
	private static final String LAST_DAILY_TIME = "LAST_DAILY_TIME";

	/**
	 * Scales size by the screen diagonal in inches, estimated as diagonal pixels over density*160.
	 * For 1080x1920 at density 3 the diagonal is about 2202.9 px, divided by 480 that is about
	 * 4.59, so size 10 gives 45 after truncation to int.
	 */
	public static int setTextSize(Context context, float size) {
		DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
		// 屏幕对角线像素数（按float计算）
		double width = Math.sqrt((float) displayMetrics.heightPixels * displayMetrics.heightPixels
				+ (float) displayMetrics.widthPixels * displayMetrics.widthPixels);
		double percent = (displayMetrics.density * 160);
		return (int)(width/percent*size);
	}

	/**
	 * Sets immersive sticky fullscreen flags on the decor view, so the status and navigation bars
	 * stay hidden until swiped in and the layout is sized as if they were absent.
	 */
	public static void closeSoftwarKeyboard(Activity activity){
		View decorView = activity.getWindow().getDecorView();
		int uiOptions = View.SYSTEM_UI_FLAG_LAYOUT_STABLE
				|View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
				|View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
				|View.SYSTEM_UI_FLAG_HIDE_NAVIGATION // hide nav bar
				|View.SYSTEM_UI_FLAG_FULLSCREEN // hide status bar
				|View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
		decorView.setSystemUiVisibility(uiOptions);
		Log.d("efun", "closeSoftwarKeyboard()20161026");
	}


	/**
	 * 今天是否已经显示过公告，用于判断每天只显示一次
	 */
	private static boolean isDailyLimit(final Activity activity) {
		//如果是今天判定为公告已经显示
		long lastDailyTime = getLastDailyTime(activity);
		// DateUtils.isToday compares against the device's current local date, so the limit lifts
		// at local midnight, not 24 hours after the saved time.
		boolean isToday = DateUtils.isToday(lastDailyTime);
		return isToday;
	}
	
	/**
	 * 记录每天只显示一次的最后一次时间，从而判断是否超过一天
	 * @param curTimeInMillis 时间单位是毫秒
	 */
	public static void saveLastDailyTime(Activity activity, long curTimeInMillis) {
		// Writes the key that getLastDailyTime reads; saving the current time suppresses
		// ADVERTISE_WALL for the rest of that day.
		EfunDatabase.saveSimpleInfo(activity, "Efun.db", LAST_DAILY_TIME, curTimeInMillis);
	}
	
	/**
	 * 获取最后一次记录每天只显示一次的时间
	 * @return 返回记录的每天只显示一次具体时间的毫秒数
	 */
	private static long getLastDailyTime(Activity activity) {
		return EfunDatabase.getSimpleLong(activity, "Efun.db", LAST_DAILY_TIME);
	}

	/**
	 * 获取公告url或单个公告的网页
	 * @param type 广告墙类型
	 * @param controlCallback 开关结果的回调
	 */
	public static void getNoticeInformation(final Activity activity, final EfunAdsWallEntrance.AdsWallType type, final EfunAdsWallUniControlCallback controlCallback) {
		// Without a callback there is nowhere to deliver the result, so the request ends before
		// any switch lookup.
		if (controlCallback == null) {
			EfunLogUtil.logD("广告墙是否开启的回调为空");
			return;
		}
		
		// Only ADVERTISE_WALL is subject to the daily limit; SYSTEM_NOTICE goes on to the switch
		// lookup.
		if (type == EfunAdsWallEntrance.AdsWallType.ADVERTISE_WALL && isDailyLimit(activity) ) {
			EfunLogUtil.logI(TAG,"AdsWallType.ADVERTISE_WALL：用户选择当天不再显示广告告墙");
			controlCallback.onUniControlReturn(false,null,-1, -1,-1, -1);
			return;
		}
		//获取开关的字段 notice
		EfunSwitchHelper.switchInitByTypeNames(activity, 
				"notice",
				new OnEfunSwitchCallBack(){
					@Override
					public void switchCallBack(SwitchParameters switchParems) {
						// "e1000" is the only code treated as success; a null result or any other
						// code reports false with every layout value at -1.
						if (null!=switchParems && "e1000".equals(switchParems.getCode()))
						{
							EfunLogUtil.logI(TAG, "广告墙统一开关: "+ switchParems.getResponse());
							//解析返回的数据，获取相关的数据
                            double width = -1;
                            double height = -1;
                            double screenWidthRatio = -1;
                            double pageWidthHeightRatio = -1;
							SwitchNoticeBean switchNoticeBean = null;
							// Layout values start at -1 and keep whatever was parsed before a
							// failure, so an error still passes those values along with false.
							try {
								String response = switchParems.getResponse();
								JSONObject jobj  = new JSONObject(response);
								JSONObject dataObj = jobj.getJSONObject("data");
								// The notice field holds JSON as text, so it is read as a string
								// and parsed a second time; the same text also builds
								// SwitchNoticeBean.
								String noticeString = dataObj.getString("notice");
								JSONObject noticeObj = new JSONObject(noticeString);
								width = noticeObj.optDouble("width",-1);
								height = noticeObj.optDouble("height",-1);
                                screenWidthRatio = noticeObj.optDouble("screenWidthRatio",-1);
                                pageWidthHeightRatio = noticeObj.optDouble("pageWidthHeightRatio",-1);
								switchNoticeBean = new SwitchNoticeBean(noticeString);
							} catch (Exception e) {
								e.printStackTrace();
							}
							// A null bean means parsing failed above, so no urls are offered.
							if (switchNoticeBean == null) {
								controlCallback.onUniControlReturn(false, null,width,height, screenWidthRatio, pageWidthHeightRatio);
								return;
							}
							
							//返回的数据
							ArrayList<String> customUrlList = new ArrayList<String>();//存储需要回调的数据
							// SYSTEM_NOTICE uses only the game url. ADVERTISE_WALL adds the pay,
							// sns, consult and service urls in that order, skips empty ones, and
							// opens only if at least one remains.
							switch (type) {
							case SYSTEM_NOTICE:
								String gameUrl = switchNoticeBean.getGameUrl();
								if (!TextUtils.isEmpty(gameUrl)) {
									customUrlList.add(constructUrl(activity,  gameUrl));
									controlCallback.onUniControlReturn(true, customUrlList,width,height, screenWidthRatio, pageWidthHeightRatio);
								} else {
									controlCallback.onUniControlReturn(false, null,width,height, screenWidthRatio, pageWidthHeightRatio);
								}
								break;
							case ADVERTISE_WALL:
								String payUrl = switchNoticeBean.getPayUrl();
								if (!TextUtils.isEmpty(payUrl)) {
									customUrlList.add(constructUrl(activity,  payUrl));
								}
								String snsUrl = switchNoticeBean.getSnsUrl();
								if (!TextUtils.isEmpty(snsUrl)) {
									customUrlList.add(constructUrl(activity,  snsUrl));
								}
								String consultUrl = switchNoticeBean.getConsultUrl();
								if (!TextUtils.isEmpty(consultUrl)) {
									customUrlList.add(constructUrl(activity,  consultUrl));
								}
								String serviceUrl = switchNoticeBean.getServiceUrl();
								if (!TextUtils.isEmpty(serviceUrl)) {
									customUrlList.add(constructUrl(activity,  serviceUrl));
								}
								// Example: with only snsUrl and serviceUrl set, the list holds
								// those two built urls in that order and the switch is reported
								// on.
								if (customUrlList.size()>0) {
									controlCallback.onUniControlReturn(true, customUrlList,width,height, screenWidthRatio, pageWidthHeightRatio);
								}else {
									controlCallback.onUniControlReturn(false, null,width,height, screenWidthRatio, pageWidthHeightRatio);
								}
								break;
							default:
								EfunLogUtil.logI(TAG,"没有匹配的广告墙类型");
								if (controlCallback != null) 
									controlCallback.onUniControlReturn(false, null,width,height, screenWidthRatio, pageWidthHeightRatio);
								break;
							}
						}
						else {
							EfunLogUtil.logI(TAG, "广告墙统一开关没有开启");
							controlCallback.onUniControlReturn(false, null,-1, -1, -1, -1);
						}
					}
					
				});
	}

	/**
	 * Appends user and game query parameters. For example, "x/page" becomes
	 * "x/page?userid=..&sign=..&timestamp=..&gameCode=..&language=..". With no login result,
	 * userid, sign and timestamp are left empty.
	 */
	private static String constructUrl(Activity activity, String url) {
		//假如url不是以？结尾，在url后面拼接?
		if(!url.endsWith("?")){
			// Puts a separator before the first added parameter; a url that already ends in "?"
			// gets no second one.
			url+="?";
		}
		
		String sign = "";
		String timestamp = "";
		String userId = "";
		// The stored login response is read on each call, so the parameters reflect the login in
		// place when the url is built.
		LoginParameters loginParme = EfunLoginHelper.paresLoginResult(EfunLoginHelper.fetchLoginReponse(activity));
		if(loginParme != null) {
			sign = loginParme.getSign();
			timestamp = loginParme.getTimestamp()+"";
			userId = loginParme.getUserId()+"";
		}
		url += "userid="+userId;
		url += "&sign="+sign;
		url += "&timestamp="+timestamp;
		url += "&gameCode="+EfunResConfiguration.getGameCode(activity);
		url += "&language="+EfunResConfiguration.getSDKLanguage(activity);
		// 日志中不输出签名
		EfunLogUtil.logI(TAG,"截取后:"+url.replace("&sign="+sign, "&sign=***"));
		return url;
	}
	
	/**
	 * 从WindowManager中获取屏幕物理像素大小
	 *
	 * @param context 这里使用上下文，尽量使用application的context
	 * @return int[0]显示屏X值（宽）， int[1]显示屏Y值（高）
	 */
	public static int[] getScreenPhysicalPixel(Context context) {
		// Looked up through the application context; if no WindowManager is returned, the freshly
		// created DisplayMetrics is used without being filled.
		WindowManager windowManager = (WindowManager)context.getApplicationContext().getSystemService(Context.WINDOW_SERVICE);
		DisplayMetrics metrics = new DisplayMetrics();
		if (windowManager != null) {
			windowManager.getDefaultDisplay().getMetrics(metrics);
		}
		int[] widthAndHeigt = {metrics.widthPixels,metrics.heightPixels};
		return widthAndHeigt;
	}
}
