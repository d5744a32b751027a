/*
 * Supplies the header Interceptor for dependency injection. get pulls a Context from
 * mContextProvider and passes it to NetworkModule.provideHeaderInterceptor, and a null result is
 * refused. create builds the factory, and the static helper calls the module method directly.
 */
package com.elvetia.showpo.di.modules;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.Interceptor;

public final class NetworkModule_ProvideHeaderInterceptorFactory implements Factory<Interceptor> {
  private final NetworkModule module;

  private final Provider<Context> mContextProvider;

  public NetworkModule_ProvideHeaderInterceptorFactory(NetworkModule module,
      Provider<Context> mContextProvider) {
    this.module = module;
    this.mContextProvider = mContextProvider;
  }

  @Override
  public Interceptor get() {
    // A Context is requested from the provider on every call, and this factory keeps no copy of
    // the interceptor it returns.
    return provideHeaderInterceptor(module, mContextProvider.get());
  }

  public static NetworkModule_ProvideHeaderInterceptorFactory create(NetworkModule module,
      Provider<Context> mContextProvider) {
    return new NetworkModule_ProvideHeaderInterceptorFactory(module, mContextProvider);
  }

  public static Interceptor provideHeaderInterceptor(NetworkModule instance, Context mContext) {
    // checkNotNullFromProvides throws NullPointerException if provideHeaderInterceptor returns
    // null, so injected Interceptor values are non-null.
    return Preconditions.checkNotNullFromProvides(instance.provideHeaderInterceptor(mContext));
  }
}
