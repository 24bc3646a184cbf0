/*
 * Runs on the main looper to give a FileWaiter's photo list to its listener.
 */
package com.belvalin.hs.healthcloud.common.view.photopick;

/*package-private*/ class ResultPoster implements Runnable {

    final FileWaiter thread;

    ResultPoster(FileWaiter thread) {
        this.thread = thread;
    }

    @Override
    public void run() {
        thread.callback.onPhotos(thread.photos);
    }
}
