/*
 * Bridges game-side string calls to the Android SDK and passes results back as messages.
 * invokeRetString answers a few getters at once and posts every other function name, joined to its
 * JSON argument as "func|json", to a main-looper Handler, which dispatches login, logout, pay,
 * share, promo, report and language calls. The object keeps session and role state: the login
 * callback sets Token and then Account, loginVerify sets Guid, and loginReport stores the role
 * fields that setLanguage reuses. The call order needed is init(activity), then onCreate, which
 * starts the SDK, sets initSdk and builds the Handler. After that come the lifecycle forwards.
 * Outcomes return through sendU3dMessage under the key "OnMessage".
 */
package com.meltalix.sdk.base;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.widget.Toast;

import com.talnora.core.callback.EfunPayCallBack;
import com.talnora.googlepay.bean.PromoType;
import com.talnora.googlepay.callback.CheckPromoCallback;
import com.talnora.googlepay.callback.ConsumePromoCallback;
import com.talnora.interfaces.feature.share.util.EfunFacebookShare;
import com.talnora.platform.login.comm.callback.EfunLogoutListener;
import com.talnora.sdk.callback.EfunCheckPromoCallback;
import com.talnora.sdk.callback.EfunConsumePromoCallback;
import com.talnora.sdk.callback.EfunShareCallback;
import com.talnora.sdk.entrance.EfunSDK;
import com.talnora.sdk.entrance.constant.EfunLanguageEnum;
import com.talnora.sdk.entrance.constant.EfunPayType;
import com.talnora.sdk.entrance.constant.EfunShareType;
import com.talnora.sdk.entrance.entity.EfunCheckPromoOrdersEntity;
import com.talnora.sdk.entrance.entity.EfunConsumePromoOrdersEntity;
import com.talnora.sdk.entrance.entity.EfunLoginAuthEntity;
import com.talnora.sdk.entrance.entity.EfunLoginEntity;
import com.talnora.sdk.entrance.entity.EfunLogoutEntity;
import com.talnora.sdk.entrance.entity.EfunPayEntity;
import com.talnora.sdk.entrance.entity.EfunPlatformEntity;
import com.talnora.sdk.entrance.entity.EfunRoleEntity;
import com.talnora.sdk.entrance.entity.EfunShareEntity;
import com.talnora.sdk.entrance.entity.EfunTrackingEventEntity;
import com.talnora.service.callback.OnLoginCallback;
import com.talnora.service.login.entity.LoginResultEntity;
import com.meltalix.sdk.IActivityEvent;
import com.meltalix.sdk.IModel;
import com.meltalix.sdk.MsgDispatcherMgr;
import com.meltalix.sdk.system.util.JSONUtil;

import java.io.IOException;
import java.io.InputStream;
import java.math.BigInteger;
import java.net.HttpURLConnection;
import java.net.URL;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * One instance serves as both the call bridge (IModel) and the receiver of the hosting activity's
 * lifecycle and input events (IActivityEvent).
 */
public class BaseModel implements IModel, IActivityEvent
{
    private String TAG = "MainActivity";
    String getUserUrl = "";
    String unityGameObjectName = "Main";

    /**
     * Set to the latest instance in init; nothing in this class reads it.
     */
    static BaseModel _me;
    Activity _activity;
    Handler mainHandler;
    /**
     * Set by initSdk() during onCreate; login, the report methods, setLanguage, logout, pay, share
     * and promo calls return early while it is false.
     */
    Boolean initSdk = false;
    /**
     * True between a successful loginReport and the logout callback; setLanguage uses it to decide
     * whether to rebuild the platform view.
     */
    Boolean roleLogin = false;

    private String Account = "";
    /**
     * Holds the userId from the last loginVerify payload, as a decimal string; report, platform
     * and tracking calls send it as the user id.
     */
    private String Guid = "";
    private String Game = "";
    /**
     * Session token from the last successful SDK login; it is also the token that is signed and
     * sent in the account lookup request.
     */
    private String Token = "";
    private String Extension = "";
    private String ChannelNo = "";
    private String ServerCode = "";
    private String RoleID = "";
    private String RoleName = "";
    private String RoleLevel =  "";
    String httpDNSAccountID = "YOUR_HTTPDNS_ACCOUNT_ID";

    /**
     * The getters below return whatever the login flow has stored so far, so before login they
     * return the initial field values.
     */
    String getToken() {
        return Token;
    }
    String getAccount() { return Account;}
    String getGame() {
        return Game;
    }
    String getGuid() {
        return Guid;
    }
    String getExtension() {
        return Extension;
    }
    String getChannelNo() {
        return ChannelNo;
    }


