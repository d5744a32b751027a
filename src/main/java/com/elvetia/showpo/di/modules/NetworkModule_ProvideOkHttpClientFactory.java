/*
 * Supplies the OkHttpClient for dependency injection. get resolves an HttpLoggingInterceptor and a
 * header Interceptor from their providers and hands both to NetworkModule.provideOkHttpClient, and
 * a null client is refused. create wires the module and both providers into a factory, and the
 * static helper calls the module method directly.
 */
package com.elvetia.showpo.di.modules;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

public final class NetworkModule_ProvideOkHttpClientFactory implements Factory<OkHttpClient> {
  private final NetworkModule module;

  private final Provider<HttpLoggingInterceptor> loggingInterceptorProvider;

  private final Provider<Interceptor> headerInterceptorProvider;

  public NetworkModule_ProvideOkHttpClientFactory(NetworkModule module,
      Provider<HttpLoggingInterceptor> loggingInterceptorProvider,
      Provider<Interceptor> headerInterceptorProvider) {
    this.module = module;
    this.loggingInterceptorProvider = loggingInterceptorProvider;
    this.headerInterceptorProvider = headerInterceptorProvider;
  }

  @Override
  public OkHttpClient get() {
    // Java evaluates arguments left to right, so the logging interceptor is resolved before the
    // header interceptor. If the first provider throws, the second is never called. No client is
    // cached, so every call to get runs the module method again.
    return provideOkHttpClient(module, loggingInterceptorProvider.get(), headerInterceptorProvider.get());
  }

  public static NetworkModule_ProvideOkHttpClientFactory create(NetworkModule module,
      Provider<HttpLoggingInterceptor> loggingInterceptorProvider,
      Provider<Interceptor> headerInterceptorProvider) {
    return new NetworkModule_ProvideOkHttpClientFactory(module, loggingInterceptorProvider, headerInterceptorProvider);
  }

  public static OkHttpClient provideOkHttpClient(NetworkModule instance,
      HttpLoggingInterceptor loggingInterceptor, Interceptor headerInterceptor) {
    // checkNotNullFromProvides throws NullPointerException when provideOkHttpClient returns null,
    // so callers of get or of this helper never receive a null client.
    return Preconditions.checkNotNullFromProvides(instance.provideOkHttpClient(loggingInterceptor, headerInterceptor));
  }
}
