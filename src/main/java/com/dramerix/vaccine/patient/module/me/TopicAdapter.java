/*
 * Backs a swipe-menu list of topic rows, built like the article list. Each item_topic row is
 * wrapped in a TopicViewHolder, which reuses the circle module's TopicWithImagesViewHolder for its
 * views and its bind. bindViewHolder hands the holder the context and image loader kept here. Row
 * taps go to one TopicItemClickListener with the adapter position, and setTopics replaces the list
 * and redraws every row.
 */
package com.dramerix.vaccine.patient.module.me;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dramerix.vaccine.patient.R;
import com.dramerix.vaccine.patient.entity.TopicItem;
import com.belvalin.hs.healthcloud.common.support.ImageLoader;
import com.belvalin.hs.healthcloud.common.view.swipemenurecyclerview.SwipeMenuAdapter;

import java.util.List;

/**
 * 我的帖子
 */
public class TopicAdapter extends SwipeMenuAdapter {

    private ImageLoader imageLoader;

    private List<TopicItem> topics;
    private Context context;
    private TopicItemClickListener itemClickListener;

    public TopicAdapter(Context context, List<TopicItem> topics) {
        this.topics = topics;
        imageLoader = new ImageLoader(context);
        this.context = context;
    }

    @Override
    public int getItemCount() {
        // A null list shows no rows, so the adapter can exist before data arrives.
        return topics == null ? 0 : topics.size();
    }

    @Override
    public View onCreateContentView(ViewGroup parent, int viewType) {
        return LayoutInflater.from(parent.getContext()).inflate(R.layout.item_topic, parent, false);
    }

    /**
     * Called by onCompatCreateViewHolder; every row uses the same item_topic layout whatever the viewType.
     */
    public TopicViewHolder createViewHolder(View view, int viewType) {
        return new TopicViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int index) {
        // The cast holds because onCompatCreateViewHolder only ever builds TopicViewHolder.
        bindViewHolder((TopicViewHolder) holder, index);
    }

    public void setOnItemClickListener(TopicItemClickListener listener) {
        this.itemClickListener = listener;
    }

    @Override
    public RecyclerView.ViewHolder onCompatCreateViewHolder(View view, int viewType) {
        return createViewHolder(view, viewType);
    }

    public void bindViewHolder(TopicViewHolder holder, int index) {
        // Set again on every bind so recycled holders pick up the current listener.
        holder.setListener(itemClickListener);
        TopicItem article = topics.get(index);
        // A null entry skips bind, and the recycled row keeps its previous content.
        if (article != null) holder.bind(context, imageLoader, article);
    }

    public void setTopics(List<TopicItem> topics) {
        this.topics = topics;
        notifyDataSetChanged();
    }

    /**
     * Adds only click handling; finding and filling the views is inherited.
     */
    public static class TopicViewHolder extends com.dramerix.vaccine.patient.module.circle.TopicAdapter.TopicWithImagesViewHolder implements View.OnClickListener {

        TopicItemClickListener listener;

        public TopicViewHolder(View itemView) {
            super(itemView);
            itemView.setOnClickListener(this);
        }

        public void setListener(TopicItemClickListener listener) {
            this.listener = listener;
        }

        @Override
        public void onClick(View view) {
            // The position may be RecyclerView.NO_POSITION (-1) while the row is being removed.
            if (listener != null) listener.onItemClick(getAdapterPosition());
        }
    }

    public interface TopicItemClickListener {

        void onItemClick(int position);
    }
}
