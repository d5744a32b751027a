/*
 * Holds one product from a visual search response as Gson reads it, with its child sizes in a map
 * keyed by child id. isOnSale checks that a special price exists and that the current time falls
 * inside its optional date window. isOutOfStock checks the parent quantity first and then each
 * child quantity. convertToProductListData copies the fields into a ProductListData, first writing
 * each map key into its ProductSizes as children_id, so those ProductSizes objects are changed in
 * place and shared with the copy. getName and getSku adjust values when read, but the copy takes
 * the raw fields.
 */
package com.elvetia.showpo.model;

import com.google.gson.annotations.SerializedName;
import com.elvetia.showpo.utils.ResourceHelper;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;

public class VSProductListData {
    @SerializedName("attribute_set_id")
    private String attribute_set_id;

    @SerializedName("attribute_set_name")
    private String attribute_set_name;

    @SerializedName("currency")
    private String currency;

    @SerializedName("description")
    private String description;

    @SerializedName("entity_id")
    private String entity_id;

    @SerializedName("image")
    private String image;

    @SerializedName("image_app_medium")
    private String image_app_medium;

    @SerializedName("image_app_large")
    private String image_app_large;

    @SerializedName("children_id")
    private String children_id;

    @SerializedName("name")
    private String name;

    /**
     * Plain double, so a missing key reads as 0. min_price below behaves the same way.
     */
    @SerializedName("price")
    private double price;

    @SerializedName("short_description")
    private String short_description;

    @SerializedName("sku")
    private String sku;

    @SerializedName("small_image")
    private String small_image;

    @SerializedName("small_image_app_large")
    private String small_image_app_large;

    @SerializedName("small_image_app_medium")
    private String small_image_app_medium;

    /**
     * The copy receives this same array object, not a clone.
     */
    @SerializedName("colors_label")
    private String[] colors_label;

    @SerializedName("size_name")
    private String size_name;

    /**
     * Keys are child ids. A key is only stored inside its ProductSizes when
     * convertToProductListData runs.
     */
    @SerializedName("childProducts")
    private HashMap<String, ProductSizes> childrenData;

    /**
     * Kept as text. isOnSale only checks it for null and never reads its value, so an empty string
     * still counts as a special price.
     */
    @SerializedName("special_price")
    private String specialPrice;

    @SerializedName("special_from_date")
    private String specialFromDate;

    @SerializedName("special_to_date")
    private String specialToDate;

    /**
     * isOutOfStock parses this text as a float, so a value such as 0.5 counts as in stock.
     */
    @SerializedName("qty")
    private String qty;

    /**
     * Read and written through isBrb and setBrb. convertToProductListData does not pass it on.
     */
    @SerializedName("brb")
    private boolean isBrb;

    @SerializedName("min_price")
    private double min_price;

    @SerializedName("back_image")
    private String backImage;

    /**
     * The ProductListData copy receives this same map object, so a change made through either one
     * is seen by both.
     */
    @SerializedName("tracking_attributes")
    private HashMap<String, String> trackingAttributes;

    @SerializedName("is_plus_size")
    private String isPlusSize;

    @SerializedName("plus_image")
    private String plusImage;

    @SerializedName("plus_image_app_large")
    private String plusImageAppLarge;

    @SerializedName("plus_image_app_medium")
    private String plusImageAppMedium;

    @SerializedName("plus_image_back")
    private String plusImageBack;

    @SerializedName("plus_image_back_app_large")
    private String plusImageBackAppLarge;

    @SerializedName("plus_image_back_app_medium")
    private String plusImageBackAppMedium;

    public void setChildrenData(HashMap<String, ProductSizes> childrenData) {
        this.childrenData = childrenData;
    }

    public void setAttribute_set_id(String attribute_set_id) {
        this.attribute_set_id = attribute_set_id;
    }

    public void setAttribute_set_name(String attribute_set_name) {
        this.attribute_set_name = attribute_set_name;
    }

