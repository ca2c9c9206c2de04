/*
 * Holds the platform layer's shared state in one instance returned by getInstance: game, login and
 * role parameters copied from a caller's parameter map, the url map, the loaded switch config,
 * float-button placement and an online-duration record. Callers use checkParamsLegal first,
 * because it sets the isEfun flag and float-button values that setInfo then stores; clearInfo
 * later blanks the stored strings. setConfigInfo supplies the menu tree that getEpdResquet,
 * getConfigUrl, getBeanById and getRedDotInfoString read, with isItemOpen deciding whether each
 * node counts. setStoreAddress and setBrowserAddress build signed request beans from the stored
 * fields.
 */
package epd.config;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.talnora.core.tools.EfunLogUtil;
import com.talnora.core.tools.EfunResourceUtil;
import com.talnora.core.tools.EfunScreenUtil;
import com.talnora.core.tools.EfunStringUtil;
import com.talnora.core.url.EfunDynamicUrl;

import epd.config.bean.BrowserAddress;
import epd.config.bean.ConfigInfo;
import epd.config.bean.Member;
import epd.config.bean.RedDotBean;
import epd.config.bean.StoreAddress;
import epd.floating.bean.FloatItemBean;
import epd.module.video.playutils.FloatVideoPlayer;
import epd.utils.CommonUtil;
import epd.utils.log.PlatformLogUtil;
import epd.utils.security.DESCoder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 平台内的一些基本信息存在此类中，可以随时获取。
 */

public class PlatformContext {
    /**
     * Created lazily by getInstance and then returned to every caller.
     */
    private static  PlatformContext instance;
    /**
     * 存放平台内的url
     */
    private final HashMap<String,String> platUrlMaps;

    /**
     * 悬浮球的条目
     */
    private final ArrayList<FloatItemBean> floatItemInfos;

    /**
     * 开关信息
     */
    private ConfigInfo configInfo;

    /**
     * 用户信息
     */
    private Member member;

    /**
     * 语言环境
     */
    private String language = "";

    private String serverCode;
    private String efunLevel;
    private String creditId;
    private String roleId;
    private String uid;
    private String remark;
    private String appKey;
    private String gameCode;
    private String area;
    private String platformType;
    private String payFrom;
    private String loginType;
    private String timestamp;
    private String sign;
    /**
     * 用于获取网络运营商
     */
    private TelephonyManager tm;
    private FloatVideoPlayer floatVideoPlayer;
    private RedDotBean redDotBean;
    /**
     * Filled by checkModuleIdRedDotInfo and joined into a comma list by getRedDotInfoString.
     */
    private final List<String> redDotModuleList;
    private boolean isEfun;
    /**
     * Online-duration record whose second '_'-separated field is read as the duration;
     * getPlateFormOnline(true) resets it to uid + "_0_0-" + uid.
     */
    private String plateFormOnline;
    private String netFlag;
    private BrowserAddress browserAddress;
    private StoreAddress storeAddress;
    public final String PACKAGE_VERSION = "3.6.1.0";

    private final String VERSION = "android";
    private final String FROM_TYPE = "app";
    /**
     * -1 until checkParamsLegal receives "iconLocationScal".
     */
    private float floatBtnHeightRatio = -1;
    /**
     * Stays 0 unless checkParamsLegal gets "isRight" true, which sets it to the screen width in
     * pixels.
     */
    private int floatBtnPxWidth = 0;
    /**
     * Menu-switch nodes keyed by id, filled by setConfigInfo through setBeanMap and read by
     * getBeanById.
     */
    private HashMap<String, ConfigInfo.SubListBean> beanMap = new HashMap<>();

