/*
 * Dagger factory that builds an LpmRepository from injected Resources. get() reads the provider on
 * each call and passes the result to newInstance, so every get() returns a newly constructed
 * repository.
 */
package com.stripe.android.ui.core.forms.resources;

import android.content.res.Resources;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class LpmRepository_Factory implements Factory<LpmRepository> {
  private final Provider<Resources> resourcesProvider;

  public LpmRepository_Factory(Provider<Resources> resourcesProvider) {
    this.resourcesProvider = resourcesProvider;
  }

  @Override
  public LpmRepository get() {
    return newInstance(resourcesProvider.get());
  }

  public static LpmRepository_Factory create(Provider<Resources> resourcesProvider) {
    return new LpmRepository_Factory(resourcesProvider);
  }

  public static LpmRepository newInstance(Resources resources) {
    return new LpmRepository(resources);
  }
}
