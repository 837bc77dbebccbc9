/*
 * Drives the files screen. On attach it fills the navigation drawer and listens for local purchase
 * broadcasts, which it forwards to the billing helper. The billing helper's purchase callback
 * saves the product, token and order ids locally and reports them to the server, and the account
 * is marked premium on success. It also launches the file picker or the camera, keeping the target
 * folder and image name in fields so that onActivityResult can pass the chosen path to the upload
 * service. Calls rejected with status 401 are retried through reLogin, which signs in again with
 * stored credentials. onAttachView and onDetachView must be paired, because the receiver and
 * listener are set in one and removed in the other.
 */
package net.cytario.ui.presenters;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;
import android.support.v4.content.CursorLoader;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.Toast;

import java.io.UnsupportedEncodingException;
import java.math.BigInteger;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.List;

import javax.inject.Inject;

import net.cytario.R;
import net.cytario.server.AppServerApi;
import net.cytario.server.models.UserObject;
import net.cytario.services.UploadService;
import net.cytario.utils.FileUtils;
import net.cytario.utils.LocalStorage;
import net.cytario.utils.billing.BillingHelper;

import rx.Observable;
import rx.Subscription;

import timber.log.Timber;

public class FilesPresenter extends BasePresenter<FilesPresenter.MvpView> {

    /**
     * Request codes for startActivityForResult; onActivityResult matches them only after the
     * billing processor has declined the result.
     */
    private static final int CHOOSE_FROM_GALLERY = 0;
    private static final int TAKE_A_PICTURE = 1;

    public static final String ARG_PURCHASE_ID = "com.datafile.ui.presenters.ARG_PURCHASE_ID";
    public static final String ACTION_PURCHASE = "com.datafile.ui.fragments.ACTION_PURCHASE";

    private final AppServerApi serverApi;
    private final LocalStorage localStorage;
    private final FileUtils fileUtils;
    private final BillingHelper billingHelper;

    /**
     * Created and registered in onAttachView and unregistered in onDetachView.
     */
    private BroadcastReceiver purchaseReceiver;
    /**
     * Target folder of the next upload; written by both upload launchers and read later by
     * uploadFile.
     */
    private String folderId;
    /**
     * Name of the cache file the camera writes into, kept so onActivityResult can find the same
     * file.
     */
    private String uploadImageName;

    @Inject
    public FilesPresenter(Context context, AppServerApi serverApi, LocalStorage localStorage, FileUtils fileUtils,
                          BillingHelper billingHelper) {
        super(context);
        this.serverApi = serverApi;
        this.localStorage = localStorage;
        this.fileUtils = fileUtils;
        this.billingHelper = billingHelper;
    }

