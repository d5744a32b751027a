/*
 * Builds the app's object graph: one application-wide component holds the networking chain (Gson,
 * two OkHttp interceptors, an OkHttpClient, Retrofit, the ApiService and a DataSource built on
 * it), each made at most once, plus a map from six activity classes to per-activity subcomponent
 * factories. Control starts at factory().create(context), which builds the component and assigns
 * every provider in a fixed order. The application is then injected with a
 * DispatchingAndroidInjector built over that map. When an activity is injected through it, its
 * subcomponent builds a DefaultDataRepository over the shared DataSource, a view model over that
 * repository and a ViewModelFactory keyed by the view model's class, then sets the activity's
 * injector and view model factory fields.
 */
package com.elvetia.showpo.di.components;

import android.content.Context;

import androidx.lifecycle.ViewModel;

import com.google.gson.Gson;
import com.elvetia.showpo.ShowpoApplication;
import com.elvetia.showpo.data.DataSource;
import com.elvetia.showpo.data.DefaultDataRepository;
import com.elvetia.showpo.data.DefaultDataRepository_Factory;
import com.elvetia.showpo.data.remote.ApiService;
import com.elvetia.showpo.data.remote.model.returnhistory.ReturnHistoryActivity;
import com.elvetia.showpo.data.remote.model.returnhistory.ReturnHistoryActivity_MembersInjector;
import com.elvetia.showpo.data.remote.model.returnhistory.ReturnHistoryViewModel;
import com.elvetia.showpo.data.remote.model.returnhistory.ReturnHistoryViewModel_Factory;
import com.elvetia.showpo.di.modules.ActivityBuildersModule_ContributeReasonForReturnsActivity;
import com.elvetia.showpo.di.modules.ActivityBuildersModule_ContributeReasonForReturnsActivity2;
import com.elvetia.showpo.di.modules.ActivityBuildersModule_ContributeReturnHistoryActivity;
import com.elvetia.showpo.di.modules.ActivityBuildersModule_ContributeReturnsActivity;
import com.elvetia.showpo.di.modules.ActivityBuildersModule_ContributeReturnsActivity2;
import com.elvetia.showpo.di.modules.ActivityBuildersModule_ContributeReturnsActivity3;
import com.elvetia.showpo.di.modules.AppModule;
import com.elvetia.showpo.di.modules.AppModule_ProvideTasksRemoteDataSourceFactory;
import com.elvetia.showpo.di.modules.NetworkModule;
import com.elvetia.showpo.di.modules.NetworkModule_ProvideApiClientFactory;
import com.elvetia.showpo.di.modules.NetworkModule_ProvideGsonFactory;
import com.elvetia.showpo.di.modules.NetworkModule_ProvideHeaderInterceptorFactory;
import com.elvetia.showpo.di.modules.NetworkModule_ProvideHttpLoggingInterceptorFactory;
import com.elvetia.showpo.di.modules.NetworkModule_ProvideOkHttpClientFactory;
import com.elvetia.showpo.di.modules.NetworkModule_ProvideRetrofitFactory;
import com.elvetia.showpo.returns.ReasonForReturnsActivity;
import com.elvetia.showpo.returns.ReasonForReturnsActivity2;
import com.elvetia.showpo.returns.ReasonForReturnsActivity2_MembersInjector;
import com.elvetia.showpo.returns.ReasonForReturnsActivity_MembersInjector;
import com.elvetia.showpo.returns.ReasonForReturnsViewModel;
import com.elvetia.showpo.returns.ReasonForReturnsViewModel_Factory;
import com.elvetia.showpo.returns.ReturnsActivity;
import com.elvetia.showpo.returns.ReturnsActivity2;
import com.elvetia.showpo.returns.ReturnsActivity2_MembersInjector;
import com.elvetia.showpo.returns.ReturnsActivity3;
import com.elvetia.showpo.returns.ReturnsActivity3_MembersInjector;
import com.elvetia.showpo.returns.ReturnsActivity_MembersInjector;
import com.elvetia.showpo.returns.ReturnsViewModel;
import com.elvetia.showpo.returns.ReturnsViewModel_Factory;

import dagger.android.AndroidInjector;
import dagger.android.DaggerApplication;
import dagger.android.DaggerApplication_MembersInjector;
import dagger.android.DispatchingAndroidInjector;
import dagger.android.DispatchingAndroidInjector_Factory;
import dagger.android.support.DaggerAppCompatActivity_MembersInjector;
import dagger.internal.DoubleCheck;
import dagger.internal.InstanceFactory;
import dagger.internal.MapBuilder;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import java.util.Collections;
import java.util.Map;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;

/**
 * Holds no instances of its own; all state lives in AppComponentImpl, and the private constructor
 * only blocks instantiation.
 */
