// Stand-in for the unavailable Firebase library.
package com.google.firebase.auth;

public interface AuthResult {
}
