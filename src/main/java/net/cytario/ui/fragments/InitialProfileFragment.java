/*
 * Shows the signed-out start screen. Google sign-in is handed to the presenter, while the login
 * and registration buttons swap this fragment for the matching form in the activity's container.
 * The presenter is attached in onCreateView and detached in onDestroyView. In between it calls
 * back through startFilesActivity or showErrorDialog, and sign-in results reach it through
 * onActivityResult together with the activity.
 */
package net.cytario.ui.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.OnClick;

import javax.inject.Inject;

import net.cytario.R;
import net.cytario.application.RapidApplication;
import net.cytario.ui.activities.FilesActivity;
import net.cytario.ui.dialogs.ServerErrorDialog;
import net.cytario.ui.presenters.InitialProfilePresenter;

/**
 * First screen of a signed-out user: Google sign-in, and the ways to the e-mail login and the
 * registration forms.
 */
public class InitialProfileFragment extends Fragment implements InitialProfilePresenter.MvpView {
    public static final String TAG = InitialProfileFragment.class.getSimpleName();

    @Inject
    InitialProfilePresenter presenter;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_initial_profile, container, false);
        // The presenter is null until this line, so injection must come before onAttachView.
        RapidApplication.getComponent(getContext()).inject(this);
        presenter.onAttachView(this, this, view);
        return view;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The presenter needs the activity to wait for the Firebase sign-in on.
        presenter.onActivityResult(getActivity(), requestCode, resultCode, data);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        presenter.onDetachView();
    }

    @OnClick(R.id.initial_profile_google_button)
    void onGoogleClick() {
        // Passes the fragment itself; the presenter decides what to start from it.
        presenter.loginWithGoogle(this);
    }

    @OnClick(R.id.initial_profile_login_button)
    void onLoginClick() {
        showFragment(new LoginFragment(), LoginFragment.TAG);
    }

    @OnClick(R.id.initial_profile_registration_button)
    void onRegistrationClick() {
        showFragment(new RegistrationFragment(), RegistrationFragment.TAG);
    }

    /**
     * Back returns to this screen.
     */
    private void showFragment(Fragment fragment, String tag) {
        // replace destroys this fragment's view, which runs onDestroyView and detaches the
        // presenter. Back pops the transaction and calls onCreateView again, which injects and
        // attaches anew.
        getActivity().getSupportFragmentManager().beginTransaction()
                .replace(R.id.initial_profile_container, fragment, tag)
                .addToBackStack(null)
                .commit();
    }

    @Override
    public void startFilesActivity() {
        Intent intent = new Intent(getContext(), FilesActivity.class);
        // NEW_TASK with CLEAR_TASK empties the task before FilesActivity starts, so back from
        // FilesActivity leaves the app instead of returning to the sign-in screens.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
        getActivity().finish();
    }

    @Override
    public void showErrorDialog(String message) {
        // getActivity() is null once the fragment is detached, so this callback works only while
        // the fragment is attached; the dialog goes on the activity's FragmentManager under
        // ServerErrorDialog.TAG.
        ServerErrorDialog.newInstance(message).show(getActivity().getSupportFragmentManager(), ServerErrorDialog.TAG);
    }
}
