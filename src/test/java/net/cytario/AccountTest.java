/*
 * Robolectric tests of the account screens of FilesActivity against the test server: the profile
 * figures, the premium tariffs and purchase, offline and expired-session handling, and the about
 * screen. Each test signs in through AppTest, switches screens through the drawer and reads back
 * the visible texts of the window. prices picks the tariff prices out of those texts by their "
 * USD" ending, tapTariff opens a tariff's PremiumDialog and purchaseButton finds that dialog's buy
 * button.
 */
package net.cytario;

import android.support.v4.app.DialogFragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import net.cytario.ui.activities.FilesActivity;
import net.cytario.ui.dialogs.PremiumDialog;
import net.cytario.ui.dialogs.ServerErrorDialog;
import net.cytario.utils.DateUtils;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Profile, Premium and About, reached through the drawer. */
public class AccountTest extends AppTest {

    private static List<String> prices(FilesActivity files) {
        // The prices come back in screen order, so comparing them with a list checks the order of
        // the tariffs too.
        return screen(files).stream().filter(text -> text.endsWith(" USD")).collect(Collectors.toList());
    }

    private static void tapTariff(FilesActivity files, int row) {
        ((RecyclerView) files.findViewById(R.id.premium_list)).getChildAt(row).performClick();
        settle();
    }

    private static View purchaseButton(FilesActivity files) {
        DialogFragment dialog = (DialogFragment) files.getSupportFragmentManager().findFragmentByTag(PremiumDialog.TAG);
        // getDialog is null until the dialog fragment has been shown.
        return dialog.getDialog().findViewById(R.id.dialog_purchase_button);
    }

    @Test
    public void profileShowsTheServersFiguresAndBuyPremiumOpensPremium() {
        FilesActivity files = signedIn();
        // The email comes with the profile reply, so waiting for it means the figures below have
        // loaded.
        await(() -> screen(files).contains(EMAIL));

        assertTrue(screen(files).containsAll(Arrays.asList("Profile", "0 MB", "10 GB/10 GB", "1.5 GB/2 GB",
                EMAIL, "Free", " - ", "Buy premium")));

        files.findViewById(R.id.profile_buy_premium).performClick();
        settle();
        // The premium screen's title must be the first visible text of the window after the click.
        assertEquals("Premium", screen(files).get(0));
    }

    @Test
    public void premiumListsTheTariffsInOrderAndBuysNothingWhileBillingIsUnavailable() {
        FilesActivity files = signedIn();
        drawer(files, FilesActivity.FRAGMENT_PREMIUM);
        await(() -> !prices(files).isEmpty());
        assertEquals(Arrays.asList("2.99 USD", "11.99 USD", "29.99 USD"), prices(files));

        // Row 1 is the second tariff, the one at 11.99 USD.
        tapTariff(files, 1);
        purchaseButton(files).performClick();
        settle();

        // While billing is unavailable the buy button only closes the dialog: no premium flag, no
        // toast and no started activity follow.
        assertNull(files.getSupportFragmentManager().findFragmentByTag(PremiumDialog.TAG));
        assertFalse(component().localStorage().isPremium());
        assertNull(ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(files).getNextStartedActivity());
    }

    @Test
    public void premiumAccountSeesItsEndDateTheSubscriptionsAndCannotBuyAgain() {
        FilesActivity files = signedIn("premium@example.com", "premium1234");
        // The end date is formatted as the app formats it, in the test's locale, so the expected
        // text does not depend on that locale.
        String endDate = DateUtils.getInstance().toSimpleDate(1924992000000L);
        await(() -> screen(files).contains(endDate));
        assertTrue(screen(files).contains("Premium"));
        assertFalse(screen(files).contains("Buy premium"));

        // The settings screen is opened and the subscription flag awaited before premium, which
        // then lists two tariffs instead of the three a free account sees.
        drawer(files, FilesActivity.FRAGMENT_SETTINGS);
        await(() -> component().localStorage().isSubscriptionEnabled());
        drawer(files, FilesActivity.FRAGMENT_PREMIUM);
        await(() -> !prices(files).isEmpty());
        assertEquals(Arrays.asList("9.99 USD", "89.99 USD"), prices(files));
        tapTariff(files, 0);
        purchaseButton(files).performClick();
        settle();
        // Buying again as a premium account only shows this toast.
        assertEquals("You already have a premium account", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void premiumOfflineShowsReloadAndAnExpiredSessionTheErrorDialog() {
        FilesActivity files = signedIn();
        online(false);
        drawer(files, FilesActivity.FRAGMENT_PREMIUM);
        // Offline the screen holds only its title and the Reload button.
        assertEquals(Arrays.asList("Premium", "Reload"), screen(files));

        online(true);
        files.findViewById(R.id.premium_reload).performClick();
        // Back online, Reload must fetch all three tariffs.
        await(() -> prices(files).size() == 3);

        // Leaving premium and coming back after the tokens expire makes it load again, and that
        // load ends in the server error dialog with no prices shown.
        drawer(files, FilesActivity.FRAGMENT_PROFILE);
        server.expireTokens();
        drawer(files, FilesActivity.FRAGMENT_PREMIUM);
        await(() -> files.getSupportFragmentManager().findFragmentByTag(ServerErrorDialog.TAG) != null);
        assertTrue(prices(files).isEmpty());
    }

    @Test
    public void aboutShowsTheAppNameAndVersion() {
        FilesActivity files = signedIn();
        drawer(files, FilesActivity.FRAGMENT_SETTINGS);
        files.findViewById(R.id.settings_about_application_button).performClick();
        settle();

        // The screen holds exactly these three texts, with the version name taken from the build.
        assertEquals(Arrays.asList("About application", "Datafile", "Version " + BuildConfig.VERSION_NAME), screen(files));
    }
}
