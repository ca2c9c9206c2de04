/*
 * Starts a UPay purchase. It maps the entity's pay type to the sms, cashcard or bank channel and
 * builds an order bean from the entity, the configured game code and the configured UPay country.
 * The bean goes to the shared EfunUPayImpl instance. A callback set on that instance before the
 * start forwards third-party order details to SDKDataManager and turns finish, failure and cancel
 * into the caller's onPaySuccess or onPayFailure. onActivityResult and onDestroy pass the host
 * activity's events on to the same instance.
 */
package com.talnora.interfaces.feature.pay.impl;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import com.talnora.core.res.EfunResConfiguration;
import com.talnora.core.tools.EfunLogUtil;
import com.talnora.interfaces.common.EfunBaseProduct;
import com.talnora.interfaces.feature.pay.IEfunPay;
import com.talnora.interfaces.util.EfunConfigUtil;
import com.talnora.pay.third.callback.EfunPayParamCallback;
import com.talnora.pay.upay.bean.EfunUPayOrderBean;
import com.talnora.pay.upay.impl.EfunUPayImpl;
import com.talnora.sdk.entrance.entity.EfunCheckPayOrdersEntity;
import com.talnora.sdk.entrance.entity.EfunCheckPromoOrdersEntity;
import com.talnora.sdk.entrance.entity.EfunConsumePromoOrdersEntity;
import com.talnora.sdk.entrance.entity.EfunPayEntity;
import com.talnora.sdk.entrance.entity.EfunQueryProductDetailEntity;
import com.talnora.sdk.entrance.util.EfunSDKUtil;
import com.talnora.sdkdata.entrance.SDKDataManager;

/**
 * upay支付
 * 
 * */
public class EfunPayUP extends EfunBaseProduct implements IEfunPay{



	@Override
	public void pay(final Activity activity, final EfunPayEntity entity) {

		//配置文件中的upay国家配置
		String uPayContry = EfunConfigUtil.getUPayContry(activity);
		String payType="";
		switch (entity.getPayType()) {
		case PAY_UP_SMS:
			payType="sms";
			break;
		case PAY_UP_CARD:
			payType="cashcard";
			break;
		case PAY_UP_BANK:
			payType="bank";
			break;
		default:
			break;
		}
		// A pay type outside the three cases leaves payType empty, so the method logs and returns
		// before any order is built, and no callback of the entity is invoked.
		if(TextUtils.isEmpty(payType)){
			EfunLogUtil.logD("EfunPayUP paytype error");
			return;
		}
		EfunUPayOrderBean efunUPayOrderBean = new EfunUPayOrderBean(entity.getUserId(), EfunResConfiguration.getGameCode(activity), entity.getServerCode(),
				entity.getRoleLevel(), entity.getRoleId(), entity.getPayMoney(),
				entity.getPayStone(), uPayContry,payType, entity.getRemark());
		// The callback is set before startEfunPay so the results of this order reach this entity's
		// callback.
		EfunUPayImpl.getInstatnce().setEfunPayParamCallback(new EfunPayParamCallback() {
			@Override
			public void payParamCallback(String efunCurrency, String efunCurrencyCode,
										 String thirdOrderID) {
				// The currency, currency code and third-party order id go to SDKDataManager's
				// third-pay submission together with the entity.
				SDKDataManager.getInstance().submitThirdPay(activity, entity, efunCurrency, efunCurrencyCode, thirdOrderID);
			}

			@Override
			public void onfinishSuccessPay(String orderId) {
				if(entity.getEfunPayCallBack()!=null){
					//upay支付不回传参数
					entity.getEfunPayCallBack().onPaySuccess(null);
				}
			}
			
			@Override
			public void onfinishfailPay() {
				if(entity.getEfunPayCallBack()!=null){
					entity.getEfunPayCallBack().onPayFailure(null);
				}
			}

			// A cancel is reported the same way as a failed payment, as onPayFailure with null.
			@Override
			public void onCancel() {
				if(entity.getEfunPayCallBack() != null)
					entity.getEfunPayCallBack().onPayFailure(null);
			}
		});
		EfunUPayImpl.getInstatnce().startEfunPay(activity, efunUPayOrderBean);
	}



	@Override
	public void onActivityResult(Activity activity, int requestCode,
			int resultCode, Intent data) {
		EfunUPayImpl.getInstatnce().onActivityResult(activity, requestCode, resultCode, data);
	}

	@Override
	public void onDestroy(Activity context){
		// Destroy is forwarded only when EfunSDKUtil.isUPayImp holds for the context.
		if(EfunSDKUtil.isUPayImp(context)) EfunUPayImpl.getInstatnce().onDestroy(context);
	}

	@Override
	public void checkPayOrderPurchase(Activity activity, EfunCheckPayOrdersEntity entity) {

	}

	@Override
	public void checkPromoProductPurchase(Activity context, EfunCheckPromoOrdersEntity entity) {

	}
	@Override
	public void consumePromoProductPurchase(Activity context, EfunConsumePromoOrdersEntity entity) {

	}

	@Override
	public void efunPayProductsInfoWithIDs(Activity context, EfunQueryProductDetailEntity entity) {

	}
}
