/*
 * Named module that is initialised with the activity, then called by method name and string data
 * through four invoke variants that differ only in return type.
 */
package com.meltalix.sdk;

import android.app.Activity;

public interface IModel {
	public String getModelName();
	public boolean init(Activity activity);

	public void invoke(String functionname,String jsonData);
	public String invokeRetString(String functionname,String jsonData);
	public int invokeRetInt(String functionname,String jsonData);
	public float invokeRetFloat(String functionname,String jsonData);
}
