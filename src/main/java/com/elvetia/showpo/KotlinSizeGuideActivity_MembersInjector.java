/*
 * Fills the four injected fields of a KotlinSizeGuideActivity from Dagger providers. The
 * constructor, or the static create factory, keeps one provider per field. injectMembers asks each
 * provider once, in the order context, activity view model, progress dialog and cache, and passes
 * each value to the matching static inject method. Each static inject method assigns exactly one
 * field, so it can also be called on its own.
 */
package com.elvetia.showpo;

import android.content.Context;

import com.elvetia.showpo.SizeGuide.SizeGuideActivityViewModel;
import com.elvetia.showpo.utils.ProgressDialogUtils;

import dagger.MembersInjector;
import dagger.internal.InjectedFieldSignature;

import javax.inject.Provider;

public final class KotlinSizeGuideActivity_MembersInjector implements MembersInjector<KotlinSizeGuideActivity> {
  private final Provider<Context> contextProvider;

  private final Provider<SizeGuideActivityViewModel> activityViewModelProvider;

  private final Provider<ProgressDialogUtils> pDialogProvider;

  private final Provider<Cache> cacheProvider;

  public KotlinSizeGuideActivity_MembersInjector(Provider<Context> contextProvider,
      Provider<SizeGuideActivityViewModel> activityViewModelProvider,
      Provider<ProgressDialogUtils> pDialogProvider, Provider<Cache> cacheProvider) {
    this.contextProvider = contextProvider;
    this.activityViewModelProvider = activityViewModelProvider;
    this.pDialogProvider = pDialogProvider;
    this.cacheProvider = cacheProvider;
  }

  /**
   * Builds the same injector as the constructor, from the same four providers in the same order.
   */
  public static MembersInjector<KotlinSizeGuideActivity> create(Provider<Context> contextProvider,
      Provider<SizeGuideActivityViewModel> activityViewModelProvider,
      Provider<ProgressDialogUtils> pDialogProvider, Provider<Cache> cacheProvider) {
    return new KotlinSizeGuideActivity_MembersInjector(contextProvider, activityViewModelProvider, pDialogProvider, cacheProvider);
  }

  @Override
  public void injectMembers(KotlinSizeGuideActivity instance) {
    // Each injection asks the providers again, so whether instances are shared depends on how each
    // provider is scoped.
    injectContext(instance, contextProvider.get());
    injectActivityViewModel(instance, activityViewModelProvider.get());
    injectPDialog(instance, pDialogProvider.get());
    injectCache(instance, cacheProvider.get());
  }

  /**
   * The annotation names the target field by its fully qualified name.
   */
  @InjectedFieldSignature("com.elvetia.showpo.KotlinSizeGuideActivity.context")
  public static void injectContext(KotlinSizeGuideActivity instance, Context context) {
    instance.context = context;
  }

  @InjectedFieldSignature("com.elvetia.showpo.KotlinSizeGuideActivity.activityViewModel")
  public static void injectActivityViewModel(KotlinSizeGuideActivity instance,
      SizeGuideActivityViewModel activityViewModel) {
    instance.activityViewModel = activityViewModel;
  }

  @InjectedFieldSignature("com.elvetia.showpo.KotlinSizeGuideActivity.pDialog")
  public static void injectPDialog(KotlinSizeGuideActivity instance, ProgressDialogUtils pDialog) {
    instance.pDialog = pDialog;
  }

  @InjectedFieldSignature("com.elvetia.showpo.KotlinSizeGuideActivity.cache")
  public static void injectCache(KotlinSizeGuideActivity instance, Cache cache) {
    instance.cache = cache;
  }
}
