/*
 * Lets the page in the embedded web view read SDK and device values and trigger native actions.
 * The page calls the @JavascriptInterface methods; they either return JSON strings built from
 * PlatformContext, the Member and device APIs, or act on the request. The actions are picking and
 * uploading a customer-service image, clearing a red dot, opening the browser, posting a redirect
 * event and updating the Member. A result that arrives later, such as an uploaded image URL, is
 * sent back by running a named JavaScript callback in the held EfunWebView. JSON parse errors are
 * logged rather than thrown.
 */
package epd.widget.webview;

import android.content.Context;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.webkit.JavascriptInterface;

import androidx.fragment.app.Fragment;

import com.talnora.core.component.EfunWebView;
import com.talnora.core.js.PlatNative2JS;
import com.talnora.core.tools.EfunJSONUtil;
import com.talnora.core.tools.EfunLocalUtil;
import com.talnora.core.tools.EfunLogUtil;

import epd.config.PlatformContext;
import epd.config.bean.Member;
import epd.config.bean.PlatformRedDotInfo;
import epd.entrance.RequestManager;
import epd.module.cs.CSContainFr;
import epd.utils.CommonUtil;
import epd.utils.ImagePicker;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

public class SeaPlatformNative2JS extends PlatNative2JS{

    /**
     * Singleton captured at construction. The param builders call its getters on every request, so
     * the page always gets the current values, not a snapshot.
     */
    PlatformContext platformContext = PlatformContext.getInstance();

    /**
     * Context used for the image upload and for opening the browser. The device-info builder uses
     * getContext() instead.
     */
    private Context mContext;
    /**
     * Set only by the Fragment constructor. The weak reference keeps this bridge from holding the
     * fragment in memory.
     */
    private WeakReference<Fragment> mFragment;
    /**
     * Web view in which getSdkImage runs the page's callback once an upload finishes.
     */
    private EfunWebView mEfunWebView;

    public SeaPlatformNative2JS(Context mContext, EfunWebView efunWebView) {
        super(mContext,efunWebView);
        this.mContext = mContext;
        mEfunWebView = efunWebView;
    }

    /**
     * If the fragment is not attached yet, getContext() returns null. mContext is then null, and
     * getSdkImage skips the picker.
     */
    public SeaPlatformNative2JS(Fragment fragment, EfunWebView efunWebView) {
        this(fragment.getContext(),efunWebView);
        mFragment = new WeakReference<>(fragment);
    }
    /**
     * The key selects one group of values, serialized with toJson. For "all", each group is
     * serialized first and then nested as a string value, e.g.
     * {"deviceInfo":"{\"deviceType\":...}", ...}. Any other key returns an empty string.
     */
    @Override
    @JavascriptInterface
    public String getInfoByKey(String key) {
        Map<String, String> params;
        switch (key) {
            case "deviceInfo":
                params = getDeviceInfoParams();
                return toJson(params);
            case "gameInfo":
                params = getGameInfoParams();
                return toJson(params);
            case "platformInfo":
                params = getPlatformInfoParams();
                return toJson(params);
            case "all":
                params = getAllParams();
                return toJson(params);
        }
        return "";
    }

    /**
     * 调用原生拍照和相册，用于客服的图片上传
     */
    @JavascriptInterface
    public String getSdkImage(String keyJson) {
        // Returns an empty string at once; the image URL reaches the page later through its
        // callback. Flow: csPick lets the user choose an image, then uploadImage sends it, then on
        // success the code string is run in the web view. Empty input, or a null mContext, starts
        // nothing.
        EfunLogUtil.logD("efun", "getSdkImage keyJson:" + keyJson);
        if (TextUtils.isEmpty(keyJson)) {
            return "";
        }
        try {
            JSONObject json = new JSONObject(keyJson);
            String key = json.optString("key","");
            final String callbackName = json.optString("callback","");
            if (mContext != null) {
                ImagePicker.getInstance().csPick(new ImagePicker.Callback() {
                    @Override
                    public void onSuccess(String filePath,String fileName) {
                        RequestManager.uploadImage(mContext, filePath, fileName,new CommonUtil.UploadImageCallback(){
                            @Override
                            public void success(String url) {

                                if (mEfunWebView != null) {
                                    // With callback "onImg" and url "a.png", this builds
                                    // onImg({"imageUrl":"a.png"}). The URL is pasted into the code
                                    // as it comes.
                                    String code = callbackName+"({\"imageUrl\":\""+url+"\"})";
                                    mEfunWebView.executeJavascript(code);
                                }
                            }

                            @Override
                            public void fail() {
                                //上传失败暂时不做处理
                            }
                        });
                    }
                });
            }

        } catch (Exception e) {
            EfunLogUtil.logE("ESDK", e);
        }

        return "";
    }
    /**
     * 消除新消息红点
     */
    @JavascriptInterface
    public String dismissNewMessage(String keyJson){
        // Only module "cs" has an effect, updating red-dot key "3". A missing module reads as ""
        // through optString and falls to default, like any other value.
        EfunLogUtil.logD("efun", "dismissNewMessage keyJson: " + keyJson);
        if (TextUtils.isEmpty(keyJson)) {
            return "";
        }
        try {
            JSONObject json  = new JSONObject(keyJson);
            String id = json.optString("id");
            String module = json.optString("module");
            switch (module) {
                case "cs":
                    PlatformRedDotInfo.getInstance().updateValue("3");
                    break;
                default:
                    break;
            }
        } catch (JSONException e) {
            EfunLogUtil.logE("ESDK",e);
        }
        return "";
    }

