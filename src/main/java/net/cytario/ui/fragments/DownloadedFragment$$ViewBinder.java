/*
 * Connects DownloadedFragment's listView and emptyView fields to views found by id in the inflated
 * source. It returns an unbinder that nulls both fields, and that unbinder may be used once.
 */
package net.cytario.ui.fragments;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import net.cytario.R;

/**
 * Binds the list and its empty view.
 */
public class DownloadedFragment$$ViewBinder<T extends DownloadedFragment> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);

    View view;
    // findRequiredView throws when the id is missing, and the quoted text names the field in that
    // error.
    view = finder.findRequiredView(source, R.id.downloaded_list, "field 'listView'");
    target.listView = finder.castView(view, R.id.downloaded_list, "field 'listView'");

    view = finder.findRequiredView(source, R.id.downloaded_empty, "field 'emptyView'");
    // Kept as a plain View, so no cast is needed for the empty view.
    target.emptyView = view;

    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  protected static class InnerUnbinder<T extends DownloadedFragment> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // The first unbind clears target, so a second call lands here and throws.
      if (target == null) {
        throw new IllegalStateException("Bindings already cleared.");
      }
      unbind(target);
      target = null;
    }

    protected void unbind(T target) {
      target.listView = null;
      target.emptyView = null;
    }
  }
}
