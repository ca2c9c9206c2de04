/*
 * Wraps the Facebook SDK for login, business-id lookup, link and photo sharing, game requests,
 * friend lists and app events. Most entry points first call initSdk, which initialises the SDK
 * once from the game's string resources; when that fails they report an error or do nothing. Login
 * and game-request callbacks are registered on the one CallbackManager each instance holds, so
 * they only fire when the host passes its activity results to onActivityResult. Friend pages are
 * kept per graph path, so fetchFriends can step forward or back from the last answer.
 */
package com.facebook.efun;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.FacebookSdk;
import com.facebook.GraphRequest;
import com.facebook.GraphResponse;
import com.facebook.HttpMethod;
import com.facebook.appevents.AppEventsLogger;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.facebook.share.model.GameRequestContent;
import com.facebook.share.model.ShareLinkContent;
import com.facebook.share.model.SharePhoto;
import com.facebook.share.model.SharePhotoContent;
import com.facebook.share.widget.GameRequestDialog;
import com.talnora.core.db.EfunDatabase;
import com.talnora.core.tools.EfunLogUtil;
import com.talnora.core.tools.EfunResourceUtil;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Facebook 代理：登录、分享、好友邀请与应用事件，建立在 Facebook SDK 之上。
 * The application id and client token come from the game's string settings
 * (efunFBApplicationId, efunFBClientToken); without an application id nothing is sent to the SDK.
 */
public class EfunFacebookProxy {

    private static final String TAG = "EfunFacebookProxy";

    /** Efun.db 中保存 token_for_business 的键（登录时作为 unionId 上传） */
    private static final String FB_TOKEN_FOR_BUSINESS = "FB_TOKEN_FOR_BUSINESS";

    /**
     * Collects the login and game-request results and is fed only through onActivityResult.
     */
    private final CallbackManager callbackManager;

    /** The last friends page answered per graph path, so a later call can turn the page. */
    private final Map<String, GraphResponse> lastFriendsPages = new HashMap<String, GraphResponse>();

    public EfunFacebookProxy(Context context) {
        // The constructor also tries to initialise, and it builds the manager even when that
        // fails.
        initSdk(context);
        callbackManager = CallbackManager.Factory.create();
    }

    // ------------------------------------------------ SDK / 事件 ------------------------------------------------

    /**
     * 初始化 Facebook SDK（EfunAds.init 调用）
     */
    public static void init(Activity activity) {
        initSdk(activity);
    }

    /**
     * @return true when the SDK is ready; false when no application id is configured or the SDK
     * refused the settings (the reason is logged)
     */
    private static boolean initSdk(Context context) {
        // Once initialised, the resources are never read again, so later changes to them have no
        // effect.
        if (FacebookSdk.isInitialized()) {
            return true;
        }
        if (context == null) {
            return false;
        }
        String applicationId = EfunResourceUtil.findStringByName(context, "efunFBApplicationId");
        // A null or empty id stops here, and every caller then takes its error or no-op path.
        if (TextUtils.isEmpty(applicationId)) {
            EfunLogUtil.logE(TAG, "efunFBApplicationId is empty, facebook is not initialized");
            return false;
        }
        FacebookSdk.setApplicationId(applicationId);
        String clientToken = EfunResourceUtil.findStringByName(context, "efunFBClientToken");
        // The client token is set only when present; initialisation is tried either way.
        if (!TextUtils.isEmpty(clientToken)) {
            FacebookSdk.setClientToken(clientToken);
        }
        try {
            FacebookSdk.sdkInitialize(context.getApplicationContext());
            return true;
        } catch (FacebookException e) {
            EfunLogUtil.logE(TAG, "facebook sdkInitialize fail: " + e.getMessage());
            return false;
        }
    }

    /**
     * facebook 的 activateApp 事件
     */
    public static void activateApp(Context context) {
        if (!initSdk(context)) {
            return;
        }
        Context app = context.getApplicationContext();
        // activateApp needs the Application; any other application context skips the event without
        // a log.
        if (app instanceof Application) {
            AppEventsLogger.activateApp((Application) app);
        }
    }

