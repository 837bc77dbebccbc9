/*
 * Builds the app's object graph: Builder collects the three modules, the private constructor hands
 * them to initialize, which wires each module factory into a chain of providers, and the accessor
 * and inject methods then pull objects out of those providers. Module-level services such as the
 * HTTP client, both server APIs, the database objects and local storage are wrapped in
 * DoubleCheck, so each is created once on first use and then shared by every consumer of this
 * component. Presenters are not cached: a fresh one is built each time an activity or fragment is
 * injected.
 */
package net.cytario.application.component;

import android.content.Context;
import android.database.sqlite.SQLiteOpenHelper;

import com.google.gson.Gson;
import com.squareup.picasso.Picasso;
import com.squareup.sqlbrite.BriteContentResolver;
import com.squareup.sqlbrite.BriteDatabase;
import com.squareup.sqlbrite.SqlBrite;

import dagger.MembersInjector;
import dagger.internal.DoubleCheck;
import dagger.internal.MembersInjectors;
import dagger.internal.Preconditions;

import java.util.concurrent.ExecutorService;

import javax.inject.Provider;

import net.cytario.application.module.ApiModule;
import net.cytario.application.module.ApiModule_ProvideAppServerApiFactory;
import net.cytario.application.module.ApiModule_ProvideGoogleSignInApiFactory;
import net.cytario.application.module.ApiModule_ProvideHttpClientFactory;
import net.cytario.application.module.ApiModule_ProvideServerApiFactory;
import net.cytario.application.module.ApiModule_ProvidesGsonFactory;
import net.cytario.application.module.ApiModule_ProvidesPicassoFactory;
import net.cytario.application.module.AppModule;
import net.cytario.application.module.AppModule_ProvideContextFactory;
import net.cytario.application.module.AppModule_ProvideExecutorFactory;
import net.cytario.application.module.AppModule_ProvideFileUtilsFactory;
import net.cytario.application.module.AppModule_ProvideLocalStorageFactory;
import net.cytario.application.module.DbModule;
import net.cytario.application.module.DbModule_ProvideBriteContentResolverFactory;
import net.cytario.application.module.DbModule_ProvideBriteDatabaseFactory;
import net.cytario.application.module.DbModule_ProvideDbUtilsFactory;
import net.cytario.application.module.DbModule_ProvideDownloadsTableFactory;
import net.cytario.application.module.DbModule_ProvideFilesTableFactory;
import net.cytario.application.module.DbModule_ProvideFoldersTableFactory;
import net.cytario.application.module.DbModule_ProvideSQLiteOpenHelperFactory;
import net.cytario.application.module.DbModule_ProvideSqlBriteFactory;
import net.cytario.database.DbUtils;
import net.cytario.database.interfaces.DataTable;
import net.cytario.database.models.DownloadFile;
import net.cytario.database.models.File;
import net.cytario.database.models.Folder;
import net.cytario.server.AppServerApi;
import net.cytario.server.ServerApi;
import net.cytario.services.AbstractDownloadService;
import net.cytario.services.AbstractDownloadService_MembersInjector;
import net.cytario.services.DownloadService;
import net.cytario.services.DownloadService_MembersInjector;
import net.cytario.services.UploadService;
import net.cytario.services.UploadService_MembersInjector;
import net.cytario.ui.activities.FilesActivity;
import net.cytario.ui.activities.FilesActivity_MembersInjector;
import net.cytario.ui.activities.InitialProfileActivity;
import net.cytario.ui.activities.InitialProfileActivity_MembersInjector;
import net.cytario.ui.fragments.ChangeEmailFragment;
import net.cytario.ui.fragments.ChangeEmailFragment_MembersInjector;
import net.cytario.ui.fragments.ChangePasswordFragment;
import net.cytario.ui.fragments.ChangePasswordFragment_MembersInjector;
import net.cytario.ui.fragments.DownloadedFragment;
import net.cytario.ui.fragments.DownloadedFragment_MembersInjector;
import net.cytario.ui.fragments.InitialProfileFragment;
import net.cytario.ui.fragments.InitialProfileFragment_MembersInjector;
import net.cytario.ui.fragments.LoginFragment;
import net.cytario.ui.fragments.LoginFragment_MembersInjector;
import net.cytario.ui.fragments.MyFilesFragment;
import net.cytario.ui.fragments.MyFilesFragment_MembersInjector;
import net.cytario.ui.fragments.PremiumFragment;
import net.cytario.ui.fragments.PremiumFragment_MembersInjector;
import net.cytario.ui.fragments.ProfileFragment;
import net.cytario.ui.fragments.ProfileFragment_MembersInjector;
import net.cytario.ui.fragments.RegistrationFragment;
import net.cytario.ui.fragments.RegistrationFragment_MembersInjector;
import net.cytario.ui.fragments.SettingsFragment;
import net.cytario.ui.fragments.SettingsFragment_MembersInjector;
import net.cytario.ui.fragments.WhiteListIpsFragment;
import net.cytario.ui.fragments.WhiteListIpsFragment_MembersInjector;
import net.cytario.ui.presenters.ChangeEmailPresenter;
import net.cytario.ui.presenters.ChangeEmailPresenter_Factory;
import net.cytario.ui.presenters.ChangePasswordPresenter;
import net.cytario.ui.presenters.ChangePasswordPresenter_Factory;
import net.cytario.ui.presenters.DownloadedPresenter;
import net.cytario.ui.presenters.DownloadedPresenter_Factory;
import net.cytario.ui.presenters.FilesPresenter;
import net.cytario.ui.presenters.FilesPresenter_Factory;
import net.cytario.ui.presenters.InitialProfilePresenter;
import net.cytario.ui.presenters.InitialProfilePresenter_Factory;
import net.cytario.ui.presenters.LoginPresenter;
import net.cytario.ui.presenters.LoginPresenter_Factory;
import net.cytario.ui.presenters.MyFilesPresenter;
import net.cytario.ui.presenters.MyFilesPresenter_Factory;
import net.cytario.ui.presenters.PremiumPresenter;
import net.cytario.ui.presenters.PremiumPresenter_Factory;
import net.cytario.ui.presenters.ProfilePresenter;
import net.cytario.ui.presenters.ProfilePresenter_Factory;
import net.cytario.ui.presenters.RegistrationPresenter;
import net.cytario.ui.presenters.RegistrationPresenter_Factory;
import net.cytario.ui.presenters.SettingsPresenter;
import net.cytario.ui.presenters.SettingsPresenter_Factory;
import net.cytario.ui.presenters.WhiteListIpsPresenter;
import net.cytario.ui.presenters.WhiteListIpsPresenter_Factory;
import net.cytario.utils.FileUtils;
import net.cytario.utils.GoogleSignInApi;
import net.cytario.utils.LocalStorage;
import net.cytario.utils.billing.BillingHelper_Factory;

