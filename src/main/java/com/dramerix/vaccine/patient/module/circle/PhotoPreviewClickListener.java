/*
 * Opens PhotoViewActivity with the thumbnail paths of the photos and the tapped position as the
 * start index.
 */
package com.dramerix.vaccine.patient.module.circle;

import android.content.Intent;
import android.view.View;

import com.belvalin.hs.healthcloud.common.view.photopick.PhotoViewActivity;

import java.util.ArrayList;

class PhotoPreviewClickListener implements View.OnClickListener {

    final PhotoGridAdapter adapter;
    final int position;

    PhotoPreviewClickListener(PhotoGridAdapter adapter, int position) {

        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {

        ArrayList<String> thumbUrlList = new ArrayList<>();
        // The loop stops one short of the size to leave out the trailing placeholder. With three
        // photos the list holds four items, and i runs from 0 to 2.
        for (int i = 0; i < adapter.photos.size() - 1; i++) {
            thumbUrlList.add(adapter.photos.get(i).getThumbPath());
        }
        adapter.context.startActivity(new Intent(adapter.context, PhotoViewActivity.class)
                .putExtra("imgUrlList", thumbUrlList)
                .putExtra("selectIndex", position));
    }
}
