/*
 * Binds SystemMessageItem rows to item_system_message views through the typed createHolder and
 * bindHolder that the RecyclerView overrides delegate to. Each holder shows the time and content.
 * Its arrow icon appears only when the item has a jump_url, which matches the rows that
 * SystemMessageItemClickListener actually opens.
 */
package com.dramerix.vaccine.patient.module.main.message;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.dramerix.vaccine.patient.R;
import com.dramerix.vaccine.patient.entity.SystemMessageItem;
import com.belvalin.hs.healthcloud.common.BaseRecyclerAdapter;

import java.util.List;

public class SystemMessageAdapter extends BaseRecyclerAdapter {
    public SystemMessageAdapter(Context context, List items) {
        super(context, items);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    public SystemMessageViewHolder createHolder(ViewGroup parent, int viewType) {
        // The row is inflated with a null root, so the RecyclerView supplies its layout params
        // when it attaches the row.
        return new SystemMessageViewHolder(inflater.inflate(R.layout.item_system_message, null, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindHolder((SystemMessageViewHolder) holder, position);
    }

    public void bindHolder(SystemMessageViewHolder holder, int position) {
        // Items come through the base class's getItem, and a null item leaves the holder as it was
        // last bound.
        SystemMessageItem handleItem = (SystemMessageItem) getItem(position);
        if (handleItem != null) {
            holder.bind(handleItem);
        }
    }

    public static class SystemMessageViewHolder extends RecyclerView.ViewHolder {
        private TextView timeText;
        private TextView contentText;
        private ImageView arrowIcon;

        public SystemMessageViewHolder(View view) {
            super(view);
            timeText = (TextView) view.findViewById(R.id.tv_message_time);
            contentText = (TextView) view.findViewById(R.id.tv_message_content);
            arrowIcon = (ImageView) view.findViewById(R.id.iv_arrow);
        }

        /**
         * Both visibility states are set explicitly, because a recycled holder may still carry the
         * arrow state of the row it showed before.
         */
        public void bind(SystemMessageItem item) {
            timeText.setText(item.msgtime);
            contentText.setText(item.content);
            if (TextUtils.isEmpty(item.jump_url)) {
                arrowIcon.setVisibility(View.GONE);
            } else {
                arrowIcon.setVisibility(View.VISIBLE);
            }
        }
    }
}