import okhttp3.OkHttpClient;

public final class DaggerAppComponent implements AppComponent {
  /**
   * Cached application Context from AppModule; it feeds the HTTP client, AppServerApi, Picasso,
   * the content resolver, file utilities, the three tables, Google sign-in and each presenter.
   */
  private Provider<Context> provideContextProvider;

  /**
   * Cached LocalStorage, shared by the HTTP client, AppServerApi, InitialProfileActivity, most
   * presenters and all three services.
   */
  private Provider<LocalStorage> provideLocalStorageProvider;

  /**
   * One OkHttpClient, built from the context and local storage, is reused by both ServerApi and
   * Picasso.
   */
  private Provider<OkHttpClient> provideHttpClientProvider;

  /**
   * The same executor backs ServerApi and Picasso.
   */
  private Provider<ExecutorService> provideExecutorProvider;

  private Provider<Gson> providesGsonProvider;

  private Provider<ServerApi> provideServerApiProvider;

  /**
   * Built on top of ServerApi together with the context and local storage; every presenter except
   * DownloadedPresenter, and every service, takes this rather than ServerApi.
   */
  private Provider<AppServerApi> provideAppServerApiProvider;

  private Provider<Picasso> providesPicassoProvider;

  private Provider<SqlBrite> provideSqlBriteProvider;

  private Provider<SQLiteOpenHelper> provideSQLiteOpenHelperProvider;

  /**
   * Combines the cached SqlBrite with the SQLiteOpenHelper that DbModule holds; the three tables
   * and DbUtils all read through this one instance.
   */
  private Provider<BriteDatabase> provideBriteDatabaseProvider;

  private Provider<BriteContentResolver> provideBriteContentResolverProvider;

  /**
   * Member injectors fill the injected fields of objects the platform creates; this one gives
   * InitialProfileActivity only local storage.
   */
  private MembersInjector<InitialProfileActivity> initialProfileActivityMembersInjector;

