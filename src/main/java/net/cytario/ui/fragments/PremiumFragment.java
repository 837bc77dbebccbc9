/*
 * Shows the premium tariffs in a vertical RecyclerView. On a first start it asks the presenter to
 * fetch them; after recreation the presenter restores its state from the saved Bundle instead, and
 * every save hands outState to it. The presenter answers with initAdapter to fill the list or
 * showReloadButton. A tap on reload hides the button again and repeats the fetch.
 */
package net.cytario.ui.fragments;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.OnClick;

import java.util.List;

import javax.inject.Inject;

import net.cytario.R;
import net.cytario.application.RapidApplication;
import net.cytario.server.models.PremiumTariffsObject;
import net.cytario.ui.adapters.PremiumAdapter;
import net.cytario.ui.dialogs.PremiumDialog;
import net.cytario.ui.presenters.PremiumPresenter;

/**
 * Premium screen: the tariff list; a tap on a tariff opens PremiumDialog to buy it.
 */
public class PremiumFragment extends Fragment implements PremiumPresenter.MvpView {
    public static final String TAG = PremiumFragment.class.getSimpleName();

    @Inject
    PremiumPresenter presenter;
    @BindView(R.id.premium_list)
    RecyclerView recyclerView;
    @BindView(R.id.premium_reload)
    View reloadButton;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_premium, container, false);
        // The presenter is null until this line, so injection must come before onAttachView.
        RapidApplication.getComponent(getContext()).inject(this);
        presenter.onAttachView(this, this, view);
        // A RecyclerView shows no rows without a layout manager, so one is set before any adapter
        // arrives.
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Example: on a first open the bundle is null and updateTariffs fetches; after a rotation
        // the bundle holds what the presenter wrote in onSaveInstanceState, and it restores from
        // that with no fetch started here.
        if (savedInstanceState != null) {
            presenter.onRestoreInstanceState(savedInstanceState);
        } else {
            presenter.updateTariffs();
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // super runs first, then the presenter adds its own entries to the same Bundle that
        // onActivityCreated later returns to it.
        presenter.onSaveInstanceState(outState);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        presenter.onDetachView();
    }

    @OnClick(R.id.premium_reload)
    void onReloadClick() {
        // INVISIBLE keeps the button's space in the layout, and an invisible view takes no clicks,
        // so the fetch cannot be triggered twice until showReloadButton shows the button again.
        reloadButton.setVisibility(View.INVISIBLE);
        presenter.updateTariffs();
    }

    @Override
    public void initAdapter(List<PremiumTariffsObject.Tariff> tariffs) {
        PremiumAdapter adapter = new PremiumAdapter(getContext(), tariffs);
        // The adapter has no default listener; a tap without one throws.
        adapter.setOnItemClickListener(tariff -> PremiumDialog.newInstance(tariff)
                .show(getActivity().getSupportFragmentManager(), PremiumDialog.TAG));
        // Each call sets a new adapter and replaces the list as a whole; each tap opens its own
        // PremiumDialog on the activity's FragmentManager.
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void showReloadButton() {
        reloadButton.setVisibility(View.VISIBLE);
    }
}
