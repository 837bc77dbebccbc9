/*
 * Robolectric tests of the Settings section and its sub-screens: the premium-only and subscription
 * switches, changing the e-mail, changing the password, and the whitelisted IP list. The open
 * helper signs in, shows Settings through the drawer and can press one sub-screen button. The ok
 * helper presses the toolbar OK button that submits a form. Tests that change the shared fake
 * account put it back at the end with direct appServerApi calls such as settingsUpdate and
 * whiteIpCreate, so later tests find the original e-mail, password and address list.
 */
package net.cytario;

import android.app.Dialog;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SwitchCompat;
import android.widget.EditText;

import net.cytario.ui.activities.FilesActivity;
import net.cytario.ui.dialogs.AddWhiteIpDialog;
import net.cytario.utils.IpUtils;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

/** Settings and its sub-screens, reached through the drawer; each test leaves the server's account as it found it. */
public class SettingsTest extends AppTest {

    /**
     * A button value of 0 stays on Settings itself. Any other value is a view id, which is clicked
     * once Settings is shown.
     */
    private static FilesActivity open(int button) {
        FilesActivity files = signedIn();
        drawer(files, FilesActivity.FRAGMENT_SETTINGS);
        if (button != 0) {
            files.findViewById(button).performClick();
            settle();
        }
        return files;
    }

    private static void ok(FilesActivity files) {
        files.findViewById(R.id.files_toolbar_ok_button).performClick();
        settle();
    }

    private static EditText field(FilesActivity files, int id) {
        return (EditText) files.findViewById(id);
    }

    /**
     * The add-IP dialog is a DialogFragment found by its tag. Its AlertDialog is returned so the
     * caller can reach the field and buttons.
     */
    private static AlertDialog addIpDialog(FilesActivity files) {
        files.findViewById(R.id.files_toolbar_add_button).performClick();
        settle();
        return (AlertDialog) ((DialogFragment) files.getSupportFragmentManager().findFragmentByTag(AddWhiteIpDialog.TAG)).getDialog();
    }

