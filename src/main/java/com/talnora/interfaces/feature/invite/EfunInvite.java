/*
 * Routes the game's Facebook friend calls through one lazily created EfunFacebookProxy. The three
 * invite variants differ only in how the entity's friend ids reach gameRequest. authorizeLogin
 * returns the user id and token, and the two friend fetches share fetchFriends with its paging.
 * Each public call first drops requests with no entity or callback, then turns the proxy's reply
 * into a state Bundle through state and InviteResult. onActivityResult and onDestroy forward to
 * the proxy only once a public call has created it.
 */
package com.talnora.interfaces.feature.invite;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.facebook.GraphResponse;
import com.facebook.efun.EfunFacebookProxy;
import com.facebook.share.model.GameRequestContent;
import com.talnora.core.tools.EfunLogUtil;
import com.talnora.interfaces.common.EfunBaseDelegate;
import com.talnora.sdk.callback.EfunInviteCallBack;
import com.talnora.sdk.entrance.entity.EfunInvitationEntity;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * 好友邀请功能托管：授权、好友列表与邀请，经 Facebook 代理完成。
 * Every answer reaches the entity's EfunInviteCallBack as a Bundle whose TYPE_STATE is
 * STATE_SUCCESS, STATE_FAILED or STATE_CANCEL.
 */
public class EfunInvite extends EfunBaseDelegate {

    private static final String TAG = "EfunInvite";

    /** Created on the first call and kept, so activity results and paging reach the same proxy. */
    private EfunFacebookProxy mFacebookProxy;

    @Override
    public void init(Activity activity) {
    }

    /**
     * The activity of the first call builds the proxy; later calls reuse it even when they pass
     * another activity.
     */
    private EfunFacebookProxy getProxy(Activity activity) {
        if (mFacebookProxy == null) {
            mFacebookProxy = new EfunFacebookProxy(activity);
        }
        return mFacebookProxy;
    }

    /**
     * 邀请未玩此游戏的好友（好友在 Facebook 对话框中选择）
     */
    public void invite(Activity activity, EfunInvitationEntity entity) {
        if (!checkEntity(entity)) {
            return;
        }
        // No recipients and no suggestions; the APP_NON_USERS filter limits the dialog to friends
        // who do not use the app.
        getProxy(activity).gameRequest(activity, entity.getInviteTitle(), entity.getInviteMessage(), null, null,
                GameRequestContent.Filters.APP_NON_USERS, new InviteResult(entity.getEfunInviteCallBack()));
    }

    /**
     * 邀请好友：实体中的好友 id 作为建议出现在对话框中
     */
    public void inviteFriends(Activity activity, EfunInvitationEntity entity) {
        if (!checkEntity(entity)) {
            return;
        }
        // Friend ids go in the suggestions slot, after the null recipients, with no filter.
        getProxy(activity).gameRequest(activity, entity.getInviteTitle(), entity.getInviteMessage(), null,
                entity.getFriendIds(), null, new InviteResult(entity.getEfunInviteCallBack()));
    }

    /**
     * 邀请指定好友：请求直接发给实体中的好友 id
     */
    public void inviteTargetFriends(Activity activity, EfunInvitationEntity entity) {
        if (!checkEntity(entity)) {
            return;
        }
        // Friend ids go in the recipients slot, one place before where inviteFriends puts them, so
        // the request goes straight to those friends.
        getProxy(activity).gameRequest(activity, entity.getInviteTitle(), entity.getInviteMessage(),
                entity.getFriendIds(), null, null, new InviteResult(entity.getEfunInviteCallBack()));
    }

    /**
     * 授权登录（含好友权限）；成功时 TYPE_AUTHORIZE_INFO 为 {"userId":..,"accessToken":..}
     */
    public void authorizeLogin(Activity activity, EfunInvitationEntity entity) {
        if (!checkEntity(entity)) {
            return;
        }
        // Captured as final for the anonymous callback; checkEntity has already made sure it is
        // not null.
        final EfunInviteCallBack callBack = entity.getEfunInviteCallBack();
        getProxy(activity).authorizeLogin(activity, new EfunFacebookProxy.EfunFbLoginCallBack() {
            @Override
            public void onSuccess(EfunFacebookProxy.User user) {
                Bundle bundle = state(EfunInviteCallBack.STATE_SUCCESS);
                JSONObject info = new JSONObject();
                // If put fails, the error is only logged and the bundle still carries whatever
                // JSON was built, at worst {}.
                try {
                    info.put("userId", user.getUserId());
                    info.put("accessToken", user.getToken());
                } catch (JSONException e) {
                    EfunLogUtil.logE(TAG, "authorize info: " + e.getMessage());
                }
                bundle.putString(EfunInviteCallBack.TYPE_AUTHORIZE_INFO, info.toString());
                callBack.onResult(bundle);
            }

            @Override
            public void onError(String msg) {
                // The error text is dropped; the game sees only STATE_FAILED.
                callBack.onResult(state(EfunInviteCallBack.STATE_FAILED));
            }

            @Override
            public void onCancel() {
                callBack.onResult(state(EfunInviteCallBack.STATE_CANCEL));
            }
        });
    }

