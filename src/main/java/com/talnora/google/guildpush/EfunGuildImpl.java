/*
 * Keeps a device's guild push subscriptions in step with the logged-in user, role, server, guild
 * and language. It uses two FCM topics: one per guild, built from the game code and guild id, and
 * one per language. The user identity, guild topic, language topic and subscribe state are cached
 * in one SharedPreferences file. loginIn records the identity that getGuildNoticeState,
 * setGuildNoticeState and changeLanguage then read, and clearUser leaves the cached topics and
 * wipes the file whenever the identity or guild no longer matches.
 */
package com.talnora.google.guildpush;

import android.content.Context;

import com.talnora.core.res.EfunResConfiguration;
import com.talnora.core.tools.EfunLogUtil;
import com.talnora.google.base.EfunFirebaseBean;
import com.talnora.google.base.EfunFirebaseTemplate;
import com.talnora.google.base.EfunHttpOperationEnum;
import com.talnora.google.base.EfunSharespaceValueEnum;
import com.talnora.google.http.EfunFirebaseHttp;
import com.talnora.google.http.FirebaseHttpEntity;
import com.talnora.google.utils.EfunReferenceObjectException;

public class EfunGuildImpl extends EfunFirebaseTemplate {

    /**
     * Every key below lives in this one file, so clearUser's wipe removes identity and
     * subscription state together.
     */
    private final String DB_NAME = "Efun_firebase_guild";
    private final String User_Id = "userId";
    private final String Role_Id = "roleId";
    private final String Server_Code = "serverCode";

    private final String Guild_Id = "guildId";
    private final String Guild_State = "guildState";
    private final String Guild_Language = "guildLanguage";

    public boolean getGuildNoticeState(Context context, EfunGuildEntity entity){
        String nowUser = getUser_Role(entity);
        String localCacheUser = getLocalUser(context);
        // The identity is userId, roleId and serverCode joined together; any change counts as a
        // new user, whose cached topics are left and whose state is wiped, and the method reports
        // not subscribed.
        if (!localCacheUser.equals(nowUser)) {
            // 用户改变，清除本地用户的信息，本地的订阅信息
            EfunLogUtil.logI("登陆账号角色或服务器与之前不同");
            clearUser(context);
            return false;
        }
        String localCache = getLocalCacheByKey(context, DB_NAME, Guild_Id);
        String nowGuild = getGuildName(context, entity);
        // True only when a guild topic is cached, it equals the current one and the saved state is
        // the subscribe marker; a cached guild that differs is cleared first.
        if (!EfunSharespaceValueEnum.TYPE_DEFAULT.getCurrentType().equals(localCache) && localCache.equals(nowGuild)) {
            String state = getLocalCacheByKey(context, DB_NAME, Guild_State);
            if (EfunSharespaceValueEnum.TYPE_SUB.getCurrentType().equals(state)) {
                return true;
            } else {
                return false;
            }
        } else {
            if (!localCache.equals(nowGuild)) {
                clearUser(context);
            }
            return false;
        }
    }

    public void setGuildNoticeState(Context context, EfunGuildEntity entity, boolean isQuit) {
        String guildId = entity.getGuildId();
        String guildName = getGuildName(context, entity);
        String guildLanguage = getGuildLanguage(context);
        if (isQuit) {
            // 退出公会
            EfunLogUtil.logI("退出公会");
            // clearUser leaves the cached topics, and the two current names are then left as well
            // in case they differ from the cache; guildId is emptied so the report carries no
            // guild.
            clearUser(context);
            guildId = "";
            unSubTopic(guildName);
            unSubTopic(guildLanguage);
        } else {
            EfunLogUtil.logI("设置公会状态："+entity.getGuildState());
            // The identity is rewritten so later identity checks match this entity; Guild_Id
            // stores the full topic name, not the raw guild id.
            saveLocalCache(context, DB_NAME, User_Id, entity.getUserId());
            saveLocalCache(context, DB_NAME, Role_Id, entity.getRoleId());
            saveLocalCache(context, DB_NAME, Server_Code, entity.getServerCode());
            saveLocalCache(context, DB_NAME, Guild_Id, guildName);
            saveLocalCache(context, DB_NAME, Guild_Language, guildLanguage);
            if (entity.getGuildState()) {
                subTopic(guildName);
                subTopic(guildLanguage);
                saveLocalCache(context, DB_NAME, Guild_State, EfunSharespaceValueEnum.TYPE_SUB.getCurrentType());
            } else {
                unSubTopic(guildName);
                unSubTopic(guildLanguage);
                saveLocalCache(context, DB_NAME, Guild_State, EfunSharespaceValueEnum.TYPE_UNSUB.getCurrentType());
            }
        }
        // Runs both when quitting and when the state changes, so the server hears of every call.
        FirebaseHttpEntity httpEntity = new FirebaseHttpEntity.Builder(context, entity.getUserId())
                .setCallback(entity.getCallback())
                .setGuildId(guildId)
                .setGuildState(entity.getGuildState())
                .setRoleId(entity.getRoleId())
                .setUserId(entity.getUserId())
                .setServerCode(entity.getServerCode())
                .setOperationType(EfunHttpOperationEnum.GUILD_STATE)
                .build();
        EfunFirebaseHttp.reportGuildState(context, httpEntity);
    }


