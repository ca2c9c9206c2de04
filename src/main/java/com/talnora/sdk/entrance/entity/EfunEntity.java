package com.talnora.sdk.entrance.entity;

import com.google.gson.Gson;

import java.io.Serializable;

/**
 * 所有接口参数实体的基类
 */
public class EfunEntity implements Serializable {

    /**
     * A fixed ID keeps serialized entities readable when fields are added.
     */
    private static final long serialVersionUID = 1L;

    /**
     * 语言（可选），null 时使用 SDK 当前语言
     */
    private String language;

    public EfunEntity(String language) {
        this.language = language;
    }

    public String getLanguage() {
        return language;
    }

    public void setLanguage(String language) {
        this.language = language;
    }

    /**
     * JSON form of the entity (the test-mode reports send it as remark JSON). Callbacks and
     * bitmaps are transient in the entities and therefore left out.
     */
    @Override
    public String toString() {
        try {
            return new Gson().toJson(this);
        } catch (Exception | Error e) {
            // Fallback if Gson throws, Error included, so printing or logging an entity never
            // fails here.
            return getClass().getSimpleName() + "{language=" + language + "}";
        }
    }
}
