/*
 * Wraps each account operation as a static call that forwards to LoginService and interprets the
 * server's response code: name checks, device binding, password and phone login, registration,
 * third-party sign-in, password change and reset, captcha and verification codes, and email
 * binding. Except for the name check, the code "e1000" is the only success path. It writes
 * login-type flags and saved credentials to the "Efun.db" store and then invokes the supplied
 * callback. "eaa058" routes to the callback's captcha request, and other codes fall into onFailed,
 * which shows a toast. The Google, Facebook, Twitter, VK and HMS helpers only obtain a platform id
 * for a ThirdRequestCallback, while efunThirdLogin sends such ids to the server. Several paths
 * cast the Context to Activity, so those callers must pass an Activity.
 */
package com.talnora.os.control;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.ef.twitter.EfTwitterProxy;
import com.ef.twitter.User;
import com.talnora.core.callback.EfunHttpRequestCallback;
import com.talnora.core.db.EfunDatabase;
import com.talnora.core.res.EfunResConfiguration;
import com.talnora.core.tools.EfunLocalUtil;
import com.talnora.core.tools.EfunLogUtil;
import com.talnora.core.tools.EfunResourceUtil;
import com.talnora.google.GoogleSignIn;
import com.talnora.huawei.EfunHmsEntrance;
import com.talnora.huawei.callback.OnHmsLoginCallback;
import com.talnora.os.bean.MacBindInfo;
import com.talnora.os.callback.AccountExistenceCallback;
import com.talnora.os.callback.BindAccountCallback;
import com.talnora.os.callback.BindEmailCallback;
import com.talnora.os.callback.BindPhoneOrEmailCallback;
import com.talnora.os.callback.CaptchaCallback;
import com.talnora.os.callback.CaptchaPicCallback;
import com.talnora.os.callback.ChangePasswordCallback;
import com.talnora.os.callback.LoginCallback;
import com.talnora.os.callback.MacHasBindCallback;
import com.talnora.os.callback.RegisterCallback;
import com.talnora.os.callback.ResetPasswordCallback;
import com.talnora.os.callback.ThirdLoginCallback;
import com.talnora.os.callback.ThirdRequestCallback;
import com.talnora.os.utils.EfunHelper;
import com.talnora.os.utils.EfunLoginUtils;
import com.talnora.service.login.LoginService;
import com.talnora.service.login.entity.BindMessageBean;
import com.talnora.service.login.entity.CheckBindBean;
import com.talnora.service.login.entity.EfunBaseEntity;
import com.talnora.service.login.entity.EfunLoginBean;
import com.talnora.service.login.entity.LoginResultEntity;
import com.talnora.vk.sdk.callback.VkLoginCallback;
import com.talnora.vk.sdk.entrance.VkManager;
import com.facebook.efun.EfunFacebookProxy;
import com.huawei.hms.jos.games.player.Player;

import java.util.HashMap;

/**
 * Holds only static methods and no fields. Shared state lives in the "Efun.db" store, the
 * ProxyManager singleton and EfunLoginUtils.
 */
public class RequestManager {

    /**
     * Asks the server about an account name and reduces the answer to a boolean for the callback.
     * Failures only produce a toast, and the callback hears nothing.
     */
    public static void checkAccountExistence(final Context context, String account, final AccountExistenceCallback callback) {
        LoginService.checkUserName(context, account, new EfunHttpRequestCallback<EfunBaseEntity>() {

            @Override
            public void onSuccess(EfunBaseEntity entity) {
                String code = entity.getCode();
                String msg = entity.getMessage();
                // Only two codes give an answer: "eaa013" reports false and "eaa022" reports true.
                // Any other code passes the server message to onFailed, so it shows the same toast
                // as a transport error.
                if ("eaa013".equals(code)) {
                    if (callback != null) {
                        callback.onSuccess(false);
                    }
                } else if ("eaa022".equals(code)) {
                    if (callback != null) {
                        callback.onSuccess(true);
                    }
                } else {
                    onFailed(msg);
                }
            }

            @Override
            public void onFailed(String error) {
                // An empty or null error text is replaced by the localized timeout message inside
                // showErrorToast.
                showErrorToast(context, error);
            }

            // Cancellation is ignored, so neither the caller nor the user is notified.
            @Override
            public void onCancelled() {
            }
        });
    }

