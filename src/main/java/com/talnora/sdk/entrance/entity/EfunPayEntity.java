/*
 * Describes one payment request: pay type, player and server identity passed to the base class,
 * product id, remark, amount, virtual-currency count, card data and a result callback. A timestamp
 * in seconds is taken at construction and refreshed by the setters of compared fields, and equals
 * and hashCode include it, so two requests with the same values stamped in different seconds
 * differ. toString serializes the entity with Gson and falls back to a hand-built string if that
 * throws.
 */
package com.talnora.sdk.entrance.entity;

import android.app.Activity;

import com.talnora.core.callback.EfunPayCallBack;
import com.talnora.sdk.entrance.constant.EfunPayType;
import com.google.gson.Gson;

/**
 * 支付实体类
 * @see EfunPayType
 * @see com.talnora.core.callback.EfunPayCallBack
 */
public class EfunPayEntity extends EfunBaseEntity{

    /**
     * 支付类型
     */
    private EfunPayType payType;

    /**
     * 商品价格标记(用户无需进行填写)
     */
    private String productId;
    /**
     * 商品名称
     */
    private String remark;
    /**
     * 商品单位为元
     */
    private String payMoney;
    /**
     * 购买虚拟币个数
     */
    private String payStone;
    /**
     * 卡支付才需要，点卡卡号与密码的 key-value 结构
     */
    private String payCardData;
    /**
     * googlePay商品信息 (使用EfunPay时默认字段)
     */
    private Object goolgePruch;
    /**
     * 支付来自什么页面 (使用EfunPay时默认字段)
     */
    private String payFrom = null;
    /**
     * 充值结果回调
     */
    private transient EfunPayCallBack efunPayCallBack;
    /**
     * 当前时间
     */
    private long efunPayTimestamp;
    /**
     * 指定Paystore Ui activity (使用EfunPay时默认字段)
     */
    private Class clz = null;

    /**
     * payCardData, goolgePruch, payFrom and clz are not constructor arguments; they start null and
     * are set through their setters.
     */
    public EfunPayEntity(EfunPayType payType, String userId, String serverCode, String serverName, String roleId, String roleName,
            String remark, String productId, String payStone, String payMoney, EfunPayCallBack efunPayCallBack) {
        super(userId, serverCode, serverName, roleId, roleName);
        this.payType = payType;
        this.remark = remark;
        this.productId = productId;
        this.payStone = payStone;
        this.payMoney = payMoney;
        this.efunPayCallBack = efunPayCallBack;
        updateTimestamp();
    }


    public Class getClz() {
        return clz;
    }

    /**
     *  指定Paystore Ui activity 防止Paystore Ui 跳转到BaseActivity界面
     * @param clz Activity
     */
    public void setPaystoreUiActivity(Class<? extends Activity> clz) {
        // Stored as a raw Class; the bound limits callers to Activity subclasses, while getClz
        // returns it unbounded.
        this.clz = clz;
    }

    private void updateTimestamp() {
        // Whole seconds since the epoch: integer division drops the milliseconds, e.g. 12999 ms
        // becomes 12.
        efunPayTimestamp = System.currentTimeMillis() / 1000;
    }

    public EfunPayCallBack getEfunPayCallBack() {
        return efunPayCallBack;
    }

    public void setEfunPayCallBack(EfunPayCallBack efunPayCallBack) {
        this.efunPayCallBack = efunPayCallBack;
        // Every setter of a field compared in equals calls updateTimestamp, so changing such a
        // field in a later second makes the entity unequal to an earlier copy; setGoolgePruch and
        // setPayFrom do not, as those fields are not compared.
        updateTimestamp();
    }

    public EfunPayType getPayType() {
        return payType;
    }

    public void setPayType(EfunPayType payType) {
        this.payType = payType;
        updateTimestamp();
    }

    public String getProductId() {
        return productId;
    }

    public void setProductId(String productId) {
        this.productId = productId;
        updateTimestamp();
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
        updateTimestamp();
    }

    public String getPayMoney() {
        return payMoney;
    }

    public void setPayMoney(String payMoney) {
        this.payMoney = payMoney;
        updateTimestamp();
    }

    public String getPayStone() {
        return payStone;
    }

    public void setPayStone(String payStone) {
        this.payStone = payStone;
        updateTimestamp();
    }

    public String getPayCardData() {
        return payCardData;
    }

    public void setPayCardData(String payCardData) {
        this.payCardData = payCardData;
        updateTimestamp();
    }

    public Object getGoolgePruch() {
        return goolgePruch;
    }

    public void setGoolgePruch(Object goolgePruch) {
        this.goolgePruch = goolgePruch;
    }

    public String getPayFrom() {
        return payFrom;
    }

    public void setPayFrom(String payFrom) {
        this.payFrom = payFrom;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        EfunPayEntity that = (EfunPayEntity) o;

        // The timestamp is compared first, so equal payment fields still fail if stamped in
        // different seconds. Base-class values such as userId and roleId, plus goolgePruch,
        // payFrom and clz, take no part.
        if (efunPayTimestamp != that.efunPayTimestamp) return false;
        if (payType != that.payType) return false;
        if (productId != null ? !productId.equals(that.productId) : that.productId != null)
            return false;
        if (remark != null ? !remark.equals(that.remark) : that.remark != null) return false;
        if (payMoney != null ? !payMoney.equals(that.payMoney) : that.payMoney != null)
            return false;
        if (payStone != null ? !payStone.equals(that.payStone) : that.payStone != null)
            return false;
        if (payCardData != null ? !payCardData.equals(that.payCardData) : that.payCardData != null)
            return false;
        // Callbacks must also be equal, so otherwise identical requests with different listener
        // objects are unequal unless the listener overrides equals.
        return efunPayCallBack != null ? efunPayCallBack.equals(that.efunPayCallBack) : that.efunPayCallBack == null;
    }

    @Override
    public int hashCode() {
        int result = payType != null ? payType.hashCode() : 0;
        result = 31 * result + (productId != null ? productId.hashCode() : 0);
        result = 31 * result + (remark != null ? remark.hashCode() : 0);
        result = 31 * result + (payMoney != null ? payMoney.hashCode() : 0);
        result = 31 * result + (payStone != null ? payStone.hashCode() : 0);
        result = 31 * result + (payCardData != null ? payCardData.hashCode() : 0);
        result = 31 * result + (efunPayCallBack != null ? efunPayCallBack.hashCode() : 0);
        // Folds the 64-bit timestamp into 32 bits by XORing its high half into its low half, the
        // same mixing Long.hashCode uses.
        result = 31 * result + (int) (efunPayTimestamp ^ (efunPayTimestamp >>> 32));
        return result;
    }

    @Override
    public String toString() {
        String value = null;
        try {
            // Gson skips the transient callback by default; any Exception or Error thrown while
            // serializing a field value is caught below.
            value = new Gson().toJson(this);
        } catch (Exception | Error e){
            // The fallback lists only the payment fields and the timestamp, leaving out base-class
            // values, the callback and the page fields.
            value = "payType=" + payType +
                    ", productId=" + productId +
                    ", remark=" + remark +
                    ", payMoney" + payMoney +
                    ", payStone" + payStone +
                    ", payCardData=" + payCardData +
                    ", efunPayTimestamp" + efunPayTimestamp;
        }
        return value;
    }
}
