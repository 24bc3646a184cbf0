/*
 * Hands albums from PhotoLoader to the photo-pick activity by replacing the contents of its album
 * adapter with the list received.
 */
package com.belvalin.hs.healthcloud.common.view.photopick;

import com.belvalin.hs.healthcloud.common.async.PhotoLoader;
import com.belvalin.hs.healthcloud.common.entity.AlbumModel;

import java.util.List;

/*package-private*/ class AlbumsCallback implements PhotoLoader.AlbumListener {

    final PhotoPickActivity activity;

    AlbumsCallback(PhotoPickActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAlbums(List<AlbumModel> albums) {
        // The whole list replaces the adapter items, so each callback shows exactly the albums
        // passed in.
        activity.albumAdapter.setItems(albums);
    }
}
