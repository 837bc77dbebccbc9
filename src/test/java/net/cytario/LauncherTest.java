/*
 * Checks what the launcher activity does with and without a stored session: without one it stays
 * put and offers the three ways in, with a stored token the app opens FilesActivity on the profile
 * screen.
 */
package net.cytario;

import net.cytario.ui.activities.FilesActivity;
import net.cytario.ui.activities.InitialProfileActivity;

import org.junit.Test;

import java.util.Arrays;

import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class LauncherTest extends AppTest {

    @Test
    public void withoutSessionShowsTheSignInChoices() {
        InitialProfileActivity activity = launch();

        assertTrue(screen(activity).containsAll(Arrays.asList("Sign in with Google", "Log in", "Create account")));
        // No activity was started, so the launcher did not move on by itself.
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void withStoredTokenOpensFilesOnProfile() {
        FilesActivity files = signedIn();

        await(() -> screen(files).contains(EMAIL));
        assertTrue(screen(files).contains("Profile"));
    }
}
