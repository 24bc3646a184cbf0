/*
 * Backs a grid of picked photos whose last item is a placeholder drawn as the add-photo tile. The
 * constructor appends the placeholder to the caller's list, and setPhotos moves it to the end of a
 * new list, so getCount includes it. Listeners built per tile reach back into the package-visible
 * context, photos and listener fields.
 */
package com.dramerix.vaccine.patient.module.circle;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.dramerix.vaccine.patient.R;
import com.belvalin.hs.healthcloud.common.entity.PhotoModel;
import com.belvalin.hs.healthcloud.common.support.ImageLoader;
import com.belvalin.hs.healthcloud.common.support.ScreenUtils;

import java.util.List;

public class PhotoGridAdapter extends BaseAdapter {

    Context context;
    List<PhotoModel> photos;
    OnAddPhotoListener addListener;
    OnPhotoRemoveListener removeListener;
    private ImageLoader imageLoader;
    private int itemSize;
    /**
     * One instance is kept across setPhotos calls so it can be found and removed from a new list.
     */
    private PhotoModel placeholderPhoto;

    public PhotoGridAdapter(Context context, List<PhotoModel> photos) {

        this.context = context;
        this.photos = photos;
        imageLoader = new ImageLoader(context);
        placeholderPhoto = new PhotoModel();
        // The caller's own list gains the placeholder, so its size is one more than the photo
        // count.
        this.photos.add(placeholderPhoto);
        computeItemWidth();
    }

    private void computeItemWidth() {
        // Tile side in pixels is the screen width less three M and two L gaps, split over four
        // columns with integer division. For example, 1080 - 3*24 - 2*36 = 936 gives 234.
        itemSize = (ScreenUtils.getScreenWidth() -
                context.getResources().getDimensionPixelSize(R.dimen.M) * 3 -
                context.getResources().getDimensionPixelSize(R.dimen.L) * 2) /
                4;
    }

    public void setOnAddClickListener(OnAddPhotoListener listener) {

        addListener = listener;
    }

    public void setOnRemoveListener(OnPhotoRemoveListener listener) {

        removeListener = listener;
    }

    public void setPhotos(List<PhotoModel> photos) {

        this.photos = photos;
        // Removing first keeps a single placeholder even when the list passed in already holds it.
        this.photos.remove(placeholderPhoto);
        this.photos.add(placeholderPhoto);
        this.notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return photos.size();
    }

    @Override
    public Object getItem(int position) {
        return photos.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        PhotoViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_grid_photo, null);
            // Size is set only on inflation; recycled views keep the size computed at
            // construction.
            convertView.setLayoutParams(new AbsListView.LayoutParams(itemSize, itemSize));
            holder = new PhotoViewHolder();
            convertView.setTag(holder);
            holder.image = (ImageView) convertView.findViewById(R.id.iv_photo);
            holder.removeButton = (ImageView) convertView.findViewById(R.id.iv_remove);
        } else {
            holder = (PhotoViewHolder) convertView.getTag();
        }
        if (photos != null && photos.get(position) != null) {
            // 最后一项是添加图片的按钮
            if (position == photos.size() - 1) {
                imageLoader.clear(holder.image);
                holder.removeButton.setVisibility(View.GONE);
                holder.image.setImageResource(R.mipmap.ic_pic_add);
                holder.image.setOnClickListener(new PhotoAddClickListener(this));
            } else {
                imageLoader.display(holder.image, photos.get(position).getThumbPath());
                holder.removeButton.setVisibility(View.VISIBLE);
                // Each listener captures this position when the tile is bound.
                holder.removeButton.setOnClickListener(new PhotoRemoveClickListener(this, position));
                holder.image.setOnClickListener(new PhotoPreviewClickListener(this, position));
            }
        }

        return convertView;
    }

    public static class PhotoViewHolder {
        ImageView image;
        ImageView removeButton;

        public PhotoViewHolder() {
        }
    }

    public interface OnPhotoRemoveListener {
        void onRemove(int position);
    }

    public interface OnAddPhotoListener {
        void onAddClick();
    }
}
