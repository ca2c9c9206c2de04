/*
 * Static entry point that ties an activity to a registry of named models and passes calls on to
 * them. init(activity) must run first: it stores the activity and builds the models once, and
 * makes the base model the receiver of every forwarded activity callback. Until then each callback
 * does nothing and the boolean ones return false. Callers reach a model by name through the invoke
 * family, giving a method name and a parameter string. Message handlers are registered by name on
 * the shared dispatcher singleton.
 */
package com.meltalix.sdk;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;

import com.meltalix.sdk.base.BaseModel;
import com.meltalix.sdk.system.SystemModel;

import java.util.HashMap;

public class CoreSDKManager {

	private static final String TAG = "Unity CoreSDKManager" ;

	/**
	 * Set only by init and handed to each model's init; null until then.
	 */
	private static Activity _activity = null;

	// 事件处理 -----------------------------------------------------------
	private static IActivityEvent _activityEvent;

	/**
	 * Before init only the first log line is written, and the saved state is not passed on.
	 */
	public static void onCreate(Bundle arg0){
		Log.d("Unity","CoreSDKManager OnCreate[");
		if (_activityEvent == null)return;
		_activityEvent.onCreate(arg0);
		Log.d("Unity","CoreSDKManager OnCreate]");
	}

	public static void onNewIntent(Intent arg0){
		if (_activityEvent == null)return;
		_activityEvent.onNewIntent(arg0);
	}

	public static void onDestroy(){		if (_activityEvent == null)return;  _activityEvent.onDestroy();  }
	public static void onStart(){		if (_activityEvent == null)return;  _activityEvent.onStart();  }
	public static void onRestart(){		if (_activityEvent == null)return;  _activityEvent.onRestart();  }
	public static void onRequestPermissionsResult(int arg0, String[] arg1, int[] arg2){		if (_activityEvent == null)return;  _activityEvent.onRequestPermissionsResult(arg0, arg1, arg2);  }
	public static void onStop(){		if (_activityEvent == null)return;  _activityEvent.onStop();  }
	public static void onPause(){		if (_activityEvent == null)return;  _activityEvent.onPause();  }
	public static void onResume(){		if (_activityEvent == null)return;  _activityEvent.onResume();  }
	public static void onLowMemory(){		if (_activityEvent == null)return;  _activityEvent.onLowMemory();  }
	public static void onTrimMemory(int level){		if (_activityEvent == null)return;  _activityEvent.onTrimMemory(level);  }
	public static void onConfigurationChanged(Configuration arg0){		if (_activityEvent == null)return;  _activityEvent.onConfigurationChanged(arg0);  }
	public static void onWindowFocusChanged(boolean arg0){		if (_activityEvent == null)return;  _activityEvent.onWindowFocusChanged(arg0);  }
	/**
	 * The boolean forwarders return false when no receiver exists, so an event counts as not
	 * consumed.
	 */
	public static boolean dispatchKeyEvent(KeyEvent arg0){		if (_activityEvent == null)return false;  return _activityEvent.dispatchKeyEvent(arg0);  }
	public static boolean onKeyUp(int arg0, KeyEvent arg1){		if (_activityEvent == null)return false;  return _activityEvent.onKeyUp(arg0, arg1);  }
	public static boolean onKeyDown(int arg0, KeyEvent arg1){		if (_activityEvent == null)return false;  return _activityEvent.onKeyDown(arg0, arg1);  }
	public static boolean onTouchEvent(MotionEvent arg0){		if (_activityEvent == null)return false;  return _activityEvent.onTouchEvent(arg0);  }
	public static void attachBaseContext(Context arg0){		if (_activityEvent == null)return;  _activityEvent.attachBaseContext(arg0);  }
	public static void onAttachedToWindow(){		if (_activityEvent == null)return;  _activityEvent.onAttachedToWindow();  }
	public static void onRestoreInstanceState(Bundle arg0){		if (_activityEvent == null)return;  _activityEvent.onRestoreInstanceState(arg0);  }
	public static void onSaveInstanceState(Bundle arg0){		if (_activityEvent == null)return;  _activityEvent.onSaveInstanceState(arg0);  }
	public static void onBackPressed(){		if (_activityEvent == null)return;  _activityEvent.onBackPressed();  }
	public static boolean onGenericMotionEvent(MotionEvent arg0){		if (_activityEvent == null)return false;  return _activityEvent.onGenericMotionEvent(arg0);  }
	public static void onActivityResult(int arg0, int arg1, Intent arg2){		if (_activityEvent == null)return;  _activityEvent.onActivityResult(arg0, arg1, arg2);  }

	// 初始化
	public static void init(Activity activity){
		// The activity must be stored before initAllModel, because each model's init receives this
		// field.
		_activity = activity;
		initAllModel();
	}
	
	// 模块管理 -----------------------------------------------------------
	private static HashMap<String, IModel> _models = new HashMap<String, IModel>();
	/**
	 * Creates the base model, then the system model, and stores each under its own getModelName().
	 * The early returns make a repeat call do nothing only if those names equal the literal keys
	 * checked here. The base model becomes the callback receiver before the system model is
	 * initialised.
	 */
	static void initAllModel(){
		if (_models.containsKey("BaseModel")) {return;}
		if (_models.containsKey("SystemModel")) {return;}
		BaseModel baseModel = new BaseModel();
		baseModel.init(_activity);
		_models.put(baseModel.getModelName(),baseModel);
		// Only the base model gets activity callbacks; the system model is reached only through
		// invoke.
		_activityEvent = baseModel;

		SystemModel systemModel = new SystemModel();
		systemModel.init(_activity);
		_models.put(systemModel.getModelName(),systemModel);
	}
	public static void invoke(String modelname,String methodname,String param) {
		IModel model = _models.get(modelname);
		if(model == null) {
			Log.e(TAG,"model " + modelname + " can not find!!!!!");
			return;
		}
		model.invoke(methodname,param);
	}
	/**
	 * Returns null for an unknown model, the same value a model may itself return.
	 */
	public static String invokeRetString(String modelname,String methodname,String param) {
		IModel model = _models.get(modelname);
		if(model == null) {
			Log.e(TAG,"model " + modelname + " can not find!!!!!");
			return null;
		}
		return model.invokeRetString(methodname,param);
	}
	/**
	 * An unknown model yields 0 here and 0.0f below, so a zero result alone does not show whether
	 * the model was found; the error log does.
	 */
	public static int invokeRetInt(String modelname,String methodname,String param) {
		IModel model = _models.get(modelname);
		if(model == null) {
			Log.e(TAG,"model " + modelname + " can not find!!!!!");
			return 0;
		}
		return model.invokeRetInt(methodname,param);
	}
	public static float invokeRetFloat(String modelname,String methodname,String param) {
		IModel model = _models.get(modelname);
		if(model == null) {
			Log.e(TAG,"model " + modelname + " can not find!!!!!");
			return 0.0f;
		}
		return model.invokeRetFloat(methodname,param);
	}
	// 消息处理 -----------------------------------------------------------
	public static boolean registerMsgHandler(IMsgHandler handler) {
		// The shared dispatcher returns false for a null handler or for a handler whose name is
		// already registered.
		return MsgDispatcherMgr.getInstance().register(handler);
	}
	/**
	 * The argument is matched against getMsgHandlerName, not against message names; returns false
	 * when nothing matches.
	 */
	public static boolean removeMsgHandler(String msgName) {
		return MsgDispatcherMgr.getInstance().remove(msgName);
	}
}
