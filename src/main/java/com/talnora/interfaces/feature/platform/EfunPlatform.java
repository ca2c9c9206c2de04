/*
 * Gates an embedded platform behind a string-resource flag and forwards calls to a market-specific
 * IEfunPlatform. init must run first, because it sets mIsIntegratePlatform; while that flag is
 * false, no method touches the delegate. Entry calls such as showPlatform, customerService,
 * customerServiceFaq, videoService, onCreate and resumePlatform fetch a delegate from
 * EfunPlatformFactroy and store it in mEfunPlatform. Hide, destroy and lifecycle calls only
 * forward to that stored delegate, so they do nothing until an entry call has run. In test mode,
 * showPlatform and customerService also report a DetailModel that checks their arguments before
 * acting.
 */
package com.talnora.interfaces.feature.platform;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.text.TextUtils;

import com.lannedex.testapp.bean.DetailModel;
import com.lannedex.testapp.util.LogUtil;
import com.talnora.core.tools.EfunResourceUtil;
import com.talnora.interfaces.common.EfunBaseDelegate;
import com.talnora.sdk.entrance.entity.EfunCustomerServiceEntity;
import com.talnora.sdk.entrance.entity.EfunFaqEntity;
import com.talnora.sdk.entrance.entity.EfunPlatformEntity;
import com.talnora.sdk.entrance.entity.EfunVideoServiceEntity;

public class EfunPlatform extends EfunBaseDelegate implements IEfunPlatform {
    /**
     * Name of the string resource read by init; only the value Y, in any letter case, turns
     * integration on.
     */
    public static final String KEY_IS_INTEGRATE_PLATFORM = "integrate_platform";
	/**
	 * Delegate returned by the factory; each entry call replaces it, and it stays null until the
	 * first such call, which is why the forwarding methods check it.
	 */
	private IEfunPlatform mEfunPlatform;

    /**
     * Set only by init, so calls made before init see false and are ignored.
     */
    private boolean mIsIntegratePlatform = false;

    @Override
    public void init(Activity activity) {
        // The lookup result may be null, which counts the same as any value other than Y; for
        // example y or Y enables the platform, while N or a missing resource disables it.
        String integratePlatform = EfunResourceUtil.findStringByName(activity, KEY_IS_INTEGRATE_PLATFORM);
        if (null != integratePlatform && integratePlatform.toUpperCase().equals("Y")) {
            mIsIntegratePlatform = true;
        } else {
            mIsIntegratePlatform = false;
        }
    }

    @Override
    public void destroyPlatform(Activity context) {
        // Destroy, hide and the lifecycle callbacks below never create a delegate; they forward
        // only to one already made by an entry call.
        if (mIsIntegratePlatform) {
            if (mEfunPlatform != null){
                mEfunPlatform.destroyPlatform(context);
            }
        }
    }

	@Override
	public void hidePlatform(Activity context) {
        if (mIsIntegratePlatform) {
            if (mEfunPlatform != null) {
                mEfunPlatform.hidePlatform(context);
            }
        }
	}

	@Override
	public void customerService(Activity context,
								EfunCustomerServiceEntity efun_customerServiceEntity) {

		// The check below only builds and reports a DetailModel; whatever result it records, the
		// call still continues to the flag check further down.
		if (LogUtil.isTestMode()) {
			final DetailModel model = new DetailModel();
			model.setKey("CUSTOMER_SEVICE");
			model.setDescription("客服页面");
			// The first failing check sets the result: WARN if integration is off; ERROR for the
			// wrong thread or a null Activity; ERROR for a null entity or an empty user id, server
			// code or role id; WARN for an empty role name, remark, role level or server name;
			// otherwise UNKNOWN.
			if (!mIsIntegratePlatform) {

				model.setResult("WARN");
				model.setResultInfo("SDK配置为无需接入内嵌平台(内含客服功能)，但游戏调用了显示客服页面接口，与运营初衷不一");

			} else if (!isMainThread() || null == context) {

				model.setResult("ERROR");
				model.setResultInfo("客服接口的上下文Activity应不为空，且应在主线程调用"
						+ "，主线程：" + Looper.getMainLooper().getThread().getName()
						+ ", 当前线程：" + Thread.currentThread().getName());

			} else {
				if (efun_customerServiceEntity == null) {

					model.setResult("ERROR");
					model.setResultInfo("显示客服页面接口参数集合EfunCustomerServiceEntity应不为空，否则影响客服的功能");

				} else {
					if (TextUtils.isEmpty(efun_customerServiceEntity.getUserId())
							|| TextUtils.isEmpty(efun_customerServiceEntity.getServerCode())
							|| TextUtils.isEmpty(efun_customerServiceEntity.getRoleId())) {

						model.setResult("ERROR");
						model.setResultInfo("显示客服页面接口的必须角色参数应不为空，否则影响客服的功能");
						// The entity's toString is attached so the report shows the values that
						// were sent.
						model.setRemarkJson(efun_customerServiceEntity.toString());

					} else if (TextUtils.isEmpty(efun_customerServiceEntity.getRoleName())
							|| TextUtils.isEmpty(efun_customerServiceEntity.getRemark())
							|| TextUtils.isEmpty(efun_customerServiceEntity.getRoleLevel())
							|| TextUtils.isEmpty(efun_customerServiceEntity.getServerName())) {

						model.setResult("WARN");
						model.setResultInfo("显示客服页面接口的可选角色参数为空");
						model.setRemarkJson(efun_customerServiceEntity.toString());

					} else {
						model.setResult("UNKNOWN");
						model.setRemarkJson(efun_customerServiceEntity.toString());
					}
				}
			}
			LogUtil.report(model);
		}

		// Unlike showPlatform, no main-thread check guards the delegate call here.
		if (!mIsIntegratePlatform) {
			return;
		}
		// A fresh factory lookup on every call; the returned delegate becomes the one that later
		// lifecycle calls forward to.
		mEfunPlatform = EfunPlatformFactroy.getInstance().create(context);

		mEfunPlatform.customerService(context, efun_customerServiceEntity);
	}

