/*
 * Builds a ReasonForReturnsViewModel for Dagger: get asks the repository provider for a
 * DefaultDataRepository and passes it to newInstance, which calls the constructor, so each get
 * returns a new view model.
 */
package com.elvetia.showpo.returns;

import com.elvetia.showpo.data.DefaultDataRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ReasonForReturnsViewModel_Factory implements Factory<ReasonForReturnsViewModel> {
  private final Provider<DefaultDataRepository> repositoryProvider;

  public ReasonForReturnsViewModel_Factory(Provider<DefaultDataRepository> repositoryProvider) {
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public ReasonForReturnsViewModel get() {
    return newInstance(repositoryProvider.get());
  }

  public static ReasonForReturnsViewModel_Factory create(
      Provider<DefaultDataRepository> repositoryProvider) {
    return new ReasonForReturnsViewModel_Factory(repositoryProvider);
  }

  /**
   * Callable directly when a repository is already in hand, skipping the provider.
   */
  public static ReasonForReturnsViewModel newInstance(DefaultDataRepository repository) {
    return new ReasonForReturnsViewModel(repository);
  }
}
