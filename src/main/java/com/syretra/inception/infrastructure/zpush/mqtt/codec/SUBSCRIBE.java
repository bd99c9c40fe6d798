/*
 * Builds a subscription request. Each instance takes the next packet id when it is constructed.
 * encode writes that id, then for each topic its length-prefixed name and its QoS ordinal as one
 * byte, under header (8 << 4) | 0x02 = 0x82.
 */
package com.syretra.inception.infrastructure.zpush.mqtt.codec;

import com.syretra.inception.infrastructure.zpush.mqtt.client.Topic;

import java.io.IOException;
import java.util.Arrays;

import org.fusesource.hawtbuf.DataByteArrayOutputStream;

/**
 * MQTT SUBSCRIBE (type 8, header 0x82: sent at QoS 1). Body: a non-zero packet id, then for each
 * topic its filter and requested QoS.
 */
public class SUBSCRIBE implements MessageSupport.Message {
  public static final byte TYPE = 8;

  /**
   * Shared by every instance, so nextMessageId is synchronized to keep two concurrent
   * constructions from taking the same id.
   */
  private static short lastMessageId;

  private final short messageId = nextMessageId();
  private Topic[] topics;

  private static synchronized short nextMessageId() {
    // Id 0 is skipped. After 65535 (stored as -1) the increment gives 0, which is replaced by 1.
    if (++lastMessageId == 0)
      lastMessageId = 1;
    return lastMessageId;
  }

  public SUBSCRIBE topics(Topic[] topics) {
    this.topics = topics;
    return this;
  }

  @Override
  public MQTTFrame encode() {
    try {
      DataByteArrayOutputStream os = new DataByteArrayOutputStream(64);
      os.writeShort(messageId);
      // topics must be set before encode, and each one contributes its name and one QoS byte in
      // array order.
      for (Topic topic : topics) {
        MessageSupport.writeUTF(os, topic.name());
        os.writeByte(topic.qos().ordinal());
      }
      return MessageSupport.frame((TYPE << 4) | 0x02, os);
    } catch (IOException e) {
      throw new RuntimeException(e);
    }
  }

  @Override
  public String toString() {
    return "SUBSCRIBE{messageId=" + (messageId & 0xFFFF) + ", topics=" + Arrays.toString(topics) + "}";
  }
}
