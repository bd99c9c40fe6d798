/*
 * Builds the keep-alive ping, a frame whose header holds only the type in its high nibble (12 << 4
 * = 0xC0) and which has no body.
 */
package com.syretra.inception.infrastructure.zpush.mqtt.codec;

/**
 * MQTT PINGREQ (type 12): header only, Remaining Length 0.
 */
public class PINGREQ implements MessageSupport.Message {
  public static final byte TYPE = 12;

  @Override
  public MQTTFrame encode() {
    return MessageSupport.frame(TYPE << 4, null);
  }

  @Override
  public String toString() {
    return "PINGREQ";
  }
}
