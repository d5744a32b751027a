// Plain stand-in for ViSenze visearch-android (not served; image recognition is not rebuilt): every
// search is answered, on the main thread, with an empty result so the app's no-match path runs.
package com.visenze.visearch.android;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class ViSearch {
    private ResultListener listener;

    private ViSearch() {
    }

    public void setListener(ResultListener listener) {
        this.listener = listener;
    }

    public void uploadSearch(UploadSearchParams params) {
        answer(new ResultList(params.getImId(), params.getPage()));
    }

    public void idSearch(IdSearchParams params) {
        answer(new ResultList(null, params.getPage()));
    }

    private void answer(final ResultList result) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (listener != null) {
                listener.onSearchResult(result);
            }
        });
    }

    public interface ResultListener {
        void onSearchResult(ResultList resultList);

        void onSearchError(String errorMessage);

        void onSearchCanceled();
    }

    public static class Builder {
        public Builder(String appKey) {
        }

        public ViSearch build(Context context) {
            return new ViSearch();
        }
    }
}
