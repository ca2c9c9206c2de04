/*
 * Routes in-game payment requests to a handler for the right payment channel. init starts each
 * optional channel whose configuration check passes. When a class name is set in string resources,
 * init also creates a purchase plug-in by reflection. pay, checkPayOrderPurchase and the product
 * and promo calls first check their input, then ask EfunPayFactory for an IEfunPay built from the
 * activity and entity, and pass the call on. That handler is kept in mEfunPay, so later activity
 * lifecycle events go to whichever handler served the latest request.
 */
package com.talnora.interfaces.feature.pay;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.text.TextUtils;

import com.lannedex.testapp.bean.DetailModel;
import com.lannedex.testapp.util.LogUtil;
import com.talnora.core.res.EfunResConfiguration;
import com.talnora.core.task.EfunCommandCallBack;
import com.talnora.core.task.command.abstracts.EfunCommand;
import com.talnora.core.tools.EfunLogUtil;
import com.talnora.core.tools.EfunResourceUtil;
import com.talnora.core.tools.EfunStringUtil;
import com.talnora.googlepay.callback.CheckPromoCallback;
import com.talnora.googlepay.callback.ConsumePromoCallback;
import com.talnora.huawei.EfunHmsEntrance;
import com.talnora.interfaces.common.EfunBaseDelegate;
import com.talnora.interfaces.util.EfunConfigUtil;
import com.talnora.oppo.EfunOppoProxy;
import com.talnora.os.extra.IGoolgePruch;
import com.talnora.pay.bluepay.EfunBluePayEntrance;
import com.talnora.pay.upay.impl.EfunUPayImpl;
import com.talnora.sdk.entrance.constant.EfunPayType;
import com.talnora.sdk.entrance.entity.EfunBaseEntity;
import com.talnora.sdk.entrance.entity.EfunCheckPayOrdersEntity;
import com.talnora.sdk.entrance.entity.EfunCheckPromoOrdersEntity;
import com.talnora.sdk.entrance.entity.EfunConsumePromoOrdersEntity;
import com.talnora.sdk.entrance.entity.EfunPayEntity;
import com.talnora.sdk.entrance.entity.EfunQueryProductDetailEntity;
import com.talnora.sdk.entrance.util.EfunSDKUtil;

public class EfunPay extends EfunBaseDelegate implements IEfunPay {
	/**
	 * Handler created by the latest request, replaced on every request. It is null until the first
	 * request, and while it is null the lifecycle forwarding methods do nothing.
	 */
	private IEfunPay mEfunPay;

	/**
	 * Optional plug-in set only by initGooglePurchase. It stays null when the resource is empty or
	 * loading fails, and pay then leaves the entity's plug-in unset.
	 */
	private IGoolgePruch googlePruch = null;

