/*
 * Binds the message overview list, one row per MyMessage. The row's title and icon come from the
 * item's type, its content and badge from the message text, and its time from the time text as
 * given. onCreateViewHolder inflates item_message into a MessageViewHolder, and onBindViewHolder
 * casts the holder back and delegates to bindItem, so the two must keep creating and expecting the
 * same holder type.
 */
package com.dramerix.vaccine.patient.module.main.message;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dramerix.vaccine.patient.R;
import com.dramerix.vaccine.patient.entity.MyMessage;
import com.belvalin.hs.healthcloud.common.BaseRecyclerAdapter;

import java.util.List;

public class MessageAdapter extends BaseRecyclerAdapter<MyMessage, RecyclerView.ViewHolder> {


    public MessageAdapter(Context ctx, List<MyMessage> items) {
        super(ctx, items);
    }

    @Override
    public MessageViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.item_message, parent, false);
        return new MessageViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        MessageViewHolder viewHolder = (MessageViewHolder) holder;
        bindItem(viewHolder, position);
    }



    /**
     * Reads the item at position from the base adapter's items list. A null item leaves the
     * recycled row showing whatever it last displayed.
     */
    public void bindItem(MessageViewHolder holder, int position) {
        MyMessage myMessage = items.get(position);
        if (myMessage != null) {
            // Types 1 to 4 select the reminder, appointment, dynamic and system title and icon.
            // Any other type keeps the title and icon the recycled view already had.
            if (myMessage.type == 2) {
                holder.titleView.setText("预约信息");
                holder.iconView.setImageResource(R.mipmap.ic_msg_appoint);
            } else if (myMessage.type == 1) {
                holder.titleView.setText("提醒通知");
                holder.iconView.setImageResource(R.mipmap.ic_msg_notify);
            } else if (myMessage.type == 3) {
                holder.titleView.setText("动态");
                holder.iconView.setImageResource(R.mipmap.ic_msg_dynamic);
            } else if (myMessage.type == 4) {
                holder.titleView.setText("系统通知");
                holder.iconView.setImageResource(R.mipmap.ic_msg_system);
            }
            // A null or empty message hides the badge and shows the "no new messages" placeholder;
            // any other text shows the badge and the text itself.
            if (TextUtils.isEmpty(myMessage.message)) {
                holder.badgeView.setVisibility(View.GONE);
                holder.contentView.setText("暂无新消息");
            } else {
                holder.badgeView.setVisibility(View.VISIBLE);
                holder.contentView.setText(myMessage.message);

            }
            // A null or empty time becomes an empty string, so the time left over from a recycled
            // row is cleared.
            holder.timeView.setText(TextUtils.isEmpty(myMessage.time) ? "" : myMessage.time);
        }
    }


    /**
     * Caches the row's child views, looked up once by id from item_message, so binding makes no
     * findViewById calls.
     */
    static class MessageViewHolder extends RecyclerView.ViewHolder {
        public ImageView iconView;
        public View badgeView;
        public LinearLayout containerView;
        public TextView titleView;
        public TextView timeView;
        public TextView contentView;

        public MessageViewHolder(View itemView) {
            super(itemView);
            iconView = (ImageView) itemView.findViewById(R.id.iv_message);
            badgeView = itemView.findViewById(R.id.badge);
            containerView = (LinearLayout) itemView.findViewById(R.id.ll_container);
            titleView = (TextView) itemView.findViewById(R.id.tv_title);
            timeView = (TextView) itemView.findViewById(R.id.tv_time);
            contentView = (TextView) itemView.findViewById(R.id.tv_content);
        }

    }
}
