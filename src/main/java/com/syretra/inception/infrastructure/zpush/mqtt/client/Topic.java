package com.syretra.inception.infrastructure.zpush.mqtt.client;

import org.fusesource.hawtbuf.Buffer;
import org.fusesource.hawtbuf.UTF8Buffer;

/**
 * A topic filter to subscribe to, with the QoS asked for it.
 */
public class Topic {
  private final UTF8Buffer name;
  private final QoS qos;

  public Topic(String name, QoS qos) {
    this.name = Buffer.utf8(name);
    this.qos = qos;
  }

  public UTF8Buffer name() {
    return name;
  }

  public QoS qos() {
    return qos;
  }

  @Override
  public String toString() {
    return "{" + name + ", " + qos + "}";
  }
}
