/*
 * Relays login events to a single registered observer; events reported before any observer exists
 * are buffered by event name and replayed when one registers.
 */
package com.talnora.service.login;

import com.talnora.core.tools.EfunLogUtil;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public class LoginTrack {

	private static Observer observer;
	private static Map<String, String> pendingData;

	public static void addObserver(Observer o) {
		// Once a non-null observer is set, later calls are logged and ignored.
		if (observer != null) {
			EfunLogUtil.logE("LoginTrack", "只能注册一次观察者");
			return;
		}

		observer = o;
		if (observer != null && pendingData != null) {
			Set<String> keys = pendingData.keySet();
			if (keys != null && !keys.isEmpty()) {
				// Replay order follows HashMap iteration, not arrival order.
				for (String key : keys) {
					observer.update(key, pendingData.get(key));
				}
			}
		}
	}

	public static void update(String event, String data) {
		EfunLogUtil.logI("LoginTrack", "event : " + event);
		EfunLogUtil.logI("LoginTrack", "data : " + data);
		if (observer != null) {
			observer.update(event, data);
		} else {
			if (pendingData == null) {
				pendingData = new HashMap<String, String>();
			}
			// A repeated event before registration overwrites its earlier data, so only the latest
			// value per event is replayed.
			pendingData.put(event, data);
		}
	}


	public interface Observer {
		void update(String event, String data);
	}
}
