package com.elvetia.showpo.returns

/**
 * The returns screen AccountFragment starts when remote config's enableRefundid is off: ReturnsActivity3's flow without
 * refundid options, finalizing payments through FinalizeGooglePayCallback / FinalizePaypalCallback.
 */
open class ReturnsActivity2 : ReturnsActivity3()
