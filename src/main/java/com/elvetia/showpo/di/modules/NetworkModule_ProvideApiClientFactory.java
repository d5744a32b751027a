/*
 * Supplies ApiService instances for dependency injection. get takes a Retrofit from
 * retrofitProvider and passes it to NetworkModule.provideApiClient, and a null result is rejected.
 * create builds the factory, and the static helper runs the module method without one.
 */
package com.elvetia.showpo.di.modules;

import com.elvetia.showpo.data.remote.ApiService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class NetworkModule_ProvideApiClientFactory implements Factory<ApiService> {
  private final NetworkModule module;

  private final Provider<Retrofit> retrofitProvider;

  public NetworkModule_ProvideApiClientFactory(NetworkModule module,
      Provider<Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public ApiService get() {
    // retrofitProvider.get is called on each get, and no result is cached in this factory.
    return provideApiClient(module, retrofitProvider.get());
  }

  public static NetworkModule_ProvideApiClientFactory create(NetworkModule module,
      Provider<Retrofit> retrofitProvider) {
    return new NetworkModule_ProvideApiClientFactory(module, retrofitProvider);
  }

  public static ApiService provideApiClient(NetworkModule instance, Retrofit retrofit) {
    // A null return from provideApiClient causes checkNotNullFromProvides to throw
    // NullPointerException instead of passing null on.
    return Preconditions.checkNotNullFromProvides(instance.provideApiClient(retrofit));
  }
}
