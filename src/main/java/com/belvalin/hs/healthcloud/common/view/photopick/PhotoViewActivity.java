/*
 * Opens a full-screen pager over the list of photo paths passed in the intent, starting at the
 * page given by "selectIndex" and showing a 1-based "n/total" label. Pages come from
 * PhotoPagerAdapter, which is built on the same list, so a page index is also an index into
 * photos. The save button loads the bitmap of the page showing at the moment of the click through
 * ImageLoader and hands it to SaveBitmapTask.
 */
package com.belvalin.hs.healthcloud.common.view.photopick;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.TextView;

import com.belvalin.hs.healthcloud.common.R;
import com.belvalin.hs.healthcloud.common.support.ImageLoader;
import com.belvalin.hs.healthcloud.common.view.photopick.adapter.PhotoPagerAdapter;

import java.util.List;

/**
 * Full-screen photo pager: extras "imgUrlList" (paths or URLs) and "selectIndex"; a tap closes it, "保存" saves
 * the shown photo to the gallery.
 */
public class PhotoViewActivity extends AppCompatActivity {
    List<String> photos;
    TextView indexText;
    private ViewPager pager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_photo_view);
        photos = getIntent().getStringArrayListExtra("imgUrlList");
        int selectIndex = getIntent().getIntExtra("selectIndex", 0);
        indexText = (TextView) findViewById(R.id.tv_index_view);
        pager = (ViewPager) findViewById(R.id.vp_photo_view);
        pager.setAdapter(new PhotoPagerAdapter(this, photos));
        // The listener gets the activity itself, so it can reach the package-visible indexText and
        // photos fields.
        pager.addOnPageChangeListener(new PageIndicatorListener(this));
        // This must follow setAdapter, because a ViewPager with no adapter ignores the request.
        pager.setCurrentItem(selectIndex);
        // The label is 1-based, so selectIndex 2 with five photos shows "3/5".
        indexText.setText(String.format("%d/%d", selectIndex + 1, photos.size()));
        findViewById(R.id.tv_save_view).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The page index is read at click time, so the bitmap that is saved is the one on
                // screen now, not the one that opened first.
                new ImageLoader(PhotoViewActivity.this).loadBitmap(photos.get(pager.getCurrentItem()), new SaveBitmapTask(PhotoViewActivity.this));
            }
        });
    }
}
