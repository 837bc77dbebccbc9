/*
 * Builds the network side of the graph. It makes one OkHttpClient whose authenticator logs in
 * again, a Retrofit ServerApi on that client using the shared Gson, the AppServerApi wrapper,
 * Picasso loading through the same client and executor, and the Google sign-in helper. The
 * authenticator and AppServerApi need each other, so the authenticator is made first without an
 * API and receives it later through the module field. provideHttpClient must run before
 * provideAppServerApi; Dagger keeps that order because AppServerApi needs ServerApi, which needs
 * the client.
 */
package net.cytario.application.module;

import android.content.Context;

import com.google.gson.Gson;
import com.jakewharton.picasso.OkHttp3Downloader;
import com.squareup.picasso.Picasso;

import dagger.Provides;

import java.util.concurrent.ExecutorService;

import javax.inject.Singleton;

import net.cytario.server.AppServerApi;
import net.cytario.server.ServerApi;
import net.cytario.server.utils.ReLoginAuthenticator;
import net.cytario.utils.GoogleSignInApi;
import net.cytario.utils.LocalStorage;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Network objects. The server address is read from the api.base.url system property when the
 * ServerApi is built, ServerApi.BASE_URL when the property is unset.
 */
@dagger.Module
public final class ApiModule {
    // Made by provideHttpClient; provideAppServerApi hands it the AppServerApi it logs in with.
    private ReLoginAuthenticator reLoginAuthenticator;

    public ApiModule() {
    }

    @Provides
    @Singleton
    Gson providesGson() {
        return new Gson();
    }

    @Provides
    @Singleton
    OkHttpClient provideHttpClient(Context context, LocalStorage localStorage) {
        // Stored in the field rather than a local so provideAppServerApi can finish wiring it;
        // until then it has no API to log in with.
        reLoginAuthenticator = new ReLoginAuthenticator(localStorage);
        return new OkHttpClient.Builder()
                .authenticator(reLoginAuthenticator)
                .build();
    }

    @Provides
    @Singleton
    ServerApi provideServerApi(OkHttpClient client, ExecutorService executor, Gson gson) {
        // Calls run on the thread that subscribes; AppServerApi picks the schedulers.
        return new Retrofit.Builder()
                .baseUrl(System.getProperty("api.base.url", ServerApi.BASE_URL))
                .client(client)
                .addConverterFactory(GsonConverterFactory.create(gson))
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .build()
                .create(ServerApi.class);
    }

    @Provides
    @Singleton
    AppServerApi provideAppServerApi(Context context, ServerApi serverApi, LocalStorage localStorage) {
        AppServerApi api = new AppServerApi(context, serverApi, localStorage);
        // Closes the loop between client and API. The field is set by this point only because
        // serverApi could not be built without provideHttpClient running first.
        reLoginAuthenticator.setServerApi(api);
        return api;
    }

    @Provides
    @Singleton
    Picasso providesPicasso(Context context, ExecutorService executor, OkHttpClient client) {
        // Sharing the client sends image requests through the same authenticator as the API calls.
        return new Picasso.Builder(context)
                .downloader(new OkHttp3Downloader(client))
                .executor(executor)
                .build();
    }

    @Provides
    @Singleton
    GoogleSignInApi provideGoogleSignInApi(Context context) {
        return new GoogleSignInApi(context);
    }
}
