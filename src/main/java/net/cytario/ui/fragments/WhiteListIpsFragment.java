/*
 * Shows the white-listed IPs in a RecyclerView whose adapter the presenter hands in through
 * setAdapter. onCreateView inflates the layout, injects the presenter from the application
 * component, attaches the fragment and its root view to it and gives the list a vertical
 * LinearLayoutManager. onActivityCreated then restores the presenter's saved state or asks it for
 * the list, onSaveInstanceState passes the bundle on to it, and onDestroyView detaches it.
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

import javax.inject.Inject;

import net.cytario.R;
import net.cytario.application.RapidApplication;
import net.cytario.ui.adapters.WhiteListIpAdapter;
import net.cytario.ui.presenters.WhiteListIpsPresenter;

/**
 * White-listed IP addresses; adding goes through the toolbar's add button, deleting through a row.
 */
public class WhiteListIpsFragment extends Fragment implements WhiteListIpsPresenter.MvpView {
    public static final String TAG = WhiteListIpsFragment.class.getSimpleName();

    @Inject
    WhiteListIpsPresenter presenter;
    /**
     * Must be bound before onCreateView sets the layout manager, which dereferences it.
     */
    @BindView(R.id.white_list_ips_list)
    RecyclerView recyclerView;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_white_list_ips, container, false);
        // The presenter field stays null until this injection, so it has to come before the
        // presenter is used on the next line.
        RapidApplication.getComponent(getContext()).inject(this);
        // Attaching here, before onActivityCreated, means list or restore already finds an
        // attached view.
        presenter.onAttachView(this, this, view);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // A saved bundle means the presenter's state is restored instead of listing again; only a
        // fresh start calls list.
        if (savedInstanceState != null) {
            presenter.onRestoreInstanceState(savedInstanceState);
        } else {
            presenter.list();
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        presenter.onSaveInstanceState(outState);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The presenter is detached with the view, not with the fragment, so it stops being
        // attached once recyclerView belongs to a view tree that is gone.
        presenter.onDetachView();
    }

    @Override
    public void setAdapter(RecyclerView.Adapter<WhiteListIpAdapter.ViewHolderItem> adapter) {
        recyclerView.setAdapter(adapter);
    }
}
