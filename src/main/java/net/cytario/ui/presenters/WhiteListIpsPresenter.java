/*
 * Runs the screen that lists whitelisted IP addresses in a RecyclerView, fetching them from the
 * server and letting the user delete or add entries. The field ipList is a cache: list() shows it
 * when it is non-null and otherwise fetches it and stores the result. Delete and add both drop the
 * cache and call list() again, so the screen always reloads from the server after a change. New
 * addresses arrive as local broadcasts, whose receiver is registered in onAttachView and
 * unregistered in onDetachView. Responses without a validated status go to
 * filesListener.checkSession along with a callback that repeats the same request.
 */
package net.cytario.ui.presenters;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import java.util.List;

import javax.inject.Inject;

import net.cytario.R;
import net.cytario.server.AppServerApi;
import net.cytario.server.models.WhiteIpListObject;
import net.cytario.ui.adapters.WhiteListIpAdapter;

import org.parceler.Parcels;

import rx.Subscription;

import timber.log.Timber;

public class WhiteListIpsPresenter extends FragmentPresenter<WhiteListIpsPresenter.MvpView> {
    /**
     * Bundle key under which the cached list is saved as a Parceler wrapper and read back on
     * restore.
     */
    public static final String ARG_IP_LIST = "net.cytario.ui.fragments.ARG_IP_LIST";

    /**
     * Local broadcast action for adding an address; the address travels in the string extra
     * "net.cytario.ui.dialogs.ARG_IP".
     */
    public static final String ACTION_DIALOG_ADD_IP = "net.cytario.ui.dialogs.ACTION_DIALOG_ADD_IP";

    private final AppServerApi serverApi;

    /**
     * Result of the last successful fetch; null means not loaded and makes list() go to the
     * server.
     */
    private List<WhiteIpListObject.Ip> ipList;

    /**
     * Kept in a field so that onDetachView can unregister the same receiver instance that
     * onAttachView registered.
     */
    private BroadcastReceiver eventsReceiver;

    @Inject
    public WhiteListIpsPresenter(Context context, AppServerApi serverApi) {
        super(context);

        this.serverApi = serverApi;
    }

    @Override
    public void onAttachView(MvpView mvpView, Fragment fragment, View fragmentView) {
        super.onAttachView(mvpView, fragment, fragmentView);

        // Each attach creates and registers a fresh receiver, and it stays live only until the
        // matching onDetachView.
        registerReceiver();
    }

    public void onRestoreInstanceState(Bundle savedInstanceState) {
        // A null result, as when nothing was cached before saving, makes the list() call below
        // fetch from the server instead.
        this.ipList = Parcels.unwrap(savedInstanceState.getParcelable(ARG_IP_LIST));
        Timber.i("restoring state: %s", ipList != null ? ipList.size() : 0);

        // Shows the restored list right away, or starts a fetch when nothing was restored.
        list();
    }

    public void onSaveInstanceState(Bundle outState) {
        outState.putParcelable(ARG_IP_LIST, Parcels.wrap(ipList));
    }

    @Override
    public void onDetachView() {
        super.onDetachView();

        LocalBroadcastManager
            .getInstance(context)
            .unregisterReceiver(eventsReceiver);
    }

    /**
     * Example: after a restore with 3 cached addresses, the adapter is built from those 3 with no
     * request; with a null cache, the progress indicator is shown and the list comes from
     * whiteIpList().
     */
    public void list() {
        if (ipList != null) {
            mvpView.setAdapter(getAdapter(ipList));
        } else {
            showProgress();

            final Subscription subscription = serverApi.whiteIpList()
                .subscribe(
                    whiteIpListObject -> {
                        hideProgress();

                        // Only a validated status fills the cache; any other status is passed to
                        // checkSession with list itself as the retry.
                        if (AppServerApi.isValidatedStatus(whiteIpListObject.getStatus())) {
                            ipList = whiteIpListObject.getIps();

                            mvpView.setAdapter(getAdapter(whiteIpListObject.getIps()));
                        } else filesListener.checkSession(whiteIpListObject.getStatus(), this::list);
                    }, throwable -> {
                        hideProgress();

                        // A failed request is only logged, so the view keeps whatever adapter it
                        // had before.
                        Timber.e(throwable.getMessage());
                    });
            addSubscription(subscription);
        }
    }

