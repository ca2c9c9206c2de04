/*
 * Carries the role details, promo type and result callback for consuming Google Play promo orders;
 * it mirrors the check-promo entity field for field, differing only in the callback type.
 */
package com.talnora.sdk.entrance.entity;

import com.talnora.googlepay.bean.PromoType;
import com.talnora.sdk.callback.EfunConsumePromoCallback;

/**
 * 消耗 Google Play 礼品码(预注册等)订单实体类
 */
public class EfunConsumePromoOrdersEntity extends EfunBaseEntity {

    private static final long serialVersionUID = 1L;

    private PromoType promoType;
    /**
     * Transient, so Java serialization and Gson both skip it, and the getter returns null after
     * deserialization.
     */
    private transient EfunConsumePromoCallback consumePromoItemCallback;

    public EfunConsumePromoOrdersEntity(String userId, String serverCode, String roleId, String roleName, String roleLevel,
                                        PromoType promoType, EfunConsumePromoCallback consumePromoItemCallback) {
        // Only the user ID goes to the base constructor; server name stays unset.
        super(userId);
        setServerCode(serverCode);
        setRoleId(roleId);
        setRoleName(roleName);
        setRoleLevel(roleLevel);
        this.promoType = promoType;
        this.consumePromoItemCallback = consumePromoItemCallback;
    }

    public PromoType getPromoType() {
        return promoType;
    }

    public EfunConsumePromoCallback getConsumePromoItemCallback() {
        return consumePromoItemCallback;
    }
}
