/*
 * Binds one third-party account to another. After logging, checkThirdPartyParams checks the input,
 * build_third_bindThird builds the map, and doRequest sends it to third_bindThird.shtml. The reply
 * is returned after efunTransformToJSONStr.
 */
package com.talnora.platform.login.comm.dao.impl;

import com.talnora.core.exception.EfunException;
import com.talnora.core.tools.EfunJSONUtil;
import com.talnora.core.tools.EfunLogUtil;
import com.talnora.platform.login.comm.efun.EfunParamsBuilder;

import java.util.Map;

/**
 * 绑定第三方帐号
 * 
 */
public class EfunThirdAccountBindThirdAccountImpl extends EfunBaseLoginDao {
	/**
	 * 请求绑定第三方帐号接口
	 */
	@Override
	public String efunRequestServer() throws EfunException {
		super.efunRequestServer();
		if (listenerParameters == null) {
			return null;
		}
		EfunLogUtil.logD(listenerParameters.toString());
		// This class uses checkThirdPartyParams instead of checkParams. A non-null result is
		// handed back, and no request is made.
		if (checkThirdPartyParams(listenerParameters) != null) {
			return checkThirdPartyParams(listenerParameters);
		}
		Map<String, String> companyReginstParams = EfunParamsBuilder.build_third_bindThird(listenerParameters);
		// A null map from the builder ends the call with null.
		if (companyReginstParams == null) {
			return null;
		}
		String efunRequestServer = doRequest("third_bindThird.shtml",
				companyReginstParams);
		return EfunJSONUtil.efunTransformToJSONStr(efunRequestServer);

	}
}
