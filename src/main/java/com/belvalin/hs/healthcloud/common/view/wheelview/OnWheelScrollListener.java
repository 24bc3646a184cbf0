/*
 * Brackets a touch-driven turn, from finger down until the wheel has snapped to rest.
 */
package com.belvalin.hs.healthcloud.common.view.wheelview;

/**
 * The user started turning the wheel / the wheel came to rest on an item.
 */
public interface OnWheelScrollListener {
    void onScrollingStarted(WheelView wheel);

    void onScrollingFinished(WheelView wheel);
}
