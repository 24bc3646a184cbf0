/*
 * Walks the photo picker from the calling screen to the returned result. A ContentProvider
 * registered under the media authority serves three gallery paths, and PhotoPicker starts
 * PhotoPickActivity for a result. Two photos are checked, one is opened in PhotoViewActivity, a
 * third check is tried past the limit, and the confirm button ends the activity with the chosen
 * paths. Grid positions are offset by one leading cell, so photos a, b and c sit at positions 1, 2
 * and 3.
 */
package com.dramerix.vaccine.patient.module;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.belvalin.hs.healthcloud.common.R;
import com.belvalin.hs.healthcloud.common.entity.PhotoModel;
import com.belvalin.hs.healthcloud.common.view.photopick.PhotoPicker;
import com.belvalin.hs.healthcloud.common.view.photopick.PhotoViewActivity;
import com.dramerix.vaccine.patient.TestSupport;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class PhotoPickTest {

    /** The gallery: three photos in the media store. */
    public static class Gallery extends ContentProvider {
        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
            // Answers every query with the same three rows in a single _data column and ignores
            // the Uri, projection and selection; the write methods do nothing.
            MatrixCursor cursor = new MatrixCursor(new String[]{"_data"});
            for (String name : new String[]{"a", "b", "c"}) {
                cursor.addRow(new Object[]{"/sdcard/DCIM/" + name + ".jpg"});
            }
            return cursor;
        }

        @Override public boolean onCreate() { return true; }
        @Override public String getType(Uri uri) { return null; }
        @Override public Uri insert(Uri uri, ContentValues values) { return null; }
        @Override public int delete(Uri uri, String s, String[] a) { return 0; }
        @Override public int update(Uri uri, ContentValues v, String s, String[] a) { return 0; }
    }

    private void check(RecyclerView grid, int position) {
        // Clicks the checkbox of the photo at this grid position.
        grid.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.cb_photo_lpsi).performClick();
    }

    @Test
    public void picksAtMostMaxCountPhotosViewsOneAndReturnsThem() {
        Application app = RuntimeEnvironment.getApplication();
        // Granted up front so the picker can start and list the gallery without a permission
        // prompt.
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
        // Registered under the authority media, which is the MediaStore authority, so the picker's
        // gallery query reaches this provider.
        Robolectric.setupContentProvider(Gallery.class, "media");
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        PhotoPicker picker = new PhotoPicker(host);
        picker.setMaxCount(2);
        picker.startPick();
        Intent pick = shadowOf(host).getNextStartedActivityForResult().intent;
        // Confirms that the manifest declares an activity for the picker's intent.
        assertNotNull(app.getPackageManager().resolveActivity(pick, 0));

        // The captured intent is pointed at PhotoPickActivity explicitly and passed in with its
        // extras intact.
        ActivityController<PhotoPickActivity> controller =
                Robolectric.buildActivity(PhotoPickActivity.class, pick.setClass(app, PhotoPickActivity.class)).setup();
        PhotoPickActivity activity = controller.get();
        final RecyclerView grid = (RecyclerView) activity.findViewById(R.id.rv_photo_pick);
        // Three photos plus the leading cell; waitUntil runs the looper until the grid has laid
        // them out.
        assertTrue(TestSupport.waitUntil(() -> grid.getChildCount() == 4));
        check(grid, 1);
        check(grid, 3);
        // Tapping the image rather than the checkbox opens the viewer on photo b, shown as 2 of 3.
        grid.findViewHolderForAdapterPosition(2).itemView.findViewById(R.id.iv_photo_lpsi).performClick();
        PhotoViewActivity viewer = Robolectric.buildActivity(PhotoViewActivity.class,
                shadowOf(activity).getNextStartedActivity()).setup().get();
        assertEquals("2/3", ((TextView) viewer.findViewById(R.id.tv_index_view)).getText().toString());
        // A third check after the limit of 2 is reached; the result below still holds only a and
        // c.
        check(grid, 2);
        ArrayList<View> confirm = new ArrayList<>();
        // The confirm button is found by its text among the title bar's views.
        activity.titleBar.findViewsWithText(confirm, "确定", View.FIND_VIEWS_WITH_TEXT);
        confirm.get(0).performClick();

        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        List<PhotoModel> photos = (List<PhotoModel>) shadowOf(activity).getResultIntent().getSerializableExtra("imgUrlList");
        assertEquals(2, photos.size());
        assertEquals("/sdcard/DCIM/a.jpg", photos.get(0).getOriginalPath());
        // Photos come back in the order they were checked.
        assertEquals("/sdcard/DCIM/c.jpg", photos.get(1).getOriginalPath());
    }
}
