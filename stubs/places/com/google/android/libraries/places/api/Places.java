// Small working replacement for the Google Places SDK's entry point (the served 6.x has another API):
// answers from the stub backend's address data, whose base URL is set with setServiceUrl.
package com.google.android.libraries.places.api;

import android.content.Context;

import com.google.android.libraries.places.api.net.PlacesClient;

public final class Places {
    private static String serviceUrl;
    private static boolean initialized;

    private Places() {
    }

    public static synchronized void setServiceUrl(String url) {
        serviceUrl = url;
    }

    public static synchronized String getServiceUrl() {
        return serviceUrl;
    }

    public static synchronized void initialize(Context context, String apiKey) {
        initialized = true;
    }

    public static synchronized boolean isInitialized() {
        return initialized;
    }

    public static PlacesClient createClient(Context context) {
        if (!isInitialized()) {
            throw new IllegalStateException("Places must be initialized first.");
        }
        return new PlacesClient();
    }
}
