/*
 * Writes info-level log lines under the "platform" tag.
 */
package epd.utils.log;

import android.util.Log;

import com.talnora.core.tools.EfunLogUtil;
import com.talnora.core.tools.EfunStringUtil;

public class PlatformLogUtil {

	private static final String TAG = "platform";

	/**
	 * Empty messages are dropped here; the Throwable overload below skips this check and logs
	 * through Android Log directly.
	 */
	public static void logI(String msg) {
		if (EfunStringUtil.isNotEmpty(msg)) {
			EfunLogUtil.logI(TAG, msg);
		}
	}

	public static void logI(String msg, Throwable e) {
		Log.i(TAG, msg, e);
	}

}
