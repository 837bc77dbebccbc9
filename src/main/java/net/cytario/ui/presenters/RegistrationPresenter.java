/*
 * Checks registration input and reports each problem as a toast message.
 */
package net.cytario.ui.presenters;

import android.content.Context;
import android.util.Patterns;

import javax.inject.Inject;

import net.cytario.R;
import net.cytario.server.AppServerApi;
import net.cytario.utils.LocalStorage;

public class RegistrationPresenter extends FragmentPresenter<RegistrationPresenter.MvpView> {

    private final AppServerApi serverApi;
    private final LocalStorage localStorage;

    @Inject
    public RegistrationPresenter(Context context, AppServerApi serverApi, LocalStorage localStorage) {
        super(context);
        this.serverApi = serverApi;
        this.localStorage = localStorage;
    }

    /**
     * The two checks are independent, so one call can show both toasts, and valid input shows
     * none; an empty password fails even when both fields match.
     */
    public void createAccount(String email, String password, String passwordAgain) {
        if (!Patterns.EMAIL_ADDRESS.matcher(email).matches()) {
            showToast(R.string.registration_incorrect_email);
        }
        if (password.equals("") || !password.equals(passwordAgain)) {
            showToast(R.string.registration_incorrect_passwords);
        }
    }

    public interface MvpView {

    }
}
