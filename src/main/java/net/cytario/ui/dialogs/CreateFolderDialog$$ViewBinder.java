/*
 * Links a CreateFolderDialog's nameField to the view with id create_folder_name and clears it
 * again on unbind.
 */
package net.cytario.ui.dialogs;

import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import net.cytario.R;

public class CreateFolderDialog$$ViewBinder<T extends CreateFolderDialog> implements ViewBinder<T> {
  @Override public Unbinder bind(final Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // findRequiredView throws when that id is absent, so the bound view must contain it.
    view = finder.findRequiredView(source, R.id.create_folder_name, "field 'nameField'");
    target.nameField = finder.castView(view, R.id.create_folder_name, "field 'nameField'");
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  protected static class InnerUnbinder<T extends CreateFolderDialog> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override public final void unbind() {
      // A repeated unbind throws, because the first call sets target to null.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    /**
     * Only nameField is cleared, since bind attached no listeners.
     */
    protected void unbind(T target) {
      target.nameField = null;
    }
  }
}
