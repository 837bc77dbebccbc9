/*
 * Sets PremiumFragment's recyclerView and reloadButton from the inflated source and sends reload
 * clicks to onReloadClick. The reload view is stored twice: in the fragment for its visibility
 * changes and in the unbinder for removing the listener. The unbinder works for one call only.
 */
package net.cytario.ui.fragments;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import net.cytario.R;

/**
 * Binds the tariff list and the reload button, which is both a field and a click target.
 */
public class PremiumFragment$$ViewBinder<T extends PremiumFragment> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);

    View view;
    view = finder.findRequiredView(source, R.id.premium_list, "field 'recyclerView'");
    target.recyclerView = finder.castView(view, R.id.premium_list, "field 'recyclerView'");

    // The quoted text names both uses of the view, so a missing id reports the field and the
    // method together.
    view = finder.findRequiredView(source, R.id.premium_reload, "field 'reloadButton' and method 'onReloadClick'");
    target.reloadButton = view;
    // This second copy lets unbind remove the listener through its own reference, whatever the
    // fragment has done with its field.
    unbinder.reloadButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onReloadClick();
      }
    });

    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  protected static class InnerUnbinder<T extends PremiumFragment> implements Unbinder {
    private T target;

    View reloadButton;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // The first unbind clears target, so a second call throws here.
      if (target == null) {
        throw new IllegalStateException("Bindings already cleared.");
      }
      unbind(target);
      target = null;
    }

    protected void unbind(T target) {
      target.recyclerView = null;
      // The listener is removed before the fragment's field is nulled; both point to the same
      // view.
      reloadButton.setOnClickListener(null);
      target.reloadButton = null;
    }
  }
}
