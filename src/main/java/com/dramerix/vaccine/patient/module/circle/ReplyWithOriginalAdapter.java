/*
 * Lists replies together with the title of the topic each one belongs to, using
 * item_topic_reply_with_yuan_tie rows. Its holder reuses ReplyAdapter.ReplyViewHolder's lookup and
 * bind, then adds the topic title. Unlike ReplyAdapter, there is no report flag, and toReplyView
 * is never shown.
 */
package com.dramerix.vaccine.patient.module.circle;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dramerix.vaccine.patient.R;
import com.dramerix.vaccine.patient.entity.Reply;
import com.belvalin.hs.healthcloud.common.BaseRecyclerAdapter;
import com.belvalin.hs.healthcloud.common.support.ImageLoader;

import java.util.List;

public class ReplyWithOriginalAdapter extends BaseRecyclerAdapter {

    private ImageLoader imageLoader;

    public ReplyWithOriginalAdapter(Context context, List list) {
        super(context, list);
        imageLoader = new ImageLoader(context);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return inflateViewHolder(parent, viewType);
    }

    public ReplyWithOriginalViewHolder inflateViewHolder(ViewGroup parent, int viewType) {
        return new ReplyWithOriginalViewHolder(inflater.inflate(R.layout.item_topic_reply_with_yuan_tie, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindReply((ReplyWithOriginalViewHolder) holder, position);
    }

    /**
     * Only the holder's bind runs here; no toReplyView listener is attached.
     */
    public void bindReply(ReplyWithOriginalViewHolder holder, int position) {
        Reply reply = (Reply) this.getItem(position);
        if (reply != null) {
            holder.bind(context, imageLoader, reply);
        }
    }

    static class ReplyWithOriginalViewHolder extends ReplyAdapter.ReplyViewHolder {

        private TextView originalTitleView;


        public ReplyWithOriginalViewHolder(View itemView) {
            super(itemView);
            originalTitleView = (TextView) itemView.findViewById(R.id.tv_reply_yuan_tie_title);
        }

        @Override
        public void bind(Context context, ImageLoader imageLoader, Reply reply) {
            super.bind(context, imageLoader, reply);
            // Set after super.bind. INVISIBLE hides the view but keeps its space in the layout.
            toReplyView.setVisibility(View.INVISIBLE);
            // Puts a fixed label in front of the reply's topicTitle.
            originalTitleView.setText("原贴：" + reply.topicTitle);
        }

    }

}
