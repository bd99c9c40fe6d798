/*
 * Action with no argument and no result, run through call.
 */
package com.syretra.inception.infrastructure.lambda;

public interface Callback {
    void call();
}
