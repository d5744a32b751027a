/*
 * Dagger module that binds ReasonForReturnsViewModel into the view model map under its own class
 * key, exposed as a ViewModel.
 */
package com.elvetia.showpo.returns

import androidx.lifecycle.ViewModel

import com.elvetia.showpo.di.components.ViewModelKey

import dagger.Binds
import dagger.Module
import dagger.multibindings.IntoMap

@Module
interface ReasonForReturnsModule {
    @Binds
    @IntoMap
    @ViewModelKey(ReasonForReturnsViewModel::class)
    fun bindReturnsViewModel(reasonForReturnsViewModel: ReasonForReturnsViewModel): ViewModel
}
