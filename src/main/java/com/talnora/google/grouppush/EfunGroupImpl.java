/*
 * Subscribes a role to one Firebase group topic at a time and reports each activation to the push
 * server. activeGroup rejects an empty group id through the callback. Otherwise it swaps the
 * stored topic for the new one in the "Efun_firebase_group" preferences, then sends an
 * ACTIVE_GROUP request. loginOut leaves the stored topic and clears those preferences; login and
 * language change do nothing here.
 */
package com.talnora.google.grouppush;

import android.content.Context;
import android.text.TextUtils;

import com.talnora.core.res.EfunResConfiguration;
import com.talnora.core.tools.EfunLogUtil;
import com.talnora.google.base.EfunFirebaseBean;
import com.talnora.google.base.EfunFirebaseTemplate;
import com.talnora.google.base.EfunHttpOperationEnum;
import com.talnora.google.callback.EfunFirebaseCallback;
import com.talnora.google.http.EfunFirebaseHttp;
import com.talnora.google.http.FirebaseHttpEntity;

/**
 * Push groups: a role is active in one group at a time (topic "efun_<gameCode>_group_<groupId>");
 * activating another group leaves the old one, and the push server is told the role's group.
 */
public class EfunGroupImpl extends EfunFirebaseTemplate {

    private final String DB_NAME = "Efun_firebase_group";
    private final String Group_Topic = "groupTopic";

    public void activeGroup(Context context, String userId, String roleId, String serverCode, String groupId,
                            EfunFirebaseCallback callback) {
        // Fails before any topic change or request, so the stored group stays as it was.
        if (TextUtils.isEmpty(groupId)) {
            EfunLogUtil.logE("推送分组ID为空");
            if (callback != null) {
                callback.onFailed("groupId is empty");
            }
            return;
        }
        // For game code "abc" and group "7", the topic is "efun_abc_group_7".
        String topic = "efun_" + EfunResConfiguration.getGameCode(context) + "_group_" + groupId;
        String oldTopic = getLocalCacheByKey(context, DB_NAME, Group_Topic);
        if (!oldTopic.equals(topic)) {
            unSubTopic(oldTopic);
        }
        // The topic is subscribed and stored before the server hears of it, so it stays in place
        // even when the report fails.
        subTopic(topic);
        saveLocalCache(context, DB_NAME, Group_Topic, topic);
        FirebaseHttpEntity httpEntity = new FirebaseHttpEntity.Builder(context, userId)
                .setRoleId(roleId)
                .setServerCode(serverCode)
                .setGroupId(groupId)
                .setCallback(callback)
                .setOperationType(EfunHttpOperationEnum.ACTIVE_GROUP)
                .build();
        EfunFirebaseHttp.reportActiveGroup(context, httpEntity);
    }

    @Override
    public void loginIn(Context context, EfunFirebaseBean bean) {
    }

    @Override
    public void changeLanguage(Context context, EfunFirebaseBean bean) {
    }

    /** The group belongs to the role: a logout leaves it. */
    @Override
    public void loginOut(Context context, EfunFirebaseBean bean) {
        // Reads the topic name before the preferences are cleared, because after removeLocalCache
        // the name is gone.
        unSubTopic(getLocalCacheByKey(context, DB_NAME, Group_Topic));
        removeLocalCache(context, DB_NAME);
    }
}
