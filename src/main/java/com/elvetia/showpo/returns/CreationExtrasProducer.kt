/*
 * Supplies view-model CreationExtras from the optional producer, falling back to the activity's
 * default extras when the producer is absent.
 */
package com.elvetia.showpo.returns

import androidx.activity.ComponentActivity
import androidx.lifecycle.viewmodel.CreationExtras

class CreationExtrasProducer(
    private val extrasProducer: Function0<CreationExtras?>?,
    private val componentActivity: ComponentActivity
) :
    Function0<CreationExtras?> {
    override operator fun invoke(): CreationExtras {
        var extras: CreationExtras?
        return if (extrasProducer != null) {
            extras = extrasProducer.invoke()
            // A null result also falls back, so invoke never returns null.
            if (extras != null) extras else componentActivity.defaultViewModelCreationExtras
        } else componentActivity.defaultViewModelCreationExtras
    }
}