    /**
     * Queries the bind state of this device. It sends the device UUID with type "mac", two empty
     * fields and the stored partner name.
     */
    public static void checkMacHasBound(final Context context, final MacHasBindCallback callback) {
        LoginService.checkBind(context, EfunLocalUtil.getEfunUUid(context),
                "mac", "", "",
                getPartner(context), new EfunHttpRequestCallback<EfunBaseEntity<CheckBindBean>>() {
                    @Override
                    public void onSuccess(EfunBaseEntity<CheckBindBean> entity) {
                        String code = entity.getCode();
                        String msg = entity.getMessage();
                        // Only "e1000" reads the payload. The callback receives the bind flag and
                        // the bound user name exactly as the server returned them.
                        if ("e1000".equals(code)) {
                            if (callback != null) {
                                CheckBindBean data = entity.getData();
                                callback.onSuccess(data.isBind(), data.getUserName());
                            }
                        } else {
                            onFailed(msg);
                        }
                    }

                    @Override
                    public void onFailed(String error) {
                        showErrorToast(context, error);
                    }

                    @Override
                    public void onCancelled() {
                    }
                });
    }

    /**
     * Shared body for binding the device to an account or to a phone number. signCode decides
     * which credentials are stored locally after success: "phone" stores the split phone number,
     * and anything else stores userName. vc carries the phone number in "countrycode-number" form.
     */
    private static void macBindEfunAccountOrPhone(final Context context, final String userName,
                                                  final String pwd, String vCode, String vc/*phone number*/,
                                                  String phoneVCode,
                                                  final String signCode/*phone or efun*/,
                                                  final BindAccountCallback callback) {
        // Positional order matters. pwd, userName, the type "mac", partner, adviser, phoneVCode,
        // vCode and vc are passed in this sequence, with two empty strings after the UUID.
        LoginService.bindAccount(context, EfunLocalUtil.getEfunUUid(context), "", "",
                pwd, userName, "mac", getPartner(context),
                getAdviser(context), phoneVCode, vCode,
                vc, new EfunHttpRequestCallback<EfunBaseEntity>() {

                    @Override
                    public void onSuccess(EfunBaseEntity entity) {
                        String code = entity.getCode();
                        String msg = entity.getMessage();
                        if ("e1000".equals(code)) {
                            String macUserName = "";
                            // For the phone branch the bound name is vc itself. For example,
                            // "1-5550100" splits into code "1" and number "5550100", and both are
                            // saved with pwd. A vc without a dash makes index [1] throw.
                            if ("phone".equals(signCode)) {
                                macUserName = vc;
                                String phoneCode = vc.split("-")[0];
                                String phoneNum = vc.split("-")[1];
                                // Passes false as the last flag, where the login calls pass the
                                // user's isSavePwd choice.
                                EfunHelper.savePhoneValuesByEfunDES(context, new String[]{phoneCode, phoneNum, pwd}, false);
                            } else {
                                macUserName = userName;
                                EfunHelper.saveValuesByEfunDES(context, new String[]{userName, pwd}, false);
                            }
                            // Records the bind in the in-memory ProxyManager state and in the
                            // persisted bind name, so both reflect the bound name from this point
                            // on.
                            MacBindInfo info = new MacBindInfo(macUserName, true);
                            ProxyManager.getInstance().setMacBindInfo(info);
                            EfunLoginUtils.getInstance().saveBindUserName(context, macUserName);

                            if (callback != null) {
                                // The callback receives the password, not the bound name.
                                callback.onSuccess(pwd);
                            }
                        } else {
                            onFailed(msg);
                        }
                    }

                    @Override
                    public void onFailed(String error) {
                        showErrorToast(context, error);
                    }

                    @Override
                    public void onCancelled() {
                    }
                });
    }

    /**
     * Binds the device to a plain account. It leaves all phone and code fields empty and uses
     * signCode "efun", so the non-phone branch saves userName and pwd.
     */
    public static void macBindEfunAccount(final Context context, final String userName,
                                          final String pwd, final BindAccountCallback callback) {
        macBindEfunAccountOrPhone(context, userName, pwd, "", "",
                "", "efun", callback);
    }

    /**
     * Binds the device to a phone number. vc goes into the phone slot and vCode into the
     * phoneVCode slot, while the helper's own vCode argument is passed as "".
     */
    public static void macBindPhone(final Context context, final String userName,
                                    final String pwd, final String vc/*phoneNum*/,
                                    final String vCode,
                                    final BindAccountCallback callback) {
        macBindEfunAccountOrPhone(context, userName, pwd, "", vc, vCode,
                "phone", callback);
    }

