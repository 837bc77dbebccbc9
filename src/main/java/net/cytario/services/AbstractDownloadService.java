/*
 * Base class for started services that download a file through the system DownloadManager and
 * announce when it finishes. onCreate injects the server API, storage and downloads table, and
 * builds the DownloadHelper. A subclass then calls downloadFile, which records the file name,
 * registers a single completion receiver and starts the transfer. When the completion broadcast
 * arrives, the receiver calls onDownloadComplete, which posts a notification that opens the file
 * and plays the notification sound. onDestroy releases the subclass's subscription and the
 * receiver, and onTaskRemoved also clears the notification.
 */
package net.cytario.services;

import android.app.DownloadManager;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.IBinder;
import android.support.annotation.Nullable;
import android.support.annotation.StringRes;
import android.support.v4.app.NotificationCompat;
import android.support.v4.content.FileProvider;
import android.support.v4.content.LocalBroadcastManager;

import java.io.File;

import javax.inject.Inject;

import net.cytario.R;
import net.cytario.application.RapidApplication;
import net.cytario.database.interfaces.DataTable;
import net.cytario.database.models.DownloadFile;
import net.cytario.server.AppServerApi;
import net.cytario.utils.FileUtils;
import net.cytario.utils.LocalStorage;
import net.cytario.utils.downloading.DownloadHelper;
import net.cytario.utils.downloading.IDownloadHelper;

import rx.Subscription;

import timber.log.Timber;

public abstract class AbstractDownloadService extends Service {

    //region injects
    @Inject
    AppServerApi serverApi;

    @Inject
    LocalStorage localStorage;

    @Inject
    DataTable<DownloadFile> downloadsTable;
    //endregion

    public static final int MILLIS_IN_SECOND = 1000;
    public static final String DOWNLOAD_FOLDER = "/MyFiles";

    /**
     * Set by subclasses for their server call, and unsubscribed in onDestroy and onTaskRemoved so
     * its callbacks stop once the service is going away.
     */
    protected Subscription subscription;

    protected IDownloadHelper downloadHelper;

    private BroadcastReceiver downloadReceiver;
    private NotificationCompat.Builder notificationBuilder;
    private NotificationManager notificationManager;

    /**
     * Holds the name passed to the latest downloadFile call; both the notification title and the
     * file it opens use this value.
     */
    private String fileName;

    @Override
    public void onCreate() {
        super.onCreate();
        // Injection runs first because subclasses read the injected fields in onStartCommand,
        // which Android calls only after onCreate.
        RapidApplication.getComponent(this).inject(this);

        downloadHelper = new DownloadHelper(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (subscription != null) {
            subscription.unsubscribe();
        }

        if (downloadReceiver != null) {
            // The null check matters because unregisterReceiver throws for a receiver that was
            // never registered.
            unregisterReceiver(downloadReceiver);
        }
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    protected void downloadFile(String url, String fileName) {

        this.fileName = fileName;
        // One receiver serves every file of the service, so each completion is handled once and
        // onDestroy unregisters it.
        if (downloadReceiver == null) {
            registerDownloadReceiver();
        }
        downloadHelper.startDownloading(url, fileName);
    }

    private void registerDownloadReceiver() {
        IntentFilter downloadCompleteIntentFilter =
                new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE);

        downloadReceiver = new BroadcastReceiver() {

            @Override
            public void onReceive(Context context, Intent intent) {
                switch (intent.getAction()) {
                    case DownloadManager.ACTION_DOWNLOAD_COMPLETE:

                        Timber.i("--- finish notification");

                        long reference = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1);
                        // onDownloadComplete runs for every completion broadcast this receiver
                        // gets, before the lookup and independent of it, so the notification
                        // appears whatever the download's status.
                        onDownloadComplete();
                        DownloadManager.Query query = new DownloadManager.Query();
                        query.setFilterById(reference);
                        Cursor cursor = downloadHelper.getDownloadManager().query(query);

                        // The status and reason are only logged, when the id has a row. They do
                        // not decide whether the notification appears.
                        if (!cursor.moveToFirst()) {
                            cursor.close();
                            break;
                        }
                        int columnReason = cursor.getColumnIndex(DownloadManager.COLUMN_REASON);
                        int reason  = cursor.getInt(columnReason);
                        int columnStatus = cursor.getColumnIndex(DownloadManager.COLUMN_STATUS);
                        int status = cursor.getInt(columnStatus);

                        Timber.i("downloaded. status %s, reason %s", status, reason);
                        cursor.close();

                        break;
                }
            }
        };

        registerReceiver(downloadReceiver, downloadCompleteIntentFilter);
    }

    /**
     * Subclasses start their work here; DownloadService asks the server for a download URL and
     * passes it to downloadFile.
     */
    protected abstract void initDownload();

    protected void showError(@StringRes int resId) {
        showError(getString(resId));
    }

    protected void showError(String error) {
        // Sent through LocalBroadcastManager, so only receivers registered with it inside this app
        // get the message, under this action and extra key.
        Intent intent = new Intent("net.cytario.ui.fragments.ACTION_ERROR");
        intent.putExtra("net.cytario.ui.dialogs.ARG_MESSAGE", error);
        LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
    }

    protected void onDownloadComplete() {
        Timber.i("--- finish notification");
        notificationBuilder =
                new NotificationCompat.Builder(this)
                        .setSmallIcon(R.drawable.ic_launcher)
                        .setContentTitle(fileName)
                        .setContentText(getString(R.string.download_notification_file_downloaded))
                        .setContentIntent(getDialogPendingIntent())
                        .setAutoCancel(true);


        // Kept in a field so onTaskRemoved can cancel the notification; it stays null until a
        // download has completed.
        notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        // Every notification uses id 0, so a new completion replaces the previous one and
        // onTaskRemoved's cancel(0) removes it.
        notificationManager.notify(0, notificationBuilder.build());

        playSound();
    }

    private PendingIntent getDialogPendingIntent() {
        File file = downloadHelper.toFile(fileName);
        // FileProvider gives a content URI under FileUtils.AUTHORITY, and the read-permission flag
        // lets the viewing app open it without direct file access.
        Uri fileUri = FileProvider.getUriForFile(this, FileUtils.AUTHORITY, file);
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(fileUri, "*/*");
        intent.setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        return PendingIntent.getActivity(getBaseContext(), 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
    }

    private void playSound() {
        // Any exception while getting or playing the ringtone is printed and swallowed, so a sound
        // failure does not break completion handling.
        try {
            Uri notification = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
            Ringtone r = RingtoneManager.getRingtone(getApplicationContext(), notification);
            r.play();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onTaskRemoved(Intent rootIntent) {
        // notificationManager is null until a download has completed, and the subscription is null
        // until a request has started.
        if (this.notificationManager != null) {
            this.notificationManager.cancel(0);
        }
        if (this.subscription != null) {
            this.subscription.unsubscribe();
        }
    }
}
