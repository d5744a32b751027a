/*
 * Wraps a Kotlin function as a LiveData Observer whose equality and hash follow the wrapped
 * function, so two adapters around the same function compare equal.
 */
package com.elvetia.showpo.returns

import androidx.lifecycle.Observer
import kotlin.jvm.internal.FunctionAdapter

internal class LifecycleObserverAdapter<T>(
    private val function: (T) -> Unit
) : Observer<T>, FunctionAdapter {
    override fun onChanged(value: T) {
        function(value)
    }

    override fun getFunctionDelegate(): Function<*> = function

    /**
     * Matches any Observer that is also a FunctionAdapter with an equal delegate, whatever its
     * class.
     */
    override fun equals(other: Any?): Boolean {
        return other is Observer<*> &&
                other is FunctionAdapter &&
                getFunctionDelegate() == other.getFunctionDelegate()
    }

    override fun hashCode(): Int {
        return getFunctionDelegate().hashCode()
    }
}
