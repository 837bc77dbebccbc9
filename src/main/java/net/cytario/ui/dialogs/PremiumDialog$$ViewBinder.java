/*
 * Wires a PremiumDialog to its inflated view. bind looks up four required text views by id and
 * stores them in the dialog's fields, attaches a debounced click listener to the purchase button
 * that calls onPurchaseClick, and reads two strings from the context's resources. It returns an
 * InnerUnbinder that holds the target and the button, so unbind can later null the view fields and
 * detach the listener.
 */
package net.cytario.ui.dialogs;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import net.cytario.R;

public class PremiumDialog$$ViewBinder<T extends PremiumDialog> implements ViewBinder<T> {
  @Override public Unbinder bind(final Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // findRequiredView fails with the quoted description if the id is absent from source, and
    // castView fails if the view is not a TextView, so a layout mismatch surfaces at bind time.
    view = (View) finder.findRequiredView(source, R.id.dialog_days, "field 'days'");
    target.days = (TextView) finder.castView(view, R.id.dialog_days, "field 'days'");
    view = (View) finder.findRequiredView(source, R.id.dialog_bandwidth, "field 'bandwidth'");
    target.bandwidth = (TextView) finder.castView(view, R.id.dialog_bandwidth, "field 'bandwidth'");
    view = (View) finder.findRequiredView(source, R.id.dialog_storage, "field 'storage'");
    target.storage = (TextView) finder.castView(view, R.id.dialog_storage, "field 'storage'");
    view = (View) finder.findRequiredView(source, R.id.dialog_amount, "field 'amount'");
    target.amount = (TextView) finder.castView(view, R.id.dialog_amount, "field 'amount'");
    view = (View) finder.findRequiredView(source, R.id.dialog_purchase_button, "method 'onPurchaseClick'");
    ((InnerUnbinder<T>) unbinder).purchaseButton = view;
    // The debouncing listener suppresses rapid repeat clicks, so a double tap normally yields one
    // onPurchaseClick call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onPurchaseClick();
      }
    });
    Context context = finder.getContext(source);
    Resources res = context.getResources();
    // The strings are loaded once at bind time, and unbind leaves them in place.
    target.tbString = res.getString(R.string.premium_tb);
    target.unlimitedString = res.getString(R.string.premium_unlimited);
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  protected static class InnerUnbinder<T extends PremiumDialog> implements Unbinder {
    private T target;

    View purchaseButton;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // A second unbind after the target was cleared throws instead of silently doing nothing.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    protected void unbind(T target) {
      target.days = null;
      target.bandwidth = null;
      target.storage = null;
      target.amount = null;
      purchaseButton.setOnClickListener(null);
    }
  }
}
