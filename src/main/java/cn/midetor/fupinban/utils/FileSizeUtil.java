/*
 * Totals bytes recursively: a plain file adds its length and a directory adds the sizes of all its
 * children.
 */
package cn.midetor.fupinban.utils;

import java.io.File;

/**
 * 文件大小
 */
public class FileSizeUtil {

    /**
     * 文件或整个文件夹的字节数
     */
    public static long getFileSize(File file) {
        // A null or missing file counts as 0.
        if (file == null || !file.exists()) return 0;
        if (!file.isDirectory()) return file.length();
        long size = 0;
        File[] children = file.listFiles();
        // listFiles gives null when the directory cannot be read, and such a directory then adds
        // nothing.
        if (children != null) {
            for (File child : children) {
                size += getFileSize(child);
            }
        }
        return size;
    }
}
