/*
 * Runs on the handler to hand a parsed JSON array to onList, not onSuccess.
 */
package com.belvalin.hs.healthcloud.common.async;

import java.util.List;

class DeliverListTask implements Runnable {

  final ResponseCallback callback;
  final List list;

  DeliverListTask(ResponseCallback callback, List list) {
    this.callback = callback;
    this.list = list;
  }

  @Override
  public void run() {
    callback.onList(list);
  }
}
