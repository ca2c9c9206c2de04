/*
 * Holds one member account's profile, progress and sign-in state as plain mutable fields, each
 * with a getter and setter that store values without validation or conversion. equals and hashCode
 * are built from all 73 fields declared here, so two instances match only when every one of them
 * matches. Several yes/no values are kept as Strings. memberIsAuthPhone and memberIsBindEmail read
 * two of those, treating only the exact text "1" as true.
 */
package epd.config.bean;

import epd.base.BaseBean;

import java.util.Objects;

/**
 * Only fields declared in this class take part in equals and hashCode. Nothing is delegated to
 * BaseBean, so any state it holds is ignored when comparing.
 */
public class Member extends BaseBean {

    private String accessToken;
    private String accountName;
    private String address;
    private String apps;
    private String area;
    private String areaCode;
    private String areaDesc;
    /**
     * The underscore name is used as it stands, so the accessors are getAuth_code and
     * setAuth_code.
     */
    private String auth_code;
    /**
     * Kept as text, like deleted, isAccept, isSendGold and isVip. This class never interprets
     * these strings, so what their values mean is left to callers.
     */
    private String authed;
    private boolean bindEfunAccount;
    /**
     * Although it is a String, memberIsBindEmail reads it as a flag in which only "1" counts as
     * bound. An actual address stored here reads as not bound.
     */
    private String bindEmail;
    /**
     * The numeric birthday and birthdayStr are independent fields. Setting one does not update the
     * other, and both take part in equals and hashCode.
     */
    private long birthday;
    private String birthdayStr;
    private String city;
    private String code;
    /**
     * createdTime and modifiedTime are longs that stay 0 until set. Their unit is whatever the
     * caller stores, since nothing here reads the clock or converts them.
     */
    private long createdTime;
    /**
     * The experience, level and gold counters are plain ints with no range check. Negative values,
     * or a currentExp above levelupExp, are stored unchanged, and nothing here recomputes
     * expPercentage from them.
     */
    private int currentExp;
    private String deleted;
    private String email;
    /**
     * Stored as the caller supplies it. No encryption happens in this class, and the value is not
     * derived from email.
     */
    private String encryptEmail;
    private int expPercentage;
    private int experienceValue;
    private String favoriteGames;
    private String from;
    private String gameCode;
    /**
     * This boolean field's name starts with "get", so its accessors are isGetSigninGift and
     * setGetSigninGift.
     */
    private boolean getSigninGift;
    private int goldValue;
    private int gotExp;
    private int gotGold;
    private String icon;
    private String id;
    private String idCard;
    private String ip;
    private String isAccept;
    /**
     * memberIsAuthPhone is true only for the exact string "1"; null, "0" or "true" all give false.
     */
    private String isAuthPhone;
    /**
     * Boolean fields that already start with "is" get accessors such as isIsFinished and
     * setIsFinished, keeping the full field name after the prefix. The same applies to isGetAward,
     * isGetBindPhoneGift, isSignin and isTodayHasSigninGift.
     */
    private boolean isFinished;
    private boolean isGetAward;
    private boolean isGetBindPhoneGift;
    private String isSendGold;
    private boolean isSignin;
    private boolean isTodayHasSigninGift;
    private String isVip;
    /**
     * An int, distinct from the boolean vipShow below. The two are stored, compared and hashed
     * separately, and nothing keeps them in step.
     */
    private int isVipShow;
    private String language;
    private int levelupExp;
    private String line;
    private String loginType;
    /**
     * Held as given; this class does not hash phone to produce it.
     */
    private String md5Phone;
    private int memberLevel;
    private String message;
    private long modifiedTime;
    private int nextGotGold;
    private String packageVersion;
    private String phone;
    private String privilege;
    private String profession;
    private String rango;
    private String rangoLevel;
    private String realName;
    private boolean settedSecurityAnswers;
    private String sex;
    private boolean siginDaysGetGameGift;
    private String sign;
    private int signinDays;
    private String telecomOperator;
    private String thirdId;
    private String timestamp;
    private String uid;
    private String unionId;
    /**
     * Stored as an opaque string; nothing in this class builds or parses it.
     */
    private String urlParamString;
    private String username;
    private int vipLikes;
    /**
     * Read through isVipShow(), whose name matches the int field isVipShow even though it returns
     * this boolean.
     */
    private boolean vipShow;

