/*
 * Supplies zoomable full-size photo pages from a list of image paths to a pager built on
 * BasePagerAdapter. instantiateItem inflates a page or reuses the view it is given. Each page is
 * then reset, given a tap listener that finishes the activity, and loaded with the path at its
 * position.
 */
package com.belvalin.hs.healthcloud.common.view.photopick.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.belvalin.hs.healthcloud.common.R;
import com.belvalin.hs.healthcloud.common.support.ImageLoader;
import com.belvalin.hs.healthcloud.common.view.BasePagerAdapter;
import com.belvalin.hs.healthcloud.common.view.photoview.PhotoView;

import java.util.List;

public class PhotoPagerAdapter extends BasePagerAdapter {

    private List<String> paths;
    Context context;
    // 图片加载管理器
    private ImageLoader imageLoader;

    public PhotoPagerAdapter(Context context, List<String> paths) {
        this.context = context;
        this.paths = paths;
        imageLoader = new ImageLoader(context);
    }

    @Override
    public View instantiateItem(int position, View convertView, ViewGroup container) {
        PagerViewHolder holder = null;
        // A reused view always carries its holder, because the PagerViewHolder constructor tags
        // the view with itself.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_photo_view, null);
            holder = new PagerViewHolder(convertView);
        } else {
            holder = (PagerViewHolder) convertView.getTag();
        }
        PhotoView photoView = holder.photoView;
        String path = paths.get(position);
        photoView.reset();
        // A new tap listener is set on every bind, so a reused page still finishes this adapter's
        // context.
        photoView.setOnViewTapListener(new PagerTapListener(this));
        imageLoader.display(photoView, path);
        return convertView;
    }

    @Override
    public int getCount() {
        // The page count follows the path list's size, so an empty list shows no pages.
        return paths.size();
    }

    static class PagerViewHolder {
        public PhotoView photoView;

        public PagerViewHolder(View view) {
            view.setTag(this);
            photoView = (PhotoView) view.findViewById(R.id.photoview);
        }
    }
}
