/*
 * Declares the product, search, cart, review, size guide and checkout endpoints as a Retrofit
 * interface, so no request is sent until a returned Call is executed or enqueued. GET methods take
 * a query map whose entries become query parameters. POST and PUT methods take a map that the
 * converter, Gson in MobileApiClient, writes as a JSON object. Paths starting with a slash resolve
 * from the root of the base URL's host and drop any path prefix the base URL has, while paths
 * without it keep that prefix. Some paths are declared more than once with different response
 * models, and Gson fills whichever model the method names.
 */
package com.elvetia.showpo.api;

import com.elvetia.showpo.model.AdyentPaymentMethodResponse;
import com.elvetia.showpo.model.AfterpayConfigResponse;
import com.elvetia.showpo.model.AfterpayResponse;
import com.elvetia.showpo.model.AlgoliaCategoryResponse;
import com.elvetia.showpo.model.AlgoliaKeywordResponse;
import com.elvetia.showpo.model.AlgoliaProductResponse;
import com.elvetia.showpo.model.BISResponse;
import com.elvetia.showpo.model.BasketRecommendation;
import com.elvetia.showpo.model.BatchProductDetailsResponse;
import com.elvetia.showpo.model.BraintreeTokenResponse;
import com.elvetia.showpo.model.BridalShowcaseResponse;
import com.elvetia.showpo.model.CartCountResponse;
import com.elvetia.showpo.model.CartProduct;
import com.elvetia.showpo.model.CouponCard;
import com.elvetia.showpo.model.DeliveryMethod;
import com.elvetia.showpo.model.DonationResponse;
import com.elvetia.showpo.model.FinaliseResponse;
import com.elvetia.showpo.model.GeneralResponse;
import com.elvetia.showpo.model.GiftBalanceResponse;
import com.elvetia.showpo.model.ParcelPointResponse;
import com.elvetia.showpo.model.ProductList;
import com.elvetia.showpo.model.RemoveCardResponse;
import com.elvetia.showpo.model.ReviewOptionResponse;
import com.elvetia.showpo.model.ReviewResponse;
import com.elvetia.showpo.model.SearchSuggestionResponse;
import com.elvetia.showpo.model.ShippingRateResponse;
import com.elvetia.showpo.model.ShowcaseResponse;
import com.elvetia.showpo.model.SizeGuide2Response;
import com.elvetia.showpo.model.SizeGuide3Response;
import com.elvetia.showpo.model.SizeGuideResponse;
import com.elvetia.showpo.model.VisualSearchResponse;
import com.elvetia.showpo.model.YotpoReviewResponse;
import com.elvetia.showpo.model.YotpoUGCResponse;

import java.util.HashMap;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.HTTP;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.QueryMap;

public interface ProductsApi {

    /**
     * Relative path, so the base URL's path prefix is kept in front of it.
     */
    @GET("api/product/showcase-all")
    @Headers("Content-type: application/json")
    Call<ShowcaseResponse> getProductList(@QueryMap HashMap<String, String> queryParams);

    /**
     * GeneralResponse is the loose model this call shares with getSearchSuggestions2 and several
     * posts below.
     */
    @GET("api/product")
    @Headers("Content-type: application/json")
    Call<GeneralResponse> getProduct(@QueryMap HashMap<String, String> queryParams);

    /**
     * The three algolia suggestion calls share a path prefix and differ only in the last segment
     * and the model that Gson fills.
     */
    @GET("/api/product/algolia/category-suggestions")
    @Headers("Content-type: application/json")
    Call<AlgoliaCategoryResponse> getSearchSuggestionsCategory(@QueryMap HashMap<String, String> queryParams);

    @GET("/api/product/algolia/keyword-suggestions")
    @Headers("Content-type: application/json")
    Call<AlgoliaKeywordResponse> getSearchSuggestionsKeyword(@QueryMap HashMap<String, String> queryParams);

