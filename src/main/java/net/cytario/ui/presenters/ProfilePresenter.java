/*
 * Shows the account profile: email, premium state and end date, storage and traffic figures, and
 * two ring charts. userInfo asks the server for the user once. After a validated answer it sets
 * isGotInfo and calls loadData, which reads every shown value from localStorage rather than from
 * the response object. isGotInfo is saved in and restored from a Bundle, so a recreated fragment
 * goes straight to loadData without a request. buildChartBackground draws a full ring, and
 * buildChart draws storage usage over it with the same edge details.
 */
package net.cytario.ui.presenters;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;

import com.hookedonplay.decoviewlib.charts.EdgeDetail;
import com.hookedonplay.decoviewlib.charts.SeriesItem;

import javax.inject.Inject;

import net.cytario.R;
import net.cytario.server.AppServerApi;
import net.cytario.server.models.UserObject;
import net.cytario.ui.activities.FilesActivity;
import net.cytario.utils.DateUtils;
import net.cytario.utils.LocalStorage;

import rx.Subscription;

import timber.log.Timber;

public class ProfilePresenter extends FragmentPresenter<ProfilePresenter.MvpView> {

    /**
     * Bundle key for the isGotInfo flag.
     */
    public static final String ARG_IS_GOT_INFO = "net.cytario.ui.fragments.ARG_IS_GOT_INFO";
    /**
     * Edge widths for the charts: the white edges use the larger value and the background-coloured
     * edges use the smaller one.
     */
    private static final float CHART_BORDER_SIZE = 0.25F;
    private static final float CHART_SMALL_BORDER_SIZE = 0.1F;

    private final AppServerApi serverApi;
    private final LocalStorage localStorage;

    /**
     * True once a validated user response has arrived; while it is false, userInfo sends a server
     * request.
     */
    private boolean isGotInfo;

    @Inject
    public ProfilePresenter(Context context, AppServerApi serverApi, LocalStorage localStorage) {
        super(context);
        this.serverApi = serverApi;
        this.localStorage = localStorage;
    }

    public void onRestoreInstanceState(Bundle savedInstanceState) {
        // A missing key reads as false, so the request runs again after restore.
        isGotInfo = savedInstanceState.getBoolean(ARG_IS_GOT_INFO);
        Timber.i("restoring state: %s", isGotInfo);
        userInfo();
    }

    public void onSaveInstanceState(Bundle outState) {
        outState.putBoolean(ARG_IS_GOT_INFO, isGotInfo);
    }

    public void userInfo() {
        if (isGotInfo) {
            loadData();
        } else {
            Subscription subscription = serverApi.userInfo().subscribe(userObject -> {
                // The subtitle is refreshed from the response before its status is checked, so
                // this happens even when the status is invalid.
                filesListener.reloadSubtitle(userObject.isPremium());
                if (!AppServerApi.isValidatedStatus(userObject.getStatus())) {
                    // An invalid status goes to checkSession with userInfo itself as the callback,
                    // so the session check can run the whole request again.
                    filesListener.checkSession(userObject.getStatus(), this::userInfo);
                } else {
                    isGotInfo = true;
                    loadData();
                }
            }, throwable -> {
                // Errors are logged and shown, leaving isGotInfo false so the next call tries again.
                Timber.e(throwable, "cannot get user info");
                filesListener.showServerErrorDialog(throwable);
            });

            addSubscription(subscription);
        }
    }

    public void loadData() {
        // Kept in a local variable because the same storage object feeds both setChartsData and
        // buildChart.
        UserObject.Storage storage = new UserObject.Storage(localStorage.getStorageTotal(), localStorage.getStorageLeft());
        mvpView.setChartsData(storage,
                new UserObject.Traffic(localStorage.getTrafficTotal(), localStorage.getTrafficLeft()));

        // A premium end time of zero or less is shown as " - " instead of a formatted date.
        mvpView.setTextData(localStorage.getEmail(), localStorage.isPremium(),
                localStorage.getPremiumEndTime() > 0 ? DateUtils.getInstance().toSimpleDate(localStorage.getPremiumEndTime()) : " - ");

        mvpView.setCircleChartBackground(buildChartBackground());
        mvpView.setCircleChart(buildChart(storage));

        // The buy button is visible only for accounts that are not premium.
        mvpView.setBuyPremiumButtonVisibility(!localStorage.isPremium());
    }

    public SeriesItem buildChartBackground() {
        // A range of 0 to 100 with a current value of 100 draws a complete ring, which the usage
        // chart then covers in part.
        return new SeriesItem.Builder(ContextCompat.getColor(context, R.color.profile_chart_bgr_color))
                .setRange(0, 100, 100)
                .setInitialVisibility(true)
                .addEdgeDetail(new EdgeDetail(EdgeDetail.EdgeType.EDGE_OUTER, Color.WHITE, CHART_BORDER_SIZE))
                .addEdgeDetail(new EdgeDetail(EdgeDetail.EdgeType.EDGE_INNER, Color.WHITE, CHART_BORDER_SIZE))
                .addEdgeDetail(new EdgeDetail(EdgeDetail.EdgeType.EDGE_OUTER,
                        ContextCompat.getColor(context, R.color.profile_chart_bgr_color),
                        CHART_SMALL_BORDER_SIZE))
                .addEdgeDetail(new EdgeDetail(EdgeDetail.EdgeType.EDGE_INNER,
                        ContextCompat.getColor(context, R.color.profile_chart_bgr_color),
                        CHART_SMALL_BORDER_SIZE))
                .build();
    }

    public SeriesItem buildChart(UserObject.Storage storage) {
        // A negative used value is clamped to 0, and a total of 0 or less becomes 1 so the range
        // is never empty; for example, total 0 and used -5 give range 0..1 with value 0, an empty
        // ring.
        long used = storage.getUsed() >= 0 ? storage.getUsed() : 0;
        return new SeriesItem.Builder(ContextCompat.getColor(context, R.color.profile_chart_color))
                .setRange(0, storage.getTotalLong() > 0 ? storage.getTotalLong() : 1, used)
                .setInitialVisibility(true)
                .setCapRounded(false)
                .addEdgeDetail(new EdgeDetail(EdgeDetail.EdgeType.EDGE_OUTER, Color.WHITE, CHART_BORDER_SIZE))
                .addEdgeDetail(new EdgeDetail(EdgeDetail.EdgeType.EDGE_INNER, Color.WHITE, CHART_BORDER_SIZE))
                .addEdgeDetail(new EdgeDetail(EdgeDetail.EdgeType.EDGE_OUTER,
                        ContextCompat.getColor(context, R.color.profile_chart_bgr_color),
                        CHART_SMALL_BORDER_SIZE))
                .addEdgeDetail(new EdgeDetail(EdgeDetail.EdgeType.EDGE_INNER,
                        ContextCompat.getColor(context, R.color.profile_chart_bgr_color),
                        CHART_SMALL_BORDER_SIZE))
                .build();
    }

    /**
     * Switches to the premium screen through the files listener's navigation list.
     */
    public void openPremiumFragment() {
        filesListener.setNavigationListClick(FilesActivity.FRAGMENT_PREMIUM);
    }

    public interface MvpView {

        void setChartsData(UserObject.Storage storage, UserObject.Traffic traffic);

        void setTextData(String accountEmail, boolean premium, String endDate);

        void setBuyPremiumButtonVisibility(boolean visible);

        void setCircleChartBackground(SeriesItem progressSeries);

        void setCircleChart(SeriesItem progressSeries);
    }
}