	@Override
	public void resumePlatform(Activity context) {
        if (!mIsIntegratePlatform) {
            return;
        }
		mEfunPlatform = EfunPlatformFactroy.getInstance().create(context);
		mEfunPlatform.resumePlatform(context);
	}

	@Override
	public void showPlatform(Activity context,
							 EfunPlatformEntity efun_platformEntity) {

		if (LogUtil.isTestMode()) {
			final DetailModel model = new DetailModel();
			model.setKey("PLATFORM");
			model.setDescription("显示平台悬浮按钮");
			if (!mIsIntegratePlatform) {

				model.setResult("WARN");
				model.setResultInfo("SDK配置为无需接入内嵌平台，但游戏调用了显示平台悬浮按钮接口，与运营初衷不一");

			} else if (!isMainThread() || null == context) {

				model.setResult("ERROR");
				model.setResultInfo("显示平台悬浮按钮接口的上下文Activity应不为空，且应在主线程调用"
						+ "，主线程：" + Looper.getMainLooper().getThread().getName()
						+ ", 当前线程：" + Thread.currentThread().getName());

			} else {
				if (efun_platformEntity == null) {

					model.setResult("ERROR");
					model.setResultInfo("显示平台悬浮按钮接口参数集合EfunPlatformEntity应不为空，否则影响悬浮按钮内的功能使用");

				} else {
					if (TextUtils.isEmpty(efun_platformEntity.getUserId())
							|| TextUtils.isEmpty(efun_platformEntity.getServerCode())
							|| TextUtils.isEmpty(efun_platformEntity.getRoleId())) {

						model.setResult("ERROR");
						model.setResultInfo("显示平台悬浮按钮接口的必须角色参数应不为空，否则影响悬浮按钮内的功能使用");
						model.setRemarkJson(efun_platformEntity.toString());

					} else if (TextUtils.isEmpty(efun_platformEntity.getRoleName())
							|| TextUtils.isEmpty(efun_platformEntity.getRemark())
							|| TextUtils.isEmpty(efun_platformEntity.getRoleLevel())) {

						model.setResult("WARN");
						model.setResultInfo("显示平台悬浮按钮接口的可选角色参数为空");
						model.setRemarkJson(efun_platformEntity.toString());

					} else {
						model.setResult("UNKNOWN");
						model.setRemarkJson(efun_platformEntity.toString());
					}
				}
			}
			LogUtil.report(model);
		}

        if (!mIsIntegratePlatform) {
            return;
        }

		// Off the main thread the inherited showMsg runs instead, and no delegate is created or
		// stored.
		if (!isMainThread()) {
			showMsg(context);
		} else {
			mEfunPlatform = EfunPlatformFactroy.getInstance().create(context);
			mEfunPlatform.showPlatform(context, efun_platformEntity);
		}
		
	}

	@Override
	public void customerServiceFaq(Activity context,
								   EfunFaqEntity efunFaqEntity) {
        if (!mIsIntegratePlatform) {
            return;
        }
		mEfunPlatform = EfunPlatformFactroy.getInstance().create(context);
		mEfunPlatform.customerServiceFaq(context, efunFaqEntity);
	}

	@Override
	public void videoService(Activity context,
			EfunVideoServiceEntity efun_videoServiceEntity) {
        if (!mIsIntegratePlatform) {
            return;
        }
		mEfunPlatform = EfunPlatformFactroy.getInstance().create(context);

		mEfunPlatform.videoService(context, efun_videoServiceEntity);
	}

	@Override
	public void onDestroy(Activity context) {
        if (mIsIntegratePlatform) {
            if (mEfunPlatform != null) {
                mEfunPlatform.onDestroy(context);
            }
        }
	}

	@Override
	public void onCreate(Activity context, Bundle savedInstanceState) {
        if (!mIsIntegratePlatform) {
            return;
        }
		// Because onCreate obtains a delegate, later onResume, onPause and similar callbacks have
		// something to forward to.
		mEfunPlatform = EfunPlatformFactroy.getInstance().create(context);
		mEfunPlatform.onCreate(context, savedInstanceState);
	}

	@Override
	public void onActivityResult(Activity context, int requestCode,
			int resultCode, Intent data) {
        if (mIsIntegratePlatform) {
            if (mEfunPlatform != null) {
                mEfunPlatform.onActivityResult(context, requestCode, resultCode,
                        data);
            }
        }
	}

	@Override
	public void onResume(Activity context) {
        if (mIsIntegratePlatform) {
            if (mEfunPlatform != null) {
                mEfunPlatform.onResume(context);
            }
        }
	}

	@Override
	public void onPause(Activity context) {
        if (mIsIntegratePlatform) {
            if (mEfunPlatform != null) {
                mEfunPlatform.onPause(context);
            }
        }
	}

	@Override
	public void onStop(Activity context) {
        if (mIsIntegratePlatform) {
            if (mEfunPlatform != null) {
                mEfunPlatform.onStop(context);
            }
        }
	}

	@Override
	public void onRestart(Activity context) {
        if (mIsIntegratePlatform) {
            if (mEfunPlatform != null) {
                mEfunPlatform.onRestart(context);
            }
        }
	}

}