    /**
     * h5页面调用打开浏览器,传递连接
     */
    @JavascriptInterface
    public String openUrlWithBrowser(String keyJson){
        // Nothing opens when "url" is missing or empty, since optString returns "" in both cases.
        // Malformed JSON is logged only.
        EfunLogUtil.logD("efun", "openUrlWithBrowser keyJson: " + keyJson);
        if (TextUtils.isEmpty(keyJson)) {
            return "";
        }
        JSONObject json = null;
        try {
            json = new JSONObject(keyJson);
            String url = json.optString("url");
            if(!TextUtils.isEmpty(url)) {
                CommonUtil.openUrlInBrowser(mContext,url);
            }
        } catch (JSONException e) {
            EfunLogUtil.logE("ESDK",e);
        }

        return "";
    }

    /**
     * 客服平台向sdk发送到客服公告页面
     */
    @JavascriptInterface
    public String convertSdkPage(String keyJson){
        // Only pageName "csReply" acts. It posts CsRedirectEvent("3-2") on the default EventBus,
        // and whatever subscribes to that event performs the navigation.
        EfunLogUtil.logD("convertSdkPage" + " keyJson: " + keyJson);
        if (TextUtils.isEmpty(keyJson)) {
            return "";
        }
        JSONObject json = null;
        try {
            json = new JSONObject(keyJson);
            String pageName = json.optString("pageName");
            switch (pageName) {
                case "csReply":      //到客服公告页面
                    EventBus.getDefault().post(new CSContainFr.CsRedirectEvent("3-2"));
                    break;

            }
        } catch (JSONException e) {
            EfunLogUtil.logE("ESDK", e);
        }
        return "";
    }
    /**
     * 接收h5平台传来的用户信息并更新会员数据
     */
    @Override
    @JavascriptInterface
    public void setSDKMsg(String keyJson) {
        // Requires a Member already stored in PlatformContext; otherwise it logs and ignores the
        // message. Each field is written only when its key is present (has), so a partial payload
        // leaves the other Member fields unchanged. Some booleans are stored as the strings
        // "1"/"0": bindEmail, isAuthPhone and isVip.
        EfunLogUtil.logD("setSdkMsg" + " keyJson: " + keyJson);
        Member member = PlatformContext.getInstance().getMember();
        if (member == null) {
            EfunLogUtil.logD("平台会员信息为空，请检查是否已获取会员信息");
            return;
        }
        try {
            JSONObject json = new JSONObject(keyJson);
            JSONObject memberInfo = json.optJSONObject("memberInfo");
            // memberInfo holds the sign-in data (dailyLoginInfo) and the level data
            // (memberLevelInfo). Either may be absent.
            if (memberInfo != null) {         //更新签到需要的数据
                JSONObject dailyLoginInfo = memberInfo.optJSONObject("dailyLoginInfo");
                if (dailyLoginInfo != null) {
                    if (dailyLoginInfo.has("isGetSigninGift")) {             //是否领取签到礼包
                        member.setGetSigninGift(dailyLoginInfo.optBoolean("isGetSigninGift"));
                    }
                    if (dailyLoginInfo.has("isSignin")) {
                        member.setIsSignin(dailyLoginInfo.optBoolean("isSignin"));
                    }
                    if (dailyLoginInfo.has("signinDays")) {            //签到天数
                        member.setSigninDays(dailyLoginInfo.optInt("signinDays"));
                    }
                }
                JSONObject memberLevelInfo = memberInfo.optJSONObject("memberLevelInfo");
                if (memberLevelInfo != null) {
                    if (memberLevelInfo.has("goldValue")) {
                        member.setGoldValue(memberLevelInfo.optInt("goldValue"));  //金币数
                    }
                    if (memberLevelInfo.has("memberLevel")) {    //会员等级
                        member.setMemberLevel(memberLevelInfo.optInt("memberLevel"));
                    }
                    if (memberLevelInfo.has("experienceValue")) {  //经验值
                        member.setExperienceValue(memberLevelInfo.optInt("experienceValue"));
                    }
                    if (memberLevelInfo.has("levelupExp")) {
                        member.setLevelupExp(memberLevelInfo.optInt("levelupExp"));
                    }
                    if (memberLevelInfo.has("currentExp")) {      //用户当前经验
                        member.setCurrentExp(memberLevelInfo.optInt("currentExp"));
                    }
                }
            }
            JSONObject userInfo = json.optJSONObject("userInfo");
            if (userInfo != null) {
                JSONObject emailInfo = userInfo.optJSONObject("emailInfo");
                if (emailInfo != null) {
                    // The address is read from a key also named "emailInfo" inside the emailInfo
                    // object, i.e. userInfo.emailInfo.emailInfo.
                    if (emailInfo.has("emailInfo")) {            //邮箱
                        member.setEmail(emailInfo.optString("emailInfo"));
                    }
                    if (emailInfo.has("isAuthEmail")) {   //是否绑定了邮箱
                        member.setBindEmail(emailInfo.optBoolean("isAuthEmail") ? "1" : "0");
                    }
                    if (emailInfo.has("encryptEmail")) { //加密邮箱
                        member.setEncryptEmail(emailInfo.optString("encryptEmail"));
                    }
                    // Runs whenever an emailInfo object is present, even if none of its keys were.
                    PlatformRedDotInfo.getInstance().updateValue("__kEmailVerifyIdStr__");
                }

                JSONObject phoneInfo = userInfo.optJSONObject("phoneInfo");
                if (phoneInfo != null) {
                    if (phoneInfo.has("telecomOperator")) {
                        member.setTelecomOperator(phoneInfo.optString("telecomOperator"));
                    }
                    if (phoneInfo.has("phone")) {
                        member.setPhone(phoneInfo.optString("phone"));
                    }
                    if (phoneInfo.has("isAuthPhone")) {
                        member.setIsAuthPhone(phoneInfo.optBoolean("isAuthPhone") ? "1" : "0");      //是否认证手机
                        if (userInfo.optBoolean("isAuthPhone")) {
                            PlatformRedDotInfo.getInstance().updateValue("__kPhoneVerifyIdStr__");
                        }
                    }

                    if (phoneInfo.has("md5Phone")) {
                        member.setMd5Phone(phoneInfo.optString("md5Phone"));
                    }
                    // Like the email case, this runs whenever a phoneInfo object is present,
                    // whatever fields it held.
                    PlatformRedDotInfo.getInstance().updateValue("__kPhoneVerifyIdStr__");
                }
                if (userInfo.has("icon")) {
                    member.setIcon(userInfo.optString("icon"));
                }
                if (userInfo.has("username")) {
                    member.setUsername(userInfo.optString("username"));
                    // Each personal-info field below (sex, area, profession, favoriteGames,
                    // birthday) refreshes the same red-dot key. So one message can trigger several
                    // identical updates.
                    PlatformRedDotInfo.getInstance().updateValue("__kPersonalInfoIdStr__");
                }
                if (userInfo.has("bindEfunAccount")) //是否绑定了efun账号
                {
                    member.setBindEfunAccount(userInfo.optBoolean("bindEfunAccount"));
                    if (userInfo.optBoolean("bindEfunAccount")) {
                        PlatformRedDotInfo.getInstance().updateValue("__kMemberIdStr__");
                    }
                }
                if (userInfo.has("isGetBindPhoneGift")) {
                    member.setIsGetBindPhoneGift(userInfo.optBoolean("isGetBindPhoneGift"));
                }
                if (userInfo.has("address")) {
                    member.setAddress(userInfo.optString("address"));
                }
                if (userInfo.has("sex")) {
                    member.setSex(userInfo.optString("sex"));
                    PlatformRedDotInfo.getInstance().updateValue("__kPersonalInfoIdStr__");
                }
                if (userInfo.has("area")) {
                    member.setArea(userInfo.optString("area"));
                    PlatformRedDotInfo.getInstance().updateValue("__kPersonalInfoIdStr__");
                }
                if (userInfo.has("profession")) {                  //职业
                    member.setProfession(userInfo.optString("profession"));
                    PlatformRedDotInfo.getInstance().updateValue("__kPersonalInfoIdStr__");
                }
                if (userInfo.has("favoriteGames")) {         //喜爱游戏
                    member.setFavoriteGames(userInfo.optString("favoriteGames"));
                    PlatformRedDotInfo.getInstance().updateValue("__kPersonalInfoIdStr__");
                }
                if (userInfo.has("birthday")) {             //生日
                    // birthday is read as a number via optLong. birthdayStr just below is stored
                    // separately as text.
                    member.setBirthday(userInfo.optLong("birthday"));
                    PlatformRedDotInfo.getInstance().updateValue("__kPersonalInfoIdStr__");
                }
                if (userInfo.has("birthdayStr")) {
                    member.setBirthdayStr(userInfo.optString("birthdayStr"));
                }
                if (userInfo.has("isFinished")) {      //是否填写了个人信息
                    member.setIsFinished(userInfo.optBoolean("isFinished"));
                }
                if (userInfo.has("isGetAward")) {
                    member.setIsGetAward(userInfo.optBoolean("isGetAward"));
                }
                if (userInfo.has("isVip")) {
                    member.setIsVip(userInfo.optBoolean("isVip") ? "1" : "0");
                }
            }
        } catch (JSONException e) {
            EfunLogUtil.logE("ESDK", e);
        }
    }
    /**
     * Returns null if serialization throws. getInfoByKey then hands null to the page, and
     * getAllParams stores null for that group.
     */
    private String toJson(Map<String, String> params) {
        String result = null;
        try {
            result = EfunJSONUtil.map2jsonString(params);
        } catch (JSONException e) {
            EfunLogUtil.logE("js调原生设置时出现异常:" + e.getMessage());
        }
        return result;
    }

