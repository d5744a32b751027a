/*
 * Builds a ReturnsViewModel2 for Dagger: get pulls a DefaultDataRepository from the provider and
 * passes it to newInstance, so each get makes a new view model with whatever repository the
 * provider returns.
 */
package com.elvetia.showpo.returns;

import com.elvetia.showpo.data.DefaultDataRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ReturnsViewModel2_Factory implements Factory<ReturnsViewModel2> {
  private final Provider<DefaultDataRepository> repositoryProvider;

  public ReturnsViewModel2_Factory(Provider<DefaultDataRepository> repositoryProvider) {
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public ReturnsViewModel2 get() {
    return newInstance(repositoryProvider.get());
  }

  public static ReturnsViewModel2_Factory create(
      Provider<DefaultDataRepository> repositoryProvider) {
    return new ReturnsViewModel2_Factory(repositoryProvider);
  }

  /**
   * Usable without a provider when the repository is already known.
   */
  public static ReturnsViewModel2 newInstance(DefaultDataRepository repository) {
    return new ReturnsViewModel2(repository);
  }
}
