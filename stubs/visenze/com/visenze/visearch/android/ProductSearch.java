// Plain stand-in for ViSenze's ProductSearch (not served): answers each search, on the main thread,
// with an empty product list and no error, so the app's no-match path runs.
package com.visenze.visearch.android;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.visenze.datatracking.Tracker;
import com.visenze.visearch.android.model.ErrorData;
import com.visenze.visearch.android.model.ProductResponse;

public class ProductSearch {
    private ProductSearch() {
    }

    public void searchById(ProductSearchByIdParams params, ResultListener listener) {
        answer(new ProductResponse(null, params.getPage()), listener);
    }

    public void searchByImage(ProductSearchByImageParams params, ResultListener listener) {
        answer(new ProductResponse(params.getImId(), params.getPage()), listener);
    }

    public Tracker newTracker() {
        return new Tracker();
    }

    private static void answer(final ProductResponse response, final ResultListener listener) {
        new Handler(Looper.getMainLooper()).post(() -> listener.onSearchResult(response, null));
    }

    public interface ResultListener {
        void onSearchResult(ProductResponse response, ErrorData error);
    }

    public static class Builder {
        public Builder(String appKey, int placementId) {
        }

        public ProductSearch build(Context context) {
            return new ProductSearch();
        }
    }
}
