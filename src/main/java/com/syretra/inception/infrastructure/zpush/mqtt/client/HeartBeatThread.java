/*
 * Sends a PINGREQ once per keep-alive interval until it is interrupted.
 */
package com.syretra.inception.infrastructure.zpush.mqtt.client;

import com.syretra.inception.infrastructure.zpush.mqtt.codec.PINGREQ;

import java.net.SocketException;

class HeartBeatThread extends Thread {
  private Transport transport;

  HeartBeatThread(Transport transport){
    this.transport = transport;
  }

  @Override
  public void run() {
    while (!isInterrupted()) {
      transport.send(new PINGREQ());
      // Keep-alive is in seconds; e.g. 60 gives a 60000 ms sleep and a 70000 ms read timeout, so
      // if a reply goes missing the receiver's blocked read fails.
      int timeout = transport.keepAliveProvider.getKeepAlive() * 1000;
      try {
        transport.socket.setSoTimeout(timeout + 10 * 1000);
      }catch (SocketException e) {
      }
      try {
        Thread.sleep(timeout);
      }catch (InterruptedException e){
        break;
      }
    }

  }
}
