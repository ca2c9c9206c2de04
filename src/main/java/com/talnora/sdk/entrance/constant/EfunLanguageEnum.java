package com.talnora.sdk.entrance.constant;

/**
 * SDK 支持切换的语言。
 * The language code is stored by EfunSDK.efunSetLanguage; lower-cased it is the prefix of the
 * localized resource names (e.g. "en_us_" + key).
 */
public enum EfunLanguageEnum {
    /** 简体中文 */
    zh_CH("zh_CH"),
    /** 英语 */
    en_US("en_US"),
    /** 德语 */
    de_DE("de_DE"),
    /** 法语 */
    fr_FR("fr_FR"),
    /** 西班牙语 */
    es_ES("es_ES"),
    /** 葡萄牙语 */
    pt_PT("pt_PT"),
    /** 俄语 */
    ru_RU("ru_RU"),
    /** 土耳其语 */
    tr_TR("tr_TR");

    /**
     * Keeps its mixed case, for example "en_US"; the resource prefix is the lower-cased form,
     * "en_us_".
     */
    private final String languageCode;

    EfunLanguageEnum(String languageCode) {
        this.languageCode = languageCode;
    }

    public String getLanguageCode() {
        return languageCode;
    }
}