    private PlatformContext(){
        platUrlMaps=new HashMap<>();
        floatItemInfos = new ArrayList<>();
        redDotModuleList = new ArrayList<>();
    }
    public static  PlatformContext getInstance(){
        if(instance==null){
            synchronized (PlatformContext.class) {
                instance=new PlatformContext();
            }
        }
        return instance;
    }
    /**
     * 检查传入的参数值是否合法
     */
    public boolean checkParamsLegal(Activity activity, HashMap<String, Object> paramsMap) {
        // Values are cast straight to String, and "iconLocationScal" and "isRight" to float and
        // boolean, so the map must hold those types under these keys.
        String serverCode = (String) paramsMap.get("serverCode");
        String roleId = (String) paramsMap.get("roleId");
        String uid = (String) paramsMap.get("uid");
        String area = (String) paramsMap.get("area");
        // isEfun is set from area before validation, so it is updated even when this method later
        // returns false.
        if (!TextUtils.isEmpty(area)) {
            isEfun = CommonUtil.isEfunPlatForm(area);
        }
        if (paramsMap.get("iconLocationScal") != null) {
            floatBtnHeightRatio = (float) paramsMap.get("iconLocationScal");
            EfunLogUtil.logI("platform", "paramsMap.get(ParamsMapKey.KEY_FLOAT_ICON_LOCATION_SCALE):" + floatBtnHeightRatio);
        }
        if (paramsMap.get("isRight") != null && (boolean)paramsMap.get("isRight")) {
            floatBtnPxWidth = EfunScreenUtil.getInStance(activity).getPxWidth();
        }
        if (isEfun) {
            PlatformLogUtil.logI("Efun平台:" + area);
            EfunLogUtil.efunToast(activity, "Efun平台:" + area);
        } else {
            PlatformLogUtil.logI("这是Qfun平台:" + area);
            EfunLogUtil.efunToast(activity, "这是Qfun平台:" + area);
        }
        // Only an empty uid or area fails the check; an empty serverCode or roleId below shows a
        // toast and log line but still returns true.
        if (EfunStringUtil.isEmpty(uid)) {
            EfunLogUtil.efunToast(activity, "用户ID为空，初始化平台失败");
            PlatformLogUtil.logI("用户ID为空，初始化平台失败");
            return false;
        }
        if (EfunStringUtil.isEmpty(area)) {
            PlatformLogUtil.logI("区域编码:" + area);
            EfunLogUtil.efunToast(activity, "区域编码:" + area);
            return false;
        }
        if (EfunStringUtil.isEmpty(serverCode)) {
            PlatformLogUtil.logI("服务器ServerCode为空");
            EfunLogUtil.efunToast(activity, "服务器ServerCode为空");
        }
        if (EfunStringUtil.isEmpty(roleId)) {
            PlatformLogUtil.logI("角色ID为空");
            EfunLogUtil.efunToast(activity, "角色ID为空");
        }
        return true;
    }

    /**
     * 保存相关数据
     */
    public void setInfo(Activity activity, HashMap<String, Object> paramsMap) {
        // Missing keys become null fields.
        String appKey = (String) paramsMap.get("appKey");
        String gameCode = (String) paramsMap.get("gameCode");
        String area = (String) paramsMap.get("area");
        String language = (String) paramsMap.get("language");
        String platformType = (String) paramsMap.get("platformType");
        String payFrom = (String) paramsMap.get("payFrom");
        String loginType = (String) paramsMap.get("loginType");
        String timestamp = (String) paramsMap.get("timestamp");
        String sign = (String) paramsMap.get("sign");

        String serverCode = (String) paramsMap.get("serverCode");
        String efunLevel = (String) paramsMap.get("efunLevel");
        String creditId = (String) paramsMap.get("creditId");
        String roleId = (String) paramsMap.get("roleId");
        String uid = (String) paramsMap.get("uid");
        String remark = (String) paramsMap.get("remark");
        // Passes the isEfun value set by checkParamsLegal, so setInfo must come after it or the
        // flag keeps its earlier value.
        setGameInfo(appKey, gameCode, area, language, platformType, payFrom,isEfun);
        setLoginInfo(loginType, timestamp, sign);
        setRoleInfo(serverCode, efunLevel, creditId, roleId, uid, remark);
    }

