/*
 * Result interface that ResponseCallback implements: onSuccess receives data and onError receives
 * failures.
 */
package com.belvalin.hs.healthcloud.common.async;

public interface ResponseListener<T> {

  void onSuccess(T data);

  void onError(Exception e);
}