public final class DaggerAppComponent {
  private DaggerAppComponent() {
  }

  /**
   * Returns a new, stateless Factory each call. Every create(context) yields a separate
   * AppComponentImpl with its own memoized values, so calling create twice gives two graphs with
   * two OkHttpClients and two ApiService instances.
   */
  public static AppComponent.Factory factory() {
    return new Factory();
  }

  /**
   * Application-wide graph. Networking providers are wrapped in DoubleCheck, so each value is
   * built once per component on first use. The six subcomponent factory providers are not wrapped,
   * so each get() on them returns a new factory.
   */
  private static final class AppComponentImpl implements AppComponent {
    /**
     * Self reference handed to every subcomponent factory so subcomponents can reach the shared
     * providers. Field initializers run before the constructor body, so it is already set when
     * initialize() builds the anonymous providers that read it.
     */
    private final AppComponentImpl appComponentImpl = this;

    /**
     * Read only by the Retrofit provider, which needs both Gson and the client.
     */
    private Provider<Gson> provideGsonProvider;

    private Provider<HttpLoggingInterceptor> provideHttpLoggingInterceptorProvider;

    /**
     * Returns the Context given to create() every time, so it needs no DoubleCheck.
     */
    private Provider<Context> applicationContextProvider;

    /**
     * Built from the application Context; it is one of the two interceptors fed into the client.
     */
    private Provider<Interceptor> provideHeaderInterceptorProvider;

    private Provider<OkHttpClient> provideOkHttpClientProvider;

    private Provider<Retrofit> provideRetrofitProvider;

    private Provider<ApiService> provideApiClientProvider;

    /**
     * DataSource built by AppModule over the ApiService. It is the only app-level binding the
     * activity subcomponents read.
     */
    private Provider<DataSource> provideTasksRemoteDataSourceProvider;

    /**
     * Each of these six fields returns a new subcomponent factory for one activity class; together
     * they fill the injector map.
     */
    private Provider<ActivityBuildersModule_ContributeReturnsActivity.ReturnsActivitySubcomponent.Factory> returnsActivitySubcomponentFactoryProvider;

    private Provider<ActivityBuildersModule_ContributeReturnsActivity2.ReturnsActivity2Subcomponent.Factory> returnsActivity2SubcomponentFactoryProvider;

    private Provider<ActivityBuildersModule_ContributeReturnsActivity3.ReturnsActivity3Subcomponent.Factory> returnsActivity3SubcomponentFactoryProvider;

    private Provider<ActivityBuildersModule_ContributeReasonForReturnsActivity.ReasonForReturnsActivitySubcomponent.Factory> reasonForReturnsActivitySubcomponentFactoryProvider;

    private Provider<ActivityBuildersModule_ContributeReasonForReturnsActivity2.ReasonForReturnsActivity2Subcomponent.Factory> reasonForReturnsActivity2SubcomponentFactoryProvider;

    private Provider<ActivityBuildersModule_ContributeReturnHistoryActivity.ReturnHistoryActivitySubcomponent.Factory> returnHistoryActivitySubcomponentFactoryProvider;

    /**
     * Reached only through Factory.create, which supplies fresh modules and a context already
     * checked for null.
     */
    private AppComponentImpl(NetworkModule networkModuleParam, AppModule appModuleParam,
        Context applicationContextParam) {

      // All provider fields stay null until this returns, so nothing else on this object may run
      // during construction.
      initialize(networkModuleParam, appModuleParam, applicationContextParam);
    }

    /**
     * Keys are the six activity classes and values their subcomponent factory providers. The raw
     * Provider casts let each specifically typed provider fit the map's value type. A new map is
     * built on each call.
     */
    private Map<Class<?>, javax.inject.Provider<AndroidInjector.Factory<?>>> mapOfClassOfAndProviderOfAndroidInjectorFactoryOf(
        ) {
      return MapBuilder.<Class<?>, javax.inject.Provider<AndroidInjector.Factory<?>>>newMapBuilder(6).put(ReturnsActivity.class, (Provider) returnsActivitySubcomponentFactoryProvider).put(ReturnsActivity2.class, (Provider) returnsActivity2SubcomponentFactoryProvider).put(ReturnsActivity3.class, (Provider) returnsActivity3SubcomponentFactoryProvider).put(ReasonForReturnsActivity.class, (Provider) reasonForReturnsActivitySubcomponentFactoryProvider).put(ReasonForReturnsActivity2.class, (Provider) reasonForReturnsActivity2SubcomponentFactoryProvider).put(ReturnHistoryActivity.class, (Provider) returnHistoryActivitySubcomponentFactoryProvider).build();
    }

