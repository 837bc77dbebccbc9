/*
 * Shows one premium tariff in a dialog and reports a purchase request. newInstance stores the
 * tariff in the arguments, wrapped by Parceler. onCreateView inflates the layout, binds the views,
 * unwraps the tariff and fills the days, bandwidth, storage and price labels. onPurchaseClick
 * later reads the same tariff field, so it depends on onCreateView having run; it then sends a
 * local broadcast with the tariff id and dismisses.
 */
package net.cytario.ui.dialogs;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v4.content.LocalBroadcastManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindString;
import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import net.cytario.R;
import net.cytario.server.models.PremiumTariffsObject;
import net.cytario.utils.FFUtils;

import org.parceler.Parcels;

public class PremiumDialog extends BaseDialog {
    public static final String TAG = PremiumDialog.class.getSimpleName();

    /**
     * This is the Bundle key under which newInstance stores the wrapped tariff and onCreateView
     * reads it back.
     */
    private static final String ARG_TARIFF = "net.cytario.ui.dialogs.ARG_ERROR_MESSAGE";

    @BindView(R.id.dialog_days) TextView days;
    @BindView(R.id.dialog_bandwidth) TextView bandwidth;
    @BindView(R.id.dialog_storage) TextView storage;
    @BindView(R.id.dialog_amount) TextView amount;

    /**
     * These strings are filled from resources at bind time. They are used as the suffix after a
     * terabyte figure and as the text shown for a zero limit.
     */
    @BindString(R.string.premium_tb) String tbString;
    @BindString(R.string.premium_unlimited) String unlimitedString;

    private PremiumTariffsObject.Tariff tariff;

    public static DialogFragment newInstance(PremiumTariffsObject.Tariff tariff) {
        Bundle args = new Bundle();
        args.putParcelable(ARG_TARIFF, Parcels.wrap(tariff));

        DialogFragment fragment = new PremiumDialog();
        fragment.setArguments(args);

        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_premium, container, false);

        // A transparent window background lets only the inflated layout draw, without the default
        // dialog frame behind it.
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        // Binding must come before any label is set, since the view fields are null until then.
        // The returned unbinder is stored in the field inherited from BaseDialog.
        unbinder = ButterKnife.bind(this, view);

        tariff = Parcels.unwrap(getArguments().getParcelable(ARG_TARIFF));

        days.setText(getString(R.string.premium_days, tariff.getDayCount()));

        // A bandwidth of 0 is shown as unlimited. Any other value is converted from bytes to
        // terabytes and followed by the terabyte suffix. Storage below follows the same rule.
        if (tariff.getBandwidth() == 0) {
            bandwidth.setText(getString(R.string.premium_bandwidth, unlimitedString));
        } else {
            bandwidth.setText(getString(R.string.premium_bandwidth, FFUtils.getInstance(getContext()).bytesToTerabytes(tariff.getBandwidth()) + tbString));
        }

        if (tariff.getStorage() == 0) {
            storage.setText(getString(R.string.premium_storage, unlimitedString));
        } else {
            storage.setText(getString(R.string.premium_storage, FFUtils.getInstance(getContext()).bytesToTerabytes(tariff.getStorage()) + tbString));
        }

        // The amount and currency are passed as two separate format arguments to the
        // premium_amount string.
        amount.setText(getString(R.string.premium_amount, tariff.getAmount(), tariff.getCurrency()));

        return view;
    }

    /**
     * The broadcast goes through LocalBroadcastManager, so only receivers registered in this app
     * process for that action get the tariff id. The dialog closes right after sending.
     */
    @OnClick(R.id.dialog_purchase_button) void onPurchaseClick() {
        Intent intent = new Intent("com.datafile.ui.fragments.ACTION_PURCHASE");
        intent.putExtra("com.datafile.ui.presenters.ARG_PURCHASE_ID", tariff.getId());

        LocalBroadcastManager.getInstance(getContext()).sendBroadcast(intent);

        dismiss();
    }
}
