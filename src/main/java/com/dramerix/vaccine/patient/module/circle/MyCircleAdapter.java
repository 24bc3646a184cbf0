/*
 * Adapter for the user's own circles. Each row shows a circle's avatar and name, or an add-circle
 * entry when the item id is empty. A collapsed mode limits the list to four rows until
 * setExpanded(true) is called. Divider visibility is worked out against the possibly truncated
 * count.
 */
package com.dramerix.vaccine.patient.module.circle;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dramerix.vaccine.patient.R;
import com.dramerix.vaccine.patient.entity.CircleItem;
import com.belvalin.hs.healthcloud.common.BaseRecyclerAdapter;
import com.belvalin.hs.healthcloud.common.support.ImageLoader;
import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

public class MyCircleAdapter extends BaseRecyclerAdapter {
    /**
     * False at start, so a new adapter begins collapsed.
     */
    private boolean expanded;
    private ImageLoader imageLoader;

    public MyCircleAdapter(Context context, List items) {
        super(context, items);
        imageLoader = new ImageLoader(context);
    }

    @Override
    public int getItemCount() {
        // With 10 circles this returns 4 while collapsed and 10 while expanded; with 3 circles it
        // returns 3 either way.
        int itemCount = super.getItemCount();
        // collapsed list shows at most 4 circles
        return expanded ? itemCount : itemCount < 4 ? itemCount : 4;
    }

    public CircleViewHolder createCircleViewHolder(ViewGroup parent, int viewType) {
        return new CircleViewHolder(inflater.inflate(R.layout.item_my_circle, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder builds only CircleViewHolder instances.
        bindItem((CircleViewHolder) holder, position);
    }

    public void bindItem(CircleViewHolder holder, int position) {
        CircleItem circleItem = (CircleItem) getItem(position);
        if (circleItem != null) {
            if (TextUtils.isEmpty(circleItem.id)) {//添加圈子的item
                holder.avatarView.setImageResource(R.mipmap.ic_add_circle);
                holder.nameView.setText("添加圈子");
                // The add entry uses colour tc3 and real circles use tc1, so each bind resets the
                // colour of a recycled holder.
                holder.nameView.setTextColor(context.getResources().getColor(R.color.tc3));
            } else {
                holder.nameView.setText(circleItem.name);
                imageLoader.display(holder.avatarView, circleItem.icon);
                holder.nameView.setTextColor(context.getResources().getColor(R.color.tc1));
            }
            // getItemCount is the overridden, truncated count, so when collapsed with 10 circles
            // position 3 counts as last. With 4 rows, positions 2 and 3 hide the divider; with 5
            // rows, only position 4 hides it, since position 3 is odd. Every branch sets
            // visibility explicitly because holders are recycled.
            if(position == getItemCount() - 1) {
                holder.dividerView.setVisibility(View.GONE);
            } else if(position == getItemCount() - 2 && position % 2 == 0){
                holder.dividerView.setVisibility(View.GONE);
            }  else {
                holder.dividerView.setVisibility(View.VISIBLE);
            }
        }
    }

    public void setExpanded(boolean expanded) {
        this.expanded = expanded;
        // The item count depends on this flag, so the whole list is rebound; that rebinding also
        // recomputes which rows hide their divider.
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createCircleViewHolder(parent, viewType);
    }

    static class CircleViewHolder extends RecyclerView.ViewHolder {

        public CircleImageView avatarView;
        public TextView nameView;
        public View dividerView;

        /**
         * Views are looked up once per holder from the item_my_circle layout.
         */
        public CircleViewHolder(View itemView) {
            super(itemView);
            avatarView = (CircleImageView) itemView.findViewById(R.id.iv_circle_avatar);
            nameView = (TextView) itemView.findViewById(R.id.tv_circle_name);
            dividerView = itemView.findViewById(R.id.di_circle_item);
        }
    }

    public boolean isExpanded() {
        return expanded;
    }

}
