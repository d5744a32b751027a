/*
 * Supplies ViewModel creation extras on demand, preferring the given producer's result over the
 * activity's defaults.
 */
package com.elvetia.showpo.data.remote.model.returnhistory

import androidx.activity.ComponentActivity
import androidx.lifecycle.viewmodel.CreationExtras

class ReturnHistoryCreationExtrasProvider(
    private val extrasProducer: (() -> CreationExtras)?,
    private val activity: ComponentActivity
) : Function0<CreationExtras> {
    override operator fun invoke(): CreationExtras {
        // A null producer falls back to the activity's default extras.
        return extrasProducer?.invoke() ?: activity.defaultViewModelCreationExtras
    }
}
