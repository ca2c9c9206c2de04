/*
 * Binds a third-party account. The parameters are logged and checked, buildBind assembles the map,
 * and doRequest sends it to third_accountBind.shtml. The reply comes back through
 * efunTransformToJSONStr.
 */
package com.talnora.platform.login.comm.dao.impl;

import com.talnora.core.exception.EfunException;
import com.talnora.core.tools.EfunJSONUtil;
import com.talnora.core.tools.EfunLogUtil;
import com.talnora.platform.login.comm.efun.EfunParamsBuilder;

import java.util.Map;

/** 第三方账号绑定 */
public class EfunBindImpl2 extends EfunBaseLoginDao {
	/**
	 * 请求第三方帐号绑定接口
	 */
	@Override
	public String efunRequestServer() throws EfunException {
		super.efunRequestServer();
		if (listenerParameters == null) {
			return null;
		}
		EfunLogUtil.logD(listenerParameters.toString());
		// A non-null checkParams result ends the call with that string.
		if (checkParams(listenerParameters) != null) {
			return checkParams(listenerParameters);

		}
	
		Map<String, String> bindParams = EfunParamsBuilder.buildBind(listenerParameters);
		if (bindParams == null) {
			return null;
		}

		// This path is the only difference from EfunBindImpl, which sends the same buildBind map
		// elsewhere.
		String efunRequestServer = doRequest("third_accountBind.shtml",
				bindParams);
		return EfunJSONUtil.efunTransformToJSONStr(efunRequestServer);

	}
}
