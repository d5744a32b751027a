/*
 * Supplies the activity's default ViewModel factory on demand, as a function object where a
 * factory producer is expected.
 */
package com.elvetia.showpo.data.remote.model.returnhistory

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelProvider

class ReturnHistoryViewModelFactoryProvider(private val activity: ComponentActivity) : Function0<ViewModelProvider.Factory> {
    override operator fun invoke(): ViewModelProvider.Factory = activity.defaultViewModelProviderFactory
}