    /**
     * Logs in with an account name and password, optionally with captcha fields. The LoginCallback
     * parameter is used only for the captcha request. A successful login is delivered through
     * ProxyManager's login callback after the hosting Activity is finished.
     */
    public static void efunLogin(final Context context, String userName, final String pwd, String vCode,
                                 String vc, final boolean isSavePwd, final LoginCallback callback) {
        LoginService.login(context, userName, pwd, vCode, vc,
                getAdviser(context),
                getPartner(context),
                new EfunHttpRequestCallback<EfunLoginBean>() {

                    @Override
                    public void onSuccess(EfunLoginBean bean) {

                        String code = bean.getCode();
                        String msg = bean.getMessage();

                        // Success order: store the login type, then save the credentials with the
                        // user's isSavePwd choice. Next, record the first login type only if none
                        // exists yet and increase the login counter.
                        if ("e1000".equals(code)) {
                            saveLoginType(context, "efun");
                            EfunHelper.saveValuesByEfunDES(context, new String[]{userName, pwd}, isSavePwd);
                            recordFirstLoginType(context, "efun");

                            EfunLoginUtils.getInstance().saveLoginCount(context);
                            ((Activity) context).finish();
                            // The refund tip is shown only when the payload and its text are
                            // non-empty. The Toast still uses the context of the Activity that was
                            // just finished.
                            EfunLoginBean.LoginSessionToken data = bean.getData();
                            if (null != data) {
                                if (!TextUtils.isEmpty(data.getRefundTip())) {
                                    Toast.makeText(context, data.getRefundTip(), Toast.LENGTH_LONG).show();
                                }
                            }

                            // The password login has no platform token, so the entity's
                            // thirdPlateId is "". The login type is "efun", and the server code
                            // and message are copied through.
                            callFinishLoginCallback(data.getSessionToken(), "", data.getStatus(),
                                    "efun", data.getEvent(),
                                    bean.getCode(), bean.getMessage());
                        } else if ("eaa058".equals(code)) {
                            showErrorToast(context, msg);
                            callback.onNeedCaptcha();
                        } else {
                            onFailed(bean.getMessage());
                        }
                    }

                    @Override
                    public void onFailed(String error) {
                        showErrorToast(context, error);
                    }

                    @Override
                    public void onCancelled() {
                    }
                });

    }

    /**
     * Same flow as efunLogin, but for a phone number in "countrycode-number" form. That form is
     * split after success, so a value without a dash throws at str[1].
     */
    public static void efunPhoneLogin(final Context context, String phoneNum, final String pwd, String vCode,
                                      String vc, final boolean isSavePwd, final LoginCallback callback) {
        LoginService.login(context, phoneNum, pwd, vCode, vc,
                getAdviser(context),
                getPartner(context),
                new EfunHttpRequestCallback<EfunLoginBean>() {

                    @Override
                    public void onSuccess(EfunLoginBean bean) {

                        String code = bean.getCode();
                        String msg = bean.getMessage();

                        if ("e1000".equals(code)) {
                            // saveLoginType stores "phonelogin" as type "efun" and sets the
                            // is_phone_login flag to true.
                            saveLoginType(context, "phonelogin");
                            recordFirstLoginType(context, "phonelogin");
                            EfunLoginUtils.getInstance().saveLoginCount(context);
                            String[] str = phoneNum.split("-");
                            // Phone code, number and password are saved with the user's isSavePwd
                            // choice.
                            EfunHelper.savePhoneValuesByEfunDES(context, new String[]{str[0], str[1], pwd}, isSavePwd);
                            ((Activity) context).finish();
                            // Unlike efunLogin, the LoginCallback also gets onSuccess before the
                            // entity goes to ProxyManager.
                            callback.onSuccess();

                            EfunLoginBean.LoginSessionToken data = bean.getData();
                            callFinishLoginCallback(data.getSessionToken(), "", data.getStatus(),
                                    "phonelogin", data.getEvent(),
                                    bean.getCode(), bean.getMessage());
                        } else if ("eaa058".equals(code)) {
                            // Here the captcha request comes before the error toast, the reverse
                            // of efunLogin.
                            callback.onNeedCaptcha();
                            onFailed(msg);
                        } else {
                            onFailed(bean.getMessage());
                        }
                    }

                    @Override
                    public void onFailed(String error) {
                        showErrorToast(context, error);
                    }

                    @Override
                    public void onCancelled() {
                    }
                });
    }

