package net.cytario.utils;

import android.content.Context;
import android.content.Intent;

import com.google.android.gms.auth.api.Auth;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.common.api.GoogleApiClient;

import net.cytario.R;

/**
 * Holds one GoogleApiClient for Google sign-in. The id token is requested because the signed-in
 * account is handed on to Firebase, which needs it.
 */
public class GoogleSignInApi {
    /**
     * Built but not connected; connect and disconnect are left to the caller.
     */
    private final GoogleApiClient googleApiClient;

    public GoogleSignInApi(Context context) {
        GoogleSignInOptions options = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                .requestIdToken(context.getString(R.string.default_web_client_id))
                .requestEmail()
                .build();
        googleApiClient = new GoogleApiClient.Builder(context)
                .addApi(Auth.GOOGLE_SIGN_IN_API, options)
                .build();
    }

    public void connect() {
        googleApiClient.connect();
    }

    public void disconnect() {
        googleApiClient.disconnect();
    }

    /**
     * Start it for a result; the signed-in account comes back in that result.
     */
    public Intent getSignInIntent() {
        return Auth.GoogleSignInApi.getSignInIntent(googleApiClient);
    }
}
