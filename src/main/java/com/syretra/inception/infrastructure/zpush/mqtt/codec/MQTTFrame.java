package com.syretra.inception.infrastructure.zpush.mqtt.codec;

import org.fusesource.hawtbuf.Buffer;

/**
 * One MQTT packet: the fixed-header byte and the bytes that follow the Remaining Length
 * (SendThread/RecvThread write and read the Remaining Length themselves).
 */
public class MQTTFrame {
  public Buffer[] buffers = new Buffer[0];
  private byte header;

  public byte header() {
    return header;
  }

  public MQTTFrame header(byte header) {
    this.header = header;
    return this;
  }

  public MQTTFrame buffer(Buffer buffer) {
    buffers = new Buffer[]{buffer};
    return this;
  }

  public byte messageType() {
    return (byte) ((header & 0xF0) >>> 4);
  }
}
