/*
 * Declares the customer-account HTTP endpoints as a Retrofit interface: sign-in, registration,
 * newsletter and wedding subscriptions, orders and tracking, profile, addresses, wishlist, credit,
 * Apple sign-in and product reviews. Each method only describes a request; Retrofit turns the
 * annotations into a URL, verb and payload, and the configured converter maps the reply onto the
 * declared model. Raw HashMap bodies are serialized as given, so the server-side field names live
 * entirely in the callers that fill these maps. Paths with a leading slash resolve from the host
 * root and drop any path in the base URL, while paths without one are appended to the base URL's
 * path.
 */
package com.elvetia.showpo.api;

import com.elvetia.showpo.model.AppleRegisterResponse;
import com.elvetia.showpo.model.AppleSignInResponse;
import com.elvetia.showpo.model.CreateAddressM2;
import com.elvetia.showpo.model.CustomerAddress;
import com.elvetia.showpo.model.EditProfileStatus;
import com.elvetia.showpo.model.GeneralResponse;
import com.elvetia.showpo.model.LocationStatus;
import com.elvetia.showpo.model.LoginStatus;
import com.elvetia.showpo.model.MyReviewResponse;
import com.elvetia.showpo.model.NewsletterSubscriptionResponse;
import com.elvetia.showpo.model.OrderDetailsResponse;
import com.elvetia.showpo.model.OrdersResponse;
import com.elvetia.showpo.model.RegionResponse;
import com.elvetia.showpo.model.RegistrationStatus;
import com.elvetia.showpo.model.RemoveReviewResponse;
import com.elvetia.showpo.model.ResponseObject;
import com.elvetia.showpo.model.SCResponse;
import com.elvetia.showpo.model.SigninLink;
import com.elvetia.showpo.model.StatusResponse;
import com.elvetia.showpo.model.TrackOrderResponse;
import com.elvetia.showpo.model.UserInformationResponse;
import com.elvetia.showpo.model.WeddingSubscriptionResponse;

import java.util.HashMap;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.QueryMap;

public interface UserApi {
    /*Sign in*/
    @Headers("Content-type: application/json")
    @POST("/api/customer/login")
    Call<LoginStatus> login(@Body HashMap body);

    /*Sign up*/
    @Headers("Content-type: application/json")
    @POST("/api/customer/register")
    Call<RegistrationStatus> register(@Body HashMap body);

    /*Forgot password*/
    @Headers("Content-type: application/json")
    @POST("/api/customer/reset-password")
    Call<StatusResponse> resetPassword(@Body HashMap body);

    /**
     * Shares its response model with the unsubscribe and status calls below, so one parser reads
     * all three results.
     */
    @Headers("Content-type: application/json")
    @POST("/api/customer/subscribe-newsletter")
    Call<NewsletterSubscriptionResponse> subscribeFromNewsletter(@Body HashMap body);

    /**
     * Wedding sign-up uses its own response model, so its result fields differ from the newsletter
     * calls.
     */
    @Headers("Content-type: application/json")
    @POST("/api/customer/subscribe-wedding")
    Call<WeddingSubscriptionResponse> weddingSubscription(@Body HashMap body);

    /**
     * Unsubscribing is a POST with a body rather than a DELETE, so the identifying fields travel
     * in JSON.
     */
    @Headers("Content-type: application/json")
    @POST("/api/customer/unsubscribe-newsletter")
    Call<NewsletterSubscriptionResponse> unsubscribeFromNewsletter(@Body HashMap body);

    /**
     * The status lookup is a POST, so the lookup keys go in the request body instead of the query
     * string.
     */
    @Headers("Content-type: application/json")
    @POST("/api/customer/subscribe-status")
    Call<NewsletterSubscriptionResponse> subscriptionStatus(@Body HashMap body);

    /*Signin link*/
    @Headers("Content-type: application/json")
    @POST("/api/customer/signinLink")
    Call<SigninLink> retrieveSigninLink(@Body HashMap body);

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

    /*Customers Order List: updated order history*/
    @GET("/api/customer/updated-order-history")
    @Headers("Content-type: application/json")
    Call<OrdersResponse> getCustomerOrdersList(@QueryMap HashMap<String, String> params);

    /*Customers Order Details*/
    @GET("/api/customer/order/details")
    @Headers("Content-type: application/json")
    Call<OrderDetailsResponse> getOrderDetails(@QueryMap HashMap<String, String> params);

    /*Customers returns tracking*/
    @GET("api/returns/tracking-info")
    @Headers("Content-type: application/json")
    Call<TrackOrderResponse> getReturnTracking(@QueryMap HashMap<String, String> params);