  private Provider<FileUtils> provideFileUtilsProvider;

  /**
   * Not cached, so each FilesActivity injection receives its own presenter.
   */
  private Provider<FilesPresenter> filesPresenterProvider;

  private MembersInjector<FilesActivity> filesActivityMembersInjector;

  private Provider<ChangeEmailPresenter> changeEmailPresenterProvider;

  private MembersInjector<ChangeEmailFragment> changeEmailFragmentMembersInjector;

  private Provider<ChangePasswordPresenter> changePasswordPresenterProvider;

  private MembersInjector<ChangePasswordFragment> changePasswordFragmentMembersInjector;

  private Provider<DownloadedPresenter> downloadedPresenterProvider;

  private MembersInjector<DownloadedFragment> downloadedFragmentMembersInjector;

  private Provider<GoogleSignInApi> provideGoogleSignInApiProvider;

  private Provider<InitialProfilePresenter> initialProfilePresenterProvider;

  private MembersInjector<InitialProfileFragment> initialProfileFragmentMembersInjector;

  private Provider<LoginPresenter> loginPresenterProvider;

  private MembersInjector<LoginFragment> loginFragmentMembersInjector;

  /**
   * The three table providers are cached, so all presenters, services and DbUtils see the same
   * table objects.
   */
  private Provider<DataTable<Folder>> provideFoldersTableProvider;

  private Provider<DataTable<File>> provideFilesTableProvider;

  private Provider<DataTable<DownloadFile>> provideDownloadsTableProvider;

  private Provider<DbUtils> provideDbUtilsProvider;

  private Provider<MyFilesPresenter> myFilesPresenterProvider;

  private MembersInjector<MyFilesFragment> myFilesFragmentMembersInjector;

  private Provider<PremiumPresenter> premiumPresenterProvider;

  private MembersInjector<PremiumFragment> premiumFragmentMembersInjector;

  private Provider<ProfilePresenter> profilePresenterProvider;

  private MembersInjector<ProfileFragment> profileFragmentMembersInjector;

  private Provider<RegistrationPresenter> registrationPresenterProvider;

  private MembersInjector<RegistrationFragment> registrationFragmentMembersInjector;

  private Provider<SettingsPresenter> settingsPresenterProvider;

  private MembersInjector<SettingsFragment> settingsFragmentMembersInjector;

  private Provider<WhiteListIpsPresenter> whiteListIpsPresenterProvider;

  private MembersInjector<WhiteListIpsFragment> whiteListIpsFragmentMembersInjector;

  /**
   * The download services get AppServerApi, local storage and the downloads table; UploadService
   * gets no table.
   */
  private MembersInjector<AbstractDownloadService> abstractDownloadServiceMembersInjector;

  private MembersInjector<DownloadService> downloadServiceMembersInjector;

  private MembersInjector<UploadService> uploadServiceMembersInjector;

  /**
   * Only Builder.build calls this, after it has made sure every module is non-null; the assert
   * runs only when assertions are enabled.
   */
  private DaggerAppComponent(Builder builder) {
    assert builder != null;
    initialize(builder);
  }

  /**
   * Set the AppModule and DbModule on the returned Builder before calling build, or build throws.
   */
  public static Builder builder() {
    return new Builder();
  }

