#!/usr/bin/env bash
# Starts Debian's mosquitto on port 1883 (loopback, anonymous) unless it already listens.
if ! (exec 3<>/dev/tcp/127.0.0.1/1883) 2>/dev/null; then
  printf 'listener 1883 127.0.0.1\nallow_anonymous true\n' > /tmp/inception-mosquitto-$$.conf
  mosquitto -d -c /tmp/inception-mosquitto-$$.conf
  for _ in $(seq 50); do (exec 3<>/dev/tcp/127.0.0.1/1883) 2>/dev/null && break; sleep 0.1; done
fi
