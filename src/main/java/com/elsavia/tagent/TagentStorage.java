/*
 * Keeps encrypted event batches as files under the save directory, each named by its creation time
 * in milliseconds with a .ta suffix. saveToFile writes one batch to a new file. loadPendingUploads
 * decrypts every file younger than maxAgeSeconds into a list to send, remembers which files those
 * were and deletes older ones. The upload result then decides the remembered files: success
 * deletes them, while failure only forgets them, so they load again next time.
 */
package com.elsavia.tagent;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.elsavia.tool.LogUtil;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;
import java.util.concurrent.CopyOnWriteArrayList;

public final class TagentStorage implements TagentUploader.UploadListener {
    /**
     * Filled in the same order by loadPendingUploads. Copy-on-write lists give each iteration a
     * snapshot that a concurrent clear does not affect.
     */
    private List<File> pendingFiles;
    private List<String> pendingContents;
    /**
     * 72 hours in seconds (259200); TagentManager.applyConfig overwrites it.
     */
    long maxAgeSeconds = 3600 * 72;
    private Context context;
    StorageCallback callback;
    Encryptor encryptor;

    public TagentStorage(Context ctx, Encryptor encryptor) {
        context = ctx;
        pendingFiles = new CopyOnWriteArrayList<>();
        pendingContents = new CopyOnWriteArrayList<>();
        this.encryptor = encryptor;
    }

    /**
     * Returns this object's own pendingContents list, cleared and refilled on each call, so the
     * caller's list changes at the next load. It returns null only when there is no save
     * directory.
     */
    public final List<String> loadPendingUploads() {
        String saveDir = TagentUtils.getSaveDir(context);

        if (TextUtils.isEmpty(saveDir)) {
            LogUtil.debug("TagentModel", "save dir empty");
            return null;
        }

        List<File> outDate = new ArrayList<>();
        pendingContents.clear();
        pendingFiles.clear();
        File saveFileDir = new File(saveDir);
        File[] files = saveFileDir.listFiles();

        // listFiles gives null for a missing directory, in which case the empty list is returned.
        if (saveFileDir.exists() && files != null) {
            long currentTime = System.currentTimeMillis() / 1000;
            for (File file : files) {
                long statTs = parseTimestamp(file.getName());
                // -2 marks a name whose part before the first dot is not a number. Such files are
                // left in place and never loaded.
                if (statTs == -2) {
                    if (callback != null) {
                    }
                    continue;
                }
                // Both values are in seconds. A file named 1500000123456.ta gives 1500000123, and
                // it expires once more than maxAgeSeconds have passed since then.
                long duration = currentTime - statTs;

                LogUtil.debug("TagentModel", "stat time interval " + "" + duration / 3600 + "h，stat time " + TagentUtils.formatTime(statTs * 1000));

                if (duration > maxAgeSeconds) {
                    //数据超过最大存储时长
                    LogUtil.debug("TagentModel", "out of date " + file.getName());
                    outDate.add(file);
                } else {
                    LogUtil.debug("TagentModel", "begin upload " + file.getName());
                    byte[] buff = readFileBytes(file);
                    String decrypted = encryptor.decrypt(new String(buff));
                    LogUtil.debug("TagentModel", "decrypted upload content: " + decrypted);

                    // A file whose content decrypts to empty is skipped but not deleted, so it is
                    // retried on each load until it ages out.
                    if (TextUtils.isEmpty(decrypted)) {
                        LogUtil.debug("TagentModel", "get data from " + file.getName() + " fail!!!");
                        continue;
                    }
                    pendingContents.add(decrypted);
                    pendingFiles.add(file);
                }
            }

            // Expired files are deleted after the loop, whether or not an upload follows.
            if (!outDate.isEmpty()) {
                for (File file : outDate) {
                    file.delete();
                }
            }
        }

        return pendingContents;
    }

