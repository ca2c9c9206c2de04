/*
 * Sends every account operation of the login backend as a POST through EfunHttpRequest.Builder,
 * one static method per server path, covering password, alias and third-party login, registration,
 * binding and unbinding, verification codes, password changes, cancellation and age checks. Each
 * request gets the preferred domain from getLoginPreferredDomain, the spare domain from
 * getLoginSpareDomain and a path, plus an Accept-Language header, and nearly all add a timestamp
 * and the game code. Replies are parsed into entity types and pass through an anonymous callback
 * that forwards cancel, failure and success to the caller's callback whenever that callback is not
 * null. login, register and thirdLogin first collect their parameters in a map, record it with
 * LoginTrack, send it, and after execute() returns report device metadata through messageVerify.
 * The class keeps no fields, so every call reads its state afresh from the Context and the
 * configuration helpers.
 */
package com.talnora.service.login;

import android.content.Context;
import android.text.TextUtils;
import android.util.Base64;

import com.talnora.ads.bean.EfunEventEntity;
import com.talnora.ads.event.EfunEvent;
import com.talnora.core.callback.EfunHttpRequestCallback;
import com.talnora.core.http.EfunHttpRequest;
import com.talnora.core.res.EfunResConfiguration;
import com.talnora.core.tools.EfunLocalUtil;
import com.talnora.core.tools.EfunLogUtil;
import com.talnora.core.tools.EfunResourceUtil;
import com.talnora.core.tools.EfunStorageUtil;
import com.talnora.core.tools.EfunStringUtil;
import com.talnora.core.tools.GoogleAdUtil;
import com.talnora.core.tools.SignatureUtil;
import com.talnora.core.url.DomainBean;
import com.talnora.core.url.EfunDynamicDomain;
import com.talnora.platform.login.comm.utils.EfunLoginHelper;
import com.talnora.service.LoginUtils;
import com.talnora.service.login.entity.AgeLimitedBean;
import com.talnora.service.login.entity.AliasBean;
import com.talnora.service.login.entity.BindCountBean;
import com.talnora.service.login.entity.BindMessageBean;
import com.talnora.service.login.entity.BindMessageExBean;
import com.talnora.service.login.entity.CheckBindBean;
import com.talnora.service.login.entity.EfunBaseEntity;
import com.talnora.service.login.entity.EfunLoginBean;
import com.talnora.service.login.entity.MetadataBean;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.nio.charset.Charset;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * 登录服务
 * */
public class LoginService {

    /**
     * Logs in with an alias code and a third-party id and delivers an EfunLoginBean. Besides the
     * caller's values it sends the full device and app identity set: advertising id, eid, platform
     * code, package name, version code, signing MD5, device type, OS version, game version, the
     * VPN flag as "1" or "0", and the OS language and country. secondSign is enabled here, as in
     * login, register and thirdLogin and in no other request of this class; unlike those three,
     * this method neither records its parameters with LoginTrack nor calls messageVerify.
     */
    public static void aliasLogin(Context context, String aliasCode, String thirdId, String partner, String advertiser, final EfunHttpRequestCallback<EfunLoginBean> requestCallback) {
        // The progress text is resolved before the builder is created; getResourceByLanguage first
        // tries the language-prefixed resource and then the plain progress_msg, so a device
        // language with no translation still gets a message.
        String progressBarMessage = getResourceByLanguage(context, "progress_msg");
        // Every setter must run before build(), and execute() comes last; the builder is not kept
        // in a variable, so nothing can be added once the chain ends. The reply type is passed as
        // a TypeToken, which gives the parser the concrete EfunLoginBean type.
        new EfunHttpRequest.Builder()
                .url(getLoginPreferredDomain(context), getLoginSpareDomain(context), "user/aliasLogin.shtml")
                .header("Accept-Language", EfunResConfiguration.getNewSDKLanguage(context))
                .param("thirdId", thirdId)
                .param("aliasCode", aliasCode)
                .param("partner", partner)
                .param("advertiser", advertiser)
                .param("timestamp", System.currentTimeMillis() + "")
                .param("gameCode", EfunResConfiguration.getGameCode(context))
                .param("advertisingId", GoogleAdUtil.getAdvertisingId(context))
                .param("eid", EfunLocalUtil.getEfunUUid(context))
                .param("appPlatformCode", EfunResConfiguration.getAppPlatform(context))
                .param("packageName", context.getPackageName())
                .param("versionCode", EfunLoginHelper.getVersionCode(context))
                .param("pubSign", SignatureUtil.getCurrentSignMD5(context))
                .param("deviceType", LoginUtils.getDeviceType())
                .param("systemVersion", EfunLocalUtil.getOsVersion())
                .param("gameVersion", EfunLocalUtil.getVersionName(context))
                .param("isUseVpn", EfunLocalUtil.isUseVpn() ? "1" : "0")
                .param("systemLanguage", EfunLocalUtil.getOsLanguageAndRegion())
                .param("systemIsoCode", EfunLocalUtil.getOsCountry())
                .context(context)
                .requestType(EfunHttpRequest.RequestType.post)
                .digitalSignature(true)
                .progressBarMessage(progressBarMessage)
                .showProgressBar(true)
                .secondSign(true)
                .callbackByType(new TypeToken<EfunLoginBean>() {
                }.getType(), new EfunHttpRequestCallback<EfunLoginBean>() {
                    // The anonymous callback exists only to insert a null check in front of the
                    // caller's callback; it changes no value on the way through.
                    @Override
                    public void onCancelled() {
                        // Callers may pass null as requestCallback when they do not need the
                        // outcome; the request still runs and its result is simply dropped.
                        if (requestCallback != null) {
                            requestCallback.onCancelled();
                        }
                    }

                    @Override
                    public void onFailed(String msg) {
                        // The failure message is passed on unchanged, so its wording comes from
                        // EfunHttpRequest and not from this class.
                        if (requestCallback != null) {
                            requestCallback.onFailed(msg);
                        }
                    }

                    @Override
                    public void onSuccess(EfunLoginBean response) {
                        // The parsed bean is handed over as is; nothing here reads its status
                        // fields, so deciding whether the login succeeded on the server side is
                        // left to the caller.
                        if (requestCallback != null) {
                            requestCallback.onSuccess(response);
                        }
                    }
                }).build().execute();
    }

    /**
     * Requests an image verification code for the given purpose and delivers the raw bytes. It is
     * the only request in this class with digitalSignature(false), and besides the Accept-Language
     * header it sends only gameCode and verifyCodePurpose, with no timestamp and no device data.
     * Turning the bytes into something displayable is left to the caller.
     */
    public static void getCaptcha(Context context, String verifyCodePurpose, final EfunHttpRequestCallback<byte[]> requestCallback) {
        String progressBarMessage = getResourceByLanguage(context, "progress_msg");
        // The path is split over two lines but is one string literal, so the request goes to
        // verifyCode/imageVerifyCode/get.shtml on either domain.
        new EfunHttpRequest.Builder()
                .url(getLoginPreferredDomain(context), getLoginSpareDomain(context), "verifyCode/imageVerifyCode/get.shtml"
                        )
                .param("gameCode", EfunResConfiguration.getGameCode(context))
                .header("Accept-Language", EfunResConfiguration.getNewSDKLanguage(context))
                .param("verifyCodePurpose", verifyCodePurpose)
                .context(context)
                .requestType(EfunHttpRequest.RequestType.post)
                .digitalSignature(false)
                .progressBarMessage(progressBarMessage)
                .showProgressBar(true)
                .callbackByType(new TypeToken<byte[]>() {
                }.getType(), new EfunHttpRequestCallback<byte[]>() {
                    @Override
                    public void onCancelled() {
                        if (requestCallback != null) {
                            requestCallback.onCancelled();
                        }
                    }

                    @Override
                    public void onFailed(String msg) {
                        if (requestCallback != null) {
                            requestCallback.onFailed(msg);
                        }
                    }

                    @Override
                    public void onSuccess(byte[] response) {
                        if (requestCallback != null) {
                            requestCallback.onSuccess(response);
                        }
                    }
                }).build().execute();
    }

    /**
     * Fetches account details for a user id, proven by accessToken, and parses them as
     * EfunBaseEntity<BindMessageExBean>. The TypeToken keeps the BindMessageExBean type argument,
     * which a plain Class literal would lose to erasure; the unchecked warning from the generic
     * callback types is suppressed on the method.
     */
    @SuppressWarnings("unchecked")
    public static void getUserInfoByUserId(Context context, String userId, String accessToken, final EfunHttpRequestCallback<EfunBaseEntity<BindMessageExBean>> requestCallback) {
        String progressBarMessage = getResourceByLanguage(context, "progress_msg");
        new EfunHttpRequest.Builder()
                .url(getLoginPreferredDomain(context), getLoginSpareDomain(context), "user/userInfo.shtml")
                .header("Accept-Language", EfunResConfiguration.getNewSDKLanguage(context))
                .param("userId", userId)
                .param("accessToken", accessToken)
                .param("timestamp", System.currentTimeMillis() + "")
                .param("gameCode", EfunResConfiguration.getGameCode(context))
                .context(context)
                .requestType(EfunHttpRequest.RequestType.post)
                .digitalSignature(true)
                .progressBarMessage(progressBarMessage)
                .showProgressBar(true)
                .callbackByType(new TypeToken<EfunBaseEntity<BindMessageExBean>>() {
                }.getType(), new EfunHttpRequestCallback<EfunBaseEntity<BindMessageExBean>>() {
                    @Override
                    public void onCancelled() {
                        if (requestCallback != null) {
                            requestCallback.onCancelled();
                        }
                    }

                    @Override
                    public void onFailed(String msg) {
                        if (requestCallback != null) {
                            requestCallback.onFailed(msg);
                        }
                    }

                    @Override
                    public void onSuccess(EfunBaseEntity<BindMessageExBean> response) {
                        if (requestCallback != null) {
                            requestCallback.onSuccess(response);
                        }
                    }
                }).build().execute();
    }
    /**
     * Looks up an account by user name alone, with no access token, and parses the reply as
     * EfunBaseEntity<BindMessageBean>, a different payload type from the one getUserInfoByUserId
     * uses. As there, the TypeToken carries the generic argument to the parser.
     */
    @SuppressWarnings("unchecked")
    public static void getUserInfoByUsername(Context context, String userName, final EfunHttpRequestCallback<EfunBaseEntity<BindMessageBean>> requestCallback) {
        String progressBarMessage = getResourceByLanguage(context, "progress_msg");
        new EfunHttpRequest.Builder()
                .url(getLoginPreferredDomain(context), getLoginSpareDomain(context), "user/userInfo/getByUserName.shtml")
                .header("Accept-Language", EfunResConfiguration.getNewSDKLanguage(context))
                .param("userName", userName)
                .param("timestamp", System.currentTimeMillis() + "")
                .param("gameCode", EfunResConfiguration.getGameCode(context))
                .context(context)
                .requestType(EfunHttpRequest.RequestType.post)
                .digitalSignature(true)
                .progressBarMessage(progressBarMessage)
                .showProgressBar(true)
                .callbackByType(new TypeToken<EfunBaseEntity<BindMessageBean>>() {
                }.getType(), new EfunHttpRequestCallback<EfunBaseEntity<BindMessageBean>>() {
                    @Override
                    public void onCancelled() {
                        if (requestCallback != null) {
                            requestCallback.onCancelled();
                        }
                    }

                    @Override
                    public void onFailed(String msg) {
                        if (requestCallback != null) {
                            requestCallback.onFailed(msg);
                        }
                    }

                    @Override
                    public void onSuccess(EfunBaseEntity<BindMessageBean> response) {
                        if (requestCallback != null) {
                            requestCallback.onSuccess(response);
                        }
                    }
                }).build().execute();
    }

