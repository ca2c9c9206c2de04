/*
 * Base screen for a store payment flow. It builds the order bean from two payment addresses,
 * checks the manifest metadata and the key resource, shows progress and alert dialogs, and reports
 * the outcome to the registered wallet listeners. Its exit paths (back key, installer dialog
 * close, failed checks) call finishPaymentCallback before finish, so listeners hear a result. A
 * successful report reads the bean, so initOrderBean must run first.
 */
package com.talnora.tstore.pay;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.DialogInterface.OnCancelListener;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Environment;
import android.text.Html;
import android.util.Log;
import android.view.KeyEvent;
import android.widget.Toast;

import com.talnora.core.res.EfunResConfiguration;
import com.talnora.core.tools.EfunReportListener;
import com.talnora.core.tools.EfunReportService;
import com.talnora.core.tools.EfunResourceUtil;
import com.talnora.tstore.guide.bean.OrderBean;
import com.talnora.tstore.pay.click.EfunAlertClick;
import com.talnora.tstore.util.OnstoreAppInstaller;
import com.onestore.iap.api.PurchaseData;

import java.io.File;
import java.util.List;
import java.util.Vector;

class BaseActivity extends Activity  {
	/**
	 * Single progress dialog shared by both createDialog overloads and replaced on each call.
	 */
	private ProgressDialog pd;

    /**
     * Filled by initOrderBean and read by finishPaymentCallback when purchases succeed, so it must
     * be set before then.
     */
    protected OrderBean bean = null;
	@Deprecated
	protected String aid;

	/**
	 * onestore客户端更新或者安装
	 */
	protected void updateOrInstallOneStoreService() {
		// Closing the install or update dialog counts as a failed payment and ends the screen.
		OnstoreAppInstaller.updateOrInstall(this, new OnstoreAppInstaller.DialogCloseCallback() {
			
			@Override
			public void close() {
				finishPaymentCallback(false, null);
    			finish();
			}
		});
	}

    /**
     * 获取本地字符串
     */
	protected String getLocalString(String name, String defaultStr) {
		String tmpValue = EfunResourceUtil.findStringByName(this, name);

		// Treats both null and empty lookup results as missing.
		if (tmpValue == null || "".equals(tmpValue)) {
			return defaultStr;
		}
		return tmpValue;
	}

