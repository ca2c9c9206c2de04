package com.talnora.sdk.entrance.entity;

import android.os.Bundle;

/**
 * 效果跟踪自定义事件实体类
 */
public class EfunTrackingEventEntity extends EfunBaseEntity {
    private static final long serialVersionUID = 1L;

    /**
     * 默认channel
     *
     * @deprecated
     * @see #TRACK_CHANNEL_ALL
     */
    @Deprecated
    public static final int TRACK_CHANNEL_DEFAULT = 1;
    /**
     * fireBase
     */
    public static final int TRACK_CHANNEL_FIREBASE = 1 << 1;
    /**
     * faceBook
     */
    public static final int TRACK_CHANNEL_FACEBOOK = 1 << 2;
    /**
     * appsFlyer
     */
    public static final int TRACK_CHANNEL_APPSFLYER = 1 << 3;
    /**
     * adjust
     */
    public static final int TRACK_CHANNEL_ADJUST = 1 << 4;
    /**
     * efun
     */
    public static final int TRACK_CHANNEL_EFUN = 1 << 6;
    /**
     * 发送到madhouse的统计
     */
    public static final int TRACK_CHANNEL_MADHOUSE = 1 << 5;

    /**
     * 发送所有的数据（包括madhouse）
     */
    public static final int TRACK_CHANNEL_ALL = TRACK_CHANNEL_FIREBASE | TRACK_CHANNEL_FACEBOOK | TRACK_CHANNEL_APPSFLYER
            | TRACK_CHANNEL_ADJUST | TRACK_CHANNEL_MADHOUSE | TRACK_CHANNEL_EFUN;

    /*自定义key常量*/
    /**
     * 存放自定义事件名称
     *
     * @see #setBundle(Bundle)
     */
    public static final String TRACK_KEY_EVENT_NAME = "keyForEventName";
    /**
     * 存放事件的值，保存在 string
     *
     * @see #setBundle(Bundle)
     */
    public static final String TRACK_KEY_EVENT_VALUE = "keyForEventValue";

    /**
     * 事件名称
     */
    private String eventName = "";

    /**
     * 记录的渠道
     * 可能需要自动加上 TRACK_CHANNEL_FIREBASE | TRACK_CHANNEL_FACEBOOK | TRACK_CHANNEL_APPSFLYER
     */
    private int trackingChannel = TRACK_CHANNEL_ALL;

    /**
     * 附加数据
     */
    private Bundle bundle;

    /**
     * The role level is passed to the base class through this constructor. The deprecated
     * eight-argument constructor passes its roleLevel argument as well.
     */
    private EfunTrackingEventEntity(TrackingEventBuilder builder) {
        super(builder.userId, builder.serverCode, builder.serverName, builder.roleId,
                builder.roleName, builder.roleLevel);
        this.eventName = builder.eventName;
        this.trackingChannel = builder.trackingChannel;
        this.bundle = builder.bundle;
    }


    /**
     * This uses the null-argument base constructor and keeps the default channel, ALL.
     */
    @Deprecated
    public EfunTrackingEventEntity(String event){
        super(null);
        eventName = event;
    }

    /**
     * The roleLevel parameter is passed on to the base class.
     */
    @Deprecated
    public EfunTrackingEventEntity(String userId, String serverCode, String serverName, String roleId, String roleName, String roleLevel, String eventName, Bundle extraData) {
        super(userId, serverCode, serverName, roleId, roleName, roleLevel);
        this.eventName = eventName;
        this.bundle = extraData;
    }

    public String getEvent() {
        return eventName;
    }

    public int getTrackingChannel() {
        return trackingChannel;
    }

    /**
     * This replaces the whole channel mask and does not merge with it.
     */
    public void setTrackingChannel(int trackingChannel) {
        this.trackingChannel = trackingChannel;
    }

    public void setEvent(String event) {
        this.eventName = event;
    }

    public Bundle getBundle() {
        return bundle;
    }

    public void setBundle(Bundle bundle) {
        this.bundle = bundle;
    }

