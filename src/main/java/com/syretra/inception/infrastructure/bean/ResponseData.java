package com.syretra.inception.infrastructure.bean;

/**
 * The envelope of every API reply: {code, message, success, data}. Code 0 means success.
 */
public class ResponseData<T> {
    private int code;
    private String message;
    private boolean success;
    private T data;

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public T getData() {
        return data;
    }
}