    /**
     * 监测测试文件是否存在
     */
	protected int getTestFile(){
    	// Returns 0 only when the file exists on mounted external storage. It returns 1 otherwise,
    	// including when storage is unmounted or the check throws.
    	int testFlag = 1;
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            String sdRootPath = Environment.getExternalStorageDirectory().toString();
            String testFilePath = sdRootPath + "/Korea/test.xml";

            File testFile = null;

            try {
                testFile = new File(testFilePath);
                if(testFile.exists()){
	                testFlag = 0;
                }
            } catch (Exception e) {
            }
        }
        return testFlag;
    }


	/**
	 * 检查是否引用jar包正确
	 */
	private boolean testApplicationMetaData() {
		ApplicationInfo ai;
		int available = 0;
		try {
			// A missing metadata bundle throws inside the try and yields false. A bundle without
			// the key reads 0 and fails the check below.
			ai = getPackageManager().getApplicationInfo(getPackageName(), PackageManager.GET_META_DATA);
			Bundle metaData = ai.metaData;
			available = metaData.getInt("iap:api_version");
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}

		// Only the exact value 5 passes.
		if (available == 5)
			return true;
		return false;
	}

    /**
     * 初始化订单
     */
    protected void initOrderBean(String pre, String spare) {
    	// Replaces any existing bean, so order fields set earlier are lost.
    	bean = new OrderBean();
		bean.setGameCode(EfunResConfiguration.getGameCode(this));
		bean.setAddress1(pre);
		bean.setAddress2(spare);
		bean.setPackageName(getPackageName());
    }

	protected void finishPaymentCallback(final boolean status, final List<PurchaseData> purchaseDataList) {
		// Posted to the UI thread, so callers may be on any thread.
		runOnUiThread(new Runnable() {
			
			@Override
			public void run() {
				Vector<EfunReportListener> elist=EfunReportService.getInstance().getWalletListeners();
				Log.i("efun", "回调监听个数:" + elist.size()+" 储值品项个数：" + (purchaseDataList == null? "0" :purchaseDataList.size()));
				// Listeners are walked from last to first. With status true, each listener gets
				// one efunWallet call per purchase: for example, 2 listeners and 3 purchases give
				// 6 calls. A null or empty list, or status false, gives one efunError per
				// listener.
				for(int i=elist.size()-1;i>=0;i--){
					EfunReportListener erl=elist.get(i);
					if(status){
						if (purchaseDataList != null && purchaseDataList.size() > 0) {
							for(int j=0;j<purchaseDataList.size();j++){
								PurchaseData pd=purchaseDataList.get(j);
								erl.efunWallet(pd.getDeveloperPayload(), bean.getPayMoney(), bean.getPayStone(), 
										bean.getCreditId(), bean.getRemark(), pd.getProductId(), null, null);
							}
						}else{
							erl.efunError();
						}
					}else{
						erl.efunError();
					}
				}
				// Clearing the shared listener vector means a later call reaches only listeners
				// added after this one.
				elist.clear();
			}
		});
	}

	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The back key is consumed: it reports failure and closes the screen instead of using the
		// default handling.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			finishPaymentCallback(false,null);
			finish();
			return true;
		} else
			return super.onKeyDown(keyCode, event);
	}

	/**
	 * 检查是否引用jar包正确
	 */
	protected void checkProductAndManifest() {
		// Each failed check reports failure and finishes the activity.
		if (!testApplicationMetaData()) {
			Toast.makeText(this, "AndroidMainfest.xml.必须要有名字为iap:api_version的mate-date并且value为5!", Toast.LENGTH_LONG).show();
			finishPaymentCallback(false, null);
			finish();
		}


		// Uses the same resource name that getOnestoreKey reads.
		String productIdTest = getLocalString("efunOstoreKey", "");
		if (productIdTest == null|| "".equals(productIdTest)) {
			Log.e("efun","请配置baseKey");
			finishPaymentCallback(false,null);
			finish();
		}
		Log.i("efun", "this.getChangingConfigurations()=="+this.getChangingConfigurations());
	}

	/**
	 * 显示对话框
	 * @param tipMessage 提示消息
	 * @param listener 取消事件监听器
	 */
	protected void createDialog(int tipMessage, OnCancelListener listener) {
		// The earlier dialog is dismissed first so only one is showing.
		dismissDialog();
		try {
			pd = new ProgressDialog(this);
			pd.setMessage(getString(tipMessage));
			// Back can cancel it and trigger the listener, but touches outside cannot.
			pd.setCanceledOnTouchOutside(false);
			pd.setCancelable(true);
			pd.setOnCancelListener(listener);
			pd.show();
		}catch (Exception e) {
			Log.e("efun", "BaseActivity ProgressDialog create Exception:"+e.getMessage());
			e.printStackTrace();
		}
	}

	/**
	 * 显示对话框
	 * @param tipMessage 提示消息
	 * @param listener 取消事件监听器
	 */
	protected void createDialog(String tipMessage,OnCancelListener listener){
		dismissDialog();
		try {
			pd = new ProgressDialog(this);
			pd.setMessage(tipMessage);
			pd.setCanceledOnTouchOutside(false);
			pd.setCancelable(true);
			pd.setOnCancelListener(listener);
			pd.show();
		}catch (Exception e) {
			Log.e("efun", "BaseActivity ProgressDialog create Exception:"+e.getMessage());
			e.printStackTrace();
		}
	}

	/**
	 * 关闭对话框
	 */
	protected void dismissDialog() {
		// Runs on the UI thread so background work can call it; errors while dismissing are only
		// logged.
		runOnUiThread(new Runnable() {

			@Override
			public void run() {
				try {
					if(null!=pd && pd.isShowing()){
						pd.dismiss();
					}
				}catch (Exception e) {
					Log.e("efun", "BaseActivity ProgressDialog dismiss Exception:"+e.getMessage());
					e.printStackTrace();
				}

			}
		});
	}
	
	public void alert(final String message, final EfunAlertClick click){
		runOnUiThread(new Runnable() {
			
			@Override
			public void run() {
				// The message is parsed as HTML.
				AlertDialog.Builder builder = new AlertDialog.Builder(BaseActivity.this)
				.setMessage(Html.fromHtml(message))
		        .setNegativeButton("닫기", new DialogInterface.OnClickListener() {
		           public void onClick(DialogInterface dialog, int id) {
		        	   if(null!=dialog){
		        		   dialog.dismiss();
		        	   }
		                // Both the close button and cancel dismiss the dialog and then run click,
		                // so click must be non-null and runs whichever way the dialog closes.
		                click.click();
		           }
		        }).setOnCancelListener(new OnCancelListener() {
		        	
		        	@Override
		        	public void onCancel(DialogInterface dialog) {
	        			if(null!=dialog){
	        				dialog.dismiss();
	        			}
		        		click.click();
		        	}
				});
		        AlertDialog dialog = builder.create();
		        dialog.show();
			}
		});
	}
	
	/**
	 * Returns "" when the resource is missing or empty.
	 */
	protected String getOnestoreKey() {
		return getLocalString("efunOstoreKey", "");
	}
}
