/*
 * Action that takes one value of type T and returns nothing.
 */
package com.syretra.inception.infrastructure.lambda;

public interface Consumer<T> {
    void call(T param);
}
