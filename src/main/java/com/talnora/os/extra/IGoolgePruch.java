/*
 * This is the contract for the Google purchase plugin. initGooglePurchPlugBean sets the plugin up
 * with a command callback, the activity, the game package and the user name. checkPlugAndPurch
 * checks the plugin and makes the purchase, reporting the outcome through GooglePurchPlugCallBack.
 */
package com.talnora.os.extra;

import android.app.Activity;

import com.talnora.core.task.EfunCommandCallBack;
import com.talnora.googlepay.plug.callback.GooglePurchPlugCallBack;

/**
 * Google 储值插件的接口，类名由设置 efungooglepruch_clsname 给出，EfunPay 反射创建。
 */
public interface IGoolgePruch {

    void initGooglePurchPlugBean(EfunCommandCallBack callBack, Activity activity, String gamePackageName,
            String efunUserName, String str2);

    void checkPlugAndPurch(Activity activity, String packageName, String gameCode, String paramSku,
            String userid, String productId, String serverid, String level, String roleid, String extend,
            GooglePurchPlugCallBack callBack);
}
