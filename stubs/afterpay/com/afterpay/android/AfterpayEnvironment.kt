// Stand-in for the Afterpay environments.
package com.afterpay.android

enum class AfterpayEnvironment {
    SANDBOX,
    PRODUCTION
}
