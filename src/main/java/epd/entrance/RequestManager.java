/*
 * Builds and sends the platform's HTTP calls: member info, platform configs, the floating button
 * switch, red dot fetch and dismiss, and base64 image upload. Every method reads the current
 * session and settings from the PlatformContext singleton at call time and packs them into a
 * string map. It then appends an endpoint path to a base URL from getPlatUrlMaps() and hands an
 * EpdRequestBean to EpdRequestClient.newCall(...).execute(). Results come back only through
 * callbacks: the four init methods pass the caller's EpdRequestCallback straight through, while
 * dismissPlatformRedDot and uploadImage wrap the response in their own handlers. PlatformContext
 * must already hold the uid, sign, game code and URL map before any of these calls.
 */
package epd.entrance;

import android.content.Context;
import android.content.pm.PackageManager;

import com.talnora.core.tools.EfunLogUtil;

import epd.config.PlatformContext;
import epd.config.bean.Member;
import epd.utils.CommonUtil;
import epd.utils.HttpUtil.EpdRequestClient;
import epd.utils.HttpUtil.bean.EpdRequestBean;
import epd.utils.HttpUtil.callback.EpdRequestCallback;
import epd.utils.log.PlatformLogUtil;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 平台请求类
 */

public class RequestManager {

    /**
     * Posts the member-info request. The uid, sign and timestamp are taken from PlatformContext as
     * they stand at call time, so a call made before login sends whatever the context holds then.
     * The language is sent untransformed here, unlike in the red dot calls.
     */
    public static void initMemberInfo(EpdRequestCallback epdRequestCallback) {
        PlatformContext context = PlatformContext.getInstance();
        Map<String, String> params = new HashMap<>();
        params.put("platform", context.getArea());
        params.put("uid", context.getUid());
        params.put("sign", context.getSign());
        params.put("timestamp", context.getTimestamp());
        params.put("gameCode", context.getGameCode());
        params.put("fromType", context.getFromType());
        params.put("version", context.getVERSION());
        params.put("packageVersion", context.getPackageVersion());
        params.put("language", context.getLanguage());
        // The URL is the "efunPlatformPreferredUrl" entry with the path appended directly. The
        // base must end with its own "/", because nothing is inserted between the two parts; for
        // example, base + "member_getMemberInfo.shtml".
        EpdRequestClient.newCall(new EpdRequestBean.Builder()
                        .url(context.getPlatUrlMaps().get("efunPlatformPreferredUrl") + "member_getMemberInfo.shtml")
                        .params(params)
                        .callback(epdRequestCallback)
                        .build()
                , EpdRequestClient.EnumRequest.POST)
                .execute();
    }

    /**
     * Fetches platform configs with a GET rather than a POST. It carries only the area, game code
     * and language, with no uid or sign.
     */
    public static void initPlatformConfigs(Context context, EpdRequestCallback epdRequestCallback) {
        PlatformContext platformContext = PlatformContext.getInstance();
        Map<String, String> params = new HashMap<>();
        params.put("platform", platformContext.getArea());
        params.put("gameCode", platformContext.getGameCode());
        // The versionCode parameter is filled from the language after
        // CommonUtil.LanguageMarkUpTransform, not from an app version.
        params.put("versionCode", CommonUtil.LanguageMarkUpTransform(platformContext.getLanguage()));
        EpdRequestClient.newCall(new EpdRequestBean.Builder()
                        .url(platformContext.getPlatUrlMaps().get("efunPlatformPreferredUrl") + "cdkg/get")
                        .params(params)
                        .callback(epdRequestCallback)
                        .build()
                , EpdRequestClient.EnumRequest.GET)
                .execute();
    }

    /**
     * Asks the "efunGamePreferredUrl" base, not the platform one, whether to open the floating
     * button. It sends session, role level, network and version data, and uses the Context only to
     * read the app version name.
     */
    public static void initFloatSwitch(Context context, EpdRequestCallback epdRequestCallback) {
        PlatformContext platformContext = PlatformContext.getInstance();
        Map<String, String> params = new HashMap<>();
        params.put("gameCode", platformContext.getGameCode());
        params.put("flag", "platformButton");
        // versionCode and gameVersion, further down, both carry the same app version name read
        // from the Context.
        params.put("versionCode", CommonUtil.getAppVersionName(context));
        params.put("plateFormOnline", platformContext.getPlateFormOnline(true));
        params.put("payFrom", platformContext.getPayFrom());
        params.put("roleLevel", platformContext.getEfunLevel());
        params.put("netFlag", platformContext.getNetFlag());
        params.put("isNew", "1");//固定传1
        params.put("userId", platformContext.getUid());
        params.put("packageVersion", platformContext.getPackageVersion());
        params.put("language", platformContext.getLanguage());
        params.put("sign", platformContext.getSign());
        params.put("timestamp", platformContext.getTimestamp());
        params.put("gameVersion", CommonUtil.getAppVersionName(context));
        EpdRequestClient.newCall(new EpdRequestBean.Builder()
                        .url(platformContext.getPlatUrlMaps().get("efunGamePreferredUrl") + "game_openFloatButton.shtml")
                        .params(params)
                        .callback(epdRequestCallback)
                        .build()
                , EpdRequestClient.EnumRequest.POST)
                .execute();
    }

