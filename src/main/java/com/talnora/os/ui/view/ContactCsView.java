/*
 * Builds the contact-support page: a header row with a back image on the left and a bold centred
 * title, then a web view that fills the rest of container. The web view's client sends mailto:
 * links to an email app and tel: links to the dialer through intents, and it loads every other
 * link in the same view. startExternal launches those intents and does nothing when no app can
 * take them. Callers use the getters to handle the back button and to load content into the web
 * view.
 */
package com.talnora.os.ui.view;

import android.annotation.TargetApi;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextPaint;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.talnora.core.component.EfunWebView;
import com.talnora.core.tools.EfunResourceUtil;
import com.talnora.os.ui.view.base.BaseLinearLayout;
import com.talnora.os.utils.Constants;

/**
 * 联系客服
 */
public class ContactCsView extends BaseLinearLayout {

	private TextView tvContactCs; // 联系客服字样
	private ImageView backBtn;
	private EfunWebView webView;

	public ContactCsView(Context context) {
		super(context);
	}

	@Override
	public void initView() {
		RelativeLayout rlContactCs = new RelativeLayout(mContext);
		LinearLayout.LayoutParams rlContactCsParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		rlContactCsParams.topMargin = (int) mTextSize;
		container.addView(rlContactCs, rlContactCsParams);
		// 通过界面宽度来计算返回按钮的大小
		double w = (int) (mScreenWidth * Constants.ViewSize.BUTTON_BACK[index]);
		double h = w * Constants.ViewSize.BUTTON_BACK[index + 2];

		// BACK
		backBtn = new ImageView(mContext);
		backBtn.setId(View.generateViewId());
		backBtn.setImageResource(EfunResourceUtil.findDrawableIdByName(mContext, "efun_ui_back_btn"));
		RelativeLayout.LayoutParams backBtnParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, (int) h);
		backBtnParams.leftMargin = (int) mTextSize;
		backBtnParams.bottomMargin = (int) (0.3f * mTextSize);
		backBtnParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		rlContactCs.addView(backBtn, backBtnParams);


		//联系客服
		tvContactCs = new TextView(mContext);
		tvContactCs.setGravity(Gravity.CENTER);
		tvContactCs.setTextSize(TypedValue.COMPLEX_UNIT_PX, mTextSize);
		TextPaint tp = tvContactCs.getPaint();
		tp.setFakeBoldText(true);//是否为粗体

		tvContactCs.setTextColor(getResources().getColor(EfunResourceUtil.findColorIdByName(mContext, "ui_text_help_center")));
		tvContactCs.setText(getString("btn_contact_cs"));
		RelativeLayout.LayoutParams vpRParams = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		vpRParams.addRule(RelativeLayout.CENTER_IN_PARENT);
		rlContactCs.addView(tvContactCs, vpRParams);

		// 允许拨号和发邮件
		webView = new EfunWebView(mContext);
		// Both overloads route links the same way; older platform versions call the String form,
		// and API 24 and later call the WebResourceRequest form.
		webView.setWebViewClient(new WebViewClient() {
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				// 如果点击的是邮箱 则手动调用系统的发邮件操作
				if (url.startsWith("mailto:")) {
					startExternal(new Intent(Intent.ACTION_SENDTO, Uri
							.parse(url)));
				} else if (url.startsWith("tel:")) {
					startExternal(new Intent(Intent.ACTION_DIAL, Uri
							.parse(url)));
				} else {
					// 加载网页
					view.loadUrl(url);
				}
				// Returning true tells WebView the URL was handled here, so WebView does not load
				// it itself; plain links are loaded explicitly in the line above.
				return true;
			}

			@TargetApi(24)
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
				Uri uri = request.getUrl();
				if(uri.toString().startsWith("mailto:")){
					startExternal(new Intent(Intent.ACTION_SENDTO, uri));
				}else if(uri.toString().startsWith("tel:")){
					startExternal(new Intent(Intent.ACTION_DIAL, uri));
				}else{
					view.loadUrl(uri.toString());
				}
				return true;
			}
		});


		//网页内容按webview宽度缩放显示
		webView.getSettings().setUseWideViewPort(true);
		webView.getSettings().setLoadWithOverviewMode(true);
		LinearLayout.LayoutParams webviewParams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
		// Margins are half a text size on the sides and bottom, and a fifth of a text size on top.
		webviewParams.setMargins((int) (0.5 * mTextSize), (int) (0.2 * mTextSize),
				(int) (0.5 * mTextSize), (int) (0.5 * mTextSize));
		container.addView(webView, webviewParams);
	}

	private void startExternal(Intent intent) {
		try {
			// Only ActivityNotFoundException is caught; any other exception from startActivity
			// propagates to the caller.
			mContext.startActivity(intent);
		} catch (ActivityNotFoundException e) {
			// No app on the device handles this link.
		}
	}

	public ImageView getBackBtn() {
		return backBtn;
	}

	public EfunWebView getWebView() {
		return webView;
	}

}
