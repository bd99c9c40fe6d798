/*
 * Acknowledges a received QoS 1 PUBLISH: the id set through messageId becomes a two-byte
 * big-endian body under header 4 << 4 = 0x40.
 */
package com.syretra.inception.infrastructure.zpush.mqtt.codec;

import java.io.IOException;

import org.fusesource.hawtbuf.DataByteArrayOutputStream;

/**
 * MQTT PUBACK (type 4): the packet id of the QoS 1 PUBLISH it acknowledges.
 */
public class PUBACK implements MessageSupport.Message {
  public static final byte TYPE = 4;

  private short messageId;

  public PUBACK messageId(short messageId) {
    this.messageId = messageId;
    return this;
  }

  @Override
  public MQTTFrame encode() {
    try {
      DataByteArrayOutputStream os = new DataByteArrayOutputStream(2);
      os.writeShort(messageId);
      return MessageSupport.frame(TYPE << 4, os);
    } catch (IOException e) {
      // The checked IOException from the stream is rethrown unchecked, so encode keeps the
      // interface's signature.
      throw new RuntimeException(e);
    }
  }

  @Override
  public String toString() {
    // The mask prints ids above 32767 as positive numbers.
    return "PUBACK{messageId=" + (messageId & 0xFFFF) + "}";
  }
}
