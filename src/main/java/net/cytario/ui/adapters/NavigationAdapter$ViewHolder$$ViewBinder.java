/*
 * Fills the background, icon and title fields of a navigation row holder by looking up their ids
 * in the row view. It returns an unbinder that clears those fields again.
 */
package net.cytario.ui.adapters;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import net.cytario.R;

public class NavigationAdapter$ViewHolder$$ViewBinder<T extends NavigationAdapter.ViewHolder> implements ViewBinder<T> {
  @Override public Unbinder bind(final Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.navigation_item_background, "field 'background'");
    target.background = view;
    view = finder.findRequiredView(source, R.id.navigation_item_icon, "field 'icon'");
    // Icon and title are cast to their field types, while background stays a plain View.
    target.icon = finder.castView(view, R.id.navigation_item_icon, "field 'icon'");
    view = finder.findRequiredView(source, R.id.navigation_item_title, "field 'title'");
    target.title = finder.castView(view, R.id.navigation_item_title, "field 'title'");
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  protected static class InnerUnbinder<T extends NavigationAdapter.ViewHolder> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override public final void unbind() {
      // The unbinder works once; after it nulls target, a repeat call throws.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    /**
     * Fields are cleared so the holder no longer references the row's views.
     */
    protected void unbind(T target) {
      target.background = null;
      target.icon = null;
      target.title = null;
    }
  }
}
