/*
 * Plain data holder for a user-switch flag, an auto-login popup integer and a list of
 * LoginOrderBean entries, read and written through getters and setters with no checks.
 */
package com.talnora.os.bean;

import java.util.ArrayList;

public class ServerOrderBean {

    private boolean userSwitchEnable;
	private int autoLoginPopup;
	/**
	 * The list reference is stored and returned as is, so it is null until set and a caller's
	 * later changes to it show through here.
	 */
	private ArrayList<LoginOrderBean> logintype;


	public boolean isUserSwitchEnable() {
        return userSwitchEnable;
    }

    public void setUserSwitchEnable(boolean userSwitchEnable) {
        this.userSwitchEnable = userSwitchEnable;
    }

    public int getAutoLoginPopup() {
		return autoLoginPopup;
	}

	public void setAutoLoginPopup(int autoLoginPopup) {
		this.autoLoginPopup = autoLoginPopup;
	}

	public ArrayList<LoginOrderBean> getLogintype() {
		return logintype;
	}

	public void setLogintype(ArrayList<LoginOrderBean> logintype) {
		this.logintype = logintype;
	}

}
