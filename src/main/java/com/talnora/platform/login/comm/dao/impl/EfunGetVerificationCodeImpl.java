/*
 * Requests a verification code tied to an account. buildVerificationCode builds the map and
 * doRequest sends it to assist_loadCodeWithAccount.shtml. The reply is returned after
 * efunTransformToJSONStr. The parameters are checked but not logged here.
 */
package com.talnora.platform.login.comm.dao.impl;

import com.talnora.core.exception.EfunException;
import com.talnora.core.tools.EfunJSONUtil;
import com.talnora.platform.login.comm.efun.EfunParamsBuilder;

import java.util.Map;

public class EfunGetVerificationCodeImpl extends EfunBaseLoginDao {
	/**
	 * 请求获取验证码接口
	 */
	@Override
	public String efunRequestServer() throws EfunException {
		super.efunRequestServer();
		if (listenerParameters == null) {
			return null;
		}

		// A non-null checkParams result is returned, and the request is skipped.
		if (checkParams(listenerParameters) != null) {
			return checkParams(listenerParameters);
		}
		Map<String, String> companyReginstParams = EfunParamsBuilder
				.buildVerificationCode(listenerParameters);
		// A null map ends the call with null.
		if (companyReginstParams == null) {
			return null;
		}
		String efunRequestServer = doRequest(
				"assist_loadCodeWithAccount.shtml", companyReginstParams);
		return EfunJSONUtil.efunTransformToJSONStr(efunRequestServer);

	}
}