    /**
     * Also installed as each adapter's item callback, so tapping a row's delete event lands here.
     */
    public void deleteIp(WhiteIpListObject.Ip ip) {
        showProgress();

        final Subscription subscription = serverApi.whiteIpDelete(ip.getId())
            .subscribe(
                resultObject -> {
                    hideProgress();

                    if (AppServerApi.isValidatedStatus(resultObject.getStatus())) {
                        // A validated status with failures reported in the result keeps the cache
                        // unchanged and shows the delete error instead.
                        if (resultObject.noFails()) {
                            if (ipList != null) {
                                // Dropping the cache is what forces the following list() call to
                                // fetch the updated list from the server.
                                ipList.clear();
                                ipList = null;
                            }

                            list();
                        } else {
                            Timber.e(resultObject.getFirstError());
                            showToast(R.string.white_list_ips_error_deleting);
                        }
                    } else filesListener.checkSession(resultObject.getStatus(), () -> deleteIp(ip));
                }, throwable -> {
                    hideProgress();

                    Timber.e(throwable.getMessage());
                    showToast(R.string.white_list_ips_error_deleting);
                });
        addSubscription(subscription);
    }

    /**
     * As delete does, a non-validated status goes to the session check; an accepted address clears
     * the cache and reloads the list.
     */
    public void addIp(String ip) {
        showProgress();

        final Subscription subscription = serverApi.whiteIpCreate(ip)
            .subscribe(
                listObject -> {
                    hideProgress();

                    if (!AppServerApi.isValidatedStatus(listObject.getStatus())) {
                        // An expired session logs in again and repeats the request; a refusal is shown.
                        if (listObject.getStatus() != 401) {
                            showToast(R.string.white_list_ips_error_adding);
                        }
                        filesListener.checkSession(listObject.getStatus(), () -> addIp(ip));
                        return;
                    }

                    // Same as after a delete: clearing the cache makes list() reload so the new
                    // address appears.
                    if (ipList != null) {
                        ipList.clear();
                        ipList = null;
                    }

                    list();
                }, throwable -> {
                    hideProgress();

                    Timber.e(throwable.getMessage());
                    showToast(R.string.white_list_ips_error_adding);
                });
        addSubscription(subscription);
    }

    /**
     * Each new adapter has its item events wired back to deleteIp.
     */
    private RecyclerView.Adapter<WhiteListIpAdapter.ViewHolderItem> getAdapter(List<WhiteIpListObject.Ip> ipList) {
        final WhiteListIpAdapter adapter = new WhiteListIpAdapter(context, ipList);
        adapter.setOnItemEventListener(this::deleteIp);

        return adapter;
    }

    private void registerReceiver() {
        eventsReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // The filter passes only ACTION_DIALOG_ADD_IP, so this is the only action the
                // receiver expects.
                switch (intent.getAction()) {
                    case ACTION_DIALOG_ADD_IP:
                        addIp(intent.getStringExtra("net.cytario.ui.dialogs.ARG_IP"));
                        break;
                }
            }
        };

        final IntentFilter filter = new IntentFilter();
        filter.addAction(ACTION_DIALOG_ADD_IP);

        LocalBroadcastManager.getInstance(context)
            .registerReceiver(eventsReceiver, filter);
    }

    /**
     * The only thing the presenter asks of its view is to install a new adapter whenever the list
     * changes.
     */
    public interface MvpView {
        void setAdapter(RecyclerView.Adapter<WhiteListIpAdapter.ViewHolderItem> adapter);
    }
}
