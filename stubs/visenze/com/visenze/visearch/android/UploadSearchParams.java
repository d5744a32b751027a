// Stand-in for ViSenze's upload-search parameters (not served): an uploaded image gets an id made from
// its bytes, as a search on it would return.
package com.visenze.visearch.android;

import com.visenze.visearch.android.model.Box;
import com.visenze.visearch.android.model.Image;

public class UploadSearchParams {
    private BaseSearchParams baseSearchParams = new BaseSearchParams();
    private String imId;

    public UploadSearchParams() {
    }

    public UploadSearchParams(Image image) {
        imId = image.getId();
    }

    public void setBaseSearchParams(BaseSearchParams baseSearchParams) {
        this.baseSearchParams = baseSearchParams;
    }

    public void setImId(String imId) {
        this.imId = imId;
    }

    public void setBox(Box box) {
    }

    String getImId() {
        return imId;
    }

    int getPage() {
        return baseSearchParams.getPage();
    }
}