    /**
     * 清空相关数据
     */
    public void clearInfo() {
        // Blanks the fields to empty strings rather than null and keeps isEfun unchanged.
        setGameInfo("", "", "", "", "", "",isEfun);
        setLoginInfo("", "", "");
        setRoleInfo("", "", "", "", "", "");
    }

    /**
     * True when the incoming map matches the stored role and game fields. uid and area are
     * compared with equals on the incoming values, so both keys must be present; the other fields
     * go through compareTwoParamsIsEqual.
     */
    public boolean isSameParams(HashMap<String, Object> paramsMap) {
        String area = (String) paramsMap.get("area");
        String language = (String) paramsMap.get("language");
        String platformType = (String) paramsMap.get("platformType");
        String payFrom = (String) paramsMap.get("payFrom");
        String serverCode = (String) paramsMap.get("serverCode");
        String efunLevel = (String) paramsMap.get("efunLevel");
        String creditId = (String) paramsMap.get("creditId");
        String roleId = (String) paramsMap.get("roleId");
        String uid = (String) paramsMap.get("uid");
        String remark = (String) paramsMap.get("remark");
        return uid.equals(this.uid) &&
                area.equals(this.area) &&
                compareTwoParamsIsEqual(language, this.language) &&
                compareTwoParamsIsEqual(platformType, this.platformType) &&
                compareTwoParamsIsEqual(payFrom, this.payFrom) &&
                compareTwoParamsIsEqual(serverCode, this.serverCode) &&
                compareTwoParamsIsEqual(efunLevel, this.efunLevel) &&
                compareTwoParamsIsEqual(creditId, this.creditId) &&
                compareTwoParamsIsEqual(roleId, this.roleId) &&
                compareTwoParamsIsEqual(remark, this.remark);
    }

    /**
     * Treats null and "" as equal. For example null vs "" gives true, "a" vs null gives false, and
     * "a" vs "a" gives true.
     */
    private boolean compareTwoParamsIsEqual(String paramsX, String paramsY) {
        if (TextUtils.isEmpty(paramsX)) {
            return TextUtils.isEmpty(paramsY);
        } else {
            return paramsX.equals(paramsY);
        }
    }



    /**
     * 初始化平台的链接相关数据
     */
    public boolean initUrl(Context context) {
        // Both arrays come from the same unmodified HashMap, so keys[i] and urls[i] are one entry
        // in the same iteration order.
        String[] keys = platUrlMaps.keySet().toArray(new String[platUrlMaps.keySet().size()]);
        String[] urls = platUrlMaps.values().toArray(new String[platUrlMaps.values().size()]);
        String[] newUrls = EfunDynamicUrl.getPlatformDynamicUrls(context,keys, urls);
        // A null first result counts as a failed lookup: it returns false and leaves the existing
        // map untouched.
        if(newUrls[0]==null){
            return false;
        }
        platUrlMaps.clear();
        // Replaces each value with the url returned at the same index, so newUrls must be at least
        // as long as urls.
        for(int i=0;i<urls.length;i++){
            platUrlMaps.put(keys[i],newUrls[i]);
        }
        return true;
    }


    public String getPlatUrlByKey(Context context,String key){
        // The map is read before the key is checked, so an empty key still throws
        // NullPointerException instead of returning a value.
        String returnValue=platUrlMaps.get(key);
        if(EfunStringUtil.isEmpty(key)){
            throw new NullPointerException("UrlUtils:checkUrl 的 key 是null");
        }
        return returnValue;
    }

    public HashMap<String, String> getPlatUrlMaps() {
        return platUrlMaps;
    }

    public ConfigInfo getConfigInfo() {
        return configInfo;
    }

    /**
     * Returns the config's top-level menuSwitch list, or a new empty list when the config, its
     * data or the list is null. It never returns null.
     */
    public List<ConfigInfo.SubListBean> getEpdResquet() {
        List<ConfigInfo.SubListBean> dataList = new ArrayList<>();
        if (configInfo != null && configInfo.getData() != null && configInfo.getData().getMenuSwitch() != null) {
            dataList = configInfo.getData().getMenuSwitch();
        }
        return dataList;
    }

