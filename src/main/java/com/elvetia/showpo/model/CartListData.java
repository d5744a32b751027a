/*
 * Holds one cart as Gson reads it from the server: items, totals, tax and duties figures, gift
 * cards, store credit, a promo discount, shipping values and ETA data keyed by string. Amounts
 * arrive in mixed types; some totals are Float while tax, gst, duties and others stay String, so
 * callers convert the string ones themselves. Only getCustomerBalanceAmountUsed does more than
 * pass a field through, turning its stored string into a Float with 0 for null.
 */
package com.elvetia.showpo.model;

import com.google.gson.annotations.SerializedName;
import com.elvetia.showpo.data.remote.model.LineItemObject;

import java.util.ArrayList;
import java.util.HashMap;

public class CartListData {
    /**
     * Kept as the raw string from use_customer_balance; nothing here parses it into a boolean or a
     * number.
     */
    @SerializedName("use_customer_balance")
    private String useCustomerBalance;
    @SerializedName("quote_currency_code")
    private String quote_currency_code;
    @SerializedName("entity_id")
    private String entity_id;
    @SerializedName("items")
    private ArrayList<CartListItem> items;
    @SerializedName("items_qty")
    private String items_qty;
    @SerializedName("store_id")
    private String store_id;
    @SerializedName("customer_balance_amount_used")
    private String customerBalanceAmountUsed;
    /**
     * Float wrapper, so a missing grand_total comes back as null, and unboxing that into a float
     * throws NullPointerException.
     */
    @SerializedName("grand_total")
    private Float grand_total;
    /**
     * The giftcards key fills giftCards, and the discount key further down is read with the same
     * GiftCard type into promo.
     */
    @SerializedName("giftcards")
    private ArrayList<GiftCard> giftCards;
    @SerializedName("items_count")
    private String items_count;
    @SerializedName("tax")
    private String tax;
    @SerializedName("gst")
    private String gst;

    @SerializedName("min_spend_message")
    private String minSpendMessage;
    @SerializedName("parcel_total")
    private Float parcelTotal;

    /**
     * Shipping figures as a string-to-string map; the keys are whatever the server sends, and
     * nothing here checks for any particular one.
     */
    @SerializedName("shipping")
    private HashMap<String,String> shipping;

    @SerializedName("subtotal_including_tax")
    private Float subtotalIncludingTax;

    @SerializedName("subtotal")
    private Float subtotal;

    @SerializedName("store_credit")
    private StoreCredit storeCredit;
    /**
     * Primitive, so a response without is_virtual reads as false.
     */
    @SerializedName("is_virtual")
    private boolean isVirtual;

    @SerializedName("duties")
    private String duties;
    /**
     * Initialised to false and to an empty string, so when the response leaves out includeTax or
     * tax_duties_message these getters return those values rather than null; Gson builds the
     * object through the implicit no-argument constructor, which keeps the initialisers, but a
     * JSON null for either key still overwrites them.
     */
    @SerializedName("includeTax")
    private Boolean includeTax = false;
    @SerializedName("tax_duties_message")
    private String taxDutiesMessage = "";

    @SerializedName("product_total")
    private Float productTotal;

    @SerializedName("net_duties")
    private String netDuties;

    /**
     * Filled from total_tax and kept apart from the tax, gst and duties strings; nothing in this
     * class adds them together.
     */
    @SerializedName("total_tax")
    private String Totaltax;

    @SerializedName("discount")
    private GiftCard promo;

    /**
     * A second item list, of LineItemObject from the remote model package, held alongside items,
     * which holds CartListItem; the two are filled independently from their own keys.
     */
    @SerializedName("line_items")
    private ArrayList<LineItemObject> lineItems;

    /**
     * ETA entries keyed by string; what each key stands for comes from the server and is not
     * checked here.
     */
    @SerializedName("eta")
    private HashMap<String,ETAData> eta;

    public ArrayList<LineItemObject> getLineItems() {
        return lineItems;
    }

    public void setLineItems(ArrayList<LineItemObject> lineItems) {
        this.lineItems = lineItems;
    }

    public String getTotaltax() {
        return Totaltax;
    }

    public void setTotaltax(String totaltax) {
        Totaltax = totaltax;
    }

    public String getNetDuties() {
        return netDuties;
    }

    public void setNetDuties(String netDuties) {
        this.netDuties = netDuties;
    }

    public String getTaxDutiesMessage() {
        return taxDutiesMessage;
    }

    public void setTaxDutiesMessage(String taxDutiesMessage) {
        this.taxDutiesMessage = taxDutiesMessage;
    }