    /**
     * 效果跟踪自定义事件实体类Builder
     */
    public static class TrackingEventBuilder {
        private String userId;
        //服务器编码
        private String serverCode;
        //服务器名称
        private String serverName;
        //角色ID
        private String roleId;
        //角色名称
        private String roleName;
        //角色等级
        private String roleLevel;
        /**
         * 事件名称
         */
        private String eventName = "";

        /**
         * 记录的渠道
         * 可能需要自动加上 TRACK_CHANNEL_FIREBASE | TRACK_CHANNEL_FACEBOOK | TRACK_CHANNEL_APPSFLYER
         */
        private int trackingChannel = TRACK_CHANNEL_ALL;

        /**
         * 附加数据
         */
        private Bundle bundle;

        /**
         * 获取自定义跟踪事件构建实例
         *
         * @param event 自定义事件名称
         */
        public TrackingEventBuilder(String event) {
            // The event name is stored as given. A null name replaces the "" default.
            eventName = event;
        }

        /**
         * 设置UserId
         *
         * @param userId User ID
         * @return TrackingEventBuilder
         */
        public TrackingEventBuilder setUserId(String userId) {
            this.userId = userId;
            return this;
        }

        /**
         * 设置Role Level
         *
         * @param roleLevel role level
         * @return TrackingEventBuilder
         * @deprecated use {@link TrackingEventBuilder#setRoleInfo(String, String, String)} instead.
         */
        @Deprecated
        public TrackingEventBuilder setRoleLevel(String roleLevel) {
            this.roleLevel = roleLevel;
            return this;
        }

        /**
         * 设置Role info
         *
         * @param roleId   role id
         * @param roleName role name
         * @return TrackingEventBuilder
         * @deprecated use {@link TrackingEventBuilder#setRoleInfo(String, String, String)} instead.
         */
        @Deprecated
        public TrackingEventBuilder setRoleInfo(String roleId, String roleName) {
            this.roleId = roleId;
            this.roleName = roleName;
            return this;
        }

        /**
         * 设置Role info
         *
         * @param roleId   role id
         * @param roleName role name
         * @param roleLevel role level
         * @return TrackingEventBuilder
         */
        public TrackingEventBuilder setRoleInfo(String roleId, String roleName, String roleLevel) {
            this.roleId = roleId;
            this.roleName = roleName;
            this.roleLevel = roleLevel;
            return this;
        }

        /**
         * 设置Server info
         *
         * @param serverCode server code
         * @param serverName server name
         * @return TrackingEventBuilder
         */
        public TrackingEventBuilder setServerInfo(String serverCode, String serverName) {
            this.serverCode = serverCode;
            this.serverName = serverName;
            return this;
        }

        /**
         * 设置将要发送的bundle
         *
         * @param bundle 将要跟踪的附加参数
         * @return TrackingEventBuilder
         */
        public TrackingEventBuilder setExtraData(Bundle bundle) {
            this.bundle = bundle;
            return this;
        }

        /**
         * 设置将要跟踪的渠道
         *
         * @param trackingChannel 跟踪的渠道
         * @return TrackingEventBuilder
         */
        public TrackingEventBuilder setTrackingChannel(int trackingChannel) {
            this.trackingChannel = trackingChannel;
            return this;
        }

        /**
         * 添加新的渠道
         *
         * @param trackingChannel 需要添加新的渠道
         * @return TrackingEventBuilder
         */
        public TrackingEventBuilder addTrackingChannel(int trackingChannel) {
            // When bit 0 (the deprecated default) is set, the mask is replaced by the argument,
            // for example 1 plus 8 gives 8. Otherwise the argument is ORed in, for example 2 plus
            // 8 gives 10. With the default of 126, bit 0 is clear, so adding a channel changes
            // nothing.
            if ((this.trackingChannel & 0x01) == 0x01) { //检查到对应的位为1后清除用户的选项
                this.trackingChannel = trackingChannel;
            } else {
                this.trackingChannel |= trackingChannel;
            }
            return this;
        }

        /**
         * 合并EfunEvent Entity
         *
         * @return EfunEvent实体类
         */
        public EfunTrackingEventEntity build() {
            return new EfunTrackingEventEntity(this);
        }
    }
}
