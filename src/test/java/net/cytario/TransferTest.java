/*
 * Drives upload, download and the Downloaded screen of FilesActivity end to end against the server
 * inherited from AppTest, doing by hand what the system would do. Each test signs in and works the
 * screen through AppTest's helpers, then hands over to this file's own. follow turns the service
 * starts the app has recorded into running service instances. complete copies a DownloadManager
 * request's URL into its destination and broadcasts the completion. answerPermission and choose
 * deliver the results a dialog or chooser would, and openLink opens a link intent and accepts the
 * app's question. Each test reads a request, toast or notification only after the follow, complete
 * or settle that lets the app produce it.
 */
package net.cytario;

import android.app.Activity;
import android.app.Application;
import android.app.DownloadManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import net.cytario.database.DatabaseHelper;
import net.cytario.database.DownloadsTable;
import net.cytario.database.models.DownloadFile;
import net.cytario.services.DownloadService;
import net.cytario.services.UploadService;
import net.cytario.services.UrlDownloadService;
import net.cytario.ui.activities.FilesActivity;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowDownloadManager;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Upload, download and the Downloaded screen. Robolectric plays the device: the test does the
 * DownloadManager's fetch, the file chooser's and the camera's answers and the permission dialog.
 */
public class TransferTest extends AppTest {

