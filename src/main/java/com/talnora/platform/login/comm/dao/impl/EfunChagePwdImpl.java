/*
 * Changes a password. After checkParams passes, buildChagePwd produces the request map and
 * doRequest sends it to standard_changePwd.shtml. The reply is returned after
 * efunTransformToJSONStr. Null parameters or a null map both end the call with null.
 */
package com.talnora.platform.login.comm.dao.impl;

import com.talnora.core.exception.EfunException;
import com.talnora.core.tools.EfunJSONUtil;
import com.talnora.core.tools.EfunLogUtil;
import com.talnora.platform.login.comm.efun.EfunParamsBuilder;

import java.util.Map;

public class EfunChagePwdImpl extends EfunBaseLoginDao {
	/**
	 * 请求修改密码接口
	 */
	@Override
	public String efunRequestServer() throws EfunException {
		super.efunRequestServer();
		if (listenerParameters == null) {
			return null;
		}
		EfunLogUtil.logD(listenerParameters.toString());
		if (checkParams(listenerParameters) != null) {
			// The checkParams result, when present, is returned instead of a server reply.
			return checkParams(listenerParameters);
		}
		
		Map<String, String> changePwdParams = EfunParamsBuilder.buildChagePwd(listenerParameters);

		// If buildChagePwd returns null, no request is sent.
		if (changePwdParams == null) {
			return null;
		}
		String efunRequestServer = doRequest(
				"standard_changePwd.shtml", changePwdParams);
		return EfunJSONUtil.efunTransformToJSONStr(efunRequestServer);

	}

}
