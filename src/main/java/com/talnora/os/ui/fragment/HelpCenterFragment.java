/*
 * Offers help actions: bind email, change password, contact support, show UUID, and an optional
 * upgrade button. The upgrade path uses the MacBindInfo cached in ProxyManager. With nothing
 * cached, it asks the server through RequestManager.checkMacHasBound and caches the answer. It
 * then either shows an already-bound dialog that offers login or opens ChooseBindMethodFragment
 * with 0. That request needs a private UUID or write-storage permission. Otherwise the permission
 * is requested with MAC_BIND, and onRequestPermissionsResult either repeats the check or explains
 * the denial with a retry or settings dialog.
 */
package com.talnora.os.ui.fragment;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;

import com.talnora.core.res.EfunResConfiguration;
import com.talnora.core.tools.EfunLocalUtil;
import com.talnora.core.tools.EfunResourceUtil;
import com.talnora.core.tools.PermissionUtil;
import com.talnora.os.bean.MacBindInfo;
import com.talnora.os.callback.MacHasBindCallback;
import com.talnora.os.control.ProxyManager;
import com.talnora.os.control.RequestManager;
import com.talnora.os.ui.view.HelpCenterView;
import com.talnora.os.utils.EfunHelper;
import com.talnora.os.utils.EfunLoginUtils;
import com.talnora.os.utils.EfunUIHelper;

public class HelpCenterFragment extends BaseFragment{

	private HelpCenterView helpCenterView;
	
	/**MAC升级权限请求码*/
    private static final int MAC_BIND = 10001;
	@Override
	protected View getContentView() {
		return new HelpCenterView(mContext);
	}

	@Override
	protected void initViews() {
		helpCenterView = (HelpCenterView) mView;
	}

	@Override
	protected void initDatas() {
		
	}

	@Override
	protected void initListeners() {
		helpCenterView.getBtnBindEmail().setOnClickListener(this);
		helpCenterView.getBtnChangePwd().setOnClickListener(this);
		helpCenterView.getBtnContactCS().setOnClickListener(this);
		// The upgrade button may be missing from the view, so it gets a listener only when
		// present. onClick then never sees a tap from it.
		if(helpCenterView.getBtnUpgrade() != null) {
			helpCenterView.getBtnUpgrade().setOnClickListener(this);
		}
		helpCenterView.getBtnUUID().setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		if(v == helpCenterView.getBtnBindEmail()) {
			//跳转到绑定邮箱选择页
			startFragment(new ChooseBindMethodFragment(), "choose_bind_method_fragment", 1);
		}else if(v == helpCenterView.getBtnChangePwd()) {
			//跳转到改密选择页
			startFragment(new ChooseBindMethodFragment(), "choose_bind_method_fragment", 2);
		}else if(v == helpCenterView.getBtnContactCS()) {
			startFragment(new ContactCsFragment(), "contact_cs_fragment");
		}else if(v == helpCenterView.getBtnUpgrade()) {
			//进行MAC升级业务
			final MacBindInfo macBindInfo = ProxyManager.getInstance().getMacBindInfo();
			if(macBindInfo == null) {
				//向后台请求
				if(EfunLocalUtil.isPrivateUUID(mContext) || EfunHelper.hasSelfPermission(mContext, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
					RequestManager.checkMacHasBound(mContext, new MacHasBindCallback() {
						
						@Override
						public void onSuccess(boolean hasBind, final String userName) {
							MacBindInfo macInfo = new MacBindInfo(userName, hasBind);
							ProxyManager.getInstance().setMacBindInfo(macInfo);
							if(hasBind) {
								//已绑定
								showHasBoundDialog(userName);
							}else {
								startFragment(new ChooseBindMethodFragment(), "choose_bind_method_fragment", 0);
							}
						}
					});
					
				}else {
					requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, MAC_BIND);
				}
			}else {
				if(macBindInfo.isHasBound()) {
					//已绑定
					showHasBoundDialog(macBindInfo.getUserName());
				}else {
					//未绑定，进入升级界面
					startFragment(new ChooseBindMethodFragment(), "choose_bind_method_fragment", 0);
				}
			}
		}else if(v == helpCenterView.getBtnUUID()) {
			startFragment(new ShowUUIDFragment(), "show_fragment_fragment");
		}
	}
	
