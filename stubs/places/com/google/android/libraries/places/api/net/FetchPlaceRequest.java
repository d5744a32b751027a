// Stand-in for the Places details request: the place id sent to the stub backend (all fields come back).
package com.google.android.libraries.places.api.net;

import com.google.android.libraries.places.api.model.AutocompleteSessionToken;
import com.google.android.libraries.places.api.model.Place;

import java.util.List;

public class FetchPlaceRequest {
    private final String placeId;

    private FetchPlaceRequest(String placeId) {
        this.placeId = placeId;
    }

    public static Builder builder(String placeId, List<Place.Field> placeFields) {
        return new Builder(placeId);
    }

    String getPlaceId() {
        return placeId;
    }

    public static class Builder {
        private final String placeId;

        Builder(String placeId) {
            this.placeId = placeId;
        }

        /**
         * The token is dropped here, while Places uses it to group autocomplete and details calls
         * into one session.
         */
        public Builder setSessionToken(AutocompleteSessionToken sessionToken) {
            return this;
        }

        public FetchPlaceRequest build() {
            return new FetchPlaceRequest(placeId);
        }
    }
}