    /**
     * Registers an account by name. The mobile and phone-code fields are sent empty, and vCode
     * carries the captcha.
     */
    public static void efunRegister(final Context context, final String name,
                                    final String pwd, String vCode,
                                    final RegisterCallback callback) {
        LoginService.register(context, name, pwd, "",
                getAdviser(context), getPartner(context),
                "", "", vCode,
                new EfunHttpRequestCallback<EfunLoginBean>() {

                    @Override
                    public void onSuccess(EfunLoginBean bean) {
                        String code = bean.getCode();
                        String msg = bean.getMessage();
                        // Credentials are always saved with the flag false here. The result goes
                        // straight to the RegisterCallback, not to ProxyManager, and this method
                        // does not finish the Activity.
                        if ("e1000".equals(code)) {
                            saveLoginType(context, "efun");
                            EfunLoginUtils.getInstance().saveLoginCount(context);
                            EfunHelper.saveValuesByEfunDES(context, new String[]{name, pwd}, false);
                            recordFirstLoginType(context, "efun");

                            EfunLoginBean.LoginSessionToken data = bean.getData();
                            // Builds the same entity that callFinishLoginCallback builds, with
                            // thirdPlateId "" and login type "efun".
                            LoginResultEntity entity = new LoginResultEntity();
                            entity.setSessionToken(data.getSessionToken());
                            entity.setCode(bean.getCode());
                            entity.setMessage(bean.getMessage());
                            entity.setStatus(data.getStatus());
                            entity.setEvent(data.getEvent());
                            entity.setThirdPlateId("");
                            entity.setLoginType("efun");
                            callback.onSuccess(entity);
                        } else if ("eaa058".equals(code)) {
                            // Shows the toast first, then asks the caller to display a captcha.
                            onFailed(msg);
                            callback.onNeedCaptcha();
                        } else {
                            onFailed(msg);
                        }
                    }

                    @Override
                    public void onFailed(String error) {
                        showErrorToast(context, error);
                    }

                    @Override
                    public void onCancelled() {
                    }
                });
    }

    /**
     * Registers by phone. The name is empty, and mobile, vc and vCode fill the last three request
     * fields.
     */
    public static void phoneRegister(final Context context, String mobile, String pwd, String vc,
                                     String vCode, final RegisterCallback callback) {
        LoginService.register(context, "", pwd, "",
                getAdviser(context), getPartner(context),
                mobile, vc, vCode,
                new EfunHttpRequestCallback<EfunLoginBean>() {

                    @Override
                    public void onSuccess(EfunLoginBean bean) {
                        String code = bean.getCode();
                        String msg = bean.getMessage();
                        if ("e1000".equals(code)) {
                            saveLoginType(context, "phonelogin");
                            EfunLoginUtils.getInstance().saveLoginCount(context);
                            // mobile must be "countrycode-number". For example, "1-5550100" saves
                            // "1", "5550100" and pwd, with the flag false.
                            String[] str = mobile.split("-");
                            EfunHelper.savePhoneValuesByEfunDES(context, new String[]{str[0], str[1], pwd}, false);
                            recordFirstLoginType(context, "phonelogin");

                            EfunLoginBean.LoginSessionToken data = bean.getData();
                            LoginResultEntity entity = new LoginResultEntity();
                            entity.setSessionToken(data.getSessionToken());
                            entity.setCode(bean.getCode());
                            entity.setMessage(bean.getMessage());
                            entity.setStatus(data.getStatus());
                            entity.setEvent(data.getEvent());
                            entity.setThirdPlateId("");
                            // The entity reports "phonelogin", while saveLoginType has stored the
                            // type as "efun" plus the phone flag.
                            entity.setLoginType("phonelogin");
                            callback.onSuccess(entity);
                        } else if ("eaa058".equals(code)) {
                            onFailed(msg);
                            callback.onNeedCaptcha();
                        } else {
                            onFailed(msg);
                        }
                    }

                    @Override
                    public void onFailed(String error) {
                        showErrorToast(context, error);
                    }

                    @Override
                    public void onCancelled() {
                    }
                });
    }

    /**
     * Device login routed through efunThirdLogin. The platform is "mac" and the token is the
     * device UUID. The two code slots are sent empty, and this method's vCode and vc fill the
     * picVCode and accessToken slots.
     */
    public static void macLogin(final Context context, String vCode,
                                String vc, final ThirdLoginCallback callback) {
        efunThirdLogin(context, "mac", EfunLocalUtil.getEfunUUid(context),
                "", "", vCode, vc, callback);
    }

    /**
     * Runs Google sign-in and hands the platform id to the callback. The server login happens only
     * when the caller later calls efunThirdLogin.
     */
    public static void googleLogin(final Context context, final ThirdRequestCallback callback) {
        GoogleSignIn googleSignIn = ProxyManager.getInstance().getGoogleSignIn();
        // Without a GoogleSignIn in ProxyManager, the method logs and returns, and the callback is
        // never called.
        if (googleSignIn == null) {
            EfunLogUtil.logE("googleSignIn = null");
            return;
        }
        googleSignIn.startSignIn(new GoogleSignIn.GoogleSignInCallBack() {
            @Override
            public void success(String googleId, String dName, String nickName) {
                EfunLogUtil.logI("google login success, googleId = " + googleId);
                // Persists the Google id under "google_id". The callback then receives platform
                // "google", the id and two empty strings.
                EfunDatabase.saveSimpleInfo(context, "Efun.db",
                        "google_id", googleId);
                callback.onSuccess("google", googleId, "", "");
            }

            @Override
            public void failure() {
                // The failure text is a fixed English string, not a localized resource, and the
                // callback is not told.
                Toast.makeText(context, "google login fail! please contact GM", Toast.LENGTH_LONG).show();
                EfunLogUtil.logD("google login fail!");
            }
        });
    }