    /**
     * Builds a new DispatchingAndroidInjector per call from the class-keyed map and an empty
     * second map, so only the six listed activity classes have a factory to dispatch to. For
     * example, injecting a ReturnHistoryActivity looks up ReturnHistoryActivity.class, gets a new
     * ReturnHistoryActivitySubcomponentFactory, creates a subcomponent around that activity and
     * calls its inject.
     */
    private DispatchingAndroidInjector<Object> dispatchingAndroidInjectorOfObject(
        ) {
      return DispatchingAndroidInjector_Factory.newInstance(mapOfClassOfAndProviderOfAndroidInjectorFactoryOf(), Collections.emptyMap());
    }

    /**
     * Order matters: each create call below captures the provider fields it is passed at that
     * moment, so a provider must be assigned before any provider that depends on it. Moving the
     * Retrofit line above the OkHttpClient line, for instance, would hand the Retrofit factory a
     * null client provider.
     */
    @SuppressWarnings("unchecked")
    private void initialize(final NetworkModule networkModuleParam,
        final AppModule appModuleParam, final Context applicationContextParam) {
      // These anonymous providers read appComponentImpl only when get() runs, so they can be
      // assigned first without depending on the network providers.
      this.returnsActivitySubcomponentFactoryProvider = new Provider<ActivityBuildersModule_ContributeReturnsActivity.ReturnsActivitySubcomponent.Factory>() {
        @Override
        public ActivityBuildersModule_ContributeReturnsActivity.ReturnsActivitySubcomponent.Factory get() {
          return new ReturnsActivitySubcomponentFactory(appComponentImpl);
        }
      };
      this.returnsActivity2SubcomponentFactoryProvider = new Provider<ActivityBuildersModule_ContributeReturnsActivity2.ReturnsActivity2Subcomponent.Factory>() {
        @Override
        public ActivityBuildersModule_ContributeReturnsActivity2.ReturnsActivity2Subcomponent.Factory get() {
          return new ReturnsActivity2SubcomponentFactory(appComponentImpl);
        }
      };
      this.returnsActivity3SubcomponentFactoryProvider = new Provider<ActivityBuildersModule_ContributeReturnsActivity3.ReturnsActivity3Subcomponent.Factory>() {
        @Override
        public ActivityBuildersModule_ContributeReturnsActivity3.ReturnsActivity3Subcomponent.Factory get() {
          return new ReturnsActivity3SubcomponentFactory(appComponentImpl);
        }
      };
      this.reasonForReturnsActivitySubcomponentFactoryProvider = new Provider<ActivityBuildersModule_ContributeReasonForReturnsActivity.ReasonForReturnsActivitySubcomponent.Factory>() {
        @Override
        public ActivityBuildersModule_ContributeReasonForReturnsActivity.ReasonForReturnsActivitySubcomponent.Factory get() {
          return new ReasonForReturnsActivitySubcomponentFactory(appComponentImpl);
        }
      };
      this.reasonForReturnsActivity2SubcomponentFactoryProvider = new Provider<ActivityBuildersModule_ContributeReasonForReturnsActivity2.ReasonForReturnsActivity2Subcomponent.Factory>() {
        @Override
        public ActivityBuildersModule_ContributeReasonForReturnsActivity2.ReasonForReturnsActivity2Subcomponent.Factory get() {
          return new ReasonForReturnsActivity2SubcomponentFactory(appComponentImpl);
        }
      };
      this.returnHistoryActivitySubcomponentFactoryProvider = new Provider<ActivityBuildersModule_ContributeReturnHistoryActivity.ReturnHistoryActivitySubcomponent.Factory>() {
        @Override
        public ActivityBuildersModule_ContributeReturnHistoryActivity.ReturnHistoryActivitySubcomponent.Factory get() {
          return new ReturnHistoryActivitySubcomponentFactory(appComponentImpl);
        }
      };
      // DoubleCheck memoizes: the first get() runs the NetworkModule method and later calls return
      // the same Gson, with locking so concurrent first calls still build one instance.
      this.provideGsonProvider = DoubleCheck.provider(NetworkModule_ProvideGsonFactory.create(networkModuleParam));
      this.provideHttpLoggingInterceptorProvider = DoubleCheck.provider(NetworkModule_ProvideHttpLoggingInterceptorFactory.create(networkModuleParam));
      // Must be assigned before the header interceptor line, which captures this provider.
      this.applicationContextProvider = InstanceFactory.create(applicationContextParam);
      // The header interceptor is the only network binding that needs the application Context.
      this.provideHeaderInterceptorProvider = DoubleCheck.provider(NetworkModule_ProvideHeaderInterceptorFactory.create(networkModuleParam, applicationContextProvider));
      // Combines the logging and header interceptors; neither is built until the client itself is
      // first requested.
      this.provideOkHttpClientProvider = DoubleCheck.provider(NetworkModule_ProvideOkHttpClientFactory.create(networkModuleParam, provideHttpLoggingInterceptorProvider, provideHeaderInterceptorProvider));
      this.provideRetrofitProvider = DoubleCheck.provider(NetworkModule_ProvideRetrofitFactory.create(networkModuleParam, provideGsonProvider, provideOkHttpClientProvider));
      // On a first ApiService request, this DoubleCheck asks the Retrofit provider, which asks for
      // Gson and the OkHttpClient, which in turn asks for both interceptors. Each is built once,
      // and a later request for any of them returns the cached instance.
      this.provideApiClientProvider = DoubleCheck.provider(NetworkModule_ProvideApiClientFactory.create(networkModuleParam, provideRetrofitProvider));
      // Last in the chain, so every binding it reaches is already assigned. Each activity
      // subcomponent reads this field directly, so all of them share one DataSource.
      this.provideTasksRemoteDataSourceProvider = DoubleCheck.provider(AppModule_ProvideTasksRemoteDataSourceFactory.create(appModuleParam, provideApiClientProvider));
    }

