/*
 * Shows a BindPhoneAccountView as the fragment's content and keeps a typed reference to it; it
 * reads no data and registers no listeners.
 */
package com.talnora.os.ui.fragment;

import android.view.View;

import com.talnora.os.ui.view.BindPhoneAccountView;

public class BindPhoneAccountFragment extends BaseFragment {
    private BindPhoneAccountView bindPhoneAccountView;
    @Override
    protected View getContentView() {
        return new BindPhoneAccountView(mContext);
    }

    @Override
    protected void initDatas() {

    }

    @Override
    protected void initViews() {
        bindPhoneAccountView= (BindPhoneAccountView) mView;

    }

    @Override
    protected void initListeners() {

    }
}
