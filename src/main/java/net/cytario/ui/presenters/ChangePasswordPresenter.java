/*
 * Presenter for changing the account password. It checks the old password against LocalStorage and
 * that the two new entries are equal, then sends the new value to the server as a settings update.
 * A progress indicator is shown before the request and hidden on every outcome. On success, the
 * value the server returns is saved locally and the screen goes back to settings. While attached,
 * it forwards ACTION_CHANGE_PASSWORD broadcasts to the view's changePasswordRequest, and
 * unregisters on detach.
 */
package net.cytario.ui.presenters;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.v4.app.Fragment;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;

import javax.inject.Inject;

import net.cytario.R;
import net.cytario.server.AppServerApi;
import net.cytario.ui.activities.FilesActivity;
import net.cytario.ui.fragments.SettingsFragment;
import net.cytario.utils.LocalStorage;
import net.cytario.utils.Property;

import rx.Subscription;

import timber.log.Timber;

public class ChangePasswordPresenter extends FragmentPresenter<ChangePasswordPresenter.MvpView> {
    public static final String ACTION_CHANGE_PASSWORD = "net.cytario.ui.fragments.ACTION_CHANGE_PASSWORD";
    private final AppServerApi serverApi;
    private final LocalStorage localStorage;
    /**
     * Replaced on each attach, and the current one is removed in onDetachView.
     */
    private BroadcastReceiver eventsReceiver;

    @Inject
    public ChangePasswordPresenter(Context context, AppServerApi serverApi, LocalStorage localStorage) {
        super(context);
        this.serverApi = serverApi;
        this.localStorage = localStorage;
    }

    @Override
    public void onAttachView(MvpView mvpView, Fragment fragment, View view) {
        super.onAttachView(mvpView, fragment, view);
        registerReceiver();
    }

    @Override
    public void onDetachView() {
        super.onDetachView();
        LocalBroadcastManager.getInstance(context).unregisterReceiver(eventsReceiver);
    }

    private void registerReceiver() {
        eventsReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // Only ACTION_CHANGE_PASSWORD is in the filter, so this single case covers all
                // deliveries.
                switch (intent.getAction()) {
                    case ACTION_CHANGE_PASSWORD:
                        mvpView.changePasswordRequest();
                        break;
                }
            }
        };

        IntentFilter filter = new IntentFilter();
        filter.addAction(ACTION_CHANGE_PASSWORD);

        LocalBroadcastManager.getInstance(context).registerReceiver(eventsReceiver, filter);
    }

    public boolean isOldPasswordCorrect(String password) {
        // This is an exact, case-sensitive comparison with the stored password, so "abc" against a
        // stored "ABC" gives false. A null stored value gives false, but a null argument throws.
        return password.equals(localStorage.getPassword());
    }

    public boolean arePasswordsMatching(String newPassword1, String newPassword2) {
        // Also exact and case-sensitive, and two empty strings count as matching.
        return newPassword1.equals(newPassword2);
    }

    public void changePassword(String password) {
        Timber.i("changing pass");
        // Every branch below calls hideProgress, so the indicator never stays on after a reply or
        // an error.
        showProgress();
        // 7 is the server's setting id for the password
        Subscription subscription =
                serverApi.settingsUpdate(Integer.toString(Property.CHANGE_PASSWORD), password)
                        .subscribe(settingsUpdateObject -> {
                            if (!AppServerApi.isValidatedStatus(settingsUpdateObject.getStatus())) {
                                // A non-validated status is handed to the session check with this
                                // same call as the retry, as the e-mail flow does.
                                hideProgress();
                                filesListener.checkSession(settingsUpdateObject.getStatus(), () -> changePassword(password));
                                // Returning here keeps a rejected reply from overwriting the
                                // stored password.
                                return;
                            }
                            // Stores the value echoed back in the reply's property rather than the
                            // password argument.
                            localStorage.setPassword(settingsUpdateObject.getProperty().getValue());
                            hideProgress();
                            // Returns to the settings screen, matching the e-mail flow.
                            replaceFragment(new SettingsFragment(), SettingsFragment.TAG,
                                    FilesActivity.FRAGMENT_SETTINGS);
                            filesListener.setToolbarTitle(R.string.files_settings);
                        }, throwable -> {
                            Timber.e(throwable.getMessage());
                            // Unlike the e-mail flow, the throwable itself goes to the dialog
                            // instead of a fixed message.
                            filesListener.showServerErrorDialog(throwable);
                            hideProgress();
                        });
        // Registered with the base presenter along with the other subscriptions.
        addSubscription(subscription);
    }

    public void replaceFragment(Fragment fragment, String tag, int currentFragment) {
        filesListener.replaceFragment(fragment, tag, currentFragment);
    }

    /**
     * The view contract, called from the receiver when the change-password broadcast arrives.
     */
    public interface MvpView {
        void changePasswordRequest();
    }
}
