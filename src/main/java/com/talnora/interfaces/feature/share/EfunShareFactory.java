package com.talnora.interfaces.feature.share;

import android.app.Activity;

import com.talnora.interfaces.common.BaseFactory;
import com.talnora.sdk.entrance.constant.EfunShareType;
import com.talnora.sdk.entrance.entity.EfunShareEntity;

/**
 * EfunShareFactory，分享类的工厂创建类：按分享类型反射创建对应的分享实现。
 */
public class EfunShareFactory extends BaseFactory {

    /**
     * The trailing dot is needed because the simple class names below are appended straight to it.
     */
    private static final String IMPL_PACKAGE = "com.talnora.interfaces.feature.share.impl.";

    private static EfunShareFactory instance;

    private EfunShareFactory() {
    }

    /**
     * Lazy singleton without locking, like the other factories; it is used from the main thread.
     */
    public static EfunShareFactory getInstance() {
        if (instance == null) {
            instance = new EfunShareFactory();
        }
        return instance;
    }

    /**
     * A new implementation is made on every call. A type without an implementation in the build
     * (LINE, WeChat, Kakao) ends in a RuntimeException naming the class, as in the other factories.
     */
    public IEfunShare create(Activity activity, EfunShareEntity entity) {
        // entity must not be null. A null share type, or one without a case below, yields a null
        // class name.
        String shareClassName = getShareClassName(entity.getShareType());
        Object obj = invoke(shareClassName);
        // Any other result, null included, ends in the exception below.
        if (obj instanceof IEfunShare) {
            return (IEfunShare) obj;
        } else {
            throw new RuntimeException("Class not found!!ClassName:" + shareClassName);
        }
    }

    /**
     * Example: EFUN_SHARE_VK gives "com.talnora.interfaces.feature.share.impl.EfunShareVK". A null
     * or unlisted type gives null.
     */
    private static String getShareClassName(EfunShareType shareType) {
        if (shareType == null) {
            return null;
        }
        switch (shareType) {
            case EFUN_SHARE_FACEBOOK:
                return IMPL_PACKAGE + "EfunShareFacebook";
            case EFUN_SHARE_TWITTER:
                return IMPL_PACKAGE + "EfunShareTwitter";
            case EFUN_SHARE_VK:
                return IMPL_PACKAGE + "EfunShareVK";
            case EFUN_SHARE_WHATSAPP:
                return IMPL_PACKAGE + "EfunShareWhatsApp";
            case EFUN_SHARE_INSTAGRAM:
                return IMPL_PACKAGE + "EfunShareInstagram";
            case EFUN_SHARE_MESSENGER:
                return IMPL_PACKAGE + "EfunShareMessenger";
            case EFUN_SHARE_GPLUS:
                return IMPL_PACKAGE + "EfunShareGPlus";
            default:
                return null;
        }
    }
}
