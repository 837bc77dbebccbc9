/*
 * Connects an ActionDialog to the views of its inflated layout and later undoes that link. bind
 * looks up each view by id, stores the field views on the dialog and attaches click listeners that
 * call the dialog's handlers. The returned InnerUnbinder keeps the clicked views so that unbind
 * can detach their listeners and clear the fields. Each bind supports a single unbind.
 */
package net.cytario.ui.dialogs;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import net.cytario.R;

public class ActionDialog$$ViewBinder<T extends ActionDialog> implements ViewBinder<T> {
  /**
   * findRequiredView throws when the id is absent from source, so the layout must hold every view
   * here except the empty button, which findOptionalView leaves null when it is missing.
   */
  @Override public Unbinder bind(final Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.dialog_item_icon, "field 'itemIcon'");
    target.itemIcon = finder.castView(view, R.id.dialog_item_icon, "field 'itemIcon'");
    view = finder.findRequiredView(source, R.id.dialog_item_title, "field 'itemTitle'");
    target.itemTitle = finder.castView(view, R.id.dialog_item_title, "field 'itemTitle'");
    view = finder.findRequiredView(source, R.id.dialog_item_description, "field 'itemDescription'");
    target.itemDescription = finder.castView(view, R.id.dialog_item_description, "field 'itemDescription'");
    view = finder.findRequiredView(source, R.id.dialog_download_button, "field 'downloadButton' and method 'onDownloadClick'");
    target.downloadButton = view;
    // The unbinder keeps its own reference because the listener must still be removed on unbind,
    // after the dialog's field has been cleared.
    unbinder.downloadView = view;
    // DebouncingOnClickListener drops rapid repeated taps, so a fast double tap does not run a
    // handler twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onDownloadClick();
      }
    });
    view = finder.findOptionalView(source, R.id.dialog_empty_button, null);
    target.emptyButton = view;
    // The move, rename, share-link and delete views are kept only on the unbinder, since the
    // dialog has no fields for them.
    view = finder.findRequiredView(source, R.id.dialog_move_button, "method 'onMoveClick'");
    unbinder.moveView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onMoveClick();
      }
    });
    view = finder.findRequiredView(source, R.id.dialog_rename_button, "method 'onRenameClick'");
    unbinder.renameView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onRenameClick();
      }
    });
    view = finder.findRequiredView(source, R.id.dialog_share_link_button, "method 'onShareLinkClick'");
    unbinder.shareLinkView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onShareLinkClick();
      }
    });
    view = finder.findRequiredView(source, R.id.dialog_delete_button, "method 'onDeleteClick'");
    unbinder.deleteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onDeleteClick();
      }
    });
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  protected static class InnerUnbinder<T extends ActionDialog> implements Unbinder {
    private T target;

    View downloadView;

    View moveView;

    View renameView;

    View shareLinkView;

    View deleteView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    /**
     * A second call throws, because target is nulled after the first.
     */
    @Override public final void unbind() {
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    /**
     * The empty button gets no listener in bind, so only its field is cleared here.
     */
    protected void unbind(T target) {
      target.itemIcon = null;
      target.itemTitle = null;
      target.itemDescription = null;
      downloadView.setOnClickListener(null);
      target.downloadButton = null;
      target.emptyButton = null;
      moveView.setOnClickListener(null);
      renameView.setOnClickListener(null);
      shareLinkView.setOnClickListener(null);
      deleteView.setOnClickListener(null);
    }
  }
}
