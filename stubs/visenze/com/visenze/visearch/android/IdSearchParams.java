// Stand-in for ViSenze's search-by-id parameters (not served).
package com.visenze.visearch.android;

public class IdSearchParams {
    private BaseSearchParams baseSearchParams = new BaseSearchParams();

    /**
     * The image name is ignored here; ViSearch sends it.
     */
    public IdSearchParams(String imName) {
    }

    public void setBaseSearchParams(BaseSearchParams baseSearchParams) {
        this.baseSearchParams = baseSearchParams;
    }

    int getPage() {
        return baseSearchParams.getPage();
    }
}
