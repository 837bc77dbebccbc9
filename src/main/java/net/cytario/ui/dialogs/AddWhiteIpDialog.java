/*
 * Asks for an IP address to add to a white list and sends it out as a local broadcast. The dialog
 * reuses the rename-folder layout. onStart fills the field with the value from
 * IpUtils.getIPAddress, and the Add button broadcasts ACTION_DIALOG_ADD_IP with the text under
 * ARG_IP.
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
import net.cytario.utils.IpUtils;

public class AddWhiteIpDialog extends BaseDialog {

	public static final String TAG = AddWhiteIpDialog.class.getSimpleName();
	public static final String ARG_IP = "net.cytario.ui.dialogs.ARG_IP";

	/**
	 * The Bundle stays empty, and no argument is read back in this class.
	 */
	public static DialogFragment newInstance() {
		final Bundle args = new Bundle();
		final DialogFragment fragment = new AddWhiteIpDialog();
		fragment.setArguments(args);
		return fragment;
	}

	@BindView(R.id.rename_folder_name)
	EditText ipField; //user can change white ip

	@NonNull
	@Override
	public AlertDialog onCreateDialog(Bundle savedInstanceState) {

		return new AlertDialog.Builder(getContext())
				.setView(R.layout.dialog_rename_folder)
				.setTitle(R.string.white_list_ips_dialog_add_title)
				.setNegativeButton(R.string.white_list_ips_dialog_add_cancel, null)
				.setPositiveButton(R.string.white_list_ips_dialog_add_add, (dialogInterface, i) -> {
					final String ipAddress = getText(ipField);

					// Empty or null input closes the dialog without sending a broadcast.
					if (!TextUtils.isEmpty(ipAddress)) {
						final Intent intent = new Intent("net.cytario.ui.dialogs.ACTION_DIALOG_ADD_IP");
						intent.putExtra(AddWhiteIpDialog.ARG_IP, ipAddress);
						LocalBroadcastManager.getInstance(getContext()).sendBroadcast(intent);
					}
				})
				.create();
	}

	@Override
	public void onStart() {
		super.onStart();

		// This runs on every start, so any text the user typed is replaced each time the dialog
		// becomes visible again.
		ipField.setText(IpUtils.getIPAddress(true));
	}

}