    /**
     * Returns true only when the latest dialog exists, is showing, and its text contains the
     * non-renewal sentence. With no dialog yet, it returns false.
     */
    private static boolean warningShown() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        return dialog != null && dialog.isShowing()
                && texts(dialog.getWindow().getDecorView()).contains("Your subscription will not be renewed");
    }

    @Test
    public void switchesShowTheStoredValuesAndSendTheirProperty() {
        FilesActivity files = open(0);
        SwitchCompat premiumOnly = (SwitchCompat) files.findViewById(R.id.settings_premium_only_switch);
        SwitchCompat subscription = (SwitchCompat) files.findViewById(R.id.settings_subscription_switch);
        // The switches are read only once the account's e-mail is on screen, and both must start
        // off.
        await(() -> screen(files).contains(EMAIL));
        assertFalse(premiumOnly.isChecked() || subscription.isChecked());

        // Turning the subscription on must not show the warning; turning it off again must show
        // it.
        subscription.performClick();
        await(() -> component().localStorage().isSubscriptionEnabled());
        settle();
        assertFalse(warningShown());
        subscription.performClick();
        await(() -> !component().localStorage().isSubscriptionEnabled());
        await(SettingsTest::warningShown);
        premiumOnly.performClick();
        await(() -> component().localStorage().isPremiumOnlyEnabled());

        // Going to Profile and back rebuilds Settings, so reloaded is a fresh switch that must
        // show the stored premium-only value. Clicking it returns the account to off.
        drawer(files, FilesActivity.FRAGMENT_PROFILE);
        drawer(files, FilesActivity.FRAGMENT_SETTINGS);
        SwitchCompat reloaded = (SwitchCompat) files.findViewById(R.id.settings_premium_only_switch);
        await(reloaded::isChecked);
        reloaded.performClick();
        await(() -> !component().localStorage().isPremiumOnlyEnabled());
    }

    @Test
    public void changeEmailChecksTheAddressAndSendsIt() {
        FilesActivity files = open(R.id.settings_change_email_button);
        EditText email = field(files, R.id.change_email_new_email);
        // "new@example" fails the address check, which sets a field error instead of sending
        // anything.
        email.setText("new@example");
        ok(files);
        assertEquals("Incorrect e-mail address", email.getError());

        email.setText("new@example.com");
        ok(files);
        // A successful change returns to Settings, whose first screen text is its title.
        await(() -> screen(files).contains("Premium only downloads"));
        assertEquals("Settings", screen(files).get(0));
        // userInfo is fetched so that the stored e-mail is refreshed from the server, and the test
        // waits until it reads the new address.
        component().appServerApi().userInfo().subscribe();
        await(() -> "new@example.com".equals(component().localStorage().getEmail()));
        // Puts the account's e-mail back to EMAIL for the other tests.
        component().appServerApi().settingsUpdate("6", EMAIL).subscribe();
        settle();
    }

    @Test
    public void changePasswordChecksTheOldAndTheRepeatedOne() {
        FilesActivity files = open(R.id.settings_change_password_button);
        EditText old = field(files, R.id.change_password_old_password);
        EditText password = field(files, R.id.change_password_password);
        // Both checks run locally: first a wrong old password, then a mismatch between secret99
        // and secret98.
        old.setText("wrong");
        ok(files);
        assertEquals("Old password is wrong", old.getError());

        old.setText(PASSWORD);
        password.setText("secret99");
        field(files, R.id.change_password_password_again).setText("secret98");
        ok(files);
        assertEquals("Passwords do not match", password.getError());

        field(files, R.id.change_password_password_again).setText("secret99");
        // The session has expired: the app logs in again and repeats the change.
        server.expireTokens();
        ok(files);
        await(() -> screen(files).contains("Premium only downloads"));
        assertEquals("Settings", screen(files).get(0));
        // The stored password must follow the change.
        assertEquals("secret99", component().localStorage().getPassword());
        // The status is a one-element array because the lambda cannot assign a local variable.
        int[] status = {0};
        // A fresh login with the new password that returns status 200 proves the server holds it.
        component().appServerApi().userLogin(EMAIL, "secret99").subscribe(user -> status[0] = user.getStatus());
        await(() -> status[0] == 200);
        // Puts the account's password back to PASSWORD.
        component().appServerApi().settingsUpdate("7", PASSWORD).subscribe();
        settle();
    }

    @Test
    public void whiteListedIpsAddWithTheDeviceAddressAndDelete() {
        FilesActivity files = open(R.id.settings_whitelisted_ip_addresses_button);
        // The list starts with the single address 192.168.1.20.
        await(() -> screen(files).contains("192.168.1.20"));

        AlertDialog dialog = addIpDialog(files);
        EditText address = (EditText) dialog.findViewById(R.id.rename_folder_name);
        // The add dialog is prefilled with whatever IpUtils.getIPAddress(true) returns.
        assertEquals(IpUtils.getIPAddress(true), address.getText().toString());
        address.setText("203.0.113.7");
        dialog.getButton(Dialog.BUTTON_POSITIVE).performClick();
        await(() -> screen(files).contains("203.0.113.7"));

        RecyclerView list = (RecyclerView) files.findViewById(R.id.white_list_ips_list);
        // Child 1 is the row just added after 192.168.1.20. Deleting it must leave only the
        // heading and the original address.
        list.getChildAt(1).findViewById(R.id.white_list_item_delete).performClick();
        await(() -> screen(files).equals(Arrays.asList("Whitelisted IP addresses", "192.168.1.20")));
    }

    @Test
    public void whiteListedIpsFailuresShowTheirToasts() {
        FilesActivity files = open(R.id.settings_whitelisted_ip_addresses_button);
        await(() -> screen(files).contains("192.168.1.20"));

        // Going offline makes the add request fail. Going back online before the assertion keeps
        // later steps working.
        online(false);
        AlertDialog dialog = addIpDialog(files);
        ((EditText) dialog.findViewById(R.id.rename_folder_name)).setText("203.0.113.7");
        dialog.getButton(Dialog.BUTTON_POSITIVE).performClick();
        settle();
        online(true);
        assertEquals("Cannot add the IP address", ShadowToast.getTextOfLatestToast());

        // The entry is removed on the server directly while the list still shows it, so deleting
        // that row from the UI fails and shows its toast.
        component().appServerApi().whiteIpDelete("1").subscribe();
        settle();
        RecyclerView list = (RecyclerView) files.findViewById(R.id.white_list_ips_list);
        list.getChildAt(0).findViewById(R.id.white_list_item_delete).performClick();
        await(() -> "Cannot delete the IP address".equals(ShadowToast.getTextOfLatestToast()));
        component().appServerApi().whiteIpCreate("192.168.1.20").subscribe();
        settle();
    }
}
