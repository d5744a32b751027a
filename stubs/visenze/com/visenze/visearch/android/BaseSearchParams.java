// Stand-in for ViSenze's common search parameters (not served): only the page is used, to echo it back.
package com.visenze.visearch.android;

import java.util.Map;

public class BaseSearchParams {
    private int page = 1;

    public void setLimit(int limit) {
    }

    public void setPage(int page) {
        this.page = page;
    }

    int getPage() {
        return page;
    }

    public void setFq(Map<String, String> fq) {
    }

    public void setGetAllFl(boolean getAllFl) {
    }
}
