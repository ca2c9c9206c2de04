/*
 * Declares the pay module. pay starts a purchase, and the other four calls check pay orders, check
 * or consume promo orders, and query product details. EfunPayFactory picks the implementing class
 * separately for each request, so different calls may land on different implementations.
 */
package com.talnora.interfaces.feature.pay;

import android.app.Activity;

import com.talnora.interfaces.common.ILifeCircle;
import com.talnora.sdk.entrance.entity.EfunCheckPayOrdersEntity;
import com.talnora.sdk.entrance.entity.EfunCheckPromoOrdersEntity;
import com.talnora.sdk.entrance.entity.EfunConsumePromoOrdersEntity;
import com.talnora.sdk.entrance.entity.EfunPayEntity;
import com.talnora.sdk.entrance.entity.EfunQueryProductDetailEntity;

/**
 * 储值模块接口：EfunPay 代理与各渠道实现（EfunPayGoogle/Tstore/Ngan/UP/Dmm/ThirdPlatform）共同实现。
 */
public interface IEfunPay extends ILifeCircle {

    void pay(Activity activity, EfunPayEntity entity);

    void checkPayOrderPurchase(Activity activity, EfunCheckPayOrdersEntity entity);

    void checkPromoProductPurchase(Activity activity, EfunCheckPromoOrdersEntity entity);

    void consumePromoProductPurchase(Activity activity, EfunConsumePromoOrdersEntity entity);

    void efunPayProductsInfoWithIDs(Activity activity, EfunQueryProductDetailEntity entity);
}
