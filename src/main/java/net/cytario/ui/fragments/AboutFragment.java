/*
 * Inflates the about layout and puts the build's version name into its version line; the screen
 * has no other behaviour.
 */
package net.cytario.ui.fragments;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import net.cytario.BuildConfig;
import net.cytario.R;

/**
 * About screen: the app name and its version. It has no presenter.
 */
public class AboutFragment extends Fragment {
    public static final String TAG = AboutFragment.class.getSimpleName();

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_about, container, false);
        // The cast throws ClassCastException if about_version in this layout is not a TextView.
        TextView version = (TextView) view.findViewById(R.id.about_version);
        // getString with an argument formats the about_version resource with VERSION_NAME, so the
        // wording comes from resources and only the version text comes from the build.
        version.setText(getString(R.string.about_version, BuildConfig.VERSION_NAME));
        return view;
    }
}
