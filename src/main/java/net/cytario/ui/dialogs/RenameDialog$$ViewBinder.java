/*
 * Binds RenameDialog's single view. bind finds the required EditText by id, casts it and stores it
 * in nameField, then returns an InnerUnbinder holding the dialog. Calling unbind nulls nameField
 * and forgets the target, so a second unbind throws IllegalStateException.
 */
package net.cytario.ui.dialogs;

import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import net.cytario.R;

public class RenameDialog$$ViewBinder<T extends RenameDialog> implements ViewBinder<T> {
  @Override public Unbinder bind(final Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = (View) finder.findRequiredView(source, R.id.rename_folder_name, "field 'nameField'");
    target.nameField = (EditText) finder.castView(view, R.id.rename_folder_name, "field 'nameField'");
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  protected static class InnerUnbinder<T extends RenameDialog> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      // Clearing the reference after unbinding is what makes the guard above trip on repeated
      // calls.
      target = null;
    }

    protected void unbind(T target) {
      target.nameField = null;
    }
  }
}
