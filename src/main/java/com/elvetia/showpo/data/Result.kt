package com.elvetia.showpo.data

/**
 * A generic class that holds the result of an asynchronous operation
 * coming from a data source.
 */
sealed class Result<out R> {

    /**
     * The when must list every subclass of this sealed class, so adding a new Result type means
     * adding a branch here.
     */
    override fun toString() = when (this) {
        is Success<*> -> "Success[data=$data]"
        is Error -> "Error[exception=$exception]"
        // Loading is a single object, so it is matched by equality instead of an is check.
        Loading -> "Loading"
    }


    /**
     * [Result.Success] is a [Result] which successfully loaded the result from a [DataSource].
     *
     * @param data Result produced by [DataSource]
     */
    data class Success<out T>(val data: T) : Result<T>()

    /**
     * [Result.Error] is a [Result] that failed to load a result from a [DataSource], containing
     * the [Exception] that caused the load to fail.
     *
     * @param exception the [Exception] that prevented the [Result] from succeeding.
     */
    data class Error(val exception: Exception) : Result<Nothing>()

    /**
     * [Result.Loading] is a [Result] in flight as a result of calling the [DataSource].
     */
    object Loading : Result<Nothing>()
}
