/*
 * Binds a ChangePasswordFragment to its inflated views. bind finds and casts the old, new and
 * repeated password fields into the fragment, then loads the wrong-old-password and mismatch
 * messages from the source context's resources. The unbinder it returns holds the fragment until
 * unbind, which clears the three view fields but leaves both strings set.
 */
package net.cytario.ui.fragments;

import android.content.res.Resources;
import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import net.cytario.R;

public class ChangePasswordFragment$$ViewBinder<T extends ChangePasswordFragment> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);

    View view;
    // findRequiredView reports the quoted field description when an id is missing from the layout,
    // so each of these three ids must exist in the inflated view.
    view = finder.findRequiredView(source, R.id.change_password_old_password, "field 'oldPassword'");
    target.oldPassword = finder.castView(view, R.id.change_password_old_password, "field 'oldPassword'");

    view = finder.findRequiredView(source, R.id.change_password_password, "field 'password'");
    target.password = finder.castView(view, R.id.change_password_password, "field 'password'");

    view = finder.findRequiredView(source, R.id.change_password_password_again, "field 'passwordAgain'");
    target.passwordAgain = finder.castView(view, R.id.change_password_password_again, "field 'passwordAgain'");

    // Strings come from the source's context, so the messages follow the current locale and
    // resources.
    Resources res = finder.getContext(source).getResources();
    target.oldPasswordWrong = res.getString(R.string.change_password_old_password_wrong);
    target.newPasswordsMismatch = res.getString(R.string.change_password_password_mismatch);

    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  protected static class InnerUnbinder<T extends ChangePasswordFragment> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // The target is dropped after the first unbind, so any later call lands here and throws.
      if (target == null) {
        throw new IllegalStateException("Bindings already cleared.");
      }
      unbind(target);
      target = null;
    }

    protected void unbind(T target) {
      target.oldPassword = null;
      target.password = null;
      target.passwordAgain = null;
    }
  }
}
