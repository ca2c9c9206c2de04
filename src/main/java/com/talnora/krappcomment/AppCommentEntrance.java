/*
 * Shows a one-time dialog that asks the user to leave an app-store review. init fetches the remote
 * "appcomment" switch and, on code "e1000", builds a CommentBean with the dialog texts and the
 * store URL listed for this app's package. startAppComment shows the dialog only once that bean
 * has a URL and the "hasCommented" flag in "Efun.db" is not set. Only the positive button sets
 * that flag, and clearCommentStatus resets it, so init must have produced a bean before
 * startAppComment can show anything.
 */
package com.talnora.krappcomment;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.talnora.core.db.EfunDatabase;
import com.talnora.core.tools.EfunLogUtil;
import com.talnora.krappcomment.bean.CommentBean;
import com.talnora.krappcomment.callback.OnAppCommentCallback;
import com.talnora.platform.login.comm.bean.SwitchParameters;
import com.talnora.platform.login.comm.callback.OnEfunSwitchCallBack;
import com.talnora.platform.login.comm.utils.EfunSwitchHelper;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 
 * 【App好评引导】
 *
 */
public class AppCommentEntrance {
	/**
	 * Created on the first getInstance call and reused after that, so the parsed bean is shared by
	 * all callers.
	 */
	private static AppCommentEntrance appCommentEntrance = null;
	/**
	 * Stays null until a successful init response is parsed; startAppComment treats null as
	 * nothing to show.
	 */
	private CommentBean commentBean;
	/**
	 * Replaced on each startAppComment call that gets past the guards; the dialog listeners use
	 * the method parameter, not this field.
	 */
	public OnAppCommentCallback appCommentCallback;

	private AppCommentEntrance() {}

	public static AppCommentEntrance getInstance() {
		if (null == appCommentEntrance) {
			appCommentEntrance = new AppCommentEntrance();
		}
		return appCommentEntrance;
	}

	/**
	 * 初始化
	 * @param cxt
	 */
	public void init(final Context cxt) {
		EfunSwitchHelper.switchInitByTypeNames(cxt, "appcomment", new OnEfunSwitchCallBack() {
			@Override
			public void switchCallBack(SwitchParameters parameters) {
				if (parameters!=null) {
					if ("e1000".equals(parameters.getCode())) {

						try {
							// Expects the path data.appcomment; if it is missing, getJSONObject
							// throws, the catch below runs, and commentBean keeps its previous
							// value.
							JSONObject jsonObject = new JSONObject(parameters.getResponse()).getJSONObject("data").getJSONObject("appcomment");
							commentBean = new CommentBean();
							commentBean.setAlertTitle(jsonObject.optString("alertTitle"));
							commentBean.setAlertMessage(jsonObject.optString("alertMessage"));
							// Keys are read exactly as "btn1Nam" and "btn2Nam"; optString returns
							// "" when a key is absent.
							commentBean.setBtn1Name(jsonObject.optString("btn1Nam"));
							commentBean.setBtn2Name(jsonObject.optString("btn2Nam"));

							JSONArray array = jsonObject.optJSONArray("packages");
							String packageName = cxt.getPackageName();

							// If no entry matches this app's package, btnUrl stays unset and
							// startAppComment will not show the dialog.
							if (array!=null && array.length()>0) {
								for (int i=0; i<array.length(); i++) {
									JSONObject object = array.optJSONObject(i);
									// Matches against the trimmed name, so an entry of " com.a.b "
									// matches package com.a.b; the first match wins and the loop
									// stops.
									if (packageName.equals(object.optString("packageName").trim())) {
										commentBean.setBtnUrl(object.optString("packageName_URL"));
										EfunLogUtil.logI(commentBean.toString());
										break;
									}
								}

							}
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}

				}
			}
		});
	}

	/**
	 * 启动App应用市场评论
	 * @param cxt
     */
	public void startAppComment(final Context cxt, final OnAppCommentCallback appCommentCallback) {
		// The persisted flag is checked first, so once the user has gone to the store the dialog
		// never reappears until clearCommentStatus runs.
		boolean hasCommented = EfunDatabase.getSimpleBoolean(cxt, "Efun.db", "hasCommented");
		if (commentBean==null || TextUtils.isEmpty(commentBean.getBtnUrl()) || hasCommented){
			EfunLogUtil.logI("commentBean = null or commentBean.getBtnUrl() = null or user has commented it,no need to show dialog.");
			return;
		}
		this.appCommentCallback = appCommentCallback;
		AlertDialog.Builder builder = new AlertDialog.Builder(cxt);
			builder
					.setTitle(commentBean.getAlertTitle())
					.setMessage(commentBean.getAlertMessage())
					.setNegativeButton(commentBean.getBtn1Name(), new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							dialog.dismiss();
							appCommentCallback.onClose(false);
						}
					}).setPositiveButton(commentBean.getBtn2Name(), new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					dialog.dismiss();
					// The positive (btn2) button opens the store URL with ACTION_VIEW, reports
					// onClose(true), and then stores the flag that makes later calls return early.
					Uri uri = Uri.parse(commentBean.getBtnUrl());
					Intent intent = new Intent(Intent.ACTION_VIEW, uri);
					cxt.startActivity(intent);
					appCommentCallback.onClose(true);
					//保存标识。表示用户已评论
					EfunDatabase.saveSimpleInfo(cxt, "Efun.db", "hasCommented", true);
				}
			});
		builder.show();
	}
	/**
	 * Resets the stored "has commented" flag.
	 * @param context
	 */
	public void clearCommentStatus(Context context) {
		// After this runs, the next startAppComment shows the dialog again, provided init has
		// produced a bean with a URL.
		EfunDatabase.saveSimpleInfo(context, "Efun.db", "hasCommented", false);
	}
}
