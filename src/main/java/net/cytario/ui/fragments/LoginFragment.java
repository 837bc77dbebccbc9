/*
 * E-mail login form. On click, the two fields' text goes to the presenter, which answers through
 * startFilesActivity, showServerErrorDialog or startBrowser. The forgot-password click sends no
 * input, and the presenter supplies the address that startBrowser opens. The presenter's lifetime
 * follows the view: it is injected and attached in onCreateView and detached in onDestroyView.
 */
package net.cytario.ui.fragments;

import android.content.Intent;
import android.net.Uri;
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
import net.cytario.ui.activities.FilesActivity;
import net.cytario.ui.dialogs.ServerErrorDialog;
import net.cytario.ui.presenters.LoginPresenter;

/**
 * Login with e-mail and password.
 */
public class LoginFragment extends Fragment implements LoginPresenter.MvpView {
    public static final String TAG = LoginFragment.class.getSimpleName();

    @Inject
    LoginPresenter presenter;
    @BindView(R.id.login_email)
    EditText email;
    @BindView(R.id.login_password)
    EditText password;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_login, container, false);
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

    @OnClick(R.id.login_button)
    void onLoginClick() {
        // The text is passed exactly as typed, with no trimming; BaseDialog trims its inputs, this
        // form leaves that to the presenter.
        presenter.login(email.getText().toString(), password.getText().toString());
    }

    @OnClick(R.id.login_forgot_password)
    void onForgotPasswordClick() {
        presenter.forgotPassword();
    }

    @Override
    public void startFilesActivity() {
        Intent intent = new Intent(getContext(), FilesActivity.class);
        // CLEAR_TASK with NEW_TASK empties the task before FilesActivity starts, so back from it
        // does not return to the login screens.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
        getActivity().finish();
    }

    @Override
    public void showServerErrorDialog(String message) {
        // getActivity() is null after detach, so this callback must arrive while the fragment is
        // attached.
        ServerErrorDialog.newInstance(message).show(getActivity().getSupportFragmentManager(), ServerErrorDialog.TAG);
    }

    @Override
    public void startBrowser(String url) {
        // ACTION_VIEW with the parsed URI lets the system choose an app; if none can handle it,
        // startActivity throws ActivityNotFoundException.
        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
    }
}
