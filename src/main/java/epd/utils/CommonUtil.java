/*
 * Static helpers for the platform module. They pick drawable and string resources by area code and
 * read cached remote JSON to decide whether the member gift feature is on. They also time
 * foreground use, check Wi-Fi, e-mail syntax and the app version, format timestamps, hex-encode
 * bytes, and shrink and JPEG-compress images to a byte budget. The time methods share three keys
 * in the "platform.db" store: FIRST_TIME (start of the current interval), TOTAL_TIME (accumulated
 * milliseconds) and END_TIME (last stop). Call timeStartStatictics once, then pair
 * timeStopStatistics with timeContinueStatistics around each pause, and read the total with
 * getLastOnlineTime. getCompressedBitmap first calls getSmallBitmap, which sizes its decode
 * through calculateInSampleSize.
 */
package epd.utils;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.text.TextUtils;

import com.talnora.core.db.EfunDatabase;
import com.talnora.core.tools.EfunLogUtil;
import com.talnora.core.tools.EfunResourceUtil;
import com.talnora.core.tools.EfunStringUtil;
import com.talnora.core.url.EfunDynamicUrl;

import epd.config.PlatformContext;
import epd.utils.log.PlatformLogUtil;

import java.io.ByteArrayOutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 通用工具类
 */
public class CommonUtil {
    /**
     * Carries the result of an image upload: an image id on success, or a call with no data on
     * failure.
     */
    public interface UploadImageCallback{
        void success(String imageid);
        void fail();
    }

    /**
     * Prefixes the name with "efun_" when the current area is in the isEfunPlatForm set and with
     * "epd_" otherwise, so "loading" becomes "efun_loading" for area "en" and "epd_loading" for
     * area "vn".
     */
    public static int getEfunOrQfunDrawableId(Context context, String drawableName){
        String area = PlatformContext.getInstance().getArea();
        if(isEfunPlatForm(area)){
            return EfunResourceUtil.findDrawableIdByName(context, "efun_"+drawableName);
        }else{
            return EfunResourceUtil.findDrawableIdByName(context, "epd_"+drawableName);
        }
    }

    public static boolean isEfunPlatForm(String areaNum){
        // This guard also protects the switch below, because switching on a null String throws
        // NullPointerException.
        if(TextUtils.isEmpty(areaNum)){
            return false;
        }
        boolean isEfun = false;
        // Returns true only for the nine listed codes, and matching is case-sensitive, so "EN"
        // gives false.
        switch(areaNum){
            case "en":
            case "eth":
            case "evn":
            case "eru":
            case "eeu":
            case "eid":
            case "ede":
            case "sa":
            case "csvn":
                isEfun = true;
                break;
            default:
                isEfun = false;
                break;
        }
        return isEfun;
    }

    /**
     * 首页会员礼包功能是否支持
     * @return
     */
    public static boolean checkMemberGiftStatue(Context context){
        // Support is reported only when the cached JSON has "isSupportSerial" equal to exactly
        // "y". Empty content, malformed JSON, a missing field or any other value such as "Y" or
        // "yes" all give false.
        String dynamicPlatformVersionContent = EfunDynamicUrl.getDynamicPlatformVersionContent(context);
        PlatformLogUtil.logI("checkMemberGiftStatue'cdnStr = "+dynamicPlatformVersionContent);
        try {
            if(!EfunStringUtil
                    .isEmpty(dynamicPlatformVersionContent)){
                JSONObject object = new JSONObject(dynamicPlatformVersionContent);
                String isSupportSerial = object.optString("isSupportSerial");
                if(EfunStringUtil.isEmpty(isSupportSerial) || !isSupportSerial.equals("y")){
                    //isSupportSerial为空或者不为y时不支持礼包
                    return false;
                }

            } else {
                PlatformLogUtil.logI("cdn得到的json为空");
                return false;
            }
        } catch (JSONException e) {
            PlatformLogUtil.logI("cdn得到的json解析异常");
            return false;
        }
        return true;
    }

