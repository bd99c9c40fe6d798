/*
 * Helpers shared by the MQTT message classes. Encoding writes a body into a
 * DataByteArrayOutputStream, and frame wraps it with a one-byte fixed header. Decoding reads the
 * first buffer of a received frame through body. The read helpers check the length first and throw
 * ProtocolException rather than read past the end.
 */
package com.syretra.inception.infrastructure.zpush.mqtt.codec;

import java.io.IOException;
import java.net.ProtocolException;

import org.fusesource.hawtbuf.Buffer;
import org.fusesource.hawtbuf.DataByteArrayInputStream;
import org.fusesource.hawtbuf.DataByteArrayOutputStream;
import org.fusesource.hawtbuf.UTF8Buffer;

public class MessageSupport {

  public interface Message {
    MQTTFrame encode();
  }

  static MQTTFrame frame(int header, DataByteArrayOutputStream os) {
    MQTTFrame frame = new MQTTFrame().header((byte) header);
    // A null stream leaves the frame with no buffer set, which the header-only PINGREQ and
    // PINGRESP use.
    if (os != null)
      frame.buffer(os.toBuffer());
    return frame;
  }

  /** u16 big-endian length, then the bytes. */
  static void writeUTF(DataByteArrayOutputStream os, Buffer value) throws IOException {
    os.writeShort(value.length);
    os.write(value.data, value.offset, value.length);
  }

  /** The body of a received frame (RecvThread gives exactly one buffer). */
  static DataByteArrayInputStream body(MQTTFrame frame) {
    // A frame with no buffers reads as an empty body, so the first bounded read throws the
    // truncation error.
    return new DataByteArrayInputStream(frame.buffers.length > 0 ? frame.buffers[0] : new Buffer(0));
  }

  static short readShort(DataByteArrayInputStream is) throws ProtocolException {
    need(is, 2);
    return is.readShort();
  }

  static byte readByte(DataByteArrayInputStream is) throws ProtocolException {
    need(is, 1);
    return is.readByte();
  }

  static UTF8Buffer readUTF(DataByteArrayInputStream is) throws ProtocolException {
    // The mask turns the signed short into 0..65535, so a length of 0x8000 reads as 32768 and not
    // as a negative number.
    int size = readShort(is) & 0xFFFF;
    need(is, size);
    return new UTF8Buffer(is.readBuffer(size));
  }

  /**
   * Every read helper calls this first, so a short body fails with ProtocolException instead of a
   * stream error.
   */
  private static void need(DataByteArrayInputStream is, int size) throws ProtocolException {
    if (is.available() < size)
      throw new ProtocolException("Truncated MQTT frame");
  }
}
