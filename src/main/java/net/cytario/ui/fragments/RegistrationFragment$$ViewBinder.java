/*
 * Sets RegistrationFragment's three EditText fields from the inflated source and sends the create
 * button's clicks to onCreateClick. The button is kept only in the unbinder. Its unbind nulls the
 * three fields, removes the listener and throws if it is called again.
 */
package net.cytario.ui.fragments;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import net.cytario.R;

/**
 * Binds the three input fields and the create button's click handler.
 */
public class RegistrationFragment$$ViewBinder<T extends RegistrationFragment> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);

    View view;
    view = finder.findRequiredView(source, R.id.registration_email, "field 'email'");
    // castView fails with the quoted field name when the found view does not match the field's
    // type.
    target.email = finder.castView(view, R.id.registration_email, "field 'email'");

    view = finder.findRequiredView(source, R.id.registration_password, "field 'password'");
    target.password = finder.castView(view, R.id.registration_password, "field 'password'");

    view = finder.findRequiredView(source, R.id.registration_password_again, "field 'passwordAgain'");
    target.passwordAgain = finder.castView(view, R.id.registration_password_again, "field 'passwordAgain'");

    view = finder.findRequiredView(source, R.id.registration_create_button, "method 'onCreateClick'");
    // The fragment has no field for this button, so only the unbinder holds it.
    unbinder.createButton = view;
    // The debouncing listener ignores a click that arrives before the previous one has been
    // handled, so a double tap sends one createAccount.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // onCreateClick reads all three fields when the click arrives, so they must still be bound
        // then.
        target.onCreateClick();
      }
    });

    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  protected static class InnerUnbinder<T extends RegistrationFragment> implements Unbinder {
    private T target;

    View createButton;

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
      target.email = null;
      target.password = null;
      target.passwordAgain = null;
      // The listener comes off in the same call that nulls the fields, so no later click reads a
      // null field.
      createButton.setOnClickListener(null);
    }
  }
}
