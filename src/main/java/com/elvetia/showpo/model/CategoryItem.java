/*
 * One suggested category with id, name and parent category name, all kept as strings.
 */
package com.elvetia.showpo.model;

import com.google.gson.annotations.SerializedName;

public class CategoryItem {
    @SerializedName("id")
    private String id;
    @SerializedName("name")
    private String name;
    @SerializedName("parent_category_name")
    private String parentCategoryName;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getParentCategoryName() {
        return parentCategoryName;
    }
}