    /**
     * Sets only the androidInjector field, through DaggerApplication's members injector, to a
     * newly built dispatching injector.
     */
    @Override
    public void inject(DaggerApplication application) {
      injectDaggerApplication(application);
    }

    /**
     * Does the same as the DaggerApplication overload; no members specific to ShowpoApplication
     * are set.
     */
    @Override
    public void inject(ShowpoApplication showpoApplication) {
      injectShowpoApplication(showpoApplication);
    }

    /**
     * Returns the instance it was given; the inject methods above ignore that value.
     */
    private DaggerApplication injectDaggerApplication(DaggerApplication instance) {
      DaggerApplication_MembersInjector.injectAndroidInjector(instance, dispatchingAndroidInjectorOfObject());
      return instance;
    }

    private ShowpoApplication injectShowpoApplication(ShowpoApplication instance) {
      DaggerApplication_MembersInjector.injectAndroidInjector(instance, dispatchingAndroidInjectorOfObject());
      return instance;
    }
  }

  /**
   * Keeps only the parent graph, so a new instance is cheap; the map's provider makes one per
   * lookup.
   */
  private static final class ReturnsActivitySubcomponentFactory implements ActivityBuildersModule_ContributeReturnsActivity.ReturnsActivitySubcomponent.Factory {
    private final AppComponentImpl appComponentImpl;

    private ReturnsActivitySubcomponentFactory(AppComponentImpl appComponentImpl) {
      this.appComponentImpl = appComponentImpl;
    }

    @Override
    public ActivityBuildersModule_ContributeReturnsActivity.ReturnsActivitySubcomponent create(ReturnsActivity activity) {
      // A null activity fails here with a NullPointerException before any subcomponent is built.
      Preconditions.checkNotNull(activity);
      // A new subcomponent per create, so its memoized view model is not shared with any earlier
      // injection.
      return new ReturnsActivitySubcomponentImpl(appComponentImpl, activity);
    }
  }

  /**
   * Builds ReturnsActivity2 subcomponents the same way, with the same null check on the activity.
   */
  private static final class ReturnsActivity2SubcomponentFactory implements ActivityBuildersModule_ContributeReturnsActivity2.ReturnsActivity2Subcomponent.Factory {
    private final AppComponentImpl appComponentImpl;

    private ReturnsActivity2SubcomponentFactory(AppComponentImpl appComponentImpl) {
      this.appComponentImpl = appComponentImpl;
    }

    @Override
    public ActivityBuildersModule_ContributeReturnsActivity2.ReturnsActivity2Subcomponent create(ReturnsActivity2 activity) {
      Preconditions.checkNotNull(activity);
      return new ReturnsActivity2SubcomponentImpl(appComponentImpl, activity);
    }
  }

  /**
   * Builds ReturnsActivity3 subcomponents; the third of three returns activities that all resolve
   * ReturnsViewModel.
   */
  private static final class ReturnsActivity3SubcomponentFactory implements ActivityBuildersModule_ContributeReturnsActivity3.ReturnsActivity3Subcomponent.Factory {
    private final AppComponentImpl appComponentImpl;

    private ReturnsActivity3SubcomponentFactory(AppComponentImpl appComponentImpl) {
      this.appComponentImpl = appComponentImpl;
    }

    @Override
    public ActivityBuildersModule_ContributeReturnsActivity3.ReturnsActivity3Subcomponent create(ReturnsActivity3 activity) {
      Preconditions.checkNotNull(activity);
      return new ReturnsActivity3SubcomponentImpl(appComponentImpl, activity);
    }
  }

  /**
   * Builds ReasonForReturnsActivity subcomponents, whose view model is ReasonForReturnsViewModel.
   */
  private static final class ReasonForReturnsActivitySubcomponentFactory implements ActivityBuildersModule_ContributeReasonForReturnsActivity.ReasonForReturnsActivitySubcomponent.Factory {
    private final AppComponentImpl appComponentImpl;

