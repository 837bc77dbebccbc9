/*
 * Sets up process-wide services when the app starts: crash reporting in attachBaseContext, then
 * Firebase, the object graph and Paper storage in onCreate. Other code reaches the graph through
 * getComponent, which accepts any Context belonging to this app.
 */
package net.cytario.application;

import android.app.Application;
import android.content.Context;

import com.google.firebase.FirebaseApp;

import io.paperdb.Paper;

import net.cytario.R;
import net.cytario.application.component.AppComponent;
import net.cytario.application.component.DaggerAppComponent;
import net.cytario.application.module.ApiModule;
import net.cytario.application.module.AppModule;
import net.cytario.application.module.DbModule;
import net.cytario.database.DatabaseHelper;

import org.acra.ACRA;
import org.acra.ReportingInteractionMode;
import org.acra.annotation.ReportsCrashes;

/**
 * Crash reports are sent by mail while the user sees a toast with the app_toast_error text.
 */
@ReportsCrashes(mailTo = "crash-reports@mail.example", mode = ReportingInteractionMode.TOAST,
        resToastText = R.string.app_toast_error)
public class RapidApplication extends Application {

    private AppComponent appComponent;

    /**
     * Returns null if called before onCreate has built the graph.
     */
    public static AppComponent getComponent(Context context) {
        return ((RapidApplication) context.getApplicationContext()).appComponent;
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        ACRA.init(this);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        FirebaseApp.initializeApp(this);

        appComponent = DaggerAppComponent.builder()
                .apiModule(new ApiModule())
                .appModule(new AppModule(this))
                .dbModule(new DbModule(new DatabaseHelper(this)))
                .build();
        Paper.init(this);
    }
}
