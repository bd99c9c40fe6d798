/*
 * Stands for the ping reply. decode reads nothing because the frame has no body, and encode gives
 * header 13 << 4 = 0xD0 with no buffer.
 */
package com.syretra.inception.infrastructure.zpush.mqtt.codec;

/**
 * MQTT PINGRESP (type 13): header only, Remaining Length 0.
 */
public class PINGRESP implements MessageSupport.Message {
  public static final byte TYPE = 13;

  public PINGRESP decode(MQTTFrame frame) {
    return this;
  }

  @Override
  public MQTTFrame encode() {
    return MessageSupport.frame(TYPE << 4, null);
  }

  @Override
  public String toString() {
    return "PINGRESP";
  }
}
