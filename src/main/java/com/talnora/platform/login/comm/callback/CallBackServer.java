/*
 * Keeps one login listener and one Android Context in static fields, and hands out a single lazily
 * created instance. Both getInstance overloads return the same object. The Context overload also
 * replaces the stored Context on every call, even after the instance exists.
 */
package com.talnora.platform.login.comm.callback;

import android.content.Context;

public class CallBackServer {
	/**
	 * Static, so a listener set through any instance replaces the one every caller sees.
	 */
	private static OnEfunLoginListener efunLoginListener;
	private static Context context;
	private static CallBackServer instance;
	
	public static CallBackServer getInstance() {
		if(instance==null){
			instance=new CallBackServer();
		}
		return instance;
	}
	
	public static CallBackServer getInstance(Context context) {
		CallBackServer.context=context;
		if(instance==null){
			instance=new CallBackServer();
		}
		return instance;
	}

	/**
	 * Returns whichever Context was stored last by getInstance(Context) or setmContext, or null if
	 * neither has run yet.
	 */
	public static Context getmContext() {
		return context;
	}



	public static void setmContext(Context mContext) {
		CallBackServer.context = mContext;
	}

	public  OnEfunLoginListener getOnEfunLoginListener() {
		return efunLoginListener;
	}

	public void setOnEfunLoginListener(OnEfunLoginListener efunLoginListener) {
		CallBackServer.efunLoginListener = efunLoginListener;
	}

}