  /**
   * Order matters here: each factory captures the provider fields passed to it at this moment, so
   * every provider must be assigned before any line that hands it on. Moving, for example, the
   * HTTP client line above the context line would give the client factory a null context provider.
   */
  private void initialize(final Builder builder) {

    // DoubleCheck keeps the first result, so every get on this provider returns the same Context
    // instance.
    this.provideContextProvider = DoubleCheck.provider(AppModule_ProvideContextFactory.create(builder.appModule));

    this.provideLocalStorageProvider = DoubleCheck.provider(AppModule_ProvideLocalStorageFactory.create(builder.appModule));

    // Depends on the context and local storage providers assigned just above.
    this.provideHttpClientProvider = DoubleCheck.provider(ApiModule_ProvideHttpClientFactory.create(builder.apiModule, provideContextProvider, provideLocalStorageProvider));

    this.provideExecutorProvider = DoubleCheck.provider(AppModule_ProvideExecutorFactory.create(builder.appModule));

    this.providesGsonProvider = DoubleCheck.provider(ApiModule_ProvidesGsonFactory.create(builder.apiModule));

    // Needs the client, executor and Gson providers, so it has to follow all three.
    this.provideServerApiProvider = DoubleCheck.provider(ApiModule_ProvideServerApiFactory.create(builder.apiModule, provideHttpClientProvider, provideExecutorProvider, providesGsonProvider));

    // Comes after ServerApi because it takes that provider as an input.
    this.provideAppServerApiProvider = DoubleCheck.provider(ApiModule_ProvideAppServerApiFactory.create(builder.apiModule, provideContextProvider, provideServerApiProvider, provideLocalStorageProvider));

    // Reuses the same executor and OkHttpClient providers as ServerApi, so image loading and API
    // calls share one client and one thread pool.
    this.providesPicassoProvider = DoubleCheck.provider(ApiModule_ProvidesPicassoFactory.create(builder.apiModule, provideContextProvider, provideExecutorProvider, provideHttpClientProvider));

    this.provideSqlBriteProvider = DoubleCheck.provider(DbModule_ProvideSqlBriteFactory.create(builder.dbModule));

    this.provideSQLiteOpenHelperProvider = DoubleCheck.provider(DbModule_ProvideSQLiteOpenHelperFactory.create(builder.dbModule));

    // Must follow both the SqlBrite and the SQLiteOpenHelper providers.
    this.provideBriteDatabaseProvider = DoubleCheck.provider(DbModule_ProvideBriteDatabaseFactory.create(builder.dbModule, provideSqlBriteProvider, provideSQLiteOpenHelperProvider));

    this.provideBriteContentResolverProvider = DoubleCheck.provider(DbModule_ProvideBriteContentResolverFactory.create(builder.dbModule, provideSqlBriteProvider, provideContextProvider));

    // The activity gets only LocalStorage, which is a cached singleton, so every injection sees
    // the same storage object.
    this.initialProfileActivityMembersInjector = InitialProfileActivity_MembersInjector.create(provideLocalStorageProvider);

    this.provideFileUtilsProvider = DoubleCheck.provider(AppModule_ProvideFileUtilsFactory.create(builder.appModule, provideContextProvider));

    // The noOp injector means the presenter gets nothing beyond its constructor arguments; the
    // billing helper factory is not cached here, so each new presenter gets its own helper.
    this.filesPresenterProvider = FilesPresenter_Factory.create(MembersInjectors.noOp(), provideContextProvider, provideAppServerApiProvider, provideLocalStorageProvider, provideFileUtilsProvider, BillingHelper_Factory.create());

    // Each inject call pulls a new presenter from the uncached provider above.
    this.filesActivityMembersInjector = FilesActivity_MembersInjector.create(filesPresenterProvider);

    this.changeEmailPresenterProvider = ChangeEmailPresenter_Factory.create(MembersInjectors.noOp(), provideContextProvider, provideAppServerApiProvider);

    this.changeEmailFragmentMembersInjector = ChangeEmailFragment_MembersInjector.create(changeEmailPresenterProvider);

    this.changePasswordPresenterProvider = ChangePasswordPresenter_Factory.create(MembersInjectors.noOp(), provideContextProvider, provideAppServerApiProvider, provideLocalStorageProvider);

    this.changePasswordFragmentMembersInjector = ChangePasswordFragment_MembersInjector.create(changePasswordPresenterProvider);

    // DownloadedPresenter takes only the context, with no server API or storage.
    this.downloadedPresenterProvider = DownloadedPresenter_Factory.create(MembersInjectors.noOp(), provideContextProvider);

    this.downloadedFragmentMembersInjector = DownloadedFragment_MembersInjector.create(downloadedPresenterProvider);

    // Assigned here, before the initial-profile presenter, because that presenter is its only
    // consumer.
    this.provideGoogleSignInApiProvider = DoubleCheck.provider(ApiModule_ProvideGoogleSignInApiFactory.create(builder.apiModule, provideContextProvider));

    this.initialProfilePresenterProvider = InitialProfilePresenter_Factory.create(MembersInjectors.noOp(), provideContextProvider, provideAppServerApiProvider, provideLocalStorageProvider, provideGoogleSignInApiProvider);

    this.initialProfileFragmentMembersInjector = InitialProfileFragment_MembersInjector.create(initialProfilePresenterProvider);

    this.loginPresenterProvider = LoginPresenter_Factory.create(MembersInjectors.noOp(), provideContextProvider, provideAppServerApiProvider, provideLocalStorageProvider);

    this.loginFragmentMembersInjector = LoginFragment_MembersInjector.create(loginPresenterProvider);

    // Folders, files and downloads tables are each built from the context and the shared
    // BriteDatabase.
    this.provideFoldersTableProvider = DoubleCheck.provider(DbModule_ProvideFoldersTableFactory.create(builder.dbModule, provideContextProvider, provideBriteDatabaseProvider));

    this.provideFilesTableProvider = DoubleCheck.provider(DbModule_ProvideFilesTableFactory.create(builder.dbModule, provideContextProvider, provideBriteDatabaseProvider));

    this.provideDownloadsTableProvider = DoubleCheck.provider(DbModule_ProvideDownloadsTableFactory.create(builder.dbModule, provideContextProvider, provideBriteDatabaseProvider));

    // Must come after the folders and files tables, which it takes along with the database; it
    // does not use the downloads table.
    this.provideDbUtilsProvider = DoubleCheck.provider(DbModule_ProvideDbUtilsFactory.create(builder.dbModule, provideBriteDatabaseProvider, provideFoldersTableProvider, provideFilesTableProvider));

    // Has the widest set of inputs: API and storage plus all three tables and DbUtils, all of them
    // cached, so only the presenter itself is new per injection.
    this.myFilesPresenterProvider = MyFilesPresenter_Factory.create(MembersInjectors.noOp(), provideContextProvider, provideAppServerApiProvider, provideLocalStorageProvider, provideFoldersTableProvider, provideFilesTableProvider, provideDownloadsTableProvider, provideDbUtilsProvider);

    this.myFilesFragmentMembersInjector = MyFilesFragment_MembersInjector.create(myFilesPresenterProvider);

    this.premiumPresenterProvider = PremiumPresenter_Factory.create(MembersInjectors.noOp(), provideContextProvider, provideAppServerApiProvider, provideLocalStorageProvider);

    this.premiumFragmentMembersInjector = PremiumFragment_MembersInjector.create(premiumPresenterProvider);

    this.profilePresenterProvider = ProfilePresenter_Factory.create(MembersInjectors.noOp(), provideContextProvider, provideAppServerApiProvider, provideLocalStorageProvider);

    this.profileFragmentMembersInjector = ProfileFragment_MembersInjector.create(profilePresenterProvider);

    this.registrationPresenterProvider = RegistrationPresenter_Factory.create(MembersInjectors.noOp(), provideContextProvider, provideAppServerApiProvider, provideLocalStorageProvider);

    this.registrationFragmentMembersInjector = RegistrationFragment_MembersInjector.create(registrationPresenterProvider);

    this.settingsPresenterProvider = SettingsPresenter_Factory.create(MembersInjectors.noOp(), provideContextProvider, provideAppServerApiProvider, provideLocalStorageProvider);

    this.settingsFragmentMembersInjector = SettingsFragment_MembersInjector.create(settingsPresenterProvider);

    this.whiteListIpsPresenterProvider = WhiteListIpsPresenter_Factory.create(MembersInjectors.noOp(), provideContextProvider, provideAppServerApiProvider);

    this.whiteListIpsFragmentMembersInjector = WhiteListIpsFragment_MembersInjector.create(whiteListIpsPresenterProvider);

    // The services are created by the platform, so they get member injectors and no providers of
    // their own.
    this.abstractDownloadServiceMembersInjector = AbstractDownloadService_MembersInjector.create(provideAppServerApiProvider, provideLocalStorageProvider, provideDownloadsTableProvider);

    this.downloadServiceMembersInjector = DownloadService_MembersInjector.create(provideAppServerApiProvider, provideLocalStorageProvider, provideDownloadsTableProvider);

    this.uploadServiceMembersInjector = UploadService_MembersInjector.create(provideAppServerApiProvider, provideLocalStorageProvider);
  }

