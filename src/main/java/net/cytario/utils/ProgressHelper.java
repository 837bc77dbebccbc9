package net.cytario.utils;

import android.app.ProgressDialog;
import android.content.Context;
import android.support.annotation.StringRes;

/**
 * Shows one modal progress dialog at a time. Showing while one is up only changes its message,
 * and hiding with none up does nothing.
 */
public class ProgressHelper {
    private final Context context;
    private ProgressDialog dialog;

    public ProgressHelper(Context context) {
        this.context = context;
    }

    public void showProgress(@StringRes int message, boolean isIndeterminate) {
        // A dialog that is already up keeps its mode; isIndeterminate applies only when a new one
        // is shown.
        if (dialog != null && dialog.isShowing()) {
            dialog.setMessage(context.getString(message));
            return;
        }
        dialog = ProgressDialog.show(context, null, context.getString(message), isIndeterminate);
    }

    public void hideProgress() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        // Cleared even if the dialog was dismissed elsewhere, so the next show builds a new one.
        dialog = null;
    }
}