    /**
     * Each test starts from the seed (uploads and the free account's download delay stay on the
     * server). Robolectric keeps the public Download folder outside its external storage folder (on
     * a device it is inside), FileProvider keeps the first test's folders in a static cache, and
     * the notification sound needs media that Robolectric plays.
     */
    @Before
    public void device() throws Exception {
        server.stop();
        startServer();
        // External storage is pointed at the Download folder's parent, so the two line up as on a
        // device; downloads then land under Download/MyFiles, as downloadSelectedFiles checks.
        ShadowEnvironment.setExternalStorageDirectory(
                Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).getParentFile().toPath());
        // sCache is a private static field of the support FileProvider, reached by reflection;
        // clearing it makes the provider build its paths again against the storage folder set just
        // above.
        Field cache = FileProvider.class.getDeclaredField("sCache");
        cache.setAccessible(true);
        ((Map<?, ?>) cache.get(null)).clear();
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo());
    }

    @Test
    public void downloadSelectedFiles() throws Exception {
        FilesActivity files = signedIn();
        openMyFiles(files);
        hold(files, "readme.txt");
        tap(files, "todo.txt");
        tap(files, "Empty");
        popup(files, R.id.files_toolbar_popup_button, "Download");
        answerPermission(files, true);
        // The start is recorded only once permission is granted, so follow finds it here; the
        // controller is kept so the service's later starts go to the same instance.
        ServiceController<DownloadService> service = follow(null, DownloadService.class);

        await(() -> downloads().getRequestCount() == 1);
        ShadowDownloadManager.ShadowRequest request = shadowOf(downloads().getRequest(0));
        // The expected URL swaps the API path for dl/100 on the same host, so a base ending in
        // /api/v1/ gives one ending in /dl/100; 100 is the id the tests use for readme.txt.
        assertEquals(server.baseUrl().replace("api/v1/", "dl/100"), request.getUri().toString());
        assertTrue(request.getDestination().getPath().endsWith("/Download/MyFiles/readme.txt"));
        // The delay is kept as an end time in local storage; a value past now shows it was already
        // set before the file even completed.
        assertTrue(component().localStorage().getDownloadDelayTime() > System.currentTimeMillis());

        // complete fetches request 0 and broadcasts its id; the notification read next exists only
        // once that broadcast is handled.
        complete(0);
        Notification done = shadowOf(notifications()).getNotification(0);
        assertEquals("readme.txt", shadowOf(done).getContentTitle());
        assertEquals("File downloaded", shadowOf(done).getContentText());
        Intent open = shadowOf(done.contentIntent).getSavedIntent();
        assertEquals(Intent.ACTION_VIEW, open.getAction());
        // The file is offered through FileProvider's downloads path under the
        // com.datafile.fileprovider authority, not as a file: URI.
        assertEquals("content://com.datafile.fileprovider/downloads/readme.txt", open.getData().toString());

        // The next queued file starts, but the free account's delay holds it back.
        follow(service, DownloadService.class);
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("You cannot download now. Please wait"));
        // Still one request after settling shows that the delay stopped the second file, not just
        // that the toast appeared.
        settle();
        assertEquals(1, downloads().getRequestCount());
    }

    @Test
    public void downloadQueueHandlesEachCompletionOnce() throws Exception {
        // A premium account, for which the test expects no delay. Three files selected in Archive
        // must give exactly three requests, one per completion, and destroying the service must
        // leave no completion receiver behind.
        FilesActivity files = signedIn("premium@example.com", "premium1234");
        List<Object> copied = new ArrayList<>();
        // The copy goes through the app's own API client; await holds until it emits, so the
        // folder is read only after the copy is done.
        component().appServerApi().fileCopy("200,200", "21").subscribe(copied::add);
        await(() -> !copied.isEmpty());
        openMyFiles(files);
        openFolder(files, "Archive");
        RecyclerView list = (RecyclerView) files.findViewById(R.id.my_files_list);
        // Rows are pressed by position, not by name, so the list must hold exactly three children
        // before indexing; the long press on the first starts the selection.
        await(() -> list.getChildCount() == 3);
        list.getChildAt(0).findViewById(R.id.my_files_item_main_area).performLongClick();
        list.getChildAt(1).findViewById(R.id.my_files_item_main_area).performClick();
        list.getChildAt(2).findViewById(R.id.my_files_item_main_area).performClick();
        // Permissions are granted up front, so no permission answer is needed before the Download
        // action starts the service.
        shadowOf(app()).grantPermissions(STORAGE);
        popup(files, R.id.files_toolbar_popup_button, "Download");

        ServiceController<DownloadService> service = follow(null, DownloadService.class);
        // Request i+1 must exist before complete(i), and each completion but the last is followed
        // by delivering the service's next start. For example, i=0 waits for 1 request, completes
        // id 0 and follows; i=2 waits for 3 and completes id 2 with no follow.
        for (int i = 0; i < 3; i++) {
            int n = i + 1;
            await(() -> downloads().getRequestCount() >= n);
            complete(i);
            if (i < 2) {
                follow(service, DownloadService.class);
            }
        }
        // If any completion were handled twice the queue would issue more requests, so exactly
        // three after settling is the check.
        settle();
        assertEquals(3, downloads().getRequestCount());
        // Destroying the service must unregister its receiver; an empty receiver list for
        // ACTION_DOWNLOAD_COMPLETE shows that.
        service.destroy();
        assertTrue(shadowOf(app()).getReceiversForIntent(new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE)).isEmpty());
    }

    /** The queue takes the oldest pending row, also after a schema upgrade; a completion with no id is not read. */
    @Test
    public void downloadQueueTakesThePendingRow() throws Exception {
        signedIn();
        shadowOf(app()).grantPermissions(STORAGE);
        DatabaseHelper helper = new DatabaseHelper(app());
        // Runs the upgrade from version 1 to 2 on the database before rows are written, so the
        // queue reads from the upgraded table.
        helper.onUpgrade(helper.getWritableDatabase(), 1, 2);
        DownloadsTable table = new DownloadsTable(app(), component().briteDatabase());
        table.insertOrUpdateElement(new DownloadFile.Builder().id("100").name("readme.txt").isDownloaded(true).created(1).build());
        table.insertOrUpdateElement(new DownloadFile.Builder().id("101").name("todo.txt").isDownloaded(false).created(2).build());
        // The service is started directly rather than through the screen, and follow then delivers
        // that start.
        app().startService(new Intent(app(), DownloadService.class));
        follow(null, DownloadService.class);
        await(() -> downloads().getRequestCount() == 1);
        assertEquals("todo.txt", shadowOf(downloads().getRequest(0)).getTitle());

        // This broadcast has no EXTRA_DOWNLOAD_ID; the test only settles afterwards, so it passes
        // as long as handling it does not throw.
        app().sendBroadcast(new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
        settle();
    }

    /**
     * A link to a file the test expects to fail gives the failure toast. A link to readme.txt then
     * gives one request and its notification, and two links opened back to back give two more
     * requests with different titles.
     */
    @Test
    public void downloadFromLink() throws Exception {
        signedIn("premium@example.com", "premium1234");
        shadowOf(app()).grantPermissions(STORAGE);
        // replace turns the API base into a public file link on the same host, so a base ending in
        // /api/v1/ gives one ending in /f/999/gone.txt.
        openLink(server.baseUrl().replace("api/v1/", "f/999/gone.txt"));
        // Later links reuse this controller, so every link start reaches the same
        // UrlDownloadService instance.
        ServiceController<UrlDownloadService> service = follow(null, UrlDownloadService.class);
        await(() -> "Cannot download the file".equals(ShadowToast.getTextOfLatestToast()));

        openLink(server.baseUrl().replace("api/v1/", "f/100/readme.txt"));
        follow(service, UrlDownloadService.class);
        await(() -> downloads().getRequestCount() == 1);
        assertEquals("readme.txt", shadowOf(downloads().getRequest(0)).getTitle());
        complete(0);
        assertEquals("readme.txt", shadowOf(shadowOf(notifications()).getNotification(0)).getContentTitle());

        // Two links opened one right after the other: each file keeps its own name.
        openLink(server.baseUrl().replace("api/v1/", "f/101/todo.txt"));
        openLink(server.baseUrl().replace("api/v1/", "f/102/letter.txt"));
        // Both link starts are recorded before this follow, which delivers them in turn to the
        // running service.
        follow(service, UrlDownloadService.class);
        await(() -> downloads().getRequestCount() == 3);
        // Compared as sets, since the test does not require an order between the two requests; a
        // name carried over from one link to the other would show as a repeated title.
        assertEquals(new HashSet<>(Arrays.asList("todo.txt", "letter.txt")), new HashSet<>(Arrays.asList(
                shadowOf(downloads().getRequest(1)).getTitle(), shadowOf(downloads().getRequest(2)).getTitle())));
    }

    /**
     * An upload made while offline fails with a toast. Back online, two files chosen in a row both
     * reach the server byte for byte and appear in the folder, and the upload notification is gone
     * at the end.
     */
    @Test
    public void uploadFromDevice() throws Exception {
        FilesActivity files = signedIn();
        openMyFiles(files);
        openFolder(files, "Empty");
        File first = deviceFile("notes.txt", "first upload\n");
        File second = deviceFile("list.txt", "second upload, a little longer\n");

        // follow comes after choose, because the service start is expected only once the chooser
        // has answered.
        online(false);
        popup(files, R.id.files_toolbar_add_button, "Upload file");
        answerPermission(files, true);
        choose(files, first);
        ServiceController<UploadService> service = follow(null, UploadService.class);
        await(() -> "Cannot upload the file".equals(ShadowToast.getTextOfLatestToast()));
        online(true);
        // Two files chosen one right after the other: the second waits in the queue.
        popup(files, R.id.files_toolbar_add_button, "Upload file");
        // The same first file is chosen again; the test expects notes.txt to be uploaded now that
        // the server can be reached.
        choose(files, first);
        popup(files, R.id.files_toolbar_add_button, "Upload file");
        choose(files, second);
        // Both recorded starts go to the service kept from the failed attempt; the first
        // notification names notes.txt because list.txt is still waiting.
        follow(service, UploadService.class);
        assertEquals("notes.txt", shadowOf(shadowOf(notifications()).getNotification(0)).getContentTitle());
        await(() -> server.storedFile("notes.txt") != null);
        // Once notes.txt is stored, notification 0 still names it and shows progress at 100.
        Notification progress = shadowOf(notifications()).getNotification(0);
        assertEquals("notes.txt", shadowOf(progress).getContentTitle());
        assertEquals(100, shadowOf(progress).getProgress());

        // list.txt in the folder means the second upload has finished; by then notification 0 must
        // have been cancelled, which the last assert checks.
        await(() -> screen(files).contains("list.txt"));
        assertTrue(screen(files).contains("notes.txt"));
        assertArrayEquals(Files.readAllBytes(first.toPath()), server.storedFile("notes.txt"));
        assertArrayEquals(Files.readAllBytes(second.toPath()), server.storedFile("list.txt"));
        assertNull(shadowOf(notifications()).getNotification(0));
    }

    @Test
    public void uploadCameraPhoto() throws Exception {
        FilesActivity files = signedIn();
        openMyFiles(files);
        openFolder(files, "Photos");
        Intent capture = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // Without a ResolveInfo for ACTION_IMAGE_CAPTURE no activity would match the capture
        // intent; Robolectric never runs the package and class named here.
        ResolveInfo camera = new ResolveInfo();
        camera.activityInfo = new android.content.pm.ActivityInfo();
        camera.activityInfo.packageName = "camera";
        camera.activityInfo.name = "camera.Take";
        shadowOf(app().getPackageManager()).addResolveInfoForIntent(capture, camera);

        popup(files, R.id.files_toolbar_add_button, "Take photo");
        ShadowActivity.IntentForResult taken = startedForResult(files, MediaStore.ACTION_IMAGE_CAPTURE);
        // The app passes its target URI in EXTRA_OUTPUT; its last path segment is the file name,
        // and the test writes the photo to that name under cacheDir/files.
        Uri output = taken.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        String name = output.getLastPathSegment();
        File photo = new File(new File(app().getCacheDir(), "files"), name);
        // The bytes begin with FF D8, the JPEG start-of-image marker.
        Files.write(photo.toPath(), new byte[]{(byte) 0xFF, (byte) 0xD8, 1, 2, 3});
        // The result carries no data intent: the photo already sits at the output URI, where the
        // app is expected to find it.
        shadowOf(files).receiveResult(taken.intent, Activity.RESULT_OK, null);

        follow(null, UploadService.class);
        await(() -> screen(files).contains(name));
        assertArrayEquals(Files.readAllBytes(photo.toPath()), server.storedFile(name));
    }

    @Test
    public void downloadedScreen() throws Exception {
        FilesActivity files = signedIn();
        drawer(files, FilesActivity.FRAGMENT_DOWNLOADED);
        // Download/MyFiles is still empty here, so the screen shows No files.
        await(() -> screen(files).contains("No files"));

        File folder = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), "MyFiles");
        folder.mkdirs();
        // b.txt is 2048 bytes and a.txt 10 bytes, written b first; the screen must show 10 bytes
        // and 2 KB, that is 2048 / 1024.
        Files.write(new File(folder, "b.txt").toPath(), new byte[2048]);
        Files.write(new File(folder, "a.txt").toPath(), new byte[10]);
        // Switching to the profile and back makes the Downloaded screen load again and pick up the
        // new files.
        drawer(files, FilesActivity.FRAGMENT_PROFILE);
        drawer(files, FilesActivity.FRAGMENT_DOWNLOADED);
        await(() -> screen(files).contains("a.txt"));
        assertTrue(screen(files).containsAll(Arrays.asList("a.txt", "10 bytes", "b.txt", "2 KB")));
        ListView list = (ListView) files.findViewById(R.id.downloaded_list);
        // Position 1 opening b.txt means a.txt is listed first although it was written second.
        list.performItemClick(null, 1, 1);
        Intent open = shadowOf(files).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, open.getAction());
        assertEquals("content://com.datafile.fileprovider/downloads/b.txt", open.getData().toString());
    }

    @Test
    public void deniedUploadPermissionDoesNotTurnDownloadIntoUpload() {
        FilesActivity files = signedIn();
        openMyFiles(files);
        popup(files, R.id.files_toolbar_add_button, "Upload file");
        answerPermission(files, false);
        assertEquals("Storage permission denied", ShadowToast.getTextOfLatestToast());

        hold(files, "readme.txt");
        popup(files, R.id.files_toolbar_popup_button, "Download");
        answerPermission(files, true);
        assertNotNull(startedService(DownloadService.class));
    }

    /**
     * Both storage permissions, granted directly by tests that skip the permission answer.
     */
    private static final String[] STORAGE = {android.Manifest.permission.WRITE_EXTERNAL_STORAGE, android.Manifest.permission.READ_EXTERNAL_STORAGE};

    private static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /**
     * Robolectric's shadow records each enqueued request without fetching it; the tests read the
     * first request as id 0, the second as 1, and so on.
     */
    private static ShadowDownloadManager downloads() {
        return shadowOf((DownloadManager) app().getSystemService(Context.DOWNLOAD_SERVICE));
    }

    private static NotificationManager notifications() {
        return (NotificationManager) app().getSystemService(Context.NOTIFICATION_SERVICE);
    }

    private static void openMyFiles(FilesActivity files) {
        drawer(files, FilesActivity.FRAGMENT_MY_FILES);
        // Done once either readme.txt or Archive is on screen, so the helper serves both accounts
        // these tests sign in with.
        await(() -> screen(files).contains("readme.txt") || screen(files).contains("Archive"));
    }

    private static void openFolder(FilesActivity files, String name) {
        tap(files, name);
        // The toolbar back button turning visible is taken as the sign that the folder, not the
        // root list, is shown.
        await(() -> files.findViewById(R.id.files_toolbar_back_button).getVisibility() == View.VISIBLE);
    }

    /** Answers the last permission request as the system dialog does. */
    private static void answerPermission(FilesActivity files, boolean grant) {
        ShadowActivity.PermissionsRequest request = shadowOf(files).getLastRequestedPermission();
        // Every requested permission gets the same answer. On a grant the application gets the
        // permissions first, so checks the activity makes in its callback already see them.
        int[] results = new int[request.requestedPermissions.length];
        Arrays.fill(results, grant ? PackageManager.PERMISSION_GRANTED : PackageManager.PERMISSION_DENIED);
        if (grant) {
            shadowOf(app()).grantPermissions(request.requestedPermissions);
        }
        // Robolectric shows no dialog, so the activity's callback is called directly with the
        // request's own code and permission list.
        files.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, results);
        settle();
    }

    private static Intent startedService(Class<?> type) {
        // Drains the recorded starts until one names the given class; starts of other classes met
        // on the way are consumed. Returns null when none is left.
        for (Intent intent; (intent = shadowOf(app()).getNextStartedService()) != null; ) {
            if (intent.getComponent() != null && type.getName().equals(intent.getComponent().getClassName())) {
                return intent;
            }
        }
        return null;
    }

    private static ShadowActivity.IntentForResult startedForResult(FilesActivity files, String action) {
        // The same draining for activities started for result; throws AssertionError when no start
        // carries the action.
        for (ShadowActivity.IntentForResult started; (started = shadowOf(files).getNextStartedActivityForResult()) != null; ) {
            if (action.equals(started.intent.getAction())) {
                return started;
            }
        }
        throw new AssertionError("expected " + action);
    }

    /** Delivers the app's starts of the service, creating it first when it is not running. */
    private static <S extends android.app.Service> ServiceController<S> follow(ServiceController<S> running, Class<S> type) {
        Intent intent = startedService(type);
        // At least one start is required, and every further start of the class is delivered to the
        // same controller. With running null, the first start creates the service from its intent
        // and later starts reuse it through withIntent.
        assertNotNull("expected a start of " + type.getSimpleName(), intent);
        ServiceController<S> service = running;
        for (; intent != null; intent = startedService(type)) {
            service = service != null ? service.withIntent(intent) : Robolectric.buildService(type, intent).create();
            // Each delivery passes flags 0 and start id 0.
            service.startCommand(0, 0);
        }
        return service;
    }

    /** Does the DownloadManager's part: fetches the request's URL into its destination and announces it. */
    private static void complete(long id) throws IOException {
        ShadowDownloadManager.ShadowRequest request = shadowOf(downloads().getRequest(id));
        File destination = new File(request.getDestination().getPath());
        destination.getParentFile().mkdirs();
        // A plain URL stream fetches from the test server, and REPLACE_EXISTING overwrites a file
        // left at the destination.
        try (InputStream in = new URL(request.getUri().toString()).openStream()) {
            Files.copy(in, destination.toPath(), StandardCopyOption.REPLACE_EXISTING);
        }
        // The request id goes in EXTRA_DOWNLOAD_ID, so the app can tell which download ended.
        app().sendBroadcast(new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE).putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, id));
        settle();
    }

    /** Starts FilesActivity for a link opened with the app and accepts its download question. */
    private static FilesActivity openLink(String link) {
        // setClass aims the VIEW intent at FilesActivity instead of resolving it; each call builds
        // a new FilesActivity.
        Intent view = new Intent(Intent.ACTION_VIEW, Uri.parse(link)).setClass(app(), FilesActivity.class);
        FilesActivity files = Robolectric.buildActivity(FilesActivity.class, view).setup().get();
        settle();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // The question shown to the user must quote the full link.
        assertTrue(((TextView) dialog.findViewById(android.R.id.message)).getText().toString().contains(link));
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        settle();
        return files;
    }

    private static File deviceFile(String name, String content) throws IOException {
        // Written into the app's private files folder; choose hands it to the app as a file: URI.
        File file = new File(app().getFilesDir(), name);
        Files.write(file.toPath(), content.getBytes(StandardCharsets.UTF_8));
        return file;
    }

    /** Answers the file chooser with a file. */
    private static void choose(FilesActivity files, File file) {
        // The app must already have started ACTION_GET_CONTENT for result; the file comes back as
        // a file: URI in the result's data.
        ShadowActivity.IntentForResult chooser = startedForResult(files, Intent.ACTION_GET_CONTENT);
        shadowOf(files).receiveResult(chooser.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
    }
}
