/*
 * Reports an asynchronous outcome as either a value or a failure.
 */
package com.syretra.inception.infrastructure.zpush.mqtt.client;

public interface Callback<T> {
  void onSuccess(T value);

  void onFailure(Throwable value);
}
