/*
 * Confirms deletion of a single file or folder and, on OK, broadcasts ACTION_ITEM_DELETE locally.
 * newInstance stores the id, name and kind in the fragment arguments, and onCreateDialog reads
 * them back to build the dialog. The broadcast carries a one-item list wrapped with Parcels, the
 * same shape ActionDialog sends for its other actions.
 */
package net.cytario.ui.dialogs;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.DialogFragment;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.app.AlertDialog;

import java.util.ArrayList;
import java.util.List;

import net.cytario.R;
import net.cytario.ui.activities.FilesActivity;
import net.cytario.ui.presenters.MyFilesPresenter;

import org.parceler.Parcels;

public class DeleteDialog extends BaseDialog {

	public static final String TAG = DeleteDialog.class.getSimpleName();

	private static final String ARG_ID = "net.cytario.ui.dialogs.ARG_ID";
	private static final String ARG_IS_FILE = "net.cytario.ui.dialogs.ARG_IS_FILE";
	private static final String ARG_NAME = "net.cytario.ui.dialogs.ARG_NAME";

	/**
	 * ActionDialog.onDeleteClick calls this with the item it was showing.
	 */
	public static DialogFragment newInstance(String id, String name, boolean isFile) {
		final Bundle args = new Bundle();
		args.putString(ARG_ID, id);
		args.putString(ARG_NAME, name);
		args.putBoolean(ARG_IS_FILE, isFile);

		final DialogFragment fragment = new DeleteDialog();
		fragment.setArguments(args);
		return fragment;
	}


	@NonNull
	@Override
	public AlertDialog onCreateDialog(Bundle savedInstanceState) {

		// The values are read into final locals here so that the OK lambda can capture them.
		final String id = getArguments().getString(ARG_ID);
		final String name = getArguments().getString(ARG_NAME);
		final boolean isFile = getArguments().getBoolean(ARG_IS_FILE);

		// The title is the item name, and the message depends on kind: isFile true picks
		// R.string.delete_file and false picks R.string.delete_folder.
		return new AlertDialog.Builder(getContext())
				.setTitle(name)
				.setMessage(isFile ? R.string.delete_file : R.string.delete_folder)
				.setNegativeButton(R.string.delete_cancel, null)
				.setPositiveButton(R.string.delete_ok, (dialog, which) -> {

					// Parcels.wrap lets the list of Item objects be placed in the Intent as a
					// Parcelable extra.
					final List<MyFilesPresenter.Item> items = new ArrayList<>(1);
					items.add(new MyFilesPresenter.Item(id, isFile));

					final Intent intent = new Intent("net.cytario.ui.fragments.ACTION_ITEM_DELETE");
					// MODE_DEFAULT is the single-item form, paired with an explicit item list.
					intent.putExtra("net.cytario.ui.dialogs.ARG_ACTION_MODE", FilesActivity.MODE_DEFAULT);
					intent.putExtra("net.cytario.ui.dialogs.ARG_ITEMS", Parcels.wrap(items));
					LocalBroadcastManager.getInstance(getContext()).sendBroadcast(intent);
				})
				.create();
	}
}
