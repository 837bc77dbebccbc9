/*
 * Shows account settings as the passive view of a SettingsPresenter: the email, two switches and
 * buttons that open the change-email, change-password, IP whitelist and about screens.
 * onCreateView injects and attaches the presenter and forwards switch changes to it. On a fresh
 * start onActivityCreated requests the settings list, but after recreation it restores from the
 * saved bundle. The presenter pushes results back through setValues and showMessageInDialog. Each
 * navigation click asks the presenter to replace the current fragment and set a matching title.
 */
package net.cytario.ui.fragments;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.annotation.StringRes;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.SwitchCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import javax.inject.Inject;

import net.cytario.R;
import net.cytario.application.RapidApplication;
import net.cytario.ui.activities.FilesActivity;
import net.cytario.ui.presenters.SettingsPresenter;

public class SettingsFragment extends Fragment implements SettingsPresenter.MvpView {

    public static final String TAG = SettingsFragment.class.getSimpleName();

    @Inject
    SettingsPresenter presenter;
    @BindView(R.id.settings_change_email_value)
    TextView emailValue;
    @BindView(R.id.settings_premium_only_switch)
    SwitchCompat premiumOnlySwitch;
    @BindView(R.id.settings_subscription_switch)
    SwitchCompat subscriptionSwitch;


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_settings, container, false);
        // The presenter field is null until this injection, so it must precede onAttachView and
        // the listeners that call the presenter.
        RapidApplication.getComponent(getContext()).inject(this);
        presenter.onAttachView(this, this, view);
        // setChecked in setValues fires these listeners whenever it changes a switch's state, so
        // values pushed by the presenter also reach changePremiumOnly and changeSubscription.
        premiumOnlySwitch.setOnCheckedChangeListener((button, isChecked) -> presenter.changePremiumOnly(isChecked));
        subscriptionSwitch.setOnCheckedChangeListener((button, isChecked) -> presenter.changeSubscription(isChecked));
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (savedInstanceState != null) {
            presenter.onRestoreInstanceState(savedInstanceState);
        } else {
            // A fresh start loads settings; a restored bundle lets the presenter rebuild its state
            // instead.
            presenter.settingsList();
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        presenter.onSaveInstanceState(outState);
    }

    @Override
    public void setValues(String email, boolean premiumOnly, boolean subscription) {
        emailValue.setText(email);
        premiumOnlySwitch.setChecked(premiumOnly);
        subscriptionSwitch.setChecked(subscription);
    }

    @Override
    public void showMessageInDialog(@StringRes int message) {
        // A null listener on the positive button means a click only dismisses the dialog.
        new AlertDialog.Builder(getContext()).setMessage(message)
                .setPositiveButton(R.string.app_ok, null).create().show();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        presenter.onDetachView();
    }

    @OnClick(R.id.settings_change_email_button)
    void onChangeEmailClick() {
        // Each click builds a new fragment and passes its TAG and a FilesActivity constant. The
        // title is set after the replacement is requested.
        presenter.replaceFragment(new ChangeEmailFragment(), ChangeEmailFragment.TAG, FilesActivity.FRAGMENT_CHANGE_EMAIL);
        presenter.setTitle(R.string.change_email_change_email);
    }

    @OnClick(R.id.settings_change_password_button)
    void onChangePasswordClick() {
        presenter.replaceFragment(new ChangePasswordFragment(), ChangePasswordFragment.TAG, FilesActivity.FRAGMENT_CHANGE_PASSWORD);
        presenter.setTitle(R.string.change_password_change_password);
    }

    @OnClick(R.id.settings_whitelisted_ip_addresses_button)
    void onWhitelistedIpAddressesClick() {
        presenter.replaceFragment(new WhiteListIpsFragment(), WhiteListIpsFragment.TAG, FilesActivity.FRAGMENT_WHITE_LIST_IPS);
        presenter.setTitle(R.string.white_list_ips_title);
    }

    @OnClick(R.id.settings_cancel_current_subscription_button)
    void onCancelCurrentSubscriptionClick() {

    }

    @OnClick(R.id.settings_about_application_button)
    void onAboutApplicationClick() {
        presenter.replaceFragment(new AboutFragment(), AboutFragment.TAG, FilesActivity.FRAGMENT_ABOUT);
        presenter.setTitle(R.string.about_application);
    }
}
