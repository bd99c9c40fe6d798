/*
 * Maps one value of type P to a result of type R.
 */
package com.syretra.inception.infrastructure.lambda;

public interface Function<P, R> {
    R call(P param);
}
