/*
 * Fills the injectable fields of a ReasonForReturnsActivity2 from two providers. The constructor
 * or create stores the providers. injectMembers then pulls a value from each provider and hands
 * the Android injector to the base activity's injector before setting the view model factory
 * field.
 */
package com.elvetia.showpo.returns;

import androidx.lifecycle.ViewModelProvider;

import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;
import dagger.android.support.DaggerAppCompatActivity_MembersInjector;

import javax.inject.Provider;

public final class ReasonForReturnsActivity2_MembersInjector implements MembersInjector<ReasonForReturnsActivity2> {
  private final Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider;

  private final Provider<ViewModelProvider.Factory> viewModelFactoryProvider;

  public ReasonForReturnsActivity2_MembersInjector(
      Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider,
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider) {
    this.androidInjectorProvider = androidInjectorProvider;
    this.viewModelFactoryProvider = viewModelFactoryProvider;
  }

  public static MembersInjector<ReasonForReturnsActivity2> create(
      Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider,
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider) {
    return new ReasonForReturnsActivity2_MembersInjector(androidInjectorProvider, viewModelFactoryProvider);
  }

  @Override
  public void injectMembers(ReasonForReturnsActivity2 instance) {
    // Each call asks the provider again, so injecting twice may hand over a different instance,
    // depending on how the binding is scoped.
    DaggerAppCompatActivity_MembersInjector.injectAndroidInjector(instance, androidInjectorProvider.get());
    injectViewModelFactory(instance, viewModelFactoryProvider.get());
  }

  /**
   * Static so the factory can be written on its own, without building an injector or its
   * providers.
   */
  public static void injectViewModelFactory(ReasonForReturnsActivity2 instance,
      ViewModelProvider.Factory viewModelFactory) {
    // Assigns the field directly, so viewModelFactory in the activity has to stay visible to this
    // package and cannot be private.
    instance.viewModelFactory = viewModelFactory;
  }
}
