// Stand-in for ViSenze's search result (not served): always no match.
package com.visenze.visearch.android;

import com.visenze.visearch.android.model.ImageResult;
import com.visenze.visearch.android.model.ProductType;

import java.util.ArrayList;
import java.util.List;

public class ResultList {
    private final String imId;
    private final int page;

    ResultList(String imId, int page) {
        this.imId = imId;
        this.page = page;
    }

    /**
     * Both lists are always empty here, unlike ViSearch's parsed results.
     */
    public List<ImageResult> getImageList() {
        return new ArrayList<>();
    }

    public List<ProductType> getProductTypes() {
        return new ArrayList<>();
    }

    public String getImId() {
        return imId;
    }

    public int getPage() {
        return page;
    }
}
