/*
 * Dialog that lets the user choose a sort column and toggle its direction between ASC and DESC.
 * newInstance stores the starting direction and column in the arguments, and onCreateDialog copies
 * them into two fields and builds an AlertDialog from the dialog_sorting_by layout. onStart sizes
 * the window and paints the current choice. Row clicks change the two fields through
 * changeSortDirection and repaint. Nothing is reported until the OK button sends the final values
 * in a local broadcast.
 */
package net.cytario.ui.dialogs;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.DialogFragment;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import net.cytario.R;

public class SortingByDialog extends BaseDialog {

    /**
     * These keys serve both as argument keys and as extras on the broadcast intent, so a receiver
     * reads the result under the same names the caller used.
     */
    private static final String ARG_SORT_DIRECTION = "net.cytario.ui.dialogs.ARG_SORT_DIRECTION";
    private static final String ARG_SORT_COLUMN = "net.cytario.ui.dialogs.ARG_SORT_COLUMN";

    @BindView(R.id.sorting_by_name)
    View nameButton;
    @BindView(R.id.sorting_by_name_arrow)
    ImageView nameArrow;
    @BindView(R.id.sorting_by_name_text)
    TextView nameLabel;
    @BindView(R.id.sorting_by_created_date)
    View createdDateButton;
    @BindView(R.id.sorting_by_created_date_arrow)
    ImageView createdDateArrow;
    @BindView(R.id.sorting_by_created_date_text)
    TextView createdDateLabel;
    @BindView(R.id.sorting_by_size)
    View sizeButton;
    @BindView(R.id.sorting_by_size_arrow)
    ImageView sizeArrow;
    @BindView(R.id.sorting_by_size_text)
    TextView sizeLabel;
    @BindView(R.id.sorting_by_downloads)
    View downloadsButton;
    @BindView(R.id.sorting_by_downloads_arrow)
    ImageView downloadsArrow;
    @BindView(R.id.sorting_by_downloads_text)
    TextView downloadsLabel;

    /**
     * Starts as whatever the caller passed; after any row click it is exactly "ASC" or "DESC".
     */
    private String sortDirection;
    /**
     * Must equal one of "name", "created", "size" or "nb_downloads" for a row to be highlighted.
     */
    private String sortColumn;

    public static final String TAG = SortingByDialog.class.getSimpleName();

