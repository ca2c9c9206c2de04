/*
 * Removes a binding between third-party accounts in the same steps as the bind class.
 * checkThirdPartyParams checks the input, build_third_unbindThird builds the map, and the request
 * goes to third_unbindThird.shtml. The reply is returned after efunTransformToJSONStr.
 */
package com.talnora.platform.login.comm.dao.impl;

import com.talnora.core.exception.EfunException;
import com.talnora.core.tools.EfunJSONUtil;
import com.talnora.core.tools.EfunLogUtil;
import com.talnora.platform.login.comm.efun.EfunParamsBuilder;

import java.util.Map;

/** 解绑第三方帐号 */
public class EfunThirdAccountUnbindThirdAccountImpl extends
		EfunBaseLoginDao {
	/**
	 * 请求解绑第三方帐号接口
	 */
	@Override
	public String efunRequestServer() throws EfunException {
		super.efunRequestServer();
		if (listenerParameters == null) {
			return null;
		}
		EfunLogUtil.logD(listenerParameters.toString());
	
		// A non-null result from checkThirdPartyParams is returned as it is, before any map is
		// built.
		if (checkThirdPartyParams(listenerParameters) != null) {
			return checkThirdPartyParams(listenerParameters);
		}

		Map<String, String> companyReginstParams = EfunParamsBuilder
				.build_third_unbindThird(listenerParameters);
		// If the builder returns null, the unbind request is skipped and null is returned.
		if (companyReginstParams == null) {
			return null;
		}
		String efunRequestServer = doRequest("third_unbindThird.shtml",
				companyReginstParams);
		return EfunJSONUtil.efunTransformToJSONStr(efunRequestServer);
	}
}
