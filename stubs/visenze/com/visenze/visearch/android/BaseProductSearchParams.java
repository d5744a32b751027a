// Stand-in for ViSenze's product-search parameters (not served).
package com.visenze.visearch.android;

import java.util.Map;

public class BaseProductSearchParams {
    /**
     * Limit and filters change nothing here, as the product searches in these stubs read only the
     * page.
     */
    private Integer limit;
    private Integer page = 1;
    private Map<String, String> filters;

    public Integer getLimit() {
        return limit;
    }

    public void setLimit(Integer limit) {
        this.limit = limit;
    }

    public Integer getPage() {
        return page;
    }

    public void setPage(Integer page) {
        this.page = page;
    }

    public Map<String, String> getFilters() {
        return filters;
    }

    public void setFilters(Map<String, String> filters) {
        this.filters = filters;
    }
}
