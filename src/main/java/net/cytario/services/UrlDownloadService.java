/*
 * Turns a link into a file download. Each start request stores the link's URL and calls
 * initDownload. initDownload asks the server for a download link, unless a server-imposed wait
 * saved in LocalStorage has not yet ended. On success it records any new wait and hands the link
 * to the inherited downloadFile, using a file name taken from the original URL. Failures are shown
 * as toasts. The serverApi, localStorage and subscription fields come from
 * AbstractDownloadService.
 */
package net.cytario.services;

import android.content.Intent;
import android.os.Handler;
import android.support.annotation.StringRes;
import android.text.TextUtils;
import android.widget.Toast;

import net.cytario.R;
import net.cytario.server.models.FileDownloadObject;
import net.cytario.utils.DateUtils;
import net.cytario.utils.UriUtils;

import timber.log.Timber;

public class UrlDownloadService extends AbstractDownloadService {

    public static String ARG_URL = "net.cytario.services.ARG_URL";

    private String url;

    @Override
    public void onCreate() {
        super.onCreate();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        Timber.i("handled intent");
        // A restart under START_STICKY delivers a null intent, which is ignored here.
        if (intent != null) {
            url = intent.getStringExtra(ARG_URL);
            if (!TextUtils.isEmpty(url)) {
                initDownload();
            } else {
                Timber.e("Please, add URL parameter to download");
            }
        }
        return START_STICKY;
    }

    @Override
    protected void initDownload() {
        // The link of this request; a later request replaces the field before this reply arrives.
        String url = this.url;
        // The stored value is an absolute time in milliseconds; while it is still in the future,
        // the user sees when the wait ends and no request is made.
        if (localStorage.getDownloadDelayTime() > System.currentTimeMillis()) {
            Toast.makeText(this, getString(R.string.downloading_manager_cannot_download_file, DateUtils.getInstance().toTime(localStorage.getDownloadDelayTime())), Toast.LENGTH_SHORT).show();
        } else {
            // Each request replaces the stored subscription, so only the latest request can be
            // reached through it.
            subscription = serverApi.fileUrlDownload(url).subscribe((FileDownloadObject fileDownloadObject) -> {
                        if (fileDownloadObject.getStatus() >= 400) {
                            Timber.e("status %s", fileDownloadObject.getStatus());
                            showToast(R.string.download_notification_cannot_download_file);
                        } else {
                            if (fileDownloadObject.getDelay() != 0) {
                                // The delay is given in seconds: a delay of 30 sets the deadline
                                // to now plus 30 × MILLIS_IN_SECOND. A zero delay leaves any
                                // earlier deadline unchanged.
                                localStorage.setDownloadDelayTime(System.currentTimeMillis() + fileDownloadObject.getDelay() * MILLIS_IN_SECOND);
                            }
                            // The saved name comes from the requested link, not from the server's
                            // download URL.
                            downloadFile(fileDownloadObject.getDownloadUrl(), UriUtils.getFilename(url));
                        }
                    }, throwable -> {
                        showToast(R.string.download_notification_cannot_download_file);
                        Timber.e(throwable, "cannot download file!");
                    }
            );
        }
    }

    private void showToast(@StringRes int text) {
        // new Handler() binds to the looper of the thread that creates it, and the toast is shown
        // from that looper.
        new Handler().post(() -> Toast.makeText(this, text, Toast.LENGTH_LONG).show());
    }

    @Override
    protected void onDownloadComplete() {
        super.onDownloadComplete();
    }

}
