/*
 * Wraps a one-argument Kotlin function as a lifecycle Observer and passes each changed value
 * straight to that function.
 */
package com.elvetia.showpo.returns

import androidx.lifecycle.Observer
import kotlin.jvm.internal.FunctionAdapter

internal class  ReasonForReturnsObserverAdapter(private val function: Function1<Any?, *>) :
    Observer<Any?>, FunctionAdapter {
    override fun onChanged(value: Any?) {
        function.invoke(value)
    }

    override fun getFunctionDelegate(): Function<*> = function

    /**
     * Equality and the hash both follow the wrapped function, so two adapters around the same
     * function count as the same observer.
     */
    override fun equals(other: Any?): Boolean {
        return other is Observer<*> && other is FunctionAdapter && getFunctionDelegate() == other.getFunctionDelegate()
    }

    override fun hashCode(): Int {
        return getFunctionDelegate().hashCode()
    }
}
