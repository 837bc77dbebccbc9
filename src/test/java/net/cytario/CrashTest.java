package net.cytario;

import android.content.Intent;
import android.net.Uri;

import org.acra.ACRA;
import org.acra.sender.SenderService;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * ACRA starts once in a JVM and keeps the application that started it first, so this class runs in
 * a JVM of its own (surefire does not reuse forks).
 */
public class CrashTest extends AppTest {

    @Test
    public void crashShowsTheToastAndMailsTheReport() {
        // The application must have installed ACRA as the default uncaught exception handler.
        assertSame(ACRA.getErrorReporter(), Thread.getDefaultUncaughtExceptionHandler());
        // handleException reports as an uncaught exception would, without ending the process.
        ACRA.getErrorReporter().handleException(new IllegalStateException("crash"));
        await(() -> "Something went wrong. A crash report was sent.".equals(ShadowToast.getTextOfLatestToast()));

        ShadowApplication application = shadowOf(RuntimeEnvironment.getApplication());
        // Services started by the reporter are only recorded. Each one is run by hand, in the
        // order started, until none is left.
        for (Intent service; (service = application.getNextStartedService()) != null; ) {
            Robolectric.buildService(SenderService.class, service).create().startCommand(0, 1);
        }
        // A one-element array lets the lambda hand the intent out.
        Intent[] mail = new Intent[1];
        await(() -> (mail[0] = application.getNextStartedActivity()) != null);
        assertEquals(Intent.ACTION_SENDTO, mail[0].getAction());
        // The address is the decoded scheme-specific part of the mailto uri.
        assertEquals("crash-reports@mail.example", Uri.decode(mail[0].getData().getSchemeSpecificPart()));
        assertTrue(mail[0].getStringExtra(Intent.EXTRA_TEXT).contains("IllegalStateException: crash"));
    }
}
