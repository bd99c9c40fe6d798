/*
 * Produces a value of type R on each call without an argument.
 */
package com.syretra.inception.infrastructure.lambda;

public interface Supplier<R> {
    R call();
}