    private ReasonForReturnsActivitySubcomponentFactory(AppComponentImpl appComponentImpl) {
      this.appComponentImpl = appComponentImpl;
    }

    @Override
    public ActivityBuildersModule_ContributeReasonForReturnsActivity.ReasonForReturnsActivitySubcomponent create(ReasonForReturnsActivity activity) {
      Preconditions.checkNotNull(activity);
      return new ReasonForReturnsActivitySubcomponentImpl(appComponentImpl, activity);
    }
  }

  /**
   * Builds ReasonForReturnsActivity2 subcomponents, which also resolve ReasonForReturnsViewModel.
   */
  private static final class ReasonForReturnsActivity2SubcomponentFactory implements ActivityBuildersModule_ContributeReasonForReturnsActivity2.ReasonForReturnsActivity2Subcomponent.Factory {
    private final AppComponentImpl appComponentImpl;

    private ReasonForReturnsActivity2SubcomponentFactory(AppComponentImpl appComponentImpl) {
      this.appComponentImpl = appComponentImpl;
    }

    @Override
    public ActivityBuildersModule_ContributeReasonForReturnsActivity2.ReasonForReturnsActivity2Subcomponent create(ReasonForReturnsActivity2 activity) {
      Preconditions.checkNotNull(activity);
      return new ReasonForReturnsActivity2SubcomponentImpl(appComponentImpl, activity);
    }
  }

  /**
   * Builds ReturnHistoryActivity subcomponents, the only ones that resolve ReturnHistoryViewModel.
   */
  private static final class ReturnHistoryActivitySubcomponentFactory implements ActivityBuildersModule_ContributeReturnHistoryActivity.ReturnHistoryActivitySubcomponent.Factory {
    private final AppComponentImpl appComponentImpl;

    private ReturnHistoryActivitySubcomponentFactory(AppComponentImpl appComponentImpl) {
      this.appComponentImpl = appComponentImpl;
    }

    @Override
    public ActivityBuildersModule_ContributeReturnHistoryActivity.ReturnHistoryActivitySubcomponent create(ReturnHistoryActivity activity) {
      Preconditions.checkNotNull(activity);
      return new ReturnHistoryActivitySubcomponentImpl(appComponentImpl, activity);
    }
  }

  /**
   * Graph for one ReturnsActivity injection. It borrows the app-level DataSource and adds an
   * unscoped repository and a memoized ReturnsViewModel.
   */
  private static final class ReturnsActivitySubcomponentImpl implements ActivityBuildersModule_ContributeReturnsActivity.ReturnsActivitySubcomponent {
    private final ReturnsActivitySubcomponentImpl returnsActivitySubcomponentImpl = this;

    private final AppComponentImpl appComponentImpl;

    /**
     * Not wrapped in DoubleCheck, so each get() yields a new DefaultDataRepository over the same
     * shared DataSource. Here it is read only by the memoized view model provider, so in practice
     * one repository is built per subcomponent.
     */
    private Provider<DefaultDataRepository> defaultDataRepositoryProvider;

    /**
     * Memoized for the life of this subcomponent, so every ViewModelFactory built here hands out
     * the same ReturnsViewModel.
     */
    private Provider<ReturnsViewModel> returnsViewModelProvider;

    private ReturnsActivitySubcomponentImpl(AppComponentImpl appComponentImpl,
        ReturnsActivity returnsActivityParam) {
      this.appComponentImpl = appComponentImpl;

      initialize(returnsActivityParam);
    }

    /**
     * A one-entry map keyed by ReturnsViewModel.class, so a factory built from it has a provider
     * for that class alone. The raw cast fits the typed provider to Provider<ViewModel>.
     */
    private Map<Class<? extends ViewModel>, javax.inject.Provider<ViewModel>> mapOfClassOfAndProviderOfViewModel(
        ) {
      return Collections.<Class<? extends ViewModel>, javax.inject.Provider<ViewModel>>singletonMap(ReturnsViewModel.class, ((Provider) returnsViewModelProvider));
    }

    /**
     * Built anew per call, but all copies share the memoized view model provider above.
     */
    private ViewModelFactory viewModelFactory() {
      return new ViewModelFactory(mapOfClassOfAndProviderOfViewModel());
    }

    @SuppressWarnings("unchecked")
    private void initialize(final ReturnsActivity returnsActivityParam) {
      // Must come before the next line, which captures defaultDataRepositoryProvider when the view
      // model provider is created.
      this.defaultDataRepositoryProvider = DefaultDataRepository_Factory.create(appComponentImpl.provideTasksRemoteDataSourceProvider);
      this.returnsViewModelProvider = DoubleCheck.provider(ReturnsViewModel_Factory.create(defaultDataRepositoryProvider));
    }

