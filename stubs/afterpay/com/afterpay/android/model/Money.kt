// Stand-in for the Afterpay money model.
package com.afterpay.android.model

import java.math.BigDecimal
import java.util.Currency

data class Money(val amount: BigDecimal, val currency: Currency)