    /**
     * Facebook sign-in runs in two stages: fbLogin, then requestBusinessId. The callback fires
     * only when both succeed. A missing proxy logs and returns without calling back.
     */
    public static void facebookLogin(final Context context, final ThirdRequestCallback callback) {
        final EfunFacebookProxy efunFacebookProxy = ProxyManager.getInstance().getEfunFacebookProxy();
        if (efunFacebookProxy == null) {
            EfunLogUtil.logE("efunFacebookProxy = null");
            return;
        }
        efunFacebookProxy.fbLogin((Activity) context, new EfunFacebookProxy.EfunFbLoginCallBack() {
            @Override
            public void onSuccess(EfunFacebookProxy.User user) {
                EfunLogUtil.logI("fb login success, fbUserId=" + user.getUserId());
                // The business id request runs only after login succeeds, nested inside its
                // success handler.
                efunFacebookProxy.requestBusinessId((Activity) context, new EfunFacebookProxy.EfunFbBusinessIdCallBack() {
                    @Override
                    public void onSuccess(String businessId) {
                        Log.i("efun", "facebook:Success Login get businessId");
                        // Stores the business id and Facebook user id. It then reads
                        // "FB_TOKEN_FOR_BUSINESS", a key this class only reads.
                        EfunDatabase.saveSimpleInfo(context, "Efun.db", "facebook_business_ids", businessId);
                        EfunDatabase.saveSimpleInfo(context, "Efun.db", "fb_id", user.getUserId());
                        String fbId = user.getUserId();
                        String token = EfunDatabase.getSimpleString(context, "Efun.db", "FB_TOKEN_FOR_BUSINESS");
                        // Argument order is platform "fb", user id, the stored token, then the
                        // business id.
                        callback.onSuccess("fb", fbId, token, businessId);
                    }

                    @Override
                    public void onError() {
                        // The business-id error, login error and cancel paths all show the same
                        // localized key, and the callback is not told.
                        RequestManager.toast(context, "toast_facebook_login_Error");
                    }
                });
            }

            @Override
            public void onError(String errorMsg) {
                RequestManager.toast(context, "toast_facebook_login_Error");
            }

            @Override
            public void onCancel() {
                RequestManager.toast(context, "toast_facebook_login_Error");
            }
        });
    }

    /**
     * Twitter sign-in. A missing proxy logs and returns without calling back.
     */
    public static void twitterLogin(final Context context, final ThirdRequestCallback callback) {
        EfTwitterProxy efTwitterProxy = ProxyManager.getInstance().getEfTwitterProxy();
        if (efTwitterProxy == null) {
            EfunLogUtil.logE(" EfunLogUtil.logE(efTwitterProxy = null");
            return;
        }
        efTwitterProxy.loginWithTwitter((Activity) context, new EfTwitterProxy.TwitterCallback() {
            @Override
            public void success(User user) {
                EfunLogUtil.logI("twitter login success, twitterId=" + user.getId());
                // Appending "" turns the id into a String whatever type getId returns.
                String twitterId = user.getId() + "";
                EfunDatabase.saveSimpleInfo(context, "Efun.db", "twitter_id", twitterId);
                callback.onSuccess("twitter", twitterId, "", "");
            }

            @Override
            public void failure(String errorMsg) {
                // Shows the platform's error text directly, and the callback is not told.
                Toast.makeText(context, errorMsg, Toast.LENGTH_LONG).show();
            }
        });
    }

    /**
     * VK sign-in through the VkManager singleton. Only a success handler is present, and it stores
     * "vk_id" before passing platform "vk" and the id on.
     */
    public static void vkLogin(final Context context, final ThirdRequestCallback callback) {
        VkManager.getInstance().vkLogin((Activity) context, new VkLoginCallback() {
            @Override
            public void loginCallback(String vkId) {
                EfunDatabase.saveSimpleInfo(context, "Efun.db", "vk_id", vkId);
                callback.onSuccess("vk", vkId, "", "");
            }
        });
    }

    /**
     * HMS sign-in. The player id is saved as "hms_id" and passed with platform "hms". A failure
     * shows the platform's text.
     */
    public static void hmsLogin(final Context context, final ThirdRequestCallback callback) {
        EfunHmsEntrance.login((Activity) context, new OnHmsLoginCallback() {
            @Override
            public void onSuccess(Player player) {
                EfunDatabase.saveSimpleInfo(context, "Efun.db", "hms_id", player.getPlayerId());
                String hmsId = player.getPlayerId();
                callback.onSuccess("hms", hmsId, "", "");
            }

            @Override
            public void onFailure(String errorMsg) {
                Toast.makeText(context, errorMsg, Toast.LENGTH_LONG).show();
            }
        });
    }