    /**
     * facebook 的 deactivateApp 事件. The SDK has no deactivateApp any more: activateApp registers
     * lifecycle callbacks that record the pause themselves, so only a log line is left here.
     */
    public static void deactivateApp(Activity activity) {
        EfunLogUtil.logD(TAG, "deactivateApp: the session pause is tracked by the sdk");
    }

    public static void trackingEvent(Activity activity, String eventName, Bundle bundle) {
        if (!initSdk(activity)) {
            return;
        }
        // A new logger is made for each event, bound to the calling activity.
        AppEventsLogger.newLogger(activity).logEvent(eventName, bundle);
    }

    public static void trackingEvent(Activity activity, String eventName, double valueToSum, Bundle bundle) {
        if (!initSdk(activity)) {
            return;
        }
        AppEventsLogger.newLogger(activity).logEvent(eventName, valueToSum, bundle);
    }

    // ------------------------------------------------ 登录 ------------------------------------------------

    public void fbLogin(Activity activity, EfunFbLoginCallBack callBack) {
        // Asks only for the basic profile; authorizeLogin adds user_friends.
        login(activity, Arrays.asList("public_profile"), callBack);
    }

    /**
     * 授权登录（好友权限），邀请功能使用
     */
    public void authorizeLogin(Activity activity, EfunFbLoginCallBack callBack) {
        login(activity, Arrays.asList("public_profile", "user_friends"), callBack);
    }

    private void login(Activity activity, List<String> permissions, final EfunFbLoginCallBack callBack) {
        if (!initSdk(activity)) {
            // Reported synchronously, before any Facebook screen opens.
            callBack.onError("facebook is not initialized");
            return;
        }
        // The callback is registered anew on each login, so only the latest caller is answered.
        LoginManager.getInstance().registerCallback(callbackManager, new FacebookCallback<LoginResult>() {
            @Override
            public void onSuccess(LoginResult loginResult) {
                AccessToken token = loginResult.getAccessToken();
                EfunLogUtil.logD(TAG, "fb login success: " + token.getUserId());
                // The caller gets the user id and token string, and the SDK keeps the token
                // current for requestBusinessId and fetchFriends.
                callBack.onSuccess(new User(token.getUserId(), token.getToken()));
            }

            @Override
            public void onCancel() {
                EfunLogUtil.logD(TAG, "fb login cancel");
                callBack.onCancel();
            }

            @Override
            public void onError(FacebookException error) {
                EfunLogUtil.logE(TAG, "fb login error: " + error.getMessage());
                callBack.onError(error.getMessage());
            }
        });
        // Starts the SDK's login screen, whose result only comes back through onActivityResult
        // into callbackManager.
        LoginManager.getInstance().logInWithReadPermissions(activity, permissions);
    }

    /**
     * Asks the Graph API for the user's token_for_business (saved in Efun.db under
     * FB_TOKEN_FOR_BUSINESS) and ids_for_business (the ids of this user in the business's apps,
     * answered comma-joined).
     */
    public void requestBusinessId(final Activity activity, final EfunFbBusinessIdCallBack callBack) {
        // Without initialisation or a logged-in token the request is never sent and onError runs
        // at once.
        AccessToken token = initSdk(activity) ? AccessToken.getCurrentAccessToken() : null;
        if (token == null) {
            EfunLogUtil.logE(TAG, "requestBusinessId: no facebook access token");
            callBack.onError();
            return;
        }
        Bundle parameters = new Bundle();
        parameters.putString("fields", "token_for_business,ids_for_business");
        new GraphRequest(token, "me", parameters, HttpMethod.GET, new GraphRequest.Callback() {
            @Override
            public void onCompleted(GraphResponse response) {
                JSONObject json = response.getJSONObject();
                if (response.getError() != null || json == null) {
                    EfunLogUtil.logE(TAG, "requestBusinessId error: " + response.getError());
                    callBack.onError();
                    return;
                }
                // Saved before the ids are parsed, so the token is stored even when
                // ids_for_business is missing.
                EfunDatabase.saveSimpleInfo(activity, "Efun.db", FB_TOKEN_FOR_BUSINESS, json.optString("token_for_business"));
                StringBuilder ids = new StringBuilder();
                JSONObject idsForBusiness = json.optJSONObject("ids_for_business");
                JSONArray data = idsForBusiness == null ? null : idsForBusiness.optJSONArray("data");
                // For example, data [{"id":"1"},{"id":"2"}] gives "1,2"; entries that are not
                // objects are skipped, and a missing list gives an empty string that is still
                // reported as success.
                for (int i = 0; data != null && i < data.length(); i++) {
                    JSONObject item = data.optJSONObject(i);
                    if (item != null) {
                        if (ids.length() > 0) {
                            ids.append(',');
                        }
                        ids.append(item.optString("id"));
                    }
                }
                callBack.onSuccess(ids.toString());
            }
        }).executeAsync();
    }

