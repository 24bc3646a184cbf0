/*
 * Runs the "check update" path from the about-us screen against a stub server. It waits for the
 * update dialog, then sets up Robolectric's package manager so that the installed app and the
 * archive at the download path share one package name and signature. It then confirms the
 * download, checks that a progress dialog appears, and waits for an install intent whose data and
 * type point at the downloaded file.
 */
package com.dramerix.vaccine.patient.module.me;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;

import com.dramerix.vaccine.patient.R;
import com.dramerix.vaccine.patient.TestSupport;
import com.dramerix.vaccine.patient.account.AppConfigManager;
import com.dramerix.vaccine.patient.component.update.UpdateManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import stub.server.StubServer;

/** About us, "check update": a newer version is offered, downloaded, and handed to the installer. */
@RunWith(RobolectricTestRunner.class)
public class UpdateCheckTest {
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
    public void offersDownloadsAndInstalls() {
        AboutUsActivity activity = Robolectric.setupActivity(AboutUsActivity.class);
        activity.findViewById(R.id.ll_update).performClick();
        // The offer arrives asynchronously, so the test waits until the latest dialog is the one
        // with the confirm button.
        assertTrue(TestSupport.waitUntil(() -> ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().findViewById(R.id.iv_update_ok) != null));

        // The downloaded archive is this app with its own signature (the package manager's view of it).
        String apk = UpdateManager.getInstance().getApkPath(AppConfigManager.getInstance().getUpdateInfo());
        Signature[] signatures = {new Signature("0102")};
        // This sets the installed package's signatures, which is the side the archive is compared
        // against.
        shadowOf(activity.getPackageManager()).getInternalMutablePackageInfo(activity.getPackageName()).signatures = signatures;
        PackageInfo archive = new PackageInfo();
        archive.packageName = activity.getPackageName();
        archive.signatures = signatures;
        // From here on, an archive lookup for the apk path returns the same package name and
        // signatures as the installed app.
        shadowOf(activity.getPackageManager()).setPackageArchiveInfo(apk, archive);

        ShadowDialog.getLatestDialog().findViewById(R.id.iv_update_ok).performClick();
        // Right after confirming, the latest dialog should be the download progress dialog, not
        // the offer.
        Dialog progress = ShadowDialog.getLatestDialog();
        assertNotNull(progress.findViewById(R.id.number_progress_bar));
        // peekNextStartedActivity leaves the intent queued, so the getNextStartedActivity call
        // below still receives it.
        assertTrue(TestSupport.waitUntil(() -> shadowOf(activity).peekNextStartedActivity() != null));

        Intent install = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        // The installer is handed a file URI for the apk path and the standard Android
        // package-archive MIME type.
        assertEquals("file://" + apk, install.getDataString());
        assertEquals("application/vnd.android.package-archive", install.getType());
    }
}
