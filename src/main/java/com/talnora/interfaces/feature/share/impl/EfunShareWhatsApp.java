/*
 * Shares to WhatsApp with one ACTION_SEND intent started for a result under request code 3683,
 * which onActivityResult reports as success. Text and image are each added when present, and the
 * image type is set last. The entity's callback is stored before the install check, so a later
 * result can reach it. When the app is missing, the only outcome is a toast and a log entry, with
 * no failure callback.
 */
package com.talnora.interfaces.feature.share.impl;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import com.talnora.core.tools.ApkUtil;
import com.talnora.core.tools.EfunLogUtil;
import com.talnora.core.tools.EfunResourceUtil;
import com.talnora.core.tools.EfunToast;
import com.talnora.interfaces.common.EfunBaseProduct;
import com.talnora.interfaces.feature.share.IEfunShare;
import com.talnora.interfaces.util.EfunConfigUtil;
import com.talnora.sdk.callback.EfunShareCallback;
import com.talnora.sdk.entrance.constant.EfunShareType;
import com.talnora.sdk.entrance.entity.EfunShareEntity;

public class EfunShareWhatsApp extends EfunBaseProduct implements IEfunShare	{
	
	private static final String TAG="EfunShareWhatsApp";
	
	private EfunShareCallback efunShareCallback = null;
	
	@Override
	public void share(Activity activity, EfunShareEntity entity) {
		efunShareCallback = entity.getEfunShareCallback();
		if(ApkUtil.isInstallApp(activity, "com.whatsapp")) {
			String sharePictureUrl = entity.getShareDescription();
			String shareLinkUrl = entity.getShareLinkUrl();
			String shareLocalPictureUrl = entity.getShareLocalPictureUrl();
			Intent intent = new Intent();
			intent.setAction(Intent.ACTION_SEND);
			intent.setPackage("com.whatsapp");
			
			// Text is added only when the description is non-empty, so a link on its own is
			// dropped; description "Hi" with link "u" gives "Hi u".
			if(!TextUtils.isEmpty(sharePictureUrl)){
				if(!TextUtils.isEmpty(shareLinkUrl)){
					sharePictureUrl = sharePictureUrl + " " + shareLinkUrl;
				}
				intent.putExtra(Intent.EXTRA_TEXT, sharePictureUrl);
				intent.setType("text/plain");
			}
			if(!TextUtils.isEmpty(shareLocalPictureUrl)) {
				intent.putExtra(Intent.EXTRA_STREAM, EfunConfigUtil.getContentUri(activity, shareLocalPictureUrl));
				intent.setType("image/*");
			}
			// If neither text nor a path is set, the intent has no type or extras but is still
			// started.
			activity.startActivityForResult(intent, 3683);
		} else {
			String toastMsg = EfunResourceUtil.findStringByName(activity, "efun_toast_msg_app_not_install");
			if (TextUtils.isEmpty(toastMsg)) {
				toastMsg = "The APP is not installed";
			}
			EfunToast.showS(activity, toastMsg);
			EfunLogUtil.logE(TAG, "没有安装whatsapp");
		}
	}

	@Override
	public boolean shouldShareWithType(Activity activity, EfunShareType type) {
		return ApkUtil.isInstallApp(activity, "com.whatsapp");
	}

	@Override
	public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
		super.onActivityResult(activity, requestCode, resultCode, data);
		// resultCode is ignored, so any result with this request code counts as success once the
		// base class handling has run.
		if (requestCode == 3683 && efunShareCallback != null) {
			efunShareCallback.onShareSuccess(null);
		}
	}
}
