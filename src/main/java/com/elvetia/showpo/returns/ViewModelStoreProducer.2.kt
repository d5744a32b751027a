package com.elvetia.showpo.returns

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelStore

/**
 * Supplies the activity's own store, so view models share the activity's lifetime.
 */
class ViewModelStoreProducer(private val componentActivity: ComponentActivity) :
    Function0<ViewModelStore?> {
    override operator fun invoke(): ViewModelStore {
        return componentActivity.viewModelStore
    }
}
