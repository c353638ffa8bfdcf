/*
 * Saves a Bitmap to disk as a JPEG at the highest quality setting, 100.
 */
package com.mivovio.thllibrary.utils;

import android.graphics.Bitmap;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class BitmapUtil {

    /**
     * Writes bitmap as a JPEG to path, creating the folder, and returns the file.
     */
    public static File saveBitmapAsFile(Bitmap bitmap, String path) throws IOException {
        File file = new File(path);
        File parent = file.getParentFile();
        // The result of mkdirs is not checked, so a folder that cannot be made shows up as the
        // exception from the FileOutputStream below.
        if (parent != null && !parent.exists()) {
            parent.mkdirs();
        }
        try (FileOutputStream out = new FileOutputStream(file)) {
            // compress returns false when it could not encode, so that case becomes an IOException
            // instead of a returned file; the try block still closes the stream.
            if (!bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out)) {
                throw new IOException("bitmap not written: " + path);
            }
            out.flush();
        }
        return file;
    }
}
