/*
 * Prepares server addresses for the platform in two steps. init first refills the caller's urlMap
 * with local fallback addresses, then passes version-file and domain-list URLs, each on a CDN path
 * and a server path, to EfunDynamicUrl together with the caller's callback. Both steps look values
 * up with CommonUtil.getPrefixStringByName using the same platformCode, so that one code selects
 * the whole set of fallback addresses and remote paths.
 */
package epd.config.cdn;

import android.content.Context;
import android.util.Log;

import com.talnora.core.task.EfunCommandCallBack;
import com.talnora.core.tools.EfunLogUtil;
import com.talnora.core.url.EfunDynamicUrl;

import epd.config.PlatformContext;
import epd.config.constant.CommonConstants;
import epd.config.constant.CommonConstants.CdnFile;
import epd.utils.CommonUtil;

import java.util.HashMap;

public class CdnUtils {

    /**
     * urlMap is changed in place and must not be null; the local entries are written before the
     * remote load is started.
     */
    public static void init(Context context, HashMap<String, String> urlMap, String platformCode, String gameCode, EfunCommandCallBack efunCommandCallBack) {
        //获取本地对应地区配置的服务器域名地址
        loadLocalUrl(context, urlMap, platformCode);

        //获取CDN存放的服务器域名地址
        loadCdn(context, gameCode, platformCode, efunCommandCallBack);
    }

    private static void loadLocalUrl(Context context, HashMap<String, String> urlMap, String platformCode) {
        //本地备用地址加载
        urlMap.clear();

        // Both branches fill the same eight keys from the same lookup names; a change meant for
        // only one kind of build goes in its own branch.
        if (PlatformContext.getInstance().isEfun() == true) {
            //efun
            urlMap.put(CommonConstants.CdnUrl.PLATFORM_PREFERRED_URL, CommonUtil.getPrefixStringByName(context, "epd_url_platform", platformCode));
            urlMap.put(CommonConstants.CdnUrl.PLATFORM_WEB_PREFERRED_URL, CommonUtil.getPrefixStringByName(context, "epd_url_web", platformCode));
            urlMap.put(CommonConstants.CdnUrl.GAME_PREFERRED_URL, CommonUtil.getPrefixStringByName(context, "epd_url_game", platformCode));
            urlMap.put(CommonConstants.CdnUrl.PAY_PREFERRED_URL, CommonUtil.getPrefixStringByName(context, "epd_url_pay", platformCode));
            urlMap.put(CommonConstants.CdnUrl.IMG_UPLOAD_URL, CommonUtil.getPrefixStringByName(context, "epd_url_img", platformCode));
            urlMap.put(CommonConstants.CdnUrl.FB_PREFERRED_URL, CommonUtil.getPrefixStringByName(context, "epd_url_fb", platformCode));
            urlMap.put(CommonConstants.CdnUrl.LOG_PREFERRED_URL, CommonUtil.getPrefixStringByName(context, "epd_url_log", platformCode));
            urlMap.put(CommonConstants.CdnUrl.LOGIN_PREFERRED_URL, CommonUtil.getPrefixStringByName(context, "epd_url_login", platformCode));
        } else {
            //CP版本
            urlMap.put(CommonConstants.CdnUrl.PLATFORM_PREFERRED_URL, CommonUtil.getPrefixStringByName(context, "epd_url_platform", platformCode));
            urlMap.put(CommonConstants.CdnUrl.PLATFORM_WEB_PREFERRED_URL, CommonUtil.getPrefixStringByName(context, "epd_url_web", platformCode));
            urlMap.put(CommonConstants.CdnUrl.GAME_PREFERRED_URL, CommonUtil.getPrefixStringByName(context, "epd_url_game", platformCode));
            urlMap.put(CommonConstants.CdnUrl.PAY_PREFERRED_URL, CommonUtil.getPrefixStringByName(context, "epd_url_pay", platformCode));
            urlMap.put(CommonConstants.CdnUrl.IMG_UPLOAD_URL, CommonUtil.getPrefixStringByName(context, "epd_url_img", platformCode));
            urlMap.put(CommonConstants.CdnUrl.FB_PREFERRED_URL, CommonUtil.getPrefixStringByName(context, "epd_url_fb", platformCode));
            urlMap.put(CommonConstants.CdnUrl.LOG_PREFERRED_URL, CommonUtil.getPrefixStringByName(context, "epd_url_log", platformCode));
            urlMap.put(CommonConstants.CdnUrl.LOGIN_PREFERRED_URL, CommonUtil.getPrefixStringByName(context, "epd_url_login", platformCode));
        }
    }

    private static void loadCdn(Context context, String gameCode, String platformCode, EfunCommandCallBack efunCommandCallBack){
        //cdn加载
        String pathCdn = CommonUtil.getPrefixStringByName(context, "epd_path_cdn", platformCode);
        // The base paths are joined to gameCode with no separator, so each looked-up path must end
        // with a slash.
        String pathServer = CommonUtil.getPrefixStringByName(context, "epd_path_server", platformCode);
        // The base paths and the URLs built from them are logged so the resolved addresses can be
        // checked at runtime.
        Log.i("efun", "cdnPath:" + pathCdn);
        Log.i("efun", "serverPath:" + pathServer);

        // Every URL has the form base + gameCode + /pfandroid/ + file name; for example, gameCode
        // abc gives pathCdn followed by abc/pfandroid/efunVersionCode.txt.
        String version_pathCdn = pathCdn + gameCode + "/" + "pfandroid" + "/" + CdnFile.VER_TEXT;
        String version_pathServer = pathServer + gameCode + "/" + "pfandroid" + "/" + CdnFile.VER_TEXT;
        String content_pathCdn = pathCdn + gameCode + "/" + "pfandroid" + "/" + CdnFile.DOMAIN_TEXT;
        String content_pathServer = pathServer + gameCode + "/" + "pfandroid" + "/" + CdnFile.DOMAIN_TEXT;

        EfunLogUtil.logI("versionFileUrl_cdn:" + version_pathCdn);
        EfunLogUtil.logI("versionFileUrl_server:" + version_pathServer);
        EfunLogUtil.logI("contentFileUrl_cdn:" + content_pathCdn);
        EfunLogUtil.logI("contentFileUrl_server:" + content_pathServer);

        EfunDynamicUrl.initPlatformDynamicUrl(context, version_pathCdn, version_pathServer, content_pathCdn, content_pathServer, efunCommandCallBack);
    }

}
