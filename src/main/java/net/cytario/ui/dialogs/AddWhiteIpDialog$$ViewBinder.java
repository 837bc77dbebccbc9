/*
 * Links an AddWhiteIpDialog's ipField to the view with id rename_folder_name in the given source,
 * and clears that field again on unbind.
 */
package net.cytario.ui.dialogs;

import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import net.cytario.R;

public class AddWhiteIpDialog$$ViewBinder<T extends AddWhiteIpDialog> implements ViewBinder<T> {
  @Override public Unbinder bind(final Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // findRequiredView throws when this id is missing, so whatever view is bound must contain it.
    view = finder.findRequiredView(source, R.id.rename_folder_name, "field 'ipField'");
    target.ipField = finder.castView(view, R.id.rename_folder_name, "field 'ipField'");
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  protected static class InnerUnbinder<T extends AddWhiteIpDialog> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override public final void unbind() {
      // Unbinding twice throws, since target is set to null after the first call.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    protected void unbind(T target) {
      target.ipField = null;
    }
  }
}
