/*
 * Collects an e-mail, a password and the repeated password, and on click hands all three strings
 * to the presenter's createAccount. The presenter is attached in onCreateView and detached in
 * onDestroyView. The fragment overrides none of RegistrationPresenter.MvpView's methods, so it has
 * no callbacks of its own for the presenter to call.
 */
package net.cytario.ui.fragments;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.OnClick;

import javax.inject.Inject;

import net.cytario.R;
import net.cytario.application.RapidApplication;
import net.cytario.ui.presenters.RegistrationPresenter;

/**
 * Registration form; the presenter only checks the input.
 */
public class RegistrationFragment extends Fragment implements RegistrationPresenter.MvpView {
    public static final String TAG = RegistrationFragment.class.getSimpleName();

    @Inject
    RegistrationPresenter presenter;
    @BindView(R.id.registration_email)
    EditText email;
    @BindView(R.id.registration_password)
    EditText password;
    @BindView(R.id.registration_password_again)
    EditText passwordAgain;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_registration, container, false);
        // The presenter is null until this line, so injection must come before onAttachView.
        RapidApplication.getComponent(getContext()).inject(this);
        presenter.onAttachView(this, this, view);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        presenter.onDetachView();
    }

    @OnClick(R.id.registration_create_button)
    void onCreateClick() {
        // The text is passed exactly as typed; for example, "abc" and "abc " reach the presenter
        // as different strings.
        presenter.createAccount(email.getText().toString(), password.getText().toString(),
                passwordAgain.getText().toString());
    }
}
