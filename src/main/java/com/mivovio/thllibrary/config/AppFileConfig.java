package com.mivovio.thllibrary.config;

import com.mivovio.thllibrary.BaseApplication;

import java.io.File;

/**
 * The app's own folders; each getter returns an existing directory.
 */
public class AppFileConfig {

    /** Root of everything the app saves; clearing the cache empties it. */
    public static File getBaseDir() {
        File root = BaseApplication.appContext.getExternalFilesDir(null);
        if (root == null) {
            root = BaseApplication.appContext.getFilesDir();
        }
        return dir(new File(root, "thllibrary"));
    }

    /** Downloaded files such as fonts. */
    public static File getDownloadFile() {
        return dir(new File(getBaseDir(), "download"));
    }

    /** Saved pictures and order media. */
    public static File getMediaFile() {
        return dir(new File(getBaseDir(), "media"));
    }

    private static File dir(File dir) {
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir;
    }
}