    @Override
    public void inject(ReturnsActivity activity) {
      injectReturnsActivity(activity);
    }

    /**
     * Sets the activity's own dispatching injector first, built over the same six-class map as the
     * application's, then the view model factory the activity reads.
     */
    private ReturnsActivity injectReturnsActivity(ReturnsActivity instance) {
      DaggerAppCompatActivity_MembersInjector.injectAndroidInjector(instance, appComponentImpl.dispatchingAndroidInjectorOfObject());
      ReturnsActivity_MembersInjector.injectViewModelFactory(instance, viewModelFactory());
      return instance;
    }
  }

  /**
   * Same graph as the ReturnsActivity subcomponent, for ReturnsActivity2. It also resolves
   * ReturnsViewModel, but builds its own memoized instance instead of sharing one with other
   * activities.
   */
  private static final class ReturnsActivity2SubcomponentImpl implements ActivityBuildersModule_ContributeReturnsActivity2.ReturnsActivity2Subcomponent {
    private final ReturnsActivity2SubcomponentImpl returnsActivity2SubcomponentImpl = this;

    private final AppComponentImpl appComponentImpl;

    private Provider<DefaultDataRepository> defaultDataRepositoryProvider;

    private Provider<ReturnsViewModel> returnsViewModelProvider;

    private ReturnsActivity2SubcomponentImpl(AppComponentImpl appComponentImpl,
        ReturnsActivity2 returnsActivity2Param) {
      this.appComponentImpl = appComponentImpl;

      initialize(returnsActivity2Param);
    }

    private Map<Class<? extends ViewModel>, javax.inject.Provider<ViewModel>> mapOfClassOfAndProviderOfViewModel(
        ) {
      // Keyed by ReturnsViewModel.class, the same key used for the other two returns activities.
      return Collections.<Class<? extends ViewModel>, javax.inject.Provider<ViewModel>>singletonMap(ReturnsViewModel.class, ((Provider) returnsViewModelProvider));
    }

    private ViewModelFactory viewModelFactory() {
      return new ViewModelFactory(mapOfClassOfAndProviderOfViewModel());
    }

    @SuppressWarnings("unchecked")
    private void initialize(final ReturnsActivity2 returnsActivity2Param) {
      // Repository provider first; the view model provider on the next line captures it.
      this.defaultDataRepositoryProvider = DefaultDataRepository_Factory.create(appComponentImpl.provideTasksRemoteDataSourceProvider);
      this.returnsViewModelProvider = DoubleCheck.provider(ReturnsViewModel_Factory.create(defaultDataRepositoryProvider));
    }

    @Override
    public void inject(ReturnsActivity2 activity) {
      injectReturnsActivity2(activity);
    }

    /**
     * Two fields are set, the dispatching injector and then the view model factory, matching the
     * other returns activities.
     */
    private ReturnsActivity2 injectReturnsActivity2(ReturnsActivity2 instance) {
      DaggerAppCompatActivity_MembersInjector.injectAndroidInjector(instance, appComponentImpl.dispatchingAndroidInjectorOfObject());
      ReturnsActivity2_MembersInjector.injectViewModelFactory(instance, viewModelFactory());
      return instance;
    }
  }

  /**
   * Same graph for ReturnsActivity3, again resolving ReturnsViewModel into a memoized instance
   * owned by this subcomponent.
   */
  private static final class ReturnsActivity3SubcomponentImpl implements ActivityBuildersModule_ContributeReturnsActivity3.ReturnsActivity3Subcomponent {
    private final ReturnsActivity3SubcomponentImpl returnsActivity3SubcomponentImpl = this;

    private final AppComponentImpl appComponentImpl;

    private Provider<DefaultDataRepository> defaultDataRepositoryProvider;

    private Provider<ReturnsViewModel> returnsViewModelProvider;

    private ReturnsActivity3SubcomponentImpl(AppComponentImpl appComponentImpl,
        ReturnsActivity3 returnsActivity3Param) {
      this.appComponentImpl = appComponentImpl;

      initialize(returnsActivity3Param);
    }

    private Map<Class<? extends ViewModel>, javax.inject.Provider<ViewModel>> mapOfClassOfAndProviderOfViewModel(
        ) {
      return Collections.<Class<? extends ViewModel>, javax.inject.Provider<ViewModel>>singletonMap(ReturnsViewModel.class, ((Provider) returnsViewModelProvider));
    }

    private ViewModelFactory viewModelFactory() {
      return new ViewModelFactory(mapOfClassOfAndProviderOfViewModel());
    }

