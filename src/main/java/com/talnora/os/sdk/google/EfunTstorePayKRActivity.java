/*
 * Full-screen, untitled payment screen on BaseBillingFragment. setBundleValue copies the user,
 * credit, server, remark, role, level and money extras into the inherited bean, then starts
 * payment with the skuPayId extra. setProductMessage reads the TstoreAppId string resource into
 * aid and sets pIds to an empty array.
 */
package com.talnora.os.sdk.google;

import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;

import com.talnora.core.tools.EfunLogUtil;
import com.talnora.core.tools.EfunResourceUtil;
import com.talnora.tstore.pay.BaseBillingFragment;

public class EfunTstorePayKRActivity extends BaseBillingFragment {
	private String skyPayId;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
	}

	@Override
	protected void setBundleValue() {
		// 取出bundle值
		Bundle bundle = getIntent().getExtras();
		// The intent must carry extras, since getExtras returns null without them; any key that is
		// missing gives null to the setter.
		bean.setUserId(bundle.getString("userId"));
		bean.setCreditId(bundle.getString("creditId"));
		bean.setServerCode(bundle.getString("serverCode"));
		bean.setRemark(bundle.getString("remark"));
		bean.setEfunRole(bundle.getString("roleId"));
		bean.setEfunLevel(bundle.getString("level"));
		bean.setPayMoney(bundle.getString("money"));
		// The skuPayId value is kept in skyPayId and used straight away to start the payment.
		skyPayId = bundle.getString("skuPayId");
		startPayment(skyPayId);
	}

	@Override
	protected void setProductMessage() {
		aid = EfunResourceUtil.findStringByName(this, "TstoreAppId");
		EfunLogUtil.logI("efunkr tstore", "tstore appid --> " + aid);
		pIds = new String[] {};
	}

	@Override
	protected boolean isDeveloper() {
		return false;
	}
}
