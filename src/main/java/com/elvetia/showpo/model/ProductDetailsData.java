/*
 * Holds one product's detail record as Gson fills it from JSON, and turns some raw fields into
 * values ready for display or logic: a sorted size list, a capitalised name, a non-null SKU, an
 * analytics id with a fallback, and flags for sale, stock, bridal and gift card. The childrenData
 * map is the shared state behind the size list, the stock check and the conversion. Both
 * getChildrenData and convertToProductListData write each map key into its ProductSizes value, so
 * the values carry their key after either call. convertToProductListData copies a subset of fields
 * into a ProductListData for list-style screens.
 */
package com.elvetia.showpo.model;

import com.google.gson.annotations.SerializedName;
import com.elvetia.showpo.utils.ResourceHelper;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;

public class ProductDetailsData {

    @SerializedName("attribute_set_id")
    private String attribute_set_id;

    @SerializedName("attribute_set_name")
    private String attribute_set_name;

    /**
     * Keyed by a string that getChildrenData and convertToProductListData copy into each
     * ProductSizes as its children id. When the map is null or empty, isOutOfStock falls back to
     * the top-level qty.
     */
    @SerializedName("childProducts")
    private HashMap<String, ProductSizes> childrenData;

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

    @SerializedName("name")
    private String name;

    /**
     * A primitive, so it reads 0.0 when the JSON has no price key.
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

    @SerializedName("colors_label")
    private String[] colors_label;

    @SerializedName("size_name")
    private String size_name;

    @SerializedName("gallery")
    private ArrayList<ProductImageData> galleryData;

    @SerializedName("relatedProducts")
    private HashMap<String, SimpleData> related_products;

    @SerializedName("reviews")
    private SimpleData reviews;

    @SerializedName("size_information")
    private String sizeInformation;

    @SerializedName("brand")
    private String brand;

    @SerializedName("size_chart_id")
    private String sizeChartId;

    @SerializedName("type_id")
    private String type_id;

    /**
     * Kept as a string. getIsBridalProduct turns it into a boolean, and there are two setters, one
     * for strings and one for booleans.
     */
    @SerializedName("is_bridal_product")
    private String isBridalProduct;

    @SerializedName("fb_id")
    private String fbId;

    @SerializedName("is_eligible")
    private String isEligible;

    /**
     * A primitive, so it is false when the key is absent.
     */
    @SerializedName("brb")
    private boolean brb;

    @SerializedName("url_key")
    private String urlKey;

    @SerializedName("model")
    private String model;

    @SerializedName("variant")
    private String variant;

    /**
     * A string. isOnSale only checks it for null and never reads its value.
     */
    @SerializedName("special_price")
    private String specialPrice;

    @SerializedName("special_from_date")
    private String specialFromDate;

    @SerializedName("special_to_date")
    private String specialToDate;

    @SerializedName("tracking_attributes")
    private HashMap<String, String> trackingAttributes;

    /**
     * A numeric string parsed with Float.valueOf in isOutOfStock. It is not trimmed there, unlike
     * the per-size qty.
     */
    @SerializedName("qty")
    private String qty;

    @SerializedName("low_stock_message")
    private String low_stock_message;

    @SerializedName("promotion")
    private Promotions promotion;

    /**
     * The initializer gives false when the JSON omits this key, because Gson uses the default
     * constructor. An explicit value replaces it.
     */
    @SerializedName("is_adult_product")
    private Boolean isAdultProduct = false;

    @SerializedName("non_refundable")
    private Boolean isRefundable;

    @SerializedName("final_sale_message")
    private String finalSaleMessage;

    @SerializedName("shipping_and_returns_title")
    private String shippingAndReturnsTitle;

    @SerializedName("shipping_and_returns")
    private String shippingAndReturns;

    @SerializedName("showpo_bridal_video1")
    private String video1;

    @SerializedName("showpo_bridal_video2")
    private String video2;

    @SerializedName("showpo_bridal_size_fit")
    private String sizeFit;

    @SerializedName("showpo_bridal_fabric_care")
    private String fabricCare;

    @SerializedName("showpo_bridal_faq")
    private String faq;

    @SerializedName("showpo_bridal_style_notes")
    private String styleNotes;

    @SerializedName("showpo_bridal_delivery_return")
    private String showpoBridalDeliveryReturn;

    @SerializedName("showpo_bridal_details")
    private String showpoBridalDescription;

