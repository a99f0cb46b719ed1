/*
 * Writes log messages to Android's log only when ServerConfig.debugMode equals 1, using
 * ServerConfig.logTag in place of a null or empty tag. logError also passes the message to
 * logToFile. logToFile appends a timestamped line to ztylog_v.txt at the root of external storage
 * through appendToFile.
 */
package zty.sdk.online.util;

import android.os.Environment;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.Calendar;

import zty.sdk.online.config.ServerConfig;

public class Logger2 {

    public static String getCurrentTime(){
        Calendar cal = Calendar.getInstance();
        // Formats the current local time as yyyy-MM-dd HH:mm:ss on a 24-hour clock, used as the
        // prefix of each file entry.
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(cal.getTime());
    }

    public static void debug(String logTag, String msg) {
        if (ServerConfig.debugMode == 1) {
            Log.d(logTag == null || logTag.equals("") ? ServerConfig.logTag : logTag, msg);
        }
    }

    public static void info(String logTag, String msg) {
        if (ServerConfig.debugMode == 1) {
            Log.i(logTag == null || logTag.equals("") ? ServerConfig.logTag : logTag, msg);
        }
    }

    public static void log(String logTag, String msg) {
        if (ServerConfig.debugMode == 1) {
            if (logTag == null || logTag.equals("")) {
                logTag = ServerConfig.logTag;
            }
            Log.w(logTag, msg);
        }
    }
    public static void logError(String logTag, String msg){
        if(ServerConfig.debugMode == 1 ){
            if(logTag == null || logTag.equals("")){
                logTag = ServerConfig.logTag;
            }
            Log.e(logTag, msg );
            logToFile(logTag, msg);
        }
    }

    public static void logToFile(String logTag, String msg){
        if(ServerConfig.debugMode == 1){
            if(logTag == null || logTag.equals("")){
                logTag = ServerConfig.logTag;
            }
            String curTime = Logger2.getCurrentTime();
            // Each entry is the timestamp, a full-width colon, the message and a newline.
            appendToFile(Environment.getExternalStorageDirectory().getAbsolutePath()+"/ztylog_v.txt", curTime+"："+ msg+"\n");
        }
    }

    public static  void appendToFile(String path,String msg){
        File file = new File(path);
        boolean exists = file.exists();
        OutputStream out = null;
        try {
            if(!exists){ //不存在，先创建
                file.createNewFile();
            }
            // Opening in append mode keeps earlier entries. The text is encoded with the platform
            // default charset, and any failure, such as storage being unavailable, is only
            // printed.
            out = new FileOutputStream(path, true);//append
            out.write(msg.getBytes());
            out.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
