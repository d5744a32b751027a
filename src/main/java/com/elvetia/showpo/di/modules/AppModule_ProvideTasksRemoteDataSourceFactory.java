/*
 * Supplies DataSource instances for dependency injection. get asks apiServiceProvider for an
 * ApiService, passes it to AppModule.provideTasksRemoteDataSource and rejects a null result.
 * create and the static helper let callers either build the factory or call the module method
 * directly.
 */
package com.elvetia.showpo.di.modules;

import com.elvetia.showpo.data.DataSource;
import com.elvetia.showpo.data.remote.ApiService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AppModule_ProvideTasksRemoteDataSourceFactory implements Factory<DataSource> {
  private final AppModule module;

  private final Provider<ApiService> apiServiceProvider;

  public AppModule_ProvideTasksRemoteDataSourceFactory(AppModule module,
      Provider<ApiService> apiServiceProvider) {
    this.module = module;
    this.apiServiceProvider = apiServiceProvider;
  }

  @Override
  public DataSource get() {
    // The ApiService is fetched on every call and nothing is cached here, so whether instances are
    // shared depends on the provider passed in.
    return provideTasksRemoteDataSource(module, apiServiceProvider.get());
  }

  public static AppModule_ProvideTasksRemoteDataSourceFactory create(AppModule module,
      Provider<ApiService> apiServiceProvider) {
    return new AppModule_ProvideTasksRemoteDataSourceFactory(module, apiServiceProvider);
  }

  public static DataSource provideTasksRemoteDataSource(AppModule instance, ApiService apiService) {
    // checkNotNullFromProvides throws NullPointerException if the module method returns null, so
    // get never hands back a null DataSource.
    return Preconditions.checkNotNullFromProvides(instance.provideTasksRemoteDataSource(apiService));
  }
}
