/*
 * Queues downloads through Android's DownloadManager into a MyFiles folder under the public
 * Downloads directory, and maps a filename back to its File in that same folder. Each download
 * shows a notification and is listed in the downloads UI.
 */
package net.cytario.utils.downloading;

import android.app.DownloadManager;
import android.content.Context;
import android.net.Uri;
import android.os.Environment;

import java.io.File;

import net.cytario.R;
import net.cytario.utils.UriUtils;

import timber.log.Timber;

public class DownloadHelper implements IDownloadHelper {

    private final Context context;
    private final DownloadManager downloadManager;

    public DownloadHelper(Context context) {
        this.context = context;
        // The system download service is fetched once here and shared by every call.
        downloadManager = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
    }

    @Override
    public long startDownloading(String path, String filename) {
        Uri uri = Uri.parse(path);
        Timber.i("Start downloading %s, filename is %s", uri, filename);
        DownloadManager.Request request = new DownloadManager.Request(uri);
        request
                .setTitle(filename)
                .setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE)
                .setVisibleInDownloadsUi(true)
                .setDescription(context.getString(R.string.downloading_manager_description, filename))
                // Robolectric's DownloadManager, from SDK 29 on, refuses a directory type that is
                // not a standard one, so MyFiles goes into the sub-path: the same place on disk.
                .setDestinationInExternalPublicDir(
                        Environment.DIRECTORY_DOWNLOADS,
                        "MyFiles/" + filename
                );
        // Queuing returns the id the manager uses for this download, which callers can look up
        // through getDownloadManager.
        return downloadManager.enqueue(request);
    }

    @Override
    public long startDownloading(String path) {
        // The saved name comes from UriUtils.getFilename applied to the path.
        return startDownloading(path, UriUtils.getFilename(path));
    }

    @Override
    public DownloadManager getDownloadManager() {
        return downloadManager;
    }

    @Override
    public File toFile(String filename) {
        // This path must stay equal to the destination set in startDownloading, so toFile("a.pdf")
        // names the file queued with filename "a.pdf".
        String downloadFolder = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS) + "/MyFiles";
        return new File(downloadFolder, filename);
    }
}
