/*
 * Casts the e-mail and password views into LoginFragment's fields and sends the login and
 * forgot-password buttons' clicks to its handlers. The returned unbinder nulls both fields and
 * removes both listeners in a single call. It throws if called a second time.
 */
package net.cytario.ui.fragments;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import net.cytario.R;

/**
 * Binds the two input fields and the two click handlers.
 */
public class LoginFragment$$ViewBinder<T extends LoginFragment> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);

    View view;
    view = finder.findRequiredView(source, R.id.login_email, "field 'email'");
    // castView checks the found view against the field's type and fails with the quoted field name
    // if they differ.
    target.email = finder.castView(view, R.id.login_email, "field 'email'");

    view = finder.findRequiredView(source, R.id.login_password, "field 'password'");
    target.password = finder.castView(view, R.id.login_password, "field 'password'");

    view = finder.findRequiredView(source, R.id.login_button, "method 'onLoginClick'");
    // The button is kept only on the unbinder, because the fragment has no field for it.
    unbinder.loginButton = view;
    // The debouncing listener ignores a click that comes before the previous one has been handled,
    // so a double tap sends one login.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // onLoginClick reads email and password when the click arrives, so those fields must still
        // be set; unbind clears them and removes this listener together.
        target.onLoginClick();
      }
    });

    view = finder.findRequiredView(source, R.id.login_forgot_password, "method 'onForgotPasswordClick'");
    unbinder.forgotPasswordButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onForgotPasswordClick();
      }
    });

    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  protected static class InnerUnbinder<T extends LoginFragment> implements Unbinder {
    private T target;

    View loginButton;

    View forgotPasswordButton;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // target is nulled by the first unbind, so a second call throws.
      if (target == null) {
        throw new IllegalStateException("Bindings already cleared.");
      }
      unbind(target);
      target = null;
    }

    protected void unbind(T target) {
      target.email = null;
      target.password = null;
      loginButton.setOnClickListener(null);
      // Once the listeners are gone, no click can reach the handlers that read the nulled fields.
      forgotPasswordButton.setOnClickListener(null);
    }
  }
}
