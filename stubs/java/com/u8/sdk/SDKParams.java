/*
 * Stand-in for the U8 framework's SDKParams: the channel parameters that U8SDK hands to a plug-in
 * (the app's plug-in needs none).
 */
package com.u8.sdk;

public class SDKParams {
}