    /**
     * Values are JSON strings, not nested objects. The page has to parse each group a second time.
     */
    private Map<String, String> getAllParams() {
        Map<String, String> params = new HashMap<>();

        params.put("deviceInfo", toJson(getDeviceInfoParams()));
        params.put("gameInfo", toJson(getGameInfoParams()));
        params.put("platformInfo", toJson(getPlatformInfoParams()));

        return params;
    }

    /**
     * Copies PlatformContext values as they stand, so entries may be null before login or role
     * selection has filled them.
     */
    private Map<String, String> getGameInfoParams() {
        Map<String, String> params = new HashMap<>();

        params.put("sign", platformContext.getSign());
        params.put("timestamp", platformContext.getTimestamp());
        params.put("gameCode", platformContext.getGameCode());
        params.put("userid", platformContext.getUid());
        params.put("serverCode", platformContext.getServerCode());
        params.put("roleLevel", platformContext.getEfunLevel());
        params.put("channel", platformContext.getPayFrom());
        params.put("loginType", platformContext.getLoginType());
        params.put("roleId", platformContext.getRoleId());

        return params;
    }

    /**
     * userid, sign and timestamp come from the Member and are included only when one exists. The
     * locale and version fields are added in every case. uid + "" turns the id into a string.
     */
    private Map<String, String> getPlatformInfoParams() {
        Map<String, String> params = new HashMap<>();

        Member member = platformContext.getMember();
        if (member != null) {
            params.put("userid", member.getUid() + "");
            params.put("sign", member.getSign());
            params.put("timestamp", member.getTimestamp());
        }
        params.put("language", platformContext.getLanguage());
        params.put("version", platformContext.getVERSION());
        params.put("platform", platformContext.getArea());
        params.put("packageVersion", platformContext.getPackageVersion());
        params.put("fromType",platformContext.getFromType());

        return params;
    }

    /**
     * Model and OS version are always present. mac, imei, ip and simOperator are added only when
     * getContext() is non-null. simOperator is getNetworkOperator(), the MCC+MNC string, which can
     * be empty when no network is registered.
     */
    private Map<String, String> getDeviceInfoParams() {
        Map<String, String> params = new HashMap<>();

        // 获取设备型号的静态方法android.os.Build.MODEL
        params.put("deviceType", Build.MODEL);
        // 获取系统版本
        params.put("systemVersion", EfunLocalUtil.getOsVersion());
        if(getContext() != null){
            params.put("mac", EfunLocalUtil.getLocalMacAddress(getContext()));
            params.put("imei", EfunLocalUtil.getLocalImeiAddress(getContext()));
            params.put("ip", EfunLocalUtil.getLocalIpAddress(getContext()));

            TelephonyManager telephonyManager = (TelephonyManager) getContext().getSystemService(Context.TELEPHONY_SERVICE);
            if(telephonyManager != null){
                params.put("simOperator", telephonyManager.getNetworkOperator());
            }
        }

        return params;
    }
}