    public void setCurrency(String currency) {
        this.currency = currency;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setEntity_id(String entity_id) {
        this.entity_id = entity_id;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public void setImage_app_large(String image_app_large) {
        this.image_app_large = image_app_large;
    }

    public void setImage_app_medium(String image_app_medium) {
        this.image_app_medium = image_app_medium;
    }

    public void setChildren_id(String children_id) {
        this.children_id = children_id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPrice(double price) {
        this.price = price;
    }

    public void setShort_description(String short_description) {
        this.short_description = short_description;
    }

    public void setSku(String sku) {
        this.sku = sku;
    }

    public void setSmall_image(String small_image) {
        this.small_image = small_image;
    }

    public void setSmall_image_app_large(String small_image_app_large) {
        this.small_image_app_large = small_image_app_large;
    }

    public void setSmall_image_app_medium(String small_image_app_medium) {
        this.small_image_app_medium = small_image_app_medium;
    }

    public void setColors_label(String[] colors_label) {
        this.colors_label = colors_label;
    }

    public void setSize_name(String size_name) {
        this.size_name = size_name;
    }

    public String getAttribute_set_id() {
        return attribute_set_id;
    }

    public String getAttribute_set_name() {
        return attribute_set_name;
    }

    public String getCurrency() {
        return currency;
    }

    public String getDescription() {
        return description;
    }

    public String getEntity_id() {
        return entity_id;
    }

    public String getImage() {
        return image;
    }

    public String getImage_app_large() {
        return image_app_large;
    }

    public String getImage_app_medium() {
        return image_app_medium;
    }

    public String getChildren_id() {
        return children_id;
    }

    public String getName() {
        // Capitalizes through ResourceHelper on every read. The stored name stays unchanged, and
        // convertToProductListData copies that unchanged value.
        return ResourceHelper.capitalize(name);
    }

    public double getPrice() {
        return price;
    }

    public String getShort_description() {
        return short_description;
    }

    public String getSku() {
        // Gives callers an empty string instead of null. convertToProductListData passes the raw
        // field, so null can still reach the copy.
        return sku != null ? sku : "";
    }

    public String getSmall_image() {
        return small_image;
    }

    public String getSmall_image_app_large() {
        return small_image_app_large;
    }

    public String getSmall_image_app_medium() {
        return small_image_app_medium;
    }

    public String[] getColors_label() {
        return colors_label;
    }

    public String getSize_name() {
        return size_name;
    }

    public String getSpecialPrice() {
        return specialPrice;
    }

    public void setSpecialPrice(String specialPrice) {
        this.specialPrice = specialPrice;
    }

    public String getSpecialFromDate() {
        return specialFromDate;
    }

    public void setSpecialFromDate(String specialFromDate) {
        this.specialFromDate = specialFromDate;
    }

    public String getSpecialToDate() {
        return specialToDate;
    }

    public void setSpecialToDate(String specialToDate) {
        this.specialToDate = specialToDate;
    }

    public String getQty() {
        return qty;
    }

    public void setQty(String qty) {
        this.qty = qty;
    }

    public boolean isBrb() {
        return isBrb;
    }

    public void setBrb(boolean brb) {
        isBrb = brb;
    }

    public double getMin_price() {
        return min_price;
    }

    public void setMin_price(double min_price) {
        this.min_price = min_price;
    }

    public String getBackImage() {
        return backImage;
    }

    public void setBackImage(String backImage) {
        this.backImage = backImage;
    }

    public HashMap<String, String> getTrackingAttributes() {
        return trackingAttributes;
    }

    public void setTrackingAttributes(HashMap<String, String> trackingAttributes) {
        this.trackingAttributes = trackingAttributes;
    }

    /**
     * A null special price means not on sale. Otherwise each bound that is present is parsed as
     * yyyy-MM-dd HH:mm:ss in the default time zone and compared with the current time. Both ends
     * are inclusive, because false comes back only when the time is strictly before the start or
     * strictly after the end.
     */
    public boolean isOnSale() {
        if (specialPrice == null)
            return false;

        // Creates a new formatter on each call because SimpleDateFormat keeps mutable parsing
        // state and is not thread-safe.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

        if (specialFromDate != null)
            try {
                Date specialFrom = simpleDateFormat.parse(specialFromDate);
                Date current = new Date();
                if (current.before(specialFrom))
                    return false;
            } catch (ParseException e) {
                // A start date that fails to parse is only logged, and the check goes on as if
                // there were no start bound.
                e.printStackTrace();
            }

        if (specialToDate != null)
            try {
                Date specialToDateParsed = simpleDateFormat.parse(specialToDate);
                Date current = new Date();

                if (current.after(specialToDateParsed))
                    return false;
            } catch (ParseException e) {
                // An end date that fails to parse is ignored in the same way, so a bad date never
                // ends a sale by itself.
                e.printStackTrace();
            }


        return true;
    }

    /**
     * In stock if the parent qty is positive. Otherwise it is in stock if any child size has a
     * positive qty. An empty or missing child map gives true. Non-numeric qty text throws
     * NumberFormatException, and each child qty must be non-null once the parent
     * check fails.
     */
    public boolean isOutOfStock() {
        // A parent quantity above zero settles the answer without looking at the children. A
        // parent value of 0, an empty string or null moves on to the child sizes.
        if (qty != null && !qty.isEmpty() && Float.valueOf(qty) > 0)
            return false;

        if (childrenData == null)
            return true;

        ArrayList<ProductSizes> productSizes = new ArrayList<>(childrenData.values());
        for (ProductSizes sizes : productSizes) {
            // Returns at the first child with a positive quantity. Example: parent 0 with children
            // 0 and 3 returns false once it reaches the child with 3. If every child is 0, the
            // loop ends and the method returns true.
            if (Float.valueOf(sizes.getQty().trim()) > 0)
                return false;
        }

        // Reached when the child map exists but no child has a positive quantity, which includes
        // an empty map.
        return true;
    }

    private boolean isInteger(String numStr) {
        try {
            Integer.parseInt(numStr);
        } catch (NumberFormatException nfe) {
            return false;
        } catch (NullPointerException npe) {
            return false;
        }
        // only got here if we didn't return false

        return true;
    }

    public String getIsPlusSize() {
        return isPlusSize;
    }

    public void setIsPlusSize(String isPlusSize) {
        this.isPlusSize = isPlusSize;
    }

    public String getPlusImage() {
        return plusImage;
    }

    public void setPlusImage(String plusImage) {
        this.plusImage = plusImage;
    }

    public String getPlusImageAppLarge() {
        return plusImageAppLarge;
    }

    public void setPlusImageAppLarge(String plusImageAppLarge) {
        this.plusImageAppLarge = plusImageAppLarge;
    }

    public String getPlusImageAppMedium() {
        return plusImageAppMedium;
    }

    public void setPlusImageAppMedium(String plusImageAppMedium) {
        this.plusImageAppMedium = plusImageAppMedium;
    }

    public String getPlusImageBack() {
        return plusImageBack;
    }

    public void setPlusImageBack(String plusImageBack) {
        this.plusImageBack = plusImageBack;
    }

    public String getPlusImageBackAppLarge() {
        return plusImageBackAppLarge;
    }

    public void setPlusImageBackAppLarge(String plusImageBackAppLarge) {
        this.plusImageBackAppLarge = plusImageBackAppLarge;
    }

    public String getPlusImageBackAppMedium() {
        return plusImageBackAppMedium;
    }

    public void setPlusImageBackAppMedium(String plusImageBackAppMedium) {
        this.plusImageBackAppMedium = plusImageBackAppMedium;
    }

    /**
     * Builds a new ProductListData one field at a time. children_id, size_name, isBrb, min_price
     * and backImage are not passed across. The child size list follows the map's iteration order,
     * which HashMap does not fix.
     */
    public ProductListData convertToProductListData() {
        ProductListData productListData = new ProductListData();

        ArrayList<ProductSizes> productSizes = new ArrayList<>();

        if (childrenData != null) {
            for (String key : childrenData.keySet()) {
                // Writes each key into its own ProductSizes before the values are collected, so
                // every copied size carries its id. This also changes the objects held in this
                // map.
                childrenData.get(key).setChildren_id(key);
            }
            productSizes.addAll(childrenData.values());
        }
        productListData.setPlusImage(plusImage);
        productListData.setPlusImageAppLarge(plusImageAppLarge);
        productListData.setPlusImageAppMedium(plusImageAppMedium);
        productListData.setPlusImageBack(plusImageBack);
        productListData.setPlusImageBackAppLarge(plusImageBackAppLarge);
        productListData.setPlusImageBackAppMedium(plusImageBackAppMedium);
        productListData.setIsPlusSize(isPlusSize);
        productListData.setChildrenData(productSizes);
        productListData.setAttribute_set_id(attribute_set_id);
        productListData.setAttribute_set_name(attribute_set_name);
        productListData.setCurrency(currency);
        productListData.setDescription(description);
        productListData.setEntity_id(entity_id);
        productListData.setImage(image);
        productListData.setImage_app_large(image_app_large);
        productListData.setImage_app_medium(image_app_medium);
        productListData.setName(name);
        productListData.setPrice(price);
        productListData.setShort_description(short_description);
        productListData.setColors_label(colors_label);
        productListData.setSmall_image(small_image);
        productListData.setSmall_image_app_large(small_image_app_large);
        productListData.setSmall_image_app_medium(small_image_app_medium);
        productListData.setSku(sku);
        productListData.setSpecialFromDate(specialFromDate);
        productListData.setSpecialPrice(specialPrice);
        productListData.setSpecialToDate(specialToDate);
        productListData.setQty(qty);
        productListData.setTrackingAttributes(trackingAttributes);

        return productListData;
    }
}
