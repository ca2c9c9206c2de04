/*
 * Schedules local notifications with AlarmManager and keeps a record per key so each can be
 * cancelled, re-armed through looperNext and restored after a reboot. All records live in the
 * DB_NUM store: a running id counter, an alarm id per key, a JSON entry under the key plus "data"
 * with next fire time, period, text and looping flag, and the last signed-in user. pushByEntity is
 * the single path to an alarm: it cancels any alarm under the same key, takes a new id, computes
 * the fire time and saves the record. looperNext and deviceRestar feed stored records back into
 * it, and loginIn and loginOut wipe all alarms and records when the user changes.
 */
package com.talnora.google.localpush;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.util.Log;

import com.talnora.core.db.EfunDatabase;
import com.talnora.core.tools.EfunLogUtil;
import com.talnora.google.base.EfunFirebaseBean;
import com.talnora.google.base.EfunFirebaseTemplate;
import com.talnora.google.base.EfunSharespaceValueEnum;
import com.talnora.google.message.EfunMessageParse;
import com.talnora.google.utils.EfunReferenceObjectException;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class EfunLocalPushImpl extends EfunFirebaseTemplate {
    /**
     * Static, so every instance serializes access to the stored records, on top of the
     * per-instance synchronized methods.
     */
    private static final Object lock = new Object();
    private final String DB_NUM = "Efun_Local_Time_num";
    private final String DB_NUM_KEY = "local_curr_num";
    static final String DB_EFUN_USER = "efun_local_userMsg";
    static final String INTENT_KEY = "key";
    static final String INTENT_BODY = "body";
    static final String INTENT_TITLE = "title";
    static final String INTENT_ISLOOPER = "isLooper";
    /**
     * Suffix of each JSON record key; user keys may not end with it, or their records would clash
     * with another key's data entry.
     */
    private static final String INTENT_DATA = "data";
    private static final String INTENT_WAITTIME = "waitTime";
    private static final String INTENT_STARTTIME = "startTime";

    /**
     * 设置本地推送，循环推送则逐条设置
     */
    public synchronized void push(Context context, EfunLocalPushEntity builderDelayedPush) {
        if (builderDelayedPush == null) {
            return;
        }
        // A loop container carries its pushes only in this list; any other entity is scheduled as
        // itself.
        List<EfunLocalPushEntity> list = builderDelayedPush.getLoops();
        //可能是循环形式的本地推送
        if (list != null && list.size() > 0) {
            //推送信息
            for (int i = 0; i < list.size(); i++) {
                pushByEntity(context, list.get(i));
            }
        } else {
            //具体一个信息
            pushByEntity(context, builderDelayedPush);
        }
    }

    private synchronized void pushByEntity(Context context, EfunLocalPushEntity builderDelayedPush) {
        EfunLogUtil.logD("设置本地推送:" + builderDelayedPush.getStartCurrentTime() + " " + builderDelayedPush.getWaitTime() + " " + builderDelayedPush.getKey());
        Context mContext = context;
        long waitTime = builderDelayedPush.getWaitTime();
        String key = builderDelayedPush.getKey();
        // No delay: show now through EfunMessageParse and drop any alarm still pending under this
        // key, since same-key pushes keep only the latest.
        if (waitTime <= 0) {
            new EfunMessageParse().consumerData(context, true, builderDelayedPush.getTitle(), builderDelayedPush.getBody(), null);
            if (!TextUtils.isEmpty(key)) {
                if (hasKey(context, key)) {
                    destoryNoticeByKey(context, key, true);
                }
            }
            return;
        }
        //本地推送，需要设置Key,相同Key的推送，只保留最新的一条
        if (TextUtils.isEmpty(key)) {
            Log.e("efun", "推送Key为空，不执行本地推送");
            return;
        } else if (key.endsWith(INTENT_DATA) || DB_EFUN_USER.equals(key)) {
            Log.e("efun", "推送Key不能以Data结尾,并且不能为:" + DB_EFUN_USER);
            return;
        }
        //清除原有的本地推送
        if (hasKey(context, key)) {
            destoryNoticeByKey(context, key, true);
        }
        //设置新的本地推送
        int msgPoint = getMsgPoint(mContext);
        //本地推送的时间戳
        long timestamp = getStartTime(builderDelayedPush.getStartCurrentTime(), waitTime);
        AlarmManager amr = (AlarmManager) mContext.getSystemService(Context.ALARM_SERVICE);
        Intent intent = new Intent(mContext, EfunLocalReceiver.class);
        // The explicit package, the fixed action and this request code let the PendingIntent that
        // destoryNoticeByKey rebuilds match this one, since extras play no part in that match.
        intent.setPackage(mContext.getPackageName());
        intent.putExtra(INTENT_TITLE, builderDelayedPush.getTitle());
        intent.putExtra(INTENT_BODY, builderDelayedPush.getBody());
        intent.putExtra(INTENT_KEY, key);
        intent.putExtra(INTENT_ISLOOPER, builderDelayedPush.isLooper());
        intent.setAction("com.egame.local.NOTICE");
        amr.set(AlarmManager.RTC_WAKEUP, timestamp, PendingIntent.getBroadcast(mContext, msgPoint, intent, PendingIntent.FLAG_UPDATE_CURRENT));
        // Saved after arming, so the record holds the id and the actual fire time.
        addNoticeByKey(mContext, msgPoint, builderDelayedPush, timestamp);
    }

    private int getMsgPoint(Context context) {
        //为避免id重复，进行区间控制
        synchronized (lock) {
            // Each alarm gets a fresh request code from a persisted counter; at Integer.MAX_VALUE
            // it restarts at 1 instead of overflowing to a negative value, and hasKey counts only
            // values above 0 as present.
            int contain = EfunDatabase.getSimpleInteger(context, DB_NUM, DB_NUM_KEY);
            if (contain != Integer.MAX_VALUE) {
                contain += 1;
            } else {
                contain = 1;
            }
            EfunDatabase.saveSimpleInteger(context, DB_NUM, DB_NUM_KEY, contain);
            return contain;
        }
    }

    /**
     * 计算下一次推送的时间戳
     */
    private long getStartTime(long startTime2, long waitTime) {
        // waitTime is in seconds and the start is in epoch milliseconds.
        long startTime;
        long currTime = System.currentTimeMillis();
        if (startTime2 <= 0) {//没配置
            startTime = currTime + waitTime * 1000L;
        } else if (startTime2 > currTime) {//未到开始时间，再加一个周期
            // A future start still gets one period added; callers that want the start itself pass
            // it one period early, as the dated loop builder and deviceRestar do.
            startTime = startTime2 + waitTime * 1000L;
        } else {
            // For example, with a period of 3600 s and a start 10,000,000 ms ago, multi =
            // 10,000,000 / 3,600,000 + 1 = 3, so the alarm is at start + 10,800,000 ms, which is
            // 800,000 ms from now.
            int multi = (int) ((currTime - startTime2) / (waitTime * 1000L)) + 1;
            startTime = startTime2 + waitTime * 1000L * multi;
        }
        return startTime;
    }

    private void addNoticeByKey(Context context, int id, EfunLocalPushEntity builderDelayedPush, long startTime) {
        EfunLogUtil.logD("设置本地推送缓存:" + startTime + " " + builderDelayedPush.getWaitTime() + " " + builderDelayedPush.getKey());
        synchronized (lock) {
            //推送的id
            EfunDatabase.saveSimpleInteger(context, DB_NUM, builderDelayedPush.getKey(), id);
            //推送的时间数据 保存startTime waitTime title body isLooper
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put(INTENT_STARTTIME, startTime);
                jsonObject.put(INTENT_WAITTIME, builderDelayedPush.getWaitTime());
                jsonObject.put(INTENT_TITLE, builderDelayedPush.getTitle());
                jsonObject.put(INTENT_BODY, builderDelayedPush.getBody());
                // pushByEntity only reaches here with a positive period, so the flag is written;
                // looperNext and deviceRestar read it with getBoolean.
                if (builderDelayedPush.getWaitTime() > 0) {
                    jsonObject.put(INTENT_ISLOOPER, builderDelayedPush.isLooper());
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // Stored under key + "data" beside the id, the pair that destoryNoticeByKey removes
            // together.
            EfunDatabase.saveSimpleInfo(context, DB_NUM, builderDelayedPush.getKey() + INTENT_DATA, jsonObject.toString());
        }
    }

    public boolean hasKey(Context context, String key) {
        //检测指定key的推送是否存在
        synchronized (lock) {
            int num = EfunDatabase.getSimpleInteger(context, DB_NUM, key);
            // Only an id above 0 counts as a pending push.
            return num > 0;
        }
    }

    //移除本地推送
    public synchronized void destoryNoticeByKey(Context context, String key, boolean b) {
        EfunLogUtil.logD("删除本地推送缓存:" + key);
        synchronized (lock) {
            SharedPreferences pushs = context.getSharedPreferences(DB_NUM, 0);
            SharedPreferences.Editor editor = pushs.edit();
            // Read before removal because it is the request code needed to find the alarm; a
            // missing key gives -1.
            int num = pushs.getInt(key, -1);
            editor.remove(key);
            editor.remove(key + INTENT_DATA);
            editor.commit();
            // With false, only the records are dropped and the alarm is left armed.
            if (b) {
                Intent intent = new Intent(context, EfunLocalReceiver.class);
                intent.setPackage(context.getPackageName());
                intent.setAction("com.egame.local.NOTICE");
                PendingIntent pendingIntent = PendingIntent.getBroadcast(context, num,
                        intent, PendingIntent.FLAG_UPDATE_CURRENT);
                if (pendingIntent != null) {
                    AlarmManager alarm = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
                    alarm.cancel(pendingIntent);
                }
            }
        }
    }

    //循环推送，用于下一次推送的设置
    synchronized void looperNext(Context context, String key) {//上一次的数据
        // The stored start is the fire time that just passed, so getStartTime moves it forward by
        // whole periods; if the alarm fires slightly early, the start is still ahead and exactly
        // one period is added.
        String strInfo = EfunDatabase.getSimpleString(context, DB_NUM, key + INTENT_DATA);
        boolean contains = !TextUtils.isEmpty(strInfo);
        if (contains) {
            try {
                //信息
                JSONObject jsonObject = new JSONObject(strInfo);
                long startTime = jsonObject.getLong(INTENT_STARTTIME);
                long waitTime = jsonObject.getLong(INTENT_WAITTIME);
                String title = jsonObject.getString(INTENT_TITLE);
                String body = jsonObject.getString(INTENT_BODY);
                boolean isLooper = jsonObject.getBoolean(INTENT_ISLOOPER);
                // User fields are not stored, so they come back as null.
                EfunLocalPushEntity gooLocalPushBean = new EfunLocalPushEntity(key, startTime, waitTime, title, body, null, null, null, isLooper);
                //执行下一次的推送
                pushByEntity(context, gooLocalPushBean);
            } catch (Exception e) {
                e.printStackTrace();
                Log.e("efun", "错误信息:" + e.getMessage());
            }
        }
    }

    //设备重启后的数据恢复，重新设置本地推送
    void deviceRestar(Context context) {
        // Entries are collected first and pushed after the scan, since each push rewrites records
        // in the same store.
        List<EfunLocalPushEntity> lists = new ArrayList<>();
        Map<String, ?> datas = context.getSharedPreferences(DB_NUM, 0).getAll();
        if (datas == null) {
            return;
        }
        Iterator<String> iterator = datas.keySet().iterator();
        if (iterator == null) {
            return;
        }
        while (iterator.hasNext()) {
            String key = iterator.next();
            // Only per-key id entries lead to a record; the counter, the JSON entries and the user
            // record are skipped.
            if (DB_NUM_KEY.equals(key)) {
                continue;
            } else if (key.endsWith(INTENT_DATA)) {
                continue;
            } else if (DB_EFUN_USER.equals(key)) {//记录用户信息的
                continue;
            }
            try {
                String valuesTemp = datas.get(key + INTENT_DATA) == null ? null : datas.get(key + INTENT_DATA).toString();
                // A key with no stored JSON is left unrestored.
                if (valuesTemp == null || "".equals(valuesTemp) || "{}".equals(valuesTemp)) {
                    continue;
                }
                //信息
                JSONObject jsonObject = new JSONObject(valuesTemp);
                long startTime = jsonObject.getLong(INTENT_STARTTIME);
                long waitTime = jsonObject.getLong(INTENT_WAITTIME);
                String title = jsonObject.getString(INTENT_TITLE);
                String body = jsonObject.getString(INTENT_BODY);
                boolean isLooper = jsonObject.getBoolean(INTENT_ISLOOPER);
                // The stored start is the next fire time and getStartTime adds at least one
                // period, so one period is taken off first: with a 3600 s period and a stored time
                // S 20 minutes ahead, S - P is 40 minutes past, multi is 1, and the alarm comes
                // back at S; a time already missed moves to the next period after now.
                EfunLocalPushEntity data = new EfunLocalPushEntity(key, startTime - waitTime * 1000L, waitTime, title, body, null, null, null, isLooper);
                lists.add(data);
            } catch (Exception e) {
                Log.e("efun", "错误信息:" + e.getMessage());
                e.printStackTrace();
            }
        }
        for (int i = 0; i < lists.size(); i++) {
            //开始执行推送
            push(context, lists.get(i));
        }
    }

    @Override
    public void loginIn(Context context, EfunFirebaseBean efunFirebaseBean) {
        // Any other bean type is rejected with EfunReferenceObjectException.
        if (!(efunFirebaseBean instanceof EfunLocalPushEntity)) {
            throw new EfunReferenceObjectException(EfunLocalPushEntity.class, efunFirebaseBean);
        }
        EfunLocalPushEntity info = (EfunLocalPushEntity) efunFirebaseBean;
        //登入时与上一次的用户信息比较,不同则记录
        //清除除本次登入信息外的推送
        String recordUsers = EfunDatabase.getSimpleString(context, DB_NUM, DB_EFUN_USER);
        // Plain string concatenation, so null parts read as "null": with all three null the value
        // is "nullnullnull", which is not empty.
        String currUsers = info.getUserId() + info.getRoleId() + info.getServerCode();
        // If the stored record equals the TYPE_DEFAULT marker, every push is cleared and the
        // current user recorded; otherwise an empty current user clears and stores the marker, a
        // different user clears and stores the new one, and the same user keeps all pushes.
        if (!EfunSharespaceValueEnum.TYPE_DEFAULT.getCurrentType().equals(recordUsers)) {
            if (TextUtils.isEmpty(currUsers)) {
                // loginOut empties the whole store, user record included, so the new record must
                // be saved after it.
                loginOut(context, null);
                EfunDatabase.saveSimpleInfo(context, DB_NUM, DB_EFUN_USER, EfunSharespaceValueEnum.TYPE_DEFAULT.getCurrentType());
            } else if (!currUsers.equals(recordUsers)) {
                loginOut(context, null);
                EfunDatabase.saveSimpleInfo(context, DB_NUM, DB_EFUN_USER, currUsers);
            } else {
                return;
            }
        } else {
            loginOut(context, null);
            EfunDatabase.saveSimpleInfo(context, DB_NUM, DB_EFUN_USER, currUsers);
        }
    }

    @Override
    public void loginOut(Context context, EfunFirebaseBean efunFirebaseBean) {
        // Cancels every stored alarm and then empties the store, including the id counter and the
        // user record.
        SharedPreferences pushs = context.getSharedPreferences(DB_NUM, 0);
        Map<String, ?> datas = pushs.getAll();
        if (datas == null) {
            return;
        }
        Iterator<String> iterator = datas.keySet().iterator();
        if (iterator == null) {
            return;
        }
        while (iterator.hasNext()) {
            String key = iterator.next();
            if (DB_NUM_KEY.equals(key)) {
                continue;
            } else if (key.endsWith(INTENT_DATA)) {
                continue;
            } else if (DB_EFUN_USER.equals(key)) {//记录用户信息的
                continue;
            }
            //取消该Key的本地推送
            destoryNoticeByKey(context, key, true);
        }
        // Clearing after the loop also drops the entries the loop skipped.
        SharedPreferences.Editor editor = pushs.edit();
        editor.clear();
        editor.commit();
    }

    /**
     * Language changes leave scheduled local pushes as they are.
     */
    @Override
    public void changeLanguage(Context context, EfunFirebaseBean efunFirebaseBean) {

    }

}