    /**
     * Without config data every item is closed. A test item is open only when it is open and the
     * config's dev flag is set; for example isOpen true, istest true and dev false gives false.
     */
    public boolean isItemOpen(boolean isOpen, boolean istest) {
        if (configInfo != null && configInfo.getData() != null) {
            return istest ? isOpen && configInfo.getData().isDev() : isOpen;
        } else {
            return false;
        }
    }

    /**
     * A null config swaps in an empty beanMap. A non-null one must carry data and a menuSwitch
     * list, whose nodes are added on top of the current beanMap.
     */
    public void setConfigInfo(ConfigInfo configInfo) {
        this.configInfo = configInfo;
        if(configInfo==null){
            beanMap=new HashMap<>();
        }else {
            setBeanMap(configInfo.getData().getMenuSwitch());
        }

    }

    public StoreAddress getStoreAddress() {
        return storeAddress;
    }

    public BrowserAddress getBrowserAddress() {
        return browserAddress;
    }

    /**
     * Searches only the children of the first top-level menu entry, so getEpdResquet must not be
     * empty. It matches parent by id, then childId among that node's children, and returns the
     * child's url if isItemOpen allows it; otherwise it returns "".
     */
    public String getConfigUrl(String parent, String childId) {
        List<ConfigInfo.SubListBean> epdResquet = getEpdResquet();
        for (ConfigInfo.SubListBean info : epdResquet.get(0).getSubList()) {
            if (info.getId().equals(parent)) {
                for (ConfigInfo.SubListBean item : info.getSubList()) {
                    if (item.getId().equals(childId)) {
                        if (PlatformContext.getInstance().isItemOpen(item.isIsOpen(), item.isTest())) {
                            return item.getUrl();

                        }
                    }
                }
            }
        }
        return "";
    }

    public String getServerCode() {
        return serverCode;
    }

    public String getEfunLevel() {
        return efunLevel;
    }

    public String getCreditId() {
        return creditId;
    }

    public String getRoleId() {
        return roleId;
    }

    public String getUid() {
        return uid;
    }

    public String getRemark() {
        return remark;
    }

    public String getAppKey() {
        return appKey;
    }

    public String getGameCode() {
        return gameCode;
    }

    public String getArea() {
        return area;
    }

    public String getLanguage() {
        return language;
    }

    public String getPlatformType() {
        return platformType;
    }

    public String getPayFrom() {
        return payFrom;
    }



    public String getLoginType() {
        return loginType;
    }

    private void setRoleInfo(String serverCode, String efunLevel, String creditId, String roleId, String uid, String remark) {
        this.serverCode = serverCode;
        this.efunLevel = efunLevel;
        this.creditId = creditId;
        this.roleId = roleId;
        this.uid = uid;
        this.remark = remark;
    }

    public String getFromType() {
        return FROM_TYPE;
    }

    public String getPackageVersion() {
        return PACKAGE_VERSION;
    }

    public String getVERSION() {
        return VERSION;
    }

    private void setLoginInfo(String loginType, String timestamp, String sign) {
        this.loginType = loginType;
        this.timestamp = timestamp;
        this.sign = sign;
    }

    private void setGameInfo(String appKey, String gameCode, String area, String language, String platformType, String payFrom,boolean isEfun) {
        this.appKey = appKey;
        this.gameCode = gameCode;
        this.area = area;
        this.language = language;
        this.platformType = platformType;
        this.payFrom = payFrom;
        this.isEfun=isEfun;
    }

    public String getTimestamp() {
        return timestamp;
    }

    public String getSign() {
        return sign;
    }

    public Member getMember() {
        return member;
    }

    public void setMember(Member member) {
        this.member = member;
    }


