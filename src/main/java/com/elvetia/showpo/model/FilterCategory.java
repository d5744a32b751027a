/*
 * Holds one filter attribute with its options keyed by string, as read by Gson, plus a selection
 * state kept on the client. setSelected rescans the options to set the flag and the count
 * together, while forceSelected and setSelectedCount each change only one of them.
 */
package com.elvetia.showpo.model;

import com.google.gson.annotations.SerializedName;

import java.util.HashMap;

public class FilterCategory {
    @SerializedName("attribute_id")
    private String attributeId;
    @SerializedName("attribute_code")
    private String attributeCode;
    @SerializedName("label")
    private String label;
    @SerializedName("filters")
    private HashMap<String, FilterAttribute> filters;
    /**
     * These two have no annotation, so Gson matches them by field name and otherwise leaves these
     * starting values.
     */
    private Boolean selected = false;
    private int selectedCount = 0;

    public FilterCategory() {

    }

    public String getAttributeId() {
        return attributeId;
    }

    public void setAttributeId(String attributeId) {
        this.attributeId = attributeId;
    }

    public String getAttributeCode() {
        return attributeCode;
    }

    public void setAttributeCode(String attributeCode) {
        this.attributeCode = attributeCode;
    }

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public HashMap<String, FilterAttribute> getFilters() {
        return filters;
    }

    public void setFilters(HashMap<String, FilterAttribute> filters) {
        this.filters = filters;
    }

    public boolean hasFilters(){
        return filters != null && !filters.isEmpty();
    }

    public Boolean getSelected() {
        return selected;
    }

    /**
     * Recounts from scratch. With three options of which two report selected, the count becomes 2
     * and the flag true. Filters must be non-null.
     */
    public void setSelected() {
        this.selected = false;
        selectedCount = 0;
        for(String key : this.filters.keySet()){
            if(this.filters.get(key).getSelected()){
                selectedCount += 1;
                this.selected = true;
            }
        }
    }

    public int getSelectedCount() {
        return selectedCount;
    }

    public void setSelectedCount(int selectedCount) {
        this.selectedCount = selectedCount;
    }


    /**
     * Sets only the flag, leaving selectedCount as it is until the next setSelected.
     */
    public void forceSelected(Boolean selected) {
        this.selected = selected;
    }
}
