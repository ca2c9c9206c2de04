/*
 * Carries the eighteen String values of a browser page request, which
 * BaseAddress.buildAddress(BrowserAddress.class) turns into name=value pairs after the host. The
 * constructor fills every field at once. Getters and setters exist for only some fields, so the
 * others can be set only through the constructor.
 */
package epd.config.bean;

/**
 * Query parameters for the browser page; field declaration order sets the parameter order.
 */
public class BrowserAddress extends BaseAddress {

    /**
     * Field names become parameter names verbatim, so renaming a field changes the request. This
     * class declares no serialVersionUID, so no field is skipped and each one yields a pair.
     */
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
    private String time;
    private String md5Str;
    private String remark;
    private String language;
    private String simOperator;
    private String phoneNumber;
    private String phoneModel;
    private String packageVersion;

    /**
     * Example, with fields reported in declaration order: host "h", gameCode "g" and every other
     * argument null make buildAddress(BrowserAddress.class) return
     * "hgameCode=g&serverCode=&efunLevel=&...", ending in "packageVersion=" with no trailing "&".
     */
    public BrowserAddress(String gameCode, String serverCode, String efunLevel, String roleId, String creditId,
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

    public String getGameCode() {
        return gameCode;
    }

    public void setGameCode(String gameCode) {
        this.gameCode = gameCode;
    }

    public String getLanguage() {
        return language;
    }

    public void setLanguage(String language) {
        this.language = language;
    }

    public String getRoleId() {
        return roleId;
    }

    public void setRoleId(String roleId) {
        this.roleId = roleId;
    }

    public String getPayFrom() {
        return payFrom;
    }

    public void setPayFrom(String payFrom) {
        this.payFrom = payFrom;
    }

    public String getServerCode() {
        return serverCode;
    }

    public void setServerCode(String serverCode) {
        this.serverCode = serverCode;
    }

    public String getEfunLevel() {
        return efunLevel;
    }

    public void setEfunLevel(String efunLevel) {
        this.efunLevel = efunLevel;
    }

    public String getPackageVersion() {
        return packageVersion;
    }

    public void setPackageVersion(String packageVersion) {
        this.packageVersion = packageVersion;
    }
}
