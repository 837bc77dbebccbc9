/*
 * Screen for changing the account password, serving as the view of ChangePasswordPresenter.
 * onCreateView inflates the layout, then injects and attaches to the presenter, and onDestroyView
 * detaches it again. When the presenter calls changePasswordRequest, the entered values are
 * checked through the presenter in a fixed order and the first failed check stops the request.
 */
package net.cytario.ui.fragments;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import butterknife.BindString;
import butterknife.BindView;

import javax.inject.Inject;

import net.cytario.R;
import net.cytario.application.RapidApplication;
import net.cytario.ui.presenters.ChangePasswordPresenter;

public class ChangePasswordFragment extends Fragment implements ChangePasswordPresenter.MvpView {
    public static final String TAG = ChangePasswordFragment.class.getSimpleName();

    @Inject
    ChangePasswordPresenter presenter;

    @BindView(R.id.change_password_old_password)
    EditText oldPassword;

    @BindView(R.id.change_password_password)
    EditText password;

    @BindView(R.id.change_password_password_again)
    EditText passwordAgain;

    @BindString(R.string.change_password_old_password_wrong)
    String oldPasswordWrong;

    @BindString(R.string.change_password_password_mismatch)
    String newPasswordsMismatch;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_change_password, container, false);
        // The presenter is null until this injection, so it has to run before onAttachView.
        RapidApplication.getComponent(getContext()).inject(this);
        presenter.onAttachView(this, this, view);
        return view;
    }

    @Override
    public void changePasswordRequest() {
        // The checks run in order. A wrong old password puts the error on oldPassword and skips
        // the match test. A mismatch puts the error on password. Only when both pass is the text
        // of passwordAgain sent to changePassword.
        if (!presenter.isOldPasswordCorrect(oldPassword.getText().toString())) {
            oldPassword.setError(oldPasswordWrong);
        } else if (!presenter.arePasswordsMatching(password.getText().toString(), passwordAgain.getText().toString())) {
            password.setError(newPasswordsMismatch);
        } else {
            presenter.changePassword(passwordAgain.getText().toString());
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        presenter.onDetachView();
    }
}
