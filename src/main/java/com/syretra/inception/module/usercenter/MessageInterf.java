/*
 * Declares a single callback that receives a boolean named utime.
 */
package com.syretra.inception.module.usercenter;

public interface MessageInterf {
    void setUtime(boolean utime);
}