    @GET("/api/product/algolia/related-products")
    @Headers("Content-type: application/json")
    Call<AlgoliaProductResponse> getSearchSuggestionsProduct(@QueryMap HashMap<String, String> queryParams);

    /**
     * Same path and query form as getSearchSuggestions2; only the model that is filled differs.
     */
    @GET("/api/product/search-suggestion")
    @Headers("Content-type: application/json")
    Call<SearchSuggestionResponse> getSearchSuggestions(@QueryMap HashMap<String, String> queryParams);

    /**
     * For either model, Gson skips JSON fields the model lacks and leaves absent fields at their
     * defaults.
     */
    @GET("/api/product/search-suggestion")
    @Headers("Content-type: application/json")
    Call<GeneralResponse> getSearchSuggestions2(@QueryMap HashMap<String, String> queryParams);

    @GET("api/product/search")
    @Headers("Content-type: application/json")
    Call<ProductList> getSearchList(@QueryMap HashMap<String, String> queryParams);

    @GET("api/product/bridal-showcase")
    Call<BridalShowcaseResponse> getBridalLandingPage(@QueryMap HashMap<String, String> queryParams);

    /**
     * The cart list and the cart changes below (add, updateQty, updateProduct, removeProduct,
     * removeItem, deleteAllProducts) all parse into CartProduct, so any of them can refresh the
     * cart.
     */
    @GET("api/shopping-cart/list")
    @Headers("Content-type: application/json")
    Call<CartProduct> getCartList(@QueryMap HashMap<String, String> queryParams);

    /**
     * The only method with no parameters; the request carries just the headers the client adds.
     */
    @GET("/api/product/basket-recommendations")
    @Headers("Content-type: application/json")
    Call<BasketRecommendation> getBasketRecommendation();

    @GET("api/basket/items-count")
    @Headers("Content-type: application/json")
    Call<CartCountResponse> getCartCount(@QueryMap HashMap<String, String> queryParams);

    /**
     * Reads the delivery methods into DeliveryMethod, whereas updateDeliveryMethod, the POST that
     * changes the choice, returns CartProduct.
     */
    @GET("api/checkout/delivery-method")
    Call<DeliveryMethod> getDeliveryMethod(@QueryMap HashMap<String, String> queryParams);

    /**
     * sizes and sizes-garments parse into SizeGuideResponse and SizeGuide2Response, models the
     * size-chart calls reuse.
     */
    @GET("api/product/sizes")
    @Headers("Content-type: application/json")
    Call<SizeGuideResponse> getSizeGuide(@QueryMap HashMap<String, String> queryParams);

    @GET("api/product/sizes-garments")
    @Headers("Content-type: application/json")
    Call<SizeGuide2Response> getSizeGuideGarments(@QueryMap HashMap<String, String> queryParams);

    /**
     * size-chart is declared three times, and the three methods differ only in the model Gson
     * fills. Which fields come back filled depends on the query map and the model chosen.
     */
    @GET("/api/product/size-chart")
    @Headers("Content-type: application/json")
    Call<SizeGuide3Response> getSizeGuideType(@QueryMap HashMap<String, String> queryParams);

    @GET("/api/product/size-chart")
    @Headers("Content-type: application/json")
    Call<SizeGuide2Response> getSizeGuideClothes(@QueryMap HashMap<String, String> queryParams);

    @GET("/api/product/size-chart")
    @Headers("Content-type: application/json")
    Call<SizeGuideResponse> getSizeGuideShoes(@QueryMap HashMap<String, String> queryParams);

    /**
     * getReviews and reviews are separate paths with separate response models.
     */
    @GET("/api/product/getReviews")
    Call<ReviewResponse> getProductReviews(@QueryMap HashMap<String, String> queryParams);

    @GET("/api/product/reviewOptions")
    Call<ReviewOptionResponse> getReviewOptions(@QueryMap HashMap<String, String> queryParams);

    @GET("/api/product/reviews")
    Call<YotpoReviewResponse> getYotpoProductReviews(@QueryMap HashMap<String, String> queryParams);

