/*
 * Declares the Dagger graph scoped to @Singleton and assembled from AppModule, ApiModule and
 * DbModule. Its getter methods let code outside injection fetch the shared objects: the server
 * API, Gson, Picasso, the SqlBrite wrappers, LocalStorage and the executor. Each inject method
 * fills the @Inject fields of one activity, fragment or service class. @Singleton providers are
 * cached per component instance, so callers must keep and reuse one component for those objects to
 * be shared.
 */
package net.cytario.application.component;

import com.google.gson.Gson;
import com.squareup.picasso.Picasso;
import com.squareup.sqlbrite.BriteContentResolver;
import com.squareup.sqlbrite.BriteDatabase;
import com.squareup.sqlbrite.SqlBrite;

import java.util.concurrent.ExecutorService;

import javax.inject.Singleton;

import net.cytario.application.module.ApiModule;
import net.cytario.application.module.AppModule;
import net.cytario.application.module.DbModule;
import net.cytario.server.AppServerApi;
import net.cytario.services.AbstractDownloadService;
import net.cytario.services.DownloadService;
import net.cytario.services.UploadService;
import net.cytario.ui.activities.FilesActivity;
import net.cytario.ui.activities.InitialProfileActivity;
import net.cytario.ui.fragments.ChangeEmailFragment;
import net.cytario.ui.fragments.ChangePasswordFragment;
import net.cytario.ui.fragments.DownloadedFragment;
import net.cytario.ui.fragments.InitialProfileFragment;
import net.cytario.ui.fragments.LoginFragment;
import net.cytario.ui.fragments.MyFilesFragment;
import net.cytario.ui.fragments.PremiumFragment;
import net.cytario.ui.fragments.ProfileFragment;
import net.cytario.ui.fragments.RegistrationFragment;
import net.cytario.ui.fragments.SettingsFragment;
import net.cytario.ui.fragments.WhiteListIpsFragment;
import net.cytario.utils.LocalStorage;

/**
 * The application's dependency graph; DaggerAppComponent implements it.
 */
@Singleton
@dagger.Component(modules = {AppModule.class, ApiModule.class, DbModule.class})
public interface AppComponent {
    // Building this also hands it to the HTTP client's re-login authenticator, through
    // ApiModule.provideAppServerApi.
    AppServerApi appServerApi();

    Gson gson();

    Picasso picasso();

    BriteDatabase briteDatabase();

    BriteContentResolver briteContentResolver();

    SqlBrite sqlBrite();

    void inject(InitialProfileActivity activity);

    void inject(FilesActivity activity);

    void inject(ChangeEmailFragment fragment);

    void inject(ChangePasswordFragment fragment);

    void inject(DownloadedFragment fragment);

    void inject(InitialProfileFragment fragment);

    void inject(LoginFragment fragment);

    void inject(MyFilesFragment fragment);

    void inject(PremiumFragment fragment);

    void inject(ProfileFragment fragment);

    void inject(RegistrationFragment fragment);

    void inject(SettingsFragment fragment);

    void inject(WhiteListIpsFragment fragment);

    // Overloads are chosen by the argument's static type. A service held as
    // AbstractDownloadService therefore gets only the fields this class and its supertypes
    // declare, not those of a subclass.
    void inject(AbstractDownloadService service);

    void inject(DownloadService service);

    void inject(UploadService service);

    LocalStorage localStorage();

    // The executor ApiModule also passes to Picasso, so image loading and other work handed to it
    // share its threads.
    ExecutorService executorService();
}
