/*
 * Requests an assist binding. buildAssistBind builds the map from listenerParameters and doRequest
 * sends it to assist_bind.shtml. The reply goes through efunTransformToJSONStr. Unlike most
 * classes here, no checkParams step runs first.
 */
package com.talnora.platform.login.comm.dao.impl;

import com.talnora.core.exception.EfunException;
import com.talnora.core.tools.EfunJSONUtil;
import com.talnora.platform.login.comm.efun.EfunParamsBuilder;

import java.util.Map;

public class EfunAssistBindImpl extends EfunBaseLoginDao {
	/**
	 * 请求辅助绑定接口
	 */
	@Override
	public String efunRequestServer() throws EfunException {
		super.efunRequestServer();
		// With no parameters there is nothing to build, so null is returned.
		if (listenerParameters == null) {
			return null;
		}
		Map<String, String> companyReginstParams = EfunParamsBuilder
				.buildAssistBind(listenerParameters);
		if (companyReginstParams == null) {
			return null;
		}
		String efunRequestServer = doRequest("assist_bind.shtml",
				companyReginstParams);
		return EfunJSONUtil.efunTransformToJSONStr(efunRequestServer);

	}

}
