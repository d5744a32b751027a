/*
 * Builds SizeGuideActivityViewModel instances for the Dagger graph: each get() takes a repository
 * from the stored provider and passes it to the view model constructor through newInstance.
 */
package com.elvetia.showpo.SizeGuide;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SizeGuideActivityViewModel_Factory implements Factory<SizeGuideActivityViewModel> {
  private final Provider<SizeGuideRepository> sizeGuideRepositoryProvider;

  public SizeGuideActivityViewModel_Factory(
      Provider<SizeGuideRepository> sizeGuideRepositoryProvider) {
    this.sizeGuideRepositoryProvider = sizeGuideRepositoryProvider;
  }

  @Override
  public SizeGuideActivityViewModel get() {
    return newInstance(sizeGuideRepositoryProvider.get());
  }

  public static SizeGuideActivityViewModel_Factory create(
      Provider<SizeGuideRepository> sizeGuideRepositoryProvider) {
    return new SizeGuideActivityViewModel_Factory(sizeGuideRepositoryProvider);
  }

  /**
   * Builds the view model directly from a repository the caller already holds, without going
   * through a provider.
   */
  public static SizeGuideActivityViewModel newInstance(SizeGuideRepository sizeGuideRepository) {
    return new SizeGuideActivityViewModel(sizeGuideRepository);
  }
}
