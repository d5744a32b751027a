package com.elvetia.showpo.returns

/**
 * LiveData content handled once: contentIfNotHandled gives it on the first read and null after.
 */
class Event<out T>(private val content: T) {
    private var handled = false

    val contentIfNotHandled: T?
        get() = if (handled) null else content.also { handled = true }
}
