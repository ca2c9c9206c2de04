/*
 * Picks and builds the IEfunPay for each request. A pay request is routed by its pay type through
 * PayConfig.getPayClassName. Order checks, product queries, and promo order checks and consumption
 * carry no pay type, so they go to the class of the package's store from PayConfig.getStore. Every
 * route ends in create(String), which hands the class name to BaseFactory.invoke and casts the
 * result.
 */
package com.talnora.interfaces.feature.pay;

import android.app.Activity;

import com.talnora.interfaces.common.BaseFactory;
import com.talnora.sdk.entrance.entity.EfunCheckPayOrdersEntity;
import com.talnora.sdk.entrance.entity.EfunCheckPromoOrdersEntity;
import com.talnora.sdk.entrance.entity.EfunConsumePromoOrdersEntity;
import com.talnora.sdk.entrance.entity.EfunPayEntity;
import com.talnora.sdk.entrance.entity.EfunQueryProductDetailEntity;

/**
 * EfunPayFactory，储值类的工厂创建类：储值按储值类型，其余请求按包内商店（见 PayConfig）。
 */
public class EfunPayFactory extends BaseFactory {

    /**
     * Created lazily by getInstance; one factory then serves all later calls.
     */
    private static EfunPayFactory instance;

    private EfunPayFactory() {
    }

    public static EfunPayFactory getInstance() {
        if (instance == null) {
            instance = new EfunPayFactory();
        }
        return instance;
    }

    public IEfunPay create(Activity activity, EfunPayEntity entity) {
        return create(PayConfig.getPayClassName(activity, entity.getPayType()));
    }

    /**
     * The entity is not read; only the activity is needed, for the store lookup.
     */
    public IEfunPay create(Activity activity, EfunCheckPayOrdersEntity entity) {
        return createForStore(activity);
    }

    public IEfunPay create(Activity activity, EfunQueryProductDetailEntity entity) {
        return createForStore(activity);
    }

    public IEfunPay create(Activity activity, EfunCheckPromoOrdersEntity entity) {
        return createForStore(activity);
    }

    public IEfunPay create(Activity activity, EfunConsumePromoOrdersEntity entity) {
        return createForStore(activity);
    }

    private IEfunPay createForStore(Activity activity) {
        return create(PayConfig.getStoreClassName(PayConfig.getStore(activity)));
    }

    /**
     * A result that is not an IEfunPay, null included, throws with the class name, so callers
     * never receive null.
     */
    private IEfunPay create(String className) {
        Object obj = invoke(className);
        if (obj instanceof IEfunPay) {
            return (IEfunPay) obj;
        }
        throw new RuntimeException("Class not found!!ClassName:" + className);
    }
}
