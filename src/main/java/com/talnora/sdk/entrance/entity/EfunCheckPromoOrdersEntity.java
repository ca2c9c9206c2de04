/*
 * Carries the role details, promo type and result callback for querying Google Play promo orders;
 * base fields are filled through inherited setters, and server name is left unset.
 */
package com.talnora.sdk.entrance.entity;

import com.talnora.googlepay.bean.PromoType;
import com.talnora.sdk.callback.EfunCheckPromoCallback;

/**
 * 查询 Google Play 礼品码(预注册等)订单实体类
 */
public class EfunCheckPromoOrdersEntity extends EfunBaseEntity {

    private static final long serialVersionUID = 1L;

    /**
     * Not transient, so unlike the callback below it survives serialization of the entity.
     */
    private PromoType promoType;
    /**
     * Transient, so Java serialization and Gson both skip it; a deserialized copy holds null.
     */
    private transient EfunCheckPromoCallback checkPromoItemCallback;

    public EfunCheckPromoOrdersEntity(String userId, String serverCode, String roleId, String roleName, String roleLevel,
                                      PromoType promoType, EfunCheckPromoCallback checkPromoItemCallback) {
        super(userId);
        setServerCode(serverCode);
        setRoleId(roleId);
        setRoleName(roleName);
        setRoleLevel(roleLevel);
        this.promoType = promoType;
        this.checkPromoItemCallback = checkPromoItemCallback;
    }

    public PromoType getPromoType() {
        return promoType;
    }

    public EfunCheckPromoCallback getCheckPromoItemCallback() {
        return checkPromoItemCallback;
    }
}
