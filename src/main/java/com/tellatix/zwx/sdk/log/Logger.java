package com.tellatix.zwx.sdk.log;

/** The SDK's logger; nothing writes through it yet. */
public interface Logger {
}
