/*
 * Wraps one search-suggestion response from Gson: the query text, a category suggestion block,
 * matching products as ProductListData, and word predictions.
 */
package com.elvetia.showpo.model;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class SearchSuggestion {

    /**
     * Holds a single CategorySuggestion object, despite the plural key and field name.
     */
    @SerializedName("category_suggestions")
    private CategorySuggestion categorySuggestions;
    @SerializedName("query")
    private String query;
    /**
     * The product and prediction lists are null, not empty, when their keys are absent from the
     * JSON, so check for null before iterating.
     */
    @SerializedName("product_details")
    private ArrayList<ProductListData> productDetails;
    @SerializedName("word_predictions")
    private ArrayList<WordPrediction> wordPredictions;

    public CategorySuggestion getCategorySuggestions() {
        return categorySuggestions;
    }

    public void setCategorySuggestions(CategorySuggestion categorySuggestions) {
        this.categorySuggestions = categorySuggestions;
    }

    public String getQuery() {
        return query;
    }

    public void setQuery(String query) {
        this.query = query;
    }

    public ArrayList<ProductListData> getProductDetails() {
        return productDetails;
    }

    public void setProductDetails(ArrayList<ProductListData> productDetails) {
        this.productDetails = productDetails;
    }

    public ArrayList<WordPrediction> getWordPredictions() {
        return wordPredictions;
    }

    public void setWordPredictions(ArrayList<WordPrediction> wordPredictions) {
        this.wordPredictions = wordPredictions;
    }
}
