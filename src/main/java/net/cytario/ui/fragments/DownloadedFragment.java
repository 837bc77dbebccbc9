/*
 * Lists the files the presenter supplies. Each row shows the file name and a size string from the
 * presenter, and tapping a row opens that file. The presenter is injected and attached in
 * onCreateView, asked to load in onActivityCreated and detached in onDestroyView. Its results
 * arrive through showFiles. listView is used right after onAttachView, which receives the fragment
 * and its view; nothing else here fills the bound fields.
 */
package net.cytario.ui.fragments;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;

import java.io.File;
import java.util.List;

import javax.inject.Inject;

import net.cytario.R;
import net.cytario.application.RapidApplication;
import net.cytario.ui.presenters.DownloadedPresenter;

/**
 * Downloaded screen: the downloaded files with their sizes; a tap opens one.
 */
public class DownloadedFragment extends Fragment implements DownloadedPresenter.MvpView {
    public static final String TAG = DownloadedFragment.class.getSimpleName();

    @Inject
    DownloadedPresenter presenter;
    @BindView(R.id.downloaded_list)
    ListView listView;
    @BindView(R.id.downloaded_empty)
    View emptyView;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_downloaded, container, false);
        // The presenter field is null until this call, so injection must come before onAttachView.
        RapidApplication.getComponent(getContext()).inject(this);
        presenter.onAttachView(this, this, view);
        // The list shows the empty view by itself while it has no rows.
        listView.setEmptyView(emptyView);
        // getItemAtPosition returns the adapter's own item, and showFiles fills the adapter with
        // File objects, so the cast holds.
        listView.setOnItemClickListener((parent, v, position, id) ->
                presenter.openFile((File) parent.getItemAtPosition(position)));
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Nothing is saved: the folder is read again each time, so the list is always current.
        presenter.loadFiles();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        presenter.onDetachView();
    }

    @Override
    public void showFiles(List<File> files) {
        // Each call builds a new adapter and replaces the list as a whole. ArrayAdapter first
        // writes the item's toString(), the full path, into text1; getView then overwrites it with
        // the bare name.
        listView.setAdapter(new ArrayAdapter<File>(getContext(), android.R.layout.simple_list_item_2,
                android.R.id.text1, files) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                View row = super.getView(position, convertView, parent);
                ((TextView) row.findViewById(android.R.id.text1)).setText(getItem(position).getName());
                ((TextView) row.findViewById(android.R.id.text2)).setText(presenter.getFileSize(getItem(position)));
                return row;
            }
        });
    }
}
