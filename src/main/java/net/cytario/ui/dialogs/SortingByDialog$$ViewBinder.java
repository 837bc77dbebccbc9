/*
 * Wires the sorting dialog's four rows (name, created date, size, downloads) to the dialog's
 * fields and click handlers. For each row, bind looks up the clickable row, its arrow image and
 * its label by resource id and stores them on the target. It then gives the row a debounced click
 * listener that calls the matching handler. bind returns an InnerUnbinder that remembers the four
 * clickable views. Calling its unbind() once removes those listeners and nulls every bound field,
 * and a second call throws IllegalStateException.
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

public class SortingByDialog$$ViewBinder<T extends SortingByDialog> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    // The unbinder is created first so that each clickable row can be recorded on it as soon as it
    // is found, ready for listener removal in unbind.
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // The quoted text names the field and method that need this id, so a missing view can be
    // reported in terms of the dialog's members; the same row view is both nameButton and the
    // click source.
    view = finder.findRequiredView(source, R.id.sorting_by_name, "field 'nameButton' and method 'onNameClick'");
    target.nameButton = view;
    unbinder.nameClickView = view;
    // Butterknife's debouncing listener suppresses rapid repeated clicks, so a double tap reaches
    // onNameClick once instead of toggling the direction twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onNameClick();
      }
    });
    view = finder.findRequiredView(source, R.id.sorting_by_name_arrow, "field 'nameArrow'");
    // castView converts the found view to the field's declared type, ImageView here and TextView
    // for the labels.
    target.nameArrow = finder.castView(view, R.id.sorting_by_name_arrow, "field 'nameArrow'");
    view = finder.findRequiredView(source, R.id.sorting_by_name_text, "field 'nameLabel'");
    target.nameLabel = finder.castView(view, R.id.sorting_by_name_text, "field 'nameLabel'");
    view = finder.findRequiredView(source, R.id.sorting_by_created_date, "field 'createdDateButton' and method 'onCreatedDateClick'");
    target.createdDateButton = view;
    unbinder.createdDateClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCreatedDateClick();
      }
    });
    view = finder.findRequiredView(source, R.id.sorting_by_created_date_arrow, "field 'createdDateArrow'");
    target.createdDateArrow = finder.castView(view, R.id.sorting_by_created_date_arrow, "field 'createdDateArrow'");
    view = finder.findRequiredView(source, R.id.sorting_by_created_date_text, "field 'createdDateLabel'");
    target.createdDateLabel = finder.castView(view, R.id.sorting_by_created_date_text, "field 'createdDateLabel'");
    view = finder.findRequiredView(source, R.id.sorting_by_size, "field 'sizeButton' and method 'onSizeClick'");
    target.sizeButton = view;
    unbinder.sizeClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSizeClick();
      }
    });
    view = finder.findRequiredView(source, R.id.sorting_by_size_arrow, "field 'sizeArrow'");
    target.sizeArrow = finder.castView(view, R.id.sorting_by_size_arrow, "field 'sizeArrow'");
    view = finder.findRequiredView(source, R.id.sorting_by_size_text, "field 'sizeLabel'");
    target.sizeLabel = finder.castView(view, R.id.sorting_by_size_text, "field 'sizeLabel'");
    view = finder.findRequiredView(source, R.id.sorting_by_downloads, "field 'downloadsButton' and method 'onDownloadsClick'");
    target.downloadsButton = view;
    unbinder.downloadsClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onDownloadsClick();
      }
    });
    view = finder.findRequiredView(source, R.id.sorting_by_downloads_arrow, "field 'downloadsArrow'");
    target.downloadsArrow = finder.castView(view, R.id.sorting_by_downloads_arrow, "field 'downloadsArrow'");
    view = finder.findRequiredView(source, R.id.sorting_by_downloads_text, "field 'downloadsLabel'");
    target.downloadsLabel = finder.castView(view, R.id.sorting_by_downloads_text, "field 'downloadsLabel'");
    return unbinder;
  }

  /**
   * This is a separate protected step so that a subclass binder can return its own InnerUnbinder
   * with extra cleanup.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  /**
   * Holds the target until unbind, plus the clickable views whose listeners must be removed,
   * because the target's own fields are nulled during the same pass.
   */
  protected static class InnerUnbinder<T extends SortingByDialog> implements Unbinder {
    private T target;

    View nameClickView;

    View createdDateClickView;

    View sizeClickView;

    View downloadsClickView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // A null target means unbind already ran, so a second call fails here instead of touching
      // cleared fields.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    /**
     * The protected overload lets a subclass add cleanup, while the final unbind() keeps the
     * run-once check around it.
     */
    protected void unbind(T target) {
      // Each listener is detached from the saved view so the anonymous listener no longer holds
      // the dialog.
      nameClickView.setOnClickListener(null);
      target.nameButton = null;
      target.nameArrow = null;
      target.nameLabel = null;
      createdDateClickView.setOnClickListener(null);
      target.createdDateButton = null;
      target.createdDateArrow = null;
      target.createdDateLabel = null;
      sizeClickView.setOnClickListener(null);
      target.sizeButton = null;
      target.sizeArrow = null;
      target.sizeLabel = null;
      downloadsClickView.setOnClickListener(null);
      target.downloadsButton = null;
      target.downloadsArrow = null;
      target.downloadsLabel = null;
    }
  }
}