    /*Customers tracking list*/
    @GET("api/customer/order-shipping-information")
    @Headers("Content-type: application/json")
    Call<TrackOrderResponse> getCustomerTrackingOrder(@QueryMap HashMap<String, String> params);

    /*Customers other info api*/
    @GET("api/customer/information")
    @Headers("Content-type: application/json")
    Call<UserInformationResponse> getUserInformation(@QueryMap HashMap<String, String> params);

    /*Customers edit api*/
    @PUT("api/customer/update")
    @Headers("Content-type: application/json")
    Call<EditProfileStatus> editProfile(@Body HashMap body);

    /*Customers address api*/
    @GET("/api/customer/address")
    @Headers("Content-type: application/json")
    Call<CustomerAddress> customerAddressGet(@QueryMap HashMap<String, String> params);

    /*Edit customer address*/
    @Headers("Content-type: application/json")
    @PUT("/api/customer/address")
    Call<CustomerAddress> customerAddressPut(@QueryMap HashMap<String, String> params, @Body HashMap body);

    /**
     * Asks whether an email is already registered and maps the reply onto the generic
     * ResponseObject.
     */
    @Headers("Content-type: application/json")
    @POST("/api/customer/registered")
    Call<ResponseObject> checkEmailAddress(@Body HashMap body);

    /**
     * Same verb and path as the M2 variant below; the two differ only in the model the reply is
     * parsed into. The query map and the JSON body are sent together.
     */
    @Headers("Content-type: application/json")
    @POST("/api/customer/address")
    Call<CustomerAddress> createNewCustomerAddress(@QueryMap HashMap<String, String> params, @Body HashMap body);

    /**
     * Carries no body, so whatever identifies the address to remove must be in the query map.
     */
    @DELETE("/api/customer/address")
    Call<GeneralResponse> deleteCustomerAddress(@QueryMap HashMap<String, String> params);

    /*Wishlist GET*/
    @GET("api/customer/wishlist")
    @Headers("Content-type: application/json")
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
     * Credit is read from a different path and model than the store-credit balance call further
     * down.
     */
    @GET("/api/customer/credit")
    @Headers("Content-type: application/json")
    Call<GeneralResponse> getCustomerCredits(@QueryMap HashMap<String, String> params);

    /**
     * Posts to the same address endpoint as createNewCustomerAddress but parses the reply as
     * CreateAddressM2.
     */
    @Headers("Content-type: application/json")
    @POST("/api/customer/address")
    Call<CreateAddressM2> createNewCustomerAddressM2(@QueryMap HashMap<String, String> params, @Body HashMap body);

    /**
     * Sends session cookie data to the server inside the JSON body, not as a Cookie header.
     */
    @Headers("Content-type: application/json")
    @POST("/api/customer/session-cookies")
    Call<GeneralResponse> postSessionCookies(@Body HashMap body);

    /**
     * Registration and the token refresh below share AppleRegisterResponse, so both are read
     * through the same fields.
     */
    @Headers("Content-type: application/json")
    @POST("/api/customer/register-with-apple")
    Call<AppleRegisterResponse> postAppleRegister(@Body HashMap body);

    /**
     * The refresh is a POST whose token data goes in the body.
     */
    @Headers("Content-type: application/json")
    @POST("/api/customer/refresh-token-with-apple")
    Call<AppleRegisterResponse> postAppleRefreshToken(@Body HashMap body);

    /**
     * Sign-in returns its own model, separate from registration and refresh.
     */
    @Headers("Content-type: application/json")
    @POST("/api/customer/sign-in-with-apple")
    Call<AppleSignInResponse> postAppleSignIn(@Body HashMap body);

    /**
     * Relative path: it is appended to the base URL's path rather than the host root.
     */
    @GET("api/customer/get-product-reviews")
    @Headers("Content-type: application/json")
    Call<MyReviewResponse> getProductReviews(@QueryMap HashMap<String, String> params);

    /**
     * Relative path, returning SCResponse rather than the GeneralResponse used by
     * getCustomerCredits.
     */
    @GET("api/customer/store-credit-balance")
    @Headers("Content-type: application/json")
    Call<SCResponse> getStoreCreditBalance(@QueryMap HashMap<String, String> params);

    /**
     * The body map is typed String to String, so any field sent to remove a review must already be
     * a string.
     */
    @POST("api/customer/remove-product-review")
    @Headers("Content-type: application/json")
    Call<RemoveReviewResponse> removeProductReview(@Body HashMap<String, String> params);
}
