/*
 * Creates Logger instances. getLogger always passes a null class, so every logger it returns is a
 * LogImpl built from the prefix string.
 */
package com.tellatix.zwx.sdk.log;

public class LogFactory
{
    public static int logLevel = 1;

    public LogFactory()
    {
    }

    private static Logger createLogger(String prefix, Class clazz)
    {
        return clazz == null ? new LogImpl(prefix) : new LogImpl(clazz);
    }

    public static Logger getLogger(String prefix)
    {
        return createLogger(prefix, null);
    }
}
