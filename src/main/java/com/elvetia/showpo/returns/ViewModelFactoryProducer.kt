/*
 * Returns the activity's default view model factory whenever it is invoked.
 */
package com.elvetia.showpo.returns

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelProvider

internal class ViewModelFactoryProducer(
    private val activity: ComponentActivity
) : () -> ViewModelProvider.Factory {

    override fun invoke() = activity.defaultViewModelProviderFactory
}
