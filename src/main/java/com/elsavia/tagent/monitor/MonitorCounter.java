/*
 * Keeps debug counters and logs as small text files in one folder under the app's files directory.
 * A counter file holds a single integer, which addCount reads, adds to and writes back. Until init
 * sets the folder, every read gives 0 and every write is dropped.
 */
package com.elsavia.tagent.monitor;

import android.content.Context;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.Scanner;

/**
 * Debug counters of the agent, each kept in a small file: events seen, files saved, files read.
 */
public final class MonitorCounter {

    /**
     * null before init; getCount and write both check for it.
     */
    private static File dir;

    private MonitorCounter() {
    }

    public static synchronized void init(Context context) {
        dir = new File(context.getFilesDir(), "tagent_monitor");
        // If the folder cannot be made, writes fail silently and reads return 0.
        dir.mkdirs();
    }

    public static synchronized void addCount(String file, int count) {
        // Read, add and write run under one class lock, so concurrent adds in this process are not
        // lost. Example: a file holding 7 plus addCount(file, 3) leaves 10.
        setCount(file, getCount(file) + count);
    }

    public static synchronized void setCount(String file, int count) {
        // Overwrites the file, so it holds only the new number.
        write(file, String.valueOf(count), false);
    }

    public static synchronized void appendLog(String file, String line) {
        // Appends, so this suits log files; a counter file written this way still reads from its
        // first integer.
        write(file, line + "\n", true);
    }

    public static int getEventCount() {
        // The public getters are not synchronized themselves, but getCount is.
        return getCount("on_event.log");
    }

    public static int getSaveCount() {
        return getCount("save_file.log");
    }

    public static int getReadCount() {
        return getCount("get_file.log");
    }

    private static synchronized int getCount(String file) {
        if (dir == null) {
            return 0;
        }
        try (Scanner in = new Scanner(new File(dir, file), "UTF-8")) {
            // A missing file, or one not starting with an integer, reads as 0.
            return in.hasNextInt() ? in.nextInt() : 0;
        } catch (Exception e) {
            return 0;
        }
    }

    private static void write(String file, String text, boolean append) {
        if (dir == null) {
            return;
        }
        try (FileOutputStream out = new FileOutputStream(new File(dir, file), append)) {
            out.write(text.getBytes(StandardCharsets.UTF_8));
        } catch (Exception ignored) {
        }
    }
}
