/*
 * Dagger module that binds ReturnsViewModel into the map of view models, keyed by its class
 * through ViewModelKey.
 */
package com.elvetia.showpo.returns

import androidx.lifecycle.ViewModel

import com.elvetia.showpo.di.components.ViewModelKey

import dagger.Binds
import dagger.Module
import dagger.multibindings.IntoMap

@Module
interface ReturnsModule {

  @Binds
  @IntoMap
  @ViewModelKey(ReturnsViewModel::class)
  fun bindReturnsViewModel(returnsViewModel: ReturnsViewModel): ViewModel

}
