/*
 * Stand-in for the U8 framework's IPay: the pay plug-in type that a channel implements.
 */
package com.u8.sdk;

public interface IPay {
    void pay(PayParams params);
}
