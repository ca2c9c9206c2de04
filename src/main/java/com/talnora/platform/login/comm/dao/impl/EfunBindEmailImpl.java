/*
 * Binds an email address through standard_bindEmail.shtml. The order is: parent call, null check,
 * logging, checkParams, buildBindEmail, then doRequest. The reply is returned after
 * efunTransformToJSONStr.
 */
package com.talnora.platform.login.comm.dao.impl;

import com.talnora.core.exception.EfunException;
import com.talnora.core.tools.EfunJSONUtil;
import com.talnora.core.tools.EfunLogUtil;
import com.talnora.platform.login.comm.efun.EfunParamsBuilder;

import java.util.Map;

/**
 * 绑定邮箱
 */
public class EfunBindEmailImpl extends EfunBaseLoginDao {
	/**
	 * 请求绑定邮箱接口
	 */
	@Override
	public String efunRequestServer() throws EfunException {
		super.efunRequestServer();
		if (listenerParameters == null) {
			return null;
		}
		EfunLogUtil.logD(listenerParameters.toString());
		// A non-null checkParams result is returned in place of a server reply.
		if (checkParams(listenerParameters) != null) {
			return checkParams(listenerParameters);
		}
		Map<String, String> bindEmailParams = EfunParamsBuilder
				.buildBindEmail(listenerParameters);
		// A null map from buildBindEmail yields null, and no request is made.
		if (bindEmailParams == null) {
			return null;
		}
		String efunRequestServer = doRequest("standard_bindEmail.shtml",
				bindEmailParams);
		return EfunJSONUtil.efunTransformToJSONStr(efunRequestServer);

	}
}
