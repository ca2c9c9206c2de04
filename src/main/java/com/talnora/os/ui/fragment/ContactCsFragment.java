/*
 * Builds a support page URL from string resources and the current orientation, then loads it into
 * the view's WebView during initViews. The back button closes the fragment.
 */
package com.talnora.os.ui.fragment;

import android.view.View;

import com.talnora.core.tools.EfunLogUtil;
import com.talnora.core.tools.EfunResourceUtil;
import com.talnora.core.tools.EfunStringUtil;
import com.talnora.os.ui.view.ContactCsView;
import com.talnora.os.utils.EfunUIHelper;

import java.util.HashMap;
import java.util.Map;

/**
 *frament类实现的抽象方法请查看BaseFragment
 */
public class ContactCsFragment extends BaseFragment {

	/**
	 * This path is appended directly to the preferred URL prefix, so the prefix resource must end
	 * with a slash for the two to join correctly.
	 */
	public static final String CONTACT_CS_URL_SUFFIX = "sdkfaq/index.html";
	
	private ContactCsView contactCsView;
	
	@Override
	protected View getContentView() {
		return new ContactCsView(mContext);
	}

	@Override
	protected void initViews() {
		contactCsView = (ContactCsView) mView;
		loadPage();
	}
	
	/**
	 * The URL has the form prefix + CONTACT_CS_URL_SUFFIX + "?" + the string that map2strData
	 * produces from language, areaDesc and screen. The language field is inherited from
	 * BaseFragment.
	 */
	private void loadPage(){
		String areaDesc = EfunResourceUtil.findStringByName(mContext,"Efun_Platform_Region");
		// The orientation is read once, when the page is loaded.
		String screen = EfunUIHelper.getInstance(mContext).isPortrait() ? "portrait" :"landscape";
		String prefix = EfunResourceUtil.findStringByName(mContext, "efunPlatformWebPreferredUrl");
		
		StringBuilder buffer = new StringBuilder();
		
		Map<String,String> dataMap = new HashMap<String,String>();
		dataMap.put("language", language);
		dataMap.put("areaDesc", areaDesc);
		dataMap.put("screen", screen);
		
		String data = EfunStringUtil.map2strData(dataMap);
		
		buffer.append(prefix);
		buffer.append(CONTACT_CS_URL_SUFFIX);
		buffer.append("?");
		buffer.append(data);
		
		String resultUrl = buffer.toString();
		
		contactCsView.getWebView().loadUrl(resultUrl);
		
		EfunLogUtil.logI("Contact CS : " + resultUrl);
	}

	@Override
	protected void initListeners() {
		contactCsView.getBackBtn().setOnClickListener(this);
	}

	@Override
	protected void initDatas() {
		
	}

	@Override
	public void onClick(View v) {
		if(v == contactCsView.getBackBtn()){
			finishFragment();
		}
	}

}
