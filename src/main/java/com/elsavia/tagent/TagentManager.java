/*
 * Counts events in a cache, saves them as encrypted files and uploads the stored files, all on one
 * worker HandlerThread. recordEvent turns a key/value map into a cache key and counts it in
 * EventCache. Reaching cacheLimit, a non-"upload" event or the debounced flushRunnable posts
 * action 1, which saves the counts through TagentStorage. A non-"upload" event also posts action
 * 2, which loads the stored files and sends them through TagentUploader. Nothing is recorded or
 * posted until applyConfig has run once, and upload results come back to both this class and the
 * storage.
 */
package com.elsavia.tagent;

import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Process;
import android.text.TextUtils;
import android.util.Log;

import com.elsavia.tagent.monitor.MonitorCounter;
import com.elsavia.tool.LogUtil;

import java.util.HashMap;
import java.util.List;

public class TagentManager implements TagentApi, TagentStorage.StorageCallback, TagentUploader.Callback, TagentUploader.UploadListener {

    private Context context;
    /**
     * Bound to workerThread's looper, so every posted record, flush and upload runs in posting
     * order on that thread.
     */
    Handler handler;
    private HandlerThread workerThread;
    private boolean initialized = false;
    EventCache cache;
    private TagentStorage storage;
    private TagentUploader uploader;
    int cacheLimit;
    long flushDelaySeconds;
    /**
     * Loaded from preferences with a default of true. It is written false on the first upload, so
     * the first-upload check runs only once until the preferences are cleared.
     */
    private volatile boolean firstUpload = true;

    public TagentManager(Context context, Encryptor encryptor) {
        this.context = context;

        workerThread = new HandlerThread("TagentManager", Process.THREAD_PRIORITY_DEFAULT);
        workerThread.start();
        handler = new Handler(workerThread.getLooper());

        cache = new EventCache();
        storage = new TagentStorage(context, encryptor);
        uploader = new TagentUploader(encryptor);

        // Both this manager and the storage receive upload results. The storage deletes or forgets
        // its pending files, and this class records a report event.
        uploader.addUploadListener(this);
        uploader.addUploadListener(storage);
        storage.callback = this;
        uploader.callback = this;

        firstUpload = com.elsavia.tool.PrefUtils.getPrefs(this.context).getBoolean("cf79c465b621", true);
    }

    @Override
    public final void applyConfig(Context context, TagentOptions config) {
        // Config is applied only once, and later calls are ignored.
        if (handler == null || initialized)
            return;

        if (TagentConfig.debug) {
            Log.d("TagentManager", config.toString());
        }

        storage.maxAgeSeconds = config.maxAgeSeconds;
        uploader.uploadPolicy = config.uploadPolicy;
        uploader.context = context;
        TagentParams.init(context);
        TagentParams.setAppKey(config.appKey);
        TagentParams.setAppVersion(config.appVersion);
        TagentParams.setChannel(config.channel);
        TagentParams.setSdkVersion(config.sdkVersion);
        TagentParams.setExtraInfo(config.extraInfo);
        // cacheLimit is the number of distinct cache keys that forces a flush. flushDelaySeconds
        // is the quiet period before flushRunnable runs.
        cacheLimit = config.cacheLimit;
        flushDelaySeconds = config.flushDelaySeconds;

        if (TagentConfig.debug) {
            MonitorCounter.init(context);
        }

        initialized = true;
    }