    /**
     * The values travel in the arguments Bundle, which Android keeps when it re-creates the
     * fragment, rather than in fields set on the new instance.
     */
    public static DialogFragment newInstance(String sortDirection, String sortColumn) {
        Bundle args = new Bundle();
        args.putString(ARG_SORT_DIRECTION, sortDirection);
        args.putString(ARG_SORT_COLUMN, sortColumn);

        DialogFragment fragment = new SortingByDialog();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public @NonNull
    AlertDialog onCreateDialog(Bundle savedInstanceState) {
        // The fields are working copies that clicks change; the arguments themselves are never
        // updated.
        sortDirection = getArguments().getString(ARG_SORT_DIRECTION);
        sortColumn = getArguments().getString(ARG_SORT_COLUMN);

        return new AlertDialog.Builder(getContext())
                .setView(R.layout.dialog_sorting_by)
                .setPositiveButton(R.string.sorting_by_ok, (dialog, which) -> {
                    Intent intent = new Intent("net.cytario.ui.fragments.ACTION_FOLDER_SORTING_UPDATE");
                    intent.putExtra(ARG_SORT_DIRECTION, sortDirection);
                    intent.putExtra(ARG_SORT_COLUMN, sortColumn);
                    // LocalBroadcastManager delivers the intent only to receivers registered in
                    // this app's process.
                    LocalBroadcastManager.getInstance(getContext()).sendBroadcast(intent);
                })
                .create();
    }

    @Override
    public void onStart() {
        super.onStart();

        WindowManager.LayoutParams params = getDialog().getWindow().getAttributes();
        // Width comes from a dimension resource in pixels.
        params.width = getResources().getDimensionPixelSize(R.dimen.sorting_by_dialog_width);
        // Fixed width from resources, height fits the content.
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        getDialog().getWindow().setAttributes(params);

        // Paints the selection passed to newInstance once the dialog's views exist.
        reloadSortType();
    }

    @OnClick(R.id.sorting_by_name)
    void onNameClick() {
        // These column strings must match the cases in reloadSortType and whatever the broadcast
        // receiver expects.
        changeSortDirection("name");
    }

    @OnClick(R.id.sorting_by_created_date)
    void onCreatedDateClick() {
        changeSortDirection("created");
    }

    @OnClick(R.id.sorting_by_size)
    void onSizeClick() {
        changeSortDirection("size");
    }

    @OnClick(R.id.sorting_by_downloads)
    void onDownloadsClick() {
        changeSortDirection("nb_downloads");
    }

    /**
     * Picking a new column always restarts at ASC, and picking the current one flips the
     * direction. Example: with sortColumn "size" and direction DESC, a click on name gives
     * "name"/ASC, and a second click on name gives "name"/DESC.
     */
    private void changeSortDirection(String column) {
        if (!sortColumn.equals(column)) {
            sortColumn = column;
            sortDirection = "ASC";
        } else {
            // Any value other than "ASC", including one passed in from newInstance, becomes "ASC".
            sortDirection = sortDirection.equals("ASC") ? "DESC" : "ASC";
        }
        reloadSortType();
    }

    private void reloadSortType() {
        // All four rows are reset first so that exactly one, the selected row, ends up highlighted
        // after the switch.
        nameButton.setBackgroundColor(Color.TRANSPARENT);
        nameArrow.setVisibility(View.INVISIBLE);
        nameLabel.setTextColor(ContextCompat.getColor(getContext(), R.color.list_text_color));
        createdDateButton.setBackgroundColor(Color.TRANSPARENT);
        createdDateArrow.setVisibility(View.INVISIBLE);
        createdDateLabel.setTextColor(ContextCompat.getColor(getContext(), R.color.list_text_color));
        sizeButton.setBackgroundColor(Color.TRANSPARENT);
        sizeArrow.setVisibility(View.INVISIBLE);
        sizeLabel.setTextColor(ContextCompat.getColor(getContext(), R.color.list_text_color));
        downloadsButton.setBackgroundColor(Color.TRANSPARENT);
        downloadsArrow.setVisibility(View.INVISIBLE);
        downloadsLabel.setTextColor(ContextCompat.getColor(getContext(), R.color.list_text_color));

        // A column matching no case leaves every row in its reset, unhighlighted state.
        switch (sortColumn) {
            case "name":
                nameButton.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.list_selected_color));
                showSortArrow(nameArrow);
                nameLabel.setTextColor(ContextCompat.getColor(getContext(), R.color.list_text_selected_color));
                break;
            case "created":
                createdDateButton.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.list_selected_color));
                showSortArrow(createdDateArrow);
                createdDateLabel.setTextColor(ContextCompat.getColor(getContext(), R.color.list_text_selected_color));
                break;
            case "size":
                sizeButton.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.list_selected_color));
                showSortArrow(sizeArrow);
                sizeLabel.setTextColor(ContextCompat.getColor(getContext(), R.color.list_text_selected_color));
                break;
            case "nb_downloads":
                downloadsButton.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.list_selected_color));
                showSortArrow(downloadsArrow);
                downloadsLabel.setTextColor(ContextCompat.getColor(getContext(), R.color.list_text_selected_color));
                break;
        }
    }

    private void showSortArrow(ImageView imageView) {
        // Any direction other than "ASC" shows the descending arrow.
        if (sortDirection.equals("ASC"))
            imageView.setImageResource(R.drawable.sorting_asc);
        else
            imageView.setImageResource(R.drawable.sorting_desc);

        // The reset step hid every arrow, so only the selected row's arrow becomes visible again.
        imageView.setVisibility(View.VISIBLE);
    }
}
