/*
 * Asks the server to validate a user's binding details. The parameters are logged and checked,
 * buildUserBindMessager turns them into a map, and doRequest sends it to
 * assist_validateUserMessage.shtml. The reply is returned after efunTransformToJSONStr.
 */
package com.talnora.platform.login.comm.dao.impl;

import com.talnora.core.exception.EfunException;
import com.talnora.core.tools.EfunJSONUtil;
import com.talnora.core.tools.EfunLogUtil;
import com.talnora.platform.login.comm.efun.EfunParamsBuilder;

import java.util.Map;

/**
 * 确认信息验证
 */
public class EfunBindCheckMessageImpl extends EfunBaseLoginDao {
	/**
	 * 请求验证用户信息接口
	 */
	@Override
	public String efunRequestServer() throws EfunException {
		super.efunRequestServer();
		if (listenerParameters == null) {
			return null;
		}
		EfunLogUtil.logD(listenerParameters.toString());
		// Whatever checkParams reports becomes the return value, and no request is sent.
		if (checkParams(listenerParameters) != null) {
			return checkParams(listenerParameters);
		}
		Map<String, String> companyReginstParams = EfunParamsBuilder
				.buildUserBindMessager(listenerParameters);
		// A null map from the builder makes the method return null.
		if (companyReginstParams == null) {
			return null;
		}
		String efunRequestServer = doRequest("assist_validateUserMessage.shtml",
				companyReginstParams);
		return EfunJSONUtil.efunTransformToJSONStr(efunRequestServer);

	}



}