    public String getAccessToken() {
        return accessToken;
    }

    public void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }

    public String getAccountName() {
        return accountName;
    }

    public void setAccountName(String accountName) {
        this.accountName = accountName;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getApps() {
        return apps;
    }

    public void setApps(String apps) {
        this.apps = apps;
    }

    public String getArea() {
        return area;
    }

    public void setArea(String area) {
        this.area = area;
    }

    public String getAreaCode() {
        return areaCode;
    }

    public void setAreaCode(String areaCode) {
        this.areaCode = areaCode;
    }

    public String getAreaDesc() {
        return areaDesc;
    }

    public void setAreaDesc(String areaDesc) {
        this.areaDesc = areaDesc;
    }

    public String getAuth_code() {
        return auth_code;
    }

    public void setAuth_code(String auth_code) {
        this.auth_code = auth_code;
    }

    public String getAuthed() {
        return authed;
    }

    public void setAuthed(String authed) {
        this.authed = authed;
    }

    public boolean isBindEfunAccount() {
        return bindEfunAccount;
    }

    public void setBindEfunAccount(boolean bindEfunAccount) {
        this.bindEfunAccount = bindEfunAccount;
    }

    public String getBindEmail() {
        return bindEmail;
    }

    public void setBindEmail(String bindEmail) {
        this.bindEmail = bindEmail;
    }

    public long getBirthday() {
        return birthday;
    }

    public void setBirthday(long birthday) {
        this.birthday = birthday;
    }

    public String getBirthdayStr() {
        return birthdayStr;
    }

    public void setBirthdayStr(String birthdayStr) {
        this.birthdayStr = birthdayStr;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public long getCreatedTime() {
        return createdTime;
    }

    public void setCreatedTime(long createdTime) {
        this.createdTime = createdTime;
    }

    public int getCurrentExp() {
        return currentExp;
    }

    public void setCurrentExp(int currentExp) {
        this.currentExp = currentExp;
    }

    public String getDeleted() {
        return deleted;
    }

    public void setDeleted(String deleted) {
        this.deleted = deleted;
    }

    public String getEmail() {
        return email;
    }

    /**
     * encryptEmail is not updated from this value; the two fields are set independently.
     */
    public void setEmail(String email) {
        this.email = email;
    }

    public String getEncryptEmail() {
        return encryptEmail;
    }

    public void setEncryptEmail(String encryptEmail) {
        this.encryptEmail = encryptEmail;
    }

    public int getExpPercentage() {
        return expPercentage;
    }

    public void setExpPercentage(int expPercentage) {
        this.expPercentage = expPercentage;
    }

    public int getExperienceValue() {
        return experienceValue;
    }

    public void setExperienceValue(int experienceValue) {
        this.experienceValue = experienceValue;
    }

    public String getFavoriteGames() {
        return favoriteGames;
    }

    public void setFavoriteGames(String favoriteGames) {
        this.favoriteGames = favoriteGames;
    }

    public String getFrom() {
        return from;
    }

    public void setFrom(String from) {
        this.from = from;
    }

    public String getGameCode() {
        return gameCode;
    }

    public void setGameCode(String gameCode) {
        this.gameCode = gameCode;
    }

    public boolean isGetSigninGift() {
        return getSigninGift;
    }

    public void setGetSigninGift(boolean getSigninGift) {
        this.getSigninGift = getSigninGift;
    }

    public int getGoldValue() {
        return goldValue;
    }

    public void setGoldValue(int goldValue) {
        this.goldValue = goldValue;
    }

    public int getGotExp() {
        return gotExp;
    }

    public void setGotExp(int gotExp) {
        this.gotExp = gotExp;
    }

    public int getGotGold() {
        return gotGold;
    }

    public void setGotGold(int gotGold) {
        this.gotGold = gotGold;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getIdCard() {
        return idCard;
    }

    public void setIdCard(String idCard) {
        this.idCard = idCard;
    }

    public String getIp() {
        return ip;
    }

    public void setIp(String ip) {
        this.ip = ip;
    }

    public String getIsAccept() {
        return isAccept;
    }

    public void setIsAccept(String isAccept) {
        this.isAccept = isAccept;
    }

    public String getIsAuthPhone() {
        return isAuthPhone;
    }

    public void setIsAuthPhone(String isAuthPhone) {
        this.isAuthPhone = isAuthPhone;
    }

    public boolean isIsFinished() {
        return isFinished;
    }

    public void setIsFinished(boolean isFinished) {
        this.isFinished = isFinished;
    }

    public boolean isIsGetAward() {
        return isGetAward;
    }

    public void setIsGetAward(boolean isGetAward) {
        this.isGetAward = isGetAward;
    }

    public boolean isIsGetBindPhoneGift() {
        return isGetBindPhoneGift;
    }

    public void setIsGetBindPhoneGift(boolean isGetBindPhoneGift) {
        this.isGetBindPhoneGift = isGetBindPhoneGift;
    }

    public String getIsSendGold() {
        return isSendGold;
    }

    public void setIsSendGold(String isSendGold) {
        this.isSendGold = isSendGold;
    }

    public boolean isIsSignin() {
        return isSignin;
    }

    public void setIsSignin(boolean isSignin) {
        this.isSignin = isSignin;
    }

    public boolean isIsTodayHasSigninGift() {
        return isTodayHasSigninGift;
    }

    public void setIsTodayHasSigninGift(boolean isTodayHasSigninGift) {
        this.isTodayHasSigninGift = isTodayHasSigninGift;
    }

    public String getIsVip() {
        return isVip;
    }

    public void setIsVip(String isVip) {
        this.isVip = isVip;
    }

    /**
     * Returns the int field, not the boolean returned by isVipShow(). The two accessor names
     * differ only by the get/is prefix.
     */
    public int getIsVipShow() {
        return isVipShow;
    }

    public void setIsVipShow(int isVipShow) {
        this.isVipShow = isVipShow;
    }

    public String getLanguage() {
        return language;
    }

    public void setLanguage(String language) {
        this.language = language;
    }

    public int getLevelupExp() {
        return levelupExp;
    }

    public void setLevelupExp(int levelupExp) {
        this.levelupExp = levelupExp;
    }

    public String getLine() {
        return line;
    }

    public void setLine(String line) {
        this.line = line;
    }

    public String getLoginType() {
        return loginType;
    }

    public void setLoginType(String loginType) {
        this.loginType = loginType;
    }

    public String getMd5Phone() {
        return md5Phone;
    }

    public void setMd5Phone(String md5Phone) {
        this.md5Phone = md5Phone;
    }

    public int getMemberLevel() {
        return memberLevel;
    }

    /**
     * The level is stored as given; no levelling is computed from the experience fields here.
     */
    public void setMemberLevel(int memberLevel) {
        this.memberLevel = memberLevel;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public long getModifiedTime() {
        return modifiedTime;
    }

    public void setModifiedTime(long modifiedTime) {
        this.modifiedTime = modifiedTime;
    }

    public int getNextGotGold() {
        return nextGotGold;
    }

    public void setNextGotGold(int nextGotGold) {
        this.nextGotGold = nextGotGold;
    }

    public String getPackageVersion() {
        return packageVersion;
    }

    public void setPackageVersion(String packageVersion) {
        this.packageVersion = packageVersion;
    }

    public String getPhone() {
        return phone;
    }

    /**
     * Stores the phone as given; md5Phone is a separate field and is not derived from it here.
     */
    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getPrivilege() {
        return privilege;
    }

    public void setPrivilege(String privilege) {
        this.privilege = privilege;
    }

    public String getProfession() {
        return profession;
    }

    public void setProfession(String profession) {
        this.profession = profession;
    }

    public String getRango() {
        return rango;
    }

    public void setRango(String rango) {
        this.rango = rango;
    }

    public String getRangoLevel() {
        return rangoLevel;
    }

    public void setRangoLevel(String rangoLevel) {
        this.rangoLevel = rangoLevel;
    }

    public String getRealName() {
        return realName;
    }

    public void setRealName(String realName) {
        this.realName = realName;
    }

    public boolean isSettedSecurityAnswers() {
        return settedSecurityAnswers;
    }

    public void setSettedSecurityAnswers(boolean settedSecurityAnswers) {
        this.settedSecurityAnswers = settedSecurityAnswers;
    }

    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public boolean isSiginDaysGetGameGift() {
        return siginDaysGetGameGift;
    }

    public void setSiginDaysGetGameGift(boolean siginDaysGetGameGift) {
        this.siginDaysGetGameGift = siginDaysGetGameGift;
    }

    public String getSign() {
        return sign;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }

    public int getSigninDays() {
        return signinDays;
    }

    /**
     * Independent of isSignin and the sign-in gift flags; changing one does not update the others.
     */
    public void setSigninDays(int signinDays) {
        this.signinDays = signinDays;
    }

    public String getTelecomOperator() {
        return telecomOperator;
    }

    public void setTelecomOperator(String telecomOperator) {
        this.telecomOperator = telecomOperator;
    }

    public String getThirdId() {
        return thirdId;
    }

    public void setThirdId(String thirdId) {
        this.thirdId = thirdId;
    }

    public String getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(String timestamp) {
        this.timestamp = timestamp;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getUnionId() {
        return unionId;
    }

    public void setUnionId(String unionId) {
        this.unionId = unionId;
    }

    public String getUrlParamString() {
        return urlParamString;
    }

    public void setUrlParamString(String urlParamString) {
        this.urlParamString = urlParamString;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public int getVipLikes() {
        return vipLikes;
    }

    public void setVipLikes(int vipLikes) {
        this.vipLikes = vipLikes;
    }

    /**
     * Reads the boolean vipShow, not the int field named isVipShow.
     */
    public boolean isVipShow() {
        return vipShow;
    }

    public void setVipShow(boolean vipShow) {
        this.vipShow = vipShow;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        Member member = (Member) o;
        // Checks all 25 primitive fields first, then all 48 String fields. A field added to
        // hashCode but not here would let equal objects hash differently, so the two lists must
        // change together.
        return bindEfunAccount == member.bindEfunAccount &&
                birthday == member.birthday &&
                createdTime == member.createdTime &&
                currentExp == member.currentExp &&
                expPercentage == member.expPercentage &&
                experienceValue == member.experienceValue &&
                getSigninGift == member.getSigninGift &&
                goldValue == member.goldValue &&
                gotExp == member.gotExp &&
                gotGold == member.gotGold &&
                isFinished == member.isFinished &&
                isGetAward == member.isGetAward &&
                isGetBindPhoneGift == member.isGetBindPhoneGift &&
                isSignin == member.isSignin &&
                isTodayHasSigninGift == member.isTodayHasSigninGift &&
                isVipShow == member.isVipShow &&
                levelupExp == member.levelupExp &&
                memberLevel == member.memberLevel &&
                modifiedTime == member.modifiedTime &&
                nextGotGold == member.nextGotGold &&
                settedSecurityAnswers == member.settedSecurityAnswers &&
                siginDaysGetGameGift == member.siginDaysGetGameGift &&
                signinDays == member.signinDays &&
                vipLikes == member.vipLikes &&
                vipShow == member.vipShow &&
                Objects.equals(accessToken, member.accessToken) &&
                Objects.equals(accountName, member.accountName) &&
                Objects.equals(address, member.address) &&
                Objects.equals(apps, member.apps) &&
                Objects.equals(area, member.area) &&
                Objects.equals(areaCode, member.areaCode) &&
                Objects.equals(areaDesc, member.areaDesc) &&
                Objects.equals(auth_code, member.auth_code) &&
                Objects.equals(authed, member.authed) &&
                Objects.equals(bindEmail, member.bindEmail) &&
                Objects.equals(birthdayStr, member.birthdayStr) &&
                Objects.equals(city, member.city) &&
                Objects.equals(code, member.code) &&
                Objects.equals(deleted, member.deleted) &&
                Objects.equals(email, member.email) &&
                Objects.equals(encryptEmail, member.encryptEmail) &&
                Objects.equals(favoriteGames, member.favoriteGames) &&
                Objects.equals(from, member.from) &&
                Objects.equals(gameCode, member.gameCode) &&
                Objects.equals(icon, member.icon) &&
                Objects.equals(id, member.id) &&
                Objects.equals(idCard, member.idCard) &&
                Objects.equals(ip, member.ip) &&
                Objects.equals(isAccept, member.isAccept) &&
                Objects.equals(isAuthPhone, member.isAuthPhone) &&
                Objects.equals(isSendGold, member.isSendGold) &&
                Objects.equals(isVip, member.isVip) &&
                Objects.equals(language, member.language) &&
                Objects.equals(line, member.line) &&
                Objects.equals(loginType, member.loginType) &&
                Objects.equals(md5Phone, member.md5Phone) &&
                Objects.equals(message, member.message) &&
                Objects.equals(packageVersion, member.packageVersion) &&
                Objects.equals(phone, member.phone) &&
                Objects.equals(privilege, member.privilege) &&
                Objects.equals(profession, member.profession) &&
                Objects.equals(rango, member.rango) &&
                Objects.equals(rangoLevel, member.rangoLevel) &&
                Objects.equals(realName, member.realName) &&
                Objects.equals(sex, member.sex) &&
                Objects.equals(sign, member.sign) &&
                Objects.equals(telecomOperator, member.telecomOperator) &&
                Objects.equals(thirdId, member.thirdId) &&
                Objects.equals(timestamp, member.timestamp) &&
                Objects.equals(uid, member.uid) &&
                Objects.equals(unionId, member.unionId) &&
                Objects.equals(urlParamString, member.urlParamString) &&
                Objects.equals(username, member.username);
    }

    /**
     * Every setter changes a hashed field, so a Member used as a HashMap key or HashSet element
     * must not be modified while stored, or later lookups will miss it.
     */
    @Override
    public int hashCode() {

        // Objects.hash boxes each primitive into a new array on every call and combines the 73
        // values in this order, with null Strings contributing 0. Equal members pass equal
        // arguments in the same positions, so their hashes match.
        return Objects.hash(accessToken, accountName, address, apps, area, areaCode, areaDesc, auth_code, authed, bindEfunAccount, bindEmail, birthday, birthdayStr, city, code, createdTime, currentExp, deleted, email, encryptEmail, expPercentage, experienceValue, favoriteGames, from, gameCode, getSigninGift, goldValue, gotExp, gotGold, icon, id, idCard, ip, isAccept, isAuthPhone, isFinished, isGetAward, isGetBindPhoneGift, isSendGold, isSignin, isTodayHasSigninGift, isVip, isVipShow, language, levelupExp, line, loginType, md5Phone, memberLevel, message, modifiedTime, nextGotGold, packageVersion, phone, privilege, profession, rango, rangoLevel, realName, settedSecurityAnswers, sex, siginDaysGetGameGift, sign, signinDays, telecomOperator, thirdId, timestamp, uid, unionId, urlParamString, username, vipLikes, vipShow);
    }

    /**
     * Null-safe because the literal is the receiver: a null getIsAuthPhone() gives false. Example:
     * "1" returns true, while "0", "true", " 1" or null return false.
     */
    public boolean memberIsAuthPhone(){
        return "1".equals(getIsAuthPhone());
    }

    /**
     * Goes through getBindEmail, so the same exact-"1" rule applies: an email address, an empty
     * string or null all return false.
     */
    public boolean memberIsBindEmail(){
        return "1".equals(getBindEmail());
    }
}