    /**
     * Reads the "epd_store_key" string resource and decodes it with DESCoder. vfsign is the MD5 of
     * gameCode, serverCode, efunLevel, creditId, uid, payFrom, the millisecond timestamp and the
     * decoded key joined in that order, and a null field joins as "null". The network operator is
     * "" unless setTm was called first.
     */
    public void setStoreAddress(Activity activity) {
        String storeKey = EfunResourceUtil.findStringByName(activity, "epd_store_key");
        storeKey= DESCoder.deCode(activity, storeKey);
        String timeStamp = String.valueOf(System.currentTimeMillis());
        String vfsign = EfunStringUtil.toMd5(gameCode + serverCode + efunLevel + creditId + uid + payFrom + timeStamp + storeKey, true);
        String netOperator = (tm == null ? "" : tm.getNetworkOperator());
        storeAddress=new StoreAddress(gameCode, serverCode, efunLevel, roleId, creditId, uid, "",
                getFromType(), "efun", "float-And", timeStamp, vfsign,
                remark, language, netOperator, "", Build.MODEL, getPackageVersion());

    }

    /**
     * Builds its sign the same way as setStoreAddress, from the same fields, key and a fresh
     * millisecond timestamp.
     */
    public void setBrowserAddress(Activity activity) {
        String storeKey = EfunResourceUtil.findStringByName(activity, "epd_store_key");
        storeKey=DESCoder.deCode(activity, storeKey);
        String timeStamp = String.valueOf(System.currentTimeMillis());
        String vfsign = EfunStringUtil.toMd5(gameCode + serverCode + efunLevel + creditId + uid + payFrom + timeStamp + storeKey, true);
        String netOperator = (tm == null ? "" : tm.getNetworkOperator());
        browserAddress=new BrowserAddress(gameCode, serverCode, efunLevel, roleId, creditId, uid, "",
                getFromType(), "efun", "float-And", timeStamp, vfsign,
                remark, language, netOperator, "", Build.MODEL, "3.6.1.0");

    }

    /**
     * Walks the tree depth-first, putting each parent before its children. A later node with the
     * same id replaces the earlier one.
     */
    private void setBeanMap(List<ConfigInfo.SubListBean> subLists){
        for(ConfigInfo.SubListBean bean:subLists){
            beanMap.put(bean.getId(),bean);
            List<ConfigInfo.SubListBean> subList = bean.getSubList();
            if(subList==null){
                continue;
            }
            setBeanMap(subList);
        }
    }
    /**
     * Returns null for an id not in the current config tree.
     */
    public ConfigInfo.SubListBean getBeanById(String id){
        if(beanMap!=null){
            return beanMap.get(id);
        }else {
            return null;
        }
    }

    public void setTm(TelephonyManager tm) {
        this.tm = tm;
    }

    public FloatVideoPlayer getFloatVideoPlayer() {
        return floatVideoPlayer;
    }

    public void setFloatVideoPlayer(FloatVideoPlayer floatVideoPlayer) {
        this.floatVideoPlayer = floatVideoPlayer;
    }

    public RedDotBean getRedDotBean() {
        return redDotBean;
    }

    public void setRedDotBean(RedDotBean redDotBean) {
        this.redDotBean = redDotBean;
    }

    /**
     * Checks the top level and two levels of subLists beneath it. Each open node's id goes through
     * checkModuleIdRedDotInfo, which appends a module name for known ids.
     */
    public String getRedDotInfoString() {
        List<ConfigInfo.SubListBean> epdResquet = PlatformContext.getInstance().getEpdResquet();
        for (ConfigInfo.SubListBean bean : epdResquet) {
            if(PlatformContext.getInstance().isItemOpen(bean.isIsOpen(), bean.isTest())){
                checkModuleIdRedDotInfo(bean.getId());
            }
            if(bean.getSubList()!=null){
                for(ConfigInfo.SubListBean bean1:bean.getSubList()){
                    if(PlatformContext.getInstance().isItemOpen(bean1.isIsOpen(), bean1.isTest())){
                        checkModuleIdRedDotInfo(bean1.getId());
                    }
                    if(bean1.getSubList()!=null){
                        for(ConfigInfo.SubListBean bean2:bean1.getSubList()){
                            if(PlatformContext.getInstance().isItemOpen(bean2.isIsOpen(), bean2.isTest())){
                                checkModuleIdRedDotInfo(bean2.getId());
                            }
                        }
                    }
                }
            }
        }
        // Joins the names with commas and drops the last comma, so ["news","mall"] gives
        // "news,mall" and an empty list gives "".
        StringBuilder sb = new StringBuilder();
        for(String moduleId:redDotModuleList){
            sb.append(moduleId);
            sb.append(",");
        }
        String s = sb.toString();
        return s.length()>0?s.substring(0,s.length()-1):s;
    }

