/*
 * Creates image files under a files subfolder of the app cache and turns them into content URIs
 * through a FileProvider registered under the AUTHORITY name.
 */
package net.cytario.utils;

import android.content.Context;
import android.net.Uri;
import android.support.v4.content.FileProvider;

import java.io.File;

public class FileUtils {
    public static final String JPG_SUFFIX = ".jpg";

    public static final String AUTHORITY = "com.datafile.fileprovider";

    private static final String IMAGES_FOLDER = "/files/";
    private final Context mContext;

    public FileUtils(Context context) {
        mContext = context;
    }

    public Uri getUriForFile(File file) {
        return FileProvider.getUriForFile(mContext, AUTHORITY, file);
    }

    public File getCacheFile(String fileName) {
        File cacheFolder = new File(mContext.getCacheDir(), IMAGES_FOLDER);
        createFolderIfNeed(cacheFolder);
        return new File(cacheFolder, fileName);
    }

    private void createFolderIfNeed(File file) {
        if (!file.exists()) {
            file.mkdirs();
        }
    }

    /**
     * Names come from the current time in milliseconds, so two calls within the same millisecond
     * return the same name.
     */
    public String generateImageName() {
        return System.currentTimeMillis() + JPG_SUFFIX;
    }
}
