/*
 * Stand-in for the U8 framework's UToken: the type of a login verification result (the app reads
 * none).
 */
package com.u8.sdk.verify;

public class UToken {
}
