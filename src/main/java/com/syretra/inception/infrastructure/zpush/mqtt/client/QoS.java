/*
 * MQTT delivery guarantees a subscription can request, from weakest to strongest.
 */
package com.syretra.inception.infrastructure.zpush.mqtt.client;

public enum QoS {
    AT_MOST_ONCE, AT_LEAST_ONCE, EXACTLY_ONCE
}
