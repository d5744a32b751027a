/*
 * Declares the customer, loyalty and notification endpoints used by the mobile client as a
 * Retrofit interface. Several calls repeat the paths of the account API but parse replies into
 * different models; for example, login, register, password migration, token request and the
 * third-party sign-in calls all return MAPILoginStatus. Each method builds one request from its
 * annotations: query maps become URL parameters and body maps are serialized by the configured
 * converter. No state is kept here, and the code enforces no call order between endpoints.
 */
package com.elvetia.showpo.api;

import com.elvetia.showpo.data.remote.model.CustomerLoyaltyResponse;
import com.elvetia.showpo.data.remote.model.LoyaltyOptionsResponse;
import com.elvetia.showpo.data.remote.model.RedeemLoyaltyResponse;
import com.elvetia.showpo.model.CreateAddressM2;
import com.elvetia.showpo.model.CustomerAddress;
import com.elvetia.showpo.model.GeneralResponse;
import com.elvetia.showpo.model.LocationStatus;
import com.elvetia.showpo.model.MAPILoginStatus;
import com.elvetia.showpo.model.MyReviewResponse;
import com.elvetia.showpo.model.NewsletterSubscriptionResponse;
import com.elvetia.showpo.model.NotificationSettingsResponse;
import com.elvetia.showpo.model.OrdersResponse;
import com.elvetia.showpo.model.RegionResponse;
import com.elvetia.showpo.model.RemoveReviewResponse;
import com.elvetia.showpo.model.ResponseObject;
import com.elvetia.showpo.model.SigninLink;
import com.elvetia.showpo.model.StatusResponse;
import com.elvetia.showpo.model.TrackOrderResponse;
import com.elvetia.showpo.model.UserInformationResponse2;
import com.elvetia.showpo.model.WeddingSubscriptionResponse;

import java.util.HashMap;
import java.util.Map;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.PATCH;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.QueryMap;

/**
 * Implemented by Retrofit at runtime. Each returned Call executes once, and null bodies or null
 * query-map entries fail with IllegalArgumentException before any request is sent.
 */
public interface UserMobileApi {
    /*Sign in*/
    @Headers("Content-type: application/json")
    @POST("/api/customer/login")
    Call<MAPILoginStatus> login(@Body HashMap body);

    /*Sign up*/
    @Headers("Content-type: application/json")
    @POST("/api/customer/register")
    Call<MAPILoginStatus> register(@Body HashMap body);

    /*Forgot password*/
    @Headers("Content-type: application/json")
    @POST("/api/customer/reset-password")
    Call<StatusResponse> resetPassword(@Body HashMap body);

    /*Migrate password*/
    @Headers("Content-type: application/json")
    @POST("/api/customer/migratePassword")
    Call<MAPILoginStatus> migratePassword(@Body Map body);

    /**
     * Uses the same response model as the unsubscribe, status and SMS subscription calls.
     */
    @Headers("Content-type: application/json")
    @POST("/api/customer/subscribe-newsletter")
    Call<NewsletterSubscriptionResponse> subscribeFromNewsletter(@Body HashMap body);

    /**
     * Wedding sign-up keeps its own response model.
     */
    @Headers("Content-type: application/json")
    @POST("/api/customer/subscribe-wedding")
    Call<WeddingSubscriptionResponse> weddingSubscription(@Body HashMap body);

    /**
     * Unsubscribing goes through a POST body, not a DELETE.
     */
    @Headers("Content-type: application/json")
    @POST("/api/customer/unsubscribe-newsletter")
    Call<NewsletterSubscriptionResponse> unsubscribeFromNewsletter(@Body HashMap body);

    /**
     * The status lookup is a POST, so its keys go in the JSON body.
     */
    @Headers("Content-type: application/json")
    @POST("/api/customer/subscribe-status")
    Call<NewsletterSubscriptionResponse> subscriptionStatus(@Body HashMap body);

    /*Signin link*/
    @Headers("Content-type: application/json")
    @POST("/api/customer/signinLink")
    Call<SigninLink> retrieveSigninLink(@Body HashMap body);

    /**
     * This SMS subscription reuses the newsletter response model, so callers read its result
     * through the same fields.
     */
    @Headers("Content-type: application/json")
    @POST("/api/customer/subscribe-yotpo-sms")
    Call<NewsletterSubscriptionResponse> subscribeYotpoSMS(@Body HashMap body);

    /*Order list*/
    @GET("/api/customer/orders")
    @Headers("Content-type: application/json")
    Call<OrdersResponse> getCustomerOrders(@QueryMap HashMap<String, String> params);

    /*get Location!*/
    @GET("api/customer/location")
    Call<LocationStatus> location();

    /*track order*/
    @GET("api/customer/track-order")
    @Headers("Content-type: application/json")
    Call<TrackOrderResponse> getTrackOrder(@QueryMap HashMap<String, String> params);

    /*Customers other info api*/
    @GET("api/customer/information")
    @Headers("Content-type: application/json")
    Call<UserInformationResponse2> getUserInformation(@QueryMap HashMap<String, String> params);

    /*Customers edit api*/
    @PUT("api/customer/update")
    @Headers("Content-type: application/json")
    Call<UserInformationResponse2> editProfile(@Body HashMap body);

    /*Customers address api*/
    @GET("/api/customer/address")
    @Headers("Content-type: application/json")
    Call<CustomerAddress> customerAddressGet(@QueryMap HashMap<String, String> params);

