// Stand-in for Emarsys Predict's cart item (not served): holds what the app passes.
package com.emarsys.predict.api.model;

public class PredictCartItem {
    private final String itemId;
    private final double price;
    private final double quantity;

    public PredictCartItem(String itemId, double price, double quantity) {
        this.itemId = itemId;
        this.price = price;
        this.quantity = quantity;
    }
}
