/*
 * Stand-in for the U8 framework's InitResult: the type of an init result (the app reads none).
 */
package com.u8.sdk;

public class InitResult {
}
