/*
 * Holds a username and whether it is bound to a game account, filled together by the two-argument
 * constructor or separately by setters; the empty constructor leaves null and false.
 */
package com.talnora.os.bean;

/**
 * Mac自动登录用户信息
 */
public class MacBindInfo {

    private String mUsername;//用户名
    private boolean mHasBound;//是否绑定游戏账号

	public MacBindInfo(String username, boolean has_bound) {
		this.mHasBound = has_bound;
		this.mUsername = username;
	}

	public MacBindInfo() {
	}

	public String getUserName() {
		return mUsername;
	}

	public void setUserName(String username) {
		this.mUsername = username;
	}

	public boolean isHasBound() {
		return mHasBound;
	}

	public void setHasBound(boolean has_bound) {
		this.mHasBound = has_bound;
	}

}
