package com.talnora.permission.popup.callback;

/**
 * Told when the player has read the permission notice.
 */
public interface EfunPermissionPopupCallback {
    /**
     * Called once per notice, whether closed by its button or by back.
     */
    void onFinish();
}
