/*
 * Chooses localised notice texts and button labels according to the configured market code, and
 * decides whether a notice should be shown. A relogin notice is allowed at most once per process
 * through a static flag. Under the HT market, the restart notice instead depends on a flag kept in
 * Efun.db. Markets without text get null, so nothing is shown.
 */
package com.talnora.sdkdata.entrance;

import android.content.Context;
import android.text.TextUtils;

import com.talnora.core.db.EfunDatabase;
import com.talnora.core.tools.EfunLogUtil;
import com.talnora.interfaces.util.EfunConfigUtil;

public class NullParamHelper {
	public static final String HT_RESTART_NOTICE = "HT_RESTART_NOTICE";

	/**
	 * Process-wide flag that becomes true the first time showReloginNotice returns true; it is
	 * never reset here.
	 */
	public static boolean reloginNotice = false;

	public static boolean showReloginNotice(Context context) {
		String notice = getReloginNotice(context);
		if (TextUtils.isEmpty(notice))
			return false;
		if (reloginNotice)
			return false;
		reloginNotice = true;
		return true;
	}

	public static boolean showRestartNotice(Context context) {
		String notice = getRestartNotice(context);
		if (TextUtils.isEmpty(notice))
			return false;
		// Returns the value stored before this call, then stores true. From the second call on,
		// therefore, HT always returns true.
		if ("HT".equals(EfunConfigUtil.getMarketCodeConfig(context))) {
			boolean flag = EfunDatabase.getSimpleBoolean(context,
					"Efun.db", HT_RESTART_NOTICE);
			EfunDatabase.saveSimpleInfo(context, "Efun.db",
					HT_RESTART_NOTICE, true);
			return flag;
		}
		// Other markets that have a text return true on every call.
		return true;
	}

	public static String getReloginNotice(Context context) {
		if (context == null) {
			return null;
		}
		String notice = null;
		// The market code must be non-null, because a switch on a null String throws
		// NullPointerException.
		switch (EfunConfigUtil.getMarketCodeConfig(context)) {
		case "KR":
			notice = "인터넷 연결 오류. 다시 로그인해 주세요.\n";
			break;
		case "JP":
			notice = "再度ログインしてください\n";
			break;
		// Unknown markets yield null, which showReloginNotice treats as nothing to show.
		default:
			EfunLogUtil.logD("重新登录提示没有文案");
			break;
		}
		return notice;
	}

	public static String getRestartNotice(Context context) {
		if (context == null) {
			return null;
		}
		String restartNotice = null;
		switch (EfunConfigUtil.getMarketCodeConfig(context)) {
		case "HT":
			restartNotice = "登入初始化異常，可能導致遊戲閃退，建議重啟遊戲。\n";
			break;
		case "KR":
			restartNotice = "서버 연결 이상, 게임을 완전히 종료 후 다시금 접속해 보시길 바랍니다.\n";
			break;
		case "JP":
			restartNotice = "ゲームの再起動をお試しください \n";
			break;
		default:
			EfunLogUtil.logD("重新启动提示没有文案");
			break;
		}
		return restartNotice;
	}

	/**
	 * Falls back to "OK" when the context is null or the market has no label of its own.
	 */
	public static String getPositiveButtonText(Context context) {
		if (context == null) {
			return "OK";
		}
		String positiveButtonText = "OK";
		switch (EfunConfigUtil.getMarketCodeConfig(context)) {
		case "HT":
			positiveButtonText = "確認";
			break;
		case "KR":
			positiveButtonText = "확인";
			break;
		case "JP":
			positiveButtonText = "確認";
			break;
		default:
			EfunLogUtil.logD("重新启动提示没有文案");
			break;
		}
		return positiveButtonText;
	}
}
