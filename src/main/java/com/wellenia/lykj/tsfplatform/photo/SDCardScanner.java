/*
 * Lists writable storage roots. The primary external storage comes first when it is mounted,
 * followed by mount points parsed from the output of the "mount" command. Each output line is
 * filtered by keywords, its second space-separated column is taken as a path, and the path is kept
 * only if it is an existing writable directory that differs from the primary one. An IOException
 * while running or reading the command is printed, and the paths gathered so far are still
 * returned.
 */
package com.wellenia.lykj.tsfplatform.photo;

import android.os.Environment;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

public class SDCardScanner {

    /**
     * The private constructor prevents instances; the class is used only through its static
     * method.
     */
    private SDCardScanner() {
    }

    /**
     * 获取扩展SD卡存储目录
     */
    public static List<String> getExtSDCardPaths() {

        List<String> paths = new ArrayList<String>();
        String extFileStatus = Environment.getExternalStorageState();
        File extFile = Environment.getExternalStorageDirectory();
        // The primary storage is added only when its state is MEDIA_MOUNTED and it is an existing,
        // writable directory.
        if (extFileStatus.equals(Environment.MEDIA_MOUNTED)
                && extFile.exists() && extFile.isDirectory()
                && extFile.canWrite()) {
            paths.add(extFile.getAbsolutePath());
        }
        Process proc = null;
        BufferedReader br = null;
        try {
            // 执行 mount 命令，读取系统设备的挂载信息
            Runtime runtime = Runtime.getRuntime();
            proc = runtime.exec("mount");
            InputStream is = proc.getInputStream();
            InputStreamReader isr = new InputStreamReader(is);
            String line;
            br = new BufferedReader(isr);
            while ((line = br.readLine()) != null) {
                // A line is kept only if it mentions fat, fuse or storage and contains none of the
                // excluded words; for example, any line containing lowercase "data" is dropped
                // here.
                if ((line.contains("fat") || line.contains("fuse")
                        || line.contains("storage"))
                        && !line.contains("secure") && !line.contains("asec")
                        && !line.contains("firmware") && !line.contains("shell")
                        && !line.contains("obb") && !line.contains("legacy")
                        && !line.contains("data")) {
                    String columns[] = line.split(" ");
                    if (columns != null && 1 < columns.length) {
                        // The line is split on single spaces; for a line such as "/dev/fuse
                        // /storage/sdcard1 fuse rw", columns[1] is "/storage/sdcard1".
                        String path = columns[1];
                        if (path.contains("/")) {
                            // Lowercase "data" was already filtered out above, so this check
                            // mainly rejects paths containing "Data".
                            if (path.contains("data") || path.contains("Data")) {
                                continue;
                            }
                            File file = new File(path);
                            if (file.exists()) {
                                if (file.isDirectory() && file.canWrite()) {
                                    // Only the primary path is skipped; two mount lines with the
                                    // same path are both added.
                                    if (!path.equals(extFile.getAbsolutePath())) {
                                        paths.add(path);
                                    }
                                }
                            }
                        }
                    }
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            // The finally block closes the reader and destroys the process even after an
            // exception, so the child process is not left running.
            if (br != null) {
                try {
                    br.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (proc != null) {
                proc.destroy();
            }
        }
        return paths;
    }
}
