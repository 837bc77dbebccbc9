/*
 * Presenter for changing the account e-mail: it checks an address against a regex and sends it to
 * the server as a settings update. On success it returns to the settings fragment. Between
 * onAttachView and onDetachView it holds a local-broadcast receiver that forwards
 * ACTION_CHANGE_EMAIL to the view's changeEmailRequest. A status that is not validated goes to the
 * host's session check with a retry of the same call. Any thrown error ends in a fixed "wrong
 * e-mail" dialog.
 */
package net.cytario.ui.presenters;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.v4.app.Fragment;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.inject.Inject;

import net.cytario.R;
import net.cytario.server.AppServerApi;
import net.cytario.ui.activities.FilesActivity;
import net.cytario.ui.fragments.SettingsFragment;
import net.cytario.utils.Property;

import rx.Subscription;

import timber.log.Timber;

public class ChangeEmailPresenter extends FragmentPresenter<ChangeEmailPresenter.MvpView> {
    public static final String ACTION_CHANGE_EMAIL = "net.cytario.ui.fragments.ACTION_CHANGE_EMAIL";
    public static final Pattern EMAIL_REGEX =
            Pattern.compile("^[A-Z0-9._%+-]+@[A-Z0-9.-]+\\.[A-Z]{2,6}$", Pattern.CASE_INSENSITIVE);
    private final AppServerApi serverApi;
    /**
     * A new instance is built on each attach, and the one from the latest attach is what detach
     * unregisters.
     */
    private BroadcastReceiver eventsReceiver;

    @Inject
    public ChangeEmailPresenter(Context context, AppServerApi serverApi) {
        super(context);
        this.serverApi = serverApi;
    }

    @Override
    public void onAttachView(MvpView mvpView, Fragment fragment, View view) {
        super.onAttachView(mvpView, fragment, view);
        registerReceiver();
    }

    @Override
    public void onDetachView() {
        super.onDetachView();
        // Without this, broadcasts arriving after detach would still call into the detached view.
        LocalBroadcastManager.getInstance(context).unregisterReceiver(eventsReceiver);
    }

    private void registerReceiver() {
        eventsReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // The filter holds only ACTION_CHANGE_EMAIL, so that is the only case handled.
                switch (intent.getAction()) {
                    case ACTION_CHANGE_EMAIL:
                        mvpView.changeEmailRequest();
                        break;
                }
            }
        };

        IntentFilter filter = new IntentFilter();
        filter.addAction(ACTION_CHANGE_EMAIL);

        LocalBroadcastManager.getInstance(context).registerReceiver(eventsReceiver, filter);
    }

    /**
     * Sends the new address as setting 6; on success returns to the settings screen.
     */
    public void changeEmail(String email) {
        // 6 is the server's setting id for the e-mail address
        Subscription subscription =
                serverApi.settingsUpdate(Integer.toString(Property.CHANGE_EMAIL), email)
                        .subscribe(settingsUpdateObject -> {
                            // The retry lambda captures the same email and re-runs the whole
                            // request after the session check.
                            if (!AppServerApi.isValidatedStatus(settingsUpdateObject.getStatus())) {
                                filesListener.checkSession(settingsUpdateObject.getStatus(), () -> changeEmail(email));
                            } else {
                                // Logs the value the server returns in the updated property.
                                Timber.i(settingsUpdateObject.getProperty().getValue());
                                hideProgress();
                                // Success swaps back to the settings fragment and restores its
                                // toolbar title.
                                replaceFragment(new SettingsFragment(), SettingsFragment.TAG,
                                        FilesActivity.FRAGMENT_SETTINGS);
                                filesListener.setToolbarTitle(R.string.files_settings);
                            }
                        }, throwable -> {
                            // Every error, whatever its cause, reaches the same dialog below.
                            Timber.e("Cannot update value", throwable.getMessage());
                            hideProgress();
                            filesListener.showServerErrorDialog(context.getString(R.string.settings_email_is_wrong),
                                    200);
                        });
        // Handing the subscription to the base presenter ties it to that presenter instead of
        // leaving it loose.
        addSubscription(subscription);
    }

    public boolean isEmailCorrect(String checkingEmail) {
        Matcher matcher = EMAIL_REGEX.matcher(checkingEmail);
        // Because the pattern has ^ and $ anchors, find() succeeds only when the match spans the
        // input from start to end.
        return matcher.find();
    }

    /**
     * Forwards to the host through filesListener, and is used after a successful update.
     */
    public void replaceFragment(Fragment fragment, String tag, int currentFragment) {
        filesListener.replaceFragment(fragment, tag, currentFragment);
    }

    /**
     * The view side of this presenter, and the receiver calls it when ACTION_CHANGE_EMAIL is
     * broadcast.
     */
    public interface MvpView {

        void changeEmailRequest();
    }
}
