package com.elvetia.showpo.activity

/**
 * The other checkout component: log-in, the cart and the account screen enable one of it and
 * CheckoutActivityTest. It runs the same checkout.
 */
class CheckoutActivityA6 : CheckoutActivityTest()
