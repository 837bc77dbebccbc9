/*
 * Works through the downloads table one pending row at a time, oldest created first. For each row
 * it asks the server for the download URL and hands it to the base class's downloadFile. On
 * completion it deletes the row and starts itself again while pending rows remain. A delay
 * returned by the server is saved in LocalStorage, and new requests are refused with a toast until
 * that time passes.
 */
package net.cytario.services;

import android.app.Service;
import android.content.Intent;
import android.widget.Toast;

import java.util.List;

import net.cytario.R;
import net.cytario.database.models.DownloadFile;
import net.cytario.utils.DateUtils;

import timber.log.Timber;

public class DownloadService extends AbstractDownloadService {

    private DownloadFile file;

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (hasFileForDownload()) {
            // The next file is the oldest pending row by created date, one of the rows counted by
            // hasFileForDownload.
            file = getNextDownloadFile();
            initDownload();
        }
        // START_STICKY asks the system to recreate the service after it is killed; the intent is
        // not read, so a restart just checks the table again.
        return Service.START_STICKY;
    }

    @Override protected void initDownload() {

        if (localStorage.getDownloadDelayTime() > System.currentTimeMillis()) {

            Toast.makeText(this,
                    this.getString(
                            R.string.downloading_manager_cannot_download_file,
                            DateUtils.getInstance().toTime(localStorage.getDownloadDelayTime())
                    ),
                    Toast.LENGTH_SHORT
            ).show();

        } else {
            subscription = serverApi.fileDownload(file.getId()).subscribe(fileDownloadObject -> {
                if (fileDownloadObject.getStatus() >= 400) {
                    showError(R.string.download_notification_cannot_download_file);
                } else {
                    if (fileDownloadObject.getDelay() != 0) {
                        // The delay is in seconds: a delay of 30 stores now plus 30000 ms, and
                        // initDownload shows the toast instead of calling the server until then.
                        localStorage.setDownloadDelayTime(System.currentTimeMillis() + fileDownloadObject.getDelay() * MILLIS_IN_SECOND);
                    }

                    downloadFile(fileDownloadObject.getDownloadUrl(), file.getName());
                }
            }, throwable -> {
                showError(R.string.download_notification_cannot_download_file);
                Timber.e(throwable, "cannot download file!");
            });
        }
    }

    @Override
    protected void onDownloadComplete() {
        super.onDownloadComplete();
        // Deletes the row of the file just handled, so the next query returns the following
        // pending row.
        downloadsTable.deleteElement(file.getId());

        if (hasFileForDownload()) {
            // Starting the running service calls onStartCommand again, which loads the next file
            // and begins its download.
            startService(new Intent(this, DownloadService.class));
        }
    }

    public DownloadFile getNextDownloadFile() {
        List<DownloadFile> files = downloadsTable.getElements("WHERE is_downloaded = 0 ORDER BY created LIMIT 1");
        return files.isEmpty() ? null : files.get(0);
    }

    public boolean hasFileForDownload() {
        List<DownloadFile> files = downloadsTable.getElements(" WHERE is_downloaded = 0");
        return !files.isEmpty();
    }
}
