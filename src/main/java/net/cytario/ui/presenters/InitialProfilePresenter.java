/*
 * Drives Google sign-in. loginWithGoogle launches the Google sign-in activity, and
 * onActivityResult reads its result and exchanges the Google ID token for a Firebase credential.
 * It then sends the Firebase user's ID token to the app server. A validated server response stores
 * that token and asks the view to open the files screen; failures are reported through a dialog or
 * a toast. The sign-in client is connected while a view is attached and disconnected on detach, so
 * loginWithGoogle belongs between those two events.
 */
package net.cytario.ui.presenters;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.Toast;

import com.google.android.gms.auth.api.Auth;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInResult;
import com.google.firebase.auth.AuthCredential;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.auth.GetTokenResult;
import com.google.firebase.auth.GoogleAuthProvider;

import javax.inject.Inject;

import net.cytario.R;
import net.cytario.server.AppServerApi;
import net.cytario.utils.GoogleSignInApi;
import net.cytario.utils.LocalStorage;

import rx.Subscription;

import timber.log.Timber;

public class InitialProfilePresenter extends FragmentPresenter<InitialProfilePresenter.MvpView> {
	final private AppServerApi serverApi;
	private final LocalStorage localStorage;
	private final GoogleSignInApi googleSignInApi;
	/**
	 * Ties the sign-in activity's result back to onActivityResult, so the value used to launch and
	 * to check must agree.
	 */
	private static final int REQUEST_CODE_GOOGLE_SIGN_IN = 1;

	@Inject
	InitialProfilePresenter(Context context, AppServerApi serverApi, LocalStorage localStorage, GoogleSignInApi googleSignInApi) {
		super(context);
		this.serverApi = serverApi;
		this.localStorage = localStorage;
		this.googleSignInApi = googleSignInApi;
	}

	@Override
	public void onAttachView(MvpView mvpView, Fragment fragment, View view) {
		super.onAttachView(mvpView, fragment, view);
		// Connects the sign-in client before any sign-in intent is requested from it.
		googleSignInApi.connect();
	}

	@Override
	public void onDetachView() {
		super.onDetachView();
		// Disconnect failures are only logged, so detaching the view still completes.
		try {
			googleSignInApi.disconnect();
		} catch (Exception e) {
			Timber.e(e, "cannot disconnect googleSignInApi");
		}
	}

	public interface MvpView {
		void startFilesActivity();

		void showErrorDialog(String message);
	}

	/**
	 * The result is delivered to the given fragment, which must forward it to onActivityResult
	 * here; if the intent cannot be built or launched, a toast is shown instead.
	 */
	public void loginWithGoogle(Fragment fragment) {
		try {
			fragment.startActivityForResult(googleSignInApi.getSignInIntent(), REQUEST_CODE_GOOGLE_SIGN_IN);
		} catch (Exception e) {
			showToast(R.string.initial_profile_cannot_login_with_google_account);
		}
	}

	/**
	 * Two chained steps: Firebase sign-in with the Google ID token, then app server login with the
	 * Firebase token. The listener is bound to the activity's lifecycle.
	 */
	private void firebaseAuthWithGoogle(final Activity activity, GoogleSignInAccount acct) {
		FirebaseAuth auth = FirebaseAuth.getInstance();
		AuthCredential credential = GoogleAuthProvider.getCredential(acct.getIdToken(), null);
		auth.signInWithCredential(credential)
				.addOnCompleteListener(activity, task -> {
					if (task.isSuccessful()) {
						Timber.d("signInWithCredential:success");
						FirebaseUser usr = auth.getCurrentUser();

						// Passing false allows a cached token; the same token is sent to the
						// server and, on success, saved locally.
						String token = usr.getIdToken(false).getResult().getToken();
						Subscription subscription = serverApi.userGoogleLogin(token)
								.subscribe(
										user -> {
											hideProgress();
											// Only a validated status counts as logged in;
											// otherwise the server's details text is shown.
											if (AppServerApi.isValidatedStatus(user.getStatus())) {
												localStorage.setGoogleToken(token);
												mvpView.startFilesActivity();
											} else {
												mvpView.showErrorDialog(user.getDetails());
											}
										},
										throwable -> {
											hideProgress();
											Timber.e(throwable, "cannot login with google");
											// Request errors go to filesListener's dialog when one
											// is set, else to the generic toast.
											if (filesListener != null)
												filesListener.showServerErrorDialog(throwable);
											else
												showErrorToast();
										});
						addSubscription(subscription);
					} else {
						hideProgress();
						Timber.e(task.getException(), "signInWithCredential:failure");
						Toast.makeText(context, "Authentication failed.", Toast.LENGTH_SHORT).show();
					}
				});
	}

	public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
		// Results for other request codes are ignored, so the host may forward every activity
		// result here.
		if (requestCode == REQUEST_CODE_GOOGLE_SIGN_IN) {
			GoogleSignInResult result = Auth.GoogleSignInApi.getSignInResultFromIntent(data);
			// A null or unsuccessful result returns before progress is shown, so nothing needs
			// hiding.
			if (result == null || !result.isSuccess()) {
				showErrorToast();
				return;
			}
			// Progress shown here is hidden in each completion branch of firebaseAuthWithGoogle.
			showProgress();
			GoogleSignInAccount account = result.getSignInAccount();
			firebaseAuthWithGoogle(activity, account);
		}
	}

	private void showErrorToast() {
		Toast.makeText(context, R.string.initial_profile_cannot_login_with_google_account, Toast.LENGTH_SHORT).show();
	}
}
