/*
 * Handles payment through the DMM channel using the EfunDmmProxy singleton. pay and
 * checkPayOrderPurchase both first ask the proxy to check for pending orders. pay then always
 * opens DmmBillingActivity with an order built from the entity. checkPayOrderPurchase instead
 * turns the check result into a success or failure callback. The proxy also holds the pay
 * callback, and onDestroy releases it.
 */
package com.talnora.interfaces.feature.pay.impl;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.talnora.core.tools.EfunLogUtil;
import com.talnora.dmm.EfunDmmProxy;
import com.talnora.dmm.bean.EfunDmmOrderBean;
import com.talnora.dmm.callback.CheckPayCallback;
import com.talnora.dmm.util.DmmBillingActivity;
import com.talnora.interfaces.common.EfunBaseProduct;
import com.talnora.interfaces.feature.pay.IEfunPay;
import com.talnora.sdk.entrance.entity.EfunCheckPayOrdersEntity;
import com.talnora.sdk.entrance.entity.EfunCheckPromoOrdersEntity;
import com.talnora.sdk.entrance.entity.EfunConsumePromoOrdersEntity;
import com.talnora.sdk.entrance.entity.EfunPayEntity;
import com.talnora.sdk.entrance.entity.EfunQueryProductDetailEntity;

public class EfunPayDmm extends EfunBaseProduct implements IEfunPay {

	@Override
	public void pay(final Activity activity, final EfunPayEntity entity) {
		// The billing screen is opened inside the check callback, so it starts only after the
		// pending-order check reports back, whatever the result is. The result only chooses the
		// message that is logged.
		EfunDmmProxy.getInstance().checkDmmOrder(activity, new CheckPayCallback() {
			@Override
			public void checkResult(CheckPayResult result) {
				String msg = "";
				switch (result) {
				case consumed: {
					msg = "补发成功";
				}
					break;
				case no_orders: {
					msg = "没有未消费订单";
				}
					break;
				case query_failed: {
					msg = "查询失败";
				}
					break;
				case consume_failed: {
					msg = "消费失败";
				}
					break;
				default:
					break;
				}
				EfunLogUtil.logD(msg);
				// Copies the user, server, role and product fields into the order bean sent as the
				// "dmmOrderInfo" extra. Role level goes to setEfunLevel and role id goes to
				// setCreditId.
				Intent intent = new Intent(activity, DmmBillingActivity.class);
				EfunDmmOrderBean order = new EfunDmmOrderBean();
				order.setUserId(entity.getUserId());
				order.setServerCode(entity.getServerCode());
				order.setEfunLevel(entity.getRoleLevel());
				order.setCreditId(entity.getRoleId());
				order.setProductId(entity.getProductId());
				order.setRemark(entity.getRemark());
				// The callback is stored on the proxy singleton before the activity starts, so it
				// is in place while the billing screen runs. A later pay call replaces it.
				EfunDmmProxy.getInstance().setEfunPayCallback(entity.getEfunPayCallBack());
				intent.putExtra("dmmOrderInfo", order);
				activity.startActivity(intent);
			}
		});
	}

	@Override
	public void checkPayOrderPurchase(Activity activity, final EfunCheckPayOrdersEntity entity) {
		EfunDmmProxy.getInstance().checkDmmOrder(activity, new CheckPayCallback() {

			@Override
			public void checkResult(CheckPayResult result) {
				String msg = "";
				Bundle bundle = new Bundle();
				// consumed and no_orders both report success with resultCode 0, so finding nothing
				// pending counts as success. query_failed and consume_failed report failure with
				// resultCode 6. Any other result logs an empty message and calls no callback. Each
				// branch skips the callback when the entity has none.
				switch (result) {
				case consumed: {
					msg = "补发成功";
					if (entity.getEfunPayCallBack() != null) {
						bundle.putInt("resultCode", 0);
						entity.getEfunPayCallBack().onPaySuccess(bundle);
					}
				}
					break;
				case no_orders: {
					msg = "没有未消费订单";
					if (entity.getEfunPayCallBack() != null) {
						bundle.putInt("resultCode", 0);
						entity.getEfunPayCallBack().onPaySuccess(bundle);
					}
				}
					break;
				case query_failed: {
					msg = "查询失败";
					if (entity.getEfunPayCallBack() != null) {
						bundle.putInt("resultCode", 6);
						entity.getEfunPayCallBack().onPayFailure(bundle);
					}
				}
					break;
				case consume_failed: {
					msg = "消费失败";
					if (entity.getEfunPayCallBack() != null) {
						bundle.putInt("resultCode", 6);
						entity.getEfunPayCallBack().onPayFailure(bundle);
					}
				}
					break;
				default:
					break;
				}
				EfunLogUtil.logD(msg);
			}
		});
	}

	/**
	 * The base cleanup runs first, then the proxy's own onDestroy.
	 */
	@Override
	public void onDestroy(Activity activity) {
		super.onDestroy(activity);
		EfunDmmProxy.getInstance().onDestroy();
	}

	@Override
	public void checkPromoProductPurchase(Activity activity, EfunCheckPromoOrdersEntity entity) {
	}

	@Override
	public void consumePromoProductPurchase(Activity activity, EfunConsumePromoOrdersEntity entity) {
	}

	@Override
	public void efunPayProductsInfoWithIDs(Activity activity, EfunQueryProductDetailEntity entity) {
	}

}