    /**
     * Sends a platform id and token to the server for login. picVCode and aToken are not
     * positional arguments; they travel in the extra map.
     */
    public static void efunThirdLogin(final Context context, final String thirdPlateId,
                                      final String thirdPlateToken, String vCode, String vc, String picVCode, String aToken,
                                      final ThirdLoginCallback callback) {
        HashMap<String, String> map = new HashMap<String, String>();
        map.put("picVCode", picVCode);
        map.put("accessToken", aToken);
        LoginService.thirdLogin(context, thirdPlateId, thirdPlateToken, vCode, vc, getAdviser(context)
                , getPartner(context), map, new EfunHttpRequestCallback<EfunLoginBean>() {


                    @Override
                    public void onSuccess(EfunLoginBean bean) {
                        String code = bean.getCode();
                        String msg = bean.getMessage();

                        if ("e1000".equals(code)) {

                            // Device logins also increase a separate "mac_login_count" stored in
                            // "Efun.db".
                            if ("mac".equals(thirdPlateId)) {
                                int count = EfunDatabase.getSimpleInteger(context, "Efun.db", "mac_login_count");
                                count++;
                                EfunDatabase.saveSimpleInteger(context, "Efun.db", "mac_login_count", count);
                            }
                            EfunLoginUtils.getInstance().saveLoginCount(context);

                            // saveLoginType stores the platform name as the login type unchanged,
                            // unless it is "phonelogin".
                            saveLoginType(context, thirdPlateId);
                            EfunLoginUtils.getInstance().saveLoginCount(context);
                            recordFirstLoginType(context, thirdPlateId);
                            ((Activity) context).finish();
                            // The refund tip is shown only when the payload and its text are
                            // non-empty.
                            EfunLoginBean.LoginSessionToken data = bean.getData();
                            if (null != data) {
                                if (!TextUtils.isEmpty(data.getRefundTip())) {
                                    Toast.makeText(context, data.getRefundTip(), Toast.LENGTH_LONG).show();
                                }
                            }
                            // The callback is told first. ProxyManager then receives an entity
                            // whose thirdPlateId holds thirdPlateToken and whose login type holds
                            // thirdPlateId.
                            if (callback != null) {
                                callback.onSuccess();
                            }
                            callFinishLoginCallback(data.getSessionToken(), thirdPlateToken,
                                    data.getStatus(), thirdPlateId, data.getEvent(), bean.getCode(),
                                    bean.getMessage());
                        } else if ("eaa058".equals(code)) {
                            // 提示错误信息
                            showErrorToast(context, msg);
                            // 显示图形验证码
                            callback.onNeedCaptcha();
                        } else {
                            // Other codes show the server message through the shared failure
                            // toast.
                            onFailed(bean.getMessage());
                        }
                    }

                    @Override
                    public void onFailed(String error) {
                        showErrorToast(context, error);
                    }

                    @Override
                    public void onCancelled() {
                    }
                });
    }

    /**
     * Changes a password from the old one. Only userName, oldPwd and newPwd are sent. On "e1000"
     * the callback receives the new password, and other codes are toasted directly.
     */
    public static void efunChangePassword(final Context context, String userName,
                                          String oldPwd, final String newPwd,
                                          String vCode, final ChangePasswordCallback callback) {
        LoginService.changePassword(context, userName, oldPwd, newPwd, new EfunHttpRequestCallback<EfunBaseEntity>() {

            @Override
            public void onSuccess(EfunBaseEntity entity) {
                String code = entity.getCode();
                String msg = entity.getMessage();
                if ("e1000".equals(code)) {
                    if (callback != null) {
                        callback.onSuccess(newPwd);
                    }
                } else {
                    showErrorToast(context, msg);
                }
            }

            @Override
            public void onFailed(String errorMsg) {
                showErrorToast(context, errorMsg);
            }

            @Override
            public void onCancelled() {
            }
        });
    }

    /**
     * Sets a new password using a verification code. userName, newPwd and vCode are sent, and
     * "e1000" hands newPwd to the callback.
     */
    public static void efunResetPassword(final Context context, String userName,
                                         final String newPwd, String vCode,
                                         String verify,
                                         final ResetPasswordCallback callback) {
        LoginService.changePasswordByCaptcha(context, userName, newPwd, vCode,
                new EfunHttpRequestCallback<EfunBaseEntity>() {

                    @Override
                    public void onSuccess(EfunBaseEntity entity) {
                        String code = entity.getCode();
                        String msg = entity.getMessage();
                        if ("e1000".equals(code)) {
                            if (callback != null) {
                                callback.onSuccess(newPwd);
                            }
                        } else {
                            onFailed(msg);
                        }
                    }

                    @Override
                    public void onFailed(String error) {
                        showErrorToast(context, error);
                    }

                    @Override
                    public void onCancelled() {
                    }
                });
    }

