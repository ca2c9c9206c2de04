package com.talnora.sdkdata.callback;

/**
 * Told whether the tester confirmed or refused test mode in the action-key dialog.
 */
public interface EfunGetActionKeyListener {
    /**
     * onConfirm is called on acceptance, and onCancel on refusal.
     */
    void onConfirm();

    void onCancel();
}