    public void fbLogout(Activity activity) {
        // Without a ready SDK nothing happens, and the caller is not told.
        if (initSdk(activity)) {
            LoginManager.getInstance().logOut();
        }
    }

    // ------------------------------------------------ 分享 ------------------------------------------------

    /**
     * Link share. The SDK's link content only carries the URL and a quote: the description (or the
     * caption when there is none) becomes the quote, and the picture URL cannot be sent.
     */
    public void fbShare(Activity activity, EfunFbShareCallBack callBack, String caption, String description,
                        String linkUrl, String pictureUrl) {
        if (!initSdk(activity)) {
            callBack.onError("facebook is not initialized");
            return;
        }
        // Without a link there is nothing for the link content to carry, so the caller gets
        // onError.
        if (TextUtils.isEmpty(linkUrl)) {
            callBack.onError("share link is empty");
            return;
        }
        // For example, an empty description with caption "C" gives the quote "C"; when both are
        // empty the quote is the caption as given.
        String quote = TextUtils.isEmpty(description) ? caption : description;
        ShareLinkContent content = new ShareLinkContent.Builder()
                .setContentUrl(Uri.parse(linkUrl))
                .setQuote(quote)
                .build();
        // Handed to FbShareActivity along with the callback; this proxy's callbackManager takes no
        // part.
        FbShareActivity.share(activity, content, callBack);
    }

    public void shareLocalPhotos(Activity activity, EfunFbShareCallBack callBack, Bitmap[] bitmaps) {
        if (!initSdk(activity)) {
            callBack.onError("facebook is not initialized");
            return;
        }
        SharePhotoContent.Builder builder = new SharePhotoContent.Builder();
        int count = 0;
        // A null array and null entries are skipped, so for example [b, null, c] shares two
        // photos.
        for (int i = 0; bitmaps != null && i < bitmaps.length; i++) {
            if (bitmaps[i] != null) {
                builder.addPhoto(new SharePhoto.Builder().setBitmap(bitmaps[i]).build());
                count++;
            }
        }
        // Empty or all-null input ends in onError, and no share screen opens.
        if (count == 0) {
            callBack.onError("no picture to share");
            return;
        }
        FbShareActivity.share(activity, builder.build(), callBack);
    }

    // ------------------------------------------------ 好友邀请 ------------------------------------------------

    /**
     * Sends a game request through the SDK's dialog: to the given recipients, or with the given
     * friends suggested, or to the friends that pass the filter (the SDK takes only one of the
     * three); with none of them the user picks the friends in the dialog.
     */
    public void gameRequest(Activity activity, String title, String message, List<String> recipients,
                            List<String> suggestions, GameRequestContent.Filters filters,
                            final EfunFbInviteCallBack callBack) {
        if (!initSdk(activity)) {
            callBack.onError("facebook is not initialized");
            return;
        }
        GameRequestContent.Builder builder = new GameRequestContent.Builder()
                .setTitle(title)
                .setMessage(message);
        // Only the first non-empty choice is used, in the order recipients, suggestions, filters;
        // when recipients and filters are both given, only the recipients are sent.
        if (recipients != null && !recipients.isEmpty()) {
            builder.setRecipients(recipients);
        } else if (suggestions != null && !suggestions.isEmpty()) {
            builder.setSuggestions(suggestions);
        } else if (filters != null) {
            builder.setFilters(filters);
        }
        // Each request builds a new dialog that registers its own callback on the shared manager.
        GameRequestDialog dialog = new GameRequestDialog(activity);
        dialog.registerCallback(callbackManager, new FacebookCallback<GameRequestDialog.Result>() {
            @Override
            public void onSuccess(GameRequestDialog.Result result) {
                callBack.onSuccess(result.getRequestId(), result.getRequestRecipients());
            }

            @Override
            public void onCancel() {
                callBack.onCancel();
            }

            @Override
            public void onError(FacebookException error) {
                callBack.onError(error.getMessage());
            }
        });
        dialog.show(builder.build());
    }

