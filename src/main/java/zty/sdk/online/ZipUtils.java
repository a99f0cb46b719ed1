/*
 * Unpacks a zip stored in the app's assets into a target folder, entry by entry. When isUpdate is
 * true, existing files and folders are overwritten; when false, existing ones are skipped. After
 * extraction the method writes "done" into the "VersionData" preferences, under a key built from
 * "isHadUnzip" and MainActivity.apkVersionH5. Any IOException thrown during extraction stops the
 * method before that flag is written.
 */
package zty.sdk.online;

import android.content.Context;
import android.content.SharedPreferences;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

public class ZipUtils {

    public static final String TAG = "ZIP";

    /**
     * 解压zip/jar包，使用zip流解压安卓assets静态文件的
     *
     * @param zipName 压缩包文件路径
     * @param target, 解压目标路径
     * @return void
     */
    public static void unZip(Context context, String zipName, String target,boolean isUpdate) throws IOException {
        // 目标文件父目录不存在，先创建
        File home = new File(target);
        if (!home.exists()) {
            home.mkdirs();
        }
        // zipName is opened as an asset name inside the APK's assets, not as a file-system path;
        // if it is missing, this throws before the try, so no stream needs closing.
        InputStream is = context.getAssets().open(zipName);
        ZipInputStream zipIs = new ZipInputStream(is); // 使用压缩输入流包装压缩包
        try {
            ZipEntry zipEntry = zipIs.getNextEntry(); // 获取压缩包内下一个压缩条目
            // One 1 MiB buffer is reused for every entry.
            byte[] buffer = new byte[1024*1024];
            while (zipEntry != null) { // 判断该条目是否为空

                    if (zipEntry.isDirectory()) { //是否是目录
                        // Entry names are joined to target with no separator, so target needs a
                        // trailing slash. "/data/x/" plus "a/b/" gives "/data/x/a/b/", but
                        // "/data/x" would give "/data/xa/b/".
                        File file = new File(target + zipEntry.getName());
                        // 在解压目标文件父目录创建条目目录
                        if (isUpdate||!file.exists()) {

                            // mkdirs also makes the parent folders that have no entry of their own.
                            file.mkdirs();
                        }
                    } else {
                        File file = new File(target + zipEntry.getName()); // 创建非目录文件
                        // When a file is skipped, its data is left unread; getNextEntry then moves
                        // past it.
                        if (isUpdate||!file.exists()) {
                            // an archive need not have an entry for the file's folder
                            file.getParentFile().mkdirs();
                            // If the file already exists, createNewFile does nothing, and the
                            // FileOutputStream below truncates it before writing.
                            file.createNewFile();
                            // 对压缩条目解压创建文件，内部是一个从zipIs流读取byte数据，写到file流的循环，不必多说
                            System.out.print("解压的文件叫：" + file.getName());
                            FileOutputStream fos = new FileOutputStream(file);
                            try {
                                int len;
                                // On a ZipInputStream, read returns -1 at the end of the current
                                // entry, so this loop copies only this entry's bytes.
                                while ((len = zipIs.read(buffer)) > 0) {
                                    fos.write(buffer, 0, len);
                                }
                            } finally {
                                fos.close();
                            }
                        }
                    }

                // getNextEntry closes the current entry and returns null after the last one, which
                // ends the loop.
                zipEntry = zipIs.getNextEntry();
            }
        } finally {
            zipIs.close();
        }
        SharedPreferences sp = context.getSharedPreferences("VersionData", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        // The flag is written only after every entry is done and the stream is closed; commit
        // writes it synchronously.
        editor.putString("isHadUnzip" + MainActivity.apkVersionH5, "done");
        editor.commit();
    }

}
