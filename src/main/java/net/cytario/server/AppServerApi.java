/*
 * Adds a connectivity check, a thread switch and local saves around each ServerApi method. The
 * online check and the token read both happen when a method is called, not when the returned
 * Observable is subscribed. An Observable built while offline therefore stays an error, and one
 * built before a new login still carries the old token. fileUpload skips the main-thread hop, and
 * the two Sync logins skip all of these steps.
 */
package net.cytario.server;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.text.TextUtils;

import net.cytario.R;
import net.cytario.server.models.FileDownloadObject;
import net.cytario.server.models.FileObject;
import net.cytario.server.models.FileResultObject;
import net.cytario.server.models.FilesObject;
import net.cytario.server.models.FolderObject;
import net.cytario.server.models.PremiumTariffsObject;
import net.cytario.server.models.PurchaseObject;
import net.cytario.server.models.ResultObject;
import net.cytario.server.models.SettingsListObject;
import net.cytario.server.models.SettingsUpdateObject;
import net.cytario.server.models.UserObject;
import net.cytario.server.models.WhiteIpListObject;
import net.cytario.utils.LocalStorage;
import net.cytario.utils.Property;
import net.cytario.utils.ServerApiThrowable;
import net.cytario.utils.Value;

import retrofit2.Call;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * ServerApi as the app uses it: each call is sent with the token stored at the time of the call,
 * runs on the io scheduler and is delivered on the main thread. The user and the settings that
 * come back are saved in LocalStorage. Error statuses are delivered as items; offline, a call
 * fails at once with a ServerApiThrowable.
 */
public class AppServerApi {

    /**
     * Used only for the connectivity service and the offline message text.
     */
    private final Context context;
    private final ServerApi serverApi;
    private final LocalStorage localStorage;

    public AppServerApi(Context context, ServerApi serverApi, LocalStorage localStorage) {
        this.context = context;
        this.serverApi = serverApi;
        this.localStorage = localStorage;
    }

    /**
     * Statuses below 400 are successes; 401 means the session has expired.
     */
    public static boolean isValidatedStatus(int status) {
        // For example, 200 and 302 pass, while 400, 401 and 500 fail.
        return status < 400;
    }

    public boolean isOnline() {
        // Needs the ACCESS_NETWORK_STATE permission. A network that is still connecting counts as
        // online, so a call can fail on the network after this check passes.
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = manager.getActiveNetworkInfo();
        return networkInfo != null && networkInfo.isConnectedOrConnecting();
    }

    /**
     * Copies a successful login or user info reply into the storage. The token is kept when the
     * reply has none.
     */
    public static void saveUserInfo(LocalStorage storage, UserObject user) {
        // A failed or empty reply leaves every stored value untouched rather than clearing it.
        if (user == null || !isValidatedStatus(user.getStatus()) || user.getResponse() == null) {
            return;
        }
        if (!TextUtils.isEmpty(user.getToken())) {
            storage.setToken(user.getToken());
        }
        // Unlike the token, the remaining fields are written unconditionally, so a null or zero in
        // the reply is passed on to the setters.
        storage.setEmail(user.getEmail());
        storage.setPremium(user.isPremium());
        storage.setPremiumEndTime(user.getPremiumEndTime());
        storage.setState(user.getState());
        storage.setStateLabel(user.getStateLabel());
        storage.setStorageTotal(user.getStorageTotal());
        storage.setStorageLeft(user.getStorageLeft());
        storage.setTrafficTotal(user.getTrafficTotal());
        storage.setTrafficLeft(user.getTrafficLeft());
    }

    /**
     * These two run on the calling thread with no token; used by ReLoginAuthenticator.
     */
    public Call<UserObject> userLoginSync(String login, String password) {
        return serverApi.userLoginSync(login, password);
    }

    public Call<UserObject> userGoogleLoginSync(String gToken) {
        return serverApi.userGoogleLoginSync(gToken);
    }

    // USER

    public Observable<UserObject> userLogin(String login, String password) {
        // doOnNext sits upstream of the thread switch, so the storage is written on the io thread
        // and finished before the main-thread subscriber gets the reply.
        return onMainThread(serverApi.userLogin(login, password).doOnNext(user -> saveUserInfo(localStorage, user)));
    }

    public Observable<UserObject> userGoogleLogin(String gToken) {
        return onMainThread(serverApi.userGoogleLogin(gToken).doOnNext(user -> saveUserInfo(localStorage, user)));
    }

    public Observable<UserObject> userInfo() {
        // Refreshes the stored profile; a reply with status 401 reaches the subscriber without
        // touching the storage.
        return onMainThread(serverApi.userInfo(localStorage.getToken()).doOnNext(user -> saveUserInfo(localStorage, user)));
    }

    // FILE

    /**
     * Not moved to the main thread: the caller uploads the file from the reply on its own thread.
     */
    public Observable<FileResultObject> fileUpload(String name, String md5, long size, String folderId) {
        // Checks connectivity itself because it bypasses onMainThread; with no subscribeOn, the
        // request executes on whichever thread subscribes.
        if (!isOnline()) {
            return offline();
        }
        return serverApi.fileUpload(localStorage.getToken(), name, md5, size, folderId);
    }

    public Observable<FileDownloadObject> fileDownload(String fileId) {
        return onMainThread(serverApi.fileDownload(localStorage.getToken(), fileId));
    }

    public Observable<FileDownloadObject> fileUrlDownload(String url) {
        return onMainThread(serverApi.fileUrlDownload(localStorage.getToken(), url));
    }

