/*
 * Drives the settings screen. settingsList fetches the settings from the server once, and only
 * while online. It then pushes the e-mail and two toggle states from local storage into the view.
 * User toggle changes go through changePremiumOnly or changeSubscription to a server update, and
 * the view is then reloaded. Non-validated statuses go to a session check with a retry callback.
 * The fetched flag is kept across state saves, so a restored screen does not fetch again.
 */
package net.cytario.ui.presenters;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.StringRes;
import android.support.v4.app.Fragment;

import javax.inject.Inject;

import net.cytario.R;
import net.cytario.database.models.Property;
import net.cytario.server.AppServerApi;
import net.cytario.server.models.SettingsListObject;
import net.cytario.server.models.SettingsUpdateObject;
import net.cytario.utils.LocalStorage;
import net.cytario.utils.Value;

import rx.Subscription;

import timber.log.Timber;

public class SettingsPresenter extends FragmentPresenter<SettingsPresenter.MvpView>
{
    /**
     * Bundle key for the fetched flag; onSaveInstanceState writes it and onRestoreInstanceState
     * reads it back.
     */
    public final static String ARG_IS_GOT_INFO = "com.datafile.ui.fragments.ARG_IS_GOT_INFO";
    /**
     * Set to true once a settings fetch returns a validated status; while it is true, settingsList
     * skips the network and only reloads local values.
     */
    private boolean isGotInfo;
    private final AppServerApi serverApi;
    private final LocalStorage localStorage;
    /**
     * Raised only for the duration of loadData's setValues call. Any toggle callbacks the view
     * fires synchronously from that call reach updateValue and are dropped instead of sent.
     */
    private boolean isProgrammaticalyCalled = false;

    @Inject
    public SettingsPresenter(Context context, AppServerApi serverApi, LocalStorage localStorage)
    {
        super(context);
        this.serverApi = serverApi;
        this.localStorage = localStorage;
    }

    public void onRestoreInstanceState(Bundle savedInstanceState)
    {
        // A restored true means the earlier fetch succeeded, so the settingsList call that follows
        // goes straight to loadData.
        isGotInfo = savedInstanceState.getBoolean(ARG_IS_GOT_INFO);
        settingsList();
    }

    public void onSaveInstanceState(Bundle outState)
    {
        outState.putBoolean(ARG_IS_GOT_INFO, isGotInfo);
    }

    public void settingsList()
    {
        // Being offline or having already fetched both fall through to loadData, so the view is
        // filled from local storage either way.
        if (!isGotInfo && serverApi.isOnline())
        {
            showProgress();
            Subscription subscription = serverApi.settingsList().subscribe(
                    (SettingsListObject settingsListObject) -> {
                        Timber.i("finished loading settings");
                        if (!AppServerApi.isValidatedStatus(settingsListObject.getStatus()))
                        {
                            // The retry callback reruns settingsList, which requests again because
                            // isGotInfo is still false.
                            filesListener.checkSession(settingsListObject.getStatus(), () -> settingsList());
                        }
                        else
                        {
                            isGotInfo = true;
                            // The view values come from localStorage, not from settingsListObject.
                            loadData();
                            hideProgress();
                        }
                    },
                    throwable -> {
                        Timber.e("Cannot load settings", throwable.getMessage());
                        hideProgress();
                        filesListener.showServerErrorDialog(throwable);
                    });
            addSubscription(subscription);
        }
        else
        {
            loadData();
        }
    }

    private void loadData()
    {
        // Values set on the view here must not be sent back to the server as updates
        isProgrammaticalyCalled = true;
        mvpView.setValues(localStorage.getEmail(), localStorage.isPremiumOnlyEnabled(), localStorage.isSubscriptionEnabled());
        isProgrammaticalyCalled = false;
    }

    private void updateValue(int property, boolean isEnabled)
    {
        // Converts the flag with Value.getStringValue, then the int id to its decimal text (an id
        // of 3 becomes "3") before the String overload sends it.
        updateValue(property, Value.getStringValue(isEnabled));
    }

    private void updateValue(int property, String value)
    {
        updateValue(Integer.toString(property), value);
    }

    private void updateValue(final String property, final String value)
    {
        // While loadData is filling the view, this returns without a request and without showing
        // progress.
        if (!isProgrammaticalyCalled)
        {
            showProgress();
            Subscription subscription = serverApi.settingsUpdate(property, value).subscribe(
                    (SettingsUpdateObject settingsUpdateObject) -> {
                        if (!AppServerApi.isValidatedStatus(settingsUpdateObject.getStatus()))
                        {
                            // On a non-validated status, the session check's retry callback
                            // resends the same property and value.
                            filesListener.checkSession(settingsUpdateObject.getStatus(), () -> updateValue(property, value));
                        }
                        else
                        {
                            Timber.i(settingsUpdateObject.getProperty().getValue());
                            hideProgress();
                            // The value passed here is what the user requested.
                            handleValueUpdated(settingsUpdateObject.getProperty(), value);
                            // The reload runs under the programmatic flag, so refreshing the
                            // toggles does not loop back into another update.
                            loadData();
                        }
                    },
                    throwable -> {
                        Timber.e("Cannot update value", throwable.getMessage());
                        hideProgress();
                        filesListener.showServerErrorDialog(throwable);
                    });
            addSubscription(subscription);
        }
    }

    private void handleValueUpdated(Property property, String requestedValue)
    {
        // The property id in the server response picks the message; an e-mail change shows the
        // activation notice whatever the value.
        if (property.getProperty() == net.cytario.utils.Property.CHANGE_EMAIL)
        {
            mvpView.showMessageInDialog(R.string.settings_activation_link_sent);
        }
        else if (property.getProperty() == net.cytario.utils.Property.SUBSCRIPTION && !Value.getBoolValue(requestedValue))
        {
            // Only turning the subscription off shows the cancellation warning, judged by the
            // requested value rather than the response; other properties show nothing.
            mvpView.showMessageInDialog(R.string.settings_cancel_subscription_warning);
        }
    }

    public void changePremiumOnly(boolean isEnabled)
    {
        updateValue(net.cytario.utils.Property.PREMIUM_ONLY, isEnabled);
    }

    public void changeSubscription(boolean isEnabled)
    {
        updateValue(net.cytario.utils.Property.SUBSCRIPTION, isEnabled);
    }

    public void replaceFragment(Fragment fragment, String tag, int currentFragment)
    {
        // Navigation and the toolbar title are passed through to filesListener unchanged.
        filesListener.replaceFragment(fragment, tag, currentFragment);
    }

    public void setTitle(@StringRes int title)
    {
        filesListener.setToolbarTitle(title);
    }

    /**
     * Implemented by the settings view: setValues receives the e-mail and both toggle states, and
     * showMessageInDialog shows a string resource in a dialog.
     */
    public interface MvpView
    {
        void setValues(String email, boolean isPremiumOnly, boolean isSubscriptionEnabled);
        void showMessageInDialog(@StringRes int message);
    }
}
