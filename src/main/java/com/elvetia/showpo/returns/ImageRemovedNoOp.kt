/*
 * Removal callback that accepts the result and does nothing.
 */
package com.elvetia.showpo.returns

internal object ImageRemovedNoOp : (Void?) -> Unit {
    override fun invoke(ignored: Void?) {

    }
}
