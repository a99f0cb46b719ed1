package zty.sdk.online.util;

import android.content.Context;
import android.util.Log;

import java.io.PrintWriter;
import java.io.StringWriter;

import zty.sdk.online.config.ServerConfig;

/**
 * Uncaught-exception handler of the SDK: writes the crash to the SDK's log (and its log file when
 * logs are on), then hands it to the handler that was there before.
 */
public class CrashHandler implements Thread.UncaughtExceptionHandler {

    private static CrashHandler instance;

    private Thread.UncaughtExceptionHandler previous;

    public static synchronized CrashHandler getInstance() {
        if (instance == null) {
            instance = new CrashHandler();
        }
        return instance;
    }

    public void init(Context context) {
        if (Thread.getDefaultUncaughtExceptionHandler() != this) {
            previous = Thread.getDefaultUncaughtExceptionHandler();
            Thread.setDefaultUncaughtExceptionHandler(this);
        }
    }

    @Override
    public void uncaughtException(Thread thread, Throwable ex) {
        StringWriter trace = new StringWriter();
        ex.printStackTrace(new PrintWriter(trace));
        Log.e(ServerConfig.logTag, "crash in " + thread.getName() + ": " + trace);
        Logger2.logToFile("", "crash in " + thread.getName() + ": " + trace);
        if (previous != null) {
            previous.uncaughtException(thread, ex);
        }
    }
}