    /**
     * Requests which red dots to show, filtered by the types string from getRedDotInfoString().
     * The version parameter is always the literal "Android" and includePlatform is always "true".
     */
    public static void initPlatformRedDotInfo(EpdRequestCallback epdRequestCallback) {
        PlatformContext context = PlatformContext.getInstance();
        Map<String, String> params = new HashMap<>();
        params.put("platform", context.getArea());
        params.put("uid", context.getUid());
        params.put("language", CommonUtil.LanguageMarkUpTransform(context.getLanguage()));
        params.put("version", "Android");
        params.put("gameCode", context.getGameCode());
        params.put("filterTypes", context.getRedDotInfoString());
        params.put("pkgversion", context.getPackageVersion());
        params.put("includePlatform", "true");
        EpdRequestClient.newCall(new EpdRequestBean.Builder()
                        .url(context.getPlatUrlMaps().get("efunPlatformPreferredUrl") + "v3/redPoint/showRedPoints")
                        .params(params)
                        .callback(epdRequestCallback)
                        .build()
                , EpdRequestClient.EnumRequest.POST)
                .execute();
    }

    /**
     * Tells the server that the red dot with this type and id was dismissed. The caller gets no
     * callback; the outcome reaches only the log.
     */
    public static void dismissPlatformRedDot(String type, int id) {
        PlatformContext context = PlatformContext.getInstance();
        // The local handler logs success only when the JSON code equals "e1000". Any other code is
        // ignored without a log line, and malformed JSON only prints a stack trace.
        EpdRequestCallback epdRequestCallback = new EpdRequestCallback() {
            @Override
            public void onSuccess(String data) {
                try {
                    JSONObject json = new JSONObject(data);
                    if ("e1000".equals(json.optString("code"))) {
                        PlatformLogUtil.logI(type + " 消失红点请求成功");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError() {
                PlatformLogUtil.logI(type + " 消失红点请求失败");
            }
        };
        Map<String, String> params = new HashMap<>();
        params.put("platform", context.getArea());
        params.put("uid", context.getUid());
        params.put("language", CommonUtil.LanguageMarkUpTransform(context.getLanguage()));
        params.put("type", type);
        params.put("gameCode", context.getGameCode());
        // The id is sent as its decimal string, so 42 becomes "42".
        params.put("id", String.valueOf(id));
        EpdRequestClient.newCall(new EpdRequestBean.Builder()
                        .url(context.getPlatUrlMaps().get("efunPlatformPreferredUrl") + "v3/redPoint/dismissRedPoint")
                        .params(params)
                        .callback(epdRequestCallback)
                        .build()
                , EpdRequestClient.EnumRequest.POST)
                .execute();
    }

    /**
     * Uploads a base64 image through the "efunImgUploadUrl" base and reports either the returned
     * image URL or a failure to callback. The callback may be null.
     */
    public static void uploadImage(Context context, String fileName, String base64, CommonUtil.UploadImageCallback callback) {
        Member member = PlatformContext.getInstance().getMember();
        // Without a member in PlatformContext, an empty Member is used instead. The request is
        // still sent with whatever its getters return rather than failing here.
        if (member == null) {
            member = new Member();
        }
        Map<String, String> map = new HashMap<>();
        map.put("signature", member.getSign());
        map.put("timestamp", member.getTimestamp());
        // Appending "" turns the uid into a String whatever its declared type.
        map.put("userid", member.getUid() + "");
        map.put("gameCode", PlatformContext.getInstance().getGameCode());
        map.put("imgName", fileName);
        map.put("suffix", "jpg");
        map.put("group", "pfen");
        map.put("packageVersion", PlatformContext.getInstance().getPackageVersion());
        map.put("language", member.getLanguage());
        map.put("imgStr", base64);
        // "1.0" is only a fallback. The next statement overwrites it with the installed
        // versionName, so it survives only if the package lookup throws NameNotFoundException.
        map.put("gameVersion", "1.0");
        try {
            map.put("gameVersion", context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName + "");
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        // Unlike the other calls in this class, newCall gets a third argument here, false.
        EpdRequestClient.newCall(new EpdRequestBean.Builder()
                .url(PlatformContext.getInstance().getPlatUrlMaps().get("efunImgUploadUrl") + "image_uploadByChar.shtml")
                .params(map)
                .callback(new EpdRequestCallback() {
                    @Override
                    public void onSuccess(String data) {
                        try {
                            JSONObject jsonObject = new JSONObject(data);
                            // Only code "1000" counts as success. In that case success(imgUrl)
                            // runs and the return skips the fail path below; any other code or
                            // unparsable JSON falls through to fail().
                            if (jsonObject.optString("code").equals("1000")) {
                                String imgUrl = jsonObject.optString("imgUrl");
                                if (callback != null) {
                                    callback.success(imgUrl);
                                }
                                return;
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                        if (callback != null) {
                            callback.fail();
                        }
                    }

                    @Override
                    public void onError() {
                        // Transport errors also end in fail(). Each handled response therefore
                        // gives a non-null callback exactly one success or fail call.
                        EfunLogUtil.logI("TAG", "请求失败");
                        if (callback != null) {
                            callback.fail();
                        }
                    }
                })
                .build(), EpdRequestClient.EnumRequest.POST, false)
                .execute();
    }
}
