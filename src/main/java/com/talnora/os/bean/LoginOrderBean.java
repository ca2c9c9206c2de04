package com.talnora.os.bean;

/**
 * One login type of the index page (efun, mac, phonelogin, google, fb, twitter, vk, hms), its
 * position and the app versions that must not show it; from the local default or the server's
 * "login" switch. Sorted by order, smallest first.
 */
public class LoginOrderBean implements Comparable<LoginOrderBean> {

	private String logintype;
	private int order;
	private String version;

	public String getLogintype() {
		return logintype;
	}

	public void setLogintype(String logintype) {
		this.logintype = logintype;
	}

	public int getOrder() {
		return order;
	}

	public void setOrder(int order) {
		this.order = order;
	}

	public String getVersion() {
		return version;
	}

	public void setVersion(String version) {
		this.version = version;
	}

	@Override
	public int compareTo(LoginOrderBean another) {
		// Integer.compare cannot overflow the way subtracting two orders can. Equal orders compare
		// as 0, so their relative position is left to the sort.
		return Integer.compare(order, another.order);
	}
}
