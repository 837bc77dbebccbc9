package net.cytario.utils.downloading;

import android.app.DownloadManager;

import java.io.File;

/**
 * Hands downloads to the system DownloadManager and tells where a downloaded file is saved.
 */
public interface IDownloadHelper {
    /**
     * Returns the DownloadManager id of the enqueued download.
     */
    long startDownloading(String path, String filename);

    long startDownloading(String path);

    DownloadManager getDownloadManager();

    /**
     * Where a downloaded file of this name is kept; an empty name gives the download folder
     * itself.
     */
    File toFile(String filename);
}
