// Small working replacement for the Places client: GETs <service url>/places/autocomplete?query=&country=
// and /places/details?placeId= on a background thread and completes the task from the JSON answer.
package com.google.android.libraries.places.api.net;

import android.net.Uri;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.android.libraries.places.api.Places;
import com.google.android.libraries.places.api.model.AddressComponent;
import com.google.android.libraries.places.api.model.AutocompletePrediction;
import com.google.android.libraries.places.api.model.Place;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

/**
 * The key given to Places.initialize is never sent, as requests go to the configured backend
 * instead of Google's Places service.
 */
public class PlacesClient {
    public Task<FindAutocompletePredictionsResponse> findAutocompletePredictions(final FindAutocompletePredictionsRequest request) {
        final TaskCompletionSource<FindAutocompletePredictionsResponse> source = new TaskCompletionSource<>();
        new Thread(() -> {
            try {
                Uri.Builder url = Uri.parse(baseUrl() + "/places/autocomplete").buildUpon()
                        .appendQueryParameter("query", request.getQuery());
                if (request.getCountry() != null) {
                    url.appendQueryParameter("country", request.getCountry());
                }
                JSONArray items = get(url.build().toString()).optJSONArray("predictions");
                List<AutocompletePrediction> predictions = new ArrayList<>();
                for (int i = 0; items != null && i < items.length(); i++) {
                    JSONObject item = items.getJSONObject(i);
                    predictions.add(new AutocompletePrediction(item.getString("placeId"), item.getString("fullText")));
                }
                source.setResult(new FindAutocompletePredictionsResponse(predictions));
            } catch (Exception e) {
                source.setException(asApiException(e));
            }
        }).start();
        return source.getTask();
    }

    public Task<FetchPlaceResponse> fetchPlace(final FetchPlaceRequest request) {
        final TaskCompletionSource<FetchPlaceResponse> source = new TaskCompletionSource<>();
        new Thread(() -> {
            try {
                String url = Uri.parse(baseUrl() + "/places/details").buildUpon()
                        .appendQueryParameter("placeId", request.getPlaceId()).build().toString();
                JSONObject json = get(url);
                List<AddressComponent> components = new ArrayList<>();
                JSONArray items = json.optJSONArray("components");
                for (int i = 0; items != null && i < items.length(); i++) {
                    JSONObject item = items.getJSONObject(i);
                    List<String> types = new ArrayList<>();
                    JSONArray typeArray = item.optJSONArray("types");
                    for (int t = 0; typeArray != null && t < typeArray.length(); t++) {
                        types.add(typeArray.getString(t));
                    }
                    components.add(new AddressComponent(item.getString("name"), item.optString("shortName", null), types));
                }
                source.setResult(new FetchPlaceResponse(new Place(json.optString("id", request.getPlaceId()),
                        json.optString("name", null), json.optString("address", null), components)));
            } catch (Exception e) {
                source.setException(asApiException(e));
            }
        }).start();
        return source.getTask();
    }

    private static String baseUrl() {
        String url = Places.getServiceUrl();
        if (url == null) {
            throw new IllegalStateException("Places service URL is not set");
        }
        return url.endsWith("/") ? url.substring(0, url.length() - 1) : url;
    }

    private static JSONObject get(String url) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        try {
            int code = connection.getResponseCode();
            if (code != HttpURLConnection.HTTP_OK) {
                // These status codes are the stub's own mapping: 404 gives ERROR, any other
                // non-200 gives INTERNAL_ERROR, and asApiException turns anything else, including
                // a missing service URL or bad JSON, into NETWORK_ERROR, while Places reports
                // codes from PlacesStatusCodes.
                throw new ApiException(new Status(code == HttpURLConnection.HTTP_NOT_FOUND ? CommonStatusCodes.ERROR
                        : CommonStatusCodes.INTERNAL_ERROR, "HTTP " + code + " from " + url));
            }
            try (InputStream in = connection.getInputStream()) {
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                byte[] buffer = new byte[8192];
                for (int n; (n = in.read(buffer)) != -1; ) {
                    out.write(buffer, 0, n);
                }
                return new JSONObject(out.toString("UTF-8"));
            }
        } finally {
            connection.disconnect();
        }
    }

    private static ApiException asApiException(Exception e) {
        return e instanceof ApiException ? (ApiException) e
                : new ApiException(new Status(CommonStatusCodes.NETWORK_ERROR, e.toString()));
    }
}