    /*Edit customer address*/
    @Headers("Content-type: application/json")
    @PUT("/api/customer/address")
    Call<CustomerAddress> customerAddressPut(@QueryMap HashMap<String, String> params, @Body HashMap body);

    /**
     * Reports whether an email is registered, parsed into the generic ResponseObject.
     */
    @Headers("Content-type: application/json")
    @POST("/api/customer/registered")
    Call<ResponseObject> checkEmailAddress(@Body HashMap body);

    /**
     * Shares its verb and path with the M2 variant below; only the parsed reply type differs.
     */
    @Headers("Content-type: application/json")
    @POST("/api/customer/address")
    Call<CustomerAddress> createNewCustomerAddress(@QueryMap HashMap<String, String> params, @Body HashMap body);

    /**
     * This DELETE has no body, so the address to remove is identified only through the query map.
     */
    @DELETE("/api/customer/address")
    @Headers("Content-type: application/json")
    Call<GeneralResponse> deleteCustomerAddress(@QueryMap HashMap<String, String> params);

    /*Wishlist GET*/
    @GET("api/customer/wishlist")
    Call<RegionResponse> getWishlist(@QueryMap HashMap<String, String> params);

    /*Wishlist PUT*/
    @Headers("Content-type: application/json")
    @PUT("/api/customer/wishlist")
    Call<RegionResponse> removeFromWishlist(@Body HashMap body);

    /*Wishlist POST*/
    @Headers("Content-type: application/json")
    @POST("/api/customer/wishlist")
    Call<RegionResponse> addToWishlist(@Body HashMap body);

    /**
     * Credit comes back as a GeneralResponse, not a dedicated model.
     */
    @GET("/api/customer/credit")
    @Headers("Content-type: application/json")
    Call<GeneralResponse> getCustomerCredits(@QueryMap HashMap<String, String> params);

    /**
     * Same endpoint as createNewCustomerAddress, but the reply is parsed as CreateAddressM2.
     */
    @Headers("Content-type: application/json")
    @POST("/api/customer/address")
    Call<CreateAddressM2> createNewCustomerAddressM2(@QueryMap HashMap<String, String> params, @Body HashMap body);

    /**
     * Relative path, appended to the base URL's path rather than the host root.
     */
    @GET("api/customer/get-product-reviews")
    @Headers("Content-type: application/json")
    Call<MyReviewResponse> getProductReviews(@QueryMap HashMap<String, String> params);

    /**
     * Body is typed String to String, so review identifiers must be passed as strings.
     */
    @POST("api/customer/remove-product-review")
    @Headers("Content-type: application/json")
    Call<RemoveReviewResponse> removeProductReview(@Body HashMap<String, String> params);

    /**
     * Returns the same login model as sign-in, so callers can handle a token reply the same way as
     * a login.
     */
    @Headers("Content-type: application/json")
    @POST("/api/customer/get-token")
    Call<MAPILoginStatus> requestToken(@Body HashMap body);

    /**
     * Third-party sign-in shares the login model with the refresh call below.
     */
    @Headers("Content-type: application/json")
    @POST("/api/customer/google-login")
    Call<MAPILoginStatus> googleLogin(@Body HashMap body);

    /**
     * The refresh sends its credentials in the body and returns the same login model.
     */
    @Headers("Content-type: application/json")
    @POST("/api/customer/refresh-google-customer")
    Call<MAPILoginStatus> googleRefresh(@Body HashMap body);

    /**
     * Loyalty details come from a relative path, so they resolve under the base URL's path.
     */
    @GET("api/loyalty/customer-details")
    @Headers("Content-type: application/json")
    Call<CustomerLoyaltyResponse> getCustomerLoyalty(@QueryMap HashMap<String, String> params);

    /**
     * Redemption options are read with a query map; the reply model is separate from the
     * redemption result.
     */
    @GET("api/loyalty/redemption-options")
    @Headers("Content-type: application/json")
    Call<LoyaltyOptionsResponse> getRedemptionOptions(@QueryMap HashMap<String, String> params);

    /**
     * The body map allows Object values, so nested or numeric fields can be serialized, unlike the
     * String-only maps elsewhere.
     */
    @Headers("Content-type: application/json")
    @POST("/api/loyalty/create-redemption")
    Call<RedeemLoyaltyResponse> postCreateRedemption(@Body HashMap<String, Object> params);

    /**
     * Reads settings from the same path the PATCH below writes to.
     */
    @GET("/api/notification/settings")
    @Headers("Content-type: application/json")
    Call<NotificationSettingsResponse> getNotificationSettings(@QueryMap HashMap<String, String> params);

    /**
     * PATCH sends only the fields placed in the map, so settings left out are not part of the
     * request.
     */
    @Headers("Content-type: application/json")
    @PATCH("/api/notification/settings")
    Call<NotificationSettingsResponse> updateNotificationSettings(@Body HashMap body);

    /**
     * Registers a push-notification token through a JSON body; the reply is a GeneralResponse.
     */
    @Headers("Content-type: application/json")
    @POST("/api/notification/register-token")
    Call<GeneralResponse> registerFCMToken(@Body HashMap body);

    /**
     * Unregistering is a POST with a body rather than a DELETE, and it mirrors the register call.
     */
    @Headers("Content-type: application/json")
    @POST("/api/notification/unregister-token")
    Call<GeneralResponse> unregisterFCMToken(@Body HashMap body);

}
