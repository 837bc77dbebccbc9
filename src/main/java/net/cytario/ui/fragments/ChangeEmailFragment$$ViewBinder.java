/*
 * Binds a ChangeEmailFragment to its inflated views. bind finds the required new-email field in
 * the source, casts it into the fragment, and loads the incorrect-email message from the source
 * context's resources. The unbinder it returns keeps the fragment and clears only the view field,
 * so the message string stays set after unbinding.
 */
package net.cytario.ui.fragments;

import android.content.res.Resources;
import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import net.cytario.R;

public class ChangeEmailFragment$$ViewBinder<T extends ChangeEmailFragment> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);

    View view;
    // findRequiredView reports the quoted field description if the id is missing from the layout,
    // so this id must exist in the inflated view.
    view = finder.findRequiredView(source, R.id.change_email_new_email, "field 'newEmail'");
    target.newEmail = finder.castView(view, R.id.change_email_new_email, "field 'newEmail'");

    Resources res = finder.getContext(source).getResources();
    target.emailIncorrect = res.getString(R.string.change_email_email_incorrect);

    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  protected static class InnerUnbinder<T extends ChangeEmailFragment> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // After the first unbind the target is null, so a second call throws instead of running
      // again.
      if (target == null) {
        throw new IllegalStateException("Bindings already cleared.");
      }
      unbind(target);
      target = null;
    }

    protected void unbind(T target) {
      target.newEmail = null;
    }
  }
}
