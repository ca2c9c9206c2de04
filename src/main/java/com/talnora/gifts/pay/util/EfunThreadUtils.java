/*
 * Caches product names and prices for the Korean pre-purchase dialog. loadThread posts the game
 * code and package name to the pay server. On a successful reply that has a "list" array, it
 * writes each item to private preferences as "amount,name". getValue reads one entry back, so the
 * dialog has data only after a load has finished.
 */
package com.talnora.gifts.pay.util;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

import com.talnora.core.res.EfunResConfiguration;
import com.talnora.core.tools.EfunLogUtil;
import com.talnora.googlepay.purchase.PayServer;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 韩国下单对话框的商品资料：登录后从储值服务器（krPayDialog_productList.shtml）取回，
 * 按 "kr_paydialog_" + 商品 id 存为 "金额,名称"。
 */
public class EfunThreadUtils {

    private static final String PREFS = "efun_kr_paydialog";
    private static final String KEY_PREFIX = "kr_paydialog_";

    /**
     * Holds the two values the product-list request sends.
     */
    static class ListParams {
        String gameCode;
        String packageName;
    }

    public static String getValue(Activity activity, String key) {
        return activity.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getString(key, null);
    }

    public static void loadThread(final Activity activity) {
        ListParams params = new ListParams();
        params.gameCode = EfunResConfiguration.getGameCode(activity);
        params.packageName = activity.getPackageName();
        PayServer.post(activity, "krPayDialog_productList.shtml", params, new PayServer.Reply() {
            @Override
            public void onReply(JSONObject json) {
                // A null reply, a reply PayServer does not count as success, or one without a list
                // leaves the stored entries as they were.
                JSONArray list = json == null ? null : json.optJSONArray("list");
                if (!PayServer.isSuccess(json) || list == null) {
                    return;
                }
                try {
                    SharedPreferences.Editor editor = activity.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit();
                    // Entries are only added or overwritten, so products missing from this reply
                    // keep their earlier values.
                    for (int i = 0; i < list.length(); i++) {
                        JSONObject item = list.getJSONObject(i);
                        editor.putString(KEY_PREFIX + item.optString("productId"),
                                item.optString("amount") + "," + item.optString("name"));
                    }
                    editor.apply();
                } catch (Exception e) {
                    EfunLogUtil.logE("EfunThreadUtils", "product list: " + e.getMessage());
                }
            }
        });
    }
}