    @Override
    public void onAttachView(MvpView view) {
        super.onAttachView(view);
        view.initNavigationDrawerElements(localStorage.getEmail(), getAccountType());
        purchaseReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // Only ACTION_PURCHASE is registered for, so other actions fall through doing
                // nothing.
                switch (intent.getAction()) {
                    case ACTION_PURCHASE:
                        // Premium users get a toast, and no billing flow is started.
                        if (localStorage.isPremium()) {
                            Toast.makeText(context, context.getString(R.string.premium_you_already_have_premium_account),
                                    Toast.LENGTH_LONG).show();
                            return;
                        }
                        Timber.d("received action");
                        // A missing extra yields id 0, which is passed on to billing as is.
                        long id = intent.getLongExtra(ARG_PURCHASE_ID, 0);
                        // The local subscription flag picks between a subscription and a one-time
                        // purchase for the same id.
                        if (localStorage.isSubscriptionEnabled()) {
                            billingHelper.subscribe(id);
                        } else {
                            billingHelper.purchase(id);
                        }
                        break;
                }
            }
        };

        LocalBroadcastManager.getInstance(context).registerReceiver(purchaseReceiver,
                new IntentFilter(ACTION_PURCHASE));

        // The ids are saved before the server call. If reporting fails they stay stored, and a
        // later call to sendPurchaseToServerIfNeed can resend them.
        billingHelper.setPurchasedListener((productId, productToken, orderId) ->
        {
            localStorage.setProductId(productId);
            localStorage.setProductToken(productToken);
            localStorage.setOrderId(orderId);
            sendPurchaseToServerIfNeed();
        });
    }

    public void sendPurchaseToServerIfNeed() {
        String productId = localStorage.getProductId();
        String productToken = localStorage.getProductToken();
        String orderId = localStorage.getOrderId();

        // Reports when at least one of the three stored values is non-empty. Success clears all
        // three, so repeat calls after a success do nothing.
        if (!TextUtils.isEmpty(productId) || !TextUtils.isEmpty(productToken) || !TextUtils.isEmpty(orderId)) {
            String debugKey = null;
            try {
                final String debug_key_secret = "DEBUG_KEY_SALT_PLACEHOLDER";
                // The hashed input is a fixed string followed by the product id, order id and
                // token, in that order; a null value is concatenated as the text null.
                final String debug_key_source = debug_key_secret + productId + orderId + productToken;
                debugKey = sha256(debug_key_source);
            } catch (NoSuchAlgorithmException | UnsupportedEncodingException e) {
                Timber.e(e, "cannot generate debug key");
            }

            Subscription subscription = serverApi.googlePurchase(debugKey, orderId, productId, productToken)
                    .subscribe(purchaseObject -> {
                        // Premium is set before the purchase is consumed and the subtitle
                        // refreshed; the stored ids are cleared last.
                        localStorage.setPremium(true);
                        billingHelper.consumePurchase(productId);
                        mvpView.reloadSubtitle(true);
                        localStorage.setProductId(null);
                        localStorage.setProductToken(null);
                        localStorage.setOrderId(null);
                    }, throwable -> {
                        Timber.e(throwable, "cannot validate purchase");
                        // The dialog always gets code 400, whatever the actual failure was.
                        mvpView.showServerErrorDialog(throwable.getMessage(), 400);
                    });
            addSubscription(subscription);
        }
    }

    private String sha256(String base) throws NoSuchAlgorithmException, UnsupportedEncodingException {
        MessageDigest digest = MessageDigest.getInstance("SHA-256");
        // getBytes uses the platform default charset, so the digest of non-ASCII input depends on
        // that charset.
        digest.update(base.getBytes());
        byte[] hashBytes = digest.digest();
        // BigInteger with signum 1 reads the 32 digest bytes as a positive number, and %064x pads
        // the result to 64 hex digits. For example, a digest starting with byte 00 still keeps its
        // leading 00 instead of shrinking to 62 digits.
        return String.format("%064x", new BigInteger(1, hashBytes));
    }

    @Override
    public void onDetachView() {
        super.onDetachView();
        // Releases billing and drops the purchase listener, so billing callbacks no longer reach
        // this presenter after detach.
        billingHelper.release();
        billingHelper.setPurchasedListener(null);
        LocalBroadcastManager.getInstance(context).unregisterReceiver(purchaseReceiver);
    }

    public void initBilling(Activity activity) {
        billingHelper.onActivityAttached(activity);
    }

    /**
     * Navigation is done by broadcast; whichever fragment registered for this action performs the
     * move.
     */
    public void goToPreviousFolder() {
        Intent intent = new Intent("net.cytario.ui.fragments.ACTION_GO_TO_PREVIOUS_FOLDER");
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }

    /**
     * Clears with empty strings, not null; reLogin treats an empty Google token as absent and
     * falls back to email and password.
     */
    public void clearToken() {
        localStorage.setToken("");
        localStorage.setPassword("");
        localStorage.setGoogleToken("");
    }

    private String getAccountType() {
        int type;
        if (localStorage.isPremium()) {
            type = R.string.files_account_type_premium;
        } else {
            type = R.string.files_account_type_free;
        }
        String accountType = context.getString(type);
        // The premium or free label is inserted into the files_account_type format string, so the
        // drawer shows the combined text.
        accountType = context.getString(R.string.files_account_type, accountType);
        return accountType;
    }

    /**
     * Returns false only when the billing processor consumed an OK result; every other case
     * returns true. Results that are not RESULT_OK never reach billing or upload.
     */
    public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == Activity.RESULT_OK) {
            // Billing is checked first, so the upload request codes are matched only when billing
            // does not claim the result.
            if (billingHelper.getProcessor().handleActivityResult(requestCode, resultCode, data)) {
                return false;
            }
            if (requestCode == CHOOSE_FROM_GALLERY) {
                // A gallery result carries a content Uri, which getPath turns into a file path.
                uploadFile(getPath(data.getData()));
            } else if (requestCode == TAKE_A_PICTURE) {
                // A camera result is not read from data; the photo is the cache file named in
                // uploadFileFromCamera.
                uploadFile(fileUtils.getCacheFile(uploadImageName).getAbsolutePath());
            }
        }

        return true;
    }

    /**
     * Reads the MediaStore DATA column of the first row. If the loader returns null
     * (NullPointerException) or the column is missing (IllegalArgumentException), the Uri's own
     * path is returned instead. The cursor is closed in every case.
     */
    private String getPath(Uri uri) {
        String path;
        Cursor cursor = null;
        try {
            String[] proj = {MediaStore.Images.Media.DATA};
            CursorLoader loader = new CursorLoader(context, uri, proj, null, null, null);
            cursor = loader.loadInBackground();
            int column_index = cursor
                    .getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
            cursor.moveToFirst();
            path = cursor.getString(column_index);
        } catch (NullPointerException | IllegalArgumentException ex) {
            path = uri.getPath();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return path;
    }

    /**
     * The upload runs in UploadService; the path and the folder remembered from the last launcher
     * call travel as intent extras.
     */
    private void uploadFile(String filePath) {
        Intent intent = new Intent(context, UploadService.class);
        intent.putExtra("net.cytario.services.ARG_FILE_PATH", filePath);
        intent.putExtra("net.cytario.services.ARG_FOLDER_ID", folderId);
        context.startService(intent);
    }

    /**
     * Broadcasts a search only for non-empty text; the tab flag tells the receiver whether to
     * limit the search to the current folder.
     */
    public void search(boolean isCurrentFolderTab, EditText name) {

        String searchName = getText(name);

        if (!TextUtils.isEmpty(searchName)) {
            Intent intent = new Intent("net.cytario.ui.fragments.ACTION_SEARCH");
            intent.putExtra("net.cytario.ui.dialogs.ARG_IS_CURRENT_FOLDER_TAB", isCurrentFolderTab);
            intent.putExtra("net.cytario.ui.dialogs.ARG_NAME", searchName);
            LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
        }
    }

    /**
     * Only status 401 triggers a new login; any other status is ignored. The Google token is used
     * when non-empty, otherwise the stored email and password.
     */
    public void reLogin(int status, Runnable runnable) {
        if (status == 401) {
            String googleToken = localStorage.getGoogleToken();
            String email = localStorage.getEmail();
            String password = localStorage.getPassword();
            Observable<UserObject> observable;

            if (TextUtils.isEmpty(googleToken)) {
                observable = serverApi.userLogin(email, password);
            } else {
                observable = serverApi.userGoogleLogin(googleToken);
            }

            Subscription subscription = observable
                    .subscribe(userObject -> {
                        // A response status of 400 or more counts as a failed login: credentials
                        // are cleared and the initial profile screen is started. Otherwise the
                        // pending action is run, if one was given.
                        if (userObject.getStatus() >= 400) {
                            clearToken();
                            mvpView.startInitialProfileActivity();
                        } else {
                            if (runnable != null) {
                                runnable.run();
                            }
                        }
                    }, throwable -> {
                        // Any error from the login call is handled like a rejected login, after a
                        // toast.
                        Timber.e(throwable, "cannot login");
                        Toast.makeText(context, context.getString(R.string.app_server_error),
                                Toast.LENGTH_SHORT).show();
                        clearToken();
                        mvpView.startInitialProfileActivity();
                    });
            addSubscription(subscription);
        }
    }

    public void uploadFileFromDevice(Activity activity, String folderId) {
        // Stored before launching so the picker result can be uploaded into this folder.
        this.folderId = folderId;
        Intent intent;
        String manufacturer = Build.MANUFACTURER;
        if (manufacturer.toLowerCase().contains("samsung")) {
            intent = new Intent("com.sec.android.app.myfiles.PICK_DATA");
            intent.putExtra("CONTENT_TYPE", "*/*");
            intent.addCategory(Intent.CATEGORY_DEFAULT);
        } else {
            intent = new Intent(Intent.ACTION_GET_CONTENT);
            intent.setType("file/*");
        }
        try {
            // If no app handles the intent, the error is logged and a toast shown, and no result
            // will arrive.
            activity.startActivityForResult(intent, CHOOSE_FROM_GALLERY);
        } catch (ActivityNotFoundException ex) {
            Timber.e(ex, "Cannot open PICK_DATA activity");
            Toast.makeText(context, context.getString(R.string.files_cannot_upload_file), Toast.LENGTH_SHORT).show();
        }
    }

    public void uploadFileFromCamera(Activity activity, String folderId) {
        this.folderId = folderId;
        // The name is kept in uploadImageName so onActivityResult finds the file the camera
        // writes.
        uploadImageName = fileUtils.generateImageName();
        Uri fileUri = fileUtils.getUriForFile(fileUtils.getCacheFile(uploadImageName));
        Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // Ensure that there's a camera activity to handle the intent
        if (takePictureIntent.resolveActivity(context.getPackageManager()) != null) {
            // Directs the camera app to write the full image to the cache file Uri rather than
            // return it in the result.
            takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, fileUri);
            List<ResolveInfo> resInfoList =
                    context.getPackageManager().queryIntentActivities(takePictureIntent, PackageManager.MATCH_DEFAULT_ONLY);
            // Every activity able to handle the capture gets read and write access to the file
            // Uri, since whichever camera app runs writes through it.
            for (ResolveInfo resolveInfo : resInfoList) {
                String packageName = resolveInfo.activityInfo.packageName;
                context.grantUriPermission(packageName, fileUri, Intent.FLAG_GRANT_WRITE_URI_PERMISSION |
                        Intent.FLAG_GRANT_READ_URI_PERMISSION);
            }
            activity.startActivityForResult(takePictureIntent, TAKE_A_PICTURE);
        }
    }

    /**
     * Callbacks the presenter makes on the attached view.
     */
    public interface MvpView {
        void reloadSubtitle(boolean isPremium);

        void startInitialProfileActivity();

        void initNavigationDrawerElements(String email, String accountType);

        void showServerErrorDialog(String message, int errorCode);
    }
}
