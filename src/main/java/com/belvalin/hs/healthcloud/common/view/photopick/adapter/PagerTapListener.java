/*
 * Closes the screen when a photo in the pager is tapped, by finishing the pager adapter's context,
 * which therefore must be an Activity.
 */
package com.belvalin.hs.healthcloud.common.view.photopick.adapter;

import android.app.Activity;
import android.view.View;

import com.belvalin.hs.healthcloud.common.view.photoview.PhotoViewAttacher;

class PagerTapListener implements PhotoViewAttacher.OnViewTapListener {

    final PhotoPagerAdapter adapter;

    PagerTapListener(PhotoPagerAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onTap(View view, float x, float y) {
        ((Activity) adapter.context).finish();
    }
}
