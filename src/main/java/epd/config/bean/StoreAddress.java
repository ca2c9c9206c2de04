/*
 * Query values of the recharge page, filled once through an eighteen-argument constructor. The
 * class has no getters or setters, and nothing here changes a field after construction.
 */
package epd.config.bean;

/**
 * Query parameters of the recharge page (payForward_toPayByPlatform.shtml); md5Str signs the order
 * fields with the store key.
 */
public class StoreAddress extends BaseAddress {

    // Each field name becomes a query parameter in declaration order (BaseAddress.buildAddress).
    private String gameCode;
    private String serverCode;
    private String efunLevel;
    private String roleId;
    private String creditId;
    private String userId;
    private String userName;
    private String fromType;
    private String payFrom;
    private String payType;
    /**
     * time is taken as an already formatted String; no clock is read here.
     */
    private String time;
    /**
     * Stored as given. The constructor does not check it against time or the other fields, so it
     * must be computed from the same values passed in.
     */
    private String md5Str;
    private String remark;
    private String language;
    private String simOperator;
    private String phoneNumber;
    private String phoneModel;
    private String packageVersion;

    /**
     * All eighteen arguments are positional Strings in field order, so swapping two still compiles
     * but puts the wrong value under a parameter name. Null arguments stay null.
     */
    public StoreAddress(String gameCode, String serverCode, String efunLevel, String roleId, String creditId,
                          String userId, String userName, String fromType, String payFrom, String payType,
                          String time, String md5Str, String remark, String language, String simOperator,
                          String phoneNumber, String phoneModel, String packageVersion) {
        this.gameCode = gameCode;
        this.serverCode = serverCode;
        this.efunLevel = efunLevel;
        this.roleId = roleId;
        this.creditId = creditId;
        this.userId = userId;
        this.userName = userName;
        this.fromType = fromType;
        this.payFrom = payFrom;
        this.payType = payType;
        this.time = time;
        this.md5Str = md5Str;
        this.remark = remark;
        this.language = language;
        this.simOperator = simOperator;
        this.phoneNumber = phoneNumber;
        this.phoneModel = phoneModel;
        this.packageVersion = packageVersion;
    }
}
