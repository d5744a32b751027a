package com.elvetia.showpo.returns

/**
 * The first returns screen, kept in the Dagger graph; it runs ReturnsActivity2's flow.
 */
class ReturnsActivity : ReturnsActivity2()
