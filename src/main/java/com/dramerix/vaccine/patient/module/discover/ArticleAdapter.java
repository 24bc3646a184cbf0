/*
 * Binds article items from a list to rows of a RecyclerView, each row inflated from the article
 * item layout and held by a nested holder that caches its child views. The list given to the
 * constructor goes to the base adapter, and the bind step reads it back as items. The callbacks
 * elsewhere in this package push new contents through replaceItems.
 */
package com.dramerix.vaccine.patient.module.discover;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.dramerix.vaccine.patient.R;
import com.dramerix.vaccine.patient.entity.ArticleItem;
import com.belvalin.hs.healthcloud.common.BaseRecyclerAdapter;
import com.belvalin.hs.healthcloud.common.support.ImageLoader;

import java.util.List;

public class ArticleAdapter extends BaseRecyclerAdapter<ArticleItem, RecyclerView.ViewHolder> {

    /**
     * Built once per adapter from the constructor's context and reused for every row's thumbnail.
     */
    private ImageLoader imageLoader;

    public ArticleAdapter(Context context, List<ArticleItem> items) {
        super(context, items);
        imageLoader = new ImageLoader(context);
    }

    @Override public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ArticleItem article = items.get(position);
        // A null entry skips binding, so the holder's views keep whatever they already show.
        if (article == null) return;

        // The cast holds because every holder this adapter creates is an ArticleViewHolder.
        final ArticleViewHolder viewHolder = (ArticleViewHolder) holder;

        imageLoader.display(viewHolder.thumbView, article.thumb, ImageLoader.ImageSize.SMALL);
        viewHolder.titleView.setText(article.title);
        viewHolder.briefView.setText(article.brief);
        viewHolder.looksView.setText(article.pv);
        viewHolder.likesView.setText(article.collect);
        viewHolder.sharesView.setText(article.share);
    }

    @Override public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating with a null parent means the row root's layout parameters are not resolved
        // against the RecyclerView.
        return new ArticleViewHolder(inflater.inflate(R.layout.item_article, null));
    }

    /**
     * Looks up the thumbnail and the five text views once per holder, so binding a recycled row
     * does not repeat findViewById.
     */
    public static class ArticleViewHolder extends RecyclerView.ViewHolder {

        private final TextView titleView, briefView, likesView, looksView, sharesView;
        private final ImageView thumbView;

        public ArticleViewHolder(View view) {
            super(view);
            thumbView = (ImageView) view.findViewById(R.id.item_iv);
            titleView = (TextView) view.findViewById(R.id.item_title);
            briefView = (TextView) view.findViewById(R.id.item_content);
            looksView = (TextView) view.findViewById(R.id.item_looks);
            likesView = (TextView) view.findViewById(R.id.item_likes);
            sharesView = (TextView) view.findViewById(R.id.item_shares);
        }

    }

}
