/*
 * Robolectric tests of InitialProfileActivity, the launcher's ways in: e-mail login and its local
 * checks, the forgotten-password link, the registration form checks, and Google sign-in. The
 * activity field holds the launched instance. The open helper launches the activity and clicks one
 * launcher button, and logIn then types the credentials and submits them. The static helpers text,
 * errorMessage and dismissError are also imported by SessionTest. Successful paths end with the
 * launcher finishing and a FilesActivity started.
 */
package net.cytario;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.AppCompatActivity;
import android.widget.EditText;
import android.widget.TextView;

import com.google.android.gms.auth.api.Auth;

import net.cytario.ui.activities.FilesActivity;
import net.cytario.ui.activities.InitialProfileActivity;
import net.cytario.ui.dialogs.ServerErrorDialog;
import net.cytario.utils.LocalStorage;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The launcher's ways in: e-mail login, forgotten password, registration form, Google. */
public class SignInTest extends AppTest {

    private InitialProfileActivity activity;

    @Test
    public void logInOpensFilesWithTheAccount() {
        logIn(EMAIL, PASSWORD);
        await(() -> shadowOf(activity).peekNextStartedActivity() != null);
        FilesActivity files = started(activity, FilesActivity.class);

        LocalStorage storage = component().localStorage();
        assertTrue(activity.isFinishing());
        assertEquals(EMAIL, text(files, R.id.management_drawer_title_label));
        // A plain login shows the e-mail and a free account in the drawer header.
        assertEquals("Account: Free", text(files, R.id.management_drawer_subtitle_label));
        // The session token must be 32 lowercase hex characters.
        assertTrue(storage.getToken().matches("[0-9a-f]{32}"));
        assertEquals(EMAIL, storage.getEmail());
        assertEquals(PASSWORD, storage.getPassword());
    }

    @Test
    public void logInRefusesAMalformedEmailOrEmptyPasswordWithoutARequest() {
        // An address without "@" is refused locally, with the same message an empty password gets.
        logIn("demo.example.com", PASSWORD);
        assertEquals("Incorrect e-mail or password", errorMessage(activity));

        // The first error is dismissed so the next errorMessage reads a newly shown dialog.
        dismissError(activity);
        type(R.id.login_password, "");
        click(R.id.login_button);
        assertEquals("Incorrect e-mail or password", errorMessage(activity));

        settle();
        // The token is still null, not "", which shows that nothing was stored and no login went
        // through.
        assertNull(component().localStorage().getToken());
    }

    @Test
    public void logInWithAWrongPasswordShowsTheServersDetails() {
        logIn(EMAIL, "wrong");
        await(() -> errorMessage(activity) != null);

        // The server's own wording is shown, which differs from the local check's "Incorrect
        // e-mail or password".
        assertEquals("Wrong e-mail or password", errorMessage(activity));
        assertNull(component().localStorage().getToken());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void forgotPasswordOpensTheBrowser() {
        open(R.id.initial_profile_login_button);
        click(R.id.login_forgot_password);

        // The link opens the password-recovery page in a browser through an ACTION_VIEW intent.
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals("http://www.storage-service.example/passwdrec.html", intent.getDataString());
    }

    @Test
    public void registrationChecksTheFormAndSendsNothing() {
        open(R.id.initial_profile_registration_button);

        // The toast count rises by one for each refused form. The valid form at the end shows
        // none, so the count stays at 3, and it starts nothing.
        register("demo.example.com", "secret", "secret");
        assertToasts(1, "Incorrect e-mail address");
        register("new@example.com", "secret", "Secret");
        assertToasts(2, "Passwords are empty or do not match");
        register("new@example.com", "", "");
        assertToasts(3, "Passwords are empty or do not match");
        register("new@example.com", "secret", "secret");
        settle();
        assertToasts(3, "Passwords are empty or do not match");
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertNull(component().localStorage().getToken());
    }

    @Test
    public void googleSignInWithNobodySignedInShowsTheMessage() {
        signInWithGoogle(Activity.RESULT_CANCELED);

        assertEquals("Cannot log in with the Google account", ShadowToast.getTextOfLatestToast());
        assertNull(component().localStorage().getToken());
    }

    @Test
    public void googleSignInLogsInOnlyWithATokenTheServerKnows() {
        // Gives Google sign-in this token. The server does not know it yet, so the first attempt
        // is refused.
        Auth.GoogleSignInApi.signIn("google-id-token");
        signInWithGoogle(Activity.RESULT_OK);
        await(() -> errorMessage(activity) != null);
        assertEquals("This Google account cannot sign in", errorMessage(activity));

        server.registerGoogleToken("google-id-token", EMAIL);
        // The error is dismissed before the retry. The same activity is reused because
        // signInWithGoogle launches only when activity is null.
        dismissError(activity);
        signInWithGoogle(Activity.RESULT_OK);
        await(() -> shadowOf(activity).peekNextStartedActivity() != null);
        FilesActivity files = started(activity, FilesActivity.class);

        assertEquals("google-id-token", component().localStorage().getGoogleToken());
        assertTrue(component().localStorage().getToken().matches("[0-9a-f]{32}"));
        assertEquals(EMAIL, text(files, R.id.management_drawer_title_label));
    }

    /** Clicks the Google button and answers the sign-in screen it starts. */
    private void signInWithGoogle(int resultCode) {
        // Launching only on first use lets a second sign-in attempt run in the same activity.
        if (activity == null) {
            activity = launch();
        }
        click(R.id.initial_profile_google_button);
        Intent request = shadowOf(activity).getNextStartedActivity();
        // The click must start the Google sign-in intent. Its result is then fed back with the
        // given code, and idle lets the activity handle it.
        assertEquals("com.google.android.gms.auth.GOOGLE_SIGN_IN", request.getAction());
        shadowOf(activity).receiveResult(request, resultCode, new Intent());
        idle();
    }

    private void open(int button) {
        activity = launch();
        click(button);
    }

    private void logIn(String email, String password) {
        open(R.id.initial_profile_login_button);
        type(R.id.login_email, email);
        type(R.id.login_password, password);
        click(R.id.login_button);
    }

    private void register(String email, String password, String again) {
        type(R.id.registration_email, email);
        type(R.id.registration_password, password);
        type(R.id.registration_password_again, again);
        click(R.id.registration_create_button);
    }

    private static void assertToasts(int count, String latest) {
        // ShadowToast counts every toast shown during the test, so count is cumulative.
        assertEquals(count, ShadowToast.shownToastCount());
        assertEquals(latest, ShadowToast.getTextOfLatestToast());
    }

    private void type(int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    private void click(int id) {
        activity.findViewById(id).performClick();
        idle();
    }

    static String text(AppCompatActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** The message of the shown ServerErrorDialog, or null. */
    static String errorMessage(AppCompatActivity activity) {
        DialogFragment dialog = (DialogFragment) activity.getSupportFragmentManager()
                .findFragmentByTag(ServerErrorDialog.TAG);
        // Returns null when no ServerErrorDialog fragment is attached. Otherwise the dialog's root
        // view is read as a TextView.
        return dialog == null ? null : ((TextView) dialog.getView()).getText().toString();
    }

    static void dismissError(AppCompatActivity activity) {
        ((DialogFragment) activity.getSupportFragmentManager().findFragmentByTag(ServerErrorDialog.TAG)).dismiss();
        idle();
    }
}
