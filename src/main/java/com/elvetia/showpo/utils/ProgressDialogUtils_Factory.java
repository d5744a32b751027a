/*
 * Dagger factory that builds a new ProgressDialogUtils from the Context its provider supplies, so
 * each get() yields a separate instance with its own instance dialogs.
 */
package com.elvetia.showpo.utils;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ProgressDialogUtils_Factory implements Factory<ProgressDialogUtils> {
  private final Provider<Context> contextProvider;

  public ProgressDialogUtils_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public ProgressDialogUtils get() {
    // The provider is queried anew on every call, so no context is cached here.
    return newInstance(contextProvider.get());
  }

  public static ProgressDialogUtils_Factory create(Provider<Context> contextProvider) {
    return new ProgressDialogUtils_Factory(contextProvider);
  }

  public static ProgressDialogUtils newInstance(Context context) {
    return new ProgressDialogUtils(context);
  }
}
