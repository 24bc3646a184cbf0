/*
 * Feeds CaptureActivity a generated QR image through the vaccine.camera.frame system property and
 * checks where each decoded text leads, then drives QueuingActivity against a StubServer for
 * sign-in to the queue. scan writes the image and sets the property before building the activity;
 * tearDown clears it so one test's frame cannot leak into the next. queue launches with a
 * hospitalId extra and waits until either result layout shows.
 */
package com.dramerix.vaccine.patient.module.main.capture;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.dramerix.vaccine.patient.R;
import com.dramerix.vaccine.patient.TestSupport;
import com.dramerix.vaccine.patient.entity.User;
import com.dramerix.vaccine.patient.module.main.MainTest;
import com.dramerix.vaccine.patient.module.main.appointment.AppointmentTest;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.awt.image.BufferedImage;
import java.io.File;
import java.time.LocalTime;

import javax.imageio.ImageIO;

import stub.server.StubServer;

/** Scanning codes (the camera stand-in shows a QR image) and signing in to the queue at the hospital. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CaptureTest {

    @After
    public void tearDown() {
        System.clearProperty("vaccine.camera.frame");
    }

    /**
     * Encodes the text as a 240×240 QR matrix and copies it pixel by pixel into an RGB image, with
     * set bits black (0) and clear bits white (0xFFFFFF). The PNG's path is published before
     * setup() so it is in place when the activity is created.
     */
    static CaptureActivity scan(String text) throws Exception {
        BitMatrix matrix = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 240, 240);
        BufferedImage image = new BufferedImage(240, 240, BufferedImage.TYPE_INT_RGB);
        for (int x = 0; x < 240; x++) {
            for (int y = 0; y < 240; y++) image.setRGB(x, y, matrix.get(x, y) ? 0 : 0xFFFFFF);
        }
        File frame = File.createTempFile("frame", ".png");
        ImageIO.write(image, "png", frame);
        System.setProperty("vaccine.camera.frame", frame.getPath());
        return Robolectric.buildActivity(CaptureActivity.class).setup().get();
    }

    @Test
    public void appLinkOpensOtherTextShowsError() throws Exception {
        // A link whose scheme is the app's own package name must be passed on whole as shareUrl to
        // the next screen, and the scanner must finish.
        String link = RuntimeEnvironment.getApplication().getPackageName() + "://queue?hospitalId=1";
        CaptureActivity app = scan(link);
        // A one-element array lets the lambda, which may only capture effectively final locals,
        // hand back the intent it found.
        Intent[] next = new Intent[1];
        assertTrue(TestSupport.waitUntil(() -> (next[0] = shadowOf(app).getNextStartedActivity()) != null));
        assertEquals(link, next[0].getStringExtra("shareUrl"));
        assertTrue(app.isFinishing());

        // Text that is not an app link shows a dialog, starts nothing and keeps the scanner open
        // until btn_know is clicked, which both dismisses the dialog and finishes the activity.
        CaptureActivity other = scan("挂号单 0001");
        assertTrue(TestSupport.waitUntil(() -> ShadowDialog.getLatestDialog() != null));
        assertFalse(other.isFinishing());
        assertTrue(shadowOf(other).getNextStartedActivity() == null);
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.btn_know).performClick();
        assertFalse(dialog.isShowing());
        assertTrue(other.isFinishing());
    }

    static QueuingActivity queue(String hospitalId) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), QueuingActivity.class).putExtra("hospitalId", hospitalId);
        QueuingActivity activity = Robolectric.buildActivity(QueuingActivity.class, intent).setup().get();
        // Either layout becoming visible means loading ended; the caller tells which case it got
        // from the title.
        assertTrue(TestSupport.waitUntil(() -> activity.appointInfoLayout.getVisibility() == View.VISIBLE
                || activity.noAppointLayout.getVisibility() == View.VISIBLE));
        return activity;
    }

    static String title(QueuingActivity activity) {
        return ((TextView) activity.titleBar.getChildAt(1)).getText().toString();
    }

    @Test
    public void queueSignInAndItsFailure() throws Exception {
        // Started inside the test rather than in a @Before, and stopped in finally so a failing
        // assertion still frees it.
        StubServer server = TestSupport.startServer();
        try {
            User user = new User();
            user.mobile = AppointmentTest.MOBILE;
            user.pwd = "seed";
            AppointmentTest.login(user);
            // Before any booking the user has no reservation at hospital 1, so the failure title
            // and message show and detailButton is hidden.
            QueuingActivity none = queue("1");
            assertEquals("签约失败", title(none));
            assertEquals("您今天在该接种点没有待接种的预约", none.msgView.getText().toString());
            assertEquals(View.GONE, none.detailButton.getVisibility());

            // signing in needs today's reservation at a hospital still open: site 3 is open every day until 23:59
            // (a run in the day's last minutes waits for the next day)
            while (LocalTime.now().isAfter(LocalTime.of(23, 57))) Thread.sleep(1000);
            MainTest.book(server, 0);

            // With the booking just made, hospital 3 gives queue number 1 with nobody ahead.
            QueuingActivity signed = queue("3");
            assertEquals("排号信息", title(signed));
            assertEquals("1", ((TextView) signed.findViewById(R.id.tv_appoint_no)).getText().toString());
            assertEquals("0人", ((TextView) signed.findViewById(R.id.tv_appoint_front)).getText().toString());
            assertEquals(View.VISIBLE, signed.detailButton.getVisibility());
        } finally {
            server.stop();
        }
    }
}
