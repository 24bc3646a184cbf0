package com.belvalin.hs.healthcloud.common.zxing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.dramerix.vaccine.patient.TestSupport;
import com.dramerix.vaccine.patient.module.main.capture.CaptureActivity;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.awt.image.BufferedImage;
import java.io.File;

import javax.imageio.ImageIO;

/**
 * Scanning a QR code (the camera stand-in shows an image of it) opens its link in the web screen.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ScanTest {

  @Test
  public void scannedLinkOpens() throws Exception {
    String link = "http://portal.example/vaccine-h5/qr?id=7";
    BitMatrix matrix = new QRCodeWriter().encode(link, BarcodeFormat.QR_CODE, 240, 240);
    BufferedImage image = new BufferedImage(240, 240, BufferedImage.TYPE_INT_RGB);
    for (int x = 0; x < 240; x++) {
      for (int y = 0; y < 240; y++) {
        image.setRGB(x, y, matrix.get(x, y) ? 0 : 0xFFFFFF);
      }
    }
    File frame = File.createTempFile("frame", ".png");
    ImageIO.write(image, "png", frame);
    System.setProperty("vaccine.camera.frame", frame.getPath());

    CaptureActivity activity = Robolectric.buildActivity(CaptureActivity.class).setup().get();
    Intent[] next = new Intent[1];
    assertTrue(TestSupport.waitUntil(() -> (next[0] = shadowOf(activity).getNextStartedActivity()) != null));
    assertEquals(link, next[0].getStringExtra("shareUrl"));
    assertTrue(activity.isFinishing());
    System.clearProperty("vaccine.camera.frame");
  }
}
