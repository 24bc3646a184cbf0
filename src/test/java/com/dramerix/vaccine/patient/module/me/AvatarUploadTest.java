/*
 * Logs in, writes a temporary file and hands it as the thumb path of a PhotoModel to
 * AvatarSelectListener on the user info screen. It then polls until the current user's avatar
 * becomes an http URL of the matched form, ending in digits and .jpg. Only the thumb path is set
 * on the model, and onPhotos is called directly without the picker.
 */
package com.dramerix.vaccine.patient.module.me;

import static org.junit.Assert.assertTrue;

import com.belvalin.hs.healthcloud.common.entity.PhotoModel;
import com.dramerix.vaccine.patient.TestSupport;
import com.dramerix.vaccine.patient.account.AccountManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.file.Files;
import java.util.Collections;

import stub.server.StubServer;

/** A picked avatar goes to the Qiniu stand-in, and the user's avatar becomes the uploaded file's URL. */
@RunWith(RobolectricTestRunner.class)
public class AvatarUploadTest {
    private StubServer server;

    @Before
    public void setUp() {
        server = TestSupport.startServer();
    }

    @After
    public void tearDown() {
        TestSupport.stopServer(server);
    }

    @Test
    public void uploadUpdatesAvatar() throws Exception {
        TestSupport.login("13800000001");

        File photo = File.createTempFile("avatar", ".jpg");
        // Writes a few fixed bytes, so the file is not empty.
        Files.write(photo.toPath(), new byte[]{(byte) 0xff, (byte) 0xd8, 1, 2, 3, (byte) 0xff, (byte) 0xd9});
        PhotoModel model = new PhotoModel();
        model.setThumbPath(photo.getPath());
        UserInfoActivity activity = Robolectric.setupActivity(UserInfoActivity.class);
        // Calls the listener as the picker would, with a one-item list.
        new AvatarSelectListener(activity).onPhotos(Collections.singletonList(model));

        assertTrue(TestSupport.waitUntil(() -> {
            String avatar = AccountManager.getInstance().getCurrentUser().avatar;
            // The pattern requires a numeric file name on that host, so the local temp path never
            // matches.
            return avatar != null && avatar.matches("http://cdn\\.example/\\d+\\.jpg");
        }));
    }
}
