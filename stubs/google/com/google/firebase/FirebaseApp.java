// Stand-in for the unavailable Firebase library: starts with no configuration.
package com.google.firebase;

import android.content.Context;

public class FirebaseApp {

    /**
     * Always gives a new app; the real call returns null when no configuration can be loaded.
     */
    public static FirebaseApp initializeApp(Context context) {
        return new FirebaseApp();
    }
}
