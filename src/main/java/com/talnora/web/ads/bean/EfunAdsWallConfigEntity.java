package com.talnora.web.ads.bean;

import com.talnora.web.ads.EfunAdsWallEntrance;

import java.io.Serializable;

/**
 * What the ads wall page is opened with: the wall type (system notice or advertising wall) and the
 * game's share of the screen for the page (width and height ratios, 1 = whole screen).
 */
public class EfunAdsWallConfigEntity implements Serializable {
    private static final long serialVersionUID = 1L;

    /**
     * May be null. The page then offers no not-today box, since it matches only the advertising
     * wall type.
     */
    private final EfunAdsWallEntrance.AdsWallType adsWallType;
    /**
     * The page treats ratios of 0 or below as the whole screen and caps values above 1 at 1.
     */
    private final float widthRatio;
    private final float heightRatio;

    public EfunAdsWallConfigEntity(EfunAdsWallEntrance.AdsWallType adsWallType, float widthRatio, float heightRatio) {
        this.adsWallType = adsWallType;
        this.widthRatio = widthRatio;
        this.heightRatio = heightRatio;
    }

    public EfunAdsWallEntrance.AdsWallType getAdsWallType() {
        return adsWallType;
    }

    public float getWidthRatio() {
        return widthRatio;
    }

    public float getHeightRatio() {
        return heightRatio;
    }

    @Override
    public String toString() {
        return "EfunAdsWallConfigEntity{adsWallType=" + adsWallType + ", widthRatio=" + widthRatio
                + ", heightRatio=" + heightRatio + "}";
    }
}