    /**
     * Object-valued query map: Retrofit turns each value into text with toString, e.g. an Integer
     * 2 is sent as "2".
     */
    @GET("/api/product/reviews/product-images")
    Call<YotpoUGCResponse> getYotpoUGC(@QueryMap HashMap<String, Object> queryParams);

    /**
     * Also an Object-valued map, so numbers such as a postcode or weight can be passed without
     * converting them first.
     */
    @GET("/api/shipping-rates")
    @Headers("Content-type: application/json")
    Call<ShippingRateResponse> getShippingRates(@QueryMap HashMap<String, Object> queryParams);

    @GET("/api/shopping-cart/gift-card-balance")
    Call<GiftBalanceResponse> getGiftcardBalance(@QueryMap HashMap<String, String> queryParams);

    /**
     * Returns and checkout use separate paths that parse into the same AdyentPaymentMethodResponse
     * model.
     */
    @GET("/api/returns/adyen-payment-methods")
    @Headers("Content-type: application/json")
    Call<AdyentPaymentMethodResponse> returnsPaymentMethods(@QueryMap HashMap<String, Object> queryParams);

    @GET("/api/checkout/adyen-payment-methods")
    @Headers("Content-type: application/json")
    Call<AdyentPaymentMethodResponse> paymentMethods(@QueryMap HashMap<String, Object> queryParams);

    /**
     * batch-product-details and shop-the-look both parse into BatchProductDetailsResponse.
     */
    @GET("/api/product/batch-product-details")
    @Headers("Content-type: application/json")
    Call<BatchProductDetailsResponse> getBatchProductDetails(@QueryMap HashMap<String, Object> queryParams);

    @GET("/api/product/shop-the-look")
    @Headers("Content-type: application/json")
    Call<BatchProductDetailsResponse> getShopTheLook(@QueryMap HashMap<String, Object> queryParams);

    /**
     * Raw HashMap body: Gson writes whatever keys and values it holds as one JSON object.
     */
    @Headers("Content-type: application/json")
    @POST("/api/shopping-cart/add")
    Call<CartProduct> add(@Body HashMap objects);

    /**
     * The typed PUT bodies from here to removeItem are written by Gson in the same way as the raw
     * maps.
     */
    @Headers("Content-type: application/json")
    @PUT("api/shopping-cart/update-qty")
    Call<CartProduct> updateQty(@Body HashMap<String, Object> object);

    @Headers("Content-type: application/json")
    @PUT("api/shopping-cart/update-product")
    Call<CartProduct> updateProduct(@Body HashMap<String, Object> object);

    @Headers("Content-type: application/json")
    @PUT("api/shopping-cart/remove-product")
    Call<CartProduct> removeProduct(@Body HashMap<String, Object> object);

    @Headers("Content-type: application/json")
    @PUT("api/shopping-cart/remove-item")
    Call<CartProduct> removeItem(@Body HashMap<String, Object> object);

    @HTTP(method = "DELETE", path = "api/shopping-cart/clear-all", hasBody = true)
    Call<CartProduct> deleteAllProducts(@QueryMap HashMap<String, Object> object);

    /**
     * Review submission and gift card update both return the loose GeneralResponse.
     */
    @Headers("Content-type: application/json")
    @POST("/api/product/submitReview")
    Call<GeneralResponse> submitProductReview(@Body HashMap objects);

    @Headers("Content-type: application/json")
    @POST("/api/product/update-gift-card")
    Call<GeneralResponse> updateGiftcard(@Body HashMap objects);

    /**
     * Gift card, store credit, coupon and promotion code changes here and below parse into
     * CouponCard.
     */
    @Headers("Content-type: application/json")
    @POST("/api/shopping-cart/remove-gift-card")
    Call<CouponCard> removeGiftcard(@Body HashMap objects);

    @Headers("Content-type: application/json")
    @POST("/api/product/subscribe-back-in-stock")
    Call<BISResponse> postBackInStock(@Body HashMap objects);