    @SerializedName("visenze_id")
    private String visenzeID;

    @SerializedName("yotpo_id")
    private String yotpoID;

    @SerializedName("analytics_product_id")
    private String analyticsProductId;

    /**
     * A boxed Boolean, so callers can get null when the key is missing.
     */
    @SerializedName("includeTax")
    private Boolean includeTax;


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
     * Falls back to entity_id when analyticsProductId is null or "". For example, a null field
     * with entity_id "42" gives "42". convertToProductListData copies the raw field, not this
     * fallback.
     */
    public String getAnalyticsProductId() {
        if(this.analyticsProductId != null && this.analyticsProductId.isEmpty()==false )
            return this.analyticsProductId;
        else
            return this.entity_id;
    }

    public void setAnalyticsProductId(String analyticsProductId) {
        this.analyticsProductId = analyticsProductId;
    }

    public String getSizeChartId() {
        return sizeChartId;
    }

    public void setSizeChartId(String sizeChartId) {
        this.sizeChartId = sizeChartId;
    }

    public Boolean getIncludeTax() {
        return includeTax;
    }

    public void setIncludeTax(Boolean includeTax) {
        this.includeTax = includeTax;
    }

    public String getSizeInformation() {
        return sizeInformation;
    }

    public void setSizeInformation(String sizeInformation) {
        this.sizeInformation = sizeInformation;
    }

    public String getBrand() {
        return brand;
    }

    public void setBrand(String brand) {
        this.brand = brand;
    }

    /**
     * Stores the raw string. Only "true", in any case, later counts as bridal.
     */
    public void setIsBridalProduct(String isBridalProduct) {
        this.isBridalProduct = isBridalProduct;
    }

    public String getLow_stock_message() {
        return low_stock_message;
    }

