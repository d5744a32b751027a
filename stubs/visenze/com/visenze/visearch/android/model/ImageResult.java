// Stand-in for ViSenze's matched image (not served; the stand-in never returns one).
package com.visenze.visearch.android.model;

public class ImageResult {
    private String imageName;

    public String getImageName() {
        return imageName;
    }
}
