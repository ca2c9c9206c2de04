/*
 * Singleton that maps the market code from configuration to a WebType, gets a class name for that
 * type from WebPageConfig, and builds an instance through BaseFactory.invoke. The type is resolved
 * on the first call and cached for all later calls.
 */
package com.talnora.interfaces.feature.web;

import android.app.Activity;
import android.content.Context;

import com.talnora.interfaces.common.BaseFactory;
import com.talnora.interfaces.util.EfunConfigUtil;
import com.talnora.sdk.entrance.entity.EfunEntity;

public class EfunWebPageFactory extends BaseFactory {
    private static EfunWebPageFactory instance;

    private EfunWebPageFactory() {
    }

    public static EfunWebPageFactory getInstance() {
        if (instance == null) {
            instance = new EfunWebPageFactory();
        }
        return instance;
    }

    public enum WebType {
        DEFAULT,
        KR
    }

    private WebType mWebType;

    public IEfunWebPage create(Activity activity, EfunEntity efunEntity) {
        initWebPageType(activity);

        String webClassName = WebPageConfig.getWebClassName(mWebType);
        Object webObj = invoke(webClassName);

        // Any object that does not implement IEfunWebPage ends in a RuntimeException that names
        // the class.
        if (webObj instanceof IEfunWebPage) {
            return (IEfunWebPage) webObj;
        } else {
            throw new RuntimeException("Class not found!!ClassName:" + webClassName);
        }
    }

    private void initWebPageType(Context context) {
        // Config is read only while mWebType is unset. KR maps to KR, and AE, HT, JP and GB map to
        // DEFAULT. Any other code leaves mWebType null, so the next call reads config again.
        if (mWebType == null) {
            String marketCode = EfunConfigUtil.getMarketCodeConfig(context);

            switch (marketCode) {
                case "KR":
                    mWebType = WebType.KR;
                    break;

                case "AE":
                case "HT":
                case "JP":
                    mWebType = WebType.DEFAULT;
                    break;

                case "GB":
                    mWebType = WebType.DEFAULT;
                    break;

                default:
                    break;
            }
        }
    }


}
