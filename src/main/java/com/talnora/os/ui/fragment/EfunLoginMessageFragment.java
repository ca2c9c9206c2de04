/*
 * Takes an account, asks RequestManager which email or phone is bound to it, then continues to one
 * of two screens. If an email is bound it opens ShowBindInfoFragment with that email; otherwise it
 * opens BindEmailFragment. The account field is prefilled from the "account" argument, or from the
 * saved info when that argument is empty.
 */
package com.talnora.os.ui.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.talnora.os.callback.BindPhoneOrEmailCallback;
import com.talnora.os.control.RequestManager;
import com.talnora.os.ui.view.EfunLoginMessageView;
import com.talnora.os.utils.EfunHelper;

/**
 *frament类实现的抽象方法请查看BaseFragment
 */
public class EfunLoginMessageFragment extends BaseFragment {

	private EfunLoginMessageView efunLoginMessageView;
	/**
	 * onCreate replaces this array with the saved info. Index 0 is the fallback account for the
	 * field and is overwritten in onDestroyView.
	 */
	private String[] values = new String[2];
	private String userName;
	private String password;

	@Override
	protected void initDatas() {
		
	}

	@Override
	protected View getContentView() {
		Bundle bundle = getArguments();
		if(bundle != null){//检测来源
			userName = bundle.getString("account","");
			password = bundle.getString("password","");
		}
		return new EfunLoginMessageView(mContext);
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		values = EfunHelper.getSavedEfunInfo(mContext);
	}

	@Override
	protected void initViews() {
		efunLoginMessageView = (EfunLoginMessageView) mView;
		// A non-empty account argument takes precedence; an empty or missing one falls back to
		// values[0].
		efunLoginMessageView.getEtAccount().setText((TextUtils.isEmpty(userName) ? values[0] : userName));
	}

	@Override
	protected void initListeners() {
		efunLoginMessageView.getBtnLogin().setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		if(v == efunLoginMessageView.getBtnLogin()){
			final String account = efunLoginMessageView.getEtAccount().getText().toString().trim();
			if(TextUtils.isEmpty(account)){
				toast("toast_empty_account");
			}else{
				RequestManager.checkAccountBindEmailOrPhone(mContext, account, new BindPhoneOrEmailCallback() {
					
					@Override
					public void onSuccess(String email, String phone) {
						// Only email is checked. An account that has only a phone bound goes to
						// BindEmailFragment.
						if(!TextUtils.isEmpty(email)){
							Bundle bundle = new Bundle();
							bundle.putString("account", account);
							bundle.putString("email", email);
							startFragment(new ShowBindInfoFragment(),"show_bind_info_fragment",bundle);
						}else{
							Bundle bundle = new Bundle();
							bundle.putString("account", account);
							startFragment(new BindEmailFragment(),"bind_email_fragment",bundle);
						}
					}
				});
			}
		}
	}
	
	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// initViews prefers a non-empty userName, so this saved text reappears only when no
		// account argument was given.
		values[0] = efunLoginMessageView.getEtAccount().getText().toString();
	}
}
