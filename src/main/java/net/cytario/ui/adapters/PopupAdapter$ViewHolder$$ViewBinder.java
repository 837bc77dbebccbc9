/*
 * Binds a PopupAdapter.ViewHolder's icon and title fields to the views with the popup item ids
 * found under a source, and returns an unbinder that later clears both fields. bind looks up each
 * view as required and casts it to the field's type. createUnbinder is the overridable hook that
 * supplies the returned InnerUnbinder, which can clear the bindings once.
 */
package net.cytario.ui.adapters;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import net.cytario.R;

public class PopupAdapter$ViewHolder$$ViewBinder<T extends PopupAdapter.ViewHolder> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // The field description labels the field in the error raised when no view with this id exists
    // under the source.
    view = finder.findRequiredView(source, R.id.popup_item_icon, "field 'icon'");
    target.icon = finder.castView(view, R.id.popup_item_icon, "field 'icon'");
    view = finder.findRequiredView(source, R.id.popup_item_title, "field 'title'");
    target.title = finder.castView(view, R.id.popup_item_title, "field 'title'");
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  protected static class InnerUnbinder<T extends PopupAdapter.ViewHolder> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // After the first unbind the target is null, so a second call throws instead of touching the
      // holder again.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    protected void unbind(T target) {
      target.icon = null;
      target.title = null;
    }
  }
}
