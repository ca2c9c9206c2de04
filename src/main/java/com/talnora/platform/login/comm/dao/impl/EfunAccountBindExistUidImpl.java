/*
 * Sends a third-party urgent login request. The parent's efunRequestServer runs first. The
 * listener parameters are then logged and checked, and buildBind_third_urgentLogin turns them into
 * a map. That map goes to doRequest with the third_urgentLogin.shtml path, and the reply passes
 * through efunTransformToJSONStr.
 */
package com.talnora.platform.login.comm.dao.impl;

import com.talnora.core.exception.EfunException;
import com.talnora.core.tools.EfunJSONUtil;
import com.talnora.core.tools.EfunLogUtil;
import com.talnora.platform.login.comm.efun.EfunParamsBuilder;

import java.util.Map;

/** 第三方账号登陆 */
public class EfunAccountBindExistUidImpl extends EfunBaseLoginDao {
	/**
	 * 通知服务器去走登陆
	 */
	@Override
	public String efunRequestServer() throws EfunException {
		super.efunRequestServer();
		if (listenerParameters == null) {
			return null;
		}
		EfunLogUtil.logD(listenerParameters.toString());
		// A non-null result from checkParams is returned unchanged, so no request is made.
		if (checkParams(listenerParameters) != null) {
			return checkParams(listenerParameters);

		}
		Map<String, String> companyReginstParams = EfunParamsBuilder
				.buildBind_third_urgentLogin(listenerParameters);
		// If the builder returns null, the call ends with null before doRequest.
		if (companyReginstParams == null) {
			return null;
		}
		String efunRequestServer = doRequest("third_urgentLogin.shtml",
				companyReginstParams);
		return EfunJSONUtil.efunTransformToJSONStr(efunRequestServer);
	}
}
