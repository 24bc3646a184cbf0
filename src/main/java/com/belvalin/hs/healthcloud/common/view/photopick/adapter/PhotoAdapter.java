/*
 * Drives a photo-picking grid in which each item is either a camera entry (type 0) or a photo
 * (type 1). getItemViewType returns the item's own type, and onCreateViewHolder inflates a
 * matching cell sized to a columnWidth square. onBindViewHolder wires each cell: the camera text
 * and the photo thumbnail report clicks with their position through clickListener, and the photo
 * checkbox reports changes through checkListener. Both listeners are package-visible fields so the
 * separate listener classes can read them. The public constructor computes columnWidth before any
 * cell is created.
 */
package com.belvalin.hs.healthcloud.common.view.photopick.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.belvalin.hs.healthcloud.common.BaseRecyclerAdapter;
import com.belvalin.hs.healthcloud.common.R;
import com.belvalin.hs.healthcloud.common.entity.PhotoModel;
import com.belvalin.hs.healthcloud.common.support.DensityUtil;
import com.belvalin.hs.healthcloud.common.support.ImageLoader;
import com.belvalin.hs.healthcloud.common.support.ScreenUtils;

import java.util.ArrayList;

public class PhotoAdapter extends BaseRecyclerAdapter<PhotoModel, RecyclerView.ViewHolder> {

    // 图片加载管理器
    private ImageLoader imageLoader;

    // 列数
    private int columnCount = 3;
    // 列宽
    private int columnWidth;
    // OnCheckChangedListener
    OnCheckChangedListener checkListener;
    // OnItemClickListener
    OnItemClickListener clickListener;

    /**
     * Only the public constructor calls this one, and that constructor also sets the column width
     * and both listeners.
     */
    private PhotoAdapter(Context ctx, ArrayList<PhotoModel> list) {
        super(ctx, list);
        imageLoader = new ImageLoader(ctx);
    }

    public PhotoAdapter(Context ctx,
                        ArrayList<PhotoModel> list,
                        OnCheckChangedListener checkListener,
                        OnItemClickListener clickListener) {
        this(ctx, list);
        // Must run before the first onCreateViewHolder, because every cell's layout params are
        // built from columnWidth.
        computeColumnWidth();
        this.checkListener = checkListener;
        this.clickListener = clickListener;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        PhotoModel photo = getItem(position);
        // type 0: camera entry, type 1: photo
        switch (photo.getType()) {
            case 0:
                ((CameraViewHolder) holder).cameraText.setOnClickListener(new CameraClickListener(this, position));
                break;
            case 1:

                PhotoViewHolder photoViewHolder = (PhotoViewHolder) holder;
                ImageView photoView = photoViewHolder.photoView;
                CheckBox checkBox = photoViewHolder.checkBox;
                View coverView = photoViewHolder.coverView;
                imageLoader.display(photoView, photo.getOriginalPath(), ImageLoader.ImageSize.SMALL);

                photoView.setOnClickListener(new PhotoClickListener(this, position));

                // Holders are recycled, so the checkbox and cover state are reset from the model
                // on every bind rather than left over from the previous photo.
                checkBox.setChecked(photo.isChecked());
                if (checkBox.isChecked()) {
                    coverView.setVisibility(View.VISIBLE);
                } else {
                    coverView.setVisibility(View.INVISIBLE);
                }
                // A fresh listener holding this photo and these views replaces any earlier one, so
                // a recycled cell reports changes for the photo now bound to it.
                checkBox.setOnClickListener(new CheckClickListener(this, photo, checkBox, coverView));
                break;
        }
    }

    @Override
    public int getItemViewType(int position) {
        return (getItem(position)).getType();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        switch (viewType) {
            case 0:
                View view = inflater.inflate(R.layout.view_camera, null);
                view.setLayoutParams(new RecyclerView.LayoutParams(columnWidth, columnWidth));
                return new CameraViewHolder(view);
            // Any view type other than 0 gets a photo cell.
            default:
                view = inflater.inflate(R.layout.layout_photoitem, null);
                view.setLayoutParams(new RecyclerView.LayoutParams(columnWidth, columnWidth));
                return new PhotoViewHolder(view);
        }
    }

    public static class CameraViewHolder extends RecyclerView.ViewHolder {

        TextView cameraText;

        public CameraViewHolder(View view) {
            super(view);
            cameraText = (TextView) view.findViewById(R.id.tv_camera_vc);
        }
    }

    public static class PhotoViewHolder extends RecyclerView.ViewHolder {

        private ImageView photoView;
        private CheckBox checkBox;
        private View coverView;

        public PhotoViewHolder(View view) {
            super(view);
            photoView = (ImageView) view.findViewById(R.id.iv_photo_lpsi);
            DensityUtil.applyClickEffect(photoView);
            checkBox = (CheckBox) view.findViewById(R.id.cb_photo_lpsi);
            coverView = view.findViewById(R.id.iv_cover);
        }
    }

    /**
     * Splits the screen width into columnCount equal cells after removing one R.dimen.S gap
     * between each pair of columns. For example, with a 1080 px screen, a 6 px gap and 3 columns,
     * the width is (1080 - 12) / 3 = 356 px. Integer division drops any remainder.
     */
    public void computeColumnWidth() {
        columnWidth = (ScreenUtils.getScreenWidth()
                - context.getResources().getDimensionPixelSize(R.dimen.S) * (columnCount - 1)) / columnCount;
    }

    public interface OnCheckChangedListener {
        void onCheckChanged(PhotoModel photo, CompoundButton buttonView, boolean isChecked);
    }

    public interface OnItemClickListener {
        void onItemClick(int position);
    }

}
