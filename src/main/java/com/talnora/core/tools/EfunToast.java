/*
 * Shows an Android toast from text or a string resource id; showS uses the short duration and
 * showL the long one.
 */
package com.talnora.core.tools;

import android.content.Context;
import android.widget.Toast;

public class EfunToast {

	public static void showS(Context context, String mesgStr) {
		Toast.makeText(context, mesgStr, Toast.LENGTH_SHORT).show();
	}

	public static void showL(Context context, String mesgStr) {
		Toast.makeText(context, mesgStr, Toast.LENGTH_LONG).show();
	}

	/**
	 * The int is read as a resource id, not as text.
	 */
	public static void showS(Context context, int mesgId) {
		Toast.makeText(context, mesgId, Toast.LENGTH_SHORT).show();
	}

	public static void showL(Context context, int mesgId) {
		Toast.makeText(context, mesgId, Toast.LENGTH_LONG).show();
	}

}
