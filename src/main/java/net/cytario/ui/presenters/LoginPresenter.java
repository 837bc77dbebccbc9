/*
 * Handles email and password login. login checks the input locally and calls the app server. On
 * success it saves the credentials and clears the Google token before asking the view to open the
 * files screen. Local rejection, an error status and a request error are each reported through the
 * view's error dialog. forgotPassword only hands a fixed recovery page to the view's browser.
 */
package net.cytario.ui.presenters;

import android.content.Context;
import android.util.Patterns;

import javax.inject.Inject;

import net.cytario.R;
import net.cytario.server.AppServerApi;
import net.cytario.utils.LocalStorage;

import rx.Subscription;

import timber.log.Timber;

public class LoginPresenter extends FragmentPresenter<LoginPresenter.MvpView> {
	final private AppServerApi serverApi;
	private final LocalStorage localStorage;
	private static final String FORGOT_URL = "http://www.storage-service.example/passwdrec.html";

	@Inject
	public LoginPresenter(Context context, AppServerApi serverApi, LocalStorage localStorage) {
		super(context);
		this.serverApi = serverApi;
		this.localStorage = localStorage;
	}

	public interface MvpView {
		void startFilesActivity();

		void showServerErrorDialog(String message);

		void startBrowser(String url);
	}

	public void login(final String email, final String password) {
		// Rejects before any request: "user@" fails the email pattern, and an empty password fails
		// even with a valid email; a null argument throws instead of showing the dialog.
		if (!Patterns.EMAIL_ADDRESS.matcher(email).matches() || password.equals("")) {
			mvpView.showServerErrorDialog(getString(R.string.login_incorrect_email_or_password));
			return;
		}
		showProgress();
		Subscription subscription = serverApi.userLogin(email, password)
				.subscribe(
						userObject -> {
							hideProgress();
							// Statuses of 400 or above count as failure, so 401 shows the server's
							// details while 200 stores the login.
							if (userObject.getStatus() >= 400) {
								mvpView.showServerErrorDialog(userObject.getDetails());
							} else {
								localStorage.setEmail(email);
								localStorage.setPassword(password);
								localStorage.setGoogleToken("");    // it's logged in with email and password
								mvpView.startFilesActivity();
							}
						},
						throwable -> {
							hideProgress();
							Timber.e(throwable, "cannot login");
							// Request errors show a generic server message, not the throwable's
							// text.
							mvpView.showServerErrorDialog(getString(R.string.app_server_error));
						});
		addSubscription(subscription);
	}

	private String getString(int resource) {
		return context.getString(resource);
	}

	public void forgotPassword() {
		mvpView.startBrowser(FORGOT_URL);
	}
}
