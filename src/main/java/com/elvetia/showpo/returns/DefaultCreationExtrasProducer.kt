/*
 * Supplies view model creation extras from an optional producer or from the activity.
 */
package com.elvetia.showpo.returns

import androidx.activity.ComponentActivity
import androidx.lifecycle.viewmodel.CreationExtras

internal class DefaultCreationExtrasProducer(
    private val extrasProducer: (() -> CreationExtras?)?,
    private val activity: ComponentActivity
) : () -> CreationExtras {

    /**
     * Falls back to the activity defaults when the producer is absent or returns null.
     */
    override fun invoke() = extrasProducer?.let { it() } ?: activity.defaultViewModelCreationExtras
}
