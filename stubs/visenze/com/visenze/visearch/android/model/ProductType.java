// Stand-in for ViSenze's detected object type (not served; the stand-in detects none).
package com.visenze.visearch.android.model;

public class ProductType {
    private String type;
    private Box box;

    public String getType() {
        return type;
    }

    public Box getBox() {
        return box;
    }
}