    /**
     * Fetches a captcha image. The raw bytes go to the callback without any response-code check.
     */
    public static void getCaptcha(final Context context, String vCode, final CaptchaPicCallback callback) {
        LoginService.getCaptcha(context, vCode, new EfunHttpRequestCallback<byte[]>() {

            @Override
            public void onSuccess(byte[] b) {
                if (callback != null) {
                    callback.onSuccess(b);
                }
            }

            @Override
            public void onFailed(String error) {
                showErrorToast(context, error);
            }

            @Override
            public void onCancelled() {
            }
        });
    }

    /**
     * Requests or checks a password-update code for an account. Only "e1000" calls back, and other
     * codes are toasted.
     */
    public static void updatePasswordVerifyCode(final Context context, String account, String vCode, final CaptchaCallback callback) {
        LoginService.updatePasswordVerifyCode(context, account, vCode, new EfunHttpRequestCallback<EfunBaseEntity>() {
            @Override
            public void onSuccess(EfunBaseEntity entity) {
                String code = entity.getCode();
                String msg = entity.getMessage();

                if ("e1000".equals(code)) {
                    if (callback != null) {
                        callback.onSuccess();
                    }
                } else {
                    onFailed(msg);
                }

            }

            @Override
            public void onFailed(String error) {
                showErrorToast(context, error);
            }

            @Override
            public void onCancelled() {
            }
        });
    }

    /**
     * Same pattern for an email verification code: "e1000" calls back with no data, and anything
     * else toasts.
     */
    public static void authEmailVerifyCode(final Context context, String email, String vCode, final CaptchaCallback callback) {
        LoginService.authEmailVerifyCode(context, email, vCode, new EfunHttpRequestCallback<EfunBaseEntity>() {
            @Override
            public void onSuccess(EfunBaseEntity entity) {
                String code = entity.getCode();
                String msg = entity.getMessage();

                if ("e1000".equals(code)) {
                    if (callback != null) {
                        callback.onSuccess();
                    }
                } else {
                    onFailed(msg);
                }
            }

            @Override
            public void onFailed(String error) {
                showErrorToast(context, error);
            }

            @Override
            public void onCancelled() {
            }
        });
    }

    /**
     * Same pattern for a phone verification code sent to mobile.
     */
    public static void authPhoneVerifyCode(final Context context, String mobile, String vCode, final CaptchaCallback callback) {
        LoginService.authPhoneVerifyCode(context, mobile, vCode, new EfunHttpRequestCallback<EfunBaseEntity>() {
            @Override
            public void onSuccess(EfunBaseEntity entity) {
                String code = entity.getCode();
                String msg = entity.getMessage();

                if ("e1000".equals(code)) {
                    if (callback != null) {
                        callback.onSuccess();
                    }
                } else {
                    onFailed(msg);
                }
            }

            @Override
            public void onFailed(String error) {
                showErrorToast(context, error);
            }

            @Override
            public void onCancelled() {
            }
        });
    }

    /**
     * Same pattern for the registration code. It forwards mobile, vCode and verify in that order.
     */
    public static void registerVerifyCode(final Context context, String mobile, String vCode, String verify, final CaptchaCallback callback) {
        LoginService.registerVerifyCode(context, mobile, vCode, verify, new EfunHttpRequestCallback<EfunBaseEntity>() {
            @Override
            public void onSuccess(EfunBaseEntity entity) {
                String code = entity.getCode();
                String msg = entity.getMessage();

                if ("e1000".equals(code)) {
                    if (callback != null) {
                        callback.onSuccess();
                    }
                } else {
                    onFailed(msg);
                }
            }

            @Override
            public void onFailed(String error) {
                showErrorToast(context, error);
            }

            @Override
            public void onCancelled() {
            }
        });
    }

    /**
     * Binds an email to an account. Success carries no data to the callback.
     */
    public static void bindEmail(final Context context, String userName, String pwd, String vc, String vCode, final BindEmailCallback callback) {
        LoginService.bindEmail(context, userName, pwd, vc, vCode, new EfunHttpRequestCallback<EfunBaseEntity>() {
            @Override
            public void onSuccess(EfunBaseEntity entity) {
                String code = entity.getCode();
                String msg = entity.getMessage();

                if ("e1000".equals(code)) {
                    if (callback != null) {
                        callback.onSuccess();
                    }
                } else {
                    onFailed(msg);
                }
            }

            @Override
            public void onFailed(String error) {
                showErrorToast(context, error);
            }

            @Override
            public void onCancelled() {
            }
        });
    }