    public Float getProductTotal() {
        return productTotal;
    }

    public void setProductTotal(Float productTotal) {
        this.productTotal = productTotal;
    }

    public Boolean getIncludeTax() {
        return includeTax;
    }

    public void setIncludeTax(Boolean includeTax) {
        this.includeTax = includeTax;
    }

    public String getDuties() {
        return duties;
    }

    public void setDuties(String duties) {
        this.duties = duties;
    }

    public HashMap<String,String> getShipping() {
        return shipping;
    }

    public void setShipping(HashMap<String,String> shipping) {
        this.shipping = shipping;
    }

    public Float getParcelTotal() {
        return parcelTotal;
    }

    public void setParcelTotal(Float parcelTotal) {
        this.parcelTotal = parcelTotal;
    }

    public String getMinSpendMessage() {
        return minSpendMessage;
    }

    public void setMinSpendMessage(String minSpendMessage) {
        this.minSpendMessage = minSpendMessage;
    }

    public String getGst() {
        return gst;
    }

    public void setGst(String gst) {
        this.gst = gst;
    }

    public String getTax() {
        return tax;
    }

    public void setTax(String tax) {
        this.tax = tax;
    }

    public HashMap<String,ETAData> getEta() {
        return eta;
    }

    public void setEta(HashMap<String,ETAData> eta) {
        this.eta = eta;
    }

    public String getEntity_id() {
        return entity_id;
    }

    public void setEntity_id(String entity_id) {
        this.entity_id = entity_id;
    }

    public Float getGrand_total() {
        return grand_total;
    }

    public void setGrand_total(Float grand_total) {
        this.grand_total = grand_total;
    }

    public String getItems_count() {
        return items_count;
    }

    public void setItems_count(String items_count) {
        this.items_count = items_count;
    }

    public String getItems_qty() {
        return items_qty;
    }

    public void setItems_qty(String items_qty) {
        this.items_qty = items_qty;
    }

    public String getQuote_currency_code() {
        return quote_currency_code;
    }

    public void setQuote_currency_code(String quote_currency_code) {
        this.quote_currency_code = quote_currency_code;
    }

    public String getStore_id() {
        return store_id;
    }

    public void setStore_id(String store_id) {
        this.store_id = store_id;
    }

    public ArrayList<CartListItem> getItems() {
        return items;
    }

    public void setItems(ArrayList<CartListItem> items) {
        this.items = items;
    }

    public StoreCredit getStoreCredit() {
        return storeCredit;
    }

    public void setStoreCredit(StoreCredit storeCredit) {
        this.storeCredit = storeCredit;
    }

    public Float getSubtotal() {
        return subtotal;
    }

    public void setSubtotal(Float subtotal) {
        this.subtotal = subtotal;
    }

    public Float getSubtotalIncludingTax() {
        return subtotalIncludingTax;
    }

    public void setSubtotalIncludingTax(Float subtotalIncludingTax) {
        this.subtotalIncludingTax = subtotalIncludingTax;
    }

    public String getUseCustomerBalance() {
        return useCustomerBalance;
    }

    public void setUseCustomerBalance(String useCustomerBalance) {
        this.useCustomerBalance = useCustomerBalance;
    }

    public ArrayList<GiftCard> getGiftCards() {
        return giftCards;
    }

    public void setGiftCards(ArrayList<GiftCard> giftCards) {
        this.giftCards = giftCards;
    }

    /**
     * Parses the stored string on each call: 12.50 gives 12.5f and null gives 0f. Text that
     * Float.valueOf cannot read, such as abc, throws NumberFormatException to the caller.
     */
    public Float getCustomerBalanceAmountUsed() {
        if (customerBalanceAmountUsed != null)
            return Float.valueOf(customerBalanceAmountUsed);
        else
            return 0f;
    }
    /**
     * Returns the raw string untouched, so a caller that needs to tell null apart from zero uses
     * this instead of the parsing getter above.
     */
    public String getStringCustomerBalanceAmountUsed() {return customerBalanceAmountUsed;}

    /**
     * Stores the string as given; it is parsed only later by getCustomerBalanceAmountUsed, so bad
     * text fails there, not here.
     */
    public void setCustomerBalanceAmountUsed(String customerBalanceAmountUsed) {
        this.customerBalanceAmountUsed = customerBalanceAmountUsed;
    }

    public GiftCard getPromo() {
        return promo;
    }

    public void setPromo(GiftCard promo) {
        this.promo = promo;
    }

    public boolean isVirtual() {
        return isVirtual;
    }

    public void setVirtual(boolean virtual) {
        isVirtual = virtual;
    }
}
