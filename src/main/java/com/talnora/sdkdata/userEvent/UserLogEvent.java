/*
 * Defines the event type that UserEvent.log sends. It holds user fields taken from the current
 * EfunDataCenter user, plus a UserLogEntity with the call name and payload text and an optional
 * description, error and remarks. The constructor is private, so events are made only through
 * Builder. Builder fills the user fields when it is created and hands everything to
 * EfunEventEntity in build().
 */
package com.talnora.sdkdata.userEvent;

import com.talnora.ads.bean.EfunEventEntity;
import com.talnora.interfaces.common.EfunDataCenter;
import com.talnora.interfaces.common.UserInfo;

import java.util.HashMap;

@SuppressWarnings("serial")
public class UserLogEvent extends EfunEventEntity<UserLogEntity> {
    /**
     * 日志参数详细介绍:
     * userId：用户id
     * sign：用户登陆令牌
     * roleLevel：用户的角色等级
     * serverCode：用户所在的服务器;
     * event：上报日志的事件类型，默认为MethodCallEvent
     */

    private UserLogEvent(String userId, String sign, String event, String roleLevel, String serverCode,UserLogEntity StringIn) {
        super(userId, sign, event, roleLevel, serverCode,StringIn);

    }
    public static class Builder {
        String userId = null;
        String sign = null;
        /**
         * Event type given to every event built here; no setter changes it.
         */
        String event = "MethodCallEvent";
        String roleLevel = null;
        String serverCode = null;
        UserLogEntity userLogEntity = null;



        /**
         * The entity is created first, so the setters below always have one to write to. If no
         * user is known, or reading it throws, the user fields stay null and the event can still
         * be built.
         */
        public Builder(String loginCode, String str) {
            userLogEntity=new UserLogEntity(loginCode,str);
            try{
                UserInfo userInfo = EfunDataCenter.getInstance().getUserInfo();
                if (userInfo != null) {
                    this.userId = userInfo.getUserId();
                    this.sign = userInfo.getSign();
                    this.roleLevel=userInfo.getRoleLevel();
                    this.serverCode=userInfo.getServerCode();
                    // The whole user record is also stored as JSON text on the entity, using the
                    // same Gson helper as the payload.
                    userLogEntity.setLocalInfo(UserEvent.gsonToStr(userInfo));
                }
            }catch (Exception e){
                e.printStackTrace();
            }
        }
        public Builder setDescription(String description){
            if(this.userLogEntity != null){
                this.userLogEntity.setDescription(description);
            }
            return this;
        }

        public Builder setError(String error){
            if(this.userLogEntity != null){
                this.userLogEntity.setError(error);
            }
            return this;
        }
        /**
         * The remark map is created on first use; adding an existing key replaces its value.
         */
        public Builder addRemark(String key, String value){
            if(this.userLogEntity != null){
                if(this.userLogEntity.getRemark()==null){
                    this.userLogEntity.setRemark(new HashMap<String, String>());
                }
                this.userLogEntity.getRemark().put(key,value);
            }
            return this;
        }

        public UserLogEvent build() {
            return new UserLogEvent(this.userId, this.sign, this.event, this.roleLevel, this.serverCode, this.userLogEntity);
        }
    }
}
