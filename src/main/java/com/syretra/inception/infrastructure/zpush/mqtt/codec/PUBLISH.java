/*
 * Decodes and encodes application messages. decode takes DUP, QoS and RETAIN from the low nibble
 * of the header. It then reads the topic, reads the packet id only when QoS is not AT_MOST_ONCE,
 * and keeps every remaining byte as payload. encode writes the same layout and rebuilds the header
 * from the fields.
 */
package com.syretra.inception.infrastructure.zpush.mqtt.codec;

import com.syretra.inception.infrastructure.zpush.mqtt.client.QoS;

import java.io.IOException;
import java.net.ProtocolException;

import org.fusesource.hawtbuf.Buffer;
import org.fusesource.hawtbuf.DataByteArrayInputStream;
import org.fusesource.hawtbuf.DataByteArrayOutputStream;
import org.fusesource.hawtbuf.UTF8Buffer;

/**
 * MQTT PUBLISH (type 3). Header flags: bit 3 DUP, bits 2-1 QoS, bit 0 RETAIN. Body: topic name,
 * packet id (only when QoS > 0), then the payload up to the end of the frame.
 */
public class PUBLISH implements MessageSupport.Message {
  public static final byte TYPE = 3;

  private boolean dup;
  private QoS qos = QoS.AT_MOST_ONCE;
  private boolean retain;
  private UTF8Buffer topicName;
  private short messageId;
  private Buffer payload;

  public PUBLISH decode(MQTTFrame frame) throws ProtocolException {
    int header = frame.header() & 0xFF;
    // Bits 2-1 give 0..3. For example, header 0x32 gives (0x32 & 0x06) >>> 1 = 1, and a value of 3
    // is rejected before the array lookup.
    int q = (header & 0x06) >>> 1;
    if (q > 2)
      throw new ProtocolException("Invalid PUBLISH QoS: " + q);
    dup = (header & 0x08) != 0;
    // QoS is read by ordinal here and written by ordinal in encode, so the constants must be
    // declared in wire order 0, 1, 2.
    qos = QoS.values()[q];
    retain = (header & 0x01) != 0;
    DataByteArrayInputStream is = MessageSupport.body(frame);
    topicName = MessageSupport.readUTF(is);
    if (qos != QoS.AT_MOST_ONCE)
      messageId = MessageSupport.readShort(is);
    // The payload has no length field: it is whatever follows the id or topic, and it may be
    // empty.
    payload = is.readBuffer(is.available());
    return this;
  }

  @Override
  public MQTTFrame encode() {
    try {
      // topicName and payload must be set before encoding. The capacity is only a starting size;
      // the stream grows as needed.
      DataByteArrayOutputStream os = new DataByteArrayOutputStream(64 + payload.length);
      MessageSupport.writeUTF(os, topicName);
      if (qos != QoS.AT_MOST_ONCE)
        os.writeShort(messageId);
      os.write(payload);
      // Example: QoS 1 with retain gives (3 << 4) | (1 << 1) | 0x01 = 0x33, and DUP would add 0x08
      // to give 0x3B.
      int header = (TYPE << 4) | (qos.ordinal() << 1);
      if (dup)
        header |= 0x08;
      if (retain)
        header |= 0x01;
      return MessageSupport.frame(header, os);
    } catch (IOException e) {
      throw new RuntimeException(e);
    }
  }

  public UTF8Buffer topicName() {
    return topicName;
  }

  public short messageId() {
    return messageId;
  }

  public Buffer payload() {
    return payload;
  }

  @Override
  public String toString() {
    return "PUBLISH{topicName=" + topicName + ", qos=" + qos + ", messageId=" + (messageId & 0xFFFF)
        + ", dup=" + dup + ", retain=" + retain + ", payload=" + payload.length + " bytes}";
  }
}
