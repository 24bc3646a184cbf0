/*
 * When run, posts a new MessageChangeEvent on the default EventBus. SystemMessageCallback
 * schedules it 200 ms after each successful load.
 */
package com.dramerix.vaccine.patient.module.main.message;

import com.dramerix.vaccine.patient.entity.event.MessageChangeEvent;

import de.greenrobot.event.EventBus;

class PostMessageChangeRunnable implements Runnable {
    final SystemMessageCallback callback;

    PostMessageChangeRunnable(SystemMessageCallback callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        EventBus.getDefault().post(new MessageChangeEvent());
    }
}
