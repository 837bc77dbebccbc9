/*
 * Fills a PremiumAdapter.ViewHolderItem's five view fields from a source by id and returns an
 * unbinder that nulls them again. Each view is looked up as required, with a field description
 * used in the error when it is absent. The four text fields are cast to their declared type, while
 * mainArea is kept as a plain View. The returned InnerUnbinder, supplied by the overridable
 * createUnbinder, clears the fields once and throws if unbind is called again.
 */
package net.cytario.ui.adapters;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import net.cytario.R;

public class PremiumAdapter$ViewHolderItem$$ViewBinder<T extends PremiumAdapter.ViewHolderItem> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.premium_item_main_area, "field 'mainArea'");
    // mainArea is declared as View, so the found view is assigned without a cast.
    target.mainArea = view;
    view = finder.findRequiredView(source, R.id.premium_item_days, "field 'days'");
    target.days = finder.castView(view, R.id.premium_item_days, "field 'days'");
    view = finder.findRequiredView(source, R.id.premium_item_bandwidth, "field 'bandwidth'");
    target.bandwidth = finder.castView(view, R.id.premium_item_bandwidth, "field 'bandwidth'");
    view = finder.findRequiredView(source, R.id.premium_item_storage, "field 'storage'");
    target.storage = finder.castView(view, R.id.premium_item_storage, "field 'storage'");
    view = finder.findRequiredView(source, R.id.premium_item_amount, "field 'amount'");
    target.amount = finder.castView(view, R.id.premium_item_amount, "field 'amount'");
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  protected static class InnerUnbinder<T extends PremiumAdapter.ViewHolderItem> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // A repeat call finds target already null and throws, so each unbinder clears the bindings
      // only once.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    /**
     * Nulls every field that bind set; being protected and not final, this step can be extended by
     * a subclass of the unbinder.
     */
    protected void unbind(T target) {
      target.mainArea = null;
      target.days = null;
      target.bandwidth = null;
      target.storage = null;
      target.amount = null;
    }
  }
}
