/*
 * Picks the IEfunTrack implementation for the configured market. The market code is mapped once to
 * a TrackType, TrackConfig gives the class name for that type, and the inherited invoke builds the
 * instance. If the result is not an IEfunTrack, a RuntimeException is thrown.
 */
package com.talnora.interfaces.feature.track;

import android.app.Activity;
import android.content.Context;

import com.talnora.interfaces.common.BaseFactory;
import com.talnora.interfaces.util.EfunConfigUtil;
import com.talnora.sdk.entrance.entity.EfunTrackingEventEntity;

public class EfunTrackFactory extends BaseFactory {

    public enum  TrackType{
        AE,KR,TW,JP
    }


    /**
     * Created lazily on the first getInstance call and shared by every caller afterwards.
     */
    private static EfunTrackFactory instance;
    private EfunTrackFactory(){}

    public static EfunTrackFactory getInstance(){
        if(instance==null){
            instance = new EfunTrackFactory();
        }
        return instance;
    }

    private TrackType mTrackType;

    public IEfunTrack create(Activity activity,EfunTrackingEventEntity mEntity){
        // 初始化TrackType
        initTrackType(activity);
        // 通过TrackType来获取对应的类名
        String className = TrackConfig.getTrackingClassName(mTrackType);
        // 创建对应的实例
        Object obj = invoke(className);

        if (!(obj instanceof IEfunTrack)) {
            throw new RuntimeException("Class not found!!ClassName:" + className);
        }

        return (IEfunTrack) obj;
    }

    private void initTrackType(Context context){
        if(mTrackType == null){
            // Market codes AE and GB both map to AE, and HT maps to TW. An unlisted code leaves
            // the type null, so the lookup is retried on the next create.
            switch (EfunConfigUtil.getMarketCodeConfig(context)){
                case "AE":
                case "GB":
                    mTrackType = TrackType.AE;
                    break;
                case "KR":
                    mTrackType = TrackType.KR;
                    break;
                case "HT":
                    mTrackType = TrackType.TW;
                    break;
                case "JP":
                    mTrackType =TrackType.JP ;
                    break;
                default:
                    break;
            }
        }
    }

}
