/*
 * Registers ReturnHistoryViewModel in the Dagger ViewModel map, keyed by its class, so a
 * map-backed factory can build it.
 */
package com.elvetia.showpo.data.remote.model.returnhistory

import androidx.lifecycle.ViewModel

import com.elvetia.showpo.di.components.ViewModelKey

import dagger.Binds
import dagger.Module
import dagger.multibindings.IntoMap

@Module
interface ReturnHistoryModule {
    @Binds
    @IntoMap
    @ViewModelKey(ReturnHistoryViewModel::class)
    fun bindReturnHistoryViewModel(returnHistoryViewModel: ReturnHistoryViewModel): ViewModel
}