    /**
     * 查找名为 stringName_areaStr的String
     * @param context
     * @param stringName 资源名前面的字符串
     * @param areaStr 资源名后面的字符串
     * @return
     */
    public static String findStringByPrefix(Context context,String stringName,String areaStr){
        // Joins the two parts with an underscore, so ("title", "vn") looks up the string named
        // "title_vn".
        return EfunResourceUtil.findStringByName(context, stringName+"_"+areaStr);
    }

    public static long getLastOnlineTime(Context context){
        // TOTAL_TIME is stored in milliseconds and integer division by 60000 drops partial
        // minutes, so 150000 ms gives 2. A missing, zero or negative value gives 0.
        long time = EfunDatabase.getSimpleLong(context,"platform.db","TOTAL_TIME");
        if(time > 0){
            time = time /(1000 * 60);
        }else{
            time = 0;
        }
        return time;
    }

    public static void timeStartStatictics(Context context){
        // Starts a fresh session by setting the interval start to now and zeroing the total.
        // END_TIME is left as it was.
        EfunDatabase.saveSimpleInfo(context, "platform.db", "FIRST_TIME", System.currentTimeMillis());
        EfunDatabase.saveSimpleInfo(context, "platform.db", "TOTAL_TIME", 0L);
    }

    public static void timeContinueStatistics(Context context){
        long startTime = System.currentTimeMillis();
        PlatformLogUtil.logI("暂停时，重新开始记录时的当前已有的统计时间-totalTime:"+EfunDatabase.getSimpleLong(context,"platform.db","TOTAL_TIME"));
        // FIRST_TIME is no later than END_TIME only after a stop, since timeStopStatistics writes
        // both to the same value. In that case the interval restarts from now, so the paused gap
        // is not counted. If start ran after the last stop, the running interval is kept.
        if(EfunDatabase.getSimpleLong(context,"platform.db","FIRST_TIME")
                <= EfunDatabase.getSimpleLong(context,"platform.db","END_TIME")){
            EfunDatabase.saveSimpleInfo(context, "platform.db", "FIRST_TIME", startTime);
            PlatformLogUtil.logI("暂停时，重新开始记录的时间:"+CommonUtil.timeStamp2data(startTime)+"  "+startTime);
        }
    }

    public static void timeStopStatistics(Context context){
        long stopTime = System.currentTimeMillis();
        // Adds the time since FIRST_TIME to the total. For example, a total of 60000 with
        // FIRST_TIME 1000000 and a stop at 1030000 saves a total of 90000.
        long totalTime = EfunDatabase.getSimpleLong(context, "platform.db", "TOTAL_TIME");
        PlatformLogUtil.logI("暂停时，停止记录时间之前的-totalTime:"+totalTime);

        long firstTime = EfunDatabase.getSimpleLong(context,"platform.db", "FIRST_TIME");
        // A zero FIRST_TIME means timing never started. Using stopTime makes the added time 0
        // instead of the whole span since the epoch.
        if(firstTime==0){
            firstTime = stopTime;
        }
        PlatformLogUtil.logI("暂停时，获得此前保存的开始统计时间-firstTime:"+CommonUtil.timeStamp2data(firstTime)+"  "+firstTime);
        totalTime = totalTime + (stopTime - firstTime);
        EfunDatabase.saveSimpleInfo(context, "platform.db", "TOTAL_TIME", totalTime);
        // Moving FIRST_TIME to stopTime means a later stop counts only time after this one. It
        // also makes FIRST_TIME equal END_TIME, which tells timeContinueStatistics to restart the
        // interval.
        EfunDatabase.saveSimpleInfo(context, "platform.db", "FIRST_TIME", stopTime);
        //记录暂停时间，再次启动时，如果暂停时间不早于开始时间，再记录开始时间
        EfunDatabase.saveSimpleInfo(context, "platform.db", "END_TIME", stopTime);
        PlatformLogUtil.logI("暂停时，停止记录时间之前的-totalTime:"+totalTime);
    }

