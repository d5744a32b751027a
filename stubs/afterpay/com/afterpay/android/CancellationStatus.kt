// Stand-in for the Afterpay checkout cancellation reasons.
package com.afterpay.android

enum class CancellationStatus {
    USER_INITIATED,
    REQUEST_ERROR
}
