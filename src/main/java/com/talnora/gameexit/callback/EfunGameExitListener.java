package com.talnora.gameexit.callback;

/**
 * The player's answer in the exit dialog.
 */
public interface EfunGameExitListener {
    /** The player chose to leave: the game closes itself. */
    void onExitGame();

    /** The player stays in the game. */
    void onCancel();
}