    /**
     * Asks the server to send an email verification code for userName to email. The reply is
     * parsed through callback with the raw EfunBaseEntity class, which is enough when no typed
     * payload is read; the generic methods of this class use callbackByType instead.
     */
    public static void authEmailVerifyCode(Context context,String email, String userName, final EfunHttpRequestCallback<EfunBaseEntity> requestCallback) {
        String progressBarMessage = getResourceByLanguage(context, "progress_msg");
        new EfunHttpRequest.Builder()
                .url(getLoginPreferredDomain(context), getLoginSpareDomain(context), "verifyCode/authEmail/get.shtml")
                .header("Accept-Language", EfunResConfiguration.getNewSDKLanguage(context))
                .param("email", email)
                .param("userName", userName)
                .param("timestamp", System.currentTimeMillis() + "")
                .param("gameCode", EfunResConfiguration.getGameCode(context))
                .context(context)
                .requestType(EfunHttpRequest.RequestType.post)
                .digitalSignature(true)
                .progressBarMessage(progressBarMessage)
                .showProgressBar(true)
                .callback(EfunBaseEntity.class, new EfunHttpRequestCallback<EfunBaseEntity>() {
                    // Cancellation is forwarded with no cleanup of its own; any progress bar shown
                    // for the request is the request layer's concern.
                    @Override
                    public void onCancelled() {
                        if (requestCallback != null) {
                            requestCallback.onCancelled();
                        }
                    }

                    @Override
                    public void onFailed(String msg) {
                        if (requestCallback != null) {
                            requestCallback.onFailed(msg);
                        }
                    }

                    @Override
                    public void onSuccess(EfunBaseEntity response) {
                        if (requestCallback != null) {
                            requestCallback.onSuccess(response);
                        }
                    }
                }).build().execute();
    }


    /**
     * Phone counterpart of authEmailVerifyCode: the same request shape and raw EfunBaseEntity
     * parsing, with phone in place of email and the verifyCode/authPhone path.
     */
    public static void authPhoneVerifyCode(Context context,String phone, String userName, final EfunHttpRequestCallback<EfunBaseEntity> requestCallback) {
        String progressBarMessage = getResourceByLanguage(context, "progress_msg");
        new EfunHttpRequest.Builder()
                .url(getLoginPreferredDomain(context), getLoginSpareDomain(context), "verifyCode/authPhone/get.shtml")
                .header("Accept-Language", EfunResConfiguration.getNewSDKLanguage(context))
                .param("phone", phone)
                .param("userName", userName)
                .param("timestamp", System.currentTimeMillis() + "")
                .param("gameCode", EfunResConfiguration.getGameCode(context))
                .context(context)
                .requestType(EfunHttpRequest.RequestType.post)
                .digitalSignature(true)
                .progressBarMessage(progressBarMessage)
                .showProgressBar(true)
                .callback(EfunBaseEntity.class, new EfunHttpRequestCallback<EfunBaseEntity>() {
                    @Override
                    public void onCancelled() {
                        if (requestCallback != null) {
                            requestCallback.onCancelled();
                        }
                    }

                    @Override
                    public void onFailed(String msg) {
                        if (requestCallback != null) {
                            requestCallback.onFailed(msg);
                        }
                    }

                    @Override
                    public void onSuccess(EfunBaseEntity response) {
                        if (requestCallback != null) {
                            requestCallback.onSuccess(response);
                        }
                    }
                }).build().execute();
    }

    /**
     * Binds a third-party identity, thirdId on the platform given as thridPlatf, to an account
     * named by userName and pwd, also passing userId, accessToken, email, phone and verifyCode as
     * given. gameChannelCode travels under the key advertiser. The device identity fields match
     * aliasLogin except that gameVersion, the VPN flag and the OS language and country are not
     * sent.
     */
    public static void bindAccount(Context context, String thirdId, String userId, String accessToken, String pwd, String userName, String thridPlatf, String partner, String gameChannelCode, String verifyCode, String email, String phone, final EfunHttpRequestCallback<EfunBaseEntity> requestCallback) {
        String progressBarMessage = getResourceByLanguage(context, "progress_msg");
        // pwd goes through EfunStringUtil.toMd5 inside the chain, so the plain password is not
        // placed in the request parameters.
        new EfunHttpRequest.Builder()
                .url(getLoginPreferredDomain(context), getLoginSpareDomain(context), "thirdPlate/thirdAccountBindEfun.shtml")
                .header("Accept-Language", EfunResConfiguration.getNewSDKLanguage(context))
                .param("thirdId", thirdId)
                .param("userId", userId)
                .param("accessToken", accessToken)
                .param("userPass", EfunStringUtil.toMd5(pwd, false))
                .param("userName", userName)
                .param("thirdPlatform", thridPlatf)
                .param("partner", partner)
                .param("advertiser", gameChannelCode)
                .param("verifyCode", verifyCode)
                .param("email", email)
                .param("phone", phone)
                .param("timestamp", System.currentTimeMillis() + "")
                .param("gameCode", EfunResConfiguration.getGameCode(context))
                .param("advertisingId", GoogleAdUtil.getAdvertisingId(context))
                .param("eid", EfunLocalUtil.getEfunUUid(context))
                .param("appPlatformCode", EfunResConfiguration.getAppPlatform(context))
                .param("packageName", context.getPackageName())
                .param("versionCode", EfunLoginHelper.getVersionCode(context))
                .param("pubSign", SignatureUtil.getCurrentSignMD5(context))
                .param("deviceType", LoginUtils.getDeviceType())
                .param("systemVersion", EfunLocalUtil.getOsVersion())
                .context(context)
                .requestType(EfunHttpRequest.RequestType.post)
                .digitalSignature(true)
                .progressBarMessage(progressBarMessage)
                .showProgressBar(true)
                .callback(EfunBaseEntity.class, new EfunHttpRequestCallback<EfunBaseEntity>() {
                    @Override
                    public void onCancelled() {
                        if (requestCallback != null) {
                            requestCallback.onCancelled();
                        }
                    }

                    @Override
                    public void onFailed(String msg) {
                        if (requestCallback != null) {
                            requestCallback.onFailed(msg);
                        }
                    }

                    @Override
                    public void onSuccess(EfunBaseEntity response) {
                        if (requestCallback != null) {
                            requestCallback.onSuccess(response);
                        }
                    }
                }).build().execute();

    }

    /**
     * Attaches email to the account checked by userName and password, together with a verification
     * code; authEmailVerifyCode is the request here that asks for an email code. The password is
     * passed through toMd5 before it is added, as in bindAccount.
     */
    public static void bindEmail(Context context, String userName, String password, String email, String verifyCode, final EfunHttpRequestCallback<EfunBaseEntity> requestCallback) {
        String progressBarMessage = getResourceByLanguage(context, "progress_msg");
        new EfunHttpRequest.Builder()
                .url(getLoginPreferredDomain(context), getLoginSpareDomain(context), "userAssist/bindEmail.shtml")
                .header("Accept-Language", EfunResConfiguration.getNewSDKLanguage(context))
                .param("userName", userName)
                .param("userPass", EfunStringUtil.toMd5(password, false))
                .param("email", email)
                .param("verifyCode", verifyCode)
                .param("timestamp", System.currentTimeMillis() + "")
                .param("gameCode", EfunResConfiguration.getGameCode(context))
                .context(context)
                .requestType(EfunHttpRequest.RequestType.post)
                .digitalSignature(true)
                .progressBarMessage(progressBarMessage)
                .showProgressBar(true)
                .callback(EfunBaseEntity.class, new EfunHttpRequestCallback<EfunBaseEntity>() {
                    @Override
                    public void onCancelled() {
                        if (requestCallback != null) {
                            requestCallback.onCancelled();
                        }
                    }

                    @Override
                    public void onFailed(String msg) {
                        if (requestCallback != null) {
                            requestCallback.onFailed(msg);
                        }
                    }

                    // The raw EfunBaseEntity reply is forwarded; whether the binding took effect
                    // can only be read from its fields by the caller.
                    @Override
                    public void onSuccess(EfunBaseEntity response) {
                        if (requestCallback != null) {
                            requestCallback.onSuccess(response);
                        }
                    }
                }).build().execute();

    }

