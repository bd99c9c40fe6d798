/*
 * Builds an outgoing MQTT CONNECT packet through chained setters that each return this; encode
 * then writes the variable header and payload into one frame. The fixed-header byte is the type
 * shifted into the high nibble.
 */
package com.syretra.inception.infrastructure.zpush.mqtt.codec;

import java.io.IOException;

import org.fusesource.hawtbuf.Buffer;
import org.fusesource.hawtbuf.DataByteArrayOutputStream;
import org.fusesource.hawtbuf.UTF8Buffer;

/**
 * MQTT CONNECT (type 1). Version 3 is MQTT 3.1 ("MQIsdp"), version 4 is MQTT 3.1.1 ("MQTT").
 */
public class CONNECT implements MessageSupport.Message {
  public static final byte TYPE = 1;

  private static final UTF8Buffer V3_PROTOCOL_NAME = Buffer.utf8("MQIsdp");
  private static final UTF8Buffer V4_PROTOCOL_NAME = Buffer.utf8("MQTT");

  /**
   * Defaults to 4 (MQTT 3.1.1); any value other than 3 is written with the "MQTT" protocol name.
   */
  private int version = 4;
  private short keepAlive;
  private boolean cleanSession;
  private UTF8Buffer clientId;
  private UTF8Buffer userName;
  private UTF8Buffer password;

  @Override
  public MQTTFrame encode() {
    try {
      DataByteArrayOutputStream os = new DataByteArrayOutputStream(64);
      MessageSupport.writeUTF(os, version == 3 ? V3_PROTOCOL_NAME : V4_PROTOCOL_NAME);
      os.writeByte(version);
      // Connect flags: 0x80 marks a user name, 0x40 a password and 0x02 a clean session. The will
      // bits stay 0 because no will can be set.
      int flags = 0;
      if (userName != null)
        flags |= 0x80;
      if (password != null)
        flags |= 0x40;
      if (cleanSession)
        flags |= 0x02;
      os.writeByte(flags);
      // Keep-alive in seconds as a two-byte big-endian value; 0 turns keep-alive off.
      os.writeShort(keepAlive);
      // A null client id is sent as an empty string, which a 3.1.1 broker accepts only together
      // with a clean session.
      MessageSupport.writeUTF(os, clientId != null ? clientId : Buffer.utf8(""));
      // Payload order is fixed by the protocol: client id, then user name, then password.
      if (userName != null)
        MessageSupport.writeUTF(os, userName);
      if (password != null)
        MessageSupport.writeUTF(os, password);
      return MessageSupport.frame(TYPE << 4, os);
    } catch (IOException e) {
      throw new RuntimeException(e);
    }
  }

  public CONNECT cleanSession(boolean cleanSession) {
    this.cleanSession = cleanSession;
    return this;
  }

  public CONNECT keepAlive(short keepAlive) {
    this.keepAlive = keepAlive;
    return this;
  }

  public UTF8Buffer clientId() {
    return clientId;
  }

  public CONNECT clientId(UTF8Buffer clientId) {
    this.clientId = clientId;
    return this;
  }

  public UTF8Buffer userName() {
    return userName;
  }

  public CONNECT userName(UTF8Buffer userName) {
    this.userName = userName;
    return this;
  }

  public UTF8Buffer password() {
    return password;
  }

  public CONNECT password(UTF8Buffer password) {
    this.password = password;
    return this;
  }

  public int version() {
    return version;
  }

  public CONNECT version(int version) {
    this.version = version;
    return this;
  }

  @Override
  public String toString() {
    // Masks the password so that logging the packet does not print it.
    return "CONNECT{version=" + version + ", clientId=" + clientId + ", cleanSession=" + cleanSession
        + ", keepAlive=" + keepAlive + ", userName=" + userName
        + ", password=" + (password == null ? "null" : "***") + "}";
  }
}