    public static boolean isWifiActive(Context ctx) {
        ConnectivityManager connectivity = (ConnectivityManager)
                ctx.getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connectivity != null) {
            // Scans every network and returns true as soon as one with type name "WIFI" is
            // connected. A null manager or a null list gives false.
            NetworkInfo[] info = connectivity.getAllNetworkInfo();
            if (info != null) {
                for (int i = 0; i < info.length; i++) {
                    if (info[i].getTypeName().equals("WIFI") && info[i].isConnected()) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    public static boolean isEmail(String email){
        if(!TextUtils.isEmpty(email)){
            if(email.matches("^[A-Z0-9a-z._%+-]+@[A-Za-z0-9.-]+\\.[A-Za-z]{2,4}$")){
                return true;
            }else{
                return false;
            }
        }else{
            return false;
        }
    }

    /** 获取应用的版本号 */
    public static String getAppVersionName(Context context) {
        try {
            // Reads versionName from the app's own package info and returns "" when the package
            // lookup fails.
            PackageInfo pi=context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            return pi.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * 时间戳处理
     * 输入  毫秒时间戳字符串
     * 输出  yyyy-MM-dd
     *
     * @param time
     * @return
     */
    public static String dataOne(String time) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        // The input is milliseconds since the epoch as a decimal string, so a non-numeric value
        // throws NumberFormatException. The date is formatted in the default time zone, for
        // example "0" gives "1970-01-01" in UTC.
        Long lt = new Long(time);
        Date date = new Date(lt);
        return sdf.format(date);
    }

    public static String timeStamp2data(long time){
        // Uses the same default time zone as dataOne, but adds the 24-hour time of day.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Date date = new Date(time);
        return sdf.format(date);
    }

    /**
     * 字节数组转十六进制字符串
     * @param hash
     * @return
     */
    public static String byte2hex(byte[] hash){
        char[] char_array = "0123456789abcdef".toCharArray();
        StringBuilder build = new StringBuilder();
        for (byte b : hash) {
            // Masking with 0xff before shifting stops sign extension for negative bytes, so
            // (byte)0xAB gives "ab". Each byte always yields two lowercase digits, high nibble
            // first, and an empty array gives "".
            build.append(char_array[(b & 0xff) >> 4]);
            build.append(char_array[b & 0x0f]);
        }
        return build.toString();
    }

    public static byte[] Bitmap2Bytes(Bitmap bm) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        // Encodes at JPEG quality 100, and JPEG has no alpha channel, so transparency is not kept.
        bm.compress(Bitmap.CompressFormat.JPEG, 100, baos);
        return baos.toByteArray();
    }

    /**
     * 语言标记转换，将下划线分隔的语言标记转为连字符形式
     * @param readLanguageTag
     * @return
     */
    public static String LanguageMarkUpTransform(String readLanguageTag){
        String returnLanguageTag = "";
        // Null or empty input gives "". "en_ID" and "zh_CH" map to fixed tags, ignoring case. Any
        // other tag only has underscores replaced, so "pt_BR" becomes "pt-BR".
        if(TextUtils.isEmpty(readLanguageTag)){
            return returnLanguageTag;
        }else if("en_ID".equalsIgnoreCase(readLanguageTag)){
            returnLanguageTag = "id-ID";
        }else if("zh_CH".equalsIgnoreCase(readLanguageTag)){
            returnLanguageTag = "zh-CN";
        }else{
            returnLanguageTag = readLanguageTag.replace("_","-");
        }
        return returnLanguageTag;
    }

    /**
     * 查找名为  buttonKey_areaStr的String
     * @param context
     * @param areaStr 资源名后面的字符串
     * @param buttonKey 资源名前面的字符串
     * @return
     */
    public static String getPrefixStringByName(Context context,String areaStr,String buttonKey){
        // Same lookup as findStringByPrefix with the arguments in the other order, so ("vn", "ok")
        // looks up "ok_vn".
        return EfunResourceUtil.findStringByName(context, buttonKey+"_"+areaStr);
    }

    /**
     * 将图片转换成特定大小特定格式的bytearrayoutputstream
     * @param imagePath
     * @param maxPx
     * @param maxSize
     * @return
     */
    public static ByteArrayOutputStream getCompressedBitmap(String imagePath,int maxPx,int maxSize){
        // Downscales first, so the longer side is near maxPx, which keeps the quality loop below
        // from working on a full-size image.
        Bitmap bitmap = getSmallBitmap(imagePath, maxPx);

        // 按JPEG质量逐步压缩，直到不超过maxSize
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        if(bitmap != null){
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);
            int options = 100;
            // Quality steps down from 100 by 10. When quality 0 is still too big, the next step
            // reaches -10 and one last try at quality 1 ends the loop, so the output can still
            // exceed maxSize. The reset is needed so each try replaces the previous bytes instead
            // of appending to them. A bitmap that could not be decoded returns an empty stream.
            while ( baos.toByteArray().length > maxSize) {
                baos.reset();
                options -= 10;
                if(options < 0){
                    bitmap.compress(Bitmap.CompressFormat.JPEG, 1, baos);
                    break;
                }
                bitmap.compress(Bitmap.CompressFormat.JPEG, options, baos);
            }
            return baos;
        }else{
            return baos;
        }
    }

    public static Bitmap getSmallBitmap(String filePath,int reqSize) {
        final BitmapFactory.Options options = new BitmapFactory.Options();
        // This first pass fills only outWidth and outHeight and does not allocate pixels.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(filePath, options);

        // Calculate inSampleSize
        final BitmapFactory.Options decodeOptions = new BitmapFactory.Options();
        decodeOptions.inSampleSize = calculateInSampleSize(options, reqSize);

        // Decode bitmap with inSampleSize set
        return BitmapFactory.decodeFile(filePath, decodeOptions);
    }

    public static int calculateInSampleSize(BitmapFactory.Options options, int reqSize) {
        final int height = options.outHeight;
        final int width = options.outWidth;
        int inSampleSize = 1;
        // Divides the longer side by reqSize and rounds, so a 3000x2000 image with reqSize 1024
        // gives 2.93, which rounds to 3. An unreadable file reports -1 sizes and keeps the sample
        // size at 1.
        int maxSize = Math.max(height,width);
        if (maxSize > reqSize) {
            inSampleSize = Math.round((float) maxSize / reqSize);
        }
        return inSampleSize;
    }


    public static void openUrlInBrowser(Context ctx, String url){
        try {
            // Any failure, such as no app able to handle the URL, is logged and ignored, so
            // callers get no signal.
            Intent it = new Intent(Intent.ACTION_VIEW);
            it.setData(Uri.parse(url));
            ctx.startActivity(it);
        } catch (Exception e) {
            EfunLogUtil.logD("open url failed!");
        }
    }

    /**
     * 获取加载框的图标
     * @param context
     * @return
     */
    public static int getLoadingRes(Context context) {
        String areaNum = PlatformContext.getInstance().getArea();
        // Starts from the area-prefixed default and then overrides three areas. "evn" and "csvn"
        // are also in the efun set, so their "efun_loading" default is replaced by their own
        // drawable, and "vn" replaces its "epd_loading" default.
        int loadingResId = getEfunOrQfunDrawableId(context,"loading");
        if("evn".equals(areaNum)){
            loadingResId = EfunResourceUtil.findDrawableIdByName(context, "evn_loading");
        }else if("vn".equals(areaNum)){
            loadingResId = EfunResourceUtil.findDrawableIdByName(context, "vn_loading");
        }else if("csvn".equals(areaNum)){
            loadingResId = EfunResourceUtil.findDrawableIdByName(context, "csvn_loading");
        }
        return loadingResId;
    }

}
