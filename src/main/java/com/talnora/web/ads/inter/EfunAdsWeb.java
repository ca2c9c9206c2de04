package com.talnora.web.ads.inter;

/**
 * Callbacks of the ads wall / system notice web page.
 */
public interface EfunAdsWeb {

    /**
     * Called when the ads wall page is closed, or at once when it is not shown (switch off, nothing
     * to show, or already dismissed for today).
     */
    interface CloseCallBack {
        /**
         * May run without the page ever opening, so don't assume one was shown.
         */
        void webViewClosed();
    }
}
