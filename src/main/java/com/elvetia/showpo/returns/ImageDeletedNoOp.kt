/*
 * A single shared callback for a delete result that does nothing.
 */
package com.elvetia.showpo.returns

import kotlin.jvm.internal.Lambda

internal object  ImageDeletedNoOp : Lambda<Unit>(1), (Void?) -> Unit {
    override operator fun invoke(ignored: Void?) {}
}