    /**
     * Phone counterpart of bindEmail, posting userName, the hashed password, phone and verifyCode
     * to userAssist/bindPhone.shtml; authPhoneVerifyCode is the request here that asks for a phone
     * code.
     */
    public static void bindPhone(Context context, String userName, String password, String phone, String verifyCode, final EfunHttpRequestCallback<EfunBaseEntity> requestCallback) {
        String progressBarMessage = getResourceByLanguage(context, "progress_msg");
        new EfunHttpRequest.Builder()
                .url(getLoginPreferredDomain(context), getLoginSpareDomain(context), "userAssist/bindPhone.shtml")
                .header("Accept-Language", EfunResConfiguration.getNewSDKLanguage(context))
                .param("userName", userName)
                .param("userPass", EfunStringUtil.toMd5(password, false))
                .param("phone", phone)
                .param("verifyCode", verifyCode)
                .param("timestamp", System.currentTimeMillis() + "")
                .param("gameCode", EfunResConfiguration.getGameCode(context))
                .context(context)
                .requestType(EfunHttpRequest.RequestType.post)
                .digitalSignature(true)
                .progressBarMessage(progressBarMessage)
                .showProgressBar(true)
                .callback(EfunBaseEntity.class, new EfunHttpRequestCallback<EfunBaseEntity>() {
                    @Override
                    public void onCancelled() {
                        if (requestCallback != null) {
                            requestCallback.onCancelled();
                        }
                    }

                    @Override
                    public void onFailed(String msg) {
                        if (requestCallback != null) {
                            requestCallback.onFailed(msg);
                        }
                    }

                    @Override
                    public void onSuccess(EfunBaseEntity response) {
                        if (requestCallback != null) {
                            requestCallback.onSuccess(response);
                        }
                    }
                }).build().execute();

    }

    /**
     * Links another third-party account to a user proven by userId and accessToken rather than by
     * a password. The platforms argument is sent under the key thirdPlatform, and only the short
     * identity set is added: advertising id, eid, platform code and package name. checkBind and
     * unbindThirdPlatform send exactly the same fields, so one set of values serves check, bind
     * and unbind.
     */
    public static void bindThirdPlatform(Context context, String thirdId, String platforms, String userId, String accessToken, String partner, final EfunHttpRequestCallback<EfunBaseEntity> requestCallback) {
        String progressBarMessage = getResourceByLanguage(context, "progress_msg");
        new EfunHttpRequest.Builder()
                .url(getLoginPreferredDomain(context), getLoginSpareDomain(context), "thirdPlate/bindThirdAccount.shtml")
                .header("Accept-Language", EfunResConfiguration.getNewSDKLanguage(context))
                .param("thirdId", thirdId)
                .param("userId", userId)
                .param("accessToken", accessToken)
                .param("thirdPlatform", platforms)
                .param("partner", partner)
                .param("timestamp", System.currentTimeMillis() + "")
                .param("gameCode", EfunResConfiguration.getGameCode(context))
                .param("advertisingId", GoogleAdUtil.getAdvertisingId(context))
                .param("eid", EfunLocalUtil.getEfunUUid(context))
                .param("appPlatformCode", EfunResConfiguration.getAppPlatform(context))
                .param("packageName", context.getPackageName())
                .context(context)
                .requestType(EfunHttpRequest.RequestType.post)
                .digitalSignature(true)
                .progressBarMessage(progressBarMessage)
                .showProgressBar(true)
                .callback(EfunBaseEntity.class, new EfunHttpRequestCallback<EfunBaseEntity>() {
                    @Override
                    public void onCancelled() {
                        if (requestCallback != null) {
                            requestCallback.onCancelled();
                        }
                    }

                    @Override
                    public void onFailed(String msg) {
                        if (requestCallback != null) {
                            requestCallback.onFailed(msg);
                        }
                    }

                    @Override
                    public void onSuccess(EfunBaseEntity response) {
                        if (requestCallback != null) {
                            requestCallback.onSuccess(response);
                        }
                    }
                }).build().execute();

    }

    /**
     * Stores the user's age range under the key age. The int becomes text by string concatenation,
     * so 3 is sent as "3" and -1 as "-1"; no range check happens here, so any int value reaches
     * the server.
     */
    public static void bindUserAgeRange(Context context, String userId, int ageRange, String accessToken, final EfunHttpRequestCallback<EfunBaseEntity> requestCallback) {
        String progressBarMessage = getResourceByLanguage(context, "progress_msg");
        new EfunHttpRequest.Builder()
                .url(getLoginPreferredDomain(context), getLoginSpareDomain(context), "user/userAge/bindUserAgeRange.shtml")
                .header("Accept-Language", EfunResConfiguration.getNewSDKLanguage(context))
                .param("userId", userId)
                .param("age", ageRange + "")
                .param("accessToken", accessToken)
                .param("timestamp", System.currentTimeMillis() + "")
                .param("gameCode", EfunResConfiguration.getGameCode(context))
                .context(context)
                .requestType(EfunHttpRequest.RequestType.post)
                .digitalSignature(true)
                .progressBarMessage(progressBarMessage)
                .showProgressBar(true)
                .callback(EfunBaseEntity.class, new EfunHttpRequestCallback<EfunBaseEntity>() {
                    @Override
                    public void onCancelled() {
                        if (requestCallback != null) {
                            requestCallback.onCancelled();
                        }
                    }

                    @Override
                    public void onFailed(String msg) {
                        if (requestCallback != null) {
                            requestCallback.onFailed(msg);
                        }
                    }

                    @Override
                    public void onSuccess(EfunBaseEntity response) {
                        if (requestCallback != null) {
                            requestCallback.onSuccess(response);
                        }
                    }
                }).build().execute();

    }

    /**
     * Attaches extra profile data to an account checked by userName and a toMd5-hashed password.
     * data is serialized by Gson into a single JSON string parameter, so a map holding level=10 is
     * sent as {"level":10}, and a null map becomes the literal "{}", so the data parameter always
     * holds a JSON object. This is the only request in the class that sets neither
     * progressBarMessage nor showProgressBar.
     */
    public static void bindUserInfo(Context context, String userName, String userPass, HashMap<String, Object> data, final EfunHttpRequestCallback<EfunBaseEntity> requestCallback) {
        new EfunHttpRequest.Builder()
                .url(getLoginPreferredDomain(context), getLoginSpareDomain(context), "userAssist/bindUserInfoByUserNameAndPassword.shtml")
                .header("Accept-Language", EfunResConfiguration.getNewSDKLanguage(context))
                .param("userName", userName)
                .param("userPass", EfunStringUtil.toMd5(userPass, false))
                .param("data", data == null ? "{}" : new Gson().toJson(data))
                .param("timestamp", System.currentTimeMillis() + "")
                .param("gameCode", EfunResConfiguration.getGameCode(context))
                .context(context)
                .requestType(EfunHttpRequest.RequestType.post)
                .digitalSignature(true)
                .callback(EfunBaseEntity.class, new EfunHttpRequestCallback<EfunBaseEntity>() {
                    @Override
                    public void onCancelled() {
                        if (requestCallback != null) {
                            requestCallback.onCancelled();
                        }
                    }

                    @Override
                    public void onFailed(String msg) {
                        if (requestCallback != null) {
                            requestCallback.onFailed(msg);
                        }
                    }

                    @Override
                    public void onSuccess(EfunBaseEntity response) {
                        if (requestCallback != null) {
                            requestCallback.onSuccess(response);
                        }
                    }
                }).build().execute();

    }

    /**
     * Reverses a pending account cancellation. undoCancelToken is the only account-specific value
     * sent; there is no userId, accessToken or password, so the token alone has to be enough for
     * the server.
     */
    public static void cancelLogoutUser(Context context, String undoCancelToken, final EfunHttpRequestCallback<EfunBaseEntity> requestCallback) {
        String progressBarMessage = getResourceByLanguage(context, "progress_msg");
        new EfunHttpRequest.Builder()
                .url(getLoginPreferredDomain(context), getLoginSpareDomain(context), "user/undoCancel.shtml")
                .header("Accept-Language", EfunResConfiguration.getNewSDKLanguage(context))
                .param("undoCancelToken", undoCancelToken)
                .param("timestamp", System.currentTimeMillis() + "")
                .param("gameCode", EfunResConfiguration.getGameCode(context))
                .context(context)
                .requestType(EfunHttpRequest.RequestType.post)
                .digitalSignature(true)
                .progressBarMessage(progressBarMessage)
                .showProgressBar(true)
                .callback(EfunBaseEntity.class, new EfunHttpRequestCallback<EfunBaseEntity>() {
                    @Override
                    public void onCancelled() {
                        if (requestCallback != null) {
                            requestCallback.onCancelled();
                        }
                    }

                    @Override
                    public void onFailed(String msg) {
                        if (requestCallback != null) {
                            requestCallback.onFailed(msg);
                        }
                    }

                    @Override
                    public void onSuccess(EfunBaseEntity response) {
                        if (requestCallback != null) {
                            requestCallback.onSuccess(response);
                        }
                    }
                }).build().execute();

    }

    /**
     * Changes a password when the old one is known. Both userPass and newUserPass pass through
     * toMd5 before they are added, so neither plain value enters the request.
     */
    public static void changePassword(Context context, String userName, String userPass, String newUserPass, final EfunHttpRequestCallback<EfunBaseEntity> requestCallback) {
        String progressBarMessage = getResourceByLanguage(context, "progress_msg");
        new EfunHttpRequest.Builder()
                .url(getLoginPreferredDomain(context), getLoginSpareDomain(context), "user/password/change.shtml")
                .header("Accept-Language", EfunResConfiguration.getNewSDKLanguage(context))
                .param("userName", userName)
                .param("userPass", EfunStringUtil.toMd5(userPass, false))
                .param("newUserPass", EfunStringUtil.toMd5(newUserPass, false))
                .param("timestamp", System.currentTimeMillis() + "")
                .param("gameCode", EfunResConfiguration.getGameCode(context))
                .context(context)
                .requestType(EfunHttpRequest.RequestType.post)
                .digitalSignature(true)
                .progressBarMessage(progressBarMessage)
                .showProgressBar(true)
                .callback(EfunBaseEntity.class, new EfunHttpRequestCallback<EfunBaseEntity>() {
                    @Override
                    public void onCancelled() {
                        if (requestCallback != null) {
                            requestCallback.onCancelled();
                        }
                    }

                    @Override
                    public void onFailed(String msg) {
                        if (requestCallback != null) {
                            requestCallback.onFailed(msg);
                        }
                    }

                    @Override
                    public void onSuccess(EfunBaseEntity response) {
                        if (requestCallback != null) {
                            requestCallback.onSuccess(response);
                        }
                    }
                }).build().execute();

    }

