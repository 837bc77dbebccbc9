/*
 * Binds ProfileFragment's views, its buy-premium click handler and three strings from a layout
 * source. bind finds each required view by id, casts it into the matching field and routes clicks
 * on the buy-premium view to the fragment. It then reads the premium, free and infinity strings
 * from resources. The returned InnerUnbinder keeps the target and the clicked view so that unbind
 * can later null the view fields and detach the listener; unbind may run only once per bind.
 */
package net.cytario.ui.fragments;

import android.content.res.Resources;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import net.cytario.R;

public class ProfileFragment$$ViewBinder<T extends net.cytario.ui.fragments.ProfileFragment> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    // The unbinder comes from a protected factory, so a subclass can return its own InnerUnbinder
    // subtype that clears extra bindings.
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // The quoted text names the member in the error that ButterKnife's finder raises when the id
    // is missing from the layout.
    view = finder.findRequiredView(source, R.id.profile_circle_chart, "field 'circleChart'");
    target.circleChart = finder.castView(view, R.id.profile_circle_chart, "field 'circleChart'");
    view = finder.findRequiredView(source, R.id.profile_storage_used, "field 'storageUsed'");
    target.storageUsed = finder.castView(view, R.id.profile_storage_used, "field 'storageUsed'");
    view = finder.findRequiredView(source, R.id.profile_storage_available, "field 'storageTotal'");
    target.storageTotal = finder.castView(view, R.id.profile_storage_available, "field 'storageTotal'");
    view = finder.findRequiredView(source, R.id.profile_bandwidth_chart, "field 'bandwidthChart'");
    target.bandwidthChart = finder.castView(view, R.id.profile_bandwidth_chart, "field 'bandwidthChart'");
    view = finder.findRequiredView(source, R.id.profile_bandwidth_available, "field 'bandwidth'");
    target.bandwidth = finder.castView(view, R.id.profile_bandwidth_available, "field 'bandwidth'");
    view = finder.findRequiredView(source, R.id.profile_email, "field 'email'");
    target.email = finder.castView(view, R.id.profile_email, "field 'email'");
    view = finder.findRequiredView(source, R.id.profile_account_type, "field 'accountType'");
    target.accountType = finder.castView(view, R.id.profile_account_type, "field 'accountType'");
    view = finder.findRequiredView(source, R.id.profile_premium_till, "field 'premiumTill'");
    target.premiumTill = finder.castView(view, R.id.profile_premium_till, "field 'premiumTill'");
    // One view backs both a field and a click method, so the lookup description names both; the
    // cast below names only the field.
    view = finder.findRequiredView(source, R.id.profile_buy_premium, "field 'buyPremiumButton' and method 'onBuyPremiumClick'");
    target.buyPremiumButton = finder.castView(view, R.id.profile_buy_premium, "field 'buyPremiumButton'");
    // This reference is kept apart from target.buyPremiumButton, so unbind can still clear the
    // listener after it nulls that field.
    unbinder.buyPremiumView = view;
    // ButterKnife's debouncing listener ignores repeat clicks that arrive before the first click's
    // handling frame has passed.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onBuyPremiumClick();
      }
    });
    // The strings hold no view references, so unbind leaves them set.
    Resources res = finder.getContext(source).getResources();
    target.premium = res.getString(R.string.files_account_type_premium);
    target.free = res.getString(R.string.files_account_type_free);
    target.infinity = res.getString(R.string.profile_infinity_symbol);
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  protected static class InnerUnbinder<T extends net.cytario.ui.fragments.ProfileFragment> implements Unbinder {
    private T target;

    View buyPremiumView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // Because target is nulled after the first call, a second unbind fails here instead of
      // touching a cleared fragment.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    /**
     * Only the view-backed fields are cleared; premium, free and infinity keep their string
     * values.
     */
    protected void unbind(final T target) {
      target.circleChart = null;
      target.storageUsed = null;
      target.storageTotal = null;
      target.bandwidthChart = null;
      target.bandwidth = null;
      target.email = null;
      target.accountType = null;
      target.premiumTill = null;

      // Removing the anonymous listener drops its captured reference to the fragment, which the
      // view would otherwise keep alive.
      buyPremiumView.setOnClickListener(null);
      target.buyPremiumButton = null;
    }
  }
}
