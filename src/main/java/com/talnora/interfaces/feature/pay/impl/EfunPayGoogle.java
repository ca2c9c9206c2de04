/*
 * Starts a Google billing payment in one of several ways, queries product details, and checks or
 * consumes promo purchases, all through the platform billing library. pay uses the plug-in
 * purchase when the entity carries one; otherwise it picks a flow by the configured market code.
 * The Korean and Japanese flows first run a gift dialog or a purchase limit check. Every flow that
 * reaches native billing ends in startPayActivity, which records checkout tracking, stores the
 * entity's pay callback in the BillingCallback singleton and then starts the billing activity. The
 * promo methods throw when no game code is configured.
 */
package com.talnora.interfaces.feature.pay.impl;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;
import android.widget.Toast;

import com.talnora.core.res.EfunResConfiguration;
import com.talnora.core.tools.EfunLogUtil;
import com.talnora.core.tools.EfunStringUtil;
import com.talnora.gifts.pay.callback.EfunPayDialogCallback;
import com.talnora.gifts.pay.entrance.EfunGiftsEntrence;
import com.talnora.googlepay.bean.PromoType;
import com.talnora.googlepay.billing.BillingContract;
import com.talnora.googlepay.billing.BillingProxy;
import com.talnora.googlepay.billing.Pur;
import com.talnora.googlepay.billing.Sku;
import com.talnora.googlepay.callback.CheckPromoCallback;
import com.talnora.googlepay.callback.ConsumePromoCallback;
import com.talnora.googlepay.callback.PurchaseCallback;
import com.talnora.googlepay.plug.callback.GooglePurchPlugCallBack;
import com.talnora.googlepay.purchase.GooglePromo;
import com.talnora.interfaces.common.EfunBaseProduct;
import com.talnora.interfaces.feature.pay.EfunPayUtil;
import com.talnora.interfaces.feature.pay.IEfunPay;
import com.talnora.interfaces.feature.track.util.EfunEventMgr;
import com.talnora.interfaces.util.EfunConfigUtil;
import com.talnora.os.extra.IGoolgePruch;
import com.talnora.os.jp.callback.EfunPurchaseLimitCallback;
import com.talnora.os.jp.entrance.login.EfunLoginPlatform;
import com.talnora.os.sdk.google.BillingActivity;
import com.talnora.os.sdk.google.BillingCallback;
import com.talnora.sdk.entrance.entity.EfunCheckPayOrdersEntity;
import com.talnora.sdk.entrance.entity.EfunCheckPromoOrdersEntity;
import com.talnora.sdk.entrance.entity.EfunConsumePromoOrdersEntity;
import com.talnora.sdk.entrance.entity.EfunPayEntity;
import com.talnora.sdk.entrance.entity.EfunQueryProductDetailEntity;
import com.talnora.sdk.entrance.entity.EfunTrackingEventEntity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class EfunPayGoogle extends EfunBaseProduct implements IEfunPay {

	/**
	 * Branches are tested in order, so a plug-in purchase wins over any market code. The market
	 * code must match KR, HT or JP exactly, and HT is served by googlePayTW. Only the fallback
	 * branch sets payFrom from the channel config before launching.
	 */
	@Override
	public void pay(Activity activity, final EfunPayEntity entity) {
		//插件方式支付,否则按市场代码选择支付方式
		if (entity.getGoolgePruch() != null){
			payGooglePruch(activity,entity);
		}else if(EfunConfigUtil.getMarketCodeConfig(activity).equals("KR")){
			googlePayKR(activity,entity);
		}else if(EfunConfigUtil.getMarketCodeConfig(activity).equals("HT")){
			googlePayTW(activity,entity);
		}else if("JP".equals(EfunConfigUtil.getMarketCodeConfig(activity))){
			googlePayJP(activity,entity);
		}else{
			entity.setPayFrom(EfunConfigUtil.getChannelPayFrom(activity));
			startPayActivity(activity,entity);
		}
	}

	/**
	 * Hands the purchase to the plug-in held by the entity, which must implement IGoolgePruch or
	 * the cast throws. The plug-in then reports back through one of four hooks: native purchase,
	 * finished, downloading or installing.
	 */
	public void payGooglePruch(final Activity activity, final EfunPayEntity entity){
		((IGoolgePruch)entity.getGoolgePruch()).checkPlugAndPurch(activity,"", EfunResConfiguration.getGameCode(activity),entity.getProductId(),
				entity.getUserId(),entity.getRoleId(),entity.getServerCode(),entity.getRoleLevel(),entity.getRoleName(), entity.getRemark(), new GooglePurchPlugCallBack() {
					@Override
					public void nativePurch() {
						EfunLogUtil.logI("efun","使用游戏包内储值");
						// The plug-in asked for the in-package flow, so this falls back to the
						// same native billing activity that the other flows use.
						startPayActivity(activity,entity);
					}

					@Override
					public void finishedPurch(String efunOrderId, int purchaseState) {
						EfunLogUtil.logI("efun","储值完毕 efunOrderId: " + efunOrderId + " purchaseState:"+purchaseState);
						// Only a purchase state of exactly 100000 counts as success. Any other
						// value, and the order id, are reduced to a failure callback with null
						// data.
						if(purchaseState==100000){
							entity.getEfunPayCallBack().onPaySuccess(null);;
						}else{
							entity.getEfunPayCallBack().onPayFailure(null);
						}
					}

					@Override
					public void downloading() {
						Toast.makeText(activity, "Optimizing the payment. Please wait for a moment.", Toast.LENGTH_SHORT).show();
					}

					@Override
					public void installing() {

					}
				});
	}

	/**
	 * When the pay dialog is enabled, the gift dialog is shown first and billing starts only after
	 * its onSuccess. Cancelling reports a failure. With the dialog disabled, this goes straight to
	 * billing.
	 */
	private void googlePayKR(final Activity activity, final EfunPayEntity entity){
		if (EfunPayUtil.isShowPayDialog(activity)){
			// -100 is kept when the role level is null, empty or not an integer. For example, "12"
			// gives 12, and "12a" logs the parse error and leaves -100.
			int level = -100;
			if (entity.getRoleLevel() != null && !"".equals(entity.getRoleLevel())){
				try{
					level = Integer.parseInt(entity.getRoleLevel());
				}catch (Exception e){
					Log.e("efun","储值接口传入错误角色等级数据:"+e.getMessage());
				}catch (Error error){
					Log.e("efun","储值接口传入错误角色等级数据:"+ error.getMessage());
				}
			}else{
				Log.e("efun","储值接口传入角色等级为空");
			}

			// The dialog's close color is -1 unless the config reports a violation, in which case
			// it is -16777216.
			int closeColor = -1;
			if(EfunConfigUtil.isViolation(activity)){
				closeColor = -16777216;
			}

			EfunGiftsEntrence.getEntrence().efunStarPayDialog(activity, entity.getProductId(), level, -1, new EfunPayDialogCallback() {
				@Override
				public void onSuccess() {
					startPayActivity(activity, entity);
				}
				@Override
				public void onCancle() {
					if (entity.getEfunPayCallBack() != null){
						entity.getEfunPayCallBack().onPayFailure(null);
					}
				}
			}, closeColor);
		}else {
			startPayActivity(activity,entity);
		}
	}

	/**
	 * Builds an explicit intent for BillingActivity. The three-argument startPayActivity then
	 * skips its class choice, so any class set on the entity is ignored here.
	 */
	private void googlePayTW(final Activity activity, final EfunPayEntity entity){
		Intent intent = new Intent();
		intent.setClass(activity, BillingActivity.class);
		startPayActivity(activity,entity,intent);
	}
	/**
	 * Billing starts only if the purchase limit check calls startPay. cancelPay reports a failure
	 * when a pay callback is set.
	 */
	private void googlePayJP(final Activity activity, final EfunPayEntity entity){
		EfunLoginPlatform.checkPurchaseLimit(activity, entity.getProductId(), new EfunPurchaseLimitCallback() {
			@Override
			public void startPay() {
				//调用googlepay支付对应的Activity
				startPayActivity(activity,entity);
			}

			@Override
			public void cancelPay() {
				if(entity.getEfunPayCallBack() != null){
					entity.getEfunPayCallBack().onPayFailure(null);
				}
			}
		});
	}

	//启动googlepay支付对应的Activity
	private void startPayActivity(Activity activity,EfunPayEntity entity){
		startPayActivity(activity,entity,null);
	}
	/**
	 * Fires the Facebook, Firebase and Adjust checkout events before anything else. It then
	 * registers the pay callback on the shared BillingCallback singleton, replacing whatever an
	 * earlier payment had set, before the activity starts.
	 */
	private void startPayActivity(Activity activity,EfunPayEntity entity,Intent intent){
		EfunPayUtil.efunFbLogInitiatedCheckoutEvent(activity, entity.getProductId(), entity.getPayMoney());
		EfunPayUtil.firebaseInitialedCheckout(activity, entity.getProductId(), entity.getPayMoney());
		EfunPayUtil.adjustInitialedCheckoutEvent(activity);
		BillingCallback.getInstance().setEfunPayCallBack(entity.getEfunPayCallBack());
		// With no intent supplied, the target is the entity's own class if one is set, otherwise
		// BillingActivity.
		if(intent == null){
			Class clz;
			if(entity.getClz()==null){
				clz = BillingActivity.class;
				EfunLogUtil.logI("efun", "当前储值接口为google储值，Class为："+BillingActivity.class);
			}else {
				clz = entity.getClz();
				EfunLogUtil.logI("efun", "当前储值接口为google储值，Class为："+clz);
			}
			intent = new Intent(activity, clz);
		}
		// The launched activity receives the whole entity under the key efunPayEntity.
		intent.putExtra("efunPayEntity", entity);
		activity.startActivity(intent);
	}
	/**
	 * 查询商品详情接口
	 *
	 * @param activity
	 * @param productDetailEntity 商品详情数据结构体
	 */
	@Override
	public void efunPayProductsInfoWithIDs(final Activity activity, final EfunQueryProductDetailEntity productDetailEntity) {
		// Queries the SKUs by id and turns the returned list into a map from SKU id to Sku for the
		// caller.
		BillingProxy.querySkuDetails(activity, productDetailEntity.getProductIds(), new BillingContract.SkuCallback() {
			@Override
			public void result(List<Sku> list) {
				EfunLogUtil.logD("查询google储值商品详情成功.");

				if (productDetailEntity.getCallback() != null){
					// A null or empty list still reports success, with an empty map. If two
					// entries share a SKU id, the later one overwrites the earlier.
					Map<String, Sku> merge = new HashMap<>();
					if (list != null && list.size() > 0) {
						for (Sku s : list) {
							merge.put(s.getSku(), s);
						}
					}
					productDetailEntity.getCallback().success(merge);
				}
			}
			@Override
			public void fail(String s) {
				EfunLogUtil.logD("查询google储值商品详情失败!");
				if (productDetailEntity.getCallback() != null){
					productDetailEntity.getCallback().failed(s);
				}
			}
		});
	}

	@Override
	@Deprecated
	public void checkPayOrderPurchase(Activity activity, EfunCheckPayOrdersEntity entity) {}

	@Override
	public void checkPromoProductPurchase(final Activity activity, final EfunCheckPromoOrdersEntity entity) {
		// Throws rather than reporting through the callback when the game code is empty, so
		// callers must configure it first.
		if (EfunStringUtil.isEmpty(EfunResConfiguration.getGameCode(activity))) {
			throw new RuntimeException("请先配置好gamecode");
		} else {
			GooglePromo.check(activity, entity.getPromoType().name(), new PurchaseCallback.CheckCallback() {

				@Override
				public void onResult(List<Pur> datas) {
					List<String> skus = new ArrayList<String>();
					CheckPromoCallback.CheckPromoResult result;
					// Any purchase returned means query_success, with the SKUs listed in the order
					// received, duplicates kept. A null or empty list gives no_order with an empty
					// list.
					if (datas != null && datas.size() > 0) {
						result = CheckPromoCallback.CheckPromoResult.query_success;
						for (Pur p : datas) {
							skus.add(p.getSku());
						}
					} else {
						result = CheckPromoCallback.CheckPromoResult.no_order;
					}
					if (entity.getCheckPromoItemCallback() != null) {
						entity.getCheckPromoItemCallback().onCheckFinish(result, skus);
					}
				}

			});
		}
	}

	@Override
	public void consumePromoProductPurchase(final Activity activity, final EfunConsumePromoOrdersEntity entity) {
		if (EfunStringUtil.isEmpty(EfunResConfiguration.getGameCode(activity))) {
			throw new RuntimeException("请先配置好gamecode");
		} else {

			// The promo type's enum name identifies the promo to the library, together with the
			// user, server and role ids.
			GooglePromo.consume(activity, entity.getPromoType().name(), entity.getUserId(), entity.getServerCode(), entity.getRoleId(), new PurchaseCallback.ConsumeCallback() {

				@Override
				public void onSuccess() {
					// Only pre-registration promos emit the perRegistered tracking event, and it
					// fires before the consumer's callback.
					if (PromoType.PRE_REGISTRATION.equals(entity.getPromoType())) {
						EfunTrackingEventEntity trackingEntity = new EfunTrackingEventEntity
								.TrackingEventBuilder("perRegistered")
								.setUserId(entity.getUserId())
								.setRoleInfo(entity.getRoleId(), entity.getRoleName(), entity.getRoleLevel())
								.setServerInfo(entity.getServerCode(), entity.getServerName())
								.build();
						EfunEventMgr.trackEvent(activity, trackingEntity);
					}
					if (entity.getConsumePromoItemCallback() != null) {
						entity.getConsumePromoItemCallback().onConsumeFinish(ConsumePromoCallback.ConsumePromoResult.consume_success, null);
					}
				}

				@Override
				public void onFail(String msg) {
					if (entity.getConsumePromoItemCallback() != null) {
						entity.getConsumePromoItemCallback().onConsumeFinish(ConsumePromoCallback.ConsumePromoResult.consume_failed, null);
					}
				}
			});
		}
	}
}
