/*
 * Callbacks a transport raises for lost connections, heartbeat replies and inbound PUBLISH
 * messages.
 */
package com.syretra.inception.infrastructure.zpush.mqtt.cli;

import org.fusesource.hawtbuf.Buffer;
import org.fusesource.hawtbuf.UTF8Buffer;

public interface Listener {
  void onDisconnected();
  void onHeartBeatSuccess();
  void onPublish(UTF8Buffer topic, Buffer payload,
                 Runnable ack);
}
