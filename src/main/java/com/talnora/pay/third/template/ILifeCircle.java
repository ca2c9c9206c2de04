/*
 * Activity lifecycle events that a host forwards to a payment implementation, each with the
 * activity; ENgSdkImpl leaves every one empty.
 */
package com.talnora.pay.third.template;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

public interface ILifeCircle {

    public void onStart(Activity ctx);

    public void onResume(Activity ctx);

    public void onPause(Activity ctx);

    public void onStop(Activity ctx);

    public void onRestart(Activity ctx);

    public void onDestroy(Activity ctx);

    public void onCreate(Activity ctx, Bundle savedInstanceState);

    public void onActivityResult(Activity ctx, int requestCode, int resultCode, Intent data);
}
