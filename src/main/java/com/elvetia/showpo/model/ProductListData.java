/*
 * Holds one catalogue product as Gson reads it from JSON, each annotated field taking the key
 * named in its @SerializedName, plus a few fields for selection state on the client. Most members
 * only store and return values, but several derive results. The analytics ID falls back to
 * entity_id, the name passes through ResourceHelper.capitalize except for gift cards, the sku is
 * never returned as null, and child sizes are sorted by their order on every read. isOnSale and
 * isOutOfStock compute their answers from the sale date window and the stock quantities. Both
 * treat a sku containing "giftcard" as an exception, and getName relies on isGiftCard.
 */
package com.elvetia.showpo.model;

import com.google.gson.annotations.SerializedName;
import com.elvetia.showpo.utils.ResourceHelper;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;

public class ProductListData {
    /**
     * Every annotated field from here to yotpo_id is filled from the JSON key in its annotation.
     * Several Java names differ from their keys, such as childrenData, which is read from
     * childProducts, and galleryData, which is read from gallery.
     */
    @SerializedName("size_name")
    private String size_name;
    @SerializedName("analytics_product_id")
    private String analyticsProductId;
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
    @SerializedName("image_app_large")
    private String image_app_large;
    @SerializedName("image_app_medium")
    private String image_app_medium;
    @SerializedName("children_id")
    private String children_id;
    @SerializedName("name")
    private String name;
    /**
     * price and min_price arrive as doubles, while special_price stays a String. isOnSale only
     * checks special_price for null and never compares it with either number.
     */
    @SerializedName("price")
    private double price;
    @SerializedName("promotion")
    private Promotions promotion;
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
    @SerializedName("colors_label")
    private String[] colors_label;
    /**
     * Each element is a size variant whose qty and order are read by isOutOfStock and
     * getChildrenData.
     */
    @SerializedName("childProducts")
    private ArrayList<ProductSizes> childrenData;
    @SerializedName("special_price")
    private String specialPrice;
    /**
     * isOnSale parses this and special_to_date with the pattern yyyy-MM-dd HH:mm:ss. A null or
     * empty string leaves that side of the sale window open.
     */
    @SerializedName("special_from_date")
    private String specialFromDate;
    @SerializedName("special_to_date")
    private String specialToDate;
    @SerializedName("min_price")
    private double min_price;
    /**
     * Kept as text but parsed with Float.valueOf in isOutOfStock, so a non-empty value must be
     * numeric, such as "3" or "0.0".
     */
    @SerializedName("qty")
    private String qty;
    @SerializedName("is_eligible")
    private String is_eligible;
    @SerializedName("promo_code")
    private String promoCode;
    @SerializedName("back_image")
    private String backImage;
    @SerializedName("gallery")
    private ArrayList<ProductImageData> galleryData;
    @SerializedName("back_image_app_large")
    private String backImageAppLarge;
    @SerializedName("back_image_app_medium")
    private String backImageAppMedium;
    @SerializedName("tracking_attributes")
    private HashMap<String, String> trackingAttributes;
    @SerializedName("url_key")
    private String urlKey;
    @SerializedName("type_id")
    private String typeId;
    @SerializedName("brb")
    private boolean isBrb;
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

    @SerializedName("review_count")
    private String reviewCount;

    @SerializedName("rating_summary")
    private String ratingSummary;

    @SerializedName("brand")
    private String brand;

    /**
     * Holds the non_refundable value exactly as received, and getRefundable returns it unchanged.
     * Being a boxed Boolean, it stays null when the key is absent.
     */
    @SerializedName("non_refundable")
    private Boolean isRefundable;

    /**
     * Gson builds the object through the implicit no-argument constructor, so this false survives
     * when the JSON has no is_adult_product key.
     */
    @SerializedName("is_adult_product")
    private Boolean isAdultProduct = false;

    @SerializedName("final_sale_message")
    private String finalSaleMessage;

    @SerializedName("has_more_colors")
    private int hasMoreColor;

    @SerializedName("visenze_id")
    private String visenzeID;

    @SerializedName("yotpo_id")
    private String yotpoID;

    public String getReviewCount() {
        return reviewCount;
    }

    public void setReviewCount(String reviewCount) {
        this.reviewCount = reviewCount;
    }

