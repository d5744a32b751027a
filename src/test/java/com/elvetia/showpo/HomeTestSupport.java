package com.elvetia.showpo;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.elvetia.showpo.api.ApiClient;
import com.elvetia.showpo.api.CategoryApi;
import com.elvetia.showpo.api.DeeplinkClient;
import com.elvetia.showpo.api.MobileApiClient;
import com.elvetia.showpo.model.CategoryResponse;
import com.elvetia.showpo.model.TopCategory;
import com.google.gson.Gson;

import org.robolectric.RuntimeEnvironment;

import java.util.HashMap;
import java.util.function.BooleanSupplier;

import stubbackend.StubBackend;

/** Points the app at a stub backend the way a run does, and waits for its answers on the main looper. */
public final class HomeTestSupport {
    private HomeTestSupport() {
    }

    private static StubBackend backend;

    /**
     * One backend for the whole run, since the app's clients keep the address they first read.
     * Retrofit hands callbacks to the main looper only on Android's VM name.
     */
    public static synchronized StubBackend backend() throws Exception {
        System.setProperty("java.vm.name", "Dalvik");
        if (backend == null) {
            backend = StubBackend.start(0);
        }
        System.setProperty("showpo.server_url", backend.baseUrl());
        return backend;
    }

    /** A guest on store 1, as the splash screen leaves the cache. */
    public static Cache guestOn(StubBackend backend) {
        ApiClient.setBaseUrl(backend.baseUrl());
        ApiClient.clearRetrofit();
        MobileApiClient.setBaseUrl(backend.baseUrl());
        MobileApiClient.clearRetrofit();
        DeeplinkClient.BASE_URL = backend.baseUrl();
        DeeplinkClient.clearRetrofit();
        Cache cache = Cache.getInstance(RuntimeEnvironment.getApplication());
        cache.save("WEBSITE_ID", "1");
        cache.save("API_TOKEN", "");
        return cache;
    }

    /** The category tree from the backend, cached under the keys the splash screen uses. */
    public static void cacheCategories(Cache cache) throws Exception {
        HashMap<String, String> query = new HashMap<>();
        query.put("store_id", "1");
        CategoryResponse body = ApiClient.getClient(RuntimeEnvironment.getApplication(), "")
                .create(CategoryApi.class).getCategoryList(query).execute().body();
        cache.saveApplication(RuntimeEnvironment.getApplication().getString(R.string.categories), new Gson().toJson(body.getData()));
        for (TopCategory t : body.getData()) {
            cache.saveApplication(t.getCategoryId(), new Gson().toJson(t));
        }
    }

    public static void idleUntil(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 300 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }
}
