/*
 * Shows a two-button alert dialog on the given activity and returns it. Both button listeners are
 * empty, so either button only closes the dialog through the builder's default dismissal.
 */
package com.talnora.pay.third.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Build;

public class EfunHelper {
	
	/**
	 * Passes a null message, so the dialog carries only the title and the two buttons.
	 */
	public static Dialog show(Activity activity, String title, String okText, String cancelText){
		return show(activity, title, null, okText, cancelText);
	}
	
	public static Dialog show(Activity activity, String title, String message, String okText, String cancelText){
        Dialog alert = null;
        // The themed two-argument builder constructor exists from Honeycomb on. Older releases
        // fall back to the plain builder, which uses the activity's own theme.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB){
            alert = new AlertDialog.Builder(activity, AlertDialog.THEME_DEVICE_DEFAULT_LIGHT)
                    .setTitle(title)
                    .setMessage(message)
                    .setPositiveButton(okText, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                        	
                        }
                    })
                    .setNegativeButton(cancelText, new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                        }
                    })
                    .show();
        }else{
            alert = new AlertDialog.Builder(activity)
                    .setTitle(title)
                    .setMessage(message)
                    .setPositiveButton(okText, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                        	
                        }
                    })
                    .setNegativeButton(cancelText, new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                        }
                    })
                    .show();
        }
        // The builder's show() both creates and displays the dialog, so it is already on screen
        // here. The caller gets it back to dismiss it later.
        return alert;
	}
}
