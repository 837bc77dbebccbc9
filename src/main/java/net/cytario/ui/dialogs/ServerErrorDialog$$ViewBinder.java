/*
 * Binds ServerErrorDialog's message label. bind finds the required TextView by id, casts it into
 * errorMessageLabel and returns an InnerUnbinder for the dialog. Its unbind nulls the label once
 * and forgets the target, and any later call throws IllegalStateException.
 */
package net.cytario.ui.dialogs;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import net.cytario.R;

public class ServerErrorDialog$$ViewBinder<T extends ServerErrorDialog> implements ViewBinder<T> {
  @Override public Unbinder bind(final Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // If the layout lacks this id, or the view is not a TextView, binding fails here with the
    // quoted field name in the message.
    view = (View) finder.findRequiredView(source, R.id.dialog_error_message, "field 'errorMessageLabel'");
    target.errorMessageLabel = (TextView) finder.castView(view, R.id.dialog_error_message, "field 'errorMessageLabel'");
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  protected static class InnerUnbinder<T extends ServerErrorDialog> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    protected void unbind(T target) {
      target.errorMessageLabel = null;
    }
  }
}
