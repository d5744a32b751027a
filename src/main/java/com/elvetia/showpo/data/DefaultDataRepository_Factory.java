/*
 * Builds DefaultDataRepository instances for Dagger, taking the remote DataSource from its
 * provider on every get call, so each call yields a new repository unless that provider returns a
 * shared source.
 */
package com.elvetia.showpo.data;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class DefaultDataRepository_Factory implements Factory<DefaultDataRepository> {
  private final Provider<DataSource> remoteDataSourceProvider;

  public DefaultDataRepository_Factory(Provider<DataSource> remoteDataSourceProvider) {
    this.remoteDataSourceProvider = remoteDataSourceProvider;
  }

  @Override
  public DefaultDataRepository get() {
    return newInstance(remoteDataSourceProvider.get());
  }

  public static DefaultDataRepository_Factory create(
      Provider<DataSource> remoteDataSourceProvider) {
    return new DefaultDataRepository_Factory(remoteDataSourceProvider);
  }

  /**
   * Static path for callers that already hold a resolved DataSource and need no provider.
   */
  public static DefaultDataRepository newInstance(DataSource remoteDataSource) {
    return new DefaultDataRepository(remoteDataSource);
  }
}
