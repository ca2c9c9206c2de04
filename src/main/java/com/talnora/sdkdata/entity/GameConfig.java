/*
 * Each field is a plain string with a matching getter and setter that store and return the value
 * unchanged. There are no checks or defaults, so any field never set reads as null. The six URL
 * services each have two fields in the same preferred-then-spare order, and a new service would
 * need both pairs of accessors added. With only the default constructor, an instance is filled
 * step by step through the setters.
 */
package com.talnora.sdkdata.entity;

import java.io.Serializable;

/**
 * The game's configuration as reported in test mode: the settings and each service's preferred and
 * spare URL. Reports read it field by field through the getters.
 */
@SuppressWarnings("serial")
public class GameConfig implements Serializable {
    /**
     * No serialVersionUID is declared and the warning is suppressed, so the JVM derives one from
     * the class shape. Adding, removing or renaming a field changes it, and copies serialized
     * before the change then fail to deserialize.
     */
    private String androidManifest;
    private String appPlatform;
    private String fbApplicationId;
    private String googleAnalyticsTrackingId;
    /**
     * Game code and app key are ordinary strings here, with no format or emptiness check.
     */
    private String gameCode;
    private String appKey;
    /**
     * The game's configured language, separate from the per-call language held by EfunEntity.
     */
    private String language;
    private String chartBoostAppid;
    private String chartBoostAppsignature;
    private String appflyerAppid;
    /**
     * The names adwordsConversionid and adwordsLable carry over into their accessor names, so
     * renaming a field means renaming its getter and setter as well.
     */
    private String adwordsConversionid;
    private String adwordsLable;
    /**
     * From here on, fields come in preferred and spare pairs, and each pair's accessors follow the
     * same naming.
     */
    private String loginPreferredUrl;
    private String loginSpareUrl;
    private String adsPreferredUrl;
    private String adsSpareUrl;
    private String payPreferredUrl;
    private String paySpareUrl;
    private String fbPreferredUrl;
    private String fbSpareUrl;
    /**
     * The game pair uses DomainUrl, not Url, in its names, unlike the other pairs.
     */
    private String gamePreferredDomainUrl;
    private String gameSpareDomainUrl;
    private String dynamicPreferredUrl;
    private String dynamicSpareUrl;

    /**
     * Returns the stored string as is, or null when the setter was never called.
     */
    public String getAndroidManifest() {
        return androidManifest;
    }

    /**
     * Overwrites any earlier value; passing null clears it.
     */
    public void setAndroidManifest(String androidManifest) {
        this.androidManifest = androidManifest;
    }

    public String getAppPlatform() {
        return appPlatform;
    }

    public void setAppPlatform(String appPlatform) {
        this.appPlatform = appPlatform;
    }

    public String getFbApplicationId() {
        return fbApplicationId;
    }

    public void setFbApplicationId(String fbApplicationId) {
        this.fbApplicationId = fbApplicationId;
    }

    public String getGoogleAnalyticsTrackingId() {
        return googleAnalyticsTrackingId;
    }

    public void setGoogleAnalyticsTrackingId(String googleAnalyticsTrackingId) {
        this.googleAnalyticsTrackingId = googleAnalyticsTrackingId;
    }

    public String getGameCode() {
        return gameCode;
    }

    public void setGameCode(String gameCode) {
        this.gameCode = gameCode;
    }

    public String getAppKey() {
        return appKey;
    }

    public void setAppKey(String appKey) {
        this.appKey = appKey;
    }

    public String getLanguage() {
        return language;
    }

    public void setLanguage(String language) {
        this.language = language;
    }

    public String getChartBoostAppid() {
        return chartBoostAppid;
    }

    public void setChartBoostAppid(String chartBoostAppid) {
        this.chartBoostAppid = chartBoostAppid;
    }

    public String getChartBoostAppsignature() {
        return chartBoostAppsignature;
    }

    public void setChartBoostAppsignature(String chartBoostAppsignature) {
        this.chartBoostAppsignature = chartBoostAppsignature;
    }

    public String getAppflyerAppid() {
        return appflyerAppid;
    }

    public void setAppflyerAppid(String appflyerAppid) {
        this.appflyerAppid = appflyerAppid;
    }

    public String getAdwordsConversionid() {
        return adwordsConversionid;
    }

    public void setAdwordsConversionid(String adwordsConversionid) {
        this.adwordsConversionid = adwordsConversionid;
    }

    public String getAdwordsLable() {
        return adwordsLable;
    }

    public void setAdwordsLable(String adwordsLable) {
        this.adwordsLable = adwordsLable;
    }

    /**
     * Each getter returns exactly what the matching setter stored; this class never falls back to
     * the spare URL.
     */
    public String getLoginPreferredUrl() {
        return loginPreferredUrl;
    }

    public void setLoginPreferredUrl(String loginPreferredUrl) {
        this.loginPreferredUrl = loginPreferredUrl;
    }

    public String getLoginSpareUrl() {
        return loginSpareUrl;
    }

    /**
     * Setting the spare URL has no effect on the preferred one; the two are independent fields.
     */
    public void setLoginSpareUrl(String loginSpareUrl) {
        this.loginSpareUrl = loginSpareUrl;
    }

    public String getAdsPreferredUrl() {
        return adsPreferredUrl;
    }

    public void setAdsPreferredUrl(String adsPreferredUrl) {
        this.adsPreferredUrl = adsPreferredUrl;
    }

    public String getAdsSpareUrl() {
        return adsSpareUrl;
    }

    public void setAdsSpareUrl(String adsSpareUrl) {
        this.adsSpareUrl = adsSpareUrl;
    }

    public String getPayPreferredUrl() {
        return payPreferredUrl;
    }

    public void setPayPreferredUrl(String payPreferredUrl) {
        this.payPreferredUrl = payPreferredUrl;
    }

    public String getPaySpareUrl() {
        return paySpareUrl;
    }

    public void setPaySpareUrl(String paySpareUrl) {
        this.paySpareUrl = paySpareUrl;
    }

    public String getFbPreferredUrl() {
        return fbPreferredUrl;
    }

    public void setFbPreferredUrl(String fbPreferredUrl) {
        this.fbPreferredUrl = fbPreferredUrl;
    }

    public String getFbSpareUrl() {
        return fbSpareUrl;
    }

    public void setFbSpareUrl(String fbSpareUrl) {
        this.fbSpareUrl = fbSpareUrl;
    }

    public String getGamePreferredDomainUrl() {
        return gamePreferredDomainUrl;
    }

    public void setGamePreferredDomainUrl(String gamePreferredDomainUrl) {
        this.gamePreferredDomainUrl = gamePreferredDomainUrl;
    }

    public String getGameSpareDomainUrl() {
        return gameSpareDomainUrl;
    }

    public void setGameSpareDomainUrl(String gameSpareDomainUrl) {
        this.gameSpareDomainUrl = gameSpareDomainUrl;
    }

    public String getDynamicPreferredUrl() {
        return dynamicPreferredUrl;
    }

    public void setDynamicPreferredUrl(String dynamicPreferredUrl) {
        this.dynamicPreferredUrl = dynamicPreferredUrl;
    }

    public String getDynamicSpareUrl() {
        return dynamicSpareUrl;
    }

    /**
     * The last setter; like the others, it accepts null and empty strings without complaint.
     */
    public void setDynamicSpareUrl(String dynamicSpareUrl) {
        this.dynamicSpareUrl = dynamicSpareUrl;
    }
}
