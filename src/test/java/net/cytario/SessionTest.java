/*
 * Robolectric tests that drive a signed-in FilesActivity through its navigation drawer, logging
 * out, recovery from expired sessions and the back-button sequence. Each test first stores the
 * activity in the files field, through signedIn or googleSession, because the row, animate,
 * drawerLayout, section and back helpers all read that field. The expiry tests tell the fake
 * server to expire tokens, and some also make it answer with HTTP 401. They then tap drawer row 1
 * (My files) and check for either the repeated listing or the error that follows.
 */
package net.cytario;

import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.AlertDialog;
import android.view.Gravity;
import android.view.View;

import net.cytario.ui.activities.FilesActivity;
import net.cytario.ui.activities.InitialProfileActivity;
import net.cytario.ui.fragments.AboutFragment;
import net.cytario.ui.fragments.DownloadedFragment;
import net.cytario.ui.fragments.MyFilesFragment;
import net.cytario.ui.fragments.PremiumFragment;
import net.cytario.ui.fragments.ProfileFragment;
import net.cytario.ui.fragments.SettingsFragment;
import net.cytario.utils.LocalStorage;

import org.junit.After;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import static net.cytario.SignInTest.errorMessage;
import static net.cytario.SignInTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A signed-in session: drawer, log out, expiry, back button, error dialog. */
public class SessionTest extends AppTest {

    /**
     * The activity under test. It is null until a test assigns it, and every private helper
     * dereferences it.
     */
    private FilesActivity files;

    /**
     * Runs after each test, so a test that switched the server to answering with 401 does not
     * leave the next test in that mode.
     */
    @After
    public void httpAuthorized() {
        server.setHttpUnauthorized(false);
    }

    /** A signed-in Google session, with no password, whose token the server has let expire. */
    private void googleSession() {
        files = signedIn();
        // The server must know this Google token before the app presents it when it logs in again.
        server.registerGoogleToken("google-id-token", EMAIL);
        component().localStorage().setGoogleToken("google-id-token");
        // Blanking the password leaves the Google token as the credential these recovery tests
        // exercise.
        component().localStorage().setPassword("");
        // The tokens are expired last, after the credentials are in place, so the next request
        // meets an expired session.
        server.expireTokens();
    }

    @Test
    public void drawerRowsOpenTheirSections() {
        files = signedIn();
        // The sections and titles arrays run parallel and are indexed by drawer row: row 0 is
        // Profile and row 4 is Settings.
        Class<?>[] sections = {ProfileFragment.class, MyFilesFragment.class, DownloadedFragment.class,
                PremiumFragment.class, SettingsFragment.class};
        String[] titles = {"Profile", "My files", "Downloaded", "Premium", "Settings"};
        // The toolbar menu button opens the drawer, and animate lets it finish sliding before the
        // open state is asserted.
        files.findViewById(R.id.files_toolbar_menu_button).performClick();
        animate();
        assertTrue(drawerLayout().isDrawerOpen(Gravity.START));
        // Rows go 1, 2, 3, 4, 0. For example, row 3 must show the title "Premium" and a
        // PremiumFragment. Ending on row 0 leaves Profile shown for the re-tap check below.
        for (int row : new int[]{1, 2, 3, 4, 0}) {
            row(row);
            // The section loads before the next tap; a reply landing between a tap and its
            // fragment transaction would still set the title of the section it left.
            settle();
            assertEquals(titles[row], text(files, R.id.files_toolbar_title));
            assertEquals(sections[row], section().getClass());
            assertFalse(drawerLayout().isDrawerOpen(Gravity.START));
        }

        // Tapping the row of the section already shown must keep the same fragment, so assertSame
        // on its view proves nothing replaced it. The drawer must still close.
        View profile = section().getView();
        row(0);
        assertSame(profile, section().getView());
        assertFalse(drawerLayout().isDrawerOpen(Gravity.START));
    }

    @Test
    public void logoutClearsTheSessionAndReturnsToTheLauncher() {
        files = signedIn();
        LocalStorage storage = component().localStorage();
        // A Google token is stored so the test can check that logging out clears it as well as the
        // session token and password.
        storage.setGoogleToken("google-id-token");
        // Row 5 sits below the five sections and brings up a confirmation dialog. Its positive
        // button performs the logout.
        row(5);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();

        // The cleared values are empty strings, not null.
        assertEquals("", storage.getToken());
        assertEquals("", storage.getPassword());
        assertEquals("", storage.getGoogleToken());
        assertTrue(files.isFinishing());
        assertTrue(screen(started(files, InitialProfileActivity.class)).contains("Log in"));
    }

    @Test
    public void expiredSessionLogsInAgainAndRepeatsTheRequest() {
        files = signedIn();
        // The old token is kept to prove that logging in again stored a different one.
        String token = component().localStorage().getToken();
        server.expireTokens();
        row(1);

        // Seeing "Documents" listed shows that the My files request was repeated after the new
        // login.
        await(() -> screen(files).contains("Documents"));
        assertNotEquals(token, component().localStorage().getToken());
    }

