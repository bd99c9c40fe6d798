package com.syretra.inception.infrastructure.zpush.mqtt.codec;

import java.io.IOException;
import java.net.ProtocolException;

import org.fusesource.hawtbuf.DataByteArrayInputStream;
import org.fusesource.hawtbuf.DataByteArrayOutputStream;

/**
 * MQTT CONNACK (type 2): acknowledge flags (3.1.1 bit 0 = session present; reserved in 3.1)
 * and the return code (0 accepted, 1 bad protocol version, 2 client id rejected,
 * 3 server unavailable, 4 bad user name or password, 5 not authorized).
 */
public class CONNACK implements MessageSupport.Message {
  public static final byte TYPE = 2;

  private boolean sessionPresent;
  private byte code;

  public CONNACK decode(MQTTFrame frame) throws ProtocolException {
    DataByteArrayInputStream is = MessageSupport.body(frame);
    sessionPresent = (MessageSupport.readByte(is) & 0x01) != 0;
    code = MessageSupport.readByte(is);
    return this;
  }

  @Override
  public MQTTFrame encode() {
    try {
      DataByteArrayOutputStream os = new DataByteArrayOutputStream(2);
      os.writeByte(sessionPresent ? 1 : 0);
      os.writeByte(code);
      return MessageSupport.frame(TYPE << 4, os);
    } catch (IOException e) {
      throw new RuntimeException(e);
    }
  }

  @Override
  public String toString() {
    return "CONNACK{sessionPresent=" + sessionPresent + ", code=" + code + "}";
  }
}
