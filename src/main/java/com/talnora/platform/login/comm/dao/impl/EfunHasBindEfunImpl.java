/*
 * Asks whether a third-party account is already bound. buildHasBindBind builds the map and
 * doRequest sends it to third_hasBindEfun.shtml. The reply goes through efunTransformToJSONStr. No
 * checkParams step runs before the map is built.
 */
package com.talnora.platform.login.comm.dao.impl;

import com.talnora.core.exception.EfunException;
import com.talnora.core.tools.EfunJSONUtil;
import com.talnora.core.tools.EfunLogUtil;
import com.talnora.platform.login.comm.efun.EfunParamsBuilder;

import java.util.Map;

/** 检查第三方是否已经绑定 */
public class EfunHasBindEfunImpl extends EfunBaseLoginDao {
	/**
	 * 请求查询绑定状态接口
	 */
	@Override
	public String efunRequestServer() throws EfunException {
		super.efunRequestServer();
		if (listenerParameters == null) {
			return null;
		}
		EfunLogUtil.logD(listenerParameters.toString());

		Map<String, String> bindParams = EfunParamsBuilder.buildHasBindBind(listenerParameters);
		// If buildHasBindBind returns null, null is returned without a request.
		if (bindParams == null) {
			return null;
		}
		String efunRequestServer = doRequest("third_hasBindEfun.shtml", bindParams);
		return EfunJSONUtil.efunTransformToJSONStr(efunRequestServer);
	}
}
