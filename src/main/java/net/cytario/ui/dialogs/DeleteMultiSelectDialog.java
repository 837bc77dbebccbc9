/*
 * Confirms deleting several items at once and, on OK, broadcasts ACTION_ITEM_DELETE locally in
 * MODE_MULTISELECT. The dialog holds no item data of its own.
 */
package net.cytario.ui.dialogs;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.DialogFragment;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.app.AlertDialog;

import net.cytario.R;
import net.cytario.ui.activities.FilesActivity;

public class DeleteMultiSelectDialog extends BaseDialog {

	public static final String TAG = DeleteMultiSelectDialog.class.getSimpleName();

	/**
	 * No arguments are set, because the confirmation text is fixed and does not name the items.
	 */
	public static DialogFragment newInstance() {
		return new DeleteMultiSelectDialog();
	}

	@NonNull
	@Override
	public AlertDialog onCreateDialog(Bundle savedInstanceState) {

		// Cancel is given a null listener, so it only closes the dialog, and only OK sends the
		// broadcast.
		return new AlertDialog.Builder(getContext())
				.setTitle(R.string.delete)
				.setMessage(R.string.delete_elements)
				.setNegativeButton(R.string.delete_cancel, null)
				.setPositiveButton(R.string.delete_ok, (dialog, which) -> {

					final Intent intent = new Intent("net.cytario.ui.fragments.ACTION_ITEM_DELETE");
					// MODE_MULTISELECT goes out with no ARG_ITEMS extra, unlike the single-item
					// MODE_DEFAULT.
					intent.putExtra("net.cytario.ui.dialogs.ARG_ACTION_MODE", FilesActivity.MODE_MULTISELECT);
					LocalBroadcastManager.getInstance(getContext()).sendBroadcast(intent);
				})
				.create();
	}
}
