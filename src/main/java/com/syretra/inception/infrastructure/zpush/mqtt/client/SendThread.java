/*
 * Drains the transport's send queue onto the socket. For each frame it writes the header byte, the
 * remaining length and then every buffer, and flushes after each frame. It uses the same
 * pending-flag handoff as HandleThread. A write failure triggers a reconnect unless close
 * interrupted the thread.
 */
package com.syretra.inception.infrastructure.zpush.mqtt.client;

import com.syretra.inception.infrastructure.zpush.mqtt.codec.MQTTFrame;

import java.io.IOException;
import java.net.Socket;

import org.fusesource.hawtbuf.Buffer;

class SendThread extends Thread {
  private final Object lock = new Object();
  private boolean pending;
  private Transport transport;

  SendThread(Transport transport) {
    this.transport = transport;
  }

  void notification() {
    synchronized (lock) {
      pending = true;
      lock.notify();
    }
  }

  @Override
  public void run() {
    try {
      while (!isInterrupted()) {
        doSend();
        synchronized (lock) {
          while (!pending) {
            lock.wait();
          }
          pending = false;
        }
      }
    } catch (IOException e) {
      if (!isInterrupted()){
        transport.reconnect();
      }
    } catch (InterruptedException e) {
    }
  }

  private void doSend() throws IOException {
    Socket socket = transport.socket;
    while (transport.sendQueue.size() > 0) {
      MQTTFrame frame = transport.sendQueue.poll();
      socket.getOutputStream().write(frame.header());

      int len = 0;
      for (Buffer buffer : frame.buffers) {
        len += buffer.length;
      }

      // write the remaining length as a variable-length integer
      do {
        // Seven bits per byte, low group first, with the high bit set while more remain: a length
        // of 321 writes 0xC1 then 0x02.
        byte digit = (byte) (len & 0x7f);
        len >>>= 7;
        if (len > 0) {
          digit |= 0x80;
        }
        socket.getOutputStream().write(digit);
      } while ((len > 0));

      for (Buffer buffer : frame.buffers) {
        socket.getOutputStream().write(buffer.getData(), 0, buffer.getLength());
      }

      socket.getOutputStream().flush();
    }
  }
}