  /**
   * The accessors on this component return cached singletons, so repeated calls give back the same
   * object.
   */
  @Override
  public AppServerApi appServerApi() {
    return provideAppServerApiProvider.get();
  }

  @Override
  public Gson gson() {
    return providesGsonProvider.get();
  }

  @Override
  public Picasso picasso() {
    return providesPicassoProvider.get();
  }

  @Override
  public BriteDatabase briteDatabase() {
    return provideBriteDatabaseProvider.get();
  }

  @Override
  public BriteContentResolver briteContentResolver() {
    return provideBriteContentResolverProvider.get();
  }

  @Override
  public SqlBrite sqlBrite() {
    return provideSqlBriteProvider.get();
  }

  /**
   * The inject methods fill the fields of an instance that already exists; call them before those
   * fields are read, because until then the injected fields are not set.
   */
  @Override
  public void inject(InitialProfileActivity activity) {
    initialProfileActivityMembersInjector.injectMembers(activity);
  }

  @Override
  public void inject(FilesActivity activity) {
    filesActivityMembersInjector.injectMembers(activity);
  }

  @Override
  public void inject(ChangeEmailFragment fragment) {
    changeEmailFragmentMembersInjector.injectMembers(fragment);
  }

  @Override
  public void inject(ChangePasswordFragment fragment) {
    changePasswordFragmentMembersInjector.injectMembers(fragment);
  }

