package net.cytario;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.ViewGroup;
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

    protected static AppComponent component() {
        return RapidApplication.getComponent(RuntimeEnvironment.getApplication());
    }

    /** Runs what the main looper holds until the condition holds (server replies come from io threads). */
    protected static void await(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            assertTrue("timed out", System.currentTimeMillis() < end);
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** Lets running server calls finish. */
    protected static void settle() {
        long end = System.currentTimeMillis() + 300;
        await(() -> System.currentTimeMillis() > end);
    }

    /** The launcher activity, started as the system starts it: through the manifest's launcher entry. */
    protected static InitialProfileActivity launch() {
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(BuildConfig.APPLICATION_ID);
        InitialProfileActivity activity = Robolectric.buildActivity(InitialProfileActivity.class, launch).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    /** Logs the demo account in through the app's own server API, then starts the app, which opens FilesActivity. */
    protected static FilesActivity signedIn() {
        return signedIn(EMAIL, PASSWORD);
    }

    protected static FilesActivity signedIn(String email, String password) {
        component().appServerApi().userLogin(email, password).subscribe();
        await(() -> component().localStorage().getToken() != null);
        component().localStorage().setEmail(email);
        component().localStorage().setPassword(password);
        return started(launch(), FilesActivity.class);
    }

    /** Builds the activity that the given one started last. */
    protected static <A extends AppCompatActivity> A started(AppCompatActivity from, Class<A> type) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertTrue("expected " + type.getSimpleName() + ", got " + intent,
                intent != null && type.getName().equals(intent.getComponent().getClassName()));
        A activity = Robolectric.buildActivity(type, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    /** The visible texts of the view tree, in order. */
    protected static List<String> texts(View view) {
        List<String> texts = new ArrayList<>();
        collect(view, texts);
        return texts;
    }

    private static void collect(View view, List<String> texts) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }

    protected static List<String> screen(AppCompatActivity activity) {
        return texts(activity.getWindow().getDecorView());
    }
}
