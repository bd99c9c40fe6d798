/*
 * Unchecked exception thrown when an intent has no intentId extra to consume.
 */
package com.syretra.inception.infrastructure.bus;

public class IntentIdNotFountException extends RuntimeException {
    
}
