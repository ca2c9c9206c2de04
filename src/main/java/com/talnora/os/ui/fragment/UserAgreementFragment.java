/*
 * Shows the terms page in a web view and records the user's answer. loadPage takes the URL from
 * the dynamic domain's useterms value, or builds one under the preferred URL when that value is
 * missing, then picks the Chinese or English page by language. OK stores 1 and Cancel stores 2
 * through ProxyManager, and both then close the fragment.
 */
package com.talnora.os.ui.fragment;

import android.text.TextUtils;
import android.view.View;

import com.talnora.core.res.EfunResConfiguration;
import com.talnora.core.tools.EfunLogUtil;
import com.talnora.core.tools.EfunStringUtil;
import com.talnora.core.url.DomainBean;
import com.talnora.core.url.EfunDynamicDomain;
import com.talnora.os.control.ProxyManager;
import com.talnora.os.ui.view.UserAgreementView;

public class UserAgreementFragment extends BaseFragment {

    private UserAgreementView userAgreementView;

    @Override
    protected View getContentView() {
        return new UserAgreementView(mContext);
    }

    @Override
    protected void initViews() {
        // The cast holds because getContentView builds a UserAgreementView, and loading here
        // starts the page as soon as the view is bound.
        userAgreementView = (UserAgreementView) mView;
        loadPage();
    }

    private void loadPage(){
		//加载用户协议页
        String domainUrl = EfunResConfiguration.getDynamicPreferredUrl(mContext);
        DomainBean domainBean = EfunDynamicDomain.getDomain(mContext);
        String protocolUrl = "";
        if (domainBean != null){
            protocolUrl = domainBean.getUseterms();
        }
        // A null DomainBean and an empty useterms both fall back to a built path. For example,
        // language "ZH_CH" gives the checked preferred URL plus "policy/all/zh_CH/efun.html", and
        // any other language gets the en_US page.
        if (TextUtils.isEmpty(protocolUrl)) {
            protocolUrl = EfunStringUtil.checkUrl(domainUrl);
            if (language.equalsIgnoreCase("zh_ch")) {
                protocolUrl = protocolUrl + "policy/all/zh_CH/efun.html";
            } else {
                protocolUrl = protocolUrl + "policy/all/en_US/efun.html";
            }
        } else {
            // A configured URL is localized only by swapping "en_US" for "zh_CH", so a URL without
            // "en_US" loads unchanged.
            if (language.equalsIgnoreCase("zh_ch")) {
                protocolUrl = protocolUrl.replace("en_US", "zh_CH");
            }
        }

        userAgreementView.getWebView().loadUrl(protocolUrl);
		EfunLogUtil.logI("load user agreement url:" + protocolUrl);
    }

    @Override
    protected void initListeners() {
        userAgreementView.getBtnOk().setOnClickListener(this);
        userAgreementView.getBtnCancel().setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v == userAgreementView.getBtnOk()) {
            ProxyManager.getInstance().setUserAgreement(1);
            finishFragment();
        }else if (v == userAgreementView.getBtnCancel()){
            ProxyManager.getInstance().setUserAgreement(2);
            finishFragment();
        }
    }

    @Override
    protected void initDatas() {

    }
}