    @SuppressWarnings("unchecked")
    private void initialize(final ReturnsActivity3 returnsActivity3Param) {
      // As in the other subcomponents, the unscoped repository provider must exist before the view
      // model provider that wraps it.
      this.defaultDataRepositoryProvider = DefaultDataRepository_Factory.create(appComponentImpl.provideTasksRemoteDataSourceProvider);
      this.returnsViewModelProvider = DoubleCheck.provider(ReturnsViewModel_Factory.create(defaultDataRepositoryProvider));
    }

    @Override
    public void inject(ReturnsActivity3 activity) {
      injectReturnsActivity3(activity);
    }

    /**
     * Sets the dispatching injector and then the ViewModelFactory through ReturnsActivity3's
     * members injector.
     */
    private ReturnsActivity3 injectReturnsActivity3(ReturnsActivity3 instance) {
      DaggerAppCompatActivity_MembersInjector.injectAndroidInjector(instance, appComponentImpl.dispatchingAndroidInjectorOfObject());
      ReturnsActivity3_MembersInjector.injectViewModelFactory(instance, viewModelFactory());
      return instance;
    }
  }

  /**
   * Graph for ReasonForReturnsActivity: the shared DataSource feeds a new DefaultDataRepository,
   * which feeds a memoized ReasonForReturnsViewModel.
   */
  private static final class ReasonForReturnsActivitySubcomponentImpl implements ActivityBuildersModule_ContributeReasonForReturnsActivity.ReasonForReturnsActivitySubcomponent {
    private final ReasonForReturnsActivitySubcomponentImpl reasonForReturnsActivitySubcomponentImpl = this;

    private final AppComponentImpl appComponentImpl;

    private Provider<DefaultDataRepository> defaultDataRepositoryProvider;

    private Provider<ReasonForReturnsViewModel> reasonForReturnsViewModelProvider;

    private ReasonForReturnsActivitySubcomponentImpl(AppComponentImpl appComponentImpl,
        ReasonForReturnsActivity reasonForReturnsActivityParam) {
      this.appComponentImpl = appComponentImpl;

      initialize(reasonForReturnsActivityParam);
    }

    private Map<Class<? extends ViewModel>, javax.inject.Provider<ViewModel>> mapOfClassOfAndProviderOfViewModel(
        ) {
      // Only ReasonForReturnsViewModel.class is keyed here.
      return Collections.<Class<? extends ViewModel>, javax.inject.Provider<ViewModel>>singletonMap(ReasonForReturnsViewModel.class, ((Provider) reasonForReturnsViewModelProvider));
    }

    private ViewModelFactory viewModelFactory() {
      return new ViewModelFactory(mapOfClassOfAndProviderOfViewModel());
    }

    @SuppressWarnings("unchecked")
    private void initialize(final ReasonForReturnsActivity reasonForReturnsActivityParam) {
      this.defaultDataRepositoryProvider = DefaultDataRepository_Factory.create(appComponentImpl.provideTasksRemoteDataSourceProvider);
      // Memoized per subcomponent, so repeated factory calls within one injection see one
      // ReasonForReturnsViewModel.
      this.reasonForReturnsViewModelProvider = DoubleCheck.provider(ReasonForReturnsViewModel_Factory.create(defaultDataRepositoryProvider));
    }

    @Override
    public void inject(ReasonForReturnsActivity activity) {
      injectReasonForReturnsActivity(activity);
    }

    /**
     * Sets the injector and then the view model factory for ReasonForReturnsActivity.
     */
    private ReasonForReturnsActivity injectReasonForReturnsActivity(ReasonForReturnsActivity instance) {
      DaggerAppCompatActivity_MembersInjector.injectAndroidInjector(instance, appComponentImpl.dispatchingAndroidInjectorOfObject());
      ReasonForReturnsActivity_MembersInjector.injectViewModelFactory(instance, viewModelFactory());
      return instance;
    }
  }

  /**
   * Graph for ReasonForReturnsActivity2; it resolves the same view model class as
   * ReasonForReturnsActivity but owns a separate memoized instance.
   */
  private static final class ReasonForReturnsActivity2SubcomponentImpl implements ActivityBuildersModule_ContributeReasonForReturnsActivity2.ReasonForReturnsActivity2Subcomponent {
    private final ReasonForReturnsActivity2SubcomponentImpl reasonForReturnsActivity2SubcomponentImpl = this;

    private final AppComponentImpl appComponentImpl;

    private Provider<DefaultDataRepository> defaultDataRepositoryProvider;

    private Provider<ReasonForReturnsViewModel> reasonForReturnsViewModelProvider;

    private ReasonForReturnsActivity2SubcomponentImpl(AppComponentImpl appComponentImpl,
        ReasonForReturnsActivity2 reasonForReturnsActivity2Param) {
      this.appComponentImpl = appComponentImpl;

      initialize(reasonForReturnsActivity2Param);
    }

