// Stand-in for the unavailable Firebase library: signs in at once any credential with an id token.
package com.google.firebase.auth;

import com.google.android.gms.tasks.Task;

public class FirebaseAuth {
    private static final FirebaseAuth INSTANCE = new FirebaseAuth();

    private FirebaseUser currentUser;

    public static FirebaseAuth getInstance() {
        return INSTANCE;
    }

    public Task<AuthResult> signInWithCredential(AuthCredential credential) {
        if (credential.idToken == null) {
            return new Task<>(null, new IllegalArgumentException("no id token"));
        }
        // Any non-null token is accepted at once; the real call checks it with the server.
        currentUser = new FirebaseUser(credential.idToken);
        return new Task<>(new AuthResult() {
        }, null);
    }

    public FirebaseUser getCurrentUser() {
        return currentUser;
    }
}
