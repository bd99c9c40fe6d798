/*
 * Reads the broker's reply to a SUBSCRIBE: a two-byte packet id, then every remaining byte as one
 * granted QoS per requested filter. encode writes the same body under header 9 << 4 = 0x90.
 */
package com.syretra.inception.infrastructure.zpush.mqtt.codec;

import java.io.IOException;
import java.net.ProtocolException;
import java.util.Arrays;

import org.fusesource.hawtbuf.DataByteArrayInputStream;
import org.fusesource.hawtbuf.DataByteArrayOutputStream;

/**
 * MQTT SUBACK (type 9): the SUBSCRIBE's packet id, then one granted QoS per topic
 * (0x80 = failure in 3.1.1).
 */
public class SUBACK implements MessageSupport.Message {
  public static final byte TYPE = 9;

  private short messageId;
  /**
   * Starts empty, so toString and encode work before any decode.
   */
  private byte[] grantedQos = new byte[0];

  public SUBACK decode(MQTTFrame frame) throws ProtocolException {
    DataByteArrayInputStream is = MessageSupport.body(frame);
    messageId = MessageSupport.readShort(is);
    // No count is sent. A five-byte body gives the 2-byte id plus three results, one per filter in
    // the SUBSCRIBE's order.
    grantedQos = is.readBuffer(is.available()).toByteArray();
    return this;
  }

  @Override
  public MQTTFrame encode() {
    try {
      DataByteArrayOutputStream os = new DataByteArrayOutputStream(2 + grantedQos.length);
      os.writeShort(messageId);
      os.write(grantedQos);
      return MessageSupport.frame((TYPE << 4), os);
    } catch (IOException e) {
      throw new RuntimeException(e);
    }
  }

  @Override
  public String toString() {
    return "SUBACK{messageId=" + (messageId & 0xFFFF) + ", grantedQos=" + Arrays.toString(grantedQos) + "}";
  }
}
