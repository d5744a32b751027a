// Stand-in for ViSenze's product search-by-image parameters (not served).
package com.visenze.visearch.android;

import com.visenze.visearch.android.model.Image;

public class ProductSearchByImageParams extends BaseProductSearchParams {
    private String imId;

    public ProductSearchByImageParams() {
    }

    public ProductSearchByImageParams(Image image) {
        imId = image.getId();
    }

    public void setImId(String imId) {
        this.imId = imId;
    }

    /**
     * The box and the search-all flag are ignored here, not sent.
     */
    public void setBox(int x1, int y1, int x2, int y2) {
    }

    public void setSearchAllObjects(boolean searchAllObjects) {
    }

    String getImId() {
        return imId;
    }
}
