/*
 * Holds one cart line as Gson reads it: ids, quantity, cost and totals as strings, images,
 * warehouse details, the parent product, child products and gift card data. Two getters replace
 * null with a fallback: getSku with an empty string and getWarehouseDispatchCountry with the label
 * Digital. getChildProducts sorts the stored child list in place on every call before returning
 * it, using isInteger to choose between numeric and text ordering of the first word of each name.
 */
package com.elvetia.showpo.model;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

public class CartListItem{
    @SerializedName("item_id")
    private String item_id;
    @SerializedName("name")
    private String name;
    @SerializedName("product_id")
    private String product_id;
    /**
     * Quantity, cost and line_total are strings, so callers convert them before doing any
     * arithmetic.
     */
    @SerializedName("qty")
    private String qty;
    @SerializedName("sku")
    private String sku;
    @SerializedName("warehouse_dispatch_country")
    private String warehouseDispatchCountry;
    @SerializedName("warehouse_id")
    private String warehouseId;
    @SerializedName("small_image_app_medium")
    private String small_image_app_medium;
    @SerializedName("cost")
    private String cost;
    @SerializedName("line_total")
    private String line_total;
    @SerializedName("product_type")
    private String product_type;
    /**
     * The image key fills imageCart, which is exposed through getImage and setImage rather than
     * through accessors named after the field.
     */
    @SerializedName("image")
    private String imageCart;
    @SerializedName("final_sale_message")
    private String finalSaleMessage;
    /**
     * parentData and childProducts use camelCase keys, unlike the snake_case keys above, and Gson
     * fills them only when the server JSON uses exactly these spellings.
     */
    @SerializedName("parentData")
    private ProductDetailsData parentData;
    @SerializedName("childProducts")
    private ArrayList<CartChildProduct> childProducts;
    @SerializedName("giftcardData")
    private GiftcardData giftcardData;
    @SerializedName("prev_item_id")
    private String prev_item_id;

    /**
     * Primitive, so an item sent without out_of_stock reads as false.
     */
    @SerializedName("out_of_stock")
    private boolean outOfStock;

    public String getFinalSaleMessage() {
        return finalSaleMessage;
    }

    public void setFinalSaleMessage(String finalSaleMessage) {
        this.finalSaleMessage = finalSaleMessage;
    }

    public String getPrev_item_id() {
        return prev_item_id;
    }

    public void setPrev_item_id(String prev_item_id) {
        this.prev_item_id = prev_item_id;
    }

    /**
     * Starts false and changes only through setHeader; it has no SerializedName, so Gson can match
     * it only by the field name isHeader.
     */
    private boolean isHeader = false;
    public boolean isOutOfStock() {
        return outOfStock;
    }

    public void setOutOfStock(boolean outOfStock) {
        this.outOfStock = outOfStock;
    }
    public boolean isHeader() {
        return isHeader;
    }

    public void setHeader(boolean header) {
        isHeader = header;
    }

    public String getCost() {
        return cost;
    }

    public void setCost(String cost) {
        this.cost = cost;
    }

    public String getLine_total() {
        return line_total;
    }

    public void setLine_total(String line_total) {
        this.line_total = line_total;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getProduct_id() {
        return product_id;
    }

    public void setProduct_id(String product_id) {
        this.product_id = product_id;
    }

    public String getProduct_type() {
        return product_type;
    }

    public void setProduct_type(String product_type) {
        this.product_type = product_type;
    }

    public String getQty() {
        return qty;
    }

    public void setQty(String qty) {
        this.qty = qty;
    }

    /**
     * Returns an empty string in place of null, so callers can compare or concatenate the sku
     * without a null check.
     */
    public String getSku() {
        if (sku != null) {
            return sku;
        }
        return "";
    }

    public void setSku(String sku) {
        this.sku = sku;
    }

    public String getImage() {
        return imageCart;
    }

    public void setImage(String image) {
        this.imageCart = image;
    }

    public String getSmall_image_app_medium() {
        return small_image_app_medium;
    }

    public void setSmall_image_app_medium(String small_image_app_medium) {
        this.small_image_app_medium = small_image_app_medium;
    }

    public String getWarehouseId() {
        return warehouseId;
    }

    public void setWarehouseId(String warehouseId) {
        this.warehouseId = warehouseId;
    }

    /**
     * Falls back to the label Digital when no dispatch country was sent; the stored field itself
     * stays null.
     */
    public String getWarehouseDispatchCountry() {
        if (warehouseDispatchCountry != null) {
            return warehouseDispatchCountry;
        }
        return "Digital";
    }

    public void setWarehouseDispatchCountry(String warehouseDispatchCountry) {
        this.warehouseDispatchCountry = warehouseDispatchCountry;
    }

    public ProductDetailsData getParentData() {
        return parentData;
    }

    public void setParentData(ProductDetailsData parentData) {
        this.parentData = parentData;
    }

    public GiftcardData getGiftcardData() {
        return giftcardData;
    }

    public void setGiftcardData(GiftcardData giftcardData) {
        this.giftcardData = giftcardData;
    }

    public String getItem_id() {
        return item_id;
    }

    public void setItem_id(String item_id) {
        this.item_id = item_id;
    }

    /**
     * Sorts the stored list in place, so this object's own order changes, every later read sees it
     * sorted, and each call repeats the sort.
     */
    public ArrayList<CartChildProduct> getChildProducts() {
        // Sorts by the first word of the name: numerically when both are integers, otherwise reverse alphabetical
        Collections.sort(childProducts, new Comparator<CartChildProduct>() {
            @Override
            public int compare(CartChildProduct cartChildProduct1, CartChildProduct cartChildProduct2) {
                // Only the text before the first space counts, so 10 Red and 10 Blue compare as
                // equal and keep their relative order, because Collections.sort is stable.
                String firstStringDropDown = cartChildProduct1.getName().split(" ")[0];
                String secondStringDropDown = cartChildProduct2.getName().split(" ")[0];
                // Both first words numeric: for 8 and 10 the result is 8 - 10 = -2, so 8 sorts
                // before 10, which a plain text comparison would reverse.
                if (isInteger(firstStringDropDown) && isInteger(secondStringDropDown)) {
                    int firstStringInt = Integer.parseInt(firstStringDropDown);
                    int secondStringInt = Integer.parseInt(secondStringDropDown);
                    return firstStringInt - secondStringInt;
                }
                // Here the second word is compared to the first: for Small and Large, Large
                // compared to Small is negative, so Small comes first. A number against text, such
                // as 8 against Small, also lands here.
                return secondStringDropDown.compareToIgnoreCase(firstStringDropDown);
            }
        });
        return childProducts;
    }
    /**
     * Counts a string as an integer only when Integer.parseInt accepts it: -2 and 10 pass, while
     * 1.5 and 99999999999 fail, the last because it is beyond int range.
     */
    private boolean isInteger(String s) {
        try {
            Integer.parseInt(s);
        } catch (NumberFormatException | NullPointerException e) {
            return false;
        }
        return true;
    }
    /**
     * Stores the given list itself, so a later call to getChildProducts reorders that same list.
     */
    public void setChildProducts(ArrayList<CartChildProduct> childProducts) {
        this.childProducts = childProducts;
    }
}