    @Headers("Content-type: application/json")
    @POST("/api/checkout/track-initiate-checkout")
    Call<GeneralResponse> postTrackCheckout(@Body HashMap objects);

    /**
     * Changes the delivery method and returns the updated cart as CartProduct.
     */
    @Headers("Content-type: application/json")
    @POST("api/checkout/delivery-method/update")
    Call<CartProduct> updateDeliveryMethod(@Body HashMap objects);

    @Headers("Content-type: application/json")
    @POST("/api/checkout/adyen-donations")
    Call<DonationResponse> postAdyenDonations(@Body HashMap objects);

    /**
     * A POST with a JSON body; the reply parses into BraintreeTokenResponse.
     */
    @Headers("Content-type: application/json")
    @POST("/api/checkout/braintree-token")
    Call<BraintreeTokenResponse> getBraintreeToken(@Body HashMap objects);

    @Headers("Content-type: application/json")
    @POST("api/checkout/adyen-disable-stored-card")
    Call<RemoveCardResponse> removeStoredCard(@Body HashMap objects);

    /**
     * Parses into CouponCard, the same model as the other credit and coupon changes.
     */
    @Headers("Content-type: application/json")
    @POST("/api/checkout/apply-store-credit")
    Call<CouponCard> applyStoreCredit(@Body HashMap objects);

    @Headers("Content-type: application/json")
    @POST("/api/checkout/cancel-order")
    Call<GeneralResponse> postCancelOrder(@Body HashMap objects);

    @Headers("Content-type: application/json")
    @POST("/api/shopping-cart/remove-promotion-code")
    Call<CouponCard> removePromotionCode(@Body HashMap objects);

    @Headers("Content-type: application/json")
    @POST("/api/shopping-cart/remove-store-credit")
    Call<CouponCard> removeStoreCredit(@Body HashMap objects);

    @Headers("Content-type: application/json")
    @POST("/api/checkout/apply-gift-card")
    Call<CouponCard> applyGiftCard(@Body HashMap objects);

    @Headers("Content-type: application/json")
    @POST("/api/checkout/apply-coupon-card")
    Call<CouponCard> applyCouponCard(@Body HashMap objects);

    @Headers("Content-type: application/json")
    @POST("/api/customer/add-notify-product")
    Call<GeneralResponse> addNotifyProduct(@Body HashMap objects);

    @Headers("Content-type: application/json")
    @POST("/api/checkout/adyen-action-data")
    Call<GeneralResponse> postAction(@Body HashMap objects);

    /**
     * The only POST here that takes both a query map, sent in the query string, and a JSON body.
     */
    @Headers("Content-type: application/json")
    @POST("api/product/visualSearch")
    Call<VisualSearchResponse> postVisualSearch(@QueryMap HashMap<String, String> queryParams, @Body HashMap objects);

    @Headers("Content-type: application/json")
    @POST("api/returns/submit-return")
    Call<GeneralResponse> postSubmitReturns(@Body HashMap objects);

    /**
     * Parses into ParcelPointResponse, the same model the agent/geo call in ParcelPointApi
     * returns.
     */
    @GET("/api/aupost-locations")
    @Headers("Content-type: application/json")
    Call<ParcelPointResponse> getAUPostLocations(@QueryMap HashMap<String, String> queryParams);

    /**
     * afterpayConfig reads settings with a GET, while afterpaySetup and finaliseOrder POST JSON
     * bodies and return their own models.
     */
    @GET("/api/checkout/afterpay-config")
    @Headers("Content-type: application/json")
    Call<AfterpayConfigResponse> afterpayConfig(@QueryMap HashMap<String, String> queryParams);

    @Headers("Content-type: application/json")
    @POST("/api/checkout/afterpay-setup")
    Call<AfterpayResponse> afterpaySetup(@Body HashMap objects);

    @Headers("Content-type: application/json")
    @POST("/api/checkout/finalize-order")
    Call<FinaliseResponse> finaliseOrder(@Body HashMap objects);
}
