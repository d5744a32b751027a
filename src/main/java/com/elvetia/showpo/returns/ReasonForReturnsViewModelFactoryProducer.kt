/*
 * Returns the activity's default ViewModel factory each time it is called, so the factory is only
 * looked up when a view model is built.
 */
package com.elvetia.showpo.returns

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelProvider
import kotlin.jvm.internal.Lambda

class  ReasonForReturnsViewModelFactoryProducer(private val activity: ComponentActivity) :
    Lambda<ViewModelProvider.Factory>(0), () -> ViewModelProvider.Factory {
    override fun invoke(): ViewModelProvider.Factory {
        return activity.defaultViewModelProviderFactory
    }
}
