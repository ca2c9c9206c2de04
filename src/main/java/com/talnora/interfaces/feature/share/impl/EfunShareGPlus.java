/*
 * share reports every share as failed at once, and shouldShareWithType offers this class for no
 * share type. share keeps the entity's callback, so a later activity result with request code 3680
 * reports success on it after the base class handling runs.
 */
package com.talnora.interfaces.feature.share.impl;

import android.app.Activity;
import android.content.Intent;

import com.talnora.interfaces.common.EfunBaseProduct;
import com.talnora.interfaces.feature.share.IEfunShare;
import com.talnora.sdk.callback.EfunShareCallback;
import com.talnora.sdk.entrance.constant.EfunShareType;
import com.talnora.sdk.entrance.entity.EfunShareEntity;

public class EfunShareGPlus extends EfunBaseProduct implements IEfunShare {
	/**
	 * Holds the callback from the most recent share and stays null until share runs.
	 */
	private EfunShareCallback efunShareCallback = null;

	@Override
	public void share(final Activity activity, final EfunShareEntity entity) {

		efunShareCallback = entity.getEfunShareCallback();
		if (efunShareCallback != null) {
			efunShareCallback.onShareFail(null);
		}
	}

	@Override
	public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
		super.onActivityResult(activity, requestCode, resultCode, data);
		if (requestCode == 3680 && efunShareCallback != null) {
			efunShareCallback.onShareSuccess(null);
		}
	}

	@Override
	public boolean shouldShareWithType(Activity activity, EfunShareType type) {
		return false;
	}

}