    /**
     * Maps a fixed set of menu ids to module names added to redDotModuleList. Other ids add
     * nothing, and the returned false is not used by callers in this class.
     */
    private boolean checkModuleIdRedDotInfo(String id) {
        switch (id){
            case "1-2":
                redDotModuleList.add("pointTask");
                return false;
            case "1-4":
                redDotModuleList.add("message");
                return false;
            case "1-8":
                redDotModuleList.add("commentAndLike");
                return false;
            case "2-1":
                redDotModuleList.add("news");
                return false;
            case "2-3":
                redDotModuleList.add("mall");
                return false;
            case "4-2":
                redDotModuleList.add("live");
                return false;
            default:return false;
        }

    }

    public List<String> getRedDotModuleList() {
        return redDotModuleList;
    }

    /**
     * 获取活跃时长记录，editor 为 true 时返回当前记录并重置
     */
    public String getPlateFormOnline(boolean editor) {
        // With editor true, returns the record and resets it to a zero-duration one. For uid "123"
        // the new value is "123_0_0-123".
        if(editor){
            String temp=plateFormOnline;
            plateFormOnline=getInstance().getUid()+"_0_0-"+getInstance().getUid();
            return temp;
        }else {
            return plateFormOnline;
        }
    }

    /**
     * 保存活跃时长记录
     */
    public void setPlateFormOnline(String plateFormOnline) {
        // With no record yet, the incoming value is stored unchecked.
        if(TextUtils.isEmpty(this.plateFormOnline)){
            this.plateFormOnline=plateFormOnline;
        }else {
            // A current record whose duration field is "0" is always replaced, for example "u_0_x"
            // by "u_35_y".
            String[] oldTimeString = this.plateFormOnline.split("_");
            if(oldTimeString!=null&&oldTimeString.length>1){
                EfunLogUtil.logI("旧时长: "+oldTimeString[1]);
                if("0".equals(oldTimeString[1])){
                    this.plateFormOnline=plateFormOnline;
                    return;
                }

            }
            // Otherwise the new value replaces it only if its duration is not "0": "u_35_y" is
            // kept against "u_0_z", but "u_12_z" replaces it. A new value without '_' is dropped.
            String[] newTimeString = plateFormOnline.split("_");
            if(newTimeString!=null&&newTimeString.length>1){
                EfunLogUtil.logI("新时长: "+newTimeString[1]);
                if(!"0".equals(newTimeString[1])){
                    this.plateFormOnline=plateFormOnline;
                }
            }
        }
    }

    public String getNetFlag() {
        return netFlag;
    }

    public void setNetFlag(String netFlag) {
        this.netFlag = netFlag;
    }

    public boolean isEfun() {
        return isEfun;
    }

    public void setIsQfun(boolean isQfun) {
        this.isEfun = isQfun;
    }

    public float getFloatBtnHeightRatio() {
        return floatBtnHeightRatio;
    }

    public void setFloatBtnHeightRatio(float floatBtnHeightRatio) {
        this.floatBtnHeightRatio = floatBtnHeightRatio;
    }

    public int getFloatBtnPxWidth() {
        return floatBtnPxWidth;
    }

    public void setFloatBtnPxWidth(int floatBtnPxWidth) {
        this.floatBtnPxWidth = floatBtnPxWidth;
    }

    public ArrayList<FloatItemBean> getFloatItemInfos() {
        return floatItemInfos;
    }
}
