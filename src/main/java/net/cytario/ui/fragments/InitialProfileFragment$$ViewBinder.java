/*
 * Finds the Google, login and registration buttons in the inflated source and sends each button's
 * clicks to the matching handler on InitialProfileFragment. Nothing is written to the fragment's
 * fields, so unbind only removes the listeners and forgets the target. As with the other binders,
 * the unbinder works for one call only.
 */
package net.cytario.ui.fragments;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import net.cytario.R;

/**
 * Binds the three button click handlers; the unbinder keeps the buttons to remove the listeners.
 */
public class InitialProfileFragment$$ViewBinder<T extends InitialProfileFragment> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);

    View view;
    // findRequiredView throws if the layout lacks this id; the quoted method name goes into the
    // error text.
    view = finder.findRequiredView(source, R.id.initial_profile_google_button, "method 'onGoogleClick'");
    // The view is stored before the listener is set, so unbind can reach it later; the fragment
    // has no field for it.
    unbinder.googleButton = view;
    // DebouncingOnClickListener ignores a click that arrives before the previous one has been
    // handled, so a quick double tap starts one Google sign-in, not two.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // target is a final captured parameter, so this listener keeps calling the fragment until
        // unbind removes it, even after the unbinder's own target is cleared.
        target.onGoogleClick();
      }
    });

    view = finder.findRequiredView(source, R.id.initial_profile_login_button, "method 'onLoginClick'");
    unbinder.loginButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onLoginClick();
      }
    });

    view = finder.findRequiredView(source, R.id.initial_profile_registration_button, "method 'onRegistrationClick'");
    unbinder.registrationButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onRegistrationClick();
      }
    });

    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  protected static class InnerUnbinder<T extends InitialProfileFragment> implements Unbinder {
    private T target;

    View googleButton;

    View loginButton;

    View registrationButton;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // The first unbind nulls target, so a repeated call throws here.
      if (target == null) {
        throw new IllegalStateException("Bindings already cleared.");
      }
      unbind(target);
      target = null;
    }

    /**
     * The button views stay referenced; only their click listeners are removed.
     */
    protected void unbind(T target) {
      googleButton.setOnClickListener(null);
      loginButton.setOnClickListener(null);
      registrationButton.setOnClickListener(null);
    }
  }
}
