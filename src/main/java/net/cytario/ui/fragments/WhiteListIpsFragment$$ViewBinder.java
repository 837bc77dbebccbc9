/*
 * Binds the RecyclerView with id white_list_ips_list into a WhiteListIpsFragment's recyclerView
 * field and returns an unbinder that clears it again. bind needs the view tree to exist already,
 * and the unbinder can be used once only.
 */
package net.cytario.ui.fragments;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import net.cytario.R;

/**
 * Binds the IP list.
 */
public class WhiteListIpsFragment$$ViewBinder<T extends WhiteListIpsFragment> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);

    View view;
    // findRequiredView throws when source has no view with this id, and its message names the
    // field; castView then gives it the field's type.
    view = finder.findRequiredView(source, R.id.white_list_ips_list, "field 'recyclerView'");
    target.recyclerView = finder.castView(view, R.id.white_list_ips_list, "field 'recyclerView'");

    return unbinder;
  }

  /**
   * A subclass binder can override this to return its own InnerUnbinder that clears more fields.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  protected static class InnerUnbinder<T extends WhiteListIpsFragment> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // A null target means unbind has already run, so a second call throws instead of clearing
      // fields twice.
      if (target == null) {
        throw new IllegalStateException("Bindings already cleared.");
      }
      unbind(target);
      target = null;
    }

    /**
     * Subclasses extend this to clear their own fields; the final unbind() keeps the once-only
     * check.
     */
    protected void unbind(T target) {
      target.recyclerView = null;
    }
  }
}
