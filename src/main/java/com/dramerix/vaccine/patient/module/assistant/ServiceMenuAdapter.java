/*
 * Adapter for the assistant's home menu, where each MenuItem pairs an icon resource with a title.
 * Each row is a single TextView showing the title with the icon above it. BaseRecyclerAdapter
 * holds the list, and onCreateViewHolder and onBindViewHolder delegate to createItemViewHolder and
 * bindMenuItem.
 */
package com.dramerix.vaccine.patient.module.assistant;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dramerix.vaccine.patient.R;
import com.belvalin.hs.healthcloud.common.BaseRecyclerAdapter;
import com.belvalin.hs.healthcloud.common.support.DensityUtil;

import java.util.List;

/**
 * 服务菜单列表
 */
public class ServiceMenuAdapter extends BaseRecyclerAdapter {

    /**
     * A menu entry; its index in the list decides which pager page opens.
     */
    public static class MenuItem {
        public int iconRes;
        public String title;

        public MenuItem(int iconRes, String title) {
            this.iconRes = iconRes;
            this.title = title;
        }
    }

    public static class MenuViewHolder extends RecyclerView.ViewHolder {

        public TextView titleView;

        public MenuViewHolder(View itemView) {
            super(itemView);
            // The item layout's root has to be a TextView, or this cast fails.
            titleView = (TextView) itemView;
            DensityUtil.applyClickEffect(itemView);
        }
    }

    public ServiceMenuAdapter(Context context, List datas) {
        super(context, datas);
    }

    public MenuViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        // Inflated without a parent, so the root's layout params are not resolved against the
        // list.
        View itemView = inflater.inflate(R.layout.item_assistant_home, null);
        return new MenuViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindMenuItem((MenuViewHolder) holder, position);
    }

    public void bindMenuItem(MenuViewHolder holder, int position) {
        // The cast requires the list to hold only MenuItem objects.
        MenuItem item = (MenuItem) getItem(position);
        holder.titleView.setText(item.title);
        // Puts the icon above the text at its intrinsic size; the zeros leave the other sides
        // empty.
        holder.titleView.setCompoundDrawablesWithIntrinsicBounds(0, item.iconRes, 0, 0);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createItemViewHolder(parent, viewType);
    }
}
