/*
 * Binds a WhiteListIpAdapter.ViewHolderItem's title text view and delete image view to the views
 * with the white list item ids under a source, and returns an unbinder that nulls both fields.
 * Each lookup is required, and each view is cast to its field's type with the id and field name
 * passed for error messages.
 */
package net.cytario.ui.adapters;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import net.cytario.R;

public class WhiteListIpAdapter$ViewHolderItem$$ViewBinder<T extends WhiteListIpAdapter.ViewHolderItem> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // The field description names the field in the error raised when no view with this id is
    // found.
    view = finder.findRequiredView(source, R.id.white_list_item_title, "field 'title'");
    target.title = finder.castView(view, R.id.white_list_item_title, "field 'title'");
    view = finder.findRequiredView(source, R.id.white_list_item_delete, "field 'delete'");
    target.delete = finder.castView(view, R.id.white_list_item_delete, "field 'delete'");
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  protected static class InnerUnbinder<T extends WhiteListIpAdapter.ViewHolderItem> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // The unbinder works once: after the first call target is null, so a repeat throws
      // IllegalStateException.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    protected void unbind(T target) {
      target.title = null;
      target.delete = null;
    }
  }
}
