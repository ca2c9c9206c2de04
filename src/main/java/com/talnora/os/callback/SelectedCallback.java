/*
 * Callback interface told the new selected state whenever it changes.
 */
package com.talnora.os.callback;

/**
 * 选择回调
 */
public interface SelectedCallback {

    void SelectedChanged(boolean isSelected);

}