    /**
     * Sets a new password for the account given as account, which is sent under the key userName,
     * using verifyCode as proof in place of the old password. updatePasswordVerifyCode is the
     * request here that asks for a code on the password-change path.
     */
    public static void changePasswordByCaptcha(Context context, String account, String newUserPass, String verifyCode, final EfunHttpRequestCallback<EfunBaseEntity> requestCallback) {
        String progressBarMessage = getResourceByLanguage(context, "progress_msg");
        new EfunHttpRequest.Builder()
                .url(getLoginPreferredDomain(context), getLoginSpareDomain(context), "user/password/changeByVerifyCode.shtml")
                .header("Accept-Language", EfunResConfiguration.getNewSDKLanguage(context))
                .param("userName", account)
                .param("newUserPass", newUserPass)
                .param("verifyCode", verifyCode)
                .param("timestamp", System.currentTimeMillis() + "")
                .param("gameCode", EfunResConfiguration.getGameCode(context))
                .context(context)
                .requestType(EfunHttpRequest.RequestType.post)
                .digitalSignature(true)
                .progressBarMessage(progressBarMessage)
                .showProgressBar(true)
                .callback(EfunBaseEntity.class, new EfunHttpRequestCallback<EfunBaseEntity>() {
                    @Override
                    public void onCancelled() {
                        if (requestCallback != null) {
                            requestCallback.onCancelled();
                        }
                    }

                    @Override
                    public void onFailed(String msg) {
                        if (requestCallback != null) {
                            requestCallback.onFailed(msg);
                        }
                    }

                    @Override
                    public void onSuccess(EfunBaseEntity response) {
                        if (requestCallback != null) {
                            requestCallback.onSuccess(response);
                        }
                    }
                }).build().execute();
    }

    /**
     * Asks whether a third-party identity is already bound and delivers
     * EfunBaseEntity<CheckBindBean>. It sends the same fields as bindThirdPlatform, so a caller
     * can check first and then bind with the same values.
     */
    public static void checkBind(Context context, String thirdId, String thirdPlatform, String userId, String accessToken, String partner, final EfunHttpRequestCallback<EfunBaseEntity<CheckBindBean>> requestCallback) {
        String progressBarMessage = getResourceByLanguage(context, "progress_msg");
        new EfunHttpRequest.Builder()
                .url(getLoginPreferredDomain(context), getLoginSpareDomain(context), "thirdPlate/thirdHasBindEfun.shtml")
                .header("Accept-Language", EfunResConfiguration.getNewSDKLanguage(context))
                .param("userId", userId)
                .param("accessToken", accessToken)
                .param("thirdId", thirdId)
                .param("thirdPlatform", thirdPlatform)
                .param("partner", partner)
                .param("timestamp", System.currentTimeMillis() + "")
                .param("gameCode", EfunResConfiguration.getGameCode(context))
                .param("advertisingId", GoogleAdUtil.getAdvertisingId(context))
                .param("eid", EfunLocalUtil.getEfunUUid(context))
                .param("appPlatformCode", EfunResConfiguration.getAppPlatform(context))
                .param("packageName", context.getPackageName())
                .context(context)
                .requestType(EfunHttpRequest.RequestType.post)
                .digitalSignature(true)
                .progressBarMessage(progressBarMessage)
                .showProgressBar(true)
                .callbackByType(new TypeToken<EfunBaseEntity<CheckBindBean>>() {
                }.getType(), new EfunHttpRequestCallback<EfunBaseEntity<CheckBindBean>>() {
                    @Override
                    public void onCancelled() {
                        if (requestCallback != null) {
                            requestCallback.onCancelled();
                        }
                    }

                    @Override
                    public void onFailed(String msg) {
                        if (requestCallback != null) {
                            requestCallback.onFailed(msg);
                        }
                    }

                    @Override
                    public void onSuccess(EfunBaseEntity<CheckBindBean> response) {
                        if (requestCallback != null) {
                            requestCallback.onSuccess(response);
                        }
                    }
                }).build().execute();

    }

    /**
     * Queries binding counts for a phone and an email and delivers EfunBaseEntity<BindCountBean>.
     * Only phone and email are sent: it is the only request in this class with no gameCode
     * parameter, and it also has no timestamp.
     */
    public static void checkBindCount(Context context, String phone, String email, final EfunHttpRequestCallback<EfunBaseEntity<BindCountBean>> requestCallback) {
        String progressBarMessage = getResourceByLanguage(context, "progress_msg");
        new EfunHttpRequest.Builder()
                .url(getLoginPreferredDomain(context), getLoginSpareDomain(context), "userAssist/bindCount.shtml")
                .header("Accept-Language", EfunResConfiguration.getNewSDKLanguage(context))
                .param("phone", phone)
                .param("email", email)
                .context(context)
                .requestType(EfunHttpRequest.RequestType.post)
                .digitalSignature(true)
                .progressBarMessage(progressBarMessage)
                .showProgressBar(true)
                .callbackByType(new TypeToken<EfunBaseEntity<BindCountBean>>() {
                }.getType(), new EfunHttpRequestCallback<EfunBaseEntity<BindCountBean>>() {
                    @Override
                    public void onCancelled() {
                        if (requestCallback != null) {
                            requestCallback.onCancelled();
                        }
                    }

                    @Override
                    public void onFailed(String msg) {
                        if (requestCallback != null) {
                            requestCallback.onFailed(msg);
                        }
                    }

                    @Override
                    public void onSuccess(EfunBaseEntity<BindCountBean> response) {
                        if (requestCallback != null) {
                            requestCallback.onSuccess(response);
                        }
                    }
                }).build().execute();

    }

    /**
     * Checks a candidate user name; the answer lies only in the fields of the returned
     * EfunBaseEntity, which this method does not read.
     */
    public static void checkUserName(Context context, String account, final EfunHttpRequestCallback<EfunBaseEntity> requestCallback) {
        String progressBarMessage = getResourceByLanguage(context, "progress_msg");
        new EfunHttpRequest.Builder()
                .url(getLoginPreferredDomain(context), getLoginSpareDomain(context), "user/checkUserName.shtml")
                .header("Accept-Language", EfunResConfiguration.getNewSDKLanguage(context))
                .param("userName", account)
                .param("timestamp", System.currentTimeMillis() + "")
                .param("gameCode", EfunResConfiguration.getGameCode(context))
                .context(context)
                .requestType(EfunHttpRequest.RequestType.post)
                .digitalSignature(true)
                .progressBarMessage(progressBarMessage)
                .showProgressBar(true)
                .callback(EfunBaseEntity.class, new EfunHttpRequestCallback<EfunBaseEntity>() {
                    @Override
                    public void onCancelled() {
                        if (requestCallback != null) {
                            requestCallback.onCancelled();
                        }
                    }

                    @Override
                    public void onFailed(String msg) {
                        if (requestCallback != null) {
                            requestCallback.onFailed(msg);
                        }
                    }

                    @Override
                    public void onSuccess(EfunBaseEntity response) {
                        if (requestCallback != null) {
                            requestCallback.onSuccess(response);
                        }
                    }
                }).build().execute();

    }

    /**
     * Submits a verification code for userId. confirmUserVerifyCode is the request here that asks
     * the server for a code on the confirmUser path.
     */
    public static void confirmByVerifyCode(Context context, String userId, String verifyCode, final EfunHttpRequestCallback<EfunBaseEntity> requestCallback) {
        String progressBarMessage = getResourceByLanguage(context, "progress_msg");
        new EfunHttpRequest.Builder()
                .url(getLoginPreferredDomain(context), getLoginSpareDomain(context), "user/confirmByVerifyCode.shtml")
                .header("Accept-Language", EfunResConfiguration.getNewSDKLanguage(context))
                .param("userId", userId)
                .param("verifyCode", verifyCode)
                .param("timestamp", System.currentTimeMillis() + "")
                .param("gameCode", EfunResConfiguration.getGameCode(context))
                .context(context)
                .requestType(EfunHttpRequest.RequestType.post)
                .digitalSignature(true)
                .progressBarMessage(progressBarMessage)
                .showProgressBar(true)
                .callback(EfunBaseEntity.class, new EfunHttpRequestCallback<EfunBaseEntity>() {
                    @Override
                    public void onCancelled() {
                        if (requestCallback != null) {
                            requestCallback.onCancelled();
                        }
                    }

                    @Override
                    public void onFailed(String msg) {
                        if (requestCallback != null) {
                            requestCallback.onFailed(msg);
                        }
                    }

                    @Override
                    public void onSuccess(EfunBaseEntity response) {
                        if (requestCallback != null) {
                            requestCallback.onSuccess(response);
                        }
                    }
                }).build().execute();

    }

    /**
     * Requests a confirmation code for userId. The account argument is sent under the key sendWay,
     * not userName, so the server receives it as the sending target.
     */
    public static void confirmUserVerifyCode(Context context, String account, String userId, final EfunHttpRequestCallback<EfunBaseEntity> requestCallback) {
        String progressBarMessage = getResourceByLanguage(context, "progress_msg");
        new EfunHttpRequest.Builder()
                .url(getLoginPreferredDomain(context), getLoginSpareDomain(context), "verifyCode/confirmUser/get.shtml")
                .header("Accept-Language", EfunResConfiguration.getNewSDKLanguage(context))
                .param("sendWay", account)
                .param("userId", userId)
                .param("timestamp", System.currentTimeMillis() + "")
                .param("gameCode", EfunResConfiguration.getGameCode(context))
                .context(context)
                .requestType(EfunHttpRequest.RequestType.post)
                .digitalSignature(true)
                .progressBarMessage(progressBarMessage)
                .showProgressBar(true)
                .callback(EfunBaseEntity.class, new EfunHttpRequestCallback<EfunBaseEntity>() {
                    @Override
                    public void onCancelled() {
                        if (requestCallback != null) {
                            requestCallback.onCancelled();
                        }
                    }

                    @Override
                    public void onFailed(String msg) {
                        if (requestCallback != null) {
                            requestCallback.onFailed(msg);
                        }
                    }

                    @Override
                    public void onSuccess(EfunBaseEntity response) {
                        if (requestCallback != null) {
                            requestCallback.onSuccess(response);
                        }
                    }
                }).build().execute();

    }

