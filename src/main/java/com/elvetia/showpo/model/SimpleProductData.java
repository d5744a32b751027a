/*
 * Describes one simple product by entity id, color and image string. The field and getter keep
 * entity_id's underscore to match the JSON key.
 */
package com.elvetia.showpo.model;

import com.google.gson.annotations.SerializedName;

public class SimpleProductData {
    @SerializedName("entity_id")
    private String entity_id;
    @SerializedName("color")
    private String color;
    @SerializedName("image")
    private String image;

    public String getEntity_id() {
        return entity_id;
    }

    public String getColor() {
        return color;
    }

    public String getImage() {
        return image;
    }
}