    @Override
    public void loginIn(Context context, EfunFirebaseBean bean) {
        // Any other bean type throws EfunReferenceObjectException.
        if (bean instanceof EfunGuildEntity) {
            EfunGuildEntity entity = (EfunGuildEntity) bean;
            String localCacheUser = getLocalUser(context);
            String nowUser = getUser_Role(entity);
            EfunLogUtil.logI("localUser:"+localCacheUser+"  nowUser:"+nowUser);
            // Wiping before the saves below matters: clearUser clears the whole file, so reversing
            // the order would lose the new identity.
            if (EfunSharespaceValueEnum.TYPE_DEFAULT.getCurrentType().equals(localCacheUser) || !localCacheUser.equals(nowUser)) {
                clearUser(context);
            }
            saveLocalCache(context, DB_NAME, User_Id, entity.getUserId());
            saveLocalCache(context, DB_NAME, Role_Id, entity.getRoleId());
            saveLocalCache(context, DB_NAME, Server_Code, entity.getServerCode());

            String nowGuild = getGuildName(context, entity);
            String localCacheGuild = getLocalCacheByKey(context, DB_NAME, Guild_Id);
            // A cached topic that differs from the current guild is left before the new one is
            // joined.
            if (!localCacheGuild.equals(nowGuild)) {
                unSubTopic(localCacheGuild);
            }

            String lanGuild = getGuildLanguage(context);
            if (entity.getGuildState()) {
                // 订阅公会推送
                subTopic(nowGuild);
                saveLocalCache(context, DB_NAME, Guild_Id, nowGuild);
                subTopic(lanGuild);
                saveLocalCache(context, DB_NAME, Guild_Language, lanGuild);
                saveLocalCache(context, DB_NAME, Guild_State, EfunSharespaceValueEnum.TYPE_SUB.getCurrentType());
            } else {
                //取消订阅公会推送
                unSubTopic(nowGuild);
                // The guild topic is cached even when unsubscribed, so getGuildNoticeState can
                // still match it, while the language key is removed.
                saveLocalCache(context, DB_NAME, Guild_Id, nowGuild);
                unSubTopic(lanGuild);
                removeLocalCacheByKey(context, DB_NAME, Guild_Language);
                saveLocalCache(context, DB_NAME, Guild_State, EfunSharespaceValueEnum.TYPE_UNSUB.getCurrentType());
            }
        } else {
            // 类型不允许
            throw new EfunReferenceObjectException(EfunGuildEntity.class, bean);
        }
    }

    @Override
    public void changeLanguage(Context context, EfunFirebaseBean bean) {
        // Only a subscribed state acts: the old language topic is left, the topic for the current
        // locale is joined and cached, and the bean is not read.
        String state = getLocalCacheByKey(context, DB_NAME, Guild_State);
        if (EfunSharespaceValueEnum.TYPE_SUB.getCurrentType().equals(state)) {
            String lanGuild = getLocalCacheByKey(context, DB_NAME, Guild_Language);
            if (!EfunSharespaceValueEnum.TYPE_DEFAULT.getCurrentType().equals(lanGuild)) {
                unSubTopic(lanGuild);
            }
            String nowLanGuild = getGuildLanguage(context);
            subTopic(nowLanGuild);
            saveLocalCache(context, DB_NAME, Guild_Language, nowLanGuild);
        } else {
            return;
        }
    }

    /**
     * 用户退出登录
     *
     * 清除保存的用户信息
     */
    @Override
    public void loginOut(Context context, EfunFirebaseBean bean) {
        // 清除用户角色信息
        EfunGuildEntity entity = new EfunGuildEntity.Builder()
                .setUserId(getLocalCacheByKey(context, DB_NAME, User_Id))
                .setRoleId(getLocalCacheByKey(context, DB_NAME, Role_Id))
                .setGuildId(getLocalCacheByKey(context, DB_NAME, Guild_Id))
                .setServerCode(getLocalCacheByKey(context, DB_NAME, Server_Code))
                .build();
        // clearUser also leaves the cached guild and language topics before wiping the file.
        clearUser(context);
    }

    /**
     * 返回当前的公会推送是否已经进行了初始化
     */
    public boolean hasInit(Context context) {
        // Compares the joined cached identity with the default marker that missing keys return.
        String localUser = getLocalUser(context);
        if (EfunSharespaceValueEnum.TYPE_DEFAULT.getCurrentType().equals(localUser)) {
            return false;
        } else {
            return true;
        }
    }

    private String getUser_Role(EfunGuildEntity entity) {
        return entity.getUserId() + entity.getRoleId() + entity.getServerCode();
    }

    private String getGuildName(Context context, EfunGuildEntity entity) {
        // For example, game code g1 and guild id 42 give the topic efun_g1_42.
        return "efun_" + EfunResConfiguration.getGameCode(context) + "_" + entity.getGuildId();
    }

    private String getGuildLanguage(Context context) {
        // The suffix comes from EfunFirebaseLanguageTools for the given context, so all guilds
        // share one topic per language.
        return "efun_guild_" + getLocalLanguage(context);
    }

    private String getLocalUser(Context context) {
        String localUserId = getLocalCacheByKey(context, DB_NAME, User_Id);
        String localRoleId = getLocalCacheByKey(context, DB_NAME, Role_Id);
        String localServerCode = getLocalCacheByKey(context, DB_NAME, Server_Code);
        return localUserId + localRoleId + localServerCode;
    }

    private void clearUser(Context context) {
        String localCacheGuild = getLocalCacheByKey(context, DB_NAME, Guild_Id);
        // Topics are left only when a value was cached; then the whole file is cleared, identity
        // included.
        if (!EfunSharespaceValueEnum.TYPE_DEFAULT.getCurrentType().equals(localCacheGuild)) {
            unSubTopic(localCacheGuild);
        }
        String lanGuild = getLocalCacheByKey(context, DB_NAME, Guild_Language);
        if (!EfunSharespaceValueEnum.TYPE_DEFAULT.getCurrentType().equals(lanGuild)) {
            unSubTopic(lanGuild);
        }
        removeLocalCache(context, DB_NAME);
    }
}
