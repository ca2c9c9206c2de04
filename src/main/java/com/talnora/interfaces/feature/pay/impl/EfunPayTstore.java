/*
 * Starts a Tstore purchase. pay() first replaces the report service's wallet listeners with one
 * that turns a wallet success or error report into the caller's onPaySuccess or onPayFailure. It
 * then either shows the order dialog or goes straight to startPayActivity. The dialog's onSuccess
 * also leads to startPayActivity, while its cancel reports failure. startPayActivity builds intent
 * extras from the pay entity plus a locally stored amount and launches the purchase activity, so
 * the result arrives later through the listener registered at the start. The check, promo and
 * product-info methods do nothing here.
 */
package com.talnora.interfaces.feature.pay.impl;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;

import com.talnora.core.tools.EfunLogUtil;
import com.talnora.core.tools.EfunReportListener;
import com.talnora.core.tools.EfunReportService;
import com.talnora.gifts.pay.callback.EfunPayDialogCallback;
import com.talnora.gifts.pay.entrance.EfunGiftsEntrence;
import com.talnora.gifts.pay.util.EfunThreadUtils;
import com.talnora.interfaces.common.EfunBaseProduct;
import com.talnora.interfaces.feature.pay.EfunPayUtil;
import com.talnora.interfaces.feature.pay.IEfunPay;
import com.talnora.interfaces.util.EfunConfigUtil;
import com.talnora.os.sdk.google.EfunTstorePayKRActivity;
import com.talnora.sdk.entrance.entity.EfunCheckPayOrdersEntity;
import com.talnora.sdk.entrance.entity.EfunCheckPromoOrdersEntity;
import com.talnora.sdk.entrance.entity.EfunConsumePromoOrdersEntity;
import com.talnora.sdk.entrance.entity.EfunPayEntity;
import com.talnora.sdk.entrance.entity.EfunQueryProductDetailEntity;

/**
 * Tstore支付
 * 
 * */
public class EfunPayTstore extends EfunBaseProduct implements IEfunPay{



	@Override
	public void pay(final Activity activity, final EfunPayEntity entity) {
		EfunPayUtil.adjustInitialedCheckoutEvent(activity);
		// Clearing first leaves the listener added below as the only wallet listener, so a later
		// report cannot also fire the callbacks of an earlier pay call's entity.
		EfunReportService.getInstance().getWalletListeners().clear();
		EfunReportService.getInstance().addWalletListeners(new EfunReportListener()
		{
			//efunWallet为支付成功回调
			@Override
			public void efunWallet(String productId, String price,
					String currency, String account, String cause,
					String balance,String gameCode,String sessionId) {
				//充值成功
				int priceT = 0;
				try {
					// The price is truncated to an int, so "12.9" becomes 12; a null or unparsable
					// price leaves 0, and tracking still runs.
					priceT = (int) Double.parseDouble(price);
				} catch (Exception e2) {
					e2.printStackTrace();
				}
				try{
					// Tracking failures are caught on their own so they cannot stop the success
					// callback below.
					EfunPayUtil.adjustPurchaseTrack(activity, null, String.valueOf(priceT));
				}catch(Exception e){
					e.printStackTrace();
				}
				Bundle bundle = new Bundle();//返回值
				// The bundle key efunOrderId carries the productId value delivered with the wallet
				// report.
				bundle.putString("efunOrderId", productId);
				if(entity.getEfunPayCallBack() != null)
					entity.getEfunPayCallBack().onPaySuccess(bundle);
			}

			@Override
			public void efunError() {
				//充值失败
				if(entity.getEfunPayCallBack() != null)
					entity.getEfunPayCallBack().onPayFailure(null);
			}
		});

		//判断是否需要展示下订单页面
		if(EfunPayUtil.isShowPayDialog(activity)){
			// -100 is the level passed to the dialog when the role level is empty or not an
			// integer; catching Error as well as Exception keeps any parse failure from ending the
			// payment.
			int roleLevelInt=-100;
			if(entity.getRoleLevel() != null
					&& !"".equals(entity.getRoleLevel())){
				try {
					roleLevelInt = Integer.parseInt(entity.getRoleLevel());
				} catch (Exception e) {
					Log.e("efun", "储值接口传入错误角色等级数据:"+e.getMessage());
				} catch (Error e) {
					Log.e("efun", "储值接口传入错误角色等级数据:"+e.getMessage());
				}
			}else{
				Log.e("efun", "储值接口传入角色等级为空");
			}

			// The dialog gets -1 as its color unless EfunConfigUtil.isViolation holds, which
			// switches it to Color.BLACK.
			int colorInt = -1;


			if(EfunConfigUtil.isViolation(activity)){
				colorInt = Color.BLACK;
			}

			//展示下订单页面，展示完毕后再走下面的流程
			EfunGiftsEntrence.getEntrence().efunStarPayDialog(activity, entity.getProductId(), roleLevelInt,-1,
					new EfunPayDialogCallback(){
						@Override
						public void onSuccess() {
							// The purchase activity starts only after the dialog confirms; the
							// wallet listener registered above stays in place while the dialog is
							// open.
							startPayActivity(activity, entity);
						}

						@Override
						public void onCancle() {
							if(entity.getEfunPayCallBack() != null)
								entity.getEfunPayCallBack().onPayFailure(null);
						}
					},colorInt);
		}else{
			//不需要展示下订单页面，直接走下面的流程
			startPayActivity(activity, entity);
		}
	}

	/**
	 * Launches the purchase activity, using the entity's own class when it sets one and
	 * EfunTstorePayKRActivity otherwise.
	 */
	private void startPayActivity(final Activity activity, EfunPayEntity entity){

		Class<?> newClass;
		if(entity.getClz()==null){
			newClass=EfunTstorePayKRActivity.class;
			EfunLogUtil.logI("efun","当前储值接口为Tstore储值，Class为："+EfunTstorePayKRActivity.class);
		}else{
			newClass=entity.getClz();
			EfunLogUtil.logI("efun","当前储值接口为Tstore储值，Class为："+newClass);
		}


		// The amount comes from a value stored under "kr_paydialog_" plus the productId, and only
		// the part before the first comma is used.
		String money = EfunThreadUtils.getValue(activity, "kr_paydialog_"+entity.getProductId());

		String [] details = null;
		// A value with no comma, or no value at all, leaves details null and the amount 0; for
		// example "1100.5,x" gives details[0] "1100.5" and cash 1100.
		if(money!=null && money.contains(","))
			details = money.split(",");
		int cash = 0;
		if(details != null){
			try {
				cash = (int) Double.parseDouble(details[0]);
			} catch (Exception e) {
			}
		}

		Intent intent = new Intent(activity, newClass);
		// SINGLE_TOP reuses the purchase activity if it is already on top instead of stacking a
		// second copy.
		intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
		Bundle extras = new Bundle();
		extras.putString("userId", entity.getUserId());
		extras.putString("creditId", entity.getRoleId());
		extras.putString("serverCode", entity.getServerCode());
		extras.putString("remark", entity.getRemark());
		extras.putString("roleId", entity.getRoleId());
		extras.putString("level", entity.getRoleLevel());
		extras.putString("skuPayId", entity.getProductId());
		// The amount is sent as a whole-number string, "0" when nothing usable was stored.
		extras.putString("money",String.valueOf(cash));
		intent.putExtras(extras);
		activity.startActivity(intent);
	}

	/**
	 * Order checks, promo handling and product queries are empty for this channel.
	 */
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
