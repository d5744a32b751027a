// Stand-in for the Places model's Place: id, name, address and address components from the backend.
package com.google.android.libraries.places.api.model;

import java.util.List;

public class Place {
    private final String id;
    private final String name;
    private final String address;
    private final AddressComponents addressComponents;

    public Place(String id, String name, String address, List<AddressComponent> components) {
        this.id = id;
        this.name = name;
        this.address = address;
        this.addressComponents = new AddressComponents(components);
    }

    public AddressComponents getAddressComponents() {
        return addressComponents;
    }

    public enum Field {
        ID, NAME, ADDRESS, ADDRESS_COMPONENTS
    }
}
