/*
 * Binds SettingsFragment's email label and two switches, and routes clicks on five buttons to its
 * handler methods. bind looks up each required view by id. Views used only for clicks are not
 * stored on the fragment, so the InnerUnbinder keeps them to clear their listeners later. unbind
 * nulls the three fields, detaches all five listeners and may run only once per bind.
 */
package net.cytario.ui.fragments;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import net.cytario.R;

public class SettingsFragment$$ViewBinder<T extends net.cytario.ui.fragments.SettingsFragment> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // The quoted text names the member in the error ButterKnife's finder raises when the id is
    // absent from the layout.
    view = finder.findRequiredView(source, R.id.settings_change_email_value, "field 'emailValue'");
    target.emailValue = finder.castView(view, R.id.settings_change_email_value, "field 'emailValue'");
    view = finder.findRequiredView(source, R.id.settings_premium_only_switch, "field 'premiumOnlySwitch'");
    target.premiumOnlySwitch = finder.castView(view, R.id.settings_premium_only_switch, "field 'premiumOnlySwitch'");
    view = finder.findRequiredView(source, R.id.settings_subscription_switch, "field 'subscriptionSwitch'");
    target.subscriptionSwitch = finder.castView(view, R.id.settings_subscription_switch, "field 'subscriptionSwitch'");
    // This button has no field on the fragment, so the unbinder's reference is the only way to
    // reach it during unbind.
    view = finder.findRequiredView(source, R.id.settings_change_email_button, "method 'onChangeEmailClick'");
    unbinder.changeEmailView = view;
    // Each debouncing listener ignores repeat clicks that arrive before the first click's handling
    // frame has passed.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onChangeEmailClick();
      }
    });
    view = finder.findRequiredView(source, R.id.settings_change_password_button, "method 'onChangePasswordClick'");
    unbinder.changePasswordView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onChangePasswordClick();
      }
    });
    view = finder.findRequiredView(source, R.id.settings_whitelisted_ip_addresses_button, "method 'onWhitelistedIpAddressesClick'");
    unbinder.whitelistedIpView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onWhitelistedIpAddressesClick();
      }
    });
    view = finder.findRequiredView(source, R.id.settings_cancel_current_subscription_button, "method 'onCancelCurrentSubscriptionClick'");
    unbinder.cancelSubscriptionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onCancelCurrentSubscriptionClick();
      }
    });
    view = finder.findRequiredView(source, R.id.settings_about_application_button, "method 'onAboutApplicationClick'");
    unbinder.aboutApplicationView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onAboutApplicationClick();
      }
    });
    return unbinder;
  }

  /**
   * The unbinder comes from a protected factory, so a subclass can supply its own InnerUnbinder
   * subtype.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  protected static class InnerUnbinder<T extends net.cytario.ui.fragments.SettingsFragment> implements Unbinder {
    private T target;

    View changeEmailView;

    View changePasswordView;

    View whitelistedIpView;

    View cancelSubscriptionView;

    View aboutApplicationView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // target is nulled after the first call, so a repeated unbind throws here.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    /**
     * Only the three view fields on the fragment are nulled; the five click views stay referenced
     * by this unbinder until it is discarded.
     */
    protected void unbind(final T target) {
      target.emailValue = null;
      target.premiumOnlySwitch = null;
      target.subscriptionSwitch = null;

      // Clearing each listener drops the anonymous listener's captured reference to the fragment.
      changeEmailView.setOnClickListener(null);
      changePasswordView.setOnClickListener(null);
      whitelistedIpView.setOnClickListener(null);
      cancelSubscriptionView.setOnClickListener(null);
      aboutApplicationView.setOnClickListener(null);
    }
  }
}
