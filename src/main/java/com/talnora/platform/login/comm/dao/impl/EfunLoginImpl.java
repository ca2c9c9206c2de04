/*
 * Performs a standard login. The parent runs first, then the parameters are logged and checked.
 * buildLogin produces the request map, and doRequest sends it to standard_login.shtml.
 */
package com.talnora.platform.login.comm.dao.impl;

import com.talnora.core.exception.EfunException;
import com.talnora.core.tools.EfunJSONUtil;
import com.talnora.core.tools.EfunLogUtil;
import com.talnora.platform.login.comm.efun.EfunParamsBuilder;

import java.util.Map;

/**
 * 登录的逻辑
 * 
 */
public class EfunLoginImpl extends EfunBaseLoginDao {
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
		// When checkParams returns a message, that message is returned in place of a login reply.
		if (checkParams(listenerParameters) != null) {
			return checkParams(listenerParameters);
		}
		// 密码参数密码等字段处理
		Map<String, String> companyParams = EfunParamsBuilder.buildLogin(listenerParameters);
		// A null map from buildLogin ends the login with null before any request.
		if (companyParams == null) {
			return null;
		}

		// 请求登陆接口
		String efunRequestServer = doRequest("standard_login.shtml", companyParams);
		//解析
		return EfunJSONUtil.efunTransformToJSONStr(efunRequestServer);

	}
}
