/*
 * Shows the user's file list as the view of MyFilesPresenter. onCreateView inflates the layout,
 * injects and attaches to the presenter, and connects the RecyclerView to the presenter's adapter.
 * onActivityCreated then loads the current folder or restores the state the presenter saved in
 * onSaveInstanceState. After that, the presenter drives the screen through the show methods, which
 * switch between the progress, list, empty and reload views, toggle the copy/move panel and open
 * the sorting and delete dialogs. The button handlers send copy, move and reload back to the
 * presenter.
 */
package net.cytario.ui.fragments;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.OnClick;

import javax.inject.Inject;

import net.cytario.R;
import net.cytario.application.RapidApplication;
import net.cytario.ui.dialogs.DeleteMultiSelectDialog;
import net.cytario.ui.dialogs.SortingByDialog;
import net.cytario.ui.presenters.MyFilesPresenter;

public class MyFilesFragment extends Fragment implements MyFilesPresenter.MvpView {
    public static final String TAG = MyFilesFragment.class.getSimpleName();

    @Inject
    MyFilesPresenter presenter;
    @BindView(R.id.my_files_progress) View progress;
    @BindView(R.id.my_files_reload) View reloadButton;
    @BindView(R.id.my_files_list) RecyclerView recyclerView;
    @BindView(R.id.my_files_copy_move_panel) View copyMovePanel;
    @BindView(R.id.view_empty) View emptyView;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_my_files, container, false);
        RapidApplication.getComponent(getContext()).inject(this);
        // Injection and attachment come first because the adapter set further down is taken from
        // the presenter.
        presenter.onAttachView(this, this, view);
        // A fixed size lets RecyclerView skip re-measuring itself when the adapter's contents
        // change. The linear manager lays items out in a single vertical list.
        recyclerView.setHasFixedSize(true);
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(getContext());
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(presenter.getAdapter());
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // A null bundle means there is no saved state, so the folder is requested with null and
        // false. Otherwise the presenter rebuilds its state from the entries it wrote in
        // onSaveInstanceState.
        if (savedInstanceState == null) {
            presenter.getCurrentFolder(null, false);
        } else {
            presenter.onRestoreInstanceState(savedInstanceState);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Workaround for bug 19917
        outState.putString("WORKAROUND_FOR_BUG_19917_KEY", "WORKAROUND_FOR_BUG_19917_VALUE");
        // The dummy entry above means the saved bundle is never empty. The presenter adds its own
        // entries after the fragment's and reads them back in onActivityCreated.
        super.onSaveInstanceState(outState);
        presenter.onSaveInstanceState(outState);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        presenter.onDetachView();
    }

    @OnClick(R.id.my_files_copy_button)
    void onCopyClick() {
        presenter.copyItems();
    }

    @OnClick(R.id.my_files_move_button)
    void onMoveClick() {
        presenter.moveItems();
    }

    @OnClick(R.id.my_files_reload)
    void onReloadClick() {
        // The button hides itself before reloading, and it reappears only when the presenter calls
        // showReloadButton.
        reloadButton.setVisibility(View.INVISIBLE);
        presenter.getCurrentFolder();
    }

    @Override
    public void showCopyMovePanel(boolean show) {
        // GONE rather than INVISIBLE, so the hidden panel takes no room in the layout.
        copyMovePanel.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    @Override
    public void showSortingByDialog(String sortDirection, String sortColumn) {
        DialogFragment dialogFragment = SortingByDialog.newInstance(sortDirection, sortColumn);
        // The dialog is shown through the activity's fragment manager under its TAG, which
        // requires the fragment to be attached to an activity when this is called.
        dialogFragment.show(getActivity().getSupportFragmentManager(), SortingByDialog.TAG);
    }

    @Override
    public void showProgress() {
        // Only the progress view stays visible here. The hidden views use INVISIBLE, so they keep
        // their space and the layout does not shift.
        progress.setVisibility(View.VISIBLE);
        recyclerView.setVisibility(View.INVISIBLE);
        emptyView.setVisibility(View.INVISIBLE);
    }

    @Override
    public void showEmptyView(boolean isEmpty) {
        // Exactly one of the three views ends up visible. showEmptyView(true) shows only the empty
        // view, and showEmptyView(false) shows only the list.
        recyclerView.setVisibility(isEmpty ? View.INVISIBLE : View.VISIBLE);
        emptyView.setVisibility(isEmpty ? View.VISIBLE : View.INVISIBLE);
        progress.setVisibility(View.INVISIBLE);
    }

    @Override
    public void showReloadButton() {
        reloadButton.setVisibility(View.VISIBLE);
    }

    @Override
    public void showDeleteMultiSelectDialog() {
        DialogFragment dialogFragment = DeleteMultiSelectDialog.newInstance();
        dialogFragment.show(getActivity().getSupportFragmentManager(), DeleteMultiSelectDialog.TAG);
    }
}
