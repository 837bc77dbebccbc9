/*
 * Displays a server error message in a dialog. newInstance puts the message, or a throwable's
 * message, into the arguments. onCreateView inflates the error layout, binds the label and shows
 * that message, falling back to a generic string resource when it is absent.
 */
package net.cytario.ui.dialogs;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import net.cytario.R;

/**
 * Dialog to display server errors
 *
 */
public class ServerErrorDialog extends BaseDialog {
    public static final String TAG = ServerErrorDialog.class.getSimpleName();

    private static final String ARG_ERROR_MESSAGE = "net.cytario.ui.dialogs.ARG_ERROR_MESSAGE";

    @BindView(R.id.dialog_error_message) TextView errorMessageLabel;

    public static DialogFragment newInstance(Throwable throwable) {
        // Throwable.getMessage may return null; that null is stored and later shown as the generic
        // error text.
        return newInstance(throwable.getMessage());
    }

    public static DialogFragment newInstance(String errorMessage) {
        Bundle args = new Bundle();
        args.putString(ARG_ERROR_MESSAGE, errorMessage);

        DialogFragment fragment = new ServerErrorDialog();
        fragment.setArguments(args);

        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_error, container, false);

        unbinder = ButterKnife.bind(this, view);

        String errorMessage = getArguments().getString(ARG_ERROR_MESSAGE);

        // TextUtils.isEmpty is true for both null and "", so either case shows the
        // app_server_error string instead of a blank label.
        if (TextUtils.isEmpty(errorMessage)) {
            errorMessageLabel.setText(R.string.app_server_error);
        } else {
            errorMessageLabel.setText(errorMessage);
        }

        return view;
    }
}
