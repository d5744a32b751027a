/*
 * Hands out the activity's default ViewModelProvider factory whenever invoked, as a plain function
 * object.
 */
package com.elvetia.showpo.returns

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelProvider

class ActivityViewModelFactoryProducer(private val activity: ComponentActivity) : () -> ViewModelProvider.Factory {
    override fun invoke(): ViewModelProvider.Factory = activity.defaultViewModelProviderFactory
}