    private Map<Class<? extends ViewModel>, javax.inject.Provider<ViewModel>> mapOfClassOfAndProviderOfViewModel(
        ) {
      return Collections.<Class<? extends ViewModel>, javax.inject.Provider<ViewModel>>singletonMap(ReasonForReturnsViewModel.class, ((Provider) reasonForReturnsViewModelProvider));
    }

    private ViewModelFactory viewModelFactory() {
      return new ViewModelFactory(mapOfClassOfAndProviderOfViewModel());
    }

    @SuppressWarnings("unchecked")
    private void initialize(final ReasonForReturnsActivity2 reasonForReturnsActivity2Param) {
      this.defaultDataRepositoryProvider = DefaultDataRepository_Factory.create(appComponentImpl.provideTasksRemoteDataSourceProvider);
      // The view model wraps the repository provider assigned just above; reversing these two
      // lines would capture null.
      this.reasonForReturnsViewModelProvider = DoubleCheck.provider(ReasonForReturnsViewModel_Factory.create(defaultDataRepositoryProvider));
    }

    @Override
    public void inject(ReasonForReturnsActivity2 activity) {
      injectReasonForReturnsActivity2(activity);
    }

    /**
     * Same two-step injection as the other activities: dispatching injector first, then the view
     * model factory.
     */
    private ReasonForReturnsActivity2 injectReasonForReturnsActivity2(ReasonForReturnsActivity2 instance) {
      DaggerAppCompatActivity_MembersInjector.injectAndroidInjector(instance, appComponentImpl.dispatchingAndroidInjectorOfObject());
      ReasonForReturnsActivity2_MembersInjector.injectViewModelFactory(instance, viewModelFactory());
      return instance;
    }
  }

  /**
   * Graph for ReturnHistoryActivity; it resolves ReturnHistoryViewModel over a repository built on
   * the shared DataSource.
   */
  private static final class ReturnHistoryActivitySubcomponentImpl implements ActivityBuildersModule_ContributeReturnHistoryActivity.ReturnHistoryActivitySubcomponent {
    private final ReturnHistoryActivitySubcomponentImpl returnHistoryActivitySubcomponentImpl = this;

    private final AppComponentImpl appComponentImpl;

    private Provider<DefaultDataRepository> defaultDataRepositoryProvider;

    private Provider<ReturnHistoryViewModel> returnHistoryViewModelProvider;

    private ReturnHistoryActivitySubcomponentImpl(AppComponentImpl appComponentImpl,
        ReturnHistoryActivity returnHistoryActivityParam) {
      this.appComponentImpl = appComponentImpl;

      initialize(returnHistoryActivityParam);
    }

    private Map<Class<? extends ViewModel>, javax.inject.Provider<ViewModel>> mapOfClassOfAndProviderOfViewModel(
        ) {
      // The single key is ReturnHistoryViewModel.class, so this factory serves no returns or
      // reason-for-returns view models.
      return Collections.<Class<? extends ViewModel>, javax.inject.Provider<ViewModel>>singletonMap(ReturnHistoryViewModel.class, ((Provider) returnHistoryViewModelProvider));
    }

    private ViewModelFactory viewModelFactory() {
      return new ViewModelFactory(mapOfClassOfAndProviderOfViewModel());
    }

    @SuppressWarnings("unchecked")
    private void initialize(final ReturnHistoryActivity returnHistoryActivityParam) {
      this.defaultDataRepositoryProvider = DefaultDataRepository_Factory.create(appComponentImpl.provideTasksRemoteDataSourceProvider);
      // Memoized for this subcomponent, like the other view model providers.
      this.returnHistoryViewModelProvider = DoubleCheck.provider(ReturnHistoryViewModel_Factory.create(defaultDataRepositoryProvider));
    }

    @Override
    public void inject(ReturnHistoryActivity activity) {
      injectReturnHistoryActivity(activity);
    }

    /**
     * Sets ReturnHistoryActivity's dispatching injector and then its view model factory.
     */
    private ReturnHistoryActivity injectReturnHistoryActivity(ReturnHistoryActivity instance) {
      DaggerAppCompatActivity_MembersInjector.injectAndroidInjector(instance, appComponentImpl.dispatchingAndroidInjectorOfObject());
      ReturnHistoryActivity_MembersInjector.injectViewModelFactory(instance, viewModelFactory());
      return instance;
    }
  }

  /**
   * The only AppComponent.Factory here; each create yields an independent graph.
   */
  private static final class Factory implements AppComponent.Factory {
    @Override
    public AppComponent create(Context context) {
      // A null context fails here with a NullPointerException instead of later inside the header
      // interceptor's provider.
      Preconditions.checkNotNull(context);
      // Both modules come from their no-argument constructors, so the context is the graph's only
      // outside input.
      return new AppComponentImpl(new NetworkModule(), new AppModule(), context);
    }
  }
}
