package com.syretra.inception.infrastructure.sampler;

/**
 * 表明elapsed方法被调用。然而，秒表仍在运行(即它并不是停止)。
 */
public class StopwatchStillRunningException extends RuntimeException {
}
