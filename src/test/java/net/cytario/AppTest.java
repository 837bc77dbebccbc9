package net.cytario;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.google.android.gms.auth.api.Auth;

import io.paperdb.Paper;

import net.cytario.application.RapidApplication;
import net.cytario.application.component.AppComponent;
import net.cytario.ui.activities.FilesActivity;
import net.cytario.ui.activities.InitialProfileActivity;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import stubserver.StubServer;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Runs the app under Robolectric against the server stand-in, which the app finds through the
 * api.base.url property.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

    protected static final String EMAIL = "demo@example.com";
    protected static final String PASSWORD = "demo1234";

    protected static StubServer server;

    /**
     * Set before any test creates the application, so the app's calls reach this server.
     * MyFilesTest calls this again after a restart to point at the new server.
     */
    @BeforeClass
    public static void startServer() {
        server = StubServer.start();
        System.setProperty("api.base.url", server.baseUrl());
    }

    /** Paper's book and the sign-in stand-in are static, so they would outlive the test's application. */
    @Before
    public void signedOut() {
        Paper.book().destroy();
        Auth.GoogleSignInApi.signOut();
    }

    /** A reply still on its way would save its user into the next test's storage. */
    @After
    public void callsFinished() {
        settle();
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    /**
     * Each test gets its own application, so the component is looked up on every call and never
     * kept.
     */
    protected static AppComponent component() {
        return RapidApplication.getComponent(RuntimeEnvironment.getApplication());
    }

    /** Runs what the main looper holds until the condition holds (server replies come from io threads). */
    protected static void await(BooleanSupplier condition) {
        // Ten seconds overall. The condition is still checked at least once after the looper has
        // run.
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            idle();
            if (condition.getAsBoolean()) {
                return;
            }
            // The sleep gives io threads time to post their replies onto the main looper.
            assertTrue("timed out", System.currentTimeMillis() < end);
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** Runs what the main looper holds now. */
    protected static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Lets running server calls finish. */
    protected static void settle() {
        // The condition ignores the app, so this always takes about 300 ms while running the
        // looper and never times out.
        long end = System.currentTimeMillis() + 300;
        await(() -> System.currentTimeMillis() > end);
    }

    /** The launcher activity, started as the system starts it: through the manifest's launcher entry. */
    protected static InitialProfileActivity launch() {
        // The launch intent is the one the home screen would send, and setup runs create, start
        // and resume.
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(BuildConfig.APPLICATION_ID);
        InitialProfileActivity activity = Robolectric.buildActivity(InitialProfileActivity.class, launch).setup().get();
        idle();
        return activity;
    }

    /** Logs the demo account in through the app's own server API, then starts the app, which opens FilesActivity. */
    protected static FilesActivity signedIn() {
        return signedIn(EMAIL, PASSWORD);
    }

    protected static FilesActivity signedIn(String email, String password) {
        component().appServerApi().userLogin(email, password).subscribe();
        // userLogin runs on its own; the token appearing in storage shows that it has finished.
        await(() -> component().localStorage().getToken() != null);
        component().localStorage().setPassword(password);
        // With a token stored, the launcher is expected to start FilesActivity at once.
        return started(launch(), FilesActivity.class);
    }

    /** Builds the activity that the given one started last. */
    protected static <A extends AppCompatActivity> A started(AppCompatActivity from, Class<A> type) {
        // getNextStartedActivity removes the intent it returns, so each started intent can be
        // checked only once.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertTrue("expected " + type.getSimpleName() + ", got " + intent,
                intent != null && type.getName().equals(intent.getComponent().getClassName()));
        // Built from that very intent, so its extras reach the activity as they would on a device.
        A activity = Robolectric.buildActivity(type, intent).setup().get();
        idle();
        return activity;
    }

    /** The visible texts of the view tree, in order. */
    protected static List<String> texts(View view) {
        List<String> texts = new ArrayList<>();
        collect(view, texts);
        return texts;
    }

    private static void collect(View view, List<String> texts) {
        // GONE and INVISIBLE views are left out, along with everything under them.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // Buttons and edit fields are TextViews too, so their labels and typed text count.
        if (view instanceof TextView) {
            texts.add(((TextView) view).getText().toString());
        }
        // Depth first, with parents before children and children in their order.
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }

    protected static List<String> screen(AppCompatActivity activity) {
        // Starts at the decor view, so the toolbar counts. A dialog has a window of its own and is
        // not part of this.
        return texts(activity.getWindow().getDecorView());
    }

    /** Opens the drawer with the toolbar's menu button and taps the given row. */
    protected static void drawer(FilesActivity files, int row) {
        // row is the position in the navigation list, as given by the FilesActivity constants.
        files.findViewById(R.id.files_toolbar_menu_button).performClick();
        shadowOf((ListView) files.findViewById(R.id.files_navigation_list)).performItemClick(row);
        settle();
    }

    private static NetworkInfo network;

    /** Goes on- or offline as the app sees it. */
    protected static void online(boolean on) {
        ConnectivityManager manager = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // Going offline saves the current network and going online restores it. So online(true)
        // must follow an online(false); before any, it sets no network.
        if (!on) {
            network = manager.getActiveNetworkInfo();
        }
        shadowOf(manager).setActiveNetworkInfo(on ? network : null);
    }

    /** Picks an item of the popup that the toolbar button opens. */
    protected static void popup(FilesActivity files, int button, String item) {
        files.findViewById(button).performClick();
        // The popup's list is either the content view itself or its first child.
        View content = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        ListView list = (ListView) (content instanceof ListView ? content : ((ViewGroup) content).getChildAt(0));
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            // Items are matched by equality with the text, so the adapter must hold the labels as
            // strings. Every matching item is clicked.
            if (item.equals(list.getAdapter().getItem(i))) {
                list.performItemClick(list.getAdapter().getView(i, null, list), i, i);
            }
        }
        idle();
    }

    /** The row of the My files list that shows this name. */
    protected static View row(FilesActivity files, String name) {
        // Only attached children are searched, so a row scrolled out of view is not found.
        RecyclerView list = (RecyclerView) files.findViewById(R.id.my_files_list);
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            if (name.equals(((TextView) row.findViewById(R.id.my_files_item_title)).getText().toString())) {
                return row;
            }
        }
        throw new AssertionError("no row " + name);
    }

    protected static void tap(FilesActivity files, String name) {
        row(files, name).findViewById(R.id.my_files_item_main_area).performClick();
        idle();
    }

    /** A finger's long press: down, held past the long-press timeout, up. */
    protected static void hold(FilesActivity files, String name) {
        View area = row(files, name).findViewById(R.id.my_files_item_main_area);
        long down = SystemClock.uptimeMillis();
        // The touch lands at (1, 1), inside the row. The looper clock moves past twice the
        // long-press timeout, so the long-press callback fires before the up event.
        area.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, 1, 1, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ViewConfiguration.getLongPressTimeout() * 2L));
        area.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, 1, 1, 0));
        idle();
    }
}
