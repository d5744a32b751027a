/*
 * Supplies the activity's ViewModelStore on demand, so ViewModels are scoped to and retained with
 * that activity.
 */
package com.elvetia.showpo.data.remote.model.returnhistory

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelStore

class ReturnHistoryViewModelStoreProvider(private val activity: ComponentActivity) : Function0<ViewModelStore> {
    override operator fun invoke(): ViewModelStore {
        return activity.viewModelStore
    }
}