    @Override
    public final void recordEvent(final String eventName, final HashMap<String, String> values) {
        if (handler == null || !initialized)
            return;

        // Every event but the upload report triggers both a save and an upload, so the delayed
        // flush branch is never taken; the report waits in the cache for the next event's upload,
        // as its own upload would report again, without end.
        final boolean flush = !"upload".equals(eventName);

        handler.post(new Runnable() {
            @Override
            public void run() {
                if (TagentConfig.debug) {
                    MonitorCounter.addCount("on_event.log", 1);
                }

                if (handler != null && values != null) {
                    // Each event cancels the pending delayed flush, so the delay restarts from the
                    // latest event.
                    handler.removeCallbacks(flushRunnable);

                    // 以键值对拼接缓存key并累加次数
                    StringBuilder keyBuilder = new StringBuilder();
                    // The key is every entry written as key=value plus a backtick, in the map's
                    // iteration order, with null values left empty; {a=1, b=null} gives a=1`b=`
                    // when a comes first. An empty map gives an empty key, so nothing is counted,
                    // but the flush decision below still runs.
                    if (!values.isEmpty()) {
                        for (String key : values.keySet()) {
                            keyBuilder.append(key).append("=").append(values.get(key) != null ? values.get(key) : "").append("`");
                        }
                    } else if (TagentConfig.debug) {
                        Log.e("TagentCache", "kvs empty");
                    }
                    String cacheKey = keyBuilder.toString();

                    if (!TextUtils.isEmpty(cacheKey)) {
                        // An identical payload gives an identical key, so repeats only raise its
                        // count; a third identical event stores 3.
                        if (cache.events.containsKey(cacheKey)) {
                            int count = cache.events.get(cacheKey).intValue() + 1;
                            cache.events.put(cacheKey, count);
                        } else {
                            cache.events.put(cacheKey, 1);
                        }
                        if (TagentConfig.debug) {
                            Log.d("TagentCache", cacheKey + "ev_vl=" + String.valueOf(cache.events.get(cacheKey)));
                        }
                    } else if (TagentConfig.debug) {
                        Log.e("TagentCache", "cache key empty");
                    }

                    // Both actions go to the same handler queue, so the flush that writes the
                    // cache to a file runs before the upload that reads the files.
                    if (cache.events.size() >= cacheLimit || flush) {
                        postAction(1);

                        if(flush){
                            postAction(2);
                        }
                    } else if (handler != null && !eventName.equals("model") && !eventName.equals("upload")) {
                        handler.postDelayed(flushRunnable, flushDelaySeconds * 1000);
                    }
                } else if (TagentConfig.debug) {
                    Log.e("TagentManager", "handler is null ? " + (handler == null));
                    Log.e("TagentManager", "values is null ? " + (values == null));
                }
            }
        });
    }

    /**
     * Held in a field so recordEvent can cancel and repost the same instance.
     */
    Runnable flushRunnable = new Runnable() {
        @Override
        public void run() {
            postAction(1);
        }
    };



