package com.tellatix.zwx.sdk.log;

public class LogFactory
{
    public static int logLevel = 1;

    public LogFactory()
    {
    }

    private static Logger2 createLogger(String s, Class class1)
    {
        // A null class selects the name-based logger; otherwise the class-based one is built and
        // the string is ignored.
        return class1 == null ? ((Logger2) (new LogImpl(s))) : ((Logger2) (new LogImpl(class1)));
    }

    /**
     * Always passes a null class, so the logger is keyed only by the given name.
     */
    public static Logger2 getLogger(String s)
    {
        return createLogger(s, null);
    }
}
