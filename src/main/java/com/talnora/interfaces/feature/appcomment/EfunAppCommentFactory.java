/*
 * Creates the app comment implementation through a singleton with a private constructor. The
 * market code sets AppCommentType on the first create, AppCommentConfig turns that type into a
 * class name, and BaseFactory's invoke builds the object. The object is checked to be an
 * IEfunAppComment. DEFAULT is the only type, so every listed market yields the same class.
 */
package com.talnora.interfaces.feature.appcomment;

import android.app.Activity;
import android.content.Context;

import com.talnora.interfaces.common.BaseFactory;
import com.talnora.interfaces.util.EfunConfigUtil;
import com.talnora.sdk.entrance.entity.EfunEntity;

public class EfunAppCommentFactory extends BaseFactory {

    private static EfunAppCommentFactory instance;

    private AppCommentType appCommentType;

    private EfunAppCommentFactory() {
    }

    public static EfunAppCommentFactory getInstance() {

        if (instance == null) {
            instance = new EfunAppCommentFactory();
        }
        return instance;
    }


    public enum AppCommentType {
        DEFAULT
    }

    /**
     * The entity parameter is never read; only the market type decides the class.
     */
    public IEfunAppComment create(Activity activity, EfunEntity entity) {
        initAppCommentType(activity);

        String className = AppCommentConfig.getAppCommentClassName(appCommentType);

        Object object = invoke(className);
        if (!(object instanceof IEfunAppComment)) {
            throw new RuntimeException("Class not found!!ClassName:" + className);
        }
        return (IEfunAppComment) object;
    }

    private void initAppCommentType(Context context) {
        // Once the type is set, it is never recomputed, so later changes to the market code have
        // no effect.
        if (appCommentType != null) {
            return;
        }

        String flavor = EfunConfigUtil.getMarketCodeConfig(context);

        // All five listed codes, AE, HT, JP, KR and GB, map to DEFAULT; any other code leaves the
        // type unset.
        switch (flavor) {
            case "AE":
                appCommentType = AppCommentType.DEFAULT;
                break;
            case "HT":
                appCommentType = AppCommentType.DEFAULT;
                break;
            case "JP":
                appCommentType = AppCommentType.DEFAULT;
                break;
            case "KR":
                appCommentType = AppCommentType.DEFAULT;
                break;
            case "GB":
                appCommentType = AppCommentType.DEFAULT;
                break;
        }
    }
}