    /**
     * Action 1 saves the cache to a file and action 2 uploads the stored files; any other value
     * does nothing. Both run on the worker thread under the TagentManager.class lock, so a flush
     * and an upload never overlap.
     */
    public final void postAction(final int action) {
        if (handler == null || !initialized)
            return;

        handler.post(new Runnable() {
            @Override
            public void run() {

                switch (action){
                    case 2:
                        if (TagentConfig.debug) {
                            Log.d("TagentManager", "action upload");
                        }

                        synchronized (TagentManager.class) {
                            TagentUtils.updateState(uploader.context);

                            // While uploader.uploading is set, this action returns without
                            // sending.
                            if (uploader.uploading) {
                                if (TagentConfig.debug) {
                                    Log.d("TagentManager", "limit by time or uploading now");
                                }
                                return;
                            }

                            uploader.uploading = true;

                            boolean needCheck = false;

                            // checkTiming delays the upload only on the first upload, and only on
                            // API 29 or later when no unique id is stored yet.
                            if (firstUpload) {
                                firstUpload = false;
                                com.elsavia.tool.PrefUtils.getPrefs(context).edit().putBoolean("cf79c465b621", false).apply();

                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                                    final String oldUniqId = TagentUtils.getUniqueId(context);
                                    if (TextUtils.isEmpty(oldUniqId)) {
                                        needCheck = true;
                                    }
                                }
                            }

                            if (needCheck) {
                                LogUtil.debug("TagentManager", "upload checking...");
                                checkTiming();
                            }

                            // The storage returns null when there is no save directory and an
                            // empty list when no usable file is found; in either case nothing is
                            // sent.
                            List<String> list = storage.loadPendingUploads();
                            if (list != null && !list.isEmpty()) {
                                if (TagentConfig.debug) {
                                    com.elsavia.tagent.monitor.MonitorRecorder.recordUploading(list);
                                }
                                try {
                                    TagentParams.refresh();
                                    uploader.send(uploader.buildContent(list));
                                } catch (Throwable ex) {
                                    Log.e("TagentManager", "upload fail", ex);
                                }
                            } else if (TagentConfig.debug) {
                                Log.d("TagentManager", "upload list from file is empty");
                            }

                            // Cleared after send returns; exceptions from building or sending are
                            // logged, so the flag is always reset here.
                            uploader.uploading = false;
                            return;
                        }
                    case 1:
                        if (TagentConfig.debug) {
                            Log.d("TagentManager", "action flush");
                        }

                        synchronized (TagentManager.class) {
                            boolean saveRst = false;

                            // Each line holds the cache key, its count and one shared timestamp,
                            // for example a=1`ev_vl=3`stm=<time>`\n; the key already ends with a
                            // backtick.
                            HashMap<String, Integer> eventMap = cache.getEvents();

                            if (eventMap.isEmpty()) {
                                LogUtil.debug("TagentModel", "begin save to file but cache empty, quit");
                            } else {
                                String timestamp = TagentUtils.currentTimeString();
                                StringBuilder cacheToFile = new StringBuilder();

                                for (String key : eventMap.keySet()) {
                                    cacheToFile.append(key)
                                            .append("ev_vl=").append(eventMap.get(key))
                                            .append("`stm=").append(timestamp)
                                            .append("`\n");
                                }

                                if (TagentConfig.debug) {
                                    Log.d("TagentModel", "save to file " + cacheToFile.toString());
                                }

                                String text = cacheToFile.toString();
                                String encrypted = storage.encryptor.encrypt(text);
                                LogUtil.debug("TagentModel", "encrypted upload content: " + encrypted);

                                if (!TextUtils.isEmpty(encrypted)) {
                                    byte[] content = encrypted.getBytes();
                                    saveRst = storage.saveToFile(content);
                                    LogUtil.debug("TagentModel", "save file result : " + saveRst);
                                    if (saveRst) {
                                        if (TagentConfig.debug) {
                                            com.elsavia.tagent.monitor.MonitorRecorder.recordSaved(eventMap);
                                        }
                                    }
                                }
                            }

                            // Only a successful save clears the cache. On failure the counts stay
                            // and are written, together with any newer ones, by a later flush.
                            if (saveRst) {
                                cache.events.clear();
                            } else {
                                cache.getEvents().isEmpty();
                                if (TagentConfig.debug) {
                                    Log.e("TagentManager", "save to file fail!!!");
                                }
                            }
                        }
                    default:
                        break;
                }
            }
        });
    }

    /**
     * Builds a report with rst=1 and the uploaded size and records it as an "upload" event. In
     * debug builds it also adds the monitor counters when saves are at least reads, then resets
     * those counters.
     */
    @Override
    public final void onUploadSuccess(int size) {
        HashMap<String, String> batchMap = new HashMap<>();
        batchMap.put("rst", "1");
        batchMap.put("size", String.valueOf(size));

        if (TagentConfig.debug) {

            int event_count = MonitorCounter.getEventCount();
            int save_count = MonitorCounter.getSaveCount();
            int get_count = MonitorCounter.getReadCount();

            int cache_count = cache.getCount();

            Log.d("TagentManager", "event count " + event_count
                    + " save count " + save_count
                    + " get count " + get_count
                    + "cache count " + cache_count);
            if (save_count >= get_count) {
                batchMap.put("ev_cnt", String.valueOf(event_count));
                batchMap.put("sv_cnt", String.valueOf(save_count));
                batchMap.put("get_cnt", String.valueOf(get_count));
                batchMap.put("cch_cnt", String.valueOf(cache_count));

                MonitorCounter.appendLog("upl_suc.log", String.valueOf(event_count) + "," + save_count + "," + get_count + "," + cache_count);
            }

            // After a success, the event counter restarts at the number still cached, and the save
            // and read counters restart at zero.
            MonitorCounter.setCount("on_event.log", cache_count);

            MonitorCounter.setCount("save_file.log", 0);
            MonitorCounter.setCount("get_file.log", 0);
        }

        batchMap.put("ev_ct", "monitor");
        batchMap.put("ev_ac", "upSuc");
        recordEvent("upload", batchMap);
    }

    /**
     * Does nothing here; TagentStorage.onUploadFailed forgets its pending list, so the files stay
     * on disk for the next load.
     */
    @Override
    public final void onUploadFailed() {
    }

    /**
     * Blocks the worker thread for 2 seconds while the caller holds the class lock; an interrupt
     * just ends the wait early.
     */
    private void checkTiming() {
        try {
            Thread.sleep(2000);
        } catch (Throwable ex) {

        }
    }

}
