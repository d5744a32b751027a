package com.elvetia.showpo.model;

import com.google.gson.annotations.SerializedName;

/**
 * A point on the visual-search image, in image pixels.
 */
public class ObjectPoint {
    @SerializedName("x")
    private int x;
    @SerializedName("y")
    private int y;

    public int getX() {
        return x;
    }

    public void setX(int x) {
        this.x = x;
    }

    public int getY() {
        return y;
    }

    public void setY(int y) {
        this.y = y;
    }
}