    public String getRatingSummary() {
        return ratingSummary;
    }

    public void setRatingSummary(String ratingSummary) {
        this.ratingSummary = ratingSummary;
    }

    public String getVisenzeID() {
        return visenzeID;
    }

    public void setVisenzeID(String visenzeID) {
        this.visenzeID = visenzeID;
    }

    public String getYotpoID() {
        return yotpoID;
    }

    public void setYotpoID(String yotpoID) {
        this.yotpoID = yotpoID;
    }

    /**
     * Falls back to entity_id when analytics_product_id is null or empty. For example, an empty
     * analytics ID with entity_id "482" yields "482".
     */
    public String getAnalyticsProductId() {
        if (analyticsProductId == null || analyticsProductId.isEmpty()) {
            return entity_id;
        }
        return analyticsProductId;
    }

    public void setAnalyticsProductId(String analyticsProductId) {
        this.analyticsProductId = analyticsProductId;
    }

    private String selectedSizeName = "";
    private String selectedSizeID = "";
    private boolean enabled = false;
    private boolean selected = false;
    private boolean isHeader = false;

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    /**
     * Both conditions must hold: setEnabled(true) alone still reports false until
     * setSelectedSizeID gives a non-empty ID. For example, enabled with ID "" gives false, and
     * enabled with ID "7" gives true.
     */
    public boolean isEnabled() {
        return (enabled && selectedSizeID != null && !selectedSizeID.isEmpty());
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public String getSelectedSizeName() {
        return selectedSizeName;
    }

    public void setSelectedSizeName(String selectedSizeName) {
        this.selectedSizeName = selectedSizeName;
    }

    public String getSelectedSizeID() {
        return selectedSizeID;
    }

    public void setSelectedSizeID(String selectedSizeID) {
        this.selectedSizeID = selectedSizeID;
    }

    public String getBrand() {
        return brand;
    }

    public void setBrand(String brand) {
        this.brand = brand;
    }

    public ArrayList<ProductImageData> getGalleryData() {
        return galleryData;
    }

    public void setGalleryData(ArrayList<ProductImageData> galleryData) {
        this.galleryData = galleryData;
    }

    public int getHasMoreColor() {
        return hasMoreColor;
    }

    public void setHasMoreColor(int hasMoreColor) {
        this.hasMoreColor = hasMoreColor;
    }

    public Promotions getPromotion() {
        return promotion;
    }

    public void setPromotion(Promotions promotion) {
        this.promotion = promotion;
    }

    public String getFinalSaleMessage() {
        return finalSaleMessage;
    }

    public void setFinalSaleMessage(String finalSaleMessage) {
        this.finalSaleMessage = finalSaleMessage;
    }

    public Boolean getRefundable() {
        return isRefundable;
    }

    public void setRefundable(Boolean refundable) {
        isRefundable = refundable;
    }

    public Boolean getAdultProduct() {
        return isAdultProduct;
    }

    public void setAdultProduct(Boolean adultProduct) {
        isAdultProduct = adultProduct;
    }

    public boolean isHeader() {
        return isHeader;
    }

    public void setHeader(boolean header) {
        isHeader = header;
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

    public String getIsPlusSize() {
        return isPlusSize;
    }

    public void setIsPlusSize(String isPlusSize) {
        this.isPlusSize = isPlusSize;
    }

    public void setChildrenData(ArrayList<ProductSizes> childrenData) {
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

    /**
     * Sorts the stored list in place, ascending by ProductSizes.getOrder, on every call, so any
     * other holder of the same list also sees the new order. For example, orders 3, 1, 2 become 1,
     * 2, 3. A null list is returned as null without sorting.
     */
    public ArrayList<ProductSizes> getChildrenData() {
        if (childrenData != null) {
            Collections.sort(childrenData, new Comparator<ProductSizes>() {
                @Override
                public int compare(ProductSizes lhs, ProductSizes rhs) {
                    // Subtracting the two orders gives a negative, zero or positive result, which
                    // is what Comparator expects for ascending order.
                    return lhs.getOrder() - rhs.getOrder();
                }
            });
        }
        return childrenData;
    }

    public String getBackImageAppMedium() {
        return backImageAppMedium;
    }

    public void setBackImageAppMedium(String backImageAppMedium) {
        this.backImageAppMedium = backImageAppMedium;
    }

    public String getBackImageAppLarge() {
        return backImageAppLarge;
    }

    public void setBackImageAppLarge(String backImageAppLarge) {
        this.backImageAppLarge = backImageAppLarge;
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

    /**
     * Gift cards, as decided by isGiftCard, return the raw name. Every other product's name passes
     * through ResourceHelper.capitalize.
     */
    public String getName() {
        return isGiftCard() ? name : ResourceHelper.capitalize(name);
    }

    public double getPrice() {
        return price;
    }

    public String getShort_description() {
        return short_description;
    }

    /**
     * A null sku becomes an empty string, so callers such as isOnSale can call contains on the
     * result without a null check.
     */
    public String getSku() {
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

    public String getUrlKey() {
        return urlKey;
    }

    public void setUrlKey(String urlKey) {
        this.urlKey = urlKey;
    }

    public void setTrackingAttributes(HashMap<String, String> trackingAttributes) {
        this.trackingAttributes = trackingAttributes;
    }

    public String getIs_eligible() {
        return is_eligible;
    }

    public void setIs_eligible(String is_eligible) {
        this.is_eligible = is_eligible;
    }

    public String getPromoCode() {
        return promoCode;
    }

    public void setPromoCode(String promoCode) {
        this.promoCode = promoCode;
    }

    /**
     * Returns false at once when there is no special price. Otherwise the current time must be
     * neither before the start date nor after the end date. Finally, a sku containing "giftcard"
     * is excluded. For example, a special price whose to-date is already past returns false at the
     * second check.
     */
    public boolean isOnSale() {
        if (specialPrice == null) {
            return false;
        }
        // The format is created on each call and parses in the device's default time zone, so the
        // window boundaries are read as local times.
        SimpleDateFormat iso8601Format = new SimpleDateFormat(
                "yyyy-MM-dd HH:mm:ss");
        Date startDate = null, endDate = null, current = new Date();
        if (specialFromDate != null && !specialFromDate.isEmpty()) {
            try {
                startDate = iso8601Format.parse(specialFromDate);
                if (current.before(startDate)) {
                    return false;
                }
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
        if (specialToDate != null && !specialToDate.isEmpty()) {
            try {
                endDate = iso8601Format.parse(specialToDate);
                if (current.after(endDate)) {
                    return false;
                }
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
        // Because getSku turns a null sku into "", a product without a sku that passes the date
        // checks counts as on sale.
        return getSku() == null || !getSku().contains("giftcard");
    }

    public String getTypeId() {
        return typeId;
    }

    public void setTypeId(String typeId) {
        this.typeId = typeId;
    }

    /**
     * Either a typeId containing "giftcard" or an attribute set named "Gift Card", compared
     * without regard to case, marks the product as a gift card. For example, typeId "simple" with
     * set name "gift card" still returns true.
     */
    public boolean isGiftCard() {
        if (typeId != null && typeId.contains("giftcard")) {
            return true;
        }
        return "Gift Card".equalsIgnoreCase(attribute_set_name);
    }

    /**
     * A positive top-level qty means the product is in stock. Otherwise the product is in stock if
     * any child size has a positive qty. When neither holds, it reports out of stock unless the
     * sku contains "giftcard". For example, qty "0" with child quantities "0" and " 2 " returns
     * false through the second child.
     */
    public boolean isOutOfStock() {
        if (qty != null && !qty.isEmpty() && Float.valueOf(qty) > 0) {
            return false;
        }
        if (childrenData != null) {
            for (ProductSizes options : childrenData) {
                // Each child qty is trimmed before parsing, so it must be non-null and numeric.
                // Float.valueOf throws NumberFormatException for text such as "n/a", and that
                // exception reaches the caller.
                if (Float.valueOf(options.getQty().trim()) > 0) {
                    return false;
                }
            }
        }
        // Gift card skus fall through to false here, so they are never reported as out of stock
        // even with no quantity.
        return sku == null || !sku.contains("giftcard");
    }

    /**
     * Returns true only when the whole string parses as an int. A null input, text such as "1.5",
     * or a value beyond the int range is caught and yields false.
     */
    private boolean isInteger(String input) {
        try {
            Integer.parseInt(input);
            return true;
        } catch (NumberFormatException | NullPointerException e) {
            return false;
        }
    }
}
