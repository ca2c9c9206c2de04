package com.talnora.web.ads.callback;

import java.util.ArrayList;

/**
 * Result of the unified "notice" switch for the ads wall: whether to show it, the page urls, and the
 * page size settings (-1 where the switch gives none).
 */
public interface EfunAdsWallUniControlCallback {
    /**
     * The page counts any size of 0 or below as unset, the same as -1.
     */
    void onUniControlReturn(boolean _switch, ArrayList<String> urlList, double width, double height,
                            double screenWidthRatio, double pageWidthHeightRatio);
}
