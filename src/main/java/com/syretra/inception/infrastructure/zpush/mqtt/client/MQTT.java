package com.syretra.inception.infrastructure.zpush.mqtt.client;

import com.syretra.inception.infrastructure.zpush.mqtt.cli.Listener;
import com.syretra.inception.infrastructure.zpush.mqtt.codec.CONNECT;
import com.syretra.inception.infrastructure.zpush.mqtt.codec.SUBSCRIBE;

import java.io.IOException;
import java.net.URI;
import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.fusesource.hawtbuf.Buffer;
import org.fusesource.hawtbuf.UTF8Buffer;

public class MQTT {
  private static final URI DEFAULT_HOST = createDefaultHost();
  private URI host = DEFAULT_HOST;
  private KeepAliveProvider keepAliveProvider;
  private CONNECT connect = new CONNECT();
  private Transport transport;
  private List<Topic> subscribeTopics = new ArrayList<>();

  private Listener listener;

  private static URI createDefaultHost() {
    URI uri = null;
    try {
      uri = new URI("tcp://127.0.0.1:1883");
    } catch (URISyntaxException e) {
    }
    return uri;
  }

  public MQTT() {
    connect.cleanSession(false);
    connect.keepAlive((short) (60 * 60));
  }

  public URI getHost() {
    return host;
  }

  public UTF8Buffer getClientId() {
    return connect.clientId();
  }

  public UTF8Buffer getUserName() {
    return connect.userName();
  }

  public UTF8Buffer getPassword() {
    return connect.password();
  }

  public String getVersion() {
    String s;
    switch (connect.version()) {
      case 3:
        s = "3.1";
        break;
      case 4:
        s = "3.1.1";
        break;
      default:
        s = "unknown";
    }
    return s;
  }

  public KeepAliveProvider getKeepAliveProvider() {
    return keepAliveProvider;
  }

  /**
   * Set the hostname and port of the MQTT broker to connect to.  The hostname
   * can be a DNS name or IP address.
   */
  public MQTT setHost(String host, int port) throws URISyntaxException {
    return setHost(new URI("tcp://" + host + ":" + port));
  }

  /**
   * Set the uri to use to connect to the MQTT broker.
   */
  public MQTT setHost(String host) throws URISyntaxException {
    return setHost(new URI(host));
  }

  /**
   * Set the uri to use to connect to the MQTT broker.
   */
  public MQTT setHost(URI host) {
    this.host = host;
    return this;
  }

  public MQTT setClientId(String clientId) {
    return setClientId(Buffer.utf8(clientId));
  }

  public MQTT setClientId(UTF8Buffer clientId) {
    connect.clientId(clientId);
    return this;
  }

  /**
   * Set the user name to use when connecting to the MQTT broker.
   */
  public MQTT setUserName(String user) {
    return setUserName(Buffer.utf8(user));
  }

  /**
   * Set the user name to use when connecting to the MQTT broker.
   */
  public MQTT setUserName(UTF8Buffer user) {
    connect.userName(user);
    return this;
  }

  /**
   * Set the password to use when connecting to the MQTT broker.
   */
  public MQTT setPassword(String password) {
    return setPassword(Buffer.utf8(password));
  }

  /**
   * Set the password to use when connecting to the MQTT broker.
   */
  public MQTT setPassword(UTF8Buffer password) {
    connect.password(password);
    return this;
  }

  /**
   * Sets the mqtt version to use when connecting.
   */
  public MQTT setVersion(String version) {
    if ("3.1".equals(version)) {
      connect.version(3);
    }else if ("3.1.1".equals(version)) {
      connect.version(4);
    }
    return this;
  }

  public MQTT setKeepAliveProvider(KeepAliveProvider keepAliveProvider) {
    this.keepAliveProvider = keepAliveProvider;
    return this;
  }

  public void listener(Listener listener) {
    this.listener = listener;
  }

  public void connect() {
    if (transport != null) {
      throw new IllegalStateException("Already connected");
    }

    try {
      createTransport();
      transport.connect();
    } catch (Exception e) {
      e.printStackTrace();
      if (transport != null) {
        transport.reconnect();
      }
    }
  }

  public void disconnect() {
    if (transport != null) {
      transport.close();
    }

    transport = null;
  }

  public void subscribe(Topic[] topics) {
    if (transport != null && transport.isMQTTConnected) {
      SUBSCRIBE subscribe = new SUBSCRIBE()
          .topics(topics);
      transport.send(subscribe);

    } else {
      Collections.addAll(subscribeTopics, topics);
    }
  }

  public void weakup() {
    if (transport != null)
      transport.weakup();
  }

  private void createTransport() throws IOException {
    transport = new Transport(host, listener, keepAliveProvider, connect);
    transport.connectListener = new Callback<Void>() {
      @Override
      public void onSuccess(Void value) {
        if (subscribeTopics.size() > 0) {
          SUBSCRIBE subscribe = new SUBSCRIBE()
              .topics(subscribeTopics.toArray(new Topic[1]));
          transport.send(subscribe);
        }
      }

      @Override
      public void onFailure(Throwable value) {
      }
    };
    transport.init();
  }
}
