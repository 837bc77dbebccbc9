/*
 * Loads the list of premium tariffs for a fragment's view and keeps it when the fragment is
 * recreated. The tariffs field works as a cache. When it holds a list, updateTariffs passes it
 * straight to the view. When it is null, a server request fills it, sorts it and then shows it.
 * onSaveInstanceState and onRestoreInstanceState carry the list through a Bundle, and restoring
 * calls updateTariffs, so a saved list avoids a second request.
 */
package net.cytario.ui.presenters;

import android.content.Context;
import android.os.Bundle;

import java.util.Collections;
import java.util.List;

import javax.inject.Inject;

import net.cytario.server.AppServerApi;
import net.cytario.server.models.PremiumTariffsObject;
import net.cytario.utils.LocalStorage;
import net.cytario.utils.ServerApiThrowable;

import org.parceler.Parcels;

import rx.Subscription;

import timber.log.Timber;

public class PremiumPresenter extends FragmentPresenter<PremiumPresenter.MvpView> {

    /**
     * Bundle key under which the tariff list is stored as a Parcels wrapper.
     */
    public static final String ARG_TARIFFS = "net.cytario.ui.fragments.ARG_TARIFFS";

    private final AppServerApi serverApi;
    private final LocalStorage localStorage;

    /**
     * Null means not loaded yet; it is set only from a validated server response or from restored
     * state.
     */
    private List<PremiumTariffsObject.Tariff> tariffs;

    @Inject
    public PremiumPresenter(Context context, AppServerApi serverApi, LocalStorage localStorage) {
        super(context);
        this.serverApi = serverApi;
        this.localStorage = localStorage;
    }

    public void onRestoreInstanceState(Bundle savedInstanceState) {
        // If nothing was saved under the key, tariffs stays null and the following updateTariffs
        // fetches from the server; the Bundle itself must not be null.
        tariffs = Parcels.unwrap(savedInstanceState.getParcelable(ARG_TARIFFS));
        Timber.i("restoring state: %s", tariffs != null ? tariffs.size() : 0);
        updateTariffs();
    }

    public void onSaveInstanceState(Bundle outState) {
        outState.putParcelable(ARG_TARIFFS, Parcels.wrap(tariffs));
    }

    public void updateTariffs() {
        if (tariffs != null) {
            mvpView.initAdapter(tariffs);
        } else {
            showProgress();

            // The requested tariff type follows the stored subscription flag: "subs" when it is
            // enabled, otherwise "once".
            Subscription subscription = serverApi.getPremiumTariffs(localStorage.isSubscriptionEnabled() ? "subs" : "once")
                    .subscribe(premiumTariffsObject -> {
                        hideProgress();
                        // An invalid status shows the server's details and leaves tariffs null, so
                        // a later call sends the request again.
                        if (!AppServerApi.isValidatedStatus(premiumTariffsObject.getStatus())) {
                            filesListener.showServerErrorDialog(premiumTariffsObject.getDetails(), premiumTariffsObject.getStatus());
                        } else {
                            tariffs = premiumTariffsObject.getTariffs();
                            // Sorts the returned list in place by the tariffs' natural order
                            // before it is cached and shown.
                            Collections.sort(tariffs);
                            mvpView.initAdapter(tariffs);
                        }
                    }, throwable -> {
                        hideProgress();
                        // A ServerApiThrowable offers a reload button, while any other error opens
                        // the error dialog; in both cases tariffs stays null.
                        if (throwable instanceof ServerApiThrowable) {
                            mvpView.showReloadButton();
                        } else {
                            filesListener.showServerErrorDialog(throwable);
                        }
                    });
            addSubscription(subscription);


        }
    }

    public interface MvpView {
        void initAdapter(List<PremiumTariffsObject.Tariff> tariffs);

        void showReloadButton();
    }
}
