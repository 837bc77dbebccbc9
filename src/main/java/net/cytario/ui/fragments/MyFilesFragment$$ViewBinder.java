/*
 * Connects a MyFilesFragment to its layout. bind looks up the list, empty view, progress
 * indicator, reload button and copy/move panel and stores them in the fragment. It also attaches
 * debouncing click listeners that call the fragment's reload, copy and move handlers. The unbinder
 * keeps its own references to the three clickable views, so unbind can remove their listeners
 * before clearing the fragment's view fields.
 */
package net.cytario.ui.fragments;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import net.cytario.R;

public class MyFilesFragment$$ViewBinder<T extends MyFilesFragment> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);

    View view;
    view = finder.findRequiredView(source, R.id.my_files_list, "field 'recyclerView'");
    target.recyclerView = finder.castView(view, R.id.my_files_list, "field 'recyclerView'");

    view = finder.findRequiredView(source, R.id.view_empty, "field 'emptyView'");
    target.emptyView = view;

    view = finder.findRequiredView(source, R.id.my_files_progress, "field 'progress'");
    target.progress = view;

    // The reload view is both a field and a click source, so it is stored in the fragment and in
    // the unbinder.
    view = finder.findRequiredView(source, R.id.my_files_reload, "field 'reloadButton' and method 'onReloadClick'");
    target.reloadButton = view;
    unbinder.reloadButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onReloadClick();
      }
    });

    view = finder.findRequiredView(source, R.id.my_files_copy_move_panel, "field 'copyMovePanel'");
    target.copyMovePanel = view;

    // The copy and move buttons have no field in the fragment. The unbinder's reference is the
    // only handle for clearing their listeners later.
    view = finder.findRequiredView(source, R.id.my_files_copy_button, "method 'onCopyClick'");
    unbinder.copyButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCopyClick();
      }
    });

    view = finder.findRequiredView(source, R.id.my_files_move_button, "method 'onMoveClick'");
    unbinder.moveButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onMoveClick();
      }
    });

    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  protected static class InnerUnbinder<T extends MyFilesFragment> implements Unbinder {
    private T target;

    /**
     * All three are assigned in bind before the unbinder is returned, and unbind dereferences each
     * of them.
     */
    View reloadButton;

    View copyButton;

    View moveButton;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      if (target == null) {
        throw new IllegalStateException("Bindings already cleared.");
      }
      unbind(target);
      target = null;
    }

    protected void unbind(T target) {
      target.recyclerView = null;
      target.emptyView = null;
      target.progress = null;
      // Listeners are removed before the fields are cleared, so a retained view no longer calls
      // back into the fragment.
      reloadButton.setOnClickListener(null);
      target.reloadButton = null;
      target.copyMovePanel = null;
      copyButton.setOnClickListener(null);
      moveButton.setOnClickListener(null);
    }
  }
}