    /**
     * Only stores the activity and the static reference; the SDK is not touched until onCreate,
     * which needs _activity to be set already.
     */
    @Override
    public boolean init(Activity activity){
        _activity = activity;

        _me = this;
        return true;
    }

    /**
     * Same routing as invokeRetString, with the returned value dropped; for queued functions
     * nothing is lost, because those return null anyway.
     */
    @Override
    public void invoke(String func, String p)
    {
        invokeRetString(func, p);
    }

    /**
     * Posts the call to the main looper so SDK UI work runs on the main thread. mainHandler exists
     * only after onCreate, so this must not be reached earlier. The '|' separator matches the
     * split in handleMessage.
     */
    void AddQueueInvoker(String func, String p)
    {
        // UI call
        Message m = new Message();
        m.obj = func + "|" + p;
        mainHandler.sendMessage(m);
    }

    /**
     * p must be usable as JSON even for the plain getters. When JSONUtil yields null for p, the
     * method returns null and nothing is queued. Known getter names return at once on the calling
     * thread. Any other name is queued for the main thread and null is returned, so callers never
     * get a result for those here.
     */
    @Override
    public String invokeRetString(String func, String p)
    {
        // The parsed object is used only as this gate; queued calls send the raw string p on and
        // parse it again in handleMessage.
        JSONObject json = JSONUtil.createJSONFromString(p);

        if (json == null)
        {
            return null;
        }
        // ui thread function list

        if (func.equals("getToken")) {
            return getToken();
        }else if (func.equals("getAccount")) {
            return getAccount();
        }else if (func.equals("getGame")) {
            return getGame();
        }else if (func.equals("getGuid")) {
            return getGuid();
        }else if (func.equals("getExtension")) {
            return getExtension();
        }else if (func.equals("showSelfExitGame")) {
            return showSelfExitGame();
        }else if (func.equals("getDeviceInfo")) {
            return getDeviceInfo();
        }else if (func.equals("getChannelNo")) {
            return getChannelNo();
        }else if (func.equals("getMedia")) {
            return getMedia();
        }else if (func.equals("getChannelType")) {
            return getChannelType();
        }
        else {
            AddQueueInvoker(func, p);
        }

        return null;
    }

    /**
     * Builds on invokeRetString. A null result (a queued call, or p not parseable) gives 0, and so
     * does any text that is not an integer. For example "42" gives 42 and "abc" gives 0.
     */
    @Override
    public int invokeRetInt(String func, String p) {
        String ret = invokeRetString(func, p);
        if(ret == null)
            return 0;

        try
        {
            return Integer.parseInt(ret);
        }
        catch (NumberFormatException nfe)
        {
            return 0;
        }
    }

    /**
     * Same fallback as invokeRetInt: a result of "1.5" gives 1.5f, while null or text that is not
     * numeric gives 0.0f.
     */
    @Override
    public float invokeRetFloat(String func, String p) {
        String ret = invokeRetString(func, p);

        if(ret == null)
            return 0.0f;

        try
        {
            return Float.parseFloat(ret);
        }
        catch (NumberFormatException nfe)
        {
            return 0.0f;
        }
    }

