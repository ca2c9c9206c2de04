/*
 * Marked deprecated. Binds an account by checking the listener parameters, building the map with
 * buildBind and sending it to standard_accountBind.shtml. The reply is returned after
 * efunTransformToJSONStr.
 */
package com.talnora.platform.login.comm.dao.impl;

import com.talnora.core.exception.EfunException;
import com.talnora.core.tools.EfunJSONUtil;
import com.talnora.core.tools.EfunLogUtil;
import com.talnora.platform.login.comm.efun.EfunParamsBuilder;

import java.util.Map;

/**
 * 帐号绑定
 */
@Deprecated
public class EfunBindImpl extends EfunBaseLoginDao {
	/**
	 * 请求帐号绑定接口
	 */
	@Override
	public String efunRequestServer() throws EfunException {
		super.efunRequestServer();
		if (listenerParameters == null) {
			return null;
		}
		EfunLogUtil.logD(listenerParameters.toString());
		// A non-null checkParams result is handed straight back.
		if (checkParams(listenerParameters) != null) {
			return checkParams(listenerParameters);
		}
		// EfunBindImpl2 uses the same builder, so the two classes differ only in the endpoint
		// path.
		Map<String, String> bindParams = EfunParamsBuilder.buildBind(listenerParameters);
		if (bindParams == null) {
			return null;
		}
		String efunRequestServer = doRequest("standard_accountBind.shtml", bindParams);
		return EfunJSONUtil.efunTransformToJSONStr(efunRequestServer);

	}
}
