/*
 * Creates ReturnHistoryViewModel objects for Dagger, resolving the DefaultDataRepository through
 * its provider on every get call and passing it to the view model's constructor.
 */
package com.elvetia.showpo.data.remote.model.returnhistory;

import com.elvetia.showpo.data.DefaultDataRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ReturnHistoryViewModel_Factory implements Factory<ReturnHistoryViewModel> {
  private final Provider<DefaultDataRepository> repositoryProvider;

  public ReturnHistoryViewModel_Factory(Provider<DefaultDataRepository> repositoryProvider) {
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public ReturnHistoryViewModel get() {
    return newInstance(repositoryProvider.get());
  }

  public static ReturnHistoryViewModel_Factory create(
      Provider<DefaultDataRepository> repositoryProvider) {
    return new ReturnHistoryViewModel_Factory(repositoryProvider);
  }

  /**
   * Static path used when the repository is already in hand, bypassing the provider.
   */
  public static ReturnHistoryViewModel newInstance(DefaultDataRepository repository) {
    return new ReturnHistoryViewModel(repository);
  }
}
