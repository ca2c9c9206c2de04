/*
 * Describes a local notification and builds it in three forms. An immediate push has only a title
 * and body. A delayed push has a key, a wait in seconds and an optional start moment. A looping
 * push expands into one child entity per key. Times are epoch milliseconds, and a start of 0 means
 * none was set. For looping pushes, build() returns a container whose only content is the
 * getLoops() list, each child flagged as looping, and EfunLocalPushImpl.push schedules each child
 * separately. createValue zero-pads the numbers that are joined into yyyyMMddHHmmss strings for
 * parsing.
 */
package com.talnora.google.localpush;

import android.util.Log;

import com.talnora.core.tools.EfunLogUtil;
import com.talnora.google.base.EfunFirebaseBean;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class EfunLocalPushEntity extends EfunFirebaseBean {
    private String title;
    private String body;
    private String userId;
    private String roleId;
    private String serverCode;
    /**
     * Seconds between firings, or the delay of a one-shot push; 0 or less makes the push show at
     * once instead of being scheduled.
     */
    private long waitTime;
    /**
     * Epoch milliseconds the schedule counts from; 0 means not set, so the first firing is now
     * plus waitTime.
     */
    private long startCurrentTime;
    private boolean isLooper = false;
    private String key;
    /**
     * Children of a looping push; left empty for immediate and delayed pushes, which is how push()
     * tells the two shapes apart.
     */
    private List<EfunLocalPushEntity> list = new ArrayList<>();

    /**
     * Used only by BuilderLoopPush.build() for the container, whose own key, times and text stay
     * unset.
     */
    private EfunLocalPushEntity() {

    }

    /**
     * Package-visible so stored schedules can be rebuilt with their looping flag; callers here
     * pass null user fields.
     */
    EfunLocalPushEntity(String key, long startCurrentTime, long waitTime, String title, String body, String userId, String roleId, String serverCode, boolean isLooper) {
        this.key = key;
        this.startCurrentTime = startCurrentTime;
        this.waitTime = waitTime;//可能是周的时间
        this.title = title;
        this.body = body;
        this.userId = userId;
        this.roleId = roleId;
        this.serverCode = serverCode;
        this.isLooper = isLooper;
    }

    /**
     * Only text is copied, so waitTime stays 0 and the push is shown as soon as it is pushed.
     */
    private EfunLocalPushEntity(BuilderImmediatelyPush builderImmediatelyPush) {
        this.title = builderImmediatelyPush.title;
        this.body = builderImmediatelyPush.body;
    }

    /**
     * isLooper stays false here, so this entity is armed as a one-shot alarm.
     */
    private EfunLocalPushEntity(BuilderDelayedPush builderDelayedPush) {
        this.title = builderDelayedPush.title;
        this.body = builderDelayedPush.body;
        this.userId = builderDelayedPush.userId;
        this.roleId = builderDelayedPush.roleId;
        this.serverCode = builderDelayedPush.serverCode;
        this.waitTime = builderDelayedPush.waitTime;
        this.key = builderDelayedPush.key;
        this.startCurrentTime = builderDelayedPush.startTime;
    }

    /**
     * Copies the builder into a child flagged as looping and appends it; the builder's messageKey,
     * not its keys list, becomes the child's key.
     */
    private void addLoopBuilder(BuilderLoopPush builderLoopPush) {
        EfunLocalPushEntity builderLoopPush1 = new EfunLocalPushEntity(builderLoopPush.messageKey, builderLoopPush.startTime, builderLoopPush.waitTime, builderLoopPush.title, builderLoopPush.body, builderLoopPush.userId, builderLoopPush.roleId, builderLoopPush.serverCode, true);
        list.add(builderLoopPush1);
    }

    public long getWaitTime() {
        return waitTime;
    }

    public String getTitle() {
        return title;
    }

    public String getBody() {
        return body;
    }

    public String getUserId() {
        return userId;
    }

    public String getServerCode() {
        return serverCode;
    }

    public String getRoleId() {
        return roleId;
    }

    public boolean isLooper() {
        return isLooper;
    }

    public long getStartCurrentTime() {
        return startCurrentTime;
    }

    /**
     * 本地推送，需要设置Key,相同Key的推送，只保留最新的一条
     */
    public String getKey() {
        return key;
    }

    public List<EfunLocalPushEntity> getLoops() {
        return list;
    }

    /*** 即时推送  ***/
    public static class BuilderImmediatelyPush {
        private String title;
        private String body;

        public BuilderImmediatelyPush setTitle(String title) {
            this.title = title;
            return this;
        }

        public BuilderImmediatelyPush setBody(String body) {
            this.body = body;
            return this;
        }

        public EfunLocalPushEntity build() {
            return new EfunLocalPushEntity(this);
        }
    }

    /*** 延迟推送  ***/
    public static class BuilderDelayedPush {
        private String key;
        private String title;
        private String body;
        private String userId;
        private String roleId;
        private String serverCode;
        /**
         * Seconds; left at 0, the built push is shown at once rather than scheduled.
         */
        private long waitTime = 0;
        private long startTime = 0;

        public BuilderDelayedPush(String key) {
            //本地推送，需要设置Key,相同Key的推送，只保留最新的一条
            this.key = key;
        }

        public BuilderDelayedPush setKey(String key) {
            this.key = key;
            return this;
        }

        public BuilderDelayedPush setWaitTime(long waitTime) {
            this.waitTime = waitTime;
            return this;
        }

        public BuilderDelayedPush setTitle(String title) {
            this.title = title;
            return this;
        }

        public BuilderDelayedPush setBody(String body) {
            this.body = body;
            return this;
        }

        public BuilderDelayedPush setUserId(String userId) {
            this.userId = userId;
            return this;
        }

        public BuilderDelayedPush setServerCode(String serverCode) {
            this.serverCode = serverCode;
            return this;
        }

        public BuilderDelayedPush setRoleId(String roleId) {
            this.roleId = roleId;
            return this;
        }

        /**
         * Month is 1-based since the digits are parsed as MM; for example (2018, 5, 13, 20, 0, 0)
         * gives "20180513200000", which parses in the device time zone to that day at 20:00. A
         * parse failure leaves startTime 0, so the push counts from now instead.
         */
        public BuilderDelayedPush setStartTimeByData(int syear, int smonth, int sdate, int hour, int minute, int second) {
            String strTemp = createValue(syear) + createValue(smonth) + createValue(sdate) + createValue(hour) + createValue(minute) + createValue(second);
            SimpleDateFormat spf = new SimpleDateFormat("yyyyMMddHHmmss");
            Date date = null;
            try {
                date = spf.parse(strTemp);
            } catch (ParseException e) {
                e.printStackTrace();
            }
            if (date == null) {
                startTime = 0;
                return this;
            }
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(date);
            startTime = calendar.getTimeInMillis();
            return this;
        }

        public EfunLocalPushEntity build() {
            return new EfunLocalPushEntity(this);
        }
    }

    /*** 循环推送  ***/
    public static class BuilderLoopPush {
        private List<String> keys = new ArrayList<>();
        /**
         * Per key this holds 0, a yyyyMMdd date, or a Sunday-based date built from an offset; kept
         * index-aligned with keys and needSubTime.
         */
        private List<Integer> weeks = new ArrayList<>();//日期（yyyyMMdd），0表示不需要考虑日期
        private long waitTime = 0;
        private String title;
        private String body;
        private String userId;
        private String roleId;
        private String serverCode;
        private int hour;
        private int minute;
        private int second;
        /**
         * True only for the dated constructor: build() then moves the start back one period so the
         * first alarm lands on that date rather than one period later.
         */
        private List<Boolean> needSubTime = new ArrayList<>();
        private long startTime;
        private boolean isLooper = true;
        /**
         * Set only on the per-key builders made inside build().
         */
        private String messageKey;

        /**
         * For example (k, 2018, 6, 1, 3600) stores 20180601; with hour 9 set, the start is that
         * day at 09:00 minus 3600 s, and the scheduler adds the period back, so the first alarm is
         * at 09:00 if that moment is still ahead.
         */
        public BuilderLoopPush(String key, int year, int month, int date, long secondsTime) {
            //本地推送，需要设置Key,相同Key的推送，只保留最新的一条
            keys.add(key);
            weeks.add(Integer.parseInt(createValue(year) + createValue(month) + createValue(date)));
            waitTime = secondsTime;
            needSubTime.add(true);
        }

        /**
         * Start stays 0, so the first firing is one period after it is pushed, then every period
         * after that.
         */
        public BuilderLoopPush(String key, long secondsTime) {
            //本地推送，需要设置Key,相同Key的推送，只保留最新的一条
            keys.add(key);
            weeks.add(0);//默认为0，表示不需要考虑星期数
            waitTime = secondsTime;
            needSubTime.add(false);
        }

        /**
         * Used by build() for one child; keys, weeks and needSubTime stay empty.
         */
        private BuilderLoopPush(String key, long startTime, long secondsTime) {
            this.messageKey = key;
            this.startTime = startTime;
            this.waitTime = secondsTime;
        }

        /**
         * 每周循环推送，weeks为相对20180513（星期天）的天数偏移
         */
        public BuilderLoopPush(String[] keys, int[] weeks) {
            // On empty input or mismatched lengths nothing is added, so build() returns an empty
            // list; the weekly period is still set below.
            if (keys == null || keys.length <= 0) {
                Log.e("efun", "循环推送，数组为空");
            } else {
                if (keys.length != weeks.length) {
                    Log.e("efun", "循环推送，key数组长度与week数组长度不同");
                } else {
                    // For example weeks[i] = 3 gives 20180516, a Wednesday; that past date anchors
                    // the schedule, and the scheduler steps forward in whole weeks to the next
                    // such day after now, at the set hour, minute and second.
                    int offset = 20180513;//20180513是星期天
                    for (int i = 0; i < keys.length; i++) {
                        String key = keys[i];
                        // A repeated key is skipped, so the first day given for it wins.
                        if (this.keys.indexOf(key) < 0) {//不允许重复
                            this.keys.add(key);
                            this.weeks.add(offset + weeks[i]);
                            needSubTime.add(false);
                        }
                    }
                }
            }
            // 604800 seconds.
            this.waitTime = 60 * 60 * 24 * 7; //默认一周
        }

        public BuilderLoopPush setHour(int hour) {
            this.hour = hour;
            return this;
        }

        public BuilderLoopPush setMinute(int minute) {
            this.minute = minute;
            return this;
        }

        public BuilderLoopPush setSecond(int second) {
            this.second = second;
            return this;
        }

        public BuilderLoopPush setTitle(String title) {
            this.title = title;
            return this;
        }

        public BuilderLoopPush setBody(String body) {
            this.body = body;
            return this;
        }

        public BuilderLoopPush setUserId(String userId) {
            this.userId = userId;
            return this;
        }

        public BuilderLoopPush setServerCode(String serverCode) {
            this.serverCode = serverCode;
            return this;
        }

        public BuilderLoopPush setRoleId(String roleId) {
            this.roleId = roleId;
            return this;
        }

        /**
         * Text, user fields and time of day are shared by every child; only key and start differ.
         */
        public EfunLocalPushEntity build() {
            EfunLocalPushEntity loop = new EfunLocalPushEntity();
            for (int i = 0; i < keys.size(); i++) {
                long startTime = getTimestamp(weeks.get(i));
                long waitTime = this.waitTime;
                if (needSubTime.get(i)) {
                    startTime = startTime - waitTime * 1000L;
                }
                BuilderLoopPush builderLoopPush = new BuilderLoopPush(keys.get(i), startTime, waitTime);
                builderLoopPush.setTitle(title);
                builderLoopPush.setBody(body);
                builderLoopPush.setRoleId(roleId);
                builderLoopPush.setUserId(userId);
                builderLoopPush.setServerCode(serverCode);
                loop.addLoopBuilder(builderLoopPush);
            }
            return loop;
        }

        /**
         * 根据时间返回对应的时间戳，如果日期是0，则返回0
         */
        private long getTimestamp(int date) {
            // Keeps 0 as the "no start" marker that the scheduler reads.
            if (date == 0) {
                return 0;
            }
            // For example 20180516 with 9:05:00 gives "20180516090500".
            String strTemp = createValue(date) + createValue(hour) + createValue(minute) + createValue(second);
            EfunLogUtil.logD("启动时间为：" + strTemp);
            SimpleDateFormat spf = new SimpleDateFormat("yyyyMMddHHmmss");
            Date date2 = null;
            try {
                date2 = spf.parse(strTemp);
            } catch (ParseException e) {
                e.printStackTrace();
            }
            if (date2 == null) {
                startTime = 0;
                return 0;
            }
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(date2);
            return calendar.getTimeInMillis();
        }

    }

    /**
     * Pads to at least two digits and turns negatives into "00", so 7 gives "07" and 2018 stays
     * "2018"; longer numbers are not cut.
     */
    public synchronized static String createValue(int num) {
        if (num < 0) {
            return "00";
        } else if (num < 10) {
            return "0" + num;
        }
        return "" + num;
    }
}
