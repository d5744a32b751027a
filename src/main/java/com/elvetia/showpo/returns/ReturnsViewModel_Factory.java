/*
 * Builds a ReturnsViewModel for Dagger: get asks the stored provider for a DefaultDataRepository
 * and passes it to newInstance, so each get makes a new view model.
 */
package com.elvetia.showpo.returns;

import com.elvetia.showpo.data.DefaultDataRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ReturnsViewModel_Factory implements Factory<ReturnsViewModel> {
  private final Provider<DefaultDataRepository> repositoryProvider;

  public ReturnsViewModel_Factory(Provider<DefaultDataRepository> repositoryProvider) {
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public ReturnsViewModel get() {
    return newInstance(repositoryProvider.get());
  }

  /**
   * Does the same as the constructor, and each call gives a separate factory.
   */
  public static ReturnsViewModel_Factory create(
      Provider<DefaultDataRepository> repositoryProvider) {
    return new ReturnsViewModel_Factory(repositoryProvider);
  }

  public static ReturnsViewModel newInstance(DefaultDataRepository repository) {
    return new ReturnsViewModel(repository);
  }
}