    public Observable<ResultObject> fileCopy(String fileIds, String destFolderId) {
        return onMainThread(serverApi.fileCopy(localStorage.getToken(), fileIds, destFolderId));
    }

    public Observable<ResultObject> fileMove(String fileIds, String destFolderId) {
        return onMainThread(serverApi.fileMove(localStorage.getToken(), fileIds, destFolderId));
    }

    public Observable<FileObject> fileRename(String name, String fileId) {
        return onMainThread(serverApi.fileRename(localStorage.getToken(), name, fileId));
    }

    public Observable<ResultObject> fileDelete(String fileIds) {
        return onMainThread(serverApi.fileDelete(localStorage.getToken(), fileIds));
    }

    public Observable<FilesObject> fileSearch(String folderId, String name) {
        return onMainThread(serverApi.fileSearch(localStorage.getToken(), folderId, name));
    }

    // FOLDER

    public Observable<FolderObject> folderContent(String folderId, int page, int perPage, String sortColumn, String sortDirection) {
        return onMainThread(serverApi.folderContent(localStorage.getToken(), folderId, page, perPage, sortColumn, sortDirection));
    }

    public Observable<FolderObject> folderCreate(String name, String parentFolderId) {
        return onMainThread(serverApi.folderCreate(localStorage.getToken(), name, parentFolderId));
    }

    public Observable<FolderObject> folderRename(String name, String folderId) {
        return onMainThread(serverApi.folderRename(localStorage.getToken(), name, folderId));
    }

    public Observable<ResultObject> folderCopy(String folderIds, String destFolderId) {
        return onMainThread(serverApi.folderCopy(localStorage.getToken(), folderIds, destFolderId));
    }

    public Observable<ResultObject> folderMove(String folderIds, String destFolderId) {
        return onMainThread(serverApi.folderMove(localStorage.getToken(), folderIds, destFolderId));
    }

    public Observable<FolderObject> folderChangeMode(String folderId, int mode) {
        return onMainThread(serverApi.folderChangeMode(localStorage.getToken(), folderId, mode));
    }

    public Observable<ResultObject> folderDelete(String folderIds) {
        return onMainThread(serverApi.folderDelete(localStorage.getToken(), folderIds));
    }

    // IP

    public Observable<WhiteIpListObject> whiteIpList() {
        return onMainThread(serverApi.whiteIpList(localStorage.getToken()));
    }

    public Observable<WhiteIpListObject> whiteIpCreate(String ip) {
        return onMainThread(serverApi.whiteIpCreate(localStorage.getToken(), ip));
    }

    public Observable<ResultObject> whiteIpDelete(String ipId) {
        return onMainThread(serverApi.whiteIpDelete(localStorage.getToken(), ipId));
    }

    // SETTING

    public Observable<SettingsListObject> settingsList() {
        // Only the two switches are taken from the list; a password entry in it would not reach
        // saveProperty.
        return onMainThread(serverApi.settingsList(localStorage.getToken()).doOnNext(settings -> {
            if (isValidatedStatus(settings.getStatus())) {
                saveProperty(settings.getProperty(Property.SUBSCRIPTION));
                saveProperty(settings.getProperty(Property.PREMIUM_ONLY));
            }
        }));
    }

    public Observable<SettingsUpdateObject> settingsUpdate(String property, String value) {
        return onMainThread(serverApi.settingsUpdate(localStorage.getToken(), property, value).doOnNext(settings -> {
            if (isValidatedStatus(settings.getStatus())) {
                // Whatever property the server echoes back goes to saveProperty, which is how a
                // password change reaches the storage.
                saveProperty(settings.getProperty());
            }
        }));
    }

    // GOOGLE

    public Observable<PremiumTariffsObject> getPremiumTariffs(String type) {
        return onMainThread(serverApi.getPremiumTariffs(localStorage.getToken(), type));
    }

    public Observable<PurchaseObject> googlePurchase(String sign, String orderId, String productId, String gToken) {
        return onMainThread(serverApi.googlePurchase(localStorage.getToken(), sign, orderId, productId, gToken));
    }

    /**
     * Stores the settings the app keeps locally: the two switches and the password. A changed
     * e-mail waits for its activation and comes with the next user info.
     */
    private void saveProperty(net.cytario.database.models.Property property) {
        if (property == null) {
            return;
        }
        // For example, a reply with property SUBSCRIPTION stores Value.getBoolValue of its value
        // through setSubscriptionEnabled; an id with no case here is ignored.
        switch (property.getProperty()) {
            case Property.SUBSCRIPTION:
                localStorage.setSubscriptionEnabled(Value.getBoolValue(property.getValue()));
                break;
            case Property.PREMIUM_ONLY:
                localStorage.setPremiumOnlyEnabled(Value.getBoolValue(property.getValue()));
                break;
            case Property.CHANGE_PASSWORD:
                localStorage.setPassword(property.getValue());
                break;
        }
    }

    /**
     * When offline, the given Observable is dropped without being subscribed, so no request is
     * sent and its doOnNext never runs.
     */
    private <T> Observable<T> onMainThread(Observable<T> observable) {
        if (!isOnline()) {
            return offline();
        }
        // subscribeOn(io) makes the Retrofit call execute on an io thread, and observeOn delivers
        // onNext, onError and onCompleted on the main thread.
        return observable.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    private <T> Observable<T> offline() {
        // Returned as an error Observable rather than thrown, so callers handle being offline in
        // onError like any other failure.
        return Observable.error(new ServerApiThrowable(context.getString(R.string.app_no_internet_connection)));
    }
}