    /**
     * 获取在玩此游戏的好友
     */
    public void fetchPlayingFriends(Activity activity, EfunInvitationEntity entity) {
        // Graph path for friends who also use the app.
        fetchFriends(activity, "me/friends", entity);
    }

    /**
     * 获取可邀请的好友
     */
    public void fetchInvitableFriends(Activity activity, EfunInvitationEntity entity) {
        // Graph path for friends who can still be invited.
        fetchFriends(activity, "me/invitable_friends", entity);
    }

    /**
     * The entity's page type (TYPE_PAGE_NEXT / TYPE_PAGE_PREVIOUS) turns the page of the last
     * answer; without one the first page is read. The answer carries the page's friends as a JSON
     * array (TYPE_FRIEND_LIST) and whether a previous and a next page exist.
     */
    private void fetchFriends(Activity activity, String graphPath, EfunInvitationEntity entity) {
        if (!checkEntity(entity)) {
            return;
        }
        // null asks for the first page. For example, a page type equal to TYPE_PAGE_NEXT gives
        // NEXT, while any other value, null included, gives null.
        GraphResponse.PagingDirection direction = null;
        if (EfunInviteCallBack.TYPE_PAGE_NEXT.equals(entity.getPageType())) {
            direction = GraphResponse.PagingDirection.NEXT;
        } else if (EfunInviteCallBack.TYPE_PAGE_PREVIOUS.equals(entity.getPageType())) {
            direction = GraphResponse.PagingDirection.PREVIOUS;
        }
        final EfunInviteCallBack callBack = entity.getEfunInviteCallBack();
        getProxy(activity).fetchFriends(activity, graphPath, direction, new EfunFacebookProxy.EfunFbFriendsCallBack() {
            @Override
            public void onSuccess(String friends, boolean hasPrevious, boolean hasNext) {
                Bundle bundle = state(EfunInviteCallBack.STATE_SUCCESS);
                bundle.putString(EfunInviteCallBack.TYPE_FRIEND_LIST, friends);
                // The page constants double as keys here and now hold booleans: TYPE_PAGE_NEXT
                // true means the game can fetch another page by passing TYPE_PAGE_NEXT as the next
                // page type.
                bundle.putBoolean(EfunInviteCallBack.TYPE_PAGE_PREVIOUS, hasPrevious);
                bundle.putBoolean(EfunInviteCallBack.TYPE_PAGE_NEXT, hasNext);
                callBack.onResult(bundle);
            }

            @Override
            public void onError(String msg) {
                EfunLogUtil.logE(TAG, "fetch friends fail: " + msg);
                callBack.onResult(state(EfunInviteCallBack.STATE_FAILED));
            }
        });
    }

    @Override
    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        // Before any public call there is no proxy, and the result is ignored.
        if (mFacebookProxy != null) {
            mFacebookProxy.onActivityResult(activity, requestCode, resultCode, data);
        }
    }

    @Override
    public void onDestroy(Activity activity) {
        if (mFacebookProxy != null) {
            // The proxy is not cleared after onDestroy, so a later call reuses the same object.
            mFacebookProxy.onDestroy(activity);
        }
    }

    /**
     * A call without an entity or without a callback has nobody to answer and is dropped.
     */
    private static boolean checkEntity(EfunInvitationEntity entity) {
        if (entity == null || entity.getEfunInviteCallBack() == null) {
            EfunLogUtil.logE(TAG, "EfunInvitationEntity or its EfunInviteCallBack is null");
            return false;
        }
        return true;
    }

    /**
     * Starts every answer bundle with its TYPE_STATE value; callers add their own keys after it.
     */
    private static Bundle state(String state) {
        Bundle bundle = new Bundle();
        bundle.putString(EfunInviteCallBack.TYPE_STATE, state);
        return bundle;
    }

    /**
     * Adapts one invite reply to the game's callback; each invite call creates its own instance.
     */
    private static class InviteResult implements EfunFacebookProxy.EfunFbInviteCallBack {

        private final EfunInviteCallBack callBack;

        InviteResult(EfunInviteCallBack callBack) {
            this.callBack = callBack;
        }

        @Override
        public void onSuccess(String requestId, List<String> recipients) {
            Bundle bundle = state(EfunInviteCallBack.STATE_SUCCESS);
            bundle.putString(EfunInviteCallBack.TYPE_REQUESTID, requestId);
            // Recipients are copied into an ArrayList, as putStringArrayList needs; null becomes
            // an empty list, so the key is always present on success.
            bundle.putStringArrayList(EfunInviteCallBack.TYPE_ACTUAL_ID_LIST,
                    recipients == null ? new ArrayList<String>() : new ArrayList<String>(recipients));
            callBack.onResult(bundle);
        }

        @Override
        public void onError(String msg) {
            // The error text goes to the log only; the game sees STATE_FAILED.
            EfunLogUtil.logE(TAG, "invite fail: " + msg);
            callBack.onResult(state(EfunInviteCallBack.STATE_FAILED));
        }

        @Override
        public void onCancel() {
            callBack.onResult(state(EfunInviteCallBack.STATE_CANCEL));
        }
    }
}
