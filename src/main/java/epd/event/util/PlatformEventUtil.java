/*
 * Assembles and uploads platform analytics events. uploadEvent builds a PageEventEntity and fills
 * its base info: game code, numeric area, SDK marker, device ID, model and OS release. It then
 * sets the trace ID and wraps the entity, together with the uid, sign and server code, in an
 * EfunEventEntity handed to EfunEvent.uploadEvent. The device ID is the first non-empty value
 * among the advertising ID, Android ID and IMEI; if all are empty, a UUID is derived from Build
 * fields. All session values are read from the PlatformContext singleton at call time.
 */
package epd.event.util;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.fragment.app.Fragment;

import com.talnora.ads.bean.EfunEventEntity;
import com.talnora.ads.event.EfunEvent;
import com.talnora.core.tools.EfunLocalUtil;
import com.talnora.core.tools.GoogleAdUtil;

import epd.config.PlatformContext;
import epd.event.bean.BaseEventEntity;
import epd.event.bean.PageEventEntity;
import epd.event.constant.EfunPlatformConstants;

import java.util.UUID;

public class PlatformEventUtil {

    /**
     * 填充baseinfo信息
     */
    public static void fillBaseEventInfo(Context context, BaseEventEntity baseEventEntity) {
        String gameCode = PlatformContext.getInstance().getGameCode();
        String deviceId = getDeviceId(context);
        // The area goes in as a numeric string from getPlatArea, which is empty for an
        // unrecognised area. It sits next to the fixed platarea.sdk value "1".
        baseEventEntity.setBaseInfo(gameCode, getPlatArea(), EfunPlatformConstants.platarea.sdk, deviceId,
                android.os.Build.MODEL, android.os.Build.VERSION.RELEASE);
    }

    /**
     * 复用efun统一上传事件
     *
     * @param eventName 事件名
     */
    public static <T> void uploadPlatformEvent(Context context, String eventName, T entity) {
        String userId = PlatformContext.getInstance().getUid();
        String token = PlatformContext.getInstance().getSign();
        String serverNum = PlatformContext.getInstance().getServerCode();
        // The fourth constructor argument is passed as null. The user, token and server come from
        // PlatformContext, and entity travels as the typed payload T.
        EfunEventEntity<T> efunEventEntity = new EfunEventEntity<>(userId, token, eventName, null, serverNum, entity);
        EfunEvent.uploadEvent(context, efunEventEntity);
    }

    /**
     * 上传事件的统一方法
     *
     * @param context   上下文
     * @param eventName 事件名称
     */
    public static void uploadEvent(Context context, String eventName) {
        // A null or empty event name sends nothing.
        if (TextUtils.isEmpty(eventName)) {
            return;
        }

        PageEventEntity eventEntity = new PageEventEntity();
        PlatformEventUtil.fillBaseEventInfo(context, eventEntity);
        // The trace ID reuses the session sign, which is the same value uploadPlatformEvent sends
        // as the token.
        eventEntity.setTraceId(PlatformContext.getInstance().getSign());
        uploadPlatformEvent(context, eventName, eventEntity);
    }

    /**
     * 获取携带的moduleId
     */
    public static String getModuleIdWithBundle(Fragment fragment) {
        String moduleId = "";
        // With no arguments the result is "". Arguments that lack a "moduleId" key give null,
        // because Bundle.get returns null for absent keys, and a non-String value throws
        // ClassCastException.
        Bundle bundle = fragment.getArguments();
        if (bundle != null) {
            moduleId = (String) bundle.get("moduleId");
        }

        return moduleId;
    }

    /**
     * 获取平台地区ID
     */
    public static String getPlatArea() {
        String platAreaNum = "";
        String platArea = PlatformContext.getInstance().getArea();
        if (TextUtils.isEmpty(platArea)) {
            return "";
        }

        // Maps the area code to its numeric ID, for example "sea" to "2" and "csvn" to "14".
        // Matching is exact and case-sensitive, so "SEA" or any unknown code falls to default and
        // yields "".
        switch (platArea) {
            case "en":
                platAreaNum = "1";
                break;
            case "sea":
                platAreaNum = "2";
                break;
            case "eid":
                platAreaNum = "3";
                break;
            case "id":
                platAreaNum = "4";
                break;
            case "vn":
                platAreaNum = "5";
                break;
            case "eth":
                platAreaNum = "6";
                break;
            case "th":
                platAreaNum = "7";
                break;
            case "eu":
                platAreaNum = "8";
                break;
            case "ru":
                platAreaNum = "9";
                break;
            case "de":
                platAreaNum = "10";
                break;
            case "sqa":
                platAreaNum = "11";
                break;
            case "sa":
                platAreaNum = "12";
                break;
            case "evn":
                platAreaNum = "13";
                break;
            case "csvn":
                platAreaNum = "14";
                break;
            default:
                break;
        }

        return platAreaNum;
    }

    /**
     * <br/>获取设备ID</br>
     * 依次执行以下步骤</br>
     * 1.获取广告ID</br>
     * 2.获取Android ID</br>
     * 3.获取IMEI</br>
     * 4.获取GUID</br>
     */
    public static String getDeviceId(Context context) {
        //优先获取GPS_ADVERTISING_ID
        String gpsADID = GoogleAdUtil.getAdvertisingId(context);
        // Each source is used only when non-empty. The first available one wins, and the later
        // sources are not queried.
        if (!TextUtils.isEmpty(gpsADID)) {
            //不为空直接返回
            return gpsADID;
        }

        //否则获取ANDROID_ID，不为空直接返回
        String androidID = EfunLocalUtil.getLocalAndroidId(context);
        if (!TextUtils.isEmpty(androidID)) {
            return androidID;
        }

        //否则获取IMEI,不为空直接返回
        String imeiAddress = EfunLocalUtil.getLocalImeiAddress(context);
        if (!TextUtils.isEmpty(imeiAddress)) {
            return imeiAddress;
        }

        //否则获取GUID
        return getUniquePsuedoID();
    }

    /**
     * 获取guid
     */
    public static String getUniquePsuedoID() {
        // Each term is a field length mod 10, a single digit, so the result is "35" followed by
        // seven digits. For example, BOARD "msm" (length 3) and BRAND "acme" (length 4) make it
        // begin "3534".
        String m_szDevIDShort = "35" + (Build.BOARD.length() % 10) + (Build.BRAND.length() % 10)
                + (Build.CPU_ABI.length() % 10) + (Build.DEVICE.length() % 10) + (Build.MANUFACTURER.length() % 10)
                + (Build.MODEL.length() % 10) + (Build.PRODUCT.length() % 10);
        String serial;
        // Build.SERIAL is read by reflection. If the field is missing or reading it throws, the
        // catch below uses the literal "serial" instead.
        try {
            //通过反射读取Build.SERIAL
            serial = Build.class.getField("SERIAL").get(null).toString();
            // The UUID takes the two String hashCodes, widened from int, as its high and low
            // 64-bit halves. The same field lengths and serial therefore always give the same ID.
            return new UUID(m_szDevIDShort.hashCode(), serial.hashCode()).toString();
        } catch (Exception e) {
            //如果上面异常，改用固定值
            serial = "serial";
            // In this fallback the ID depends only on the Build field lengths, so devices with
            // equal lengths get the same ID.
            return new UUID(m_szDevIDShort.hashCode(), serial.hashCode()).toString();
        }
    }
}
