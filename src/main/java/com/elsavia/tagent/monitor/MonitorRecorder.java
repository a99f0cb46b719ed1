package com.elsavia.tagent.monitor;

import java.util.HashMap;
import java.util.List;

/**
 * Counts, in debug, the batch files read for upload and the files saved.
 */
public final class MonitorRecorder {

    private MonitorRecorder() {
    }

    public static void recordUploading(List<String> batches) {
        MonitorCounter.addCount("get_file.log", batches.size());
    }

    public static void recordSaved(HashMap<String, Integer> savedEvents) {
        MonitorCounter.addCount("save_file.log", 1);
    }
}
