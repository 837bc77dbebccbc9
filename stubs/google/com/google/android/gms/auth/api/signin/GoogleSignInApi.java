// Stand-in for the unavailable Google Play services library: nobody is signed in unless a test calls signIn.
package com.google.android.gms.auth.api.signin;

import android.content.Intent;

import com.google.android.gms.common.api.GoogleApiClient;

public class GoogleSignInApi {
    public static final String ACTION_SIGN_IN = "com.google.android.gms.auth.GOOGLE_SIGN_IN";

    private GoogleSignInAccount account;

    /**
     * Test entry point: the next sign-in answers with this account.
     */
    public void signIn(String idToken) {
        account = new GoogleSignInAccount(idToken);
    }

    /**
     * Test entry point: later sign-ins fail.
     */
    public void signOut() {
        account = null;
    }

    /**
     * The client is ignored; the real intent opens the sign-in screen with the client's options.
     */
    public Intent getSignInIntent(GoogleApiClient client) {
        return new Intent(ACTION_SIGN_IN);
    }

    /**
     * The answer depends only on signIn/signOut; no sign-in screen exists to fill the intent.
     */
    public GoogleSignInResult getSignInResultFromIntent(Intent data) {
        return new GoogleSignInResult(account);
    }
}
