/*
 * Asks for a new name for a storage item and reports it by local broadcast. newInstance keeps the
 * item id, current name and a file flag in the arguments. onCreateDialog builds an AlertDialog
 * from the rename layout, and onStart, which runs after the dialog exists, prefills nameField with
 * the current name. Pressing the positive button sends the id, the typed name and the flag under
 * the same keys used for the arguments.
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

/**
 * Dialog for renaming storage items
 *
 */
public class RenameDialog extends BaseDialog {
    public static final String TAG = RenameDialog.class.getSimpleName();

    private static final String ARG_ID = "net.cytario.ui.dialogs.ARG_ID";
    private static final String ARG_NAME = "net.cytario.ui.dialogs.ARG_NAME";
    private static final String ARG_IS_FILE = "net.cytario.ui.dialogs.ARG_IS_FILE";

    @BindView(R.id.rename_folder_name) EditText nameField;

    public static DialogFragment newInstance(String id, String name, boolean isFile) {
        Bundle args = new Bundle();
        args.putString(ARG_ID, id);
        args.putString(ARG_NAME, name);
        args.putBoolean(ARG_IS_FILE, isFile);

        DialogFragment fragment = new RenameDialog();
        fragment.setArguments(args);

        return fragment;
    }

    @NonNull
    @Override
    public AlertDialog onCreateDialog(Bundle savedInstanceState) {
        return new AlertDialog.Builder(getContext())
                .setView(R.layout.dialog_rename_folder)
                .setTitle(R.string.rename_folder_title)
                .setNegativeButton(R.string.rename_cancel, null)
                .setPositiveButton(R.string.rename_folder_rename, (dialogInterface, i) -> {
                    String name = getText(nameField);

                    // An empty name sends no broadcast, yet the dialog still closes, so the rename
                    // is dropped without notice.
                    if (!TextUtils.isEmpty(name)) {
                        Intent intent = new Intent("net.cytario.ui.fragments.ACTION_ITEM_RENAME");
                        intent.putExtra(ARG_ID, getArguments().getString(ARG_ID));
                        intent.putExtra(ARG_NAME, name);
                        intent.putExtra(ARG_IS_FILE, getArguments().getBoolean(ARG_IS_FILE));

                        LocalBroadcastManager.getInstance(getContext()).sendBroadcast(intent);
                    }
                })
                .create();
    }

    @Override
    public void onStart() {
        super.onStart();

        nameField.setText(getArguments().getString(ARG_NAME));
        // Setting the selection to the text's length puts the cursor after the last character; for
        // the name "notes.txt" the index is 9.
        nameField.setSelection(nameField.getText().length());
    }
}
