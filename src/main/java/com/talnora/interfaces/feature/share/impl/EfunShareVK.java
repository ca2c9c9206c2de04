/*
 * Shares through the VkManager singleton, choosing between a bitmap form and a picture-URL form of
 * vkShare; both forms also get the entity's content, description and link. VK outcomes are passed
 * to the entity callback, when one is set, with null: success to onShareSuccess, and both cancel
 * and error to onShareFail. Activity results are always passed to VkManager, whether or not a
 * share was started, and the type check accepts every share type.
 */
package com.talnora.interfaces.feature.share.impl;

import android.app.Activity;
import android.content.Intent;

import com.talnora.interfaces.common.EfunBaseProduct;
import com.talnora.interfaces.feature.share.IEfunShare;
import com.talnora.sdk.entrance.constant.EfunShareType;
import com.talnora.sdk.entrance.entity.EfunShareEntity;
import com.talnora.vk.sdk.callback.VkShareCallback;
import com.talnora.vk.sdk.entrance.VkManager;

public class EfunShareVK	extends EfunBaseProduct implements IEfunShare {
	@Override
	public void share(final Activity activity,final EfunShareEntity entity) {
		// The bitmap path needs local-picture mode and a non-empty bitmap array, and only the
		// first bitmap is sent; with three bitmaps, only index 0 is shared.
		if(entity.isLocalPicture() && entity.getLocalPictureBitmaps() != null
							&& entity.getLocalPictureBitmaps().length > 0){  //bitMap
			VkManager.getInstance().vkShare(activity, entity.getLocalPictureBitmaps()[0], entity.getShareContent(),
					entity.getShareDescription(), entity.getShareLinkUrl(), new VkShareCallback() {

						@Override
						public void shareCancel() {

							if(entity.getEfunShareCallback() != null)
								entity.getEfunShareCallback().onShareFail(null);
						}

						@Override
						public void shareSuccess() {
							if(entity.getEfunShareCallback() != null)
								entity.getEfunShareCallback().onShareSuccess(null);
						}

						@Override
						public void shareError() {
							if(entity.getEfunShareCallback() != null)
								entity.getEfunShareCallback().onShareFail(null);
						}
					});
		}else{  //url路径
		VkManager.getInstance().vkShare(activity, entity.getSharePictureUrl(), entity.getShareContent(),
				entity.getShareDescription(), entity.getShareLinkUrl(), new VkShareCallback() {

					@Override
					public void shareCancel() {

						if(entity.getEfunShareCallback() != null)
							entity.getEfunShareCallback().onShareFail(null);
					}

					@Override
					public void shareSuccess() {

						if(entity.getEfunShareCallback() != null)
							entity.getEfunShareCallback().onShareSuccess(null);
					}

					@Override
					public void shareError() {

						if(entity.getEfunShareCallback() != null)
							entity.getEfunShareCallback().onShareFail(null);
					}
				});
		}
		
	}

	@Override
	public boolean shouldShareWithType(Activity a, EfunShareType shareType) {
		return true;
	}

	@Override
	public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data){
		VkManager.getInstance().vkOnActivityResult(requestCode, resultCode, data);
	}

	/**
	 * This method and onDestroy are empty overrides, so the base class versions are not called on
	 * resume or destroy.
	 */
	@Override
	public void onResume(Activity activity) {

	}

	@Override
	public void onDestroy(Activity activity) {
	
	}
	
}
