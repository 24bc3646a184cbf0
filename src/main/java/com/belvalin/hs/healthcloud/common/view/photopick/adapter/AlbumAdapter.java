/*
 * Binds a list of albums to a RecyclerView, showing each album's name, its count with a fixed unit
 * suffix, a cover image, and a check marker only for checked albums. onCreateViewHolder hands off
 * to createAlbumViewHolder, which inflates one layout and caches its four views. onBindViewHolder
 * casts the holder back to that type and fills it from the item at the position, so every row uses
 * the same holder type.
 */
package com.belvalin.hs.healthcloud.common.view.photopick.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.belvalin.hs.healthcloud.common.BaseRecyclerAdapter;
import com.belvalin.hs.healthcloud.common.R;
import com.belvalin.hs.healthcloud.common.entity.AlbumModel;
import com.belvalin.hs.healthcloud.common.support.ImageLoader;

import java.util.ArrayList;

public class AlbumAdapter extends BaseRecyclerAdapter {

    /**
     * Created once from the constructor's context and reused for every cover load.
     */
    private ImageLoader imageLoader;

    public AlbumAdapter(Context context, ArrayList<AlbumModel> list) {
        super(context, list);
        imageLoader = new ImageLoader(context);
    }

    public AlbumViewHolder createAlbumViewHolder(ViewGroup parent, int viewType) {
        return new AlbumViewHolder(inflater.inflate(R.layout.item_album, null));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindAlbumItem((AlbumViewHolder) holder, position);
    }

    public void bindAlbumItem(AlbumViewHolder holder, int position) {
        // The base adapter stores items untyped, so each one is cast back to AlbumModel; a
        // non-album element would fail here.
        AlbumModel model = (AlbumModel) items.get(position);
        holder.nameText.setText(model.getName());
        holder.countText.setText(model.getCount() + "张");
        // Both branches set visibility because holders are recycled: a row reused from a checked
        // album must hide the marker again.
        if (model.isCheck()) {
            holder.checkIndex.setVisibility(View.VISIBLE);
        } else {
            holder.checkIndex.setVisibility(View.GONE);
        }
        imageLoader.display(holder.albumCover, model.getRecent());
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createAlbumViewHolder(parent, viewType);
    }

    static class AlbumViewHolder extends RecyclerView.ViewHolder {

        public ImageView albumCover;

        public ImageView checkIndex;

        public TextView nameText;

        public TextView countText;

        public AlbumViewHolder(View view) {
            super(view);
            albumCover = (ImageView) view.findViewById(R.id.iv_album_la);
            checkIndex = (ImageView) view.findViewById(R.id.iv_index_la);
            nameText = (TextView) view.findViewById(R.id.tv_name_la);
            countText = (TextView) view.findViewById(R.id.tv_count_la);

        }
    }

}
