package com.belvalin.hs.healthcloud.common.view.photopick;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.belvalin.hs.healthcloud.common.BaseActivity;
import com.belvalin.hs.healthcloud.common.R;
import com.belvalin.hs.healthcloud.common.async.PhotoLoader;
import com.belvalin.hs.healthcloud.common.entity.AlbumModel;
import com.belvalin.hs.healthcloud.common.entity.PhotoModel;
import com.belvalin.hs.healthcloud.common.media.MediaScanner;
import com.belvalin.hs.healthcloud.common.support.DensityUtil;
import com.belvalin.hs.healthcloud.common.support.Permission;
import com.belvalin.hs.healthcloud.common.support.PermissionHelper;
import com.belvalin.hs.healthcloud.common.support.StoragePaths;
import com.belvalin.hs.healthcloud.common.view.BaseRecyclerView;
import com.belvalin.hs.healthcloud.common.view.photopick.adapter.AlbumAdapter;
import com.belvalin.hs.healthcloud.common.view.photopick.adapter.PhotoAdapter;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Picks up to maxCount photos from the gallery (albums, camera cell, optional crop of the one photo) and returns
 * them as the extra "imgUrlList" (ArrayList of PhotoModel). Started through PhotoPicker with the extra "param".
 */
public class PhotoPickActivity extends BaseActivity implements PhotoAdapter.OnCheckChangedListener,
        PhotoAdapter.OnItemClickListener, BaseRecyclerView.OnItemClickListener {
    private static final int REQUEST_CAMERA = 1;
    private static final int REQUEST_CROP = 2;
    AlbumAdapter albumAdapter;
    PhotoAdapter photoAdapter;
    List<PhotoModel> selectedPhotos = new ArrayList<PhotoModel>();
    private PhotoPicker.PickOptions options;
    private PhotoLoader photoLoader;
    private BaseRecyclerView albumList;
    private View coverView;
    private TextView albumText;
    private File cameraFile;
    private File cropFile;
    private PermissionHelper permissionHelper;

    @Override
    protected void initTitleBar() {
        super.initTitleBar();
        titleBar.setTitle("选择图片");
        titleBar.addAction(new PickerClickListener(this, "确定"));
    }

    @Override
    protected void initView() {
        setContentView(R.layout.activity_photo_pick);
        options = (PhotoPicker.PickOptions) getIntent().getSerializableExtra("param");
        if (options == null) {
            options = new PhotoPicker.PickOptions();
        }
        photoLoader = new PhotoLoader(this);
        RecyclerView photoGrid = (RecyclerView) findViewById(R.id.rv_photo_pick);
        photoGrid.setLayoutManager(new GridLayoutManager(this, 3));
        photoAdapter = new PhotoAdapter(this, new ArrayList<PhotoModel>(), this, this);
        photoGrid.setAdapter(photoAdapter);
        albumList = (BaseRecyclerView) findViewById(R.id.rv_album_pick);
        albumAdapter = new AlbumAdapter(this, new ArrayList<AlbumModel>());
        albumList.setAdapter(albumAdapter);
        albumList.setOnItemClickListener(this);
        coverView = findViewById(R.id.v_cover_pick);
        coverView.setOnTouchListener(new PickerTouchListener(this));
        albumText = (TextView) findViewById(R.id.tv_album_pick);
        albumText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int visibility = albumList.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE;
                albumList.setVisibility(visibility);
                coverView.setVisibility(visibility);
            }
        });
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        permissionHelper = new PermissionHelper(this);
        permissionHelper.request(new Permission[]{Permission.WRITE_EXTERNAL_STORAGE, Permission.CAMERA}, new PickerCallback(this));
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        permissionHelper.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    void onPermissionFinished() {
        photoLoader.loadAlbums(new AlbumsCallback(this));
        photoLoader.loadPhotos(new PhotosCallback(this));
    }

    void onTouchDown() {
        albumList.setVisibility(View.GONE);
        coverView.setVisibility(View.GONE);
    }

    /** Album tapped: show its photos (an album without a folder stands for all photos). */
    @Override
    public void onItemClick(RecyclerView parent, View view, int position, long id) {
        for (int i = 0; i < albumAdapter.getItemCount(); i++) {
            ((AlbumModel) albumAdapter.getItem(i)).setCheck(false);
        }
        AlbumModel album = (AlbumModel) albumAdapter.getItem(position);
        album.setCheck(true);
        albumAdapter.notifyDataSetChanged();
        albumText.setText(album.getName());
        onTouchDown();
        if (album.getDir() == null) {
            photoLoader.loadPhotos(new PhotosCallback(this));
        } else {
            photoLoader.loadPhotosInDir(album.getDir(), new PhotosCallback(this));
        }
    }

    /** No more than maxCount photos stay checked. */
    @Override
    public void onCheckChanged(PhotoModel photo, CompoundButton buttonView, boolean isChecked) {
        if (!isChecked) {
            selectedPhotos.remove(photo);
        } else if (selectedPhotos.size() >= options.maxCount) {
            photo.setChecked(false);
            photoAdapter.notifyDataSetChanged();
            DensityUtil.showToast(this, "最多只能选择" + options.maxCount + "张图片");
        } else {
            selectedPhotos.add(photo);
        }
    }

    /** Camera cell takes a photo; a photo cell opens it full screen. */
    @Override
    public void onItemClick(int position) {
        PhotoModel clicked = photoAdapter.getItem(position);
        if (clicked.getType() == 0) {
            File dir = StoragePaths.cameraDir;
            dir.mkdirs();
            cameraFile = new File(dir, System.currentTimeMillis() + ".jpg");
            startActivityForResult(new Intent(MediaStore.ACTION_IMAGE_CAPTURE)
                    .putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(cameraFile)), REQUEST_CAMERA);
        } else {
            ArrayList<String> paths = new ArrayList<String>();
            for (int i = 0; i < photoAdapter.getItemCount(); i++) {
                if (photoAdapter.getItem(i).getType() != 0) {
                    paths.add(photoAdapter.getItem(i).getOriginalPath());
                }
            }
            startActivity(new Intent(this, PhotoViewActivity.class).putStringArrayListExtra("imgUrlList", paths)
                    .putExtra("selectIndex", paths.indexOf(clicked.getOriginalPath())));
        }
    }

    void confirmSelection() {
        if (selectedPhotos.isEmpty()) {
            DensityUtil.showToast(this, "请选择图片");
        } else if (options.crop) {
            File dir = new File(StoragePaths.tempDir);
            dir.mkdirs();
            cropFile = new File(dir, "crop_" + System.currentTimeMillis() + ".jpg");
            startActivityForResult(PhotoPicker.buildCropIntent(Uri.fromFile(new File(selectedPhotos.get(0).getOriginalPath())),
                    Uri.fromFile(cropFile), options), REQUEST_CROP);
        } else {
            setResult(RESULT_OK, new Intent().putExtra("imgUrlList", (Serializable) new ArrayList<PhotoModel>(selectedPhotos)));
            finish();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode != RESULT_OK) {
            return;
        }
        if (requestCode == REQUEST_CAMERA) {
            new MediaScanner(this).scanFile(cameraFile.getAbsolutePath());
            PhotoModel photo = new PhotoModel();
            photo.setType(1);
            photo.setOriginalPath(cameraFile.getAbsolutePath());
            photo.setChecked(true);
            selectedPhotos.clear();
            selectedPhotos.add(photo);
            confirmSelection();
        } else if (requestCode == REQUEST_CROP) {
            selectedPhotos.get(0).setThumbPath(cropFile.getAbsolutePath());
            setResult(RESULT_OK, new Intent().putExtra("imgUrlList", (Serializable) new ArrayList<PhotoModel>(selectedPhotos.subList(0, 1))));
            finish();
        }
    }
}
