/*
 * Prompts for a folder name and, when Create is pressed, broadcasts it locally as
 * ACTION_FOLDER_NEW with the name under ARG_NAME.
 */
package net.cytario.ui.dialogs;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.DialogFragment;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.widget.EditText;

import butterknife.BindView;

import net.cytario.R;

public class CreateFolderDialog extends BaseDialog {

	public static final String TAG = CreateFolderDialog.class.getSimpleName();

	/**
	 * No arguments are set, as the dialog needs no input beyond what the user types.
	 */
	public static DialogFragment newInstance() {

		return new CreateFolderDialog();
	}

	@BindView(R.id.create_folder_name)
	EditText nameField;


	@NonNull
	@Override
	public AlertDialog onCreateDialog(Bundle savedInstanceState) {

		return new AlertDialog.Builder(getContext())
				.setView(R.layout.dialog_create_folder)
				.setTitle(R.string.create_folder_title)
				.setNegativeButton(R.string.create_folder_cancel, null)
				.setPositiveButton(R.string.create_folder_create, (dialogInterface, i) -> {

					// The text is read inside the click handler, so it reflects what was typed at
					// the moment Create is pressed.
					final String name = getText(nameField);

					// An empty or null name sends nothing, and the dialog still closes.
					if (!TextUtils.isEmpty(name)) {

						final Intent intent = new Intent("net.cytario.ui.fragments.ACTION_FOLDER_NEW");
						intent.putExtra("net.cytario.ui.dialogs.ARG_NAME", name);
						LocalBroadcastManager.getInstance(getContext()).sendBroadcast(intent);
					}
				})
				.create();
	}
}
