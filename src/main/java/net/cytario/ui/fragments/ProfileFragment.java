/*
 * Shows the user's storage and traffic charts, email, account type, premium end date and a
 * buy-premium button as the passive view of a ProfilePresenter. onCreateView inflates the layout,
 * injects the presenter, attaches this fragment and its view to it and asks it to load data. The
 * presenter then pushes results back through the MvpView setters. On a fresh start
 * onActivityCreated also requests user info, but after recreation it hands the saved bundle to the
 * presenter instead. The presenter writes into that bundle in onSaveInstanceState and is detached
 * in onDestroyView.
 */
package net.cytario.ui.fragments;

import android.content.res.Resources;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindString;
import butterknife.BindView;
import butterknife.OnClick;

import com.hookedonplay.decoviewlib.DecoView;
import com.hookedonplay.decoviewlib.charts.SeriesItem;

import javax.inject.Inject;

import net.cytario.R;
import net.cytario.application.RapidApplication;
import net.cytario.server.models.UserObject;
import net.cytario.ui.presenters.ProfilePresenter;
import net.cytario.utils.FFUtils;
import net.cytario.utils.FormatUtils;

public class ProfileFragment extends Fragment implements ProfilePresenter.MvpView {

    public static final String TAG = ProfileFragment.class.getSimpleName();

    @Inject
    ProfilePresenter presenter;
    @BindView(R.id.profile_circle_chart)
    DecoView circleChart;
    @BindView(R.id.profile_storage_used)
    TextView storageUsed;
    @BindView(R.id.profile_storage_available)
    TextView storageTotal;
    @BindView(R.id.profile_bandwidth_chart)
    ProgressBar bandwidthChart;
    @BindView(R.id.profile_bandwidth_available)
    TextView bandwidth;
    @BindString(R.string.profile_infinity_symbol)
    String infinity;
    @BindView(R.id.profile_email)
    TextView email;
    @BindView(R.id.profile_account_type)
    TextView accountType;
    @BindString(R.string.files_account_type_premium)
    String premium;
    @BindString(R.string.files_account_type_free)
    String free;
    @BindView(R.id.profile_premium_till)
    TextView premiumTill;
    @BindView(R.id.profile_buy_premium)
    Button buyPremiumButton;

    /**
     * The bandwidth bar runs from 0 to this value, so its progress reads as the percentage of
     * traffic left.
     */
    private static final int LINEAR_CHART_MAX_VAL = 100;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_profile, container, false);
        // Injection must come before onAttachView, since the presenter field is null until the
        // component fills it.
        RapidApplication.getComponent(getContext()).inject(this);
        presenter.onAttachView(this, this, view);
        presenter.loadData();
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // A restored bundle means state was saved earlier, so the presenter rebuilds from it
        // rather than fetching user info again.
        if (savedInstanceState != null) {
            presenter.onRestoreInstanceState(savedInstanceState);
        } else {
            presenter.userInfo();
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        presenter.onSaveInstanceState(outState);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        presenter.onDetachView();
    }

    @Override
    public void setChartsData(UserObject.Storage storage, UserObject.Traffic traffic) {
        // A value of -1 marks an unlimited amount and is shown as the infinity string instead of a
        // size.
        storageUsed.setText(storage.getUsed() != -1 ? getFormattedSizeString(storage.getUsed()) : infinity);
        // Two sizes produce text such as "<left>/<total>", each with its own unit. The -1 check
        // here is on the total, even though the left amount is printed too.
        storageTotal.setText(storage.getTotalLong() != -1 ? getFormattedSizeString(storage.getLeftLong(), storage.getTotalLong()) : infinity);
        bandwidth.setText(getFormattedSizeString(traffic.getLeft(), traffic.getTotal()));
        bandwidthChart.setMax(LINEAR_CHART_MAX_VAL);
        // With 512 left of 2048 total, the progress is 512*100/2048 = 25. Multiplying before
        // dividing avoids integer division truncating to 0. A total of 0 or less shows a full bar
        // of 100 and never divides.
        bandwidthChart.setProgress(traffic.getTotal() > 0 ? (int) ((traffic.getLeft() * LINEAR_CHART_MAX_VAL) / traffic.getTotal()) : LINEAR_CHART_MAX_VAL);
    }

    /**
     * Each value picks its unit by magnitude: below FFUtils.BYTES_IN_GB it is shown in MB, below
     * BYTES_IN_TB in GB, and otherwise in TB. Each uses two decimals and its unit's format string.
     * Negative inputs fall into the MB branch.
     */
    private String getFormattedSizeString(long... bytesArray) {
        FFUtils ffUtils = FFUtils.getInstance(getContext());
        Resources res = getResources();
        float value;
        StringBuilder stringBuilder = new StringBuilder();
        for (int i = 0; i < bytesArray.length; i++) {
            if (bytesArray[i] < FFUtils.BYTES_IN_GB) {
                value = ffUtils.bytesToFloatMegabytes(bytesArray[i]);
                stringBuilder.append(String.format(res.getString(R.string.profile_storage_in_mb),
                        FormatUtils.formatFloat(value, 2)));
            } else if (bytesArray[i] < FFUtils.BYTES_IN_TB) {
                value = ffUtils.bytesToFloatGigabytes(bytesArray[i]);
                stringBuilder.append(String.format(res.getString(R.string.profile_storage_in_gb),
                        FormatUtils.formatFloat(value, 2)));
            } else {
                value = ffUtils.bytesToFloatTerabytes(bytesArray[i]);
                stringBuilder.append(String.format(res.getString(R.string.profile_storage_in_tb),
                        FormatUtils.formatFloat(value, 2)));
            }
            // The separator goes only between values, so a single argument yields one size with no
            // slash.
            if (i < bytesArray.length - 1) {
                stringBuilder.append("/");
            }
        }
        return stringBuilder.toString();
    }

    @Override
    public void setTextData(String emailValue, boolean isPremium, String premiumTillValue) {
        email.setText(emailValue);
        // The premium and free labels are the resource strings the view binder fills in.
        accountType.setText(isPremium ? premium : free);
        premiumTill.setText(premiumTillValue);
    }

    @Override
    public void setCircleChartBackground(SeriesItem bgrItem) {
        // addSeries adds to the chart's existing series and nothing here removes any, so repeated
        // calls to this method or setCircleChart accumulate series.
        circleChart.addSeries(bgrItem);
    }

    @Override
    public void setCircleChart(SeriesItem chartItem) {
        circleChart.addSeries(chartItem);
    }

    @OnClick(R.id.profile_buy_premium)
    void onBuyPremiumClick() {
        presenter.openPremiumFragment();
    }

    @Override
    public void setBuyPremiumButtonVisibility(boolean visible) {
        // GONE also frees the button's layout space, unlike INVISIBLE.
        int visibility = visible ? View.VISIBLE : View.GONE;
        buyPremiumButton.setVisibility(visibility);
    }
}
