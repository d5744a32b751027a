/*
 * Wraps a lambda as a LiveData Observer whose equality and hash follow the lambda, so two wrappers
 * of one function count as equal.
 */
package com.elvetia.showpo.data.remote.model.returnhistory

import androidx.lifecycle.Observer

internal class ReturnHistoryObserver<T>(
    val function: (T) -> Unit
) : Observer<T> {
    override fun onChanged(value: T) {
        function(value)
    }
    override fun equals(other: Any?): Boolean {
        if (other !is ReturnHistoryObserver<*>) return false
        return function == other.function
    }
    override fun hashCode(): Int {
        return function.hashCode()
    }
}