    /**
     * Reads the whole file into an array sized from file.length(), and tops up a short first read
     * from the underlying stream. On an exception, the array comes back with whatever was filled
     * and zeros in the rest.
     */
    private static byte[] readFileBytes(File file) {
        byte[] readFile = new byte[(int) file.length()];

        int TEMP_BUFF_SIZE = readFile.length;
        byte buff[] = new byte[TEMP_BUFF_SIZE];

        FileInputStream fin = null;
        BufferedInputStream bis = null;

        try {
            fin = new FileInputStream(file);
            bis = new BufferedInputStream(fin);

            int readCount = bis.read(readFile, 0, TEMP_BUFF_SIZE);
            if (readCount < TEMP_BUFF_SIZE) {
                int append = TEMP_BUFF_SIZE - readCount;
                while (append > 0) {
                    readCount = fin.read(buff, 0, append);
                    System.arraycopy(buff, 0, readFile, TEMP_BUFF_SIZE - append, readCount);
                    append -= readCount;
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        } finally {
            try {
                bis.close();
                fin.close();
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }

        return readFile;
    }


    /**
     * Names the file after the current millisecond. On a clash it adds a random 0 to 999 ms, so a
     * taken 1500000123456.ta gives a name between 1500000123456 and 1500000124455. Returns null if
     * that name is also taken or the file cannot be created.
     */
    private static File createTagentFile(String saveDir) {
        File saveFile = null;

        long now = System.currentTimeMillis();
        String fileName = String.valueOf(now) + ".ta";
        saveFile = new File(saveDir, fileName);
        if (saveFile.exists()) {
            if (TagentConfig.debug) {
                Log.e("TagentModel", "file already exist!!!");
            }
            saveFile = new File(saveDir, String.valueOf(now + new Random().nextInt(1000)) + ".ta");
        }

        if (saveFile.exists()) {
            if (TagentConfig.debug) {
                Log.e("TagentModel", "amazing, tagent file still already exist!!!");
            }
            return null;
        }

        try {
            if (!saveFile.createNewFile()) {
                if (TagentConfig.debug) {
                    Log.e("TagentModel", "create file fail!!!");
                }
                saveFile = null;
            }
        } catch (IOException ex) {
            ex.printStackTrace();
            saveFile = null;
        }

        return saveFile;
    }

    /**
     * Returns false when there is no save directory, no new file could be created, or writing
     * fails.
     */
    final boolean saveToFile(byte[] content) {
        boolean saveRst = false;
        String saveDir = TagentUtils.getSaveDir(this.context);
        if (TextUtils.isEmpty(saveDir)) {
            Log.e("TagentModel", "save dir is empty!!!");
            return saveRst;
        }

        File saveFile = createTagentFile(saveDir);

        if (saveFile == null) {
            return saveRst;
        }

        if (TagentConfig.debug) {
            Log.d("TagentModel", "save to file " + saveFile.getName());
        }

        OutputStream fos = null;
        BufferedOutputStream bos = null;
        try {
            fos = new FileOutputStream(saveFile);
            bos = new BufferedOutputStream(fos);
            bos.write(content);
            bos.flush();

            // Success is set once the bytes are flushed to the file, so an error on writing them
            // returns false and the batch stays in the cache.
            saveRst = true;

        } catch (Exception ex) {
            ex.printStackTrace();
        } finally {
            try {
                bos.close();
                fos.close();
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }

        return saveRst;
    }

    /**
     * Deletes every file remembered by the last load, then forgets them. pendingContents is left
     * as it is until the next load clears it.
     */
    @Override
    public final void onUploadSuccess(int size) {
        if (TagentConfig.debug) {
            Log.d("TagentModel", "onUploadSuccess");
        }
        if (pendingFiles != null && !pendingFiles.isEmpty()) {
            for (File file : pendingFiles) {
                if (file != null) {
                    file.delete();
                }
            }
        }
        if (pendingFiles != null) {
            pendingFiles.clear();
        }
    }

    @Override
    public final void onUploadFailed() {
        if (TagentConfig.debug) {
            Log.d("TagentModel", "onUploadFail");
        }
        pendingFiles.clear();
    }

    /**
     * Parses the part before the first dot as milliseconds and returns seconds. Returns -2 when
     * that part is missing or is not a number.
     */
    private static long parseTimestamp(String fileName) {
        long timeStamp = -2;
        try {
            String[] nameSegs = fileName.split("\\.");

            if (nameSegs == null || nameSegs.length == 0) {
                if (TagentConfig.debug) {
                    Log.e("TagentModel", fileName + " name invalid");
                }
                return timeStamp;
            }

            timeStamp = Long.parseLong(nameSegs[0]);
            timeStamp = timeStamp / 1000;
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }

        return timeStamp;
    }

    public interface StorageCallback {
    }
}
