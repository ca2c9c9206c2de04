/*
 * Base for Firebase push features: subclasses implement login, language change and logout, and use
 * the protected helpers to join or leave FCM topics, keep their state as strings in a private
 * SharedPreferences file named by the caller, and build request URLs. Cached reads return the
 * TYPE_DEFAULT marker for absent keys, so subclasses compare against that marker rather than null.
 * Writes use commit, so each save finishes writing to disk before it returns.
 */
package com.talnora.google.base;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.talnora.core.tools.EfunLogUtil;
import com.talnora.core.url.EfunDynamicUrl;
import com.talnora.google.EfunFirebaseMessagingService;
import com.google.firebase.messaging.FirebaseMessaging;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public abstract class EfunFirebaseTemplate {

    /**
     * Null or empty names are skipped, so callers may pass an unset topic without a check; the
     * subscribe request runs asynchronously and its result is not observed here.
     */
    protected void subTopic(String topicName) {
        if(!TextUtils.isEmpty(topicName)) {
            EfunLogUtil.logI("sub topicName:" + topicName);
            FirebaseMessaging.getInstance().subscribeToTopic(topicName);
        }
    }

    protected void unSubTopic(String topicName) {
        if(!TextUtils.isEmpty(topicName)) {
            EfunLogUtil.logI("unSub topicName:" + topicName);
            FirebaseMessaging.getInstance().unsubscribeFromTopic(topicName);
        }
    }

    public abstract void loginIn(Context context, EfunFirebaseBean bean);
    public abstract void changeLanguage(Context context, EfunFirebaseBean bean);
    public abstract void loginOut(Context context, EfunFirebaseBean bean);


    /**
     * commit writes synchronously, so a later getLocalCacheByKey in the same flow sees the new
     * value; each call opens its own editor, so several saves are separate writes.
     */
    protected void saveLocalCache(Context context, String SPNAME, String key, String value) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(SPNAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString(key, value);
        editor.commit();
    }

    protected void removeLocalCacheByKey(Context context, String SPNAME, String key) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(SPNAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.remove(key);
        editor.commit();
    }

    /**
     * Clears every key in the named file, not just one entry.
     */
    protected void removeLocalCache(Context context, String SPNAME) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(SPNAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.clear();
        editor.commit();
    }

    /**
     * Absent keys yield the TYPE_DEFAULT marker instead of null, so callers can call equals on the
     * result directly.
     */
    protected String getLocalCacheByKey(Context context, String SPNAME, String key) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(SPNAME, Context.MODE_PRIVATE);
        String cache = sharedPreferences.getString(key, EfunSharespaceValueEnum.TYPE_DEFAULT.getCurrentType());
        return cache;
    }

    protected Map<String, ?> getLocalCacheMap(Context context, String SPNAME) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(SPNAME, Context.MODE_PRIVATE);
        return sharedPreferences.getAll();
    }

    protected String getLocalLanguage(Context context) {
        return EfunFirebaseLanguageTools.efunLagFirebaseLanguage(context);
    }

    protected boolean hasToken(Context context) {
        return EfunFirebaseMessagingService.hasToken(context);
    }

    // Uses the preferred and spare distribute URLs when both are set, otherwise the configured address
    protected List<String> getRequestUrl(Context context, String path) {
        List<String> urlList = new ArrayList<>();
        String targetUrl = EfunDynamicUrl.getDynamicUrl(context, "efunDistributePreferredUrl");
        String spareUrl = EfunDynamicUrl.getDynamicUrl(context, "efunDistributeSpareUrl");
        // Both distribute URLs must be non-empty; if only one is set, the configured address is
        // used and the list gets a single entry.
        if (targetUrl==null || targetUrl.length()<=0 || spareUrl==null || spareUrl.length()<=0) {
            String url = EfunHttpInterfaceEnum.ADDRESS.getAddress(context);
            // An address of exactly "/" adds nothing, and the method returns an empty list.
            if (!url.equals("/")) {
                // The firebase segment is added only when it is absent: address "host/" with path
                // "token" becomes "host/firebase/token".
                if (!url.contains("firebase")) url += "firebase/";
                url = url + path;
                urlList.add(url);
            }
        } else {
            // A separator is added only when missing: "host/api" with path "token" gives
            // "host/api/firebase/token". The list holds the preferred URL first, then the spare.
            targetUrl += (targetUrl.endsWith("/")) ? "firebase/" + path : "/firebase/" + path;
            urlList.add(targetUrl);
            spareUrl += (spareUrl.endsWith("/")) ? "firebase/" + path : "/firebase/" + path;
            urlList.add(spareUrl);
        }
        return urlList;
    }
}