	/**
	 * Reads a class name from the string resource "efungooglepruch_clsname", loads the class with
	 * Class.forName and creates it through its no-argument constructor. It then initializes the
	 * instance with the game code and the preferred URL. Any exception, such as a missing class,
	 * no public constructor or a failed cast, is printed and swallowed, which leaves googlePruch
	 * null.
	 */
	private void initGooglePurchase(final Activity activity) {
		String clzName = EfunResourceUtil.findStringByName(activity, "efungooglepruch_clsname");
		if (!TextUtils.isEmpty(clzName)) {
			try {
				Class<?> cls = Class.forName(clzName);
				if (cls != null) {
					googlePruch = (IGoolgePruch)cls.newInstance();
					if (null != googlePruch) {
						// The callback passed here ignores the command it receives, so the result
						// of initialization is never observed.
						googlePruch.initGooglePurchPlugBean(new EfunCommandCallBack() {
							
							@Override
							public void cmdCallBack(EfunCommand task) {

							}
						}, activity, EfunResConfiguration.getGameCode(activity), EfunResConfiguration.getGamePreferredUrl(activity), "");
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
	
	/**
	 * Each channel starts only when its own check passes, so several channels can be started
	 * together. The purchase plug-in is tried on every call, whatever the configuration checks
	 * return.
	 */
	public void init(Activity activity) {
		if (EfunSDKUtil.isBluemobileImp( activity)) {
			EfunBluePayEntrance.getInstance().init(activity);
		}
		
		if (EfunSDKUtil.isUPayImp(activity)) {
			EfunUPayImpl.getInstatnce().init(activity);
		}
		
		if(EfunConfigUtil.isHmsPay(activity)){
			EfunHmsEntrance.init(activity);
		}

		if (EfunConfigUtil.isOPPOApk(activity)) {
			EfunOppoProxy.init(activity);
		}

		initGooglePurchase(activity);

	}

	public void onCreate(Activity activity, Bundle savedInstanceState) {
		super.onCreate(activity, savedInstanceState);
	}

	/**
	 * In test mode, a DetailModel report is built before anything else. Its result is ERROR when
	 * the call is off the main thread, when the activity is null, or when a required field is
	 * empty. Otherwise the result is UNKNOWN. The report only records these cases and does not
	 * stop the payment.
	 */
	public void pay(Activity activity, EfunPayEntity entity) {
		if(LogUtil.isTestMode()){
			DetailModel dm = new DetailModel();
			dm.setKey("PURCHASE");
			dm.setDescription("储值");
			if(isMainThread()&&activity!=null){
				if(entity==null){
					dm.setResult("ERROR");
                    dm.setResultInfo("储值接口参数集合EfunPayEntity应不为空，否则无法发起储值");
				}else if(TextUtils.isEmpty(entity.getUserId())||entity.getPayType()==null||TextUtils.isEmpty(entity.getPayStone())||TextUtils.isEmpty(entity.getPayMoney())||TextUtils.isEmpty(entity.getServerCode())||TextUtils.isEmpty(entity.getRoleId())||TextUtils.isEmpty(entity.getRoleName())||TextUtils.isEmpty(entity.getRoleLevel())||entity.getEfunPayCallBack()==null||TextUtils.isEmpty(entity.getProductId())){
					dm.setResult("ERROR");
                    dm.setResultInfo("储值接口应传入必须的参数，否则无法发起储值");
                    dm.setRemarkJson(entity.toString());
				}else{//可以走下去
					dm.setResult("UNKNOWN");
					dm.setRemarkJson(entity.toString());
				}
			}else{
				dm.setResult("ERROR");
                dm.setResultInfo("储值接口的上下文Activity应不为空，且应在主线程调用，主线程："+Looper.getMainLooper().getThread().getName()+", 当前线程："+Thread.currentThread().getName());
			}
			// The key set at the top is overwritten here. Google and OneStore pay types get their
			// own keys, and any other type is reported as a third-party purchase with the type
			// appended to the value.
			if(EfunPayType.PAY_GOOGLE==entity.getPayType()){
				dm.setKey("PURCHASE_GOOGLEPLAY");
				dm.setValue("Google储值");
			}else if(EfunPayType.PAY_TSTROE==entity.getPayType()){
				dm.setKey("PURCHASE_ONESTORE");
				dm.setValue("OneStore储值");
			}else{
				dm.setKey("SEA_THIRD_PURCHASE");
				dm.setValue("第三方储值:"+entity.getPayType());
			}
			LogUtil.report(dm);

		}

		// Without a user id, nothing is dispatched and no callback fires; the request is only
		// logged.
		if (EfunStringUtil.isEmpty(entity.getUserId())) {
			EfunLogUtil.logE("efun", "请先进行登录操作");
			return;
		}
		
		// The plug-in is set before create, so the handler built from this entity can see it.
		if(null != googlePruch){
			entity.setGoolgePruch(googlePruch);
		}

		// Replacing mEfunPay here sends all later lifecycle events to this handler, not to the one
		// used before.
		mEfunPay = EfunPayFactory.getInstance().create(activity, entity);
		mEfunPay.pay(activity, entity);
	}


	@Override
	public void checkPayOrderPurchase(Activity activity,
			EfunCheckPayOrdersEntity entity) {
		// Same login guard as pay: with an empty user id, no handler is created and no callback
		// fires.
		if (EfunStringUtil.isEmpty(entity.getUserId())) {
			EfunLogUtil.logE("efun", "请先进行登录操作");
			return;
		}
		
		mEfunPay = EfunPayFactory.getInstance().create(activity, entity);
		mEfunPay.checkPayOrderPurchase(activity, entity);
	}

	@Override
	public void efunPayProductsInfoWithIDs(Activity activity,
			EfunQueryProductDetailEntity entity) {
		// A null or finishing activity fails the query through the entity's callback with a
		// message, and no handler is created. If there is no callback, the method just returns.
		if (activity == null || activity.isFinishing()) {
			EfunLogUtil.logE("EfunPay", "activity即将销毁");
			if (entity.getCallback() != null) {
				entity.getCallback().failed("activity is null or is finishing.");
			}
			return;
		}
		
		mEfunPay = EfunPayFactory.getInstance().create(activity, entity);
		mEfunPay.efunPayProductsInfoWithIDs(activity, entity);
	}
	
	@Override
	public void checkPromoProductPurchase(Activity activity,
			EfunCheckPromoOrdersEntity entity) {
		// Same guard as the product query. Here the failure is reported as query_failed with null
		// data.
		if (activity == null || activity.isFinishing()) {
			EfunLogUtil.logE("EfunPay", "activity即将销毁");
			if (entity.getCheckPromoItemCallback() != null) {
				entity.getCheckPromoItemCallback().onCheckFinish(CheckPromoCallback.CheckPromoResult.query_failed, null);
			}
			return;
		}
		
		mEfunPay = EfunPayFactory.getInstance().create(activity, entity);
		mEfunPay.checkPromoProductPurchase(activity, entity);
	}

	@Override
	public void consumePromoProductPurchase(Activity activity,
			EfunConsumePromoOrdersEntity entity) {
		// Same guard again. Here the failure is reported as consume_failed with null data.
		if (activity == null || activity.isFinishing()) {
			EfunLogUtil.logE("EfunPay", "activity即将销毁");
			if (entity.getConsumePromoItemCallback() != null) {
				entity.getConsumePromoItemCallback().onConsumeFinish(ConsumePromoCallback.ConsumePromoResult.consume_failed, null);
			}
			return;
		}
		
		mEfunPay = EfunPayFactory.getInstance().create(activity, entity);
		mEfunPay.consumePromoProductPurchase(activity, entity);
	}

	public void setRoleInfo(Activity activity, EfunBaseEntity entity) {
	}


	/**
	 * The lifecycle methods forward only to the current handler. Earlier handlers that mEfunPay
	 * has replaced receive none of these events.
	 */
	public void onDestroy(Activity activity) {
		if (mEfunPay != null) {
			mEfunPay.onDestroy(activity);
		}
	}

	public void onPause(Activity activity) {
		if (mEfunPay != null) {
			mEfunPay.onPause(activity);
		}
	}

	public void onResume(Activity activity) {
		if (mEfunPay != null) {
			mEfunPay.onResume(activity);
		}
	}

	public void onStop(Activity activity) {
		if (mEfunPay != null) {
			mEfunPay.onStop(activity);
		}
	}

	/**
	 * Request and result codes are passed unchanged to the current handler.
	 */
	public void onActivityResult(Activity activity, int requestCode,
			int resultCode, Intent data) {
		if (mEfunPay != null) {
			mEfunPay.onActivityResult(activity, requestCode, resultCode, data);
		}
	}

}