    /**
     * initSdk() must come first so the flag is set before any queued call is handled. The SDK's
     * own onCreate receives the saved state. The Handler is created last, so calls made before
     * that point cannot be queued.
     */
    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        initSdk();
        Log.d("Unity","Base OnCreate Start");
        // efun OnCreate fun
        EfunSDK.getInstance().onCreate(_activity, savedInstanceState);
        // Runs on the main looper. Each message carries "func|json" built by AddQueueInvoker.
        // Unknown names, and names with empty branches such as initSdk, levelUpReport and
        // getChannelExtInfo, only log or do nothing.
        mainHandler = new Handler(Looper.getMainLooper())
        {
            @Override
            public void handleMessage(Message msg)
            {
                super.handleMessage(msg);
                // 此处可以更新UI
                String s = (String) msg.obj;

                Log.d("Unity","mainlooper"+msg.obj.toString());
                if (s == null)
                    return;

                Log.d("Unity","mainlooper"+s);

                // 只按第一个 '|' 拆分函数名和参数
                String func = s.split("\\|", 2)[0];
                // Splitting with limit 2 keeps every later '|' inside the parameters:
                // "pay|{\"remark\":\"a|b\"}" yields func "pay" and paras "{\"remark\":\"a|b\"}".
                // The separator is always present because AddQueueInvoker adds it.
                String paras = s.split("\\|", 2)[1];

                Log.d("Unity","func "+func);

                Log.d("Unity","param "+paras);

                JSONObject json = JSONUtil.createJSONFromString(paras);

                // Parsing again guards the branches that need a JSONObject; loginVerify instead
                // receives the raw paras string and parses it itself.
                if (json == null)
                    return;

                // ui thread start
                if (func.equals("login"))
                {
                    login();
                    Log.d("Unity","main thread call login");
                }
                else if(func.equals("initSdk"))
                {

                }
                else if(func.equals("logout"))
                {
                    logout();
                    Log.d("Unity","main thread call logout");
                }
                else if(func.equals("pay"))
                {
                    // The JSON-taking handlers throw JSONException when a required key is missing;
                    // each branch catches it here so one bad payload does not end message
                    // handling, and the SDK call for that message is skipped.
                    try {
                        onPay(json);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                    Log.d("Unity","main thread call pay");
                }
                else if (func.equals("share"))
                {
                    try {
                        onShare(json);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                    Log.d("Unity","main thread call share");
                }
                else if (func.equals("googlecheck"))
                {
                    try {
                        onGoogleCheck(json);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                    Log.d("Unity","main thread call googlecheck");
                }
                else if (func.equals("googleconsume"))
                {
                    try {
                        onGoogleConsume(json);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                    Log.d("Unity","main thread call googleconsume");
                }
                else if(func.equals("exitgame"))
                {
                    exitgame();
                    Log.d("Unity","main thread call exitgame");
                }
                else if(func.equals("loginReport"))
                {
                    try {
                        loginReport(json);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                    Log.d("Unity","main thread call loginReport");
                }
                else if(func.equals("createRoleReport"))
                {
                    try {
                        createRoleReport(json);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    Log.d("Unity","main thread call createRoleReport");
                }
                else if(func.equals("trackRoleEvent"))
                {
                    try {
                        trackRoleEvent(json);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    Log.d("Unity","main thread call trackRoleEvent");
                }
                else if(func.equals("levelUpReport"))
                {

                    Log.d("Unity","main thread call levelUpReport");
                }
                else if(func.equals("accountCenter"))
                {
                    Log.d("Unity","main thread call accountCenter");
                    accountCenter();
                }
                else if(func.equals("getChannelExtInfo"))
                {
                    Log.d("Unity","main thread call getChannelExtInfo");
                }
                else if(func.equals("loginVerify"))
                {
                    Log.d("Unity","main thread call loginVerify");
                    loginVerify(paras);
                }
                else if(func.equals("setLanguage"))
                {
                    try {
                        setLanguage(json);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    Log.d("Unity","main thread call setLanguage");
                }
            }
        };
    }


    /**
     * Starts the SDK with the stored activity and then raises the flag. If initial throws, the
     * flag stays false and every guarded call becomes a no-op.
     */
    private void initSdk(){
        Log.d("Unity","initSdk start");
        EfunSDK.getInstance().initial(_activity);
        initSdk = true;
    }

    /**
     * Opens the SDK login UI with auto-login disabled. The result arrives later in the callback:
     * on success the token is stored and the account lookup runs, and on back-press the game is
     * told "loginCancel".
     */
    private void login() {
        Log.d("Unity","basemode - login call");
        if(!initSdk)
        {
            return;
        }
        Log.d("Unity","basemode - login initsdk == true");

        // 创建EfunLoginEntity登录实体，不使用页面内的自动登录
        EfunLoginEntity mEfunLoginEntity = new EfunLoginEntity(new OnLoginCallback() {
            @Override
            public void onSuccess(LoginResultEntity result) {
                // The token is stored before the lookup, so getToken returns it even if the lookup
                // below fails.
                String token = result.getSessionToken();
                result.getCode();
                Log.d("efun", "onSuccess : " + token);
                Token = token;
                // 登录成功后获得帐号
                // 第一步 组装参数;
                String httpUrl = "http://sdk.game.example/index.php";
                String func = "userInfo";
                String channelid = "100";
                // The signature is the 32-character lowercase MD5 of the token wrapped on both
                // sides by the same fixed text; the server is expected to rebuild it from the same
                // parts.
                String sign = getMD5String("##SIGN_SALT##" + token + "##SIGN_SALT##");
                String httpArg = "function=" + func + "&token=" + token + "&channel_id=" + channelid + "&sign=" + sign;
                // 第二步 发送请求
                getAccountID(httpUrl,httpArg);
            }

            @Override
            public void onBackPressed() {
                // 用户点击了物理返回键
                Log.d("Unity","账号取消登录 : "  );
                sendU3dMessage("OnMessage","loginCancel");
            }
        });
        mEfunLoginEntity.setAutoLogin(false);
        EfunSDK.getInstance().efunLogin(_activity, mEfunLoginEntity);
    }

    /**
     * Sends a GET to url?arg with a 5-second connect timeout. On HTTP 200 the whole body becomes
     * Account and "loginSuccess" is sent. Any other status returns null, leaving Account unchanged
     * and sending no message. Exceptions are logged and the method returns whatever result held,
     * usually the initial value.
     */
    String getAccountID(String httpUrl, String httpArg){
        String result = "";

        try {
            String _httpUrl = httpUrl + "?" + httpArg;
            Log.d("efun geta s",_httpUrl);
            URL url = new URL(_httpUrl);
            HttpURLConnection connection = (HttpURLConnection) url.openConnection();
            connection.setConnectTimeout(5000);
            connection.setRequestMethod("GET");
            int responseCode = connection.getResponseCode();
            if (responseCode != HttpURLConnection.HTTP_OK) {
                return null;
            }
            InputStream is = connection.getInputStream();
            result = inputStream2String(is);
            Log.d("efun geta r",result);
            // Account takes the raw response body as is, with no parsing or trimming.
            Account = result;
            Log.d("Unity","账号登录成功ef " + Account );
            sendU3dMessage("OnMessage","loginSuccess");
        } catch (Exception e) {
            Log.d("ef account err",e.toString());
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Reads up to 4096 bytes at a time until read returns -1, turning each chunk into a String
     * with the platform default charset and appending it.
     */
    String inputStream2String(InputStream is) throws IOException
    {
        StringBuffer sbf = new StringBuffer();
        byte[] bytes = new byte[1024 * 4];
        for (int i = -1; (i = is.read(bytes)) != -1;)
        {
            sbf.append(new String(bytes, 0, i));
        }
        return sbf.toString();

    }

    /**
     * Returns the MD5 digest as lowercase hex padded to 32 characters, or null if anything fails.
     */
    public static String getMD5String(String src)
    {
        try {

            MessageDigest digest;
            try {
                // 创建一个提供信息摘要算法的对象，初始化为md5算法对象
                digest = MessageDigest.getInstance("md5");
                // 计算后获得字节数组
                byte[] md5Bytes = digest.digest(src.getBytes());
                // 把数组每一字节换成16进制连成md5字符串
                String result = new BigInteger(1,md5Bytes).toString(16);
                int length = 32 - result.length();
                for (int i = 0; i < length; i++) {
                    result = "0" + result;
                }
                return result;
            } catch (NoSuchAlgorithmException e) {
                // This RuntimeException is caught by the outer catch, so a missing algorithm ends
                // as a logged null rather than a thrown error.
                throw new RuntimeException("没有这个md5算法！");
            }

        } catch (Exception  e) {

            e.printStackTrace();
            return null;

        }
    }

    /**
     * Reads userId, eve, expired, accessToken, sign and timestamp from the payload and passes them
     * back to the SDK as a login auth entity. Guid is set right after userId is read, so a later
     * missing key leaves Guid updated but skips the pass-back.
     */
    private void loginVerify(String paras) {
        Log.i("LoginVerifyTask", "onSuccess : " + paras);
        // 登录认证
        JSONObject mUserInfo = null;
        try {
            mUserInfo = new JSONObject(paras);
            long userId = mUserInfo.getLong("userId");
            Guid =  String.valueOf(userId);
            String eve = mUserInfo.getString("eve");
            String expired = mUserInfo.getString("expired");
            String accessToken = mUserInfo.getString("accessToken");
            String signStr = mUserInfo.getString("sign");
            String timestamp = mUserInfo.getString("timestamp");
            EfunSDK.getInstance().efunSecurityPassBackSDK(_activity,
                    new EfunLoginAuthEntity(userId + "",timestamp,expired,signStr,accessToken,eve));

            Log.d("Unity","回传账号登录成功 " + paras);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Reports the role login and shows the platform view for that role. Guid must already be set
     * by loginVerify, or the initial value is sent. All five keys are read before any SDK call, so
     * a missing key changes nothing.
     */
    private void loginReport(JSONObject json) throws JSONException {
        if(!initSdk)
        {
            return;
        }
        Log.d(TAG, "loginReport");

        // These locals shadow the fields of the same names; the fields are only updated at the
        // end, through this.
        String ServerCode = json.getString("zoneId");
        String ServerName = json.getString("zoneName");
        String RoleID = json.getString("roleId");
        String RoleName = json.getString("roleName");
        String RoleLevel = json.getString("roleLevel");

        // 角色登录上报
        EfunRoleEntity roleInfo = new EfunRoleEntity(Guid,ServerCode,ServerName,RoleID,RoleName,RoleLevel);
        EfunSDK.getInstance().efunRoleLogin(_activity,roleInfo);

        // 显示平台
        Log.d(TAG, "EfunPlatformEntity");
        EfunPlatformEntity platformInfo = new EfunPlatformEntity(Guid,ServerCode,RoleID,RoleName,RoleLevel,"");
        EfunSDK.getInstance().efunShowPlatform(_activity,platformInfo);

        // Stored only after both SDK calls have run, so setLanguage later rebuilds the platform
        // view with the last role that was reported in full.
        this.ServerCode = ServerCode;
        this.RoleID = RoleID;
        this.RoleName = RoleName;
        this.RoleLevel = RoleLevel;
        roleLogin = true;
    }

    /**
     * Sends a tracking event with the fixed name "createdRole", using the same five role keys as
     * loginReport; unlike loginReport, it does not update the stored role fields or roleLogin.
     */
    private void createRoleReport(JSONObject json) throws JSONException {
        if(!initSdk)
        {
            return;
        }
        Log.d(TAG, "createRoleReport");
        Log.d("createRoleReport string", json.toString());
        String ServerCode = json.getString("zoneId");
        String ServerName = json.getString("zoneName");
        String RoleID = json.getString("roleId");
        String RoleName = json.getString("roleName");
        String RoleLevel = json.getString("roleLevel");

        Bundle mBundle = new Bundle();
        // Every tracking event carries this one fixed extra-data pair.
        mBundle.putString("extraDataKey1", "extraDataValue1");
        EfunTrackingEventEntity trackingEventEntity = new EfunTrackingEventEntity.TrackingEventBuilder("createdRole")
                .setUserId(Guid)// 用户id
                .setRoleInfo(RoleID, RoleName, RoleLevel)
                .setServerInfo(ServerCode, ServerName)
                .setExtraData(mBundle)
                .build();
        EfunSDK.getInstance().efunTrackEvent(_activity, trackingEventEntity);
    }

    /**
     * Same as createRoleReport except that the event name comes from the payload's "roleEvent" key
     * and the event is also routed to tracking channel 126.
     */
    private void trackRoleEvent(JSONObject json) throws JSONException {
        if(!initSdk)
        {
            return;
        }
        Log.d(TAG, "trackRoleEvent");
        Log.d("trackRoleEvent string", json.toString());

        String AddEvent = json.getString("roleEvent");

        String ServerCode = json.getString("zoneId");
        String ServerName = json.getString("zoneName");
        String RoleID = json.getString("roleId");
        String RoleName = json.getString("roleName");
        String RoleLevel = json.getString("roleLevel");

        Bundle mBundle = new Bundle();
        mBundle.putString("extraDataKey1", "extraDataValue1");
        EfunTrackingEventEntity trackingEventEntity = new EfunTrackingEventEntity.TrackingEventBuilder(AddEvent)
                .setUserId(Guid)// 用户id
                .setRoleInfo(RoleID, RoleName, RoleLevel)
                .setServerInfo(ServerCode, ServerName)
                .setExtraData(mBundle)
                .addTrackingChannel(126)
                .build();
        EfunSDK.getInstance().efunTrackEvent(_activity, trackingEventEntity);
    }

    /**
     * Maps the "gamelanguage" code to an SDK language: "1" zh_CH, "2" en_US, up to "8" tr_TR. Any
     * other value, for example "9", keeps the zh_CH default. After a role login, the platform view
     * is destroyed and shown again so it picks up the new language.
     */
    private void setLanguage(JSONObject json) throws JSONException {
        if(!initSdk)
        {
            return;
        }
        Log.d(TAG, "efunSetLanguage");
        Log.d("setLanguage string", json.toString());

        String l = json.getString("gamelanguage");

        EfunLanguageEnum EfunLang = EfunLanguageEnum.zh_CH;
        switch (l)
        {
            case "1":
                EfunLang = EfunLanguageEnum.zh_CH;
                break;
            case "2":
                EfunLang = EfunLanguageEnum.en_US;
                break;
            case "3":
                EfunLang = EfunLanguageEnum.de_DE;
                break;
            case "4":
                EfunLang = EfunLanguageEnum.fr_FR;
                break;
            case "5":
                EfunLang = EfunLanguageEnum.es_ES;
                break;
            case "6":
                EfunLang = EfunLanguageEnum.pt_PT;
                break;
            case "7":
                EfunLang = EfunLanguageEnum.ru_RU;
                break;
            case "8":
                EfunLang = EfunLanguageEnum.tr_TR;
                break;
            default:
                break;
        }

        EfunSDK.getInstance().efunSetLanguage(_activity, EfunLang);

        // Uses the role fields stored by loginReport, because this payload carries only the
        // language code.
        if(roleLogin){
            Log.d(TAG, "roleLogin show");
            EfunSDK.getInstance().efunDestoryPlatform(_activity);
            EfunPlatformEntity platformInfo = new EfunPlatformEntity(Guid,ServerCode,RoleID,RoleName,RoleLevel,"");
            EfunSDK.getInstance().efunShowPlatform(_activity,platformInfo);
        }
    }

    /**
     * Returns quietly when there is no activity or the SDK was not started. The role logout is
     * reported before the account logout, and the platform view is torn down at once, without
     * waiting for the callback.
     */
    private void logout() {
        if(!(_activity == null))
        {
           if(!initSdk)
            {
                return;
            }
        }
        else
        {
            return;
        }
        Log.d(TAG, "EfunLogoutEntity");
        EfunLogoutEntity mEfunLogoutEntity = new EfunLogoutEntity(new EfunLogoutListener() {
            @Override
            public void afterLogout() {
                Log.d("Unity","账号登出成功 " );
                sendU3dMessage("OnMessage","logout");

                Log.d(TAG, "roleLogin logout false");
                roleLogin = false;
            }
        });

        EfunSDK.getInstance().efunRoleLogout(_activity);
        EfunSDK.getInstance().efunLogout(_activity, mEfunLogoutEntity);
        Log.d(TAG, "efunDestoryPlatform");
        // 切换账号时隐藏平台View
        EfunSDK.getInstance().efunDestoryPlatform(_activity);
    }

    /**
     * Starts a purchase with the pay type fixed to PAY_GOOGLE. All nine keys must be present, or
     * the JSONException reaches the handler's catch and no payment starts. The result reaches the
     * game only as "paySuccess" or "payFail".
     */
    private void onPay(JSONObject json) throws JSONException {
        if (_activity == null)
            return;
        else if(!initSdk)
        {
            return;
        }
        Log.d("pay string", json.toString());

        EfunPayType PayType = EfunPayType.PAY_GOOGLE;
        // 用户唯一标识
        String userId = json.getString("userId");
        // 服务器id
        String serverName = json.getString("serverCode");
        // 充值的角色id
        String roleId = json.getString("roleId");
        // 角色名
        String roleName = json.getString("roleName");
        // 角色等级
        String roLevel = json.getString("roleLevel");
        // 自定义信息
        String payRemark = json.getString("remark");
        // 商品id
        String productName = json.getString("productId");
        // 商品购买数量
        String payStone = json.getString("payStone");
        // 商品金额
        String payMoney = json.getString("payMoney");

        // 创建支付实体类。
        EfunPayEntity mEfunPayEntity = new EfunPayEntity(PayType, userId, serverName, "", roleId, roleName,
                payRemark, productName,
                payStone, payMoney, new EfunPayCallBack() {
            @Override
            public void onPaySuccess(Bundle params) {
                Log.i("efun", "=====pay =====success==============");
                sendU3dMessage("OnMessage","paySuccess");
                // 充值成功，可进行发货。
            }

            @Override
            public void onPayFailure(Bundle params) {
                Log.i("efun", "=====pay===failure==============");
                sendU3dMessage("OnMessage","payFail");
                // 充值失败
            }
        });
        // Role level is set through a setter rather than the constructor, before the entity goes
        // to efunPay.
        mEfunPayEntity.setRoleLevel(roLevel);
        // 调用支付接口，开始支付流程。
        EfunSDK.getInstance().efunPay(_activity, mEfunPayEntity);
    }

    /**
     * Shares the image file named by "pic" as a local picture through the SDK. When the SDK says
     * this share type is not available, nothing is shown. Success and failure are only logged; the
     * game gets no message.
     */
    private void onShare(JSONObject json) throws JSONException {
        if (_activity == null)
            return;
        else if(!initSdk)
        {
            return;
        }

        Log.d("share string", json.toString());
        String share_pic = json.getString("pic");
        boolean checkShare = EfunSDK.getInstance().shouldShareWithType(_activity, EfunShareType.EFUN_SHARE_FACEBOOK);

        if (!checkShare)
        {
            Log.d("share check", "false" );
            return;
        }
        Log.d("share check", "true" );
        EfunShareEntity efunShareEntity = EfunFacebookShare.getFBLocalPicShareEntity(
                new Bitmap[] { BitmapFactory.decodeFile(share_pic) }, new EfunShareCallback() {
                    @Override
                    public void onShareSuccess(Bundle result) {
                        Log.d("share result", "success" );
                    }

                    @Override
                    public void onShareFail(Bundle result) {
                        Log.d("share result", "fail" );
                    }
                });
        EfunSDK.getInstance().efunShare(_activity, efunShareEntity);
    }

    /**
     * Asks the SDK for pre-registration promo purchases for the given user and role. Each listed
     * result shows a toast. Only a successful query that returns at least one code sends
     * "promoPurchaseCheckSuccess"; results not listed do nothing.
     */
    private void onGoogleCheck(JSONObject json) throws JSONException {
        if (_activity == null)
            return;
        else if(!initSdk)
        {
            return;
        }

        Log.d("google check string", json.toString());

        String userId = json.getString("userId");
        String serverName = json.getString("serverCode");
        String roleId = json.getString("roleId");
        String roleName = json.getString("roleName");
        String roleLevel = json.getString("roleLevel");

        EfunCheckPromoOrdersEntity examplePromo = new EfunCheckPromoOrdersEntity(
                userId,  // 用户Id
                serverName,   // 服务器Id
                roleId,    // 角色Id
                roleName,    //角色名称
                roleLevel,    //角色等级
                PromoType.PRE_REGISTRATION, new EfunCheckPromoCallback() {
            @Override
            public void onCheckFinish(CheckPromoCallback.CheckPromoResult result, List<String> promoCodes) {
                switch (result) {
                    case query_success:
                        Toast.makeText(_activity, "query success", Toast.LENGTH_SHORT).show();
                        if (promoCodes.size() > 0) {  //查询到礼品码时通知游戏
                            sendU3dMessage("OnMessage","promoPurchaseCheckSuccess");
                        }
                        break;
                    case query_failed:
                        //查询失败
                        Toast.makeText(_activity, "query failed", Toast.LENGTH_SHORT).show();
                        break;
                    case no_order:
                        //无订单
                        Toast.makeText(_activity, "no order", Toast.LENGTH_SHORT).show();
                        break;
                }
            }
        });
        //客户端app可通过接口主动请求礼品码进行查询
        EfunSDK.getInstance().checkGooglePromoPurchase(_activity, examplePromo);
    }

    /**
     * Consumes pre-registration promo purchases found earlier for this user and role. Each listed
     * result shows a toast, and "promoPurchaseConsumeSuccess" is sent only on success with at
     * least one code. A repeated consume only shows a toast.
     */
    private void onGoogleConsume(JSONObject json) throws JSONException {
        if (_activity == null)
            return;
        else if(!initSdk)
        {
            return;
        }

        Log.d("google consume string", json.toString());

        String userId = json.getString("userId");
        String serverName = json.getString("serverCode");
        String roleId = json.getString("roleId");
        String roleName = json.getString("roleName");
        String roleLevel = json.getString("roleLevel");

        EfunConsumePromoOrdersEntity mEfunConsumeEntity = new EfunConsumePromoOrdersEntity(userId, serverName, roleId, roleName, roleLevel,
                PromoType.PRE_REGISTRATION, new EfunConsumePromoCallback() {
            @Override
            public void onConsumeFinish(ConsumePromoCallback.ConsumePromoResult result, List<String> promoCodes) {
                switch (result) {
                    case consume_failed:
                        Toast.makeText(_activity, "consume failed", Toast.LENGTH_SHORT).show();
                        break;
                    case consume_success:
                        Toast.makeText(_activity, "consume success", Toast.LENGTH_SHORT).show();
                        if (promoCodes.size() > 0) {
                            //礼品码成功消费后通知游戏
                            sendU3dMessage("OnMessage","promoPurchaseConsumeSuccess");
                        }
                        break;
                    case no_order:
                        //无订单
                        Toast.makeText(_activity, "no order", Toast.LENGTH_SHORT).show();
                        break;
                    case repeat_consume:
                        //重复消费失败
                        Toast.makeText(_activity, "repeat consume", Toast.LENGTH_SHORT).show();
                        break;
                }
            }
        });
        //客户端app可消费手机中已购买的礼品码（此为之前有查询过订单，但未消费的礼品码）
        EfunSDK.getInstance().consumeGooglePromoPurchase(_activity, mEfunConsumeEntity);
    }

    private void getChannelExtInfo() {
    }

    private String showSelfExitGame() {
        return "";
    }

    private String getDeviceInfo() {
        return "";
    }

    private String getChannelType() {
        return "";
    }

    private String getMedia() {
        return "";
    }

    private String getPropertiesValue(String key) {
        return "";
    }

    /**
     * Performs no SDK call; after the same activity and init guards as logout it only logs.
     */
    private void exitgame() {
        if(!(_activity == null))
        {
            if(!initSdk)
            {
                return;
            }
        }
        else
        {
            return;
        }
        Log.d(TAG, "exitgame");
    }

    /**
     * Like exitgame, this only logs after the guards; the handler's "accountCenter" branch ends
     * here.
     */
    private void accountCenter() {
        if(!(_activity == null))
        {
            if(!initSdk)
            {
                return;
            }
        }
        else
        {
            return;
        }
        Log.d(TAG, "accountCenter");
    }


    /**
     * The lifecycle methods from here down forward each activity event to the SDK with the stored
     * activity, which must have been set by init first.
     */
    @Override
    public void onStart() {
        Log.d(TAG, "onStart");
        // efun onStart
        EfunSDK.getInstance().onStart(_activity);
    }

    @Override
    public void onRestart() {
        Log.d(TAG, "onRestart");
        // efun onRestart
        EfunSDK.getInstance().onRestart(_activity);
    }

    @Override
    public void onPause() {
        Log.d(TAG, "onPause");
        // efun onPause
        EfunSDK.getInstance().onPause(_activity);
    }

    @Override
    public void onResume() {
        Log.d(TAG, "onResume");
        // efun onResume
        EfunSDK.getInstance().onResume(_activity);
    }

    @Override
    public void onStop() {
        Log.d(TAG, "onStop");
        // efun onStop
        EfunSDK.getInstance().onStop(_activity);
    }

    @Override
    public void onDestroy(){
        Log.d(TAG, "onDestroy");
        // efun onDestroy
        EfunSDK.getInstance().onDestroy(_activity);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        Log.d("Unity", "onRequestPermissionsResult ");

    }

    /**
     * Forwards results so SDK screens started for login, pay or share can finish their flows.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // efun onActivityResult
        EfunSDK.getInstance().onActivityResult(_activity, requestCode, resultCode, data);
    }

    /**
     * Fixed name by which this model identifies itself.
     */
    @Override
    public String getModelName() {
        return "BaseModel";
    }

    @Override
    public void attachBaseContext(Context base) {

    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {

    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {

    }

    @Override
    public void onAttachedToWindow() {

    }

    @Override
    public void onBackPressed() {

    }

    @Override
    public void onSaveInstanceState(Bundle outState) {

    }

    @Override
    public void onRestoreInstanceState(Bundle savedInstanceState) {

    }

    @Override
    public void onNewIntent(Intent intent) {

    }

    @Override
    public void onLowMemory() {

    }

    @Override
    public void onTrimMemory(int level) {

    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        return false;
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        return false;
    }

    /**
     * While an activity is attached, the back key is reported as handled by returning true; every
     * other key, and every key before init, returns false.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event)
    {
        if(_activity != null)
        {
            if(keyCode == KeyEvent.KEYCODE_BACK)
            {
                return true;
            }
        }

        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return false;
    }

    @Override
    public boolean onGenericMotionEvent(MotionEvent event) {
        return false;
    }

    /**
     * The single route for results to the game. Every call in this class passes key "OnMessage"
     * with an event name such as "loginSuccess" or "payFail" as the value.
     */
    void sendU3dMessage(String key, String value) {
        MsgDispatcherMgr.getInstance().dispatch(key, value);
    }


}
