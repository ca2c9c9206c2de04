// Stand-in for the Naver Cafe SDK (com.naver.glink.android.sdk), which no registry serves: only the
// members the SDK's own files call. There is no Naver Cafe service here: the cafe home is "shown"
// for the cafe id given at init and stays shown until stop(); the game user id is kept.
package com.naver.glink.android.sdk;

import android.app.Activity;
import android.util.Log;

public class Glink {
    private static int cafeId;
    private static String gameUserId;
    private static boolean showing;

    public static void init(Activity activity, int naverCafeId) {
        cafeId = naverCafeId;
    }

    public static void setGameUserId(Activity activity, String userId) {
        gameUserId = userId;
    }

    public static void startHome(Activity activity) {
        if (cafeId <= 0) {
            Log.e("Glink", "Glink not initialised with a cafe id");
            return;
        }
        showing = true;
    }

    public static void stop(Activity activity) {
        showing = false;
    }

    public static boolean isShowGlink(Activity activity) {
        return showing;
    }
}
