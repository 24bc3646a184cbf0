/*
 * Runnable that posts a new MessageChangeEvent on the default EventBus when run; it keeps the
 * AppointMessageCallback that created it as its owner.
 */
package com.dramerix.vaccine.patient.module.main.message;

import com.dramerix.vaccine.patient.entity.event.MessageChangeEvent;
import de.greenrobot.event.EventBus;

class MessageChangeTask implements Runnable{
    final AppointMessageCallback owner;

    MessageChangeTask(AppointMessageCallback owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        // 发送消息列表刷新消息
        EventBus.getDefault().post(new MessageChangeEvent());
    }
}
