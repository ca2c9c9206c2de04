/*
 * Shares through the Facebook app by handing the work to an EfunFacebookProxy. share creates a new
 * proxy on each call and keeps it in a field, so later lifecycle callbacks reach the proxy of the
 * latest share. Local-picture entities go to the photo path with the entity's bitmaps. Other
 * entities go to the link share with caption, description, link and picture URL. Each proxy
 * outcome is passed to the entity's callback, when one is set, with null: success to
 * onShareSuccess, and both error and cancel to onShareFail.
 */
package com.talnora.interfaces.feature.share.impl;

import android.app.Activity;
import android.content.Intent;

import com.talnora.core.tools.ApkUtil;
import com.talnora.interfaces.common.EfunBaseProduct;
import com.talnora.interfaces.feature.share.IEfunShare;
import com.talnora.sdk.entrance.constant.EfunShareType;
import com.talnora.sdk.entrance.entity.EfunShareEntity;
import com.facebook.efun.EfunFacebookProxy;

public class EfunShareFacebook extends EfunBaseProduct implements IEfunShare{

	/**
	 * Null until the first share; onActivityResult and onDestroy skip the proxy while it is null,
	 * so they only have an effect after share has run.
	 */
	private EfunFacebookProxy efunFacebookProxy;
	@Override
	public void share(final Activity activity, final EfunShareEntity entity) {
		 efunFacebookProxy =  new EfunFacebookProxy(activity);
		 if(entity.isLocalPicture()){
			 efunFacebookProxy.shareLocalPhotos(activity, new EfunFacebookProxy.EfunFbShareCallBack() {
				
				@Override
				public void onSuccess() {
					if(entity.getEfunShareCallback() != null)
						entity.getEfunShareCallback().onShareSuccess(null);
				}
				
				@Override
				public void onError(String msg) {
					if(entity.getEfunShareCallback() != null)
						entity.getEfunShareCallback().onShareFail(null);
				}
				
				@Override
				public void onCancel() {
					if(entity.getEfunShareCallback() != null)
						entity.getEfunShareCallback().onShareFail(null);
				}
			}, entity.getLocalPictureBitmaps());
		 }else{	 
			efunFacebookProxy.fbShare(activity, new EfunFacebookProxy.EfunFbShareCallBack() {

				@Override
				public void onSuccess() {
					if(entity.getEfunShareCallback() != null)
						entity.getEfunShareCallback().onShareSuccess(null);
				}

				@Override
				public void onError(String msg) {
					if(entity.getEfunShareCallback() != null)
						entity.getEfunShareCallback().onShareFail(null);
				}

				@Override
				public void onCancel() {
					if(entity.getEfunShareCallback() != null)
						entity.getEfunShareCallback().onShareFail(null);
				}
			}, entity.getShareCaption(), entity.getShareDescription(), entity.getShareLinkUrl(), entity.getSharePictureUrl());
		 }
	}

	@Override
	public boolean shouldShareWithType(Activity a, EfunShareType shareType) {
		// Availability depends only on whether this package is installed; the share type is not
		// looked at.
		return ApkUtil.isInstallApp(a, "com.facebook.katana");
	}

	@Override
	public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data){
		if(efunFacebookProxy != null)
			efunFacebookProxy.onActivityResult(activity, requestCode, resultCode, data);
	}
	
	@Override
	public void onDestroy(Activity activity) {
		if(efunFacebookProxy != null)
			efunFacebookProxy.onDestroy(activity);
	}
}
