/*
 * Measures wall-clock milliseconds between start and stop calls. elapsed may only be read while
 * the stopwatch is stopped and throws otherwise.
 */
package com.syretra.inception.infrastructure.sampler;

/**
 * 简单的秒表，基于System.currentTimeMillis()度量经过的时间
 */
public class Stopwatch {

   private boolean isRunning = false;
   private long startTime = -1;
   private long stopTime = -1;

   public Stopwatch() {}

   public Stopwatch start() {
      isRunning = true;
      startTime = System.currentTimeMillis();
      return this;
   }

   public Stopwatch stop() {
      isRunning = false;
      stopTime = System.currentTimeMillis();
      return this;
   }

   public Stopwatch reset() {
      isRunning = false;
      startTime = -1;
      stopTime = -1;
      return this;
   }

   /**
    * Before any start, or after reset, both times are -1, so this returns 0.
    */
   public long elapsed() {
      if (isRunning) throw new StopwatchStillRunningException();
      return stopTime - startTime;
   }

}