  @Override
  public void inject(DownloadedFragment fragment) {
    downloadedFragmentMembersInjector.injectMembers(fragment);
  }

  @Override
  public void inject(InitialProfileFragment fragment) {
    initialProfileFragmentMembersInjector.injectMembers(fragment);
  }

  @Override
  public void inject(LoginFragment fragment) {
    loginFragmentMembersInjector.injectMembers(fragment);
  }

  /**
   * Every call builds a fresh MyFilesPresenter, while its tables and API are the shared cached
   * instances.
   */
  @Override
  public void inject(MyFilesFragment fragment) {
    myFilesFragmentMembersInjector.injectMembers(fragment);
  }

  @Override
  public void inject(PremiumFragment fragment) {
    premiumFragmentMembersInjector.injectMembers(fragment);
  }

  @Override
  public void inject(ProfileFragment fragment) {
    profileFragmentMembersInjector.injectMembers(fragment);
  }

  @Override
  public void inject(RegistrationFragment fragment) {
    registrationFragmentMembersInjector.injectMembers(fragment);
  }

  @Override
  public void inject(SettingsFragment fragment) {
    settingsFragmentMembersInjector.injectMembers(fragment);
  }

  @Override
  public void inject(WhiteListIpsFragment fragment) {
    whiteListIpsFragmentMembersInjector.injectMembers(fragment);
  }

  /**
   * Uses its own injector, even though it has the same three dependencies as DownloadService.
   */
  @Override
  public void inject(AbstractDownloadService service) {
    abstractDownloadServiceMembersInjector.injectMembers(service);
  }

  @Override
  public void inject(DownloadService service) {
    downloadServiceMembersInjector.injectMembers(service);
  }

  @Override
  public void inject(UploadService service) {
    uploadServiceMembersInjector.injectMembers(service);
  }

  @Override
  public LocalStorage localStorage() {
    return provideLocalStorageProvider.get();
  }

  @Override
  public ExecutorService executorService() {
    return provideExecutorProvider.get();
  }

  /**
   * AppModule and DbModule are required; ApiModule is optional.
   */
  public static final class Builder {
    private AppModule appModule;

    private DbModule dbModule;

    private ApiModule apiModule;

    private Builder() {
    }

    /**
     * Checks run in order, so with both required modules missing the error names AppModule. A
     * missing ApiModule is replaced by a default instance instead of failing.
     */
    public AppComponent build() {
      if (appModule == null) {
        throw new IllegalStateException(AppModule.class.getCanonicalName() + " must be set");
      }
      if (apiModule == null) {
        this.apiModule = new ApiModule();
      }
      if (dbModule == null) {
        throw new IllegalStateException(DbModule.class.getCanonicalName() + " must be set");
      }
      return new DaggerAppComponent(this);
    }

    public Builder appModule(AppModule appModule) {
      // Null is rejected at set time by checkNotNull, so build's own null checks only catch
      // modules that were never set.
      this.appModule = Preconditions.checkNotNull(appModule);
      return this;
    }

    public Builder dbModule(DbModule dbModule) {
      this.dbModule = Preconditions.checkNotNull(dbModule);
      return this;
    }

    /**
     * RapidApplication sets this explicitly with the same no-argument constructor that build would
     * otherwise use.
     */
    public Builder apiModule(ApiModule apiModule) {
      this.apiModule = Preconditions.checkNotNull(apiModule);
      return this;
    }
  }
}
