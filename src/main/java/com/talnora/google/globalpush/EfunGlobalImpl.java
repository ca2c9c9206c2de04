/*
 * Keeps the device subscribed to a game topic and a language topic. It records in the
 * "Efun_firebase_global" preferences which topic names are held and whether global push is on.
 * Subscribing stores both names and the "sub" state. Turning push off unsubscribes the stored
 * names, removes them and stores "unsub". Login and language change act only while the state is
 * not "unsub", and a language change swaps the old language topic for the new one.
 */
package com.talnora.google.globalpush;

import android.content.Context;

import com.talnora.core.res.EfunResConfiguration;
import com.talnora.core.tools.EfunLogUtil;
import com.talnora.google.base.EfunFirebaseBean;
import com.talnora.google.base.EfunFirebaseTemplate;
import com.talnora.google.base.EfunSharespaceValueEnum;

/**
 * Global push: the game's topic "efun_<gameCode>" and the per-language topic
 * "efun_global_<lang>". It belongs to the device, not to an account, so it is on until the game
 * turns it off and a logout leaves it as it is.
 */
public class EfunGlobalImpl extends EfunFirebaseTemplate {

    private final String DB_NAME = "Efun_firebase_global";
    private final String Global_State = "globalState";
    private final String Global_Topic = "globalTopic";
    private final String Global_Language = "globalLanguage";

    /**
     * Any stored value other than "unsub" counts as on, including no stored value at all, so a
     * fresh install starts subscribed.
     */
    public boolean getGlobalNoticeState(Context context) {
        String state = getLocalCacheByKey(context, DB_NAME, Global_State);
        return !EfunSharespaceValueEnum.TYPE_UNSUB.getCurrentType().equals(state);
    }

    public void setGlobalNoticeState(Context context, boolean state) {
        EfunLogUtil.logI("设置全局推送状态：" + state);
        if (state) {
            subscribe(context);
        } else {
            // Unsubscribes by the stored names rather than rebuilding them, so the topics actually
            // joined earlier are the ones left, even under an older game code or language.
            unSubTopic(getLocalCacheByKey(context, DB_NAME, Global_Topic));
            unSubTopic(getLocalCacheByKey(context, DB_NAME, Global_Language));
            removeLocalCacheByKey(context, DB_NAME, Global_Topic);
            removeLocalCacheByKey(context, DB_NAME, Global_Language);
            saveLocalCache(context, DB_NAME, Global_State, EfunSharespaceValueEnum.TYPE_UNSUB.getCurrentType());
        }
    }

    /**
     * Subscribes the topics again while global push is on (a first start subscribes them).
     */
    @Override
    public void loginIn(Context context, EfunFirebaseBean bean) {
        if (getGlobalNoticeState(context)) {
            subscribe(context);
        }
    }

    @Override
    public void changeLanguage(Context context, EfunFirebaseBean bean) {
        if (!getGlobalNoticeState(context)) {
            return;
        }
        String oldLanguage = getLocalCacheByKey(context, DB_NAME, Global_Language);
        String nowLanguage = getGlobalLanguage(context);
        // When the language is unchanged, nothing is left and the same topic is simply subscribed
        // again.
        if (!oldLanguage.equals(nowLanguage)) {
            unSubTopic(oldLanguage);
        }
        subTopic(nowLanguage);
        saveLocalCache(context, DB_NAME, Global_Language, nowLanguage);
    }

    @Override
    public void loginOut(Context context, EfunFirebaseBean bean) {
    }

    private void subscribe(Context context) {
        String topic = "efun_" + EfunResConfiguration.getGameCode(context);
        String language = getGlobalLanguage(context);
        String oldLanguage = getLocalCacheByKey(context, DB_NAME, Global_Language);
        // Leaves the previous language topic first so only one language topic stays subscribed.
        if (!oldLanguage.equals(language)) {
            unSubTopic(oldLanguage);
        }
        subTopic(topic);
        subTopic(language);
        saveLocalCache(context, DB_NAME, Global_Topic, topic);
        saveLocalCache(context, DB_NAME, Global_Language, language);
        saveLocalCache(context, DB_NAME, Global_State, EfunSharespaceValueEnum.TYPE_SUB.getCurrentType());
    }

    private String getGlobalLanguage(Context context) {
        return "efun_global_" + getLocalLanguage(context);
    }
}
