/*
 * Background thread that checks a file every 300 ms until its length is non-zero, then posts a
 * ResultPoster to the main looper so the waiting listener gets its photo list on the UI thread.
 */
package com.belvalin.hs.healthcloud.common.view.photopick;

import android.os.Handler;
import android.os.Looper;

import com.belvalin.hs.healthcloud.common.async.PhotoLoader;

import java.io.File;
import java.util.List;

/*package-private*/ class FileWaiter extends Thread {

    final PhotoPicker picker;
    final File file;
    final PhotoLoader.PhotoListener callback;
    final List photos;

    FileWaiter(PhotoPicker picker, File file, PhotoLoader.PhotoListener callback, List photos) {
        this.picker = picker;
        this.file = file;
        this.callback = callback;
        this.photos = photos;
    }

    public void run() {
        super.run();
        // File.length() is 0 for a missing file as well as an empty one, so this waits until the
        // file exists and holds data.
        while (file.length() == 0) {
            try {
                Thread.sleep(300);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
        // Posting through a main-looper Handler means the callback runs on the UI thread, not on
        // this worker thread.
        new Handler(Looper.getMainLooper()).post(new ResultPoster(this));
    }
}
