/*
 * Runs the app once under Robolectric as a walkthrough that prints and pictures screens instead of
 * asserting on them. It starts the StubServer and sets the api.base.url property to its address
 * before any activity exists. It then builds whatever activity the package manager names in the
 * launch intent and passes it to show. With start.login set, it drives that activity's login form
 * and waits for the app to start another activity, which it builds and shows as well. The server
 * is stopped last.
 */
package net.cytario;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import net.cytario.ui.activities.FilesActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

import stubserver.StubServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start: Robolectric plays the device. Starts the server stand-in on 127.0.0.1, points the app
 * at it, launches the manifest's launcher activity, prints the texts on the screen and writes
 * target/start.png. Run with `mvn test -Dtest=Start`; with -Dstart.login=EMAIL:PASSWORD it then logs
 * in through the login form and shows the next screen as well (target/start-login.png).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class Start {

    @Test
    public void start() throws Exception {
        StubServer server = StubServer.start();
        // Set before the launcher activity is built below, so the launch already runs with this
        // address in place.
        System.setProperty("api.base.url", server.baseUrl());
        System.out.println("Server stand-in: " + server.baseUrl());
        // The activity class comes from the launch intent's component rather than being named
        // here, so the test follows whatever the manifest marks as launcher; asSubclass fails fast
        // if that class is not an Activity.
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(BuildConfig.APPLICATION_ID);
        Activity activity = Robolectric.buildActivity(
                Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class), launch)
                .setup().get();
        // Runs the main looper's queued work, so what setup posted has happened before the screen
        // is captured.
        shadowOf(Looper.getMainLooper()).idle();
        show(activity, "target/start.png");
        String login = System.getProperty("start.login");
        if (login != null) {
            activity.findViewById(R.id.initial_profile_login_button).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            ((EditText) activity.findViewById(R.id.login_email)).setText(login.split(":")[0]);
            ((EditText) activity.findViewById(R.id.login_password)).setText(login.split(":")[1]);
            activity.findViewById(R.id.login_button).performClick();
            Intent next = null;
            // Polls up to 500 times at 20 ms, about ten seconds, because the login reply comes
            // back from the server over the network; each idle runs what was posted meanwhile, and
            // the loop stops as soon as an activity start is recorded.
            for (int i = 0; i < 500 && next == null; i++) {
                Thread.sleep(20);
                shadowOf(Looper.getMainLooper()).idle();
                next = shadowOf(activity).getNextStartedActivity();
            }
            // No start within the wait means the login did not move on, so the login screen
            // itself, with whatever it now shows, is captured instead.
            if (next == null) {
                show(activity, "target/start-login.png");
            } else {
                // Robolectric only records started activities, so the captured intent is built
                // into a FilesActivity here; 50 rounds of 20 ms, about one second, give its first
                // loads time to arrive before capture.
                Activity files = Robolectric.buildActivity(FilesActivity.class, next).setup().get();
                for (int i = 0; i < 50; i++) {
                    Thread.sleep(20);
                    shadowOf(Looper.getMainLooper()).idle();
                }
                show(files, "target/start-login.png");
            }
        }
        server.stop();
    }

    /**
     * Prints the non-empty texts AppTest.texts finds under the window's decor view, then draws
     * that view into an ARGB_8888 bitmap of its laid-out size and writes it as PNG; the quality
     * value 100 does not matter for PNG.
     */
    private static void show(Activity activity, String png) throws Exception {
        View root = activity.getWindow().getDecorView();
        System.out.println("Screen of " + activity.getClass().getSimpleName() + ":");
        for (String text : AppTest.texts(root)) {
            if (!text.isEmpty()) {
                System.out.println("  " + text);
            }
        }
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Picture: " + png);
    }
}
