/*
 * Owns one broker socket and the threads that serve it. init opens the socket, clears both queues
 * and starts the send, receive and handle threads. connect queues CONNECT, and the handler's
 * CONNACK calls connected, which starts the heartbeat and fires connectListener. I/O failures
 * route to reconnect, which tears the threads down and retries init plus CONNECT after a backoff
 * delay. close also stops a pending reconnect.
 */
package com.syretra.inception.infrastructure.zpush.mqtt.client;

import com.syretra.inception.infrastructure.zpush.mqtt.cli.Listener;
import com.syretra.inception.infrastructure.zpush.mqtt.codec.CONNECT;
import com.syretra.inception.infrastructure.zpush.mqtt.codec.MQTTFrame;
import com.syretra.inception.infrastructure.zpush.mqtt.codec.MessageSupport;

import java.io.IOException;
import java.net.Socket;
import java.net.URI;
import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;

class Transport {

  Socket socket;
  Queue<MQTTFrame> sendQueue = new ConcurrentLinkedQueue<>();
  Queue<MQTTFrame> recvQueue = new ConcurrentLinkedQueue<>();
  Callback<Void> connectListener;
  HeartBeatThread heartBeatThread;
  KeepAliveProvider keepAliveProvider;
  /**
   * Set only by connected after CONNACK; init resets it, so subscriptions are held back until the
   * broker accepts the session.
   */
  boolean isMQTTConnected = false;
  RecvThread recvThread;
  SendThread sendThread;
  HandleThread handleThread;
  Thread reconnectThread;

  private long reconnectDelay = 1000;
  private long reconnectDelayMax = 60 * 1000;
  private double reconnectBackOffMultiplier = 2;

  /**
   * Milliseconds to sleep before the next attempt; each new reconnect thread resets it to
   * reconnectDelay.
   */
  private long currentDelay = 0;


  private final URI host;
  Listener stateListener;
  CONNECT connect;


  Transport(URI host, Listener stateListener, KeepAliveProvider keepAliveProvider, CONNECT connect){
    this.host = host;
    this.stateListener = stateListener;
    this.keepAliveProvider = keepAliveProvider;
    this.connect = connect;
  }


  synchronized void close() {
    closeWithoutReconnect();
    // Interrupting cuts a retry sleep short, so the loop breaks instead of reopening the socket
    // after close.
    if (reconnectThread != null)
      reconnectThread.interrupt();
  }

  void closeWithoutReconnect() {
    if (sendThread != null){
      sendThread.interrupt();
    }
    if (recvThread != null){
      recvThread.interrupt();
    }
    if (handleThread != null){
      handleThread.interrupt();
    }
    if (heartBeatThread != null){
      heartBeatThread.interrupt();
    }

    try {
      if (socket != null){
        socket.close();
      }
    } catch (IOException e) {
      e.printStackTrace();
    }
  }

  synchronized void init() throws IOException {
    isMQTTConnected = false;
    // The socket must exist before the threads start, because each thread reads transport.socket
    // when it begins.
    socket = new Socket(host.getHost(), host.getPort());

    sendQueue.clear();
    recvQueue.clear();

    sendThread = new SendThread(this);
    sendThread.start();

    recvThread = new RecvThread(this);
    recvThread.start();

    handleThread = new HandleThread(this);
    handleThread.start();
  }

  void connect(){
    send(connect);
  }

  synchronized void reconnect(){
    // A retry already running absorbs further failure reports, such as the send and receive
    // threads both failing on the same socket.
    if (reconnectThread != null && reconnectThread.isAlive())
      return;
    reconnectThread = new Thread(new Runnable() {
      @Override
      public void run() {
        currentDelay = reconnectDelay;
        boolean reconnect = true;
        while (reconnect && !Thread.currentThread().isInterrupted()) {
          Transport.this.closeWithoutReconnect();

          stateListener.onDisconnected();
          try {
            Thread.sleep(currentDelay);
          } catch (InterruptedException ex) {
            break;
          }
          try {
            doReconnect();
            reconnect = false;
          } catch (IOException ex) {
          }
          // Delays run 1000, 2000, 4000 … 32000, then stay capped at 60000 ms.
          calculateDelay();
        }
      }
    });
    reconnectThread.start();
  }

  private void doReconnect() throws IOException {
    init();
    send(connect);
  }

  private void calculateDelay(){
    currentDelay *= reconnectBackOffMultiplier;
    if (currentDelay > reconnectDelayMax) {
      currentDelay = reconnectDelayMax;
    }
  }

  void connected(){
    isMQTTConnected = true;

    if (heartBeatThread != null){
      // Replaces any heartbeat from an earlier connection, so only one thread sends pings.
      heartBeatThread.interrupt();
    }
    heartBeatThread = new HeartBeatThread(this);
    heartBeatThread.start();

    if (connectListener != null)
      connectListener.onSuccess(null);
  }

  void send(MessageSupport.Message message){
    System.out.println("SEND: " + message.toString());
    send(message.encode());
  }

  private void send(MQTTFrame frame){
    sendQueue.add(frame);
    sendThread.notification();
  }


  /**
   * Restarting the heartbeat sends a PINGREQ at once and reads the keep-alive again; before the
   * first CONNACK there is no heartbeat, so this does nothing.
   */
  void weakup() {
    if (heartBeatThread != null){
      heartBeatThread.interrupt();
      heartBeatThread = new HeartBeatThread(this);
      heartBeatThread.start();
    }
  }
}
