package com.elvetia.showpo;

import com.elvetia.showpo.api.ApiClient;
import com.elvetia.showpo.api.CategoryApi;
import com.elvetia.showpo.model.CategoryResponse;
import com.elvetia.showpo.model.TopCategory;
import com.google.gson.Gson;

import org.robolectric.RuntimeEnvironment;

import java.util.HashMap;

/** The cache a guest on store 1 has after the start screen, for the home, shop and bridal tabs. */
public final class HomeTestSupport {
    private HomeTestSupport() {
    }

    /** The cache is a process-wide singleton, so what earlier tests left in it is dropped first. */
    public static Cache guestOnStore1() {
        Cache cache = Cache.getInstance(RuntimeEnvironment.getApplication());
        cache.clear();
        cache.clearApplication();
        cache.save("WEBSITE_ID", "1");
        cache.save("API_TOKEN", "");
        return cache;
    }

    /** The category tree from the backend, cached under the keys the start screen uses. */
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
}
