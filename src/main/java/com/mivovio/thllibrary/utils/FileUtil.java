/*
 * Deletes files and folders under a path, recursing through the tree.
 */
package com.mivovio.thllibrary.utils;

import java.io.File;

public class FileUtil {

    /**
     * Deletes everything under path; with deleteThisPath the folder (or file) itself too.
     */
    public static void deleteFolderFile(String path, boolean deleteThisPath) {
        if (path == null) {
            return;
        }
        delete(new File(path), deleteThisPath);
    }

    /**
     * Works depth first, so children go before their parent, because File.delete fails on a
     * non-empty folder. listFiles is null for a plain file or a missing path, so those reach only
     * the delete step; failed deletes are ignored.
     */
    private static void delete(File file, boolean deleteThis) {
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                delete(child, true);
            }
        }
        if (deleteThis) {
            file.delete();
        }
    }
}
