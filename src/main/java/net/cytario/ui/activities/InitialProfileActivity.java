package net.cytario.ui.activities;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;

import javax.inject.Inject;

import net.cytario.R;
import net.cytario.application.RapidApplication;
import net.cytario.ui.fragments.InitialProfileFragment;
import net.cytario.utils.LocalStorage;

/**
 * Launcher. A user with a stored session goes straight on to FilesActivity; anyone else gets the
 * sign-in screens, which start FilesActivity themselves once signed in.
 */
public class InitialProfileActivity extends AppCompatActivity {

    @Inject
    LocalStorage localStorage;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before the token check, which reads the injected localStorage.
        RapidApplication.getComponent(this).inject(this);

        // Logging out stores an empty token, and a fresh install has none.
        if (!TextUtils.isEmpty(localStorage.getToken())) {
            // Any non-empty token counts as signed in; it is not checked against the server here.
            startActivity(new Intent(this, FilesActivity.class));
            // The launcher is finished, so Back from FilesActivity leaves the app instead of
            // returning here.
            finish();
            // Skips setContentView and the fragment transaction on an activity that is already
            // finishing.
            return;
        }

        setContentView(R.layout.activity_initial_profile);
        // A recreated activity gets its fragments back from the FragmentManager.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.initial_profile_container, new InitialProfileFragment(), InitialProfileFragment.TAG)
                    .commit();
        }
    }
}