    @Test
    public void expiredSessionWithAFailingLoginReturnsToTheLauncher() {
        files = signedIn();
        server.expireTokens();
        // Changing the stored password makes the silent login fail against the server's account.
        component().localStorage().setPassword("changed elsewhere");
        row(1);

        await(() -> shadowOf(files).peekNextStartedActivity() != null);
        // After the failed login the session token is emptied and the launcher, with its "Log in"
        // button, is started.
        assertEquals("", component().localStorage().getToken());
        assertTrue(screen(started(files, InitialProfileActivity.class)).contains("Log in"));
    }

    @Test
    public void expiredGoogleSessionLogsInWithTheGoogleToken() {
        googleSession();
        row(1);

        // The test makes no token assertion; the listing alone shows that the login with the
        // Google token succeeded.
        await(() -> screen(files).contains("Documents"));
    }

    @Test
    public void httpUnauthorizedIsAnsweredByTheAuthenticator() {
        files = signedIn();
        String token = component().localStorage().getToken();
        server.expireTokens();
        // In this mode expired requests are refused with status 401, so the recovery under test
        // goes through the HTTP client's authenticator.
        server.setHttpUnauthorized(true);
        row(1);
        await(() -> screen(files).contains("Documents"));
        assertNotEquals(token, component().localStorage().getToken());
    }

    @Test
    public void httpUnauthorizedInAGoogleSessionLogsInWithTheGoogleToken() {
        googleSession();
        server.setHttpUnauthorized(true);
        row(1);
        await(() -> screen(files).contains("Documents"));
    }

    /** A refused login comes with HTTP 200; the authenticator retries no more and OkHttp hands on the 401. */
    @Test
    public void httpUnauthorizedWithAFailingLoginShowsTheError() {
        files = signedIn();
        server.expireTokens();
        component().localStorage().setPassword("changed elsewhere");
        server.setHttpUnauthorized(true);
        row(1);
        await(() -> errorMessage(files) != null);
        // The message shown is the HTTP status line itself.
        assertEquals("HTTP 401 Unauthorized", errorMessage(files));
    }

    @Test
    public void backClosesDrawerSearchFolderAndSubScreenThenLeavesOnTheSecondPress() {
        // Each back press must undo only the top layer, in this order: the About sub-screen, the
        // drawer, the search field, the opened folder. At the root, the first press warns with a
        // toast and the second finishes the activity.
        files = signedIn();
        row(4);
        // The About button inside Settings replaces Settings in the same fragment container, so
        // going back must restore Settings and its title.
        files.findViewById(R.id.settings_about_application_button).performClick();
        idle();
        assertEquals(AboutFragment.class, section().getClass());
        back();
        assertEquals(SettingsFragment.class, section().getClass());
        assertEquals("Settings", text(files, R.id.files_toolbar_title));

        row(1);
        await(() -> screen(files).contains("Documents"));
        // Opening the "Documents" folder shows a listing that contains letter.txt.
        tap(files, "Documents");
        await(() -> screen(files).contains("letter.txt"));
        files.findViewById(R.id.files_toolbar_search_button).performClick();
        // The drawer is opened on top of an open search, so the next press must close only the
        // drawer and leave the search visible.
        drawerLayout().openDrawer(Gravity.START);
        animate();
        assertTrue(drawerLayout().isDrawerOpen(Gravity.START));

        back();
        animate();
        assertFalse(drawerLayout().isDrawerOpen(Gravity.START));
        assertEquals(View.VISIBLE, files.findViewById(R.id.files_toolbar_search).getVisibility());
        back();
        assertEquals(View.GONE, files.findViewById(R.id.files_toolbar_search).getVisibility());
        // Closing the search keeps the folder's contents on screen.
        await(() -> screen(files).contains("letter.txt"));
        back();
        // "Photos" belongs to the root listing, which shows that the press left the folder.
        await(() -> screen(files).contains("Photos"));
        back();
        assertEquals("Tap back again to minimize the app", ShadowToast.getTextOfLatestToast());
        assertFalse(files.isFinishing());
        back();
        assertTrue(files.isFinishing());
    }

    /** Taps a drawer row and lets the drawer slide. */
    private void row(int position) {
        // Taps the drawer row for this position on the activity, then animates so the drawer's
        // slide runs before the caller asserts.
        drawer(files, position);
        animate();
    }

    /** Runs a second of frames: the drawer slides only while it is drawn, and Robolectric draws nothing itself. */
    private void animate() {
        View window = files.getWindow().getDecorView();
        // The off-screen canvas is the size of the decor view so that each draw covers the whole
        // window.
        Canvas canvas = new Canvas(Bitmap.createBitmap(window.getWidth(), window.getHeight(), Bitmap.Config.ARGB_8888));
        // Fifty 20 ms steps advance the main looper by 1000 ms, with a draw after each step, which
        // gives drawer animations frames to run on.
        for (int i = 0; i < 50; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            window.draw(canvas);
        }
    }

    private DrawerLayout drawerLayout() {
        return (DrawerLayout) files.findViewById(R.id.files_drawer_layout);
    }

    private Fragment section() {
        // Returns whichever fragment currently fills the files container, or null if none does.
        return files.getSupportFragmentManager().findFragmentById(R.id.files_fragment_container);
    }

    private void back() {
        // Idles after the press so its effects have run before the caller asserts.
        files.onBackPressed();
        idle();
    }
}
