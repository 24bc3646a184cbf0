package com.belvalin.hs.healthcloud.common.view;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.belvalin.hs.healthcloud.common.support.ImageLoader;

import java.util.List;

/**
 * Endless banner pages: page i shows image i % size; a tap reports that index.
 */
class PagerAdapterImpl extends PagerAdapter {
    final ViewPagerWithIndicator owner;
    final ImageLoader imageLoader;
    final List<String> urls;
    final ViewPagerWithIndicator.OnPageClickListener listener;

    PagerAdapterImpl(ViewPagerWithIndicator owner, ImageLoader imageLoader, List<String> urls,
                     ViewPagerWithIndicator.OnPageClickListener listener) {
        this.owner = owner;
        this.imageLoader = imageLoader;
        this.urls = urls;
        this.listener = listener;
    }

    @Override
    public int getCount() {
        return Integer.MAX_VALUE;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        final int index = position % urls.size();
        ImageView imageView = new ImageView(owner.context);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        imageLoader.display(imageView, urls.get(index));
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onPageClick(index);
                }
            }
        });
        container.addView(imageView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        return imageView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
}