    /**
     * Creates an alias for a logged-in user, proven by userId and accessToken, and delivers
     * EfunBaseEntity<AliasBean>; aliasLogin is the method here that logs in with an alias code.
     * The identity fields match aliasLogin except that the VPN flag and the OS language and
     * country are not sent, and secondSign is not set.
     */
    public static void createAlias(Context context, String userId, String accessToken, String partner, String advertiser, final EfunHttpRequestCallback<EfunBaseEntity<AliasBean>> requestCallback) {
        String progressBarMessage = getResourceByLanguage(context, "progress_msg");
        new EfunHttpRequest.Builder()
                .url(getLoginPreferredDomain(context), getLoginSpareDomain(context), "user/createAlias.shtml")
                .header("Accept-Language", EfunResConfiguration.getNewSDKLanguage(context))
                .param("userId", userId)
                .param("accessToken", accessToken)
                .param("partner", partner)
                .param("advertiser", advertiser)
                .param("timestamp", System.currentTimeMillis() + "")
                .param("gameCode", EfunResConfiguration.getGameCode(context))
                .param("advertisingId", GoogleAdUtil.getAdvertisingId(context))
                .param("eid", EfunLocalUtil.getEfunUUid(context))
                .param("appPlatformCode", EfunResConfiguration.getAppPlatform(context))
                .param("packageName", context.getPackageName())
                .param("versionCode", EfunLoginHelper.getVersionCode(context))
                .param("pubSign", SignatureUtil.getCurrentSignMD5(context))
                .param("deviceType", LoginUtils.getDeviceType())
                .param("systemVersion", EfunLocalUtil.getOsVersion())
                .param("gameVersion", EfunLocalUtil.getVersionName(context))
                .context(context)
                .requestType(EfunHttpRequest.RequestType.post)
                .digitalSignature(true)
                .progressBarMessage(progressBarMessage)
                .showProgressBar(true)
                .callbackByType(new TypeToken<EfunBaseEntity<AliasBean>>() {
                }.getType(), new EfunHttpRequestCallback<EfunBaseEntity<AliasBean>>() {
                    @Override
                    public void onCancelled() {
                        if (requestCallback != null) {
                            requestCallback.onCancelled();
                        }
                    }

                    @Override
                    public void onFailed(String msg) {
                        if (requestCallback != null) {
                            requestCallback.onFailed(msg);
                        }
                    }

                    @Override
                    public void onSuccess(EfunBaseEntity<AliasBean> response) {
                        if (requestCallback != null) {
                            requestCallback.onSuccess(response);
                        }
                    }
                }).build().execute();

    }

    /**
     * Deletes the user given by userId, authorised by accessToken. Its parameters are the same as
     * logoutUser's; only the path, user/deleteUser.shtml, differs.
     */
    public static void deleteUser(Context context,String userId,String accessToken, final EfunHttpRequestCallback<EfunBaseEntity> requestCallback) {
        String progressBarMessage = getResourceByLanguage(context, "progress_msg");
        new EfunHttpRequest.Builder()
                .url(getLoginPreferredDomain(context), getLoginSpareDomain(context), "user/deleteUser.shtml")
                .header("Accept-Language", EfunResConfiguration.getNewSDKLanguage(context))
                .param("userId", userId)
                .param("accessToken", accessToken)
                .param("timestamp", System.currentTimeMillis() + "")
                .param("gameCode", EfunResConfiguration.getGameCode(context))
                .context(context)
                .requestType(EfunHttpRequest.RequestType.post)
                .digitalSignature(true)
                .progressBarMessage(progressBarMessage)
                .showProgressBar(true)
                .callback(EfunBaseEntity.class, new EfunHttpRequestCallback<EfunBaseEntity>() {
                    @Override
                    public void onCancelled() {
                        if (requestCallback != null) {
                            requestCallback.onCancelled();
                        }
                    }

                    @Override
                    public void onFailed(String msg) {
                        if (requestCallback != null) {
                            requestCallback.onFailed(msg);
                        }
                    }

                    @Override
                    public void onSuccess(EfunBaseEntity response) {
                        if (requestCallback != null) {
                            requestCallback.onSuccess(response);
                        }
                    }
                }).build().execute();

    }

    /**
     * Fetches the user's age range and monthly spending in relation to productId, parsed as
     * EfunBaseEntity<AgeLimitedBean>. It shares the user/userAge path prefix with
     * bindUserAgeRange, which sets the age value.
     */
    public static void getAgeRangeAndMonthlyConsumption(Context context, String userId, String accessToken, String productId, final EfunHttpRequestCallback<EfunBaseEntity<AgeLimitedBean>> requestCallback) {
        String progressBarMessage = getResourceByLanguage(context, "progress_msg");
        new EfunHttpRequest.Builder()
                .url(getLoginPreferredDomain(context), getLoginSpareDomain(context), "user/userAge/getAgeRangeAndMonthlyConsumption.shtml")
                .header("Accept-Language", EfunResConfiguration.getNewSDKLanguage(context))
                .param("userId", userId)
                .param("productId", productId)
                .param("accessToken", accessToken)
                .param("timestamp", System.currentTimeMillis() + "")
                .param("gameCode", EfunResConfiguration.getGameCode(context))
                .context(context)
                .requestType(EfunHttpRequest.RequestType.post)
                .digitalSignature(true)
                .progressBarMessage(progressBarMessage)
                .showProgressBar(true)
                .callbackByType(new TypeToken<EfunBaseEntity<AgeLimitedBean>>() {
                }.getType(), new EfunHttpRequestCallback<EfunBaseEntity<AgeLimitedBean>>() {
                    @Override
                    public void onCancelled() {
                        if (requestCallback != null) {
                            requestCallback.onCancelled();
                        }
                    }

                    @Override
                    public void onFailed(String msg) {
                        if (requestCallback != null) {
                            requestCallback.onFailed(msg);
                        }
                    }

                    @Override
                    public void onSuccess(EfunBaseEntity<AgeLimitedBean> response) {
                        if (requestCallback != null) {
                            requestCallback.onSuccess(response);
                        }
                    }
                }).build().execute();

    }

    /**
     * Mirror of bindThirdPlatform: the same parameter set, with the thirdPlat argument under
     * thirdPlatform, posted to the unBindThirdAccount path.
     */
    public static void unbindThirdPlatform(Context context,String thirdId,String thirdPlat,String userId,String accessToken,String partner,final EfunHttpRequestCallback<EfunBaseEntity> requestCallback) {
        String progressBarMessage = getResourceByLanguage(context, "progress_msg");
        new EfunHttpRequest.Builder()
                .url(getLoginPreferredDomain(context), getLoginSpareDomain(context), "thirdPlate/unBindThirdAccount.shtml")
                .header("Accept-Language", EfunResConfiguration.getNewSDKLanguage(context))
                .param("thirdId", thirdId)
                .param("userId", userId)
                .param("accessToken", accessToken)
                .param("thirdPlatform", thirdPlat)
                .param("partner", partner)
                .param("timestamp", System.currentTimeMillis() + "")
                .param("gameCode", EfunResConfiguration.getGameCode(context))
                .param("advertisingId", GoogleAdUtil.getAdvertisingId(context))
                .param("eid", EfunLocalUtil.getEfunUUid(context))
                .param("appPlatformCode", EfunResConfiguration.getAppPlatform(context))
                .param("packageName", context.getPackageName())
                .context(context)
                .requestType(EfunHttpRequest.RequestType.post)
                .digitalSignature(true)
                .progressBarMessage(progressBarMessage)
                .showProgressBar(true)
                .callback(EfunBaseEntity.class, new EfunHttpRequestCallback<EfunBaseEntity>() {
                    @Override
                    public void onCancelled() {
                        if (requestCallback != null) {
                            requestCallback.onCancelled();
                        }
                    }

                    @Override
                    public void onFailed(String msg) {
                        if (requestCallback != null) {
                            requestCallback.onFailed(msg);
                        }
                    }

                    @Override
                    public void onSuccess(EfunBaseEntity response) {
                        if (requestCallback != null) {
                            requestCallback.onSuccess(response);
                        }
                    }
                }).build().execute();

    }

