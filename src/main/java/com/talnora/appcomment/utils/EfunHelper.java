/*
 * Keeps one shared instance and static metrics describing the default display's pixel size.
 * getInstance(Context) casts the context to an Activity and refreshes the metrics on every call.
 * The deprecated no-argument form returns the instance without refreshing, so it reports the
 * values from the last init.
 */
package com.talnora.appcomment.utils;

import android.app.Activity;
import android.content.Context;
import android.util.DisplayMetrics;
import android.view.Display;

/**
 * 这里是屏幕辅助类，见文知意
 */
public class EfunHelper {

	private static EfunHelper efunHelper;
	private static DisplayMetrics outMetrics;
	private static Display defaultDisplay;

	private EfunHelper() {
		outMetrics = new DisplayMetrics();
	}

    public static EfunHelper getInstance(Context context) {
		if (efunHelper == null) {
			efunHelper = new EfunHelper();
		}
		init((Activity) context);
		return efunHelper;
	}

	@Deprecated
	public static EfunHelper getInstance() {
		if (efunHelper == null) {
			efunHelper = new EfunHelper();
		}
		return efunHelper;
	}

	/**
	 * Requires an instance to exist first, because outMetrics is created only in the constructor.
	 */
	public static void init(Activity activity) {
		defaultDisplay = activity.getWindowManager().getDefaultDisplay();
		defaultDisplay.getMetrics(outMetrics);
	}

	public int getPxWidth() {
		return outMetrics.widthPixels;
	}

	public int getPxHeight() {
		return outMetrics.heightPixels;
	}

	public boolean isPortrait() {
		double width = outMetrics.widthPixels;
		double height = outMetrics.heightPixels;
		if (width > height) {
			return false;
		} else if (width < height) {
			return true;
		} else {
			// A square screen, such as 1080 by 1080, counts as portrait.
			return true;
		}
	}

}
