/*
 * Supplies the keep-alive interval in seconds, read again on each heartbeat.
 */
package com.syretra.inception.infrastructure.zpush.mqtt.client;

public interface KeepAliveProvider {
  int getKeepAlive();
}
