/*
 * Consumes the frames RecvThread puts on the transport's receive queue and decodes each one by
 * message type. CONNACK marks the transport connected, and PINGRESP is reported to the listener.
 * Each PUBLISH is answered with a PUBACK before the listener gets it. The thread drains the queue,
 * then waits on a pending flag that notification sets, so a wake-up that arrives mid-drain is not
 * lost.
 */
package com.syretra.inception.infrastructure.zpush.mqtt.client;

import com.syretra.inception.infrastructure.zpush.mqtt.codec.CONNACK;
import com.syretra.inception.infrastructure.zpush.mqtt.codec.MQTTFrame;
import com.syretra.inception.infrastructure.zpush.mqtt.codec.MessageSupport;
import com.syretra.inception.infrastructure.zpush.mqtt.codec.PINGRESP;
import com.syretra.inception.infrastructure.zpush.mqtt.codec.PUBACK;
import com.syretra.inception.infrastructure.zpush.mqtt.codec.PUBLISH;
import com.syretra.inception.infrastructure.zpush.mqtt.codec.SUBACK;

import java.net.ProtocolException;

class HandleThread extends Thread {

  private final Object lock = new Object();
  /**
   * Set under the lock by notification and cleared after the wait, so a notify sent while the
   * thread was busy still wakes the next wait.
   */
  private boolean pending;
  private Transport transport;

  HandleThread(Transport transport) {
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
        try {
          doHandle();
        } catch (ProtocolException e) {
          e.printStackTrace();
          // The frame that failed to decode has already been polled and is dropped; continue
          // drains the rest of the queue without waiting.
          continue;
        }
        synchronized (lock) {
          while (!pending) {
            lock.wait();
          }
          pending = false;
        }
      }
    } catch (InterruptedException e) {
    }
  }

  private void doHandle() throws ProtocolException {
    while (transport.recvQueue.size() > 0) {
      MQTTFrame frame = transport.recvQueue.poll();

      MessageSupport.Message msg = null;
      switch (frame.messageType()) {
        case CONNACK.TYPE:
          msg = new CONNACK().decode(frame);
          transport.connected();
          break;
        case PINGRESP.TYPE:
          msg = new PINGRESP().decode(frame);
          if (transport.stateListener != null)
            transport.stateListener.onHeartBeatSuccess();
          break;
        case SUBACK.TYPE:
          msg = new SUBACK().decode(frame);
          break;
        case PUBLISH.TYPE:
          msg = new PUBLISH().decode(frame);
          // The PUBACK is queued here, so the listener receives a null ack.
          transport.send(new PUBACK().messageId(((PUBLISH) msg).messageId()));
          if (transport.stateListener!= null)
            transport.stateListener.onPublish(((PUBLISH) msg).topicName(), ((PUBLISH) msg).payload(), null);
          break;
        default:
      }
      if (msg != null) {
        System.out.println("RECV: " + msg.toString());
      }
    }
  }
}
