/*
 * Looks up each view of a file-list row by resource id and stores it in the matching field of the
 * holder. It then returns an unbinder that later sets those same fields back to null. The bind
 * step must run before the holder's fields are read, and the unbinder can be used only once.
 */
package net.cytario.ui.adapters;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import net.cytario.R;

public class MyFilesAdapter$ViewHolderItem$$ViewBinder<T extends MyFilesAdapter.ViewHolderItem> implements ViewBinder<T> {
  @Override public Unbinder bind(final Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // findRequiredView raises an error naming the field if the id is absent from the row, so every
    // one of these ids must exist in the row layout.
    view = finder.findRequiredView(source, R.id.my_files_item_main_area, "field 'mainArea'");
    target.mainArea = view;
    view = finder.findRequiredView(source, R.id.my_files_item_icon, "field 'icon'");
    // castView converts the found view to the field's declared type, while plain View fields such
    // as mainArea skip this step.
    target.icon = finder.castView(view, R.id.my_files_item_icon, "field 'icon'");
    view = finder.findRequiredView(source, R.id.my_files_item_title, "field 'title'");
    target.title = finder.castView(view, R.id.my_files_item_title, "field 'title'");
    view = finder.findRequiredView(source, R.id.my_files_item_description, "field 'description'");
    target.description = finder.castView(view, R.id.my_files_item_description, "field 'description'");
    view = finder.findRequiredView(source, R.id.my_files_item_popup, "field 'popup'");
    target.popup = view;
    view = finder.findRequiredView(source, R.id.my_files_item_popup_icon, "field 'popupIcon'");
    target.popupIcon = view;
    view = finder.findRequiredView(source, R.id.my_files_item_checkbox, "field 'checkBox'");
    target.checkBox = finder.castView(view, R.id.my_files_item_checkbox, "field 'checkBox'");
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  protected static class InnerUnbinder<T extends MyFilesAdapter.ViewHolderItem> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override public final void unbind() {
      // A second unbind call fails here because target was nulled after the first.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    protected void unbind(T target) {
      target.mainArea = null;
      target.icon = null;
      target.title = null;
      target.description = null;
      target.popup = null;
      target.popupIcon = null;
      target.checkBox = null;
    }
  }
}
