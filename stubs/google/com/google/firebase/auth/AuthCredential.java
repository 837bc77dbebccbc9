// Stand-in for the unavailable Firebase library: a credential carrying a Google id token.
package com.google.firebase.auth;

public class AuthCredential {
    final String idToken;

    AuthCredential(String idToken) {
        this.idToken = idToken;
    }
}