	/**提示已绑定对话框*/
	private void showHasBoundDialog(final String userName) {
		AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
		// The localized text serves as a format string, with the bound name as its argument.
		builder.setMessage(String.format(EfunHelper.getString(mContext, "dialog_has_bound"), userName));
		builder.setPositiveButton(EfunHelper.getString(mContext, "btn_login_immediately"), new DialogInterface.OnClickListener() {
			
			@Override
			public void onClick(DialogInterface dialog, int which) {
				Bundle args = new Bundle();
				args.putString("account", userName);
				// The login screen is chosen from the account's shape. Digits, a hyphen, then
				// digits (for example "1-5550100") count as a phone account; anything else opens
				// EfunLoginFragment with 4.
				if(userName.matches("^\\d+-\\d+$")) {
					startFragment(new EnterPhonePasswordFragment(), "enter_phone_password_fragment", args);
				}else {
					startFragment(new EfunLoginFragment(), "efun_login_fragment", 4, args);
				}
			}
		});
		builder.show();
	}
	
	public void onRequestPermissionsResult (int requestCode, 
			@NonNull String[] permissions, 
			@NonNull int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);

		switch (requestCode) {
        case MAC_BIND: {
            // A denied grant leads to the explanation dialog, and a granted one repeats the same
            // server check as onClick.
            if (!PermissionUtil.verifyPermissions(grantResults)) {
            	showPermissionDenyDialogForMacUpgrade(permissions, grantResults);
            }else {
            	RequestManager.checkMacHasBound(mContext, new MacHasBindCallback() {
					
					@Override
					public void onSuccess(boolean hasBind, String userName) {
						MacBindInfo macInfo = new MacBindInfo(userName, hasBind);
						ProxyManager.getInstance().setMacBindInfo(macInfo);
						if(hasBind) {
							//已绑定
							showHasBoundDialog(userName);
						}else {
							//未绑定，跳转到升级页面
			    			startFragment(new ChooseBindMethodFragment(), "choose_bind_method_fragment", 0);
						}
						// Unlike the onClick path, this one also saves the returned user name
						// through EfunLoginUtils, whether or not hasBind is true.
						EfunLoginUtils.getInstance().saveBindUserName(mContext, userName);
					}
				});
            }
        }
        default:
            break;
		}
    }
	/**
	 * mac升级权限被拒绝时的提示对话框
	 **/
	private void showPermissionDenyDialogForMacUpgrade(String[] permissions, int[] grantResults){
		// The rationale check below needs an Activity, so mContext must be one for this cast to
		// succeed.
		Activity efunContext = (Activity) mContext;
		
		// Starts true and is ANDed across every permission. It ends true only if a rationale may
		// still be shown for each one, and it turns false once any was denied with "don't ask
		// again".
		boolean shouldShowRequestPermissionRationale = true;
        for (int i = 0; i < permissions.length; i++) {
            if (shouldShowRequestPermissionRationale) {
            	shouldShowRequestPermissionRationale = ActivityCompat.shouldShowRequestPermissionRationale(efunContext, permissions[i]);
            }
        }
        
		// Resource names take the lowercased SDK language as a prefix, so every supported language
		// needs its own copies of these strings.
		String sdkLanguage = EfunResConfiguration.getSDKLanguage(mContext).toLowerCase();	
		
		AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
		builder.setTitle(EfunResourceUtil.findStringIdByName(mContext, sdkLanguage+"_permission_title"));
		builder.setMessage(EfunResourceUtil.findStringIdByName(mContext, sdkLanguage+"_upgrade_permission_msg"));
		// While a rationale is still allowed, the positive button asks again. Otherwise it opens
		// this app's system settings page in a new task, where the permission can be granted by
		// hand.
		if(shouldShowRequestPermissionRationale) {
			builder.setPositiveButton(EfunResourceUtil.findStringIdByName(mContext, sdkLanguage+"_permission_again"), new DialogInterface.OnClickListener() {
				
				@Override
				public void onClick(DialogInterface dialog, int which) {
					requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, MAC_BIND);
				}
			});
		}else {
			builder.setPositiveButton(EfunResourceUtil.findStringIdByName(mContext, sdkLanguage+"_permission_setting"), new DialogInterface.OnClickListener() {
				
				@Override
				public void onClick(DialogInterface dialog, int which) {
					Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
					intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					Uri uri = Uri.fromParts("package", mContext.getPackageName(), null);
					intent.setData(uri);
					mContext.startActivity(intent);
				}
			});
		}
		
		builder.setNegativeButton(EfunResourceUtil.findStringIdByName(mContext, sdkLanguage+"_permission_give_up"), new DialogInterface.OnClickListener() {
			
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
			}
		});
		// Showing a dialog on a finished activity fails, so the dialog is skipped when the
		// activity is no longer alive.
		if(EfunUIHelper.isActivityAlive(efunContext)) builder.show();
	}
}
