/*
 * Shared plumbing for the legacy form login requests. A caller stores a LoginDaoParameters with
 * setListenerParameters. checkParams and checkThirdPartyParams validate a parameter map and return
 * either a ready error JSON (code 1001) or null, so the error can be passed on in place of a
 * server reply. doRequest reads its Context from the stored parameters, so setListenerParameters
 * must run before it.
 */
package com.talnora.platform.login.comm.dao.impl;

import android.content.Context;
import android.text.TextUtils;

import com.talnora.core.exception.EfunException;
import com.talnora.core.http.HttpRequest;
import com.talnora.core.res.EfunResConfiguration;
import com.talnora.core.tools.EfunLogUtil;
import com.talnora.os.sdk.phone.EfunCheckBindPhone;

import java.util.HashMap;
import java.util.Map;

/**
 * 旧版表单登录接口（standard_* / third_* / assist_*.shtml）的基类：子类用 listenerParameters 组参数，
 * doRequest 先请求首选域名、无返回时再请求备用域名。
 */
public abstract class EfunBaseLoginDao {

	/** 本次请求的参数（键为 HttpParamsKey 中的名字） */
	protected LoginDaoParameters listenerParameters;

	public void setListenerParameters(LoginDaoParameters listenerParameters) {
		this.listenerParameters = listenerParameters;
	}

	/**
	 * 子类先调用本方法；参数里没有 Context 时抛出 EfunException
	 */
	public String efunRequestServer() throws EfunException {
		// A null parameter object passes this check; only parameters present without a Context are
		// rejected, and the null return lets the caller continue.
		if (listenerParameters != null && listenerParameters.getContext() == null) {
			throw new EfunException("EfunBaseLoginDao: context is null");
		}
		return null;
	}

	/**
	 * @return 配置缺少 gameCode 或 appKey 时的错误 JSON，否则 null
	 */
	protected String checkParams(LoginDaoParameters parameters) {
		Context context = parameters.getContext();
		if (TextUtils.isEmpty(EfunResConfiguration.getGameCode(context))
				|| TextUtils.isEmpty(EfunResConfiguration.getAppKey(context))) {
			// Both values are read from the game configuration for this Context, not from the
			// request map.
			return error("gameCode or appKey is empty");
		}
		return null;
	}

	/**
	 * @return 同 checkParams，另外缺少第三方平台或第三方 id 时的错误 JSON
	 */
	protected String checkThirdPartyParams(LoginDaoParameters parameters) {
		String msg = checkParams(parameters);
		if (msg != null) {
			return msg;
		}
		if (TextUtils.isEmpty(parameters.get("thirdPlate")) || TextUtils.isEmpty(parameters.get("loginid"))) {
			// The gameCode/appKey check runs first, so its error wins when both checks would fail.
			return error("thirdPlate or loginid is empty");
		}
		return null;
	}

	protected String doRequest(String path, Map<String, String> params) {
		Context context = listenerParameters.getContext();
		String preferredUrl = EfunCheckBindPhone.checkUrl(EfunResConfiguration.getLoginPreferredUrl(context), path);
		String spareUrl = EfunCheckBindPhone.checkUrl(EfunResConfiguration.getLoginSpareUrl(context), path);
		String result = HttpRequest.postPreferredThenSpare(preferredUrl, spareUrl, params);
		EfunLogUtil.logD(path + " result: " + result);
		return result;
	}

	private static String error(String message) {
		// Builds the JSON by plain concatenation with no escaping; the callers here pass only
		// fixed texts that contain no quotes.
		return "{\"code\":\"1001\",\"message\":\"" + message + "\"}";
	}

	/**
	 * 请求参数：键值对加上 Context 与注册是否带验证码（nativeSign）
	 */
	public static class LoginDaoParameters extends HashMap<String, String> {

		private static final long serialVersionUID = 1L;

		/**
		 * Because the field is transient, serialization leaves out the Context, and a deserialized
		 * copy returns null from getContext.
		 */
		private final transient Context context;
		private boolean nativeSign;

		public LoginDaoParameters(Context context) {
			this.context = context;
		}

		public Context getContext() {
			return context;
		}

		public boolean isNativeSign() {
			return nativeSign;
		}

		public void setNativeSign(boolean nativeSign) {
			this.nativeSign = nativeSign;
		}
	}
}
