/*
 * Contract a wheel picker uses to learn how many items it has and to build or reuse the view of
 * each one.
 */
package com.belvalin.hs.healthcloud.common.view.wheelview;

import android.view.View;
import android.view.ViewGroup;

/**
 * Items of a WheelView; getItem makes the view of item index inside parent.
 */
public interface WheelViewAdapter {
    int getItemsCount();

    View getItem(int index, View convertView, ViewGroup parent);
}
