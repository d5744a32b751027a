/*
 * Registers the push token through the application only when a store config is loaded and its
 * server is exactly "MAPI"; otherwise the token is dropped.
 */
package com.elvetia.showpo.activity

import com.elvetia.showpo.ShowpoApplication

internal object LoginRedirect : Function1<String?, Unit> {
    override fun invoke(registerToken: String?) {
        //************************************************
        // Register token with show po
        //************************************************
        if ((ShowpoApplication.getInstance().storeConfig != null)) {
            val server: String? = ShowpoApplication.getInstance().storeConfig!!.server
            // The comparison is case-sensitive, and a null server compares false.
            if (server.equals("MAPI", false)) {
                ShowpoApplication.getInstance().registerFCMToken(registerToken)
            }
        }
    }
}
