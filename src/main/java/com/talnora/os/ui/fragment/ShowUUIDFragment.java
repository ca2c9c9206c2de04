/*
 * Shows the device UUID in a formatted line and hands the raw UUID to EfunHelper.copy when the
 * copy button is pressed, after a toast.
 */
package com.talnora.os.ui.fragment;

import android.view.View;
import android.widget.Toast;

import com.talnora.core.tools.EfunLocalUtil;
import com.talnora.os.ui.view.ShowUUIDView;
import com.talnora.os.utils.EfunHelper;

public class ShowUUIDFragment extends BaseFragment {
	private ShowUUIDView showUUIDView;
	private String uuid;
	
	@Override
	protected View getContentView() {
		return new ShowUUIDView(mContext);
	}

	@Override
	protected void initViews() {
		showUUIDView = (ShowUUIDView) mView;
		// The UUID is kept in a field because onClick passes this raw value, not the formatted
		// text shown, to EfunHelper.copy.
		uuid = EfunLocalUtil.getEfunUUid(mContext);
		String showUUID = String.format(EfunHelper.getString(mContext, "device_uuid"), uuid);
		showUUIDView.getTvUUID().setText(showUUID);
	}

	@Override
	protected void initDatas() {

	}

	@Override
	protected void initListeners() {
		showUUIDView.getBtnCopy().setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		if (v == showUUIDView.getBtnCopy()) {
			Toast.makeText(mContext, EfunHelper.getString(mContext, "toast_uuid_copyed"), Toast.LENGTH_LONG).show();
			EfunHelper.copy(mContext, uuid);
		}
	}

}