    public void setLow_stock_message(String low_stock_message) {
        this.low_stock_message = low_stock_message;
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

    public String getShippingAndReturnsTitle() {
        return this.shippingAndReturnsTitle;
    }

    public void setShippingAndReturnsTitle(String shippingAndReturnsTitle) {
        this.shippingAndReturnsTitle = shippingAndReturnsTitle;
    }

    public String getShippingAndReturns() {
        return this.shippingAndReturns;
    }

    public void setShippingAndReturns(String shippingAndReturns) {
        this.shippingAndReturns = shippingAndReturns;
    }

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
     * Builds a new list on every call, so callers can reorder it without touching the map. A null
     * map gives an empty list.
     */
    public ArrayList<ProductSizes> getChildrenData() {
        ArrayList<ProductSizes> productSizesArrayList = new ArrayList<>();
        if (childrenData != null) {
            // Writes each key into its value before adding it. The stored ProductSizes objects
            // themselves get the key as their children id.
            for (String sizeName : childrenData.keySet()) {
                ProductSizes productSizes = childrenData.get(sizeName);
                productSizes.setChildren_id(sizeName);
                productSizesArrayList.add(productSizes);
            }
            // Sort sizes by their display order
            Collections.sort(productSizesArrayList, new Comparator<ProductSizes>() {
                @Override
                public int compare(ProductSizes lhs, ProductSizes rhs) {
                    // Ascending by order. For example, "S" with order 2 and "M" with order 1 gives
                    // [M, S]. Equal orders keep their HashMap iteration order, because
                    // Collections.sort is stable.
                    return lhs.getOrder() - rhs.getOrder();
                }
            });
        }
        return productSizesArrayList;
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

    /**
     * Gift cards keep the name exactly as received. Other products go through
     * ResourceHelper.capitalize, and a null name is returned as null.
     */
    public String getName() {
        if (this.isGiftCard())
            return name;
        else
            return (name != null ? ResourceHelper.capitalize(name) : name);
    }

    public double getPrice() {
        return price;
    }

    public String getShort_description() {
        return short_description;
    }

    /**
     * Never returns null: a missing SKU becomes "", so callers can use string methods without a
     * null check.
     */
    public String getSku() {
        if(this.sku!=null) {
            return sku;
        }
        return "";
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

    public ArrayList<ProductImageData> getGalleryData() {
        return galleryData;
    }

    public void setGalleryData(ArrayList<ProductImageData> galleryData) {
        this.galleryData = galleryData;
    }

    public HashMap<String, SimpleData> getRelated_products() {
        return related_products;
    }

    public void setRelated_products(HashMap<String, SimpleData> related_products) {
        this.related_products = related_products;
    }

    public SimpleData getReviews() {
        return reviews;
    }

    public void setReviews(SimpleData reviews) {
        this.reviews = reviews;
    }

    /**
     * Returns false both for text that is not an int and for null, because parseInt throws
     * NumberFormatException on a malformed string and the null case is caught too.
     */
    private boolean isInteger(String numberString) {
        try {
            Integer.parseInt(numberString);
            return true;
        } catch (NumberFormatException nfe) {
            return false;
        } catch (NullPointerException npe) {
            return false;
        }
    }

    public String getType_id() {
        return type_id;
    }

    public void setType_id(String type_id) {
        this.type_id = type_id;
    }

    public boolean isBrb() {
        return brb;
    }

    public void setBrb(boolean brb) {
        this.brb = brb;
    }

    public String getFbId() {
        return fbId;
    }

    public void setFbId(String fbId) {
        this.fbId = fbId;
    }

    public String getModel() {
        return model;
    }

    public void setModel(String model) {
        this.model = model;
    }

    public String getVariant() {
        return variant;
    }

    public void setVariant(String variant) {
        this.variant = variant;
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

    public HashMap<String, String> getTrackingAttributes() {
        return trackingAttributes;
    }

    public void setTrackingAttributes(HashMap<String, String> trackingAttributes) {
        this.trackingAttributes = trackingAttributes;
    }

    public String getQty() {
        return qty;
    }

    public void setQty(String qty) {
        this.qty = qty;
    }

    public String getUrlKey() {
        return urlKey;
    }

    public void setUrlKey(String urlKey) {
        this.urlKey = urlKey;
    }

    // Custom Accessor
    public boolean isOnSale() {
        // Any non-null specialPrice counts, even "". When both dates are null, the product is on
        // sale whenever a special price exists.
        if (specialPrice == null)
            return false;

        Date dateNow = new Date();

        // Parses in the device's default time zone, because SimpleDateFormat is built here without
        // one. A new formatter on each call keeps it unshared.
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        if (specialFromDate != null) {

            try {
                Date dateFrom = formatter.parse(specialFromDate);
                // Both bounds are inclusive: before() and after() are false at exact equality, so
                // the sale is active at the start instant and at the end instant.
                if (dateNow.before(dateFrom)) {
                    return false;
                }
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }


        if (specialToDate != null) {

            try {
                Date dateTo = formatter.parse(specialToDate);
                // After the end instant the sale is over. An unparseable end date, like the start,
                // is logged and skipped.
                if (dateNow.after(dateTo)) {
                    return false;
                }
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }

        return true;
    }

    /**
     * Returns true unless some quantity parses above zero. Without sizes, qty "3" gives false,
     * while qty "0", null or "" gives true. With sizes, one size at " 2 " (2.0 after trim) is
     * enough to give false.
     */
    public boolean isOutOfStock() {
        // A product without a size map uses the top-level qty. When sizes exist, the top-level qty
        // is ignored.
        if (childrenData == null || childrenData.isEmpty()) {
            if(qty!=null && qty.isEmpty()==false) {
                if (Float.valueOf(qty) > 0) {
                    return false;
                }
            }
        } else {
            Collection<ProductSizes> children = childrenData.values();

            for (ProductSizes productSizes : children) {
                // Stops at the first size with positive stock. Size quantities are trimmed before
                // parsing.
                if (Float.valueOf(productSizes.getQty().trim()) > 0) {
                    return false;
                }
            }
        }


        return true;
    }
    public String getVideo1() {
        return video1;
    }

    public void setVideo1(String video1) {
        this.video1 = video1;
    }

    public String getVideo2() {
        return video2;
    }

    public void setVideo2(String video2) {
        this.video2 = video2;
    }

    public String getSizeFit() {
        return sizeFit;
    }

    public void setSizeFit(String sizeFit) {
        this.sizeFit = sizeFit;
    }

    public String getFabricCare() {
        return fabricCare;
    }

    public void setFabricCare(String fabricCare) {
        this.fabricCare = fabricCare;
    }

    public String getFaq() {
        return faq;
    }

    public void setFaq(String faq) {
        this.faq = faq;
    }

    public String getStyleNotes() {
        return styleNotes;
    }

    public void setStyleNotes(String styleNotes) {
        this.styleNotes = styleNotes;
    }

    public String getIsEligible() {
        return isEligible;
    }

    public void setIsEligible(String isEligible) {
        this.isEligible = isEligible;
    }

    /**
     * Case-insensitive match on "true". For example, "TRUE" gives true, while "1", "yes", null and
     * "" give false.
     */
    public boolean getIsBridalProduct() {
        if (isBridalProduct != null && !isBridalProduct.isEmpty())
            return isBridalProduct.equalsIgnoreCase("true") ? true : false;
        else
            return false;
    }

    /**
     * Stores the canonical strings "true" and "false", which the getter reads back exactly.
     */
    public void setIsBridalProduct(boolean isTrue) {
        if (isTrue)
            isBridalProduct = "true";
        else
            isBridalProduct = "false";
    }

    public String getShowpoBridalDeliveryReturn() {
        return showpoBridalDeliveryReturn;
    }

    public void setShowpoBridalDeliveryReturn(String showpoBridalDeliveryReturn) {
        this.showpoBridalDeliveryReturn = showpoBridalDeliveryReturn;
    }

    public String getShowpoBridalDescription() {
        return showpoBridalDescription;
    }

    public void setShowpoBridalDescription(String showpoBridalDescription) {
        this.showpoBridalDescription = showpoBridalDescription;
    }


    /**
     * Counts as a gift card when either type_id equals "giftcard" or attribute_set_name equals
     * "Gift Card", both ignoring case. getName relies on this to skip capitalisation.
     */
    public boolean isGiftCard() {
        if (type_id != null && type_id.equalsIgnoreCase("giftcard")) {
            return true;
        }

        if (attribute_set_name != null && attribute_set_name.equalsIgnoreCase("Gift Card")) {
            return true;
        }
        return false;
    }

    /**
     * Copies list-relevant fields into a new ProductListData. The gallery, reviews, related
     * products, the bridal texts, brb, model, variant, type_id, includeTax and several others are
     * not passed on.
     */
    public ProductListData convertToProductListData() {

        ProductListData productListData = new ProductListData();
        ArrayList<ProductSizes>  sizesArray = new ArrayList<>();
        if (childrenData != null) {
            for (String sizeName : childrenData.keySet()) {
                ProductSizes productSizes = childrenData.get(sizeName);
                // Like getChildrenData, this writes each map key into the shared ProductSizes
                // value as its children id.
                productSizes.setChildren_id(sizeName);
            }
            // Adds the same ProductSizes instances in HashMap iteration order, without the
            // order-based sort that getChildrenData applies.
            sizesArray.addAll(childrenData.values());
        }

        productListData.setChildrenData(sizesArray);

        productListData.setAttribute_set_id(attribute_set_id);
        productListData.setAttribute_set_name(attribute_set_name);
        productListData.setCurrency(currency);
        productListData.setDescription(description);
        productListData.setEntity_id(entity_id);
        productListData.setImage(image);
        productListData.setImage_app_large(image_app_large);
        productListData.setImage_app_medium(image_app_medium);
        // Passes the raw name, not the capitalised form from getName.
        productListData.setName(name);
        productListData.setPrice(price);
        productListData.setShort_description(short_description);
        productListData.setColors_label(colors_label);

        productListData.setSmall_image(small_image);
        productListData.setSmall_image_app_large(small_image_app_large);
        productListData.setSmall_image_app_medium(small_image_app_medium);

        // Passes the raw sku, which can be null, unlike getSku's "" fallback.
        productListData.setSku(sku);

        productListData.setSpecialFromDate(specialFromDate);
        productListData.setSpecialPrice(specialPrice);
        productListData.setSpecialToDate(specialToDate);

        productListData.setQty(qty);

        productListData.setTrackingAttributes(trackingAttributes);
        productListData.setIs_eligible(isEligible);
        productListData.setAdultProduct(isAdultProduct);
        productListData.setRefundable(isRefundable);
        productListData.setFinalSaleMessage(finalSaleMessage);
        productListData.setPromotion(promotion);
        productListData.setUrlKey(urlKey);
        productListData.setBrand(brand);
        productListData.setVisenzeID(visenzeID);
        productListData.setYotpoID(yotpoID);
        // The raw field is passed, so a null here does not become entity_id the way
        // getAnalyticsProductId would return it.
        productListData.setAnalyticsProductId(analyticsProductId);
        return productListData;
    }


}
