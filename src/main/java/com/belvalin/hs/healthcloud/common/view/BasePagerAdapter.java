package com.belvalin.hs.healthcloud.common.view;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.LinkedList;

/**
 * Pager adapter that hands destroyed page views back to instantiateItem for reuse.
 */
public abstract class BasePagerAdapter extends PagerAdapter {
    private final LinkedList<View> recycledViews = new LinkedList<View>();

    public abstract View instantiateItem(int position, View convertView, ViewGroup container);

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View view = instantiateItem(position, recycledViews.poll(), container);
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
        recycledViews.add((View) object);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }
}
