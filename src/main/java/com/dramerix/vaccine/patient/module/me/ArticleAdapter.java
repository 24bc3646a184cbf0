/*
 * Backs a swipe-menu list of article rows. The list gets its row count from the held article list,
 * and onCreateContentView inflates item_article_small for each row. onCompatCreateViewHolder wraps
 * each row in an ArticleViewHolder, and bindViewHolder fills it. Row taps travel from the holder
 * to the single ArticleItemClickListener kept by the adapter, which receives the adapter position.
 * setArticles swaps in the caller's list object and redraws every row.
 */
package com.dramerix.vaccine.patient.module.me;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.dramerix.vaccine.patient.R;
import com.dramerix.vaccine.patient.entity.ArticleItem;
import com.belvalin.hs.healthcloud.common.support.ImageLoader;
import com.belvalin.hs.healthcloud.common.view.swipemenurecyclerview.SwipeMenuAdapter;

import java.util.List;

/**
 * 我的文章
 */
public class ArticleAdapter extends SwipeMenuAdapter {

    private ImageLoader imageLoader;

    private List<ArticleItem> articles;
    private ArticleItemClickListener itemClickListener;

    public ArticleAdapter(Context context, List<ArticleItem> articles) {
        this.articles = articles;
        imageLoader = new ImageLoader(context);
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so the adapter can be built before data arrives and filled
        // later through setArticles.
        return articles == null ? 0 : articles.size();
    }

    @Override
    public View onCreateContentView(ViewGroup parent, int viewType) {
        return LayoutInflater.from(parent.getContext()).inflate(R.layout.item_article_small, parent, false);
    }

    /**
     * Every row uses the same layout, so viewType is not consulted.
     */
    public ArticleViewHolder createViewHolder(View view, int viewType) {
        return new ArticleViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int index) {
        // The cast is valid because onCompatCreateViewHolder only builds ArticleViewHolder.
        bindViewHolder((ArticleViewHolder) holder, index);
    }

    public void setOnItemClickListener(ArticleItemClickListener listener) {
        this.itemClickListener = listener;
    }

    @Override
    public RecyclerView.ViewHolder onCompatCreateViewHolder(View view, int viewType) {
        return createViewHolder(view, viewType);
    }

    public void bindViewHolder(ArticleViewHolder holder, int index) {
        // The listener is set again on every bind, so a listener registered after rows exist still
        // reaches recycled holders as they rebind; a null listener makes taps do nothing.
        holder.setListener(itemClickListener);
        ArticleItem article = articles.get(index);
        // A null entry skips all filling, so the recycled views keep whatever the holder last
        // showed.
        if (article != null) {
            imageLoader.display(holder.thumbView, article.thumb, ImageLoader.ImageSize.SMALL);
            holder.titleView.setText(article.title);
            holder.contentView.setText(article.brief);
            holder.looksView.setText(article.pv);
            holder.likesView.setText(article.collect);
            holder.sharesView.setText(article.share);
        }
    }

    public void setArticles(List<ArticleItem> articles) {
        this.articles = articles;
        // Redraws all rows, since the new list may differ in size and order from the old one.
        notifyDataSetChanged();
    }

    public static class ArticleViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        private final ImageView thumbView;
        private final TextView titleView;
        private final TextView contentView;
        private final TextView looksView;
        private final TextView likesView;
        private final TextView sharesView;

        /**
         * Package-visible and mutable because the adapter replaces it on each bind.
         */
        ArticleItemClickListener listener;

        public ArticleViewHolder(View itemView) {
            super(itemView);
            itemView.setOnClickListener(this);
            thumbView = (ImageView) itemView.findViewById(R.id.item_iv);
            titleView = (TextView) itemView.findViewById(R.id.item_title);
            contentView = (TextView) itemView.findViewById(R.id.item_content);
            looksView = (TextView) itemView.findViewById(R.id.item_looks);
            likesView = (TextView) itemView.findViewById(R.id.item_likes);
            sharesView = (TextView) itemView.findViewById(R.id.item_shares);
        }

        public void setListener(ArticleItemClickListener listener) {
            this.listener = listener;
        }

        @Override
        public void onClick(View view) {
            // getAdapterPosition returns RecyclerView.NO_POSITION (-1) while the row is being
            // removed or laid out, so receivers must check the index before reading the list.
            if (listener != null) listener.onItemClick(getAdapterPosition());
        }
    }

    /**
     * Receives the adapter position of a tapped row, which indexes the list last given to the
     * adapter.
     */
    public interface ArticleItemClickListener {

        void onItemClick(int position);
    }
}