    /**
     * Password login delivering an EfunLoginBean. Unlike the builder-only methods it first
     * collects every parameter in one map, so exactly the same values can be recorded with
     * LoginTrack and then sent. Once execute() returns it measures the elapsed time and passes it
     * to messageVerify.
     */
    public static void login(Context context, String userName, String password, String picVCode, String accessToken, String gameChannelCode, String partner, final EfunHttpRequestCallback<EfunLoginBean> requestCallback) {
        // startTime is taken before any parameter work, so the interval includes building the map,
        // the LoginTrack call and dispatching the request.
        long startTime = System.currentTimeMillis();
        String progressBarMessage = getResourceByLanguage(context, "progress_msg");
        // A HashMap keeps no key order, so the order of fields in the tracked JSON can vary
        // between runs; nothing in this method relies on that order.
        Map<String, String> params = new HashMap<>();
        params.put("userName", userName);
        // The password is hashed before it enters the map, so the plain value reaches neither the
        // request nor the LoginTrack record.
        params.put("userPass", EfunStringUtil.toMd5(password, false));
        params.put("partner", partner);
        params.put("advertiser", gameChannelCode);
        // This is a second currentTimeMillis reading, taken after startTime, so the two values can
        // differ by a few milliseconds; only this one is sent.
        params.put("timestamp", System.currentTimeMillis() + "");
        params.put("gameCode", EfunResConfiguration.getGameCode(context));
        params.put("advertisingId", GoogleAdUtil.getAdvertisingId(context));
        params.put("eid", EfunLocalUtil.getEfunUUid(context));
        params.put("appPlatformCode", EfunResConfiguration.getAppPlatform(context));
        params.put("packageName", context.getPackageName());
        params.put("versionCode", EfunLoginHelper.getVersionCode(context));
        params.put("pubSign", SignatureUtil.getCurrentSignMD5(context));
        params.put("deviceType", LoginUtils.getDeviceType());
        params.put("systemVersion", EfunLocalUtil.getOsVersion());
        // takeReferrer is given an empty string as its second argument, and whatever it returns is
        // sent under referrer.
        params.put("referrer", LoginUtils.takeReferrer(context, ""));
        // HashMap accepts null values, so picVCode and accessToken are put even when they are
        // null, and the keys then exist with no value.
        params.put("picVCode", picVCode);
        params.put("accessToken", accessToken);
        // The VPN check is reduced to "1" or "0" because every map value is a String.
        params.put("isUseVpn", EfunLocalUtil.isUseVpn() ? "1" : "0");
        params.put("systemLanguage", EfunLocalUtil.getOsLanguageAndRegion());
        params.put("systemIsoCode", EfunLocalUtil.getOsCountry());
        // The tracking step has its own try, so any exception from building the JSON, encoding it
        // or LoginTrack.update is printed and swallowed, and the login request below is still
        // sent.
        try {
            JSONObject jsonObject = new JSONObject(params);
            // The map becomes JSON text, then UTF-8 bytes, then Base64 with Base64.DEFAULT, which
            // breaks the output into lines; the result is stored under the key http-login.
            LoginTrack.update("http-login", Base64.encodeToString(jsonObject.toString().getBytes(Charset.forName("UTF-8")), Base64.DEFAULT));
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The same params map is passed to the builder, so the recorded values and the sent values
        // are the same. callback with EfunLoginBean.class is enough here because EfunLoginBean has
        // no type parameter.
        new EfunHttpRequest.Builder()
                .url(getLoginPreferredDomain(context), getLoginSpareDomain(context), "user/login.shtml")
                .header("Accept-Language", EfunResConfiguration.getNewSDKLanguage(context))
                .params(params)
                .context(context)
                .requestType(EfunHttpRequest.RequestType.post)
                .digitalSignature(true)
                .progressBarMessage(progressBarMessage)
                .showProgressBar(true)
                .secondSign(true)
                .callback(EfunLoginBean.class, new EfunHttpRequestCallback<EfunLoginBean>() {
                    @Override
                    public void onCancelled() {
                        if (requestCallback != null) {
                            requestCallback.onCancelled();
                        }
                    }

                    @Override
                    public void onFailed(String msg) {
                        if (requestCallback != null) {
                            requestCallback.onFailed(msg);
                        }
                    }

                    @Override
                    public void onSuccess(EfunLoginBean response) {
                        if (requestCallback != null) {
                            requestCallback.onSuccess(response);
                        }
                    }
                }).build().execute();
        // interval is measured when execute() returns, not when a callback fires; if execute()
        // only hands the work off, the figure covers just the local preparation.
        long interval = System.currentTimeMillis() - startTime;
        // messageVerify is called directly on the calling thread for every attempt, whatever the
        // response turns out to be, including attempts that are later reported as failed or
        // cancelled.
        messageVerify(context, interval);

    }

    /**
     * Posts userId and accessToken to user/cancel.shtml. cancelLogoutUser is the method here that
     * posts to the matching undoCancel path.
     */
    public static void logoutUser(Context context, String userId, String accessToken, final EfunHttpRequestCallback<EfunBaseEntity> requestCallback) {
        String progressBarMessage = getResourceByLanguage(context, "progress_msg");
        new EfunHttpRequest.Builder()
                .url(getLoginPreferredDomain(context), getLoginSpareDomain(context), "user/cancel.shtml")
                .header("Accept-Language", EfunResConfiguration.getNewSDKLanguage(context))
                .param("userId", userId)
                .param("accessToken", accessToken)
                .param("timestamp", System.currentTimeMillis() + "")
                .param("gameCode", EfunResConfiguration.getGameCode(context))
                .context(context)
                .requestType(EfunHttpRequest.RequestType.post)
                .digitalSignature(true)
                .progressBarMessage(progressBarMessage)
                .showProgressBar(true)
                .callback(EfunBaseEntity.class, new EfunHttpRequestCallback<EfunBaseEntity>() {
                    @Override
                    public void onCancelled() {
                        if (requestCallback != null) {
                            requestCallback.onCancelled();
                        }
                    }

                    @Override
                    public void onFailed(String msg) {
                        if (requestCallback != null) {
                            requestCallback.onFailed(msg);
                        }
                    }

                    @Override
                    public void onSuccess(EfunBaseEntity response) {
                        if (requestCallback != null) {
                            requestCallback.onSuccess(response);
                        }
                    }
                }).build().execute();

    }

    /**
     * Gathers a MetadataBean snapshot of the device and the app and sends it as an event named
     * userPortrait through EfunEvent.logEvent. cost is the elapsed time in milliseconds measured
     * by login, register or thirdLogin, the only callers here. The four empty strings passed to
     * EfunEventEntity leave its other fields blank; all content travels in the bean.
     */
    private static void messageVerify(Context context, long cost) {
        MetadataBean meta = new MetadataBean();
        // The root status, battery level and CPU count describe the device's state at the moment
        // of the login attempt, not at app start.
        meta.setRoot(EfunLocalUtil.isRooted(context));
        meta.setAdvertisingId(GoogleAdUtil.getAdvertisingId(context));
        meta.setBatteryLevel(EfunLocalUtil.getBatteryLevel(context));
        meta.setCpuCount(EfunLocalUtil.getAvailableProcessors());
        meta.setDeviceBoard(EfunLocalUtil.getBoard());
        meta.setDeviceBrand(EfunLocalUtil.getBrand());
        meta.setDeviceManufacturer(EfunLocalUtil.getManufacturer());
        meta.setDeviceName(EfunLocalUtil.getDevice());
        meta.setDeviceProduct(EfunLocalUtil.getProduct());
        // eid and advertisingId come from the same helpers the request parameters use, so the
        // event can be matched with the request that preceded it.
        meta.setEid(EfunLocalUtil.getEfunUUid(context));
        meta.setDeviceType(LoginUtils.getDeviceType());
        meta.setGameVersion(EfunLocalUtil.getVersionName(context));
        // interval holds the cost argument unchanged, so its unit is whatever the caller measured,
        // milliseconds in all three callers here.
        meta.setInterval(cost);
        meta.setLocal(EfunLocalUtil.getOsCountry());
        meta.setNetworkOperator(EfunLocalUtil.getSimOperator(context));
        // The package name here comes from getPackageInfo, whereas the request parameters use
        // context.getPackageName().
        meta.setPackageName(EfunLocalUtil.getPackageInfo(context).packageName);
        // isAccess takes no Context, so storage access is checked without reference to the calling
        // component.
        meta.setSdCardMount(EfunStorageUtil.isAccess());
        meta.setPubSign(SignatureUtil.getCurrentSignMD5(context));
        meta.setSdkVersion(EfunLocalUtil.getSdkVersion());
        meta.setVersionCode(EfunLocalUtil.getVersionCode(context));
        // Disk and memory are reported as separate total and used figures; the free amount can be
        // derived as total minus used.
        meta.setTotalDiskSpace(EfunLocalUtil.getTotalDiskSpace());
        meta.setUsedDiskSpace(EfunLocalUtil.getUsedDiskSpace());
        meta.setTotalMemory(EfunLocalUtil.getTotalRamInBytes());
        meta.setUsedMemory(EfunLocalUtil.getUsedRam(context));
        // The event is logged after the snapshot is complete, so every field is set before
        // logEvent sees the bean.
        EfunEvent.logEvent(context, new EfunEventEntity("", "", "userPortrait", "", meta));
        // This debug line is reached once logEvent has returned.
        EfunLogUtil.logD("upload log end");
    }

    /**
     * Replaces the bound email of userId, using verifyCode as proof. No accessToken or password is
     * sent, so the code is the only credential in the request; updateEmailVerifyCode is the
     * request here that asks for a code on the updateEmail path.
     */
    public static void rebindEmail(Context context,String userId,String email,String verifyCode, final EfunHttpRequestCallback<EfunBaseEntity> requestCallback) {
        String progressBarMessage = getResourceByLanguage(context, "progress_msg");
        new EfunHttpRequest.Builder()
                .url(getLoginPreferredDomain(context), getLoginSpareDomain(context), "userAssist/rebindEmail.shtml")
                .header("Accept-Language", EfunResConfiguration.getNewSDKLanguage(context))
                .param("userId", userId)
                .param("email", email)
                .param("verifyCode", verifyCode)
                .param("timestamp", System.currentTimeMillis() + "")
                .param("gameCode", EfunResConfiguration.getGameCode(context))
                .context(context)
                .requestType(EfunHttpRequest.RequestType.post)
                .digitalSignature(true)
                .progressBarMessage(progressBarMessage)
                .showProgressBar(true)
                .callback(EfunBaseEntity.class, new EfunHttpRequestCallback<EfunBaseEntity>() {
                    @Override
                    public void onCancelled() {
                        if (requestCallback != null) {
                            requestCallback.onCancelled();
                        }
                    }

                    @Override
                    public void onFailed(String msg) {
                        if (requestCallback != null) {
                            requestCallback.onFailed(msg);
                        }
                    }

                    @Override
                    public void onSuccess(EfunBaseEntity response) {
                        if (requestCallback != null) {
                            requestCallback.onSuccess(response);
                        }
                    }
                }).build().execute();

    }

    /**
     * Phone counterpart of rebindEmail, sending userId, phone and verifyCode;
     * updatePhoneVerifyCode is the request here that asks for a code on the updatePhone path.
     */
    public static void rebindPhone(Context context,String userId,String phone,String verifyCode, final EfunHttpRequestCallback<EfunBaseEntity> requestCallback) {
        String progressBarMessage = getResourceByLanguage(context, "progress_msg");
        new EfunHttpRequest.Builder()
                .url(getLoginPreferredDomain(context), getLoginSpareDomain(context), "userAssist/rebindPhone.shtml")
                .header("Accept-Language", EfunResConfiguration.getNewSDKLanguage(context))
                .param("userId", userId)
                .param("phone", phone)
                .param("verifyCode", verifyCode)
                .param("timestamp", System.currentTimeMillis() + "")
                .param("gameCode", EfunResConfiguration.getGameCode(context))
                .context(context)
                .requestType(EfunHttpRequest.RequestType.post)
                .digitalSignature(true)
                .progressBarMessage(progressBarMessage)
                .showProgressBar(true)
                .callback(EfunBaseEntity.class, new EfunHttpRequestCallback<EfunBaseEntity>() {
                    @Override
                    public void onCancelled() {
                        if (requestCallback != null) {
                            requestCallback.onCancelled();
                        }
                    }

                    @Override
                    public void onFailed(String msg) {
                        if (requestCallback != null) {
                            requestCallback.onFailed(msg);
                        }
                    }

                    @Override
                    public void onSuccess(EfunBaseEntity response) {
                        if (requestCallback != null) {
                            requestCallback.onSuccess(response);
                        }
                    }
                }).build().execute();

    }

    /**
     * Creates an account and delivers an EfunLoginBean, following the same steps as login: collect
     * the map, record it with LoginTrack under http-register, send it with secondSign, then report
     * metadata. It adds email, phone, verifyCode, picVCode and a parentGameCode, and has no
     * accessToken.
     */
    public static void register(Context context, String userName, String userPass, String email, String advertiser, String partner, String phone, String verifyCode, String picVCode, final EfunHttpRequestCallback<EfunLoginBean> requestCallback) {
        long startTime = System.currentTimeMillis();
        String progressBarMessage = getResourceByLanguage(context, "progress_msg");
        Map<String, String> params = new HashMap<>();
        // The body field language comes from getSDKLanguage, while the Accept-Language header
        // below comes from getNewSDKLanguage; the two values come from different getters.
        params.put("language", EfunResConfiguration.getSDKLanguage(context));
        params.put("userName", userName);
        // Only the toMd5 result is placed in the map, so LoginTrack and the server both see the
        // hash and not the password.
        params.put("userPass", EfunStringUtil.toMd5(userPass, false));
        params.put("email", email);
        params.put("phone", phone);
        params.put("picVCode", picVCode);
        params.put("verifyCode", verifyCode);
        params.put("partner", partner);
        params.put("advertiser", advertiser);
        // parentGameCode is taken from getGameShortName, a different getter from the one that
        // supplies gameCode two lines below.
        params.put("parentGameCode", EfunResConfiguration.getGameShortName(context));
        params.put("timestamp", System.currentTimeMillis() + "");
        params.put("gameCode", EfunResConfiguration.getGameCode(context));
        params.put("advertisingId", GoogleAdUtil.getAdvertisingId(context));
        params.put("eid", EfunLocalUtil.getEfunUUid(context));
        params.put("appPlatformCode", EfunResConfiguration.getAppPlatform(context));
        params.put("packageName", context.getPackageName());
        params.put("versionCode", EfunLoginHelper.getVersionCode(context));
        params.put("pubSign", SignatureUtil.getCurrentSignMD5(context));
        params.put("deviceType", LoginUtils.getDeviceType());
        params.put("systemVersion", EfunLocalUtil.getOsVersion());
        params.put("referrer", LoginUtils.takeReferrer(context, ""));
        params.put("isUseVpn", EfunLocalUtil.isUseVpn() ? "1" : "0");
        params.put("systemLanguage", EfunLocalUtil.getOsLanguageAndRegion());
        params.put("systemIsoCode", EfunLocalUtil.getOsCountry());
        // As in login, a failure while building or recording the tracked JSON is printed and does
        // not stop registration.
        try {
            JSONObject jsonObject = new JSONObject(params);
            LoginTrack.update("http-register", Base64.encodeToString(jsonObject.toString().getBytes(Charset.forName("UTF-8")), Base64.DEFAULT));
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The builder receives the same params map that was just recorded, so what is sent matches
        // what was tracked.
        new EfunHttpRequest.Builder().url(
                getLoginPreferredDomain(context),
                getLoginSpareDomain(context),
                "user/register.shtml")
                .header("Accept-Language", EfunResConfiguration.getNewSDKLanguage(context))
                .params(params)
                .context(context)
                .requestType(EfunHttpRequest.RequestType.post)
                .digitalSignature(true)
                .progressBarMessage(progressBarMessage)
                .showProgressBar(true)
                .secondSign(true)
                .callback(EfunLoginBean.class, new EfunHttpRequestCallback<EfunLoginBean>() {
                    @Override
                    public void onCancelled() {
                        if (requestCallback != null) {
                            requestCallback.onCancelled();
                        }
                    }

                    @Override
                    public void onFailed(String msg) {
                        if (requestCallback != null) {
                            requestCallback.onFailed(msg);
                        }
                    }

                    @Override
                    public void onSuccess(EfunLoginBean response) {
                        if (requestCallback != null) {
                            requestCallback.onSuccess(response);
                        }
                    }
                }).build().execute();
        // The elapsed time stops when execute() returns, so it does not wait for the registration
        // reply to arrive in a callback.
        long interval = System.currentTimeMillis() - startTime;
        // Metadata is reported for every registration attempt, successful or not, because this
        // call does not depend on the callback outcome.
        messageVerify(context, interval);
    }

    /**
     * Requests a registration code. sendWay, phone and email are all put into the request exactly
     * as given, so the caller decides which of them are filled.
     */
    public static void registerVerifyCode(Context context,String sendWay,String phone,String email, final EfunHttpRequestCallback<EfunBaseEntity> requestCallback) {
        String progressBarMessage = getResourceByLanguage(context, "progress_msg");
        new EfunHttpRequest.Builder()
                .url(getLoginPreferredDomain(context), getLoginSpareDomain(context),
                        "verifyCode/register/get.shtml")
                .header("Accept-Language", EfunResConfiguration.getNewSDKLanguage(context))
                .param("sendWay", sendWay)
                .param("phone", phone)
                .param("email", email)
                .param("timestamp", System.currentTimeMillis() + "")
                .param("gameCode", EfunResConfiguration.getGameCode(context))
                .context(context)
                .requestType(EfunHttpRequest.RequestType.post)
                .digitalSignature(true)
                .progressBarMessage(progressBarMessage)
                .showProgressBar(true)
                .callback(EfunBaseEntity.class, new EfunHttpRequestCallback<EfunBaseEntity>() {
                    @Override
                    public void onCancelled() {
                        if (requestCallback != null) {
                            requestCallback.onCancelled();
                        }
                    }

                    @Override
                    public void onFailed(String msg) {
                        if (requestCallback != null) {
                            requestCallback.onFailed(msg);
                        }
                    }

                    @Override
                    public void onSuccess(EfunBaseEntity response) {
                        if (requestCallback != null) {
                            requestCallback.onSuccess(response);
                        }
                    }
                }).build().execute();

    }

    /**
     * Starts password retrieval by email; only userName and email identify the account, with no
     * password or verification code.
     */
    public static void resetPasswordByEmail(Context context,String userName,String email, final EfunHttpRequestCallback<EfunBaseEntity> requestCallback) {
        String progressBarMessage = getResourceByLanguage(context, "progress_msg");
        new EfunHttpRequest.Builder()
                .url(getLoginPreferredDomain(context), getLoginSpareDomain(context), "user/password/retrieveByEmail.shtml")
                .header("Accept-Language", EfunResConfiguration.getNewSDKLanguage(context))
                .param("userName", userName)
                .param("email", email)
                .param("timestamp", System.currentTimeMillis() + "")
                .param("gameCode", EfunResConfiguration.getGameCode(context))
                .context(context)
                .requestType(EfunHttpRequest.RequestType.post)
                .digitalSignature(true)
                .progressBarMessage(progressBarMessage)
                .showProgressBar(true)
                .callback(EfunBaseEntity.class, new EfunHttpRequestCallback<EfunBaseEntity>() {
                    @Override
                    public void onCancelled() {
                        if (requestCallback != null) {
                            requestCallback.onCancelled();
                        }
                    }

                    @Override
                    public void onFailed(String msg) {
                        if (requestCallback != null) {
                            requestCallback.onFailed(msg);
                        }
                    }

                    @Override
                    public void onSuccess(EfunBaseEntity response) {
                        if (requestCallback != null) {
                            requestCallback.onSuccess(response);
                        }
                    }
                }).build().execute();

    }

    /**
     * Phone counterpart of resetPasswordByEmail, sending userName and phone to the retrieveByPhone
     * path.
     */
    public static void resetPasswordByPhone(Context context,String userName,String phone, final EfunHttpRequestCallback<EfunBaseEntity> requestCallback) {
        String progressBarMessage = getResourceByLanguage(context, "progress_msg");
        new EfunHttpRequest.Builder()
                .url(getLoginPreferredDomain(context), getLoginSpareDomain(context), "user/password/retrieveByPhone.shtml")
                .header("Accept-Language", EfunResConfiguration.getNewSDKLanguage(context))
                .param("userName", userName)
                .param("phone", phone)
                .param("timestamp", System.currentTimeMillis() + "")
                .param("gameCode", EfunResConfiguration.getGameCode(context))
                .context(context)
                .requestType(EfunHttpRequest.RequestType.post)
                .digitalSignature(true)
                .progressBarMessage(progressBarMessage)
                .showProgressBar(true)
                .callback(EfunBaseEntity.class, new EfunHttpRequestCallback<EfunBaseEntity>() {
                    @Override
                    public void onCancelled() {
                        if (requestCallback != null) {
                            requestCallback.onCancelled();
                        }
                    }

                    @Override
                    public void onFailed(String msg) {
                        if (requestCallback != null) {
                            requestCallback.onFailed(msg);
                        }
                    }

                    @Override
                    public void onSuccess(EfunBaseEntity response) {
                        if (requestCallback != null) {
                            requestCallback.onSuccess(response);
                        }
                    }
                }).build().execute();

    }

    /**
     * Convenience overload that passes a fresh empty HashMap as other, so the full method adds no
     * extra keys.
     */
    public static void thirdLogin(Context context, String thirdPlatform, String thirdId, String unionId, String apps, String gameChannelCode, String partner, final EfunHttpRequestCallback<EfunLoginBean> requestCallback) {
        thirdLogin(context, thirdPlatform, thirdId, unionId, apps, gameChannelCode, partner, new HashMap<String, String>(), requestCallback);
    }

    /**
     * Logs in with a third-party identity given by thirdPlatform, thirdId, unionId and apps, and
     * delivers an EfunLoginBean. It follows the login steps: build the map, record it under
     * http-login-third, send it with secondSign, then report metadata. Unlike login it has no
     * userPass, picVCode or accessToken, and it accepts extra parameters through other.
     */
    public static void thirdLogin(Context context, String thirdPlatform, String thirdId, String unionId, String apps, String gameChannelCode, String partner, Map<String, String> other, final EfunHttpRequestCallback<EfunLoginBean> requestCallback) {
        long startTime = System.currentTimeMillis();
        String progressBarMessage = getResourceByLanguage(context, "progress_msg");
        Map<String, String> params = new HashMap<>();
        params.put("language", EfunResConfiguration.getSDKLanguage(context));
        params.put("thirdPlatform", thirdPlatform);
        params.put("thirdId", thirdId);
        params.put("unionId", unionId);
        params.put("apps", apps);
        params.put("advertiser", gameChannelCode);
        params.put("partner", partner);
        params.put("timestamp", System.currentTimeMillis() + "");
        params.put("gameCode", EfunResConfiguration.getGameCode(context));
        params.put("deviceType", LoginUtils.getDeviceType());
        params.put("systemVersion", EfunLocalUtil.getOsVersion());
        params.put("eid", EfunLocalUtil.getEfunUUid(context));
        params.put("advertisingId", GoogleAdUtil.getAdvertisingId(context));
        params.put("appPlatformCode", EfunResConfiguration.getAppPlatform(context));
        params.put("packageName", context.getPackageName());
        params.put("versionCode", EfunLoginHelper.getVersionCode(context));
        params.put("pubSign", SignatureUtil.getCurrentSignMD5(context));
        params.put("referrer", LoginUtils.takeReferrer(context, ""));
        params.put("isUseVpn", EfunLocalUtil.isUseVpn() ? "1" : "0");
        params.put("systemLanguage", EfunLocalUtil.getOsLanguageAndRegion());
        params.put("systemIsoCode", EfunLocalUtil.getOsCountry());

        // A null other is skipped, so callers that have no extra keys may pass null as well as an
        // empty map.
        if (other != null) {
            // The extra keys are merged after the defaults, so a key in other replaces the value
            // built above; for example, other holding partner=x sends x instead of the partner
            // argument. Because the merge happens before tracking, LoginTrack records the final
            // values.
            params.putAll(other);
        }

        // A failure in the tracking step is printed and ignored, so the third-party login request
        // is still sent.
        try {
            JSONObject jsonObject = new JSONObject(params);
            LoginTrack.update("http-login-third", Base64.encodeToString(jsonObject.toString().getBytes(Charset.forName("UTF-8")), Base64.DEFAULT));
        } catch (Exception e) {
            e.printStackTrace();
        }

        // The merged map, including any entries from other, is what goes to
        // user/thirdPlateLogin.shtml.
        new EfunHttpRequest.Builder().url(
                getLoginPreferredDomain(context),
                getLoginSpareDomain(context),
                "user/thirdPlateLogin.shtml")
                .header("Accept-Language", EfunResConfiguration.getNewSDKLanguage(context))
                .params(params)
                .context(context)
                .requestType(EfunHttpRequest.RequestType.post)
                .digitalSignature(true)
                .progressBarMessage(progressBarMessage)
                .showProgressBar(true)
                .secondSign(true)
                .callback(EfunLoginBean.class, new EfunHttpRequestCallback<EfunLoginBean>() {
                    @Override
                    public void onCancelled() {
                        if (requestCallback != null) {
                            requestCallback.onCancelled();
                        }
                    }

                    @Override
                    public void onFailed(String msg) {
                        if (requestCallback != null) {
                            requestCallback.onFailed(msg);
                        }
                    }

                    @Override
                    public void onSuccess(EfunLoginBean response) {
                        if (requestCallback != null) {
                            requestCallback.onSuccess(response);
                        }
                    }
                }).build().execute();
        // As in login, interval ends when execute() returns and does not include waiting for a
        // callback.
        long interval = System.currentTimeMillis() - startTime;
        // The metadata report runs for each third-party login attempt whatever its result.
        messageVerify(context, interval);
    }

    /**
     * Requests a code for changing the email of userId; rebindEmail is the request here that takes
     * such a code together with the new email.
     */
    public static void updateEmailVerifyCode(Context context, String email, String userId, final EfunHttpRequestCallback<EfunBaseEntity> requestCallback) {
        String progressBarMessage = getResourceByLanguage(context, "progress_msg");
        new EfunHttpRequest.Builder()
                .url(getLoginPreferredDomain(context), getLoginSpareDomain(context), "verifyCode/updateEmail/get.shtml"
                )
                .header("Accept-Language", EfunResConfiguration.getNewSDKLanguage(context))
                .param("email", email)
                .param("userId", userId)
                .param("timestamp", System.currentTimeMillis() + "")
                .param("gameCode", EfunResConfiguration.getGameCode(context))
                .context(context)
                .requestType(EfunHttpRequest.RequestType.post)
                .digitalSignature(true)
                .progressBarMessage(progressBarMessage)
                .showProgressBar(true)
                .callback(EfunBaseEntity.class, new EfunHttpRequestCallback<EfunBaseEntity>() {
                    @Override
                    public void onCancelled() {
                        if (requestCallback != null) {
                            requestCallback.onCancelled();
                        }
                    }

                    @Override
                    public void onFailed(String msg) {
                        if (requestCallback != null) {
                            requestCallback.onFailed(msg);
                        }
                    }

                    @Override
                    public void onSuccess(EfunBaseEntity response) {
                        if (requestCallback != null) {
                            requestCallback.onSuccess(response);
                        }
                    }
                }).build().execute();

    }

    /**
     * Requests a code for a password change: userName names the account, and account is sent under
     * the key sendWay. changePasswordByCaptcha is the request here that submits a verifyCode for a
     * password change.
     */
    public static void updatePasswordVerifyCode(Context context, String userName, String account, final EfunHttpRequestCallback<EfunBaseEntity> requestCallback) {
        String progressBarMessage = getResourceByLanguage(context, "progress_msg");
        new EfunHttpRequest.Builder()
                .url(getLoginPreferredDomain(context), getLoginSpareDomain(context), "verifyCode/updatePassword/get.shtml")
                .header("Accept-Language", EfunResConfiguration.getNewSDKLanguage(context))
                .param("userName", userName)
                .param("sendWay", account)
                .param("timestamp", System.currentTimeMillis() + "")
                .param("gameCode", EfunResConfiguration.getGameCode(context))
                .context(context)
                .requestType(EfunHttpRequest.RequestType.post)
                .digitalSignature(true)
                .progressBarMessage(progressBarMessage)
                .showProgressBar(true)
                .callback(EfunBaseEntity.class, new EfunHttpRequestCallback<EfunBaseEntity>() {
                    @Override
                    public void onCancelled() {
                        if (requestCallback != null) {
                            requestCallback.onCancelled();
                        }
                    }

                    @Override
                    public void onFailed(String msg) {
                        if (requestCallback != null) {
                            requestCallback.onFailed(msg);
                        }
                    }

                    @Override
                    public void onSuccess(EfunBaseEntity response) {
                        if (requestCallback != null) {
                            requestCallback.onSuccess(response);
                        }
                    }
                }).build().execute();

    }

    /**
     * Requests a code for changing the phone of userId; rebindPhone is the request here that takes
     * such a code together with the new phone.
     */
    public static void updatePhoneVerifyCode(Context context, String phone, String userId, final EfunHttpRequestCallback<EfunBaseEntity> requestCallback) {
        String progressBarMessage = getResourceByLanguage(context, "progress_msg");
        new EfunHttpRequest.Builder()
                .url(getLoginPreferredDomain(context), getLoginSpareDomain(context), "verifyCode/updatePhone/get.shtml")
                .header("Accept-Language", EfunResConfiguration.getNewSDKLanguage(context))
                .param("phone", phone)
                .param("userId", userId)
                .param("timestamp", System.currentTimeMillis() + "")
                .param("gameCode", EfunResConfiguration.getGameCode(context))
                .context(context)
                .requestType(EfunHttpRequest.RequestType.post)
                .digitalSignature(true)
                .progressBarMessage(progressBarMessage)
                .showProgressBar(true)
                .callback(EfunBaseEntity.class, new EfunHttpRequestCallback<EfunBaseEntity>() {
                    @Override
                    public void onCancelled() {
                        if (requestCallback != null) {
                            requestCallback.onCancelled();
                        }
                    }

                    @Override
                    public void onFailed(String msg) {
                        if (requestCallback != null) {
                            requestCallback.onFailed(msg);
                        }
                    }

                    @Override
                    public void onSuccess(EfunBaseEntity response) {
                        if (requestCallback != null) {
                            requestCallback.onSuccess(response);
                        }
                    }
                }).build().execute();

    }

    /**
     * Looks up a string resource named from the getSDKLanguageLower value, an underscore and
     * resourceName, and falls back to resourceName alone. With a language value of en and
     * progress_msg, for example, it tries en_progress_msg first, then progress_msg. Every caller
     * in this class passes progress_msg.
     */
    private static String getResourceByLanguage(Context context, String resourceName) {
        String localizedString = EfunResourceUtil.findStringByName(context, EfunResConfiguration.getSDKLanguageLower(context) + "_" + resourceName);
        // TextUtils.isEmpty treats null and "" alike, so either result triggers the fallback; if
        // the fallback finds nothing either, its result is returned as it is.
        if (TextUtils.isEmpty(localizedString)) {
            localizedString = EfunResourceUtil.findStringByName(context, resourceName);
        }
        return localizedString;
    }

    /**
     * Returns the preferred login domain: the URL from the dynamic DomainBean when that bean
     * exists and its URL is not empty, otherwise the configured preferred URL. Every request calls
     * this and getLoginSpareDomain separately, so EfunDynamicDomain.getDomain runs twice per
     * request.
     */
    public static String getLoginPreferredDomain(Context context) {
        // Starting from an empty string lets one isEmpty check cover both a null bean and a bean
        // whose URL is empty or null.
        String preferred = "";
        DomainBean domain = EfunDynamicDomain.getDomain(context);
        if (domain != null) {
            preferred = domain.getEfunLoginPreferredUrl();
        }
        // The configured URL is used only as a fallback, so a dynamic domain, once present, always
        // takes precedence.
        if (TextUtils.isEmpty(preferred)) {
            preferred = EfunResConfiguration.getLoginPreferredUrl(context);
        }
        return preferred;
    }

    /**
     * Same logic as getLoginPreferredDomain for the spare domain: the dynamic bean's spare URL
     * first, then the configured spare URL.
     */
    public static String getLoginSpareDomain(Context context) {
        String spare = "";
        DomainBean domain = EfunDynamicDomain.getDomain(context);
        if (domain != null) {
            spare = domain.getEfunLoginSpareUrl();
        }
        // The spare fallback is checked on its own, so the preferred URL can come from the dynamic
        // bean while the spare URL comes from configuration, or the other way round.
        if (TextUtils.isEmpty(spare)) {
            spare = EfunResConfiguration.getLoginSpareUrl(context);
        }
        return spare;
    }
}
