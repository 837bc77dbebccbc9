package net.cytario.ui.dialogs;

import android.support.v4.app.DialogFragment;
import android.widget.EditText;

import butterknife.ButterKnife;
import butterknife.Unbinder;

/**
 * Base of the app's dialogs. Dialogs that inflate in onCreateView bind themselves; the others are
 * bound in onStart, once the AlertDialog has inflated the layout given to setView.
 */
public abstract class BaseDialog extends DialogFragment {

    Unbinder unbinder;

    @Override
    public void onStart() {
        // super.onStart shows the dialog, and showing inflates its content.
        super.onStart();
        // onStart runs on every show, so the check keeps a dialog from being bound twice;
        // getDialog is null when the fragment shows no dialog.
        if (unbinder == null && getDialog() != null) {
            unbinder = ButterKnife.bind(this, getDialog());
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (unbinder != null) {
            unbinder.unbind();
            // Cleared so a newly created view is bound again in onStart.
            unbinder = null;
        }
    }

    /**
     * A field holding only spaces gives an empty string.
     */
    protected String getText(EditText editText) {
        return editText.getText().toString().trim();
    }
}