    /**
     * Reads a page of a friends edge (me/friends, me/invitable_friends). pageDirection null reads
     * the first page; NEXT/PREVIOUS turn the page of the last answer for that edge.
     */
    public void fetchFriends(Activity activity, final String graphPath, GraphResponse.PagingDirection pageDirection,
                             final EfunFbFriendsCallBack callBack) {
        // Same token check as requestBusinessId; the error text tells the caller to log in first.
        AccessToken token = initSdk(activity) ? AccessToken.getCurrentAccessToken() : null;
        if (token == null) {
            callBack.onError("no facebook access token, authorize first");
            return;
        }
        GraphRequest request;
        // A null direction always reads the first page, whatever was read before.
        if (pageDirection == null) {
            request = new GraphRequest(token, graphPath);
        } else {
            GraphResponse last = lastFriendsPages.get(graphPath);
            // With no earlier answer for this path, or no page in that direction, onError runs and
            // no request is made.
            request = last == null ? null : last.getRequestForPagedResults(pageDirection);
            if (request == null) {
                callBack.onError("no " + pageDirection + " page");
                return;
            }
        }
        request.setCallback(new GraphRequest.Callback() {
            @Override
            public void onCompleted(GraphResponse response) {
                JSONObject json = response.getJSONObject();
                if (response.getError() != null || json == null) {
                    callBack.onError(String.valueOf(response.getError()));
                    return;
                }
                // Only successful answers are stored, so after a failure the previous page stays
                // the base for turning.
                lastFriendsPages.put(graphPath, response);
                JSONArray data = json.optJSONArray("data");
                // The two flags tell the caller whether a PREVIOUS or NEXT call would find a page;
                // an answer without data gives the string "[]".
                callBack.onSuccess(data == null ? "[]" : data.toString(),
                        response.getRequestForPagedResults(GraphResponse.PagingDirection.PREVIOUS) != null,
                        response.getRequestForPagedResults(GraphResponse.PagingDirection.NEXT) != null);
            }
        });
        request.executeAsync();
    }

    // ------------------------------------------------ 生命周期 ------------------------------------------------

    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        // Login and game-request results reach their callbacks only through this call.
        callbackManager.onActivityResult(requestCode, resultCode, data);
    }

    public void onDestroy(Activity activity) {
        // Skipped when the SDK never became ready; otherwise it removes the login callback from
        // LoginManager.
        if (FacebookSdk.isInitialized()) {
            LoginManager.getInstance().unregisterCallback(callbackManager);
        }
    }

    // ------------------------------------------------ 回调与数据 ------------------------------------------------

    public static class User {
        /**
         * Facebook user id and access-token string, both taken from the login result.
         */
        private final String userId;
        private final String token;

        public User(String userId, String token) {
            this.userId = userId;
            this.token = token;
        }

        public String getUserId() {
            return userId;
        }

        public String getToken() {
            return token;
        }
    }

    public interface EfunFbLoginCallBack {
        void onSuccess(User user);

        void onError(String msg);

        void onCancel();
    }

    public interface EfunFbBusinessIdCallBack {
        /**
         * businessId is the comma-joined ids_for_business list and may be empty.
         */
        void onSuccess(String businessId);

        /**
         * Carries no reason; the cause is only logged.
         */
        void onError();
    }

    public interface EfunFbShareCallBack {
        void onSuccess();

        void onError(String msg);

        void onCancel();
    }

    public interface EfunFbInviteCallBack {
        /**
         * requestId and recipients are as given by the game-request dialog's result.
         */
        void onSuccess(String requestId, List<String> recipients);

        void onError(String msg);

        void onCancel();
    }

    public interface EfunFbFriendsCallBack {
        /**
         * @param friends JSON array of the page's friends as the Graph API answers them
         */
        void onSuccess(String friends, boolean hasPrevious, boolean hasNext);

        void onError(String msg);
    }
}
