/*
 * Shows a menu of actions for one file or folder and passes each choice on. newInstance packs the
 * item's id, name, description and kind into the fragment arguments. onCreateView binds the views,
 * reads those arguments back and adapts the layout to the item kind. Move, download and share-link
 * go out as local broadcasts carrying a one-item list, while rename and delete open their own
 * dialogs with the same id, name and kind. Every action dismisses this dialog.
 */
package net.cytario.ui.dialogs;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v4.content.LocalBroadcastManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import java.util.ArrayList;
import java.util.List;

import net.cytario.R;
import net.cytario.ui.activities.FilesActivity;
import net.cytario.ui.presenters.MyFilesPresenter;

import org.parceler.Parcels;

public class ActionDialog extends BaseDialog {

	public static final String TAG = ActionDialog.class.getSimpleName();

	private static final String ARG_ID = "net.cytario.ui.dialogs.ARG_ID";
	private static final String ARG_IS_FILE = "net.cytario.ui.dialogs.ARG_IS_FILE";
	private static final String ARG_NAME = "net.cytario.ui.dialogs.ARG_NAME";
	private static final String ARG_DESCRIPTION = "net.cytario.ui.dialogs.ARG_DESCRIPTION";

	private String id;
	private boolean isFile;
	private String name;

	/**
	 * Arguments go in a Bundle rather than in fields, so they are still present when the system
	 * recreates the fragment.
	 */
	public static DialogFragment newInstance(String id,
											 String name,
											 String description,
											 boolean isFile) {
		final Bundle args = new Bundle();
		args.putString(ARG_ID, id);
		args.putString(ARG_NAME, name);
		args.putString(ARG_DESCRIPTION, description);
		args.putBoolean(ARG_IS_FILE, isFile);

		final DialogFragment fragment = new ActionDialog();
		fragment.setArguments(args);
		return fragment;
	}

	@BindView(R.id.dialog_item_icon)
	ImageView itemIcon;
	@BindView(R.id.dialog_item_title)
	TextView itemTitle;
	@BindView(R.id.dialog_item_description)
	TextView itemDescription;

	@BindView(R.id.dialog_download_button)
	View downloadButton;

	@Nullable
	@BindView(R.id.dialog_empty_button)
	View emptyButton;

	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

		final View view = inflater.inflate(R.layout.dialog_action, container, false);

		// Binding must come before the fields below are used, because until then they are null.
		unbinder = ButterKnife.bind(this, view);

		// id, isFile and name are kept in fields because the click handlers need them after this
		// method returns.
		id = getArguments().getString(ARG_ID);
		isFile = getArguments().getBoolean(ARG_IS_FILE);
		name = getArguments().getString(ARG_NAME);

		itemTitle.setText(name);
		itemDescription.setText(getArguments().getString(ARG_DESCRIPTION));

		if (isFile) {
			itemIcon.setImageResource(R.drawable.list_icon_file);
		} else {
			// For a folder, the download button is hidden, and so is the empty button where the
			// layout has one.
			itemIcon.setImageResource(R.drawable.list_icon_folder);
			downloadButton.setVisibility(View.GONE);

			if (emptyButton != null) {
				emptyButton.setVisibility(View.GONE);
			}
		}

		return view;
	}

	@OnClick(R.id.dialog_move_button)
	void onMoveClick() {
		sendBroadcast("net.cytario.ui.fragments.ACTION_ITEM_MOVE");
	}

	@OnClick(R.id.dialog_rename_button)
	void onRenameClick() {

		// The new dialog is shown on the activity's fragment manager, so it outlives this one,
		// which is dismissed next.
		final DialogFragment fragment = RenameDialog.newInstance(id, name, isFile);
		fragment.show(getActivity().getSupportFragmentManager(), RenameDialog.TAG);
		dismiss();
	}

	@OnClick(R.id.dialog_download_button)
	void onDownloadClick() {
		sendBroadcast("net.cytario.ui.fragments.ACTION_ITEM_DOWNLOAD");
	}

	@OnClick(R.id.dialog_share_link_button)
	void onShareLinkClick() {
		sendBroadcast("net.cytario.ui.fragments.ACTION_ITEM_SHARE_LINK");
	}

	@OnClick(R.id.dialog_delete_button)
	void onDeleteClick() {

		final DialogFragment fragment = DeleteDialog.newInstance(id, name, isFile);
		fragment.show(getActivity().getSupportFragmentManager(), DeleteDialog.TAG);
		dismiss();
	}

	/**
	 * Parcels.wrap lets the list of Item objects travel as an Intent extra, and receivers get
	 * MODE_DEFAULT, the single-item form that DeleteDialog also uses. For example, tapping share
	 * on folder id x sends ACTION_ITEM_SHARE_LINK with one Item(x, false) and then dismisses the
	 * dialog.
	 */
	private void sendBroadcast(String action) {

		final List<MyFilesPresenter.Item> items = new ArrayList<>(1);
		items.add(new MyFilesPresenter.Item(id, isFile));

		final Intent intent = new Intent(action);
		intent.putExtra("net.cytario.ui.dialogs.ARG_ITEMS", Parcels.wrap(items));
		intent.putExtra("net.cytario.ui.dialogs.ARG_ACTION_MODE", FilesActivity.MODE_DEFAULT);
		LocalBroadcastManager.getInstance(getContext()).sendBroadcast(intent);

		dismiss();
	}
}
