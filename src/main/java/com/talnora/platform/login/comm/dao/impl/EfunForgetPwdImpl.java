/*
 * Starts password recovery by one of two routes, chosen by the mode set in the constructor. Mode
 * 100 goes through buildAssistRetrievePassword to assist_retrievePassword.shtml. Any other mode
 * goes through buildForgetPwd to standard_findPwdByEmail.shtml. Neither route calls checkParams.
 * Each returns null when its map is null.
 */
package com.talnora.platform.login.comm.dao.impl;

import com.talnora.core.exception.EfunException;
import com.talnora.core.tools.EfunJSONUtil;
import com.talnora.core.tools.EfunLogUtil;
import com.talnora.platform.login.comm.efun.EfunParamsBuilder;

import java.util.Map;

public class EfunForgetPwdImpl extends EfunBaseLoginDao {
	/**
	 * 为100时走辅助找回密码接口，否则走邮箱找回密码接口
	 */
	private int mode;

	public EfunForgetPwdImpl(int mode) {
		this.mode = mode;
	}

	/**
	 * The default mode of 0 selects the email route.
	 */
	public EfunForgetPwdImpl() {
		this.mode = 0;
	}

	@Override
	public String efunRequestServer() throws EfunException {
		super.efunRequestServer();
		if (listenerParameters == null) {
			return null;
		}
		EfunLogUtil.logD(listenerParameters.toString());

		// For example, new EfunForgetPwdImpl(100) sends to the assist endpoint. new
		// EfunForgetPwdImpl(1), or the no-argument constructor, goes to the email endpoint.
		if (mode == 100) {
			Map<String, String> bindParams = EfunParamsBuilder
					.buildAssistRetrievePassword(listenerParameters);
			if (bindParams == null) {
				return null;
			}
			String efunRequestServer = doRequest("assist_retrievePassword.shtml", bindParams);
			return EfunJSONUtil.efunTransformToJSONStr(efunRequestServer);

		} else {
			Map<String, String> params = EfunParamsBuilder
					.buildForgetPwd(listenerParameters);
			if (params == null) {
				return null;
			}
			String efunRequestServer = doRequest("standard_findPwdByEmail.shtml",
					params);
			return EfunJSONUtil.efunTransformToJSONStr(efunRequestServer);
		}
	}
}
