/*
 * Reads the socket one byte at a time into a buffer. Once the remaining-length field is complete
 * and that many body bytes have arrived, it cuts an MQTTFrame, queues it for HandleThread and
 * starts a new buffer. An IOException, including end of stream, triggers a reconnect unless close
 * interrupted the thread.
 */
package com.syretra.inception.infrastructure.zpush.mqtt.client;

import com.syretra.inception.infrastructure.zpush.mqtt.codec.MQTTFrame;

import java.io.IOException;
import java.net.Socket;

import org.fusesource.hawtbuf.Buffer;
import org.fusesource.hawtbuf.DataByteArrayOutputStream;

class RecvThread extends Thread {
  private Transport transport;
  private DataByteArrayOutputStream os = null;

  RecvThread(Transport transport) {
    this.transport = transport;
  }


  @Override
  public void run() {
    try {
      doRecv();
    } catch (IOException e) {

      if (!this.isInterrupted()){
        transport.reconnect();
      }
    }
  }

  private void doRecv() throws IOException {
    Socket socket = transport.socket;
    while (!this.isInterrupted()) {

      if (os == null) {
        os = new DataByteArrayOutputStream(16 * 1024);
      }

      int b = socket.getInputStream().read();
      if (b == -1) {
        throw new IOException("server is down");
      }

      os.write(b);

      // decode the variable-length "remaining length" field after the header byte
      boolean isEnd = false;
      int start = 0;
      byte header = os.getData()[start];
      int mul = 1;
      int len = 0;
      int i = start;
      for (; i < os.size(); ) {
        i++;
        if (i >= os.size()) {
          break;
        }
        b = os.getData()[i];
        // Base-128 with the low group first, and the high bit meaning more bytes follow: 0xC1 0x02
        // gives 65 + 2*128 = 321.
        len += (b & 0x7f) * mul;
        mul *= 0x80;
        if ((b & 0x80) == 0) {
          isEnd = true;
          break;
        }
      }

      if (isEnd) {
        // A frame is the header, i length bytes and len body bytes, i.e. i+1+len bytes. Header
        // plus 0x02 and two body bytes has i=1 and len=2, complete at size 4; a zero-length
        // PINGRESP completes at size 2.
        if (i + len < os.size()) {
          byte[] data = new byte[len];
          for (int k = i + 1; k <= i + len; k++) {
            data[k - i - 1] = os.getData()[k];
          }

          Buffer buffer = new Buffer(data);

          MQTTFrame frame = new MQTTFrame();
          frame.header(header);
          frame.buffer(buffer);
          transport.recvQueue.add(frame);
          transport.handleThread.notification();
          os.close();
          os = null;
        }

      }

    }
  }
}
