/*
 * Callback contract that mirrors activity lifecycle, input, permission, result and state-saving
 * events. CoreSDKManager forwards each of its identically named static methods to a single
 * implementation of it, passing the arguments unchanged.
 */
package com.meltalix.sdk;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MotionEvent;

public interface IActivityEvent {
	public void onCreate(Bundle savedInstanceState);
	public void onNewIntent(Intent intent);
	public void onDestroy();
	public void onStart();
	public void onRestart();
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults);
	public void onStop();		
	public void onPause();	
	public void onResume();		
	public void onLowMemory();			
	public void onTrimMemory(int level);
	public void onConfigurationChanged(Configuration newConfig);			
	public void onWindowFocusChanged(boolean hasFocus);								
	/**
	 * The boolean methods report whether the event was handled; the forwarder returns this value
	 * as it is, or false when no implementation is set.
	 */
	public boolean dispatchKeyEvent (KeyEvent event);						
	public boolean onKeyUp (int keyCode, KeyEvent event);						
	public boolean onKeyDown (int keyCode, KeyEvent event);						
	public boolean onTouchEvent(MotionEvent event);	
	public void attachBaseContext(Context newBase);	
    // Activity 生命周期
	public void onAttachedToWindow();			
	public void onRestoreInstanceState(Bundle savedInstanceState);		
	public void onSaveInstanceState( Bundle outState);			
	public void onBackPressed();								
	public boolean onGenericMotionEvent(MotionEvent event);		
	public void onActivityResult(int requestCode, int resultCode, Intent data);
}
