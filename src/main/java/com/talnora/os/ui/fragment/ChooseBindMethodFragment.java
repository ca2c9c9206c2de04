/*
 * Offers a choice between a phone option and an account option, then opens the next fragment. The
 * "sign" argument read in getContentView decides two things: the mode of the ChooseBindMethodView
 * that is built, and which fragment each button opens in onClick.
 */
package com.talnora.os.ui.fragment;

import android.os.Bundle;
import android.view.View;

import com.talnora.core.db.EfunDatabase;
import com.talnora.os.ui.view.ChooseBindMethodView;
import com.talnora.os.utils.ThirdSdkUtil;

/**
 *frament类实现的抽象方法请查看BaseFragment
 */
public class ChooseBindMethodFragment extends BaseFragment {

	//页面用途标记，0为绑定帐号，1为登录
	private int sign = 0;
	private ChooseBindMethodView chooseBindMethodView;
	
	@Override
	protected void initDatas() {
		
	}

	@Override
	protected View getContentView() {
		Bundle bundle = getArguments();
		if(bundle != null){
			sign = bundle.getInt("sign");
		}
		// A sign of 0 gives view mode 1, and any other sign gives mode 2. A missing bundle leaves
		// sign at 0.
		int bind = sign == 0? 1 : 2;
		return new ChooseBindMethodView(mContext,bind);
	}

	@Override
	protected void initViews() {
		chooseBindMethodView = (ChooseBindMethodView) mView;	
		
		// When hasServerPhone is false, the phone button is removed from the layout with GONE.
		if(!ThirdSdkUtil.hasServerPhone()){
			chooseBindMethodView.getBtnPhone().setVisibility(View.GONE);
		}

	}

	@Override
	protected void initListeners() {
		chooseBindMethodView.getBtnPhone().setOnClickListener(this);
		chooseBindMethodView.getBtnEfun().setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		if(v == chooseBindMethodView.getBtnEfun()){
			// Any sign other than 0 or 1 falls to the last branch. For the account button that
			// opens EnterEfunAccountFragment with code 7.
			if(sign == 0){
				startFragment(new BindEfunAccountFragment(),"bind_efun_account_fragment", 7);
			}else if(sign == 1){
				startFragment(new EfunLoginMessageFragment(),"efun_login_fragment");
			}else{
				startFragment(new EnterEfunAccountFragment(),"enter_efun_account_fragment",7);
			}
		}else if(v == chooseBindMethodView.getBtnPhone()){
			if(sign == 0){
				// The value stored under efun_mac_userid in Efun.db is passed to the phone entry
				// fragment as the "uid" argument.
				String uid = EfunDatabase.getSimpleString(mContext, "Efun.db", "efun_mac_userid");//使用efun_mac_userid的值进行绑定
				Bundle bundle = new Bundle();
				bundle.putString("uid", uid);
				startFragment(new EnterPhoneAccountFragment(),"enter_phone_account_fragment", 0, bundle);
			}else if(sign == 1){//手机登录
				startFragment(new PhoneLoginFragment(),"phone_login_fragment");
			}else{
				startFragment(new EnterPhoneAccountFragment(),"enter_phone_account_fragment",2);
			}
		}
	}

}
