/*
 * Supplies the IEfunPlatform implementation for the configured market through one shared factory
 * instance. create resolves the market code into a PlatformType once and keeps it, gets that
 * type's class name from PlatformConfig, and passes the name to the inherited invoke, rejecting
 * any result that is not an IEfunPlatform.
 */
package com.talnora.interfaces.feature.platform;

import android.app.Activity;
import android.content.Context;

import com.talnora.interfaces.common.BaseFactory;
import com.talnora.interfaces.util.EfunConfigUtil;

public class EfunPlatformFactroy extends BaseFactory {

    /**
     * Created on the first getInstance call and reused afterwards.
     */
    private static EfunPlatformFactroy instance;
    /**
     * Set by the first create whose market code is recognised, then never changed.
     */
    private PlatformType mPlatformType;

    public enum PlatformType {
        AE, TW, KR, GB,JP;
    }

    private EfunPlatformFactroy() {
        super();
    }
    public  static EfunPlatformFactroy getInstance(){
        if(instance==null){
            instance=new EfunPlatformFactroy();
        }
        return instance;
    }

    public  IEfunPlatform create(Activity activity){
        initPlatformType(activity);
        String name = PlatformConfig.getPlatformClassName(mPlatformType);
        Object obj = invoke(name);
        // instanceof is false for null as well as for other types, so a failed lookup also ends in
        // the RuntimeException.
        if(obj instanceof IEfunPlatform){
            return (IEfunPlatform)obj;
        }else{
            throw new RuntimeException("Class not found!!ClassName:"+name);
        }
    }

    private void initPlatformType(Context context) {
        // A code outside the five cases leaves the type null, so the lookup repeats on the next
        // create.
        if (null == mPlatformType) {
            String marketCode = EfunConfigUtil.getMarketCodeConfig(context);
            switch (marketCode) {
                case "AE":
                    mPlatformType = PlatformType.AE;
                    break;
                case "GB":
                    mPlatformType = PlatformType.GB;
                    break;
                case "JP":
                    mPlatformType = PlatformType.JP;
                    break;
                case "KR":
                    mPlatformType = PlatformType.KR;
                    break;
                // HT is the only code that selects TW.
                case "HT":
                    mPlatformType = PlatformType.TW;
                    break;
            }
        }
    }
}
