/*
 * Holds one process-wide MQTT client in static fields and drives it for the app. init configures
 * the client from a client id, a state machine and the package's manifest metadata, then connects
 * and subscribes on a background thread. connect and disconnect also hand the blocking client
 * calls to new threads. The isDisconnected flag lets a disconnect that arrives while init's thread
 * runs still take effect after the subscribe. Listener callbacks turn heartbeat outcomes into
 * state machine events and rebroadcast each received payload as an intent limited to this package.
 */
package com.syretra.inception.infrastructure.zpush.mqtt;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import com.syretra.inception.infrastructure.zpush.keepalive.Constant;
import com.syretra.inception.infrastructure.zpush.mqtt.cli.Listener;
import com.syretra.inception.infrastructure.zpush.mqtt.client.KeepAliveProvider;
import com.syretra.inception.infrastructure.zpush.mqtt.client.MQTT;
import com.syretra.inception.infrastructure.zpush.mqtt.client.QoS;
import com.syretra.inception.infrastructure.zpush.mqtt.client.Topic;
import com.syretra.inception.infrastructure.zpush.statemachine.EventType;
import com.syretra.inception.infrastructure.zpush.statemachine.StateMachine;

import java.net.URISyntaxException;

import org.fusesource.hawtbuf.Buffer;
import org.fusesource.hawtbuf.UTF8Buffer;

public class MQTTUtil {

  private static MQTT mqtt;
  private static String appKey;
  private static String appToken;
  private static Context context;
  /**
   * Set by disconnect and cleared by connect; init's worker thread checks it after subscribing, so
   * a disconnect requested during startup is still carried out.
   */
  private static boolean isDisconnected = false;

  /**
   * Synchronized so that concurrent first calls share a single client instance.
   */
  public static synchronized MQTT instance() {
    if (mqtt == null)
      mqtt = new MQTT();
    return mqtt;
  }

  public static synchronized void init(final String clientId, final StateMachine
      stateMachine, Context context) throws URISyntaxException {
    initMQTTProperty(clientId, stateMachine, context);
    new Thread(new Runnable() {
      @Override
      public void run() {
        mqtt.connect();
        // The client id is also the only topic subscribed, at least once. mqtt.connect only queues
        // CONNECT, so the client is usually not yet marked connected here; subscribe then stores
        // the topic, and the client sends it once CONNACK arrives.
        final Topic[] topics = {new Topic(clientId, QoS.AT_LEAST_ONCE)};
        mqtt.subscribe(topics);
        if (isDisconnected == true) {
          mqtt.disconnect();
        }
      }
    }).start();
  }

  /**
   * Clears the flag first, so an init thread still running will not disconnect afterwards; the
   * connect runs off the caller's thread because opening the socket blocks.
   */
  public static void connect() {
    isDisconnected = false;
    new Thread(new Runnable() {
      @Override
      public void run() {
        mqtt.connect();
      }
    }).start();
  }

  public static synchronized void disconnect() {
    isDisconnected = true;
    // With no client yet, the flag alone records the request for a later init thread to act on.
    if (mqtt == null)
      return;
    new Thread(new Runnable() {
      @Override
      public void run() {
        mqtt.disconnect();
      }
    }).start();
  }

  private static void initMQTTProperty(final String clientId, final StateMachine stateMachine, Context context) throws
      URISyntaxException {
    mqtt = instance();
    // Credentials must be loaded before the builder chain below reads appKey and appToken.
    getMainKey(context);
    mqtt.setHost("tcp://broker.example:1883")
        .setClientId(clientId)
        .setUserName(appKey)
        .setPassword(appToken)
        .setVersion("3.1")
        .setKeepAliveProvider(new KeepAliveProvider() {
          // Asked again on each heartbeat cycle, so the ping interval follows the state machine's
          // current keep-alive.
          @Override
          public int getKeepAlive() {
            System.out.println(stateMachine.getKeepAlive());
            return stateMachine.getKeepAlive();
          }
        });
    setListener(stateMachine, context);
  }

  /**
   * Copies the ZPUSH_APPKEY and ZPUSH_APPTOKEN application meta-data into the static fields; if
   * the package lookup fails, the earlier values stay.
   */
  public static void getMainKey(Context ctx) {
    try {
      String pkgName = ctx.getPackageName();
      ApplicationInfo info = ctx.getPackageManager().
          getApplicationInfo(pkgName, PackageManager.GET_META_DATA);
      appKey = info.metaData.getString("ZPUSH_APPKEY");
      appToken = info.metaData.getString("ZPUSH_APPTOKEN");
    } catch (PackageManager.NameNotFoundException e) {
      e.printStackTrace();
    }
  }

  public static void wakeup() {
    if (mqtt != null)
      mqtt.weakup();
  }

  private static void setListener(final StateMachine stateMachine, final Context context) {
    mqtt.listener(new Listener() {
      @Override
      public void onDisconnected() {
        System.out.println("disconnected");
        // Both heartbeat outcomes go to the state machine as events with the same Constant.SPAN
        // argument.
        stateMachine.fire(EventType.HEARTBEAT_DISCONNECTED_EVENT, Constant.SPAN);
      }

      @Override
      public void onHeartBeatSuccess() {
        System.out.println("heartBeatSuccess");
        stateMachine.fire(EventType.HEARTBEAT_CONNECTED_EVENT, Constant.SPAN);
      }

      @Override
      public void onPublish(UTF8Buffer topic, Buffer payload, Runnable ack) {
        System.out.println(payload.toString());
        Intent i = new Intent("com.syretra.android.USER_ACTION");
        i.setPackage(context.getPackageName());
        // new String(byte[]) decodes with the platform default charset; setPackage above keeps the
        // broadcast inside this app.
        String result = new String(payload.toByteArray());
        i.putExtra("result", result);
        context.sendBroadcast(i);
      }
    });
  }
}
