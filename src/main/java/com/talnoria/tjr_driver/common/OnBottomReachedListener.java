package com.talnoria.tjr_driver.common;

/**
 * Told by a list adapter when its last row is bound.
 */
public interface OnBottomReachedListener {

    void onBottomReached(int position);
}