    /**
     * Looks up which email and phone an account has. Missing values are turned into "" before the
     * callback, so it never receives null for either.
     */
    public static void checkAccountBindEmailOrPhone(final Context context, String account, final BindPhoneOrEmailCallback callback) {
        LoginService.getUserInfoByUsername(context, account, new EfunHttpRequestCallback<EfunBaseEntity<BindMessageBean>>() {
            @Override
            public void onSuccess(EfunBaseEntity<BindMessageBean> entity) {
                String code = entity.getCode();
                String msg = entity.getMessage();
                if ("e1000".equals(code)) {
                    String email = entity.getData().getEmail();
                    String phone = entity.getData().getTelephone();

                    if (callback != null) {
                        email = email == null ? "" : email;
                        phone = phone == null ? "" : phone;
                        callback.onSuccess(email, phone);
                    }
                } else {
                    onFailed(msg);
                }
            }

            @Override
            public void onFailed(String error) {
                showErrorToast(context, error);
            }

            @Override
            public void onCancelled() {
            }
        });
    }

    /**
     * Shows a long toast for a string resource key, resolved for the current SDK language.
     */
    public static void toast(Context context, String key) {
        Toast.makeText(context, getResourceByLanguage(context, key), Toast.LENGTH_LONG).show();
    }

    /**
     * Falls back to the localized "notify_internet_time_out" text when the server or transport
     * gave no message. It uses a short toast.
     */
    private static void showErrorToast(Context context, String error) {
        if (TextUtils.isEmpty(error)) {
            error = getResourceByLanguage(context, "notify_internet_time_out");
        }

        Toast.makeText(context, error, Toast.LENGTH_SHORT).show();
    }

    /**
     * Maps positional strings onto a LoginResultEntity. s is the session token, s2 the
     * thirdPlateId, s3 the status, s4 the login type, s5 the event, s6 the code and s7 the
     * message.
     */
    private static void callFinishLoginCallback(String s, String s2, String s3, String s4, String s5, String s6, String s7) {
        LoginResultEntity entity = new LoginResultEntity();
        entity.setLoginType(s4);
        entity.setSessionToken(s);
        entity.setThirdPlateId(s2);
        entity.setStatus(s3);
        entity.setEvent(s5);
        entity.setCode(s6);
        entity.setMessage(s7);

        // If no login callback is registered in ProxyManager, the result is only logged and no one
        // receives it.
        if (ProxyManager.getInstance().getLoginCallback() != null) {
            ProxyManager.getInstance().getLoginCallback().onSuccess(entity);
        } else {
            EfunLogUtil.logE("ProxyManager.getInstance().getLoginCallback() is null");
        }
    }

    /**
     * Clears is_phone_login first, so a previous phone login does not linger. "phonelogin" is then
     * stored as type "efun" with the flag set true; for example, "google" is stored as "google"
     * with the flag false.
     */
    private static void saveLoginType(Context context, String s) {
        EfunDatabase.saveSimpleInfo(context, "Efun.db", "is_phone_login", false);
        if (s.equals("phonelogin")) {
            s = "efun";
            EfunDatabase.saveSimpleInfo(context, "Efun.db", "is_phone_login", true);
        }
        EfunResConfiguration.storeLoginType(context, s);
    }

    /**
     * Reads the stored advertiser name that every login and registration request sends unchanged.
     */
    private static String getAdviser(Context context) {
        String s = EfunDatabase.getSimpleString(context, "Efun.db",
                "ADS_ADVERTISERS_NAME");
        return s;
    }

    /**
     * Reads the stored partner name that is sent alongside the advertiser name.
     */
    private static String getPartner(Context context) {
        String s = EfunDatabase.getSimpleString(context, "Efun.db",
                "ADS_PARTNER_NAME");
        return s;
    }

    /**
     * Writes first_login_type only while it is empty, so the type of the earliest successful login
     * is kept. For example, "efun" followed later by "google" keeps "efun".
     */
    private static void recordFirstLoginType(Context c, String s) {
        if (TextUtils.isEmpty(EfunDatabase.getSimpleString(c, "Efun.db",
                "first_login_type"))) {
            EfunDatabase.saveSimpleInfo(c, "Efun.db",
                    "first_login_type", s);
        }
    }

    /**
     * Prefixes the key with the lower-case SDK language when one is set, then looks up the string
     * resource. For example, language "en" and key "toast_facebook_login_Error" look up
     * "en_toast_facebook_login_Error", and an empty language uses the bare key.
     */
    private static String getResourceByLanguage(Context context, String stringValue) {
        String languageStr = EfunResConfiguration.getSDKLanguageLower(context);
        if (!TextUtils.isEmpty(languageStr)) {
            stringValue = languageStr + "_" + stringValue;
        }
        return EfunResourceUtil.findStringByName(context, stringValue);
    }

}
