/*
 * Forwards each received broadcast Intent to the GooglePurchListener passed to the constructor. A
 * receiver built with the no-argument constructor only logs.
 */
package com.talnora.googlepay.plug.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

public class GooglePurchReceiver extends BroadcastReceiver {

    private GooglePurchListener googlePurchListener;

    public GooglePurchReceiver(){

    }

    public GooglePurchReceiver(GooglePurchListener googlePurchListener){
        this.googlePurchListener = googlePurchListener;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        Log.i("efun", "--------GooglePurchReceiver接收到广播-----------");
        // A null listener or null intent drops the broadcast after the log line, so onPayReturn is
        // never called with null.
        if(googlePurchListener == null || intent == null) return;
        googlePurchListener.onPayReturn(intent);
    }

    public interface GooglePurchListener{
        void onPayReturn(Intent intent);
    }
}
