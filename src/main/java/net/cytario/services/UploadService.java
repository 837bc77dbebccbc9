/*
 * Uploads files to the server one at a time in a started service and shows each upload's progress
 * in a notification. Each start request carries a file path and a folder id. If no upload is
 * running, the request starts one; otherwise it is queued in LocalStorage. An upload first sends
 * the file name, MD5, length and folder to the server. If the reply has a URL and an accepted
 * status, the file is sent there. After a two-second delay, onUploadComplete starts the next
 * queued file; when none is left, it clears the notification, broadcasts a folder refresh and
 * stops the service.
 */
package net.cytario.services;

import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;
import android.support.annotation.Nullable;
import android.support.v4.app.NotificationCompat;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.util.Pair;

import java.io.File;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

import net.cytario.R;
import net.cytario.application.RapidApplication;
import net.cytario.server.AppServerApi;
import net.cytario.utils.LocalStorage;
import net.cytario.utils.Md5Utils;

import rx.Observable;
import rx.Subscription;

import timber.log.Timber;

public class UploadService extends Service {

    public static final String ARG_FOLDER_ID = "net.cytario.services.ARG_FOLDER_ID";
    public static final String ARG_FILE_PATH = "net.cytario.services.ARG_FILE_PATH";

    @Inject
    AppServerApi serverApi;
    @Inject
    LocalStorage localStorage;

    private ExecutorService executor;
    private Subscription subscription;
    /**
     * Written from onStartCommand and from the upload completion callback, which may run on
     * another thread, so reads must see the latest write.
     */
    private volatile boolean isUploading;
    /**
     * Rebuilt for every upload; the progress listener updates whichever builder is current.
     */
    private NotificationCompat.Builder notificationBuilder;
    private NotificationManager notificationManager;

    @Override
    public void onCreate() {
        super.onCreate();
        RapidApplication.getComponent(this).inject(this);
        // One worker thread, so submitted uploads run one after another in submission order.
        executor = Executors.newSingleThreadExecutor();
        isUploading = false;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {

        // The folder id may be null and is passed on unchecked.
        String folderId = intent.getStringExtra(ARG_FOLDER_ID);
        String filePath = intent.getStringExtra(ARG_FILE_PATH);

        // With no path, only an error broadcast happens; nothing is started or queued.
        if (null == filePath) {
            showError(getString(R.string.upload_notification_cannot_upload_file));
        } else if (isUploading) {
            // Left in LocalStorage until onUploadComplete pops it after the current upload.
            localStorage.pushUploadFile(filePath, folderId);
        } else {
            // Set here, before the worker starts, so a request right behind this one is queued.
            isUploading = true;
            initUpload(filePath, folderId);
        }

        // The system will not recreate this service by itself after the process is killed.
        return START_NOT_STICKY;
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        // Binding is not supported; the service is driven only by start requests.
        return null;
    }

    @Override
    public void onDestroy() {
        if (notificationManager != null) {
            notificationManager.cancel(0);
        }
        if (subscription != null) {
            // Cancels the pending chain so its completion callback cannot start another queued
            // upload.
            subscription.unsubscribe();
        }
        if (executor != null) {
            executor.shutdown();
            executor = null;
        }
        // Queued files do not outlive the service.
        localStorage.clearUploadFiles();
        isUploading = false;
    }

    private void initUpload(String path, String folderId) {

        File file = new File(path);

        // notification stuff
        notificationBuilder = new NotificationCompat.Builder(this)
                .setSmallIcon(R.drawable.ic_launcher)
                .setContentTitle(file.getName())
                .setContentText(getString(R.string.upload_notification_uploading_file))
                .setAutoCancel(true);

        notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        // Notification id 0 is shared by all uploads, so each new upload replaces the previous
        // notification.
        notificationManager.notify(0, notificationBuilder.build());

        // upload on the worker thread
        executor.execute(() -> uploadFileToServer(file, folderId));
    }

    public void uploadFileToServer(File file, String folderId) {
        // Runs on the executor thread, so reading the file for the MD5 happens off the caller's
        // thread; the subscription is kept so onDestroy can cancel it.
        subscription = serverApi.fileUpload(file.getName(), Md5Utils.calculateMd5(file), file.length(), folderId).flatMap(object -> {

                    // The file is sent only when the server returns a URL together with a status
                    // that AppServerApi accepts.
                    if (null != object.getUrl() && AppServerApi.isValidatedStatus(object.getStatus())) {
                        UploadHelper.upload(object.getUrl(), file, "multipart/form-data", new ProgressRequestBody.Listener() {

                            @Override
                            public void onProgress(int progress) {
                                // The bar's maximum is 100, so a progress of 42 shows the bar at
                                // 42 percent.
                                notificationBuilder.setProgress(100, progress, false);
                                notificationManager.notify(0, notificationBuilder.build());
                            }

                        });
                    }

                    // A status of 400 is reported as the copy-limit error; no bytes are sent in
                    // that case.
                    if (object.getStatus() == 400) {
                        showError(getString(R.string.my_files_cannot_create_mote_than_5_copies));
                    }

                    // A single item is emitted whatever the outcome, so the completion handler
                    // below always runs and the queue advances.
                    return Observable.just(null);
                }
        )
                .delay(2, TimeUnit.SECONDS)
                .subscribe(uploadResult -> {
                    onUploadComplete();
                }, throwable -> {
                    // A failed upload is reported with its file name, and the queue still moves on
                    // to the next file.
                    showError(getString(R.string.upload_notification_cannot_upload_file, file.getName()));
                    Timber.e(throwable, "cannot upload");
                    onUploadComplete();
                });
    }

    private void onUploadComplete() {
        Timber.d("success uploading");
        // The pair holds the path first and the folder id second, in the order pushUploadFile
        // stored them.
        final Pair<String, String> nextCacheFile = localStorage.popUploadFile();
        if (nextCacheFile == null) {
            notificationManager.cancel(0);
            LocalBroadcastManager
                    .getInstance(this)
                    .sendBroadcast(new Intent("net.cytario.ui.fragments.ACTION_FOLDER_REFRESH"));
            // Cleared before stopping, so a later start request begins a fresh upload instead of
            // being queued.
            isUploading = false;
            stopSelf();
        } else {
            // isUploading stays true, so requests that arrive during the chained upload keep being
            // queued.
            initUpload(nextCacheFile.first, nextCacheFile.second);
        }
    }

    private void showError(String message) {
        // Sent through LocalBroadcastManager, so only receivers inside this app see the message.
        Intent intent = new Intent("net.cytario.ui.fragments.ACTION_ERROR");
        intent.putExtra("net.cytario.ui.dialogs.ARG_MESSAGE", message);
        LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
    }

}
