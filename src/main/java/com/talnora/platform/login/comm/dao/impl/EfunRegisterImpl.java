/*
 * Registers an account through one of two endpoints, chosen by listenerParameters.isNativeSign().
 * When it is true, buildRegisterParamsWithNativeSign feeds standard_registerWithVerCode.shtml.
 * Otherwise buildRegister feeds standard_register.shtml. Either reply is returned after
 * efunTransformToJSONStr.
 */
package com.talnora.platform.login.comm.dao.impl;

import com.talnora.core.exception.EfunException;
import com.talnora.core.tools.EfunJSONUtil;
import com.talnora.core.tools.EfunLogUtil;
import com.talnora.platform.login.comm.efun.EfunParamsBuilder;

import java.util.Map;

/**
 * 公司的注册逻辑
 *
 */
public class EfunRegisterImpl extends EfunBaseLoginDao {
	/**
	 * 请求注册接口
	 */
	@Override
	public String efunRequestServer() throws EfunException {
		super.efunRequestServer();
		if (listenerParameters == null) {
			return null;
		}
		EfunLogUtil.logD(listenerParameters.toString());
		if (checkParams(listenerParameters) != null) {
			// A non-null checkParams result is returned, and neither endpoint is contacted.
			return checkParams(listenerParameters);
		}
		// Both branches below assign the map and the path, so both are set before doRequest.
		Map<String, String> companyReginstParams;
		String path;

		if (listenerParameters.isNativeSign()) {
			path="standard_registerWithVerCode.shtml";
			companyReginstParams = EfunParamsBuilder
					.buildRegisterParamsWithNativeSign(listenerParameters);
		} else {
			path="standard_register.shtml";
			companyReginstParams = EfunParamsBuilder
					.buildRegister(listenerParameters);
		}
		String efunRequestServer = doRequest(path, companyReginstParams);
		return EfunJSONUtil.efunTransformToJSONStr(efunRequestServer);

	}

}
