/*
 * Builds a full-screen image view with a hint text, then, while the screen is resumed, polls the
 * camera manager on a background thread about every 300 ms. Each frame is copied to ARGB pixels
 * and decoded by a zxing reader. The first frame that decodes stops the loop, and the frame and
 * result are posted to the main thread for handleDecode. onPause clears the shared volatile flag
 * and interrupts the thread to stop polling. onResume and onPause also restart and cancel the
 * inactivity timer, so the timer counts only while the screen is in front.
 */
package com.belvalin.hs.healthcloud.common.zxing;

import android.content.Context;
import android.graphics.Bitmap;
import android.media.AudioManager;
import android.media.ToneGenerator;
import android.os.Handler;
import android.os.Looper;
import android.os.Vibrator;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.belvalin.hs.healthcloud.common.BaseActivity;
import com.belvalin.hs.healthcloud.common.zxing.camera.CameraManager;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;

/**
 * The QR scanning screen: frames from the camera are decoded by zxing until one holds a code, which
 * goes to handleDecode on the main thread.
 */
public class ScanActivity extends BaseActivity {

  private static final long FRAME_INTERVAL_MS = 300;

  protected InactivityTimer inactivityTimer;
  private final CameraManager cameraManager = new CameraManager();
  /**
   * Main-thread handler through which decode results and the tone release are delivered.
   */
  private final Handler handler = new Handler(Looper.getMainLooper());
  private ImageView previewView;
  /**
   * Volatile, so the polling thread sees false written by onPause or by itself after a decode.
   */
  private volatile boolean scanning;
  private Thread scanThread;

  @Override
  protected void initView() {
    FrameLayout root = new FrameLayout(this);
    previewView = new ImageView(this);
    root.addView(previewView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
    TextView hint = new TextView(this);
    hint.setText("将二维码放入框内，即可自动扫描");
    root.addView(hint, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT,
        Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM));
    setContentView(root);
    inactivityTimer = new InactivityTimer(this);
  }

  @Override
  protected void onResume() {
    super.onResume();
    if (inactivityTimer != null) {
      inactivityTimer.onActivity();
    }
    // Must be true before the thread starts, or scan would leave its loop at once.
    scanning = true;
    scanThread = new Thread(new Runnable() {
      @Override
      public void run() {
        scan();
      }
    });
    scanThread.start();
  }

  @Override
  protected void onPause() {
    super.onPause();
    // Clearing the flag alone would leave the thread asleep for up to one interval; the interrupt
    // ends the sleep and the thread returns.
    scanning = false;
    if (scanThread != null) {
      scanThread.interrupt();
    }
    if (inactivityTimer != null) {
      inactivityTimer.cancel();
    }
  }

  private void scan() {
    MultiFormatReader reader = new MultiFormatReader();
    while (scanning) {
      final Bitmap frame = cameraManager.nextFrame();
      if (frame != null) {
        // One int per pixel, with rows the frame's width long, as RGBLuminanceSource expects.
        int[] pixels = new int[frame.getWidth() * frame.getHeight()];
        frame.getPixels(pixels, 0, frame.getWidth(), 0, 0, frame.getWidth(), frame.getHeight());
        try {
          // When the frame holds no code, decodeWithState throws, the empty catch swallows it, and
          // polling goes on.
          final Result result = reader.decodeWithState(new BinaryBitmap(new HybridBinarizer(
              new RGBLuminanceSource(frame.getWidth(), frame.getHeight(), pixels))));
          // Setting the flag before the post means a later onResume is what starts the next scan.
          scanning = false;
          handler.post(new Runnable() {
            @Override
            public void run() {
              previewView.setImageBitmap(frame);
              handleDecode(result, frame);
            }
          });
          return;
        } catch (Exception e) {
          // no code in this frame
        } finally {
          // Runs after both success and failure, so the reader starts each frame without state
          // from the last one.
          reader.reset();
        }
      }
      try {
        // The pause also follows frames that were null, so a camera with no frame yet is polled at
        // the same pace.
        Thread.sleep(FRAME_INTERVAL_MS);
      } catch (InterruptedException e) {
        return;
      }
    }
  }

  /**
   * A code was read from the frame.
   */
  public void handleDecode(Result result, Bitmap barcode) {
  }

  public void playBeepSoundAndVibrate() {
    try {
      // Volume is on ToneGenerator's 0 to 100 scale. The beep lasts 150 ms, and the generator is
      // released 200 ms later, after the beep has ended.
      final ToneGenerator tone = new ToneGenerator(AudioManager.STREAM_NOTIFICATION, 80);
      tone.startTone(ToneGenerator.TONE_PROP_BEEP, 150);
      handler.postDelayed(new Runnable() {
        @Override
        public void run() {
          tone.release();
        }
      }, 200);
    } catch (RuntimeException e) {
      // no audio
    }
    // Vibration still runs when the tone could not be created, because that failure is caught
    // above.
    Vibrator vibrator = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
    if (vibrator != null) {
      vibrator.vibrate(200L);
    }
  }
}
