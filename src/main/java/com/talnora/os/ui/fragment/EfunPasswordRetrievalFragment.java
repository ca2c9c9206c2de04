/*
 * Shows EfunPasswordRetrievalView and keeps a typed reference to it. No data, listeners or clicks
 * are handled in this class.
 */
package com.talnora.os.ui.fragment;

import android.view.View;

import com.talnora.os.ui.view.EfunPasswordRetrievalView;

/**
 *frament类实现的抽象方法请查看BaseFragment
 */
public class EfunPasswordRetrievalFragment extends BaseFragment {

	private EfunPasswordRetrievalView efunPasswordRetrievalView;
	
	@Override
	protected View getContentView() {
		return new EfunPasswordRetrievalView(mContext);
	}

	@Override
	protected void initViews() {
		efunPasswordRetrievalView = (EfunPasswordRetrievalView) mView;
	}

	@Override
	protected void initListeners() {
		
	}

	@Override
	protected void initDatas() {
		
	}
}
