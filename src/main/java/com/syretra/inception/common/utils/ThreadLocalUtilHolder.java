/*
 * Subclasses supply newInstance; get returns this thread's instance, making it on that thread's
 * first call, so each thread works with its own object.
 */
package com.syretra.inception.common.utils;

/**
 * One lazily made instance per thread.
 */
public abstract class ThreadLocalUtilHolder<T> {

    private final ThreadLocal<T> local = new ThreadLocal<T>() {
        @Override
        protected T initialValue() {
            return newInstance();
        }
    };

    protected abstract T newInstance();

    public T get() {
        return local.get();
    }
}
