package com.talnora.tc.callback;

/**
 * Told when the map screen is closed.
 */
public interface EfunMapCallback {
    /**
     * Takes no argument; the callee learns only that the map closed.
     */
    void onMapClosed();
}
