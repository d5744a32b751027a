/*
 * Builds and drives the account tab, a screen of menu rows that open other activities or web
 * pages, plus two horizontal product strips: recently viewed items and basket recommendations.
 * onCreateView inflates the layout once, binds every row to this fragment's onClick, and draws the
 * recently viewed strip from the cache. onResume then updates the screen from remote-config
 * switches, the selected store and the login state, and may fetch fresh strip data. Product data
 * moves through the shared Cache as JSON: network callbacks write it, and the show methods read it
 * back and build rows. The Cache keys "TAB_SELECTED" and "WEBSITE_ID", together with the clicked
 * flag, control whether taps and late network results are acted on.
 */
package com.elvetia.showpo.fragment;

import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.TypedArray;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.emarsys.Emarsys;
import com.facebook.login.LoginManager;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.like.LikeButton;
import com.like.OnLikeListener;
import com.elvetia.showpo.BuildConfig;
import com.elvetia.showpo.Cache;
import com.elvetia.showpo.R;
import com.elvetia.showpo.ShowpoApplication;
import com.elvetia.showpo.activity.CheckoutActivityA6;
import com.elvetia.showpo.activity.CheckoutActivityTest;
import com.elvetia.showpo.activity.CountrySelectionActivity;
import com.elvetia.showpo.activity.CountrySelectionRemoteConfigActivity;
import com.elvetia.showpo.activity.LoginActivity;
import com.elvetia.showpo.activity.LoyaltyWebviewActivity;
import com.elvetia.showpo.activity.MAPIAddressBookActivity;
import com.elvetia.showpo.activity.MAPIAddressBookAutoComplete;
import com.elvetia.showpo.activity.MAPIEditProfileKotlin;
import com.elvetia.showpo.activity.MAPIStoreCreditActivity;
import com.elvetia.showpo.activity.MainActivity;
import com.elvetia.showpo.activity.MyNotificationsActivity;
import com.elvetia.showpo.activity.MyProductreviewActivity;
import com.elvetia.showpo.activity.NewsletterSubscriptionActivity;
import com.elvetia.showpo.activity.OrderActivity;
import com.elvetia.showpo.activity.RegistrationActivity;
import com.elvetia.showpo.activity.ReturnsWebviewActivity;
import com.elvetia.showpo.activity.ShippingInformationActivity;
import com.elvetia.showpo.api.ApiClient;
import com.elvetia.showpo.api.EinsteinRecommenderApi;
import com.elvetia.showpo.api.UserApi;
import com.elvetia.showpo.data.remote.model.returnhistory.ReturnHistoryActivity;
import com.elvetia.showpo.model.DeeplinkResponse;
import com.elvetia.showpo.model.EinsteinRecommendation;
import com.elvetia.showpo.model.EinsteinResponse;
import com.elvetia.showpo.model.GeneralResponse;
import com.elvetia.showpo.model.ProductListData;
import com.elvetia.showpo.returns.ReturnsActivity2;
import com.elvetia.showpo.returns.ReturnsActivity3;
import com.elvetia.showpo.utils.ResourceHelper;
import com.elvetia.showpo.utils.StringHelper;
import com.squareup.picasso.NetworkPolicy;
import com.squareup.picasso.Picasso;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Handles every row tap itself through View.OnClickListener, dispatching on the view id inside
 * onClick.
 */
public class AccountFragment extends Fragment implements View.OnClickListener {
    /**
     * Shared key-value store, set once in onCreateView and used by all the methods below, so no
     * method may run before the first onCreateView.
     */
    private Cache cache;
    /**
     * Copied from the cache on each onResume and used only to pick between the logged-in and
     * logged-out layouts.
     */
    private boolean isLoggedIn;
    /**
     * View references are kept across view re-creation because the inflated root in mFragmentView
     * is reused, so they stay valid as long as that root lives.
     */
    private View mFragmentView, mRecentlyViewed, mRecentlyViewedItems, mProfile, mStoreCredit, mAddressBook, mMyOrder, mRegisterButton, mProductReviews;
    private View mNewsletterSubscription, mTerms, mPrivacy, mShipping, mReturns, mFaq, mContactUs, mLoginButton, mReturnsHistory, mMyNotifications;
    private View mAbout, mAboutItems, mHelp, mHelpItems, mChangeCountry, mSignOut, mLoggedInLayout, mLoggedOutLayout, mRewards, mYourRecommendationItems, mYourRecommendation, mCreateReturns;

    private TextView mTitleText;
    private ImageView mCountryFlag;
    /**
     * Guard against double taps: onClick sets it, and it is reset either at once, when a
     * network-backed action ends, or in onResume.
     */
    private Boolean clicked = false;
    /**
     * Maps product entity id to the like button in the recently viewed strip, so a like in the
     * recommendation strip can update the matching row here; rebuilt on every showRecentlyViewed.
     */
    private HashMap<String, LikeButton> mRecentlyViewedIcon = new HashMap<>();
    /**
     * Same mapping for the recommendation strip, rebuilt on every showRecommender; the two maps
     * let a product in both strips show one favourite state.
     */
    private HashMap<String, LikeButton> mRecommenderIcon = new HashMap<>();


    /**
     * Inflates and wires the layout only on the first call and returns the same root view
     * afterwards, but it writes the selected tab and redraws recently viewed on every call.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The null check keeps listeners from being bound twice and keeps field references
        // pointing at the views actually on screen.
        if(mFragmentView == null) {
            mFragmentView = inflater.inflate(R.layout.fragment_account, container, false);
            mHelp = mFragmentView.findViewById(R.id.help);
            mAbout = mFragmentView.findViewById(R.id.about);

            mHelpItems = mFragmentView.findViewById(R.id.help_items);
            mAboutItems = mFragmentView.findViewById(R.id.about_items);

            mMyOrder = mFragmentView.findViewById(R.id.my_order);
            mRecentlyViewed = mFragmentView.findViewById(R.id.recently_viewed);
            mRecentlyViewedItems = mFragmentView.findViewById(R.id.emarsys_scroll_view);
            mYourRecommendation = mFragmentView.findViewById(R.id.ymlt);
            mYourRecommendationItems = mFragmentView.findViewById(R.id.emarsys_scroll_view_2);
            mTitleText = (TextView) mFragmentView.findViewById(R.id.title_text);
            mTerms = mFragmentView.findViewById(R.id.terms);
            mPrivacy = mFragmentView.findViewById(R.id.privacy);
            mShipping = mFragmentView.findViewById(R.id.shipping);
            mReturns = mFragmentView.findViewById(R.id.returns);
            mFaq = mFragmentView.findViewById(R.id.faq);
            // The FAQ row is always hidden here, so its click case in onClick is reached only if
            // something else makes the row visible again.
            mFaq.setVisibility(View.GONE);
            mContactUs = mFragmentView.findViewById(R.id.contact_us);
            mChangeCountry = mFragmentView.findViewById(R.id.change_country);
            mCountryFlag = (ImageView) mFragmentView.findViewById(R.id.change_country_image);
            mLoggedInLayout = mFragmentView.findViewById(R.id.logged_in_layout);
            mLoggedOutLayout = mFragmentView.findViewById(R.id.logged_out_layout);
            mLoginButton = mFragmentView.findViewById(R.id.login_button);
            mSignOut = mFragmentView.findViewById(R.id.signout);
            mProfile = mFragmentView.findViewById(R.id.my_profile);
            mStoreCredit = mFragmentView.findViewById(R.id.store_credit);
            mReturnsHistory = mFragmentView.findViewById(R.id.my_returns);
            mMyNotifications = mFragmentView.findViewById(R.id.my_notifications);
            mCreateReturns = mFragmentView.findViewById(R.id.create_returns);
            mRewards = mFragmentView.findViewById(R.id.my_rewards);
            // Called before the click listeners are bound; it only sets visibility from remote
            // config, so it does not depend on them.
            getMyNotifications(mMyNotifications);

            mRegisterButton = mFragmentView.findViewById(R.id.register_button);
            mProductReviews = mFragmentView.findViewById(R.id.my_product_reviews);

            if(ShowpoApplication.getProductReviewSwitch()) {
                mProductReviews.setVisibility(View.GONE);
            } else {
                mProductReviews.setVisibility(View.GONE);
            }

            mNewsletterSubscription = mFragmentView.findViewById(R.id.newsletter_subscription);
            // The newsletter row follows an application-wide switch read once here, so a later
            // switch change shows up only when the view is inflated again.
            if(ShowpoApplication.getNewsletterSwitch()) {
                mNewsletterSubscription.setVisibility(View.VISIBLE);
            } else {
                mNewsletterSubscription.setVisibility(View.GONE);
            }

            mAddressBook = mFragmentView.findViewById(R.id.address_book);
            mAddressBook.setOnClickListener(this);
            mMyOrder.setOnClickListener(this);

            mHelp.setOnClickListener(this);
            mAbout.setOnClickListener(this);

            mProductReviews.setOnClickListener(this);
            mNewsletterSubscription.setOnClickListener(this);
            mRecentlyViewed.setOnClickListener(this);
            mYourRecommendation.setOnClickListener(this);
            mTerms.setOnClickListener(this);
            mPrivacy.setOnClickListener(this);
            mShipping.setOnClickListener(this);
            mReturns.setOnClickListener(this);
            mFaq.setOnClickListener(this);
            mContactUs.setOnClickListener(this);
            mChangeCountry.setOnClickListener(this);
            mLoginButton.setOnClickListener(this);
            mSignOut.setOnClickListener(this);
            mProfile.setOnClickListener(this);
            mStoreCredit.setOnClickListener(this);
            mCreateReturns.setOnClickListener(this);
            mRewards.setOnClickListener(this);
            mReturnsHistory.setOnClickListener(this);
            mMyNotifications.setOnClickListener(this);
            mRegisterButton.setOnClickListener(this);

            mTitleText.setText("ACCOUNT");

            // Must run before the cache.save below, which runs on every call and needs the cache
            // to exist.
            cache = Cache.getInstance(getActivity());

            TextView  versionText = (TextView) mFragmentView.findViewById(R.id.app_version);
            versionText.setText("Version 2.202521.1271");
            // The recently viewed header starts disabled; showRecentlyViewed enables it only when
            // there is at least one product to show.
            mRecentlyViewed.setEnabled(false);

        }

        // Marks this tab as active; onClick, getRecentlyViewed and onResume check this value
        // before they act, so taps and late callbacks are ignored while another tab is selected.
        cache.save("TAB_SELECTED", "TAB_ACCOUNT");

        // Draws whatever is already cached, so the strip appears before any network refresh in
        // onResume.
        showRecentlyViewed();
        return mFragmentView;
    }

    /**
     * Shows the notifications row only when the remote-config value "appPushSettings" parses as a
     * non-empty JSON list of string maps; a null parse result or an empty list hides it.
     */
    private void getMyNotifications(View view) {
        ArrayList<HashMap<String, String>> notificationSettings = new ArrayList<>();
        String notificationsData = ShowpoApplication.getInstance().getFirebaseRemoteConfig().getString("appPushSettings");

        if(notificationsData != null) {
            Type notificationSettingsType = new TypeToken<ArrayList<HashMap<String, String>>>(){}.getType();
            // Gson returns null for blank input, which the null check below handles by hiding the
            // row.
            notificationSettings = new Gson().fromJson(notificationsData, notificationSettingsType);
        }

        if(notificationSettings != null && !notificationSettings.isEmpty()) {
            view.setVisibility(View.VISIBLE);
        } else {
            view.setVisibility(View.GONE);
        }
    }


    /**
     * Rebuilds the recently viewed strip from the JSON cached under "RECENTLY_VIEWED_ITEMS",
     * showing at most 12 products, and expands the section when there is something to show.
     */
    private void showRecentlyViewed() {
        String strRecentlyViewed = cache.getString("RECENTLY_VIEWED_ITEMS");
        // When the fragment is not attached, the strip is collapsed and emptied instead of built,
        // because building rows needs the attached activity.
        if(!this.isAdded()) {
            mRecentlyViewedItems.setVisibility(View.GONE);
            mRecentlyViewed.findViewById(R.id.recently_viewed_indicator).setBackground(getResources().getDrawable(R.drawable.point_down));

            LinearLayout linearLayout = (LinearLayout)mRecentlyViewedItems.findViewById(R.id.emarsys_layout);
            linearLayout.removeAllViews();
            mRecentlyViewed.setEnabled(false);
            return;
        }

        // An empty cached string is the logged-out state, since getRecentlyViewed writes "" when
        // there is no hashed login; the section is collapsed and its old rows are removed.
        if(strRecentlyViewed == null || strRecentlyViewed.isEmpty()) {
            mRecentlyViewedItems.setVisibility(View.GONE);
            mRecentlyViewed.findViewById(R.id.recently_viewed_indicator).setBackground(getResources().getDrawable(R.drawable.point_down));

            LinearLayout linearLayout = (LinearLayout)mRecentlyViewedItems.findViewById(R.id.emarsys_layout);
            linearLayout.removeAllViews();
            mRecentlyViewed.setEnabled(false);
            return;
        }

        // The cached JSON is the serialized response data written by getRecentlyViewed, so its
        // shape must match EinsteinRecommendation.
        EinsteinRecommendation data = new Gson().fromJson(strRecentlyViewed, EinsteinRecommendation.class);
        ArrayList<ProductListData> prods = data.getProducts();
        ArrayList<String> emarsysProducts = new ArrayList<>();
        // Cleared before the rows are rebuilt, so the recommendation strip's like listeners never
        // reach buttons from rows that were removed.
        mRecentlyViewedIcon.clear();

        // Unlike the earlier empty-string branch, old rows are not removed here; the section is
        // only hidden and disabled.
        if(prods.isEmpty()) {
            mRecentlyViewedItems.setVisibility(View.GONE);
            mRecentlyViewed.setEnabled(false);
            return;
        }

        // Enabling the header lets the recently_viewed case in onClick toggle the strip.
        mRecentlyViewed.setEnabled(true);

        LinearLayout linearLayout = (LinearLayout)mRecentlyViewedItems.findViewById(R.id.emarsys_layout);
        // Removes the previous rows so that repeated calls from onCreateView, onResume and the
        // network callback do not stack duplicates.
        linearLayout.removeAllViews();

        int counter = 0;
        for(final ProductListData item: prods) {
            // The counter is checked before it is incremented, so items at counter values 0
            // through 11 pass: 12 rows at most, and the 13th item breaks the loop.
            if (counter++ > 11) break;
            emarsysProducts.add(item.getEntity_id());
            View row = getLayoutInflater(). inflate(R.layout.item_gridview_product_einstein_updated, null);
            ImageView iv_p = (ImageView) row.findViewById(R.id.image_view);
            TextView tv_desc = (TextView) row.findViewById(R.id.prod_description);
            TextView tv_price = (TextView) row.findViewById(R.id.prod_price);
            TextView tv_sale_price = (TextView) row.findViewById(R.id.sale_price);
            LikeButton likeButton = row.findViewById(R.id.fave_action);
            mRecentlyViewedIcon.put(item.getEntity_id(), likeButton);
            ((MainActivity)getActivity()).setFavoriteActiveItem(item.getEntity_id(), likeButton);
            // Besides updating favourites through the activity, each like or unlike mirrors the
            // new state onto the same product's button in the recommendation strip, if that
            // product is shown there.
            likeButton.setOnLikeListener(new OnLikeListener() {
                @Override
                public void liked(LikeButton likeButton) {
                    ((MainActivity) getActivity()).addItemToFavorites(item);
                    // The lookup is by entity id, so the product appears liked or unliked in both
                    // strips at once.
                    LikeButton mRecommenderEntity = mRecommenderIcon.get(item.getEntity_id());
                    if(mRecommenderEntity != null) {
                        mRecommenderEntity.setLiked(true);
                    }
                }

                @Override
                public void unLiked(LikeButton likeButton) {
                    ((MainActivity) getActivity()).removeItemFromFavorites(item);
                    LikeButton mRecommenderEntity = mRecommenderIcon.get(item.getEntity_id());
                    if(mRecommenderEntity != null) {
                        mRecommenderEntity.setLiked(false);
                    }
                }
            });
            // Price text is the currency prefix followed by two decimals with no space; if the
            // prefix were "$" and the price 49.5, this shows "$49.50".
            tv_price.setText(StringHelper.getCurrency(item.getCurrency()) + String.format("%.2f", item.getPrice()));
            if (item.isOnSale()) {
                tv_price.setTextColor(getResources().getColor(R.color.dark_grey));
                tv_price.setPaintFlags(tv_price.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                // On sale, the regular price is greyed and struck through and the special price,
                // parsed from its string form to a float, is shown beside it; a special price that
                // cannot be parsed as a float throws here.
                tv_sale_price.setText(StringHelper.getCurrency(item.getCurrency()) + String.format("%.2f", Float.valueOf(item.getSpecialPrice())));
                tv_sale_price.setVisibility(View.VISIBLE);
            } else {
                tv_price.setTextColor(getResources().getColor(R.color.black));
                // Clearing only the strike-through bit matters because the views come from a
                // layout inflated fresh each time, and it keeps any other paint flags as they are.
                tv_price.setPaintFlags(tv_price.getPaintFlags() & (~ Paint.STRIKE_THRU_TEXT_FLAG));
                tv_sale_price.setVisibility(View.GONE);
            }
            ShowpoApplication.getInstance().loadImageFromUrlCategory(item.getImage(), iv_p, 5);
            tv_desc.setText(item.getName());
            // Tapping a row logs an analytics event with the product id and name and then asks the
            // host activity to open the product detail.
            row.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    BuildConfig.ENABLE_FIREBASE_LOGGING.booleanValue();
                    Bundle params = new Bundle();
                    params.putString("product_id", item.getAnalyticsProductId());
                    params.putString("product_name", item.getName());

                    ShowpoApplication.mFirebaseAnalytics.logEvent("myaccount_recentlyviewed_clicked", params);

                    ((MainActivity)getActivity()).callProductDetail(item);
                }
            });
            linearLayout.addView(row);
        }

        // The strip is expanded and the header arrow points up only after at least one row has
        // been added.
        mRecentlyViewed.findViewById(R.id.recently_viewed_indicator).setBackground(getResources().getDrawable(R.drawable.point_up));
        mRecentlyViewedItems.setVisibility(View.VISIBLE);
    }

    /**
     * Rebuilds the recommendation strip from the application-level cache key
     * "BASKET_RECOMMENDATIONS", showing at most 8 products; a missing or empty value leaves the
     * current rows as they are.
     */
    private void showRecommender() {
        String strRecommendations = cache.getStringApplication("BASKET_RECOMMENDATIONS");
        // Returning here without hiding anything keeps the rows from the last successful call on
        // screen.
        if(strRecommendations == null || strRecommendations.isEmpty()) {
            return;
        }

        EinsteinRecommendation data = new Gson().fromJson(strRecommendations, EinsteinRecommendation.class);
        ArrayList<ProductListData> prods = data.getProducts();
        ArrayList<String> emarsysProducts = new ArrayList<>();
        // Cleared before rebuilding so the recently viewed rows do not mirror likes onto buttons
        // that are gone.
        mRecommenderIcon.clear();

        if(prods.isEmpty()) {
            mYourRecommendationItems.setVisibility(View.GONE);
            mYourRecommendation.setEnabled(false);
            return;
        }

        mYourRecommendation.setEnabled(true);

        LinearLayout linearLayout = (LinearLayout)mYourRecommendationItems.findViewById(R.id.emarsys_layout_2);
        // Removes earlier rows so that repeated calls from onResume do not stack duplicates.
        linearLayout.removeAllViews();

        int counter = 0;
        for(final ProductListData item: prods) {
            // Same check-before-increment limit as the recently viewed loop: counter values 0
            // through 7 pass, so 8 rows at most, matching the max_count of 8 requested in
            // getBasketRecommendation.
            if(counter++ > 7) break;

            emarsysProducts.add(item.getEntity_id());
            View row = getLayoutInflater(). inflate(R.layout.item_gridview_product_einstein_updated, null);
            ImageView iv_p = (ImageView) row.findViewById(R.id.image_view);
            TextView tv_desc = (TextView) row.findViewById(R.id.prod_description);
            TextView tv_price = (TextView) row.findViewById(R.id.prod_price);
            TextView tv_sale_price = (TextView) row.findViewById(R.id.sale_price);
            LikeButton likeButton = row.findViewById(R.id.fave_action);
            // Registers this row's like button so the recently viewed listeners can mirror likes
            // onto it.
            mRecommenderIcon.put(item.getEntity_id(), likeButton);
            ((MainActivity)getActivity()).setFavoriteActiveItem(item.getEntity_id(), likeButton);

            // Mirrors like state onto the same product's button in the recently viewed strip
            // through mRecentlyViewedIcon.
            likeButton.setOnLikeListener(new OnLikeListener() {
                @Override
                public void liked(LikeButton likeButton) {
                    ((MainActivity) getActivity()).addItemToFavorites(item);
                    LikeButton mRecentlyViewedEntity = mRecentlyViewedIcon.get(item.getEntity_id());
                    if(mRecentlyViewedEntity != null) {
                        mRecentlyViewedEntity.setLiked(true);
                    }
                }

                @Override
                public void unLiked(LikeButton likeButton) {
                    ((MainActivity) getActivity()).removeItemFromFavorites(item);
                    LikeButton mRecentlyViewedEntity = mRecentlyViewedIcon.get(item.getEntity_id());
                    if(mRecentlyViewedEntity != null) {
                        mRecentlyViewedEntity.setLiked(false);
                    }
                }
            });

            // Unlike the recently viewed strip, a space separates the currency and the amount; a
            // "$" prefix and a price of 49.5 give "$ 49.50".
            tv_price.setText(StringHelper.getCurrency(item.getCurrency()) + " " + String.format("%.2f", item.getPrice()));
            if (item.isOnSale()) {
                tv_price.setTextColor(getResources().getColor(R.color.dark_grey));
                tv_price.setPaintFlags(tv_price.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                tv_sale_price.setText(StringHelper.getCurrency(item.getCurrency()) + " " + String.format("%.2f", Float.valueOf(item.getSpecialPrice())));
                tv_sale_price.setVisibility(View.VISIBLE);
            } else {
                tv_price.setTextColor(getResources().getColor(R.color.black));
                tv_price.setPaintFlags(tv_price.getPaintFlags() & (~ Paint.STRIKE_THRU_TEXT_FLAG));
                tv_sale_price.setVisibility(View.GONE);
            }
            ShowpoApplication.getInstance().loadImageFromUrlCategory(item.getImage(), iv_p, 5);
            tv_desc.setText(item.getName());
            row.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //send click recommendation
                    sendClickRecommendation(item.getEntity_id(), item.getName(), data.getRecoUUID(), data.getRecommenderName());

                    BuildConfig.ENABLE_FIREBASE_LOGGING.booleanValue();
                    Bundle params = new Bundle();
                    params.putString("recommendation_product_id", item.getEntity_id());
                    params.putString("recommendation_product_name", item.getName());
                    params.putString("recommender_name", data.getRecommenderName());

                    ShowpoApplication.mFirebaseAnalytics.logEvent("recommender_my_account_click", params);


                    // The type check guards the cast, since this listener can fire after the
                    // fragment has moved to another host.
                    if (getActivity() instanceof MainActivity) {
                        ((MainActivity)getActivity()).callProductDetail(item);
                    }
                }
            });
            // Unlike showRecentlyViewed, this method never sets the visibility of the items
            // container; the ymlt header toggle in onClick does that.
            linearLayout.addView(row);
        }
    }

    /**
     * Posts a recommendation click event with the API token, store id, product and recommender
     * details, and the client uuid and hashed login when they are cached and non-empty; the
     * productTitle parameter is not sent.
     */
    private void sendClickRecommendation(String productID, String productTitle, String recoUUID, String recommenderName) {
        HashMap<String, String> params = new HashMap<>();
        params.put("token", cache.getString("API_TOKEN"));
        params.put("store_id", cache.getString("WEBSITE_ID"));
        params.put("product_id", productID);

        params.put("recommender_name", recommenderName);
        params.put("reco_uuid", recoUUID);
        // Optional identifiers are left out of the request when they are missing or empty, so the
        // server receives only known values.
        if(cache.getString("CLIENT_UUID") != null && !cache.getString("CLIENT_UUID").isEmpty()) {
            params.put("client_uuid", cache.getString("CLIENT_UUID"));
        }
        if(cache.getString("HASHED_LOGIN") != null && !cache.getString("HASHED_LOGIN").isEmpty()) {
            params.put("hashed_login", cache.getString("HASHED_LOGIN"));
        }
        params.put("device_type", "android");

        // The recommender endpoints use the client built with an empty second argument, the same
        // as the other calls in this fragment.
        EinsteinRecommenderApi apiService = ApiClient.getClient(getActivity(), "").create(EinsteinRecommenderApi.class);

        Call<DeeplinkResponse> call = apiService.postClickRecommendEvent(params);

        // The call is asynchronous; its result only updates the cache and never redraws the strip
        // directly.
        call.enqueue(new Callback<DeeplinkResponse>() {
            @Override
            public void onResponse(Call<DeeplinkResponse> call, Response<DeeplinkResponse> response) {
                // A null body, such as from an unsuccessful HTTP status, is ignored, and failures
                // in onFailure are also dropped without a retry.
                if(response.body() == null) {
                    return;
                }

                // The response data is cast straight to a map of strings, so the server must send
                // a JSON object for this to work.
                HashMap<String, String> result = (HashMap<String, String>)response.body().getData();
                // A uuid returned by the server replaces the cached client uuid, and later calls
                // send it as client_uuid; after that, new basket recommendations are requested so
                // the next showRecommender reflects the click.
                if (result != null){
                    if(result.containsKey("uuid") && !result.get("uuid").isEmpty()) {
                        cache.save("CLIENT_UUID", result.get("uuid"));
                    }

                    //call new basket
                    getBasketRecommendation();
                }
            }

            @Override
            public void onFailure(Call<DeeplinkResponse> call, Throwable t) {
                return;
            }
        });

    }

    /**
     * Requests up to 8 basket recommendations and stores the response data as JSON under the
     * application-level key "BASKET_RECOMMENDATIONS"; the strip picks this up on the next
     * showRecommender call, not right away.
     */
    private void getBasketRecommendation() {
        HashMap<String, Object> params = new HashMap<>();
        params.put("token", cache.getString("API_TOKEN"));
        params.put("store_id", cache.getString("WEBSITE_ID"));
        if(cache.getString("CLIENT_UUID") != null && !cache.getString("CLIENT_UUID").isEmpty()) {
            params.put("client_uuid", cache.getString("CLIENT_UUID"));
        }

        if(cache.getString("HASHED_LOGIN") != null && !cache.getString("HASHED_LOGIN").isEmpty()) {
            params.put("hashed_login", cache.getString("HASHED_LOGIN"));
        }

        // Matches the 8-row limit in showRecommender, so rows are not fetched only to be dropped.
        params.put("max_count", 8);
        params.put("device_type", "android");

        EinsteinRecommenderApi apiService = ApiClient.getClient(getActivity(), "").create(EinsteinRecommenderApi.class);

        Call<EinsteinResponse> call = apiService.getBasketRecommendations(params);

        call.enqueue(new Callback<EinsteinResponse>() {
            @Override
            public void onResponse(Call<EinsteinResponse> call, Response<EinsteinResponse> response) {
                if(response.body() == null) {
                    return;
                }

                // Only a status of "success", compared without regard to case, replaces the cached
                // data, so a failed response keeps the previous recommendations; a null status
                // would throw here.
                String status = response.body().getStatus();
                if(status.equalsIgnoreCase("success")) {
                    EinsteinRecommendation returnData = response.body().getData();
                    String recommendations = new Gson().toJson(returnData);
                    // Saved at application level, unlike recently viewed items, which use the
                    // per-session save.
                    cache.saveApplication("BASKET_RECOMMENDATIONS", recommendations);
                }
            }

            @Override
            public void onFailure(Call<EinsteinResponse> call, Throwable t) {
                return;
            }
        });
    }

    /**
     * Refreshes recently viewed items for a logged-in user; without a hashed login it clears the
     * cached list and redraws, which collapses the strip.
     */
    private void getRecentlyViewed() {
        // The hashed login identifies the user to the recommender, so nothing is requested without
        // it.
        if(cache.getString("HASHED_LOGIN") == null || cache.getString("HASHED_LOGIN").isEmpty()) {
            //reset recently viewed when not login
            cache.save("RECENTLY_VIEWED_ITEMS", "");
            // Redrawing after writing "" takes the empty-string branch of showRecentlyViewed,
            // which removes any rows left from a previous user.
            showRecentlyViewed();
            return;
        }

        HashMap<String, Object> params = new HashMap<>();
        params.put("token", cache.getString("API_TOKEN"));
        params.put("store_id", cache.getString("WEBSITE_ID"));
        if(cache.getString("CLIENT_UUID") != null && !cache.getString("CLIENT_UUID").isEmpty()) {
            params.put("client_uuid", cache.getString("CLIENT_UUID"));
        }

        // Always true here, since the early return above already required a non-empty hashed
        // login.
        if(cache.getString("HASHED_LOGIN") != null && !cache.getString("HASHED_LOGIN").isEmpty()) {
            params.put("hashed_login", cache.getString("HASHED_LOGIN"));
        }

        params.put("device_type", "android");

        EinsteinRecommenderApi apiService = ApiClient.getClient(getActivity(), "").create(EinsteinRecommenderApi.class);

        Call<EinsteinResponse> call = apiService.getRecentlyViewed(params);

        call.enqueue(new Callback<EinsteinResponse>() {
            @Override
            public void onResponse(Call<EinsteinResponse> call, Response<EinsteinResponse> response) {
                if(response.body() == null) {
                    return;
                }

                String status = response.body().getStatus();
                if(status.equalsIgnoreCase("success")) {
                    EinsteinRecommendation returnData = response.body().getData();
                    String recentlyViewed = new Gson().toJson(returnData);
                    // The cache is updated whenever the status is success, even if the screen is
                    // no longer showing this tab.
                    cache.save("RECENTLY_VIEWED_ITEMS", recentlyViewed);

                    // The response may arrive after the user has switched tabs or the host
                    // activity has gone, so the strip is redrawn only when the account tab is
                    // still selected and the activity is a MainActivity.
                    if(cache.getString("TAB_SELECTED") != null &&
                            cache.getString("TAB_SELECTED").equals("TAB_ACCOUNT") &&
                            getActivity() != null && getActivity() instanceof MainActivity) {
                        showRecentlyViewed();
                    }
                }
            }

            @Override
            public void onFailure(Call<EinsteinResponse> call, Throwable t) {
                return;
            }
        });
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    /**
     * Dispatches row taps by view id; clicked stops a second tap from starting another action
     * while one is still in progress.
     */
    @Override
    public void onClick(View v) {
        // Taps are dropped while another tab is marked selected or while an earlier action has not
        // yet reset clicked.
        if(cache.getString("TAB_SELECTED") == null || !cache.getString("TAB_SELECTED").equals("TAB_ACCOUNT") || clicked) {
            return;
        }

        // Set before the switch so an action that starts a network request keeps further taps
        // blocked until its callback resets the flag.
        clicked = true;

        switch (v.getId()) {
            case R.id.my_returns: {
                // For this row, the notifications row and native returns, clicked stays set after
                // the activity starts and is cleared by onResume when the user comes back.
                startActivityForResult(new Intent(getActivity(), ReturnHistoryActivity.class), 1);
                break;
            }
            case R.id.my_notifications: {
                startActivityForResult(new Intent(getActivity(), MyNotificationsActivity.class), 1);
                break;
            }
            case R.id.help: {
                if(mHelpItems.getVisibility() == View.GONE) {
                    mHelp.findViewById(R.id.help_indicator).setBackground(getResources().getDrawable(R.drawable.point_up));
                    mHelpItems.setVisibility(View.VISIBLE);
                } else {
                    mHelp.findViewById(R.id.help_indicator).setBackground(getResources().getDrawable(R.drawable.point_down));
                    mHelpItems.setVisibility(View.GONE);
                }
                // Expanding or collapsing a section finishes at once, so the guard is released
                // right away.
                clicked = false;
                break;
            }
            case R.id.about: {
                if(mAboutItems.getVisibility() == View.GONE) {
                    mAbout.findViewById(R.id.about_indicator).setBackground(getResources().getDrawable(R.drawable.point_up));
                    mAboutItems.setVisibility(View.VISIBLE);
                } else {
                    mAbout.findViewById(R.id.about_indicator).setBackground(getResources().getDrawable(R.drawable.point_down));
                    mAboutItems.setVisibility(View.GONE);
                }
                clicked = false;
                break;
            }
            case R.id.register_button: {
                startActivity(new Intent(getActivity(), RegistrationActivity.class));
                clicked = false;
                break;
            }
            case R.id.my_rewards: {
                // Web-page rows go through signinBrowser, which gets session cookies first;
                // clicked is reset in its callback, not here.
                signinBrowser(2, Uri.parse(ShowpoApplication.getInstance().getLinkURL(cache.getString("WEBSITE_ID"), "yotpoRewardsURL")), v);
                break;
            }
            case R.id.create_returns: {
                // Both remote-config flags are read at tap time, so a changed config takes effect
                // on the next tap without re-creating the view.
                boolean enableNativeReturns = ShowpoApplication.getInstance().getFirebaseRemoteConfig().getBoolean("enableNativeReturns");
                boolean enableRefundId = ShowpoApplication.getInstance().getFirebaseRemoteConfig().getBoolean("enableRefundid");
                if(enableNativeReturns) {
                    Intent returnsActivityIntent = new Intent(getActivity(), ReturnsActivity2.class);
                    PackageManager p = getActivity().getPackageManager();


                    // The chosen returns activity component is enabled just before it is started,
                    // because onResume disables both returns components every time the fragment
                    // resumes.
                    if(enableRefundId) {
                        p.setComponentEnabledSetting(new ComponentName(getActivity(), ReturnsActivity3.class), PackageManager.COMPONENT_ENABLED_STATE_ENABLED, PackageManager.DONT_KILL_APP);
                        returnsActivityIntent = new Intent(getActivity(), ReturnsActivity3.class);
                    } else {
                        p.setComponentEnabledSetting(new ComponentName(getActivity(), ReturnsActivity2.class), PackageManager.COMPONENT_ENABLED_STATE_ENABLED, PackageManager.DONT_KILL_APP);
                        returnsActivityIntent = new Intent(getActivity(), ReturnsActivity2.class);
                    }

                    startActivityForResult(returnsActivityIntent, 1);
                } else {
                    // The returns portal link comes from the application cache, with a built-in
                    // address used when that value is null.
                    String returnsUrl = cache.getStringApplication("returnsPortalLink") != null ? cache.getStringApplication("returnsPortalLink") : "https://www.store.example/returns/portal";
                    Uri returnsUri = Uri.parse(returnsUrl);

                    HashMap<String, String> params = new HashMap<>();
                    params.put("Page Title", "Returns");
                    if(ShowpoApplication.isSwitchPage("all")) {
                        if(cache.getString("WEBSITE_ID").equalsIgnoreCase("1")) {
                            returnsUri = Uri.parse(returnsUri.getScheme() + "://" + returnsUri.getHost() + returnsUri.getPath() + "?view=mobile");
                        } else if(cache.getString("WEBSITE_ID").equalsIgnoreCase("2")) {
                            returnsUri = Uri.parse(returnsUri.getScheme() + "://" + returnsUri.getHost() + "/us" + returnsUri.getPath() + "?view=mobile");
                        } else if(cache.getString("WEBSITE_ID").equalsIgnoreCase("3")) {
                            returnsUri = Uri.parse(returnsUri.getScheme() + "://" + returnsUri.getHost() + "/eu" + returnsUri.getPath() + "?view=mobile");
                        } else if(cache.getString("WEBSITE_ID").equalsIgnoreCase("4")) {
                            // Store ids other than "1" through "4" fall through with the portal
                            // link unchanged.
                            returnsUri = Uri.parse(returnsUri.getScheme() + "://" + returnsUri.getHost() + "/nz" + returnsUri.getPath() + "?view=mobile");
                        }

                        signinBrowser(2, Uri.parse(returnsUri.toString()), v);
                    } else {
                        signinBrowser(2, returnsUri, v);
                    }
                }

                break;
            }

            case R.id.address_book: {
                Intent defaultIntent = new Intent(getActivity(), MAPIAddressBookAutoComplete.class);
                // The autocomplete address book is the default, and the plain address book is used
                // when the application flag "AddressFinderAccountToggle" is off.
                if(!cache.getBooleanApplication("AddressFinderAccountToggle")) defaultIntent = new Intent(getActivity(), MAPIAddressBookActivity.class);

                startActivityForResult(defaultIntent, 2);
                clicked = false;
                break;
            }

            case R.id.terms: {
                signinBrowser(2, Uri.parse(ShowpoApplication.getInstance().getLinkURL(cache.getString("WEBSITE_ID"), "termsAndConditionsURL")), v);
                break;
            }

            case R.id.privacy: {
                signinBrowser(2, Uri.parse(ShowpoApplication.getInstance().getLinkURL(cache.getString("WEBSITE_ID"), "privacyPolicyURL")), v);
                break;
            }

            case R.id.shipping: {
                startActivityForResult(new Intent(getActivity(), ShippingInformationActivity.class), 4);
                // The custom slide transition has to be set right after startActivityForResult to
                // apply to the screen being opened.
                getActivity().overridePendingTransition(R.anim.from_right_to_left, R.anim.from_left_to_right);
                clicked = false;
                break;
            }

            case R.id.returns: {
                signinBrowser(2, Uri.parse(ShowpoApplication.getInstance().getLinkURL(cache.getString("WEBSITE_ID"), "returnsURL")), v);
                break;
            }

            case R.id.faq: {
                signinBrowser(2, Uri.parse(ShowpoApplication.getInstance().getLinkURL(cache.getString("WEBSITE_ID"), "faqURL")), v);
                break;
            }

            case R.id.contact_us: {
                signinBrowser(2, Uri.parse(ShowpoApplication.getInstance().getLinkURL(cache.getString("WEBSITE_ID"), "contactUsURL")), v);
                break;
            }

            case R.id.change_country: {
                Intent intent = new Intent(getActivity(), CountrySelectionActivity.class);

                // Picks the remote-config-driven country screen when currency config is enabled;
                // the disclaimer extra is passed to whichever screen is opened.
                if(cache.getBooleanApplication("enableCurrencyConfig")) {
                    intent = new Intent(getActivity(), CountrySelectionRemoteConfigActivity.class);
                }

                intent.putExtra("disclaimer", true);
                startActivity(intent);
                clicked = false;
                break;
            }

            case R.id.my_order: {
                startActivityForResult(new Intent(getActivity(), OrderActivity.class), 1);
                clicked = false;
                break;
            }

            case R.id.my_product_reviews: {
                startActivityForResult(new Intent(getActivity(), MyProductreviewActivity.class), 5);
                getActivity().overridePendingTransition(R.anim.from_right_to_left, R.anim.from_left_to_right);
                clicked = false;
                break;
            }

            case R.id.newsletter_subscription: {
                startActivityForResult(new Intent(getActivity(), NewsletterSubscriptionActivity.class), 6);
                getActivity().overridePendingTransition(R.anim.from_right_to_left, R.anim.from_left_to_right);
                clicked = false;
                break;
            }

            case R.id.my_profile: {
                startActivityForResult(new Intent(getActivity(), MAPIEditProfileKotlin.class), 3);
                getActivity().overridePendingTransition(R.anim.from_right_to_left, R.anim.from_left_to_right);
                clicked = false;
                break;
            }

            case R.id.store_credit: {
                startActivityForResult(new Intent(getActivity(), MAPIStoreCreditActivity.class), 4);
                getActivity().overridePendingTransition(R.anim.from_right_to_left, R.anim.from_left_to_right);
                clicked = false;
                break;
            }

            case R.id.login_button: {
                Intent intent = new Intent(getActivity(), LoginActivity.class);
                intent.putExtra("title", "Log in");
                startActivity(intent);
                clicked = false;
                break;
            }

            case R.id.signout: {
                // Only shows the confirm dialog; the logout itself runs from the dialog's Ok
                // button, so clicked can be reset at once.
                dialogShow();
                clicked = false;
                break;
            }

            case R.id.recently_viewed: {
                // The header toggles its strip based on the strip's current visibility and flips
                // the arrow drawable to match.
                if(mRecentlyViewedItems.getVisibility() == View.VISIBLE) {
                    mRecentlyViewed.findViewById(R.id.recently_viewed_indicator).setBackground(getResources().getDrawable(R.drawable.point_down));
                    mRecentlyViewedItems.setVisibility(View.GONE);
                } else {
                    mRecentlyViewed.findViewById(R.id.recently_viewed_indicator).setBackground(getResources().getDrawable(R.drawable.point_up));
                    mRecentlyViewedItems.setVisibility(View.VISIBLE);
                }

                clicked = false;
                break;
            }

            case R.id.ymlt: {
                if(mYourRecommendationItems.getVisibility() == View.VISIBLE) {
                    mYourRecommendation.findViewById(R.id.ymlt_indicator).setBackground(getResources().getDrawable(R.drawable.point_down));
                    mYourRecommendationItems.setVisibility(View.GONE);
                } else {
                    mYourRecommendation.findViewById(R.id.ymlt_indicator).setBackground(getResources().getDrawable(R.drawable.point_up));
                    mYourRecommendationItems.setVisibility(View.VISIBLE);
                }

                clicked = false;
                break;
            }
        }

    }

    /**
     * Posts the token and store id to get session cookies, then opens the page in a web view with
     * those cookies serialized as JSON; counter counts attempts, and every caller here starts at
     * 2.
     */
    private void signinBrowser(int counter, Uri url, View v) {
        HashMap<String, String> params = new HashMap<>();
        // Guest sessions send the cached token with a "GUEST" prefix so the server can tell them
        // apart from logged-in users.
        if(!cache.isLoggedIn()) {
            params.put("token", "GUEST" + cache.getString("API_TOKEN"));
        } else {
            params.put("token", cache.getString("API_TOKEN"));
        }
        params.put("store_id", cache.getString("WEBSITE_ID"));

        UserApi apiService = ApiClient.getClient(getActivity(), "").create(UserApi.class);


        Call<GeneralResponse> call = apiService.postSessionCookies(params);

        call.enqueue(new Callback<GeneralResponse>() {
            @Override
            public void onResponse(Call<GeneralResponse> call, Response<GeneralResponse> returnResponse) {
                if(returnResponse == null || returnResponse.body() == null) {
                    // Retries only while counter is at most 2; starting from 2, a failed first
                    // attempt retries once with 3, and a second failure resets clicked and stops,
                    // so there are two attempts in total.
                    if(counter <= 2) {
                        //retry
                        signinBrowser(counter + 1, url, v);
                    } else {
                        clicked = false;
                    }
                    return;
                }

                // After the fragment has detached, the page is not opened, but clicked is still
                // reset so the next tap is not blocked.
                if(!isAdded()) {
                    clicked = false;
                    return;
                }

                // The response data is re-serialized to JSON so the web view activity receives the
                // cookies as one string extra.
                String cookies = new Gson().toJson(returnResponse.body().getData());

                Intent intent = new Intent(getActivity(), ReturnsWebviewActivity.class);
                // Pages whose path contains "rewards" open in the loyalty web view with a reload
                // flag; all other pages use the returns web view.
                if(url.getPath().contains("rewards")) {
                    intent = new Intent(getActivity(), LoyaltyWebviewActivity.class);
                    intent.putExtra("reload", true);
                }

                intent.putExtra("url", url.toString());
                intent.putExtra("cookies", cookies);
                startActivity(intent);

                clicked = false;
            }

            @Override
            public void onFailure(Call<GeneralResponse> call, Throwable t) {
                Log.e("Error", "Error: " + t.getMessage());
                // Network failures use the same attempt limit as an empty response, so both lead
                // to the same retry.
                if(counter <= 2) {
                    signinBrowser(counter + 1, url, v);
                } else {
                    clicked = false;
                }
            }
        });

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
    }

    /**
     * Runs on every return to the tab: sets row visibility from per-store switches, country text
     * and flag, rewards visibility, resets activity components and clicked, then draws the
     * logged-in or logged-out state and may refresh both strips.
     */
    @Override
    public void onResume() {

        // Each section header is shown when the matching application check for the current store
        // id returns true, and hidden otherwise.
        if(ShowpoApplication.getInstance().getYourRecommendationHidden(cache.getString("WEBSITE_ID"))) {
            mYourRecommendation.setVisibility(View.VISIBLE);
        } else {
            mYourRecommendation.setVisibility(View.GONE);
        }

        if(ShowpoApplication.getInstance().getRecentlyViewedHidden(cache.getString("WEBSITE_ID"))) {
            mRecentlyViewed.setVisibility(View.VISIBLE);
        } else {
            mRecentlyViewed.setVisibility(View.GONE);
        }

        if(ShowpoApplication.getInstance().getMyReturnsSwitch(cache.getString("WEBSITE_ID"))) {
            mReturnsHistory.setVisibility(View.VISIBLE);
        } else {
            mReturnsHistory.setVisibility(View.GONE);
        }

        if(ShowpoApplication.getInstance().getCreateReturnsSwitch(cache.getString("WEBSITE_ID"))) {
            mCreateReturns.setVisibility(View.VISIBLE);
        } else {
            mCreateReturns.setVisibility(View.GONE);
        }

        // Country code defaults to "AU"; the store id chooses the label and code, or the store
        // config supplies both when currency config is on.
        String CountryCode = "AU";
        if(mRewards != null) {
            // Without currency config, store ids "2", "3" and "4" use the second, third and fourth
            // entries of country_array and codes US, EU and NZ; any other id uses the first entry
            // and AU.
            if (!cache.getBooleanApplication("enableCurrencyConfig")) {
                if (cache.getString("WEBSITE_ID").equalsIgnoreCase("2")) {
                    ((TextView) mFragmentView.findViewById(R.id.change_country_text)).setText(getResources().getStringArray(R.array.country_array)[1]);
                    CountryCode = "US";
                } else if (cache.getString("WEBSITE_ID").equalsIgnoreCase("3")) {
                    ((TextView) mFragmentView.findViewById(R.id.change_country_text)).setText(getResources().getStringArray(R.array.country_array)[2]);
                    CountryCode = "EU";
                } else if (cache.getString("WEBSITE_ID").equalsIgnoreCase("4")) {
                    ((TextView) mFragmentView.findViewById(R.id.change_country_text)).setText(getResources().getStringArray(R.array.country_array)[3]);
                    CountryCode = "NZ";
                } else {
                    ((TextView) mFragmentView.findViewById(R.id.change_country_text)).setText(getResources().getStringArray(R.array.country_array)[0]);
                    CountryCode = "AU";
                }
            } else {
                ((TextView) mFragmentView.findViewById(R.id.change_country_text)).setText(ShowpoApplication.getInstance().getStoreConfig().getName());
                CountryCode = ShowpoApplication.getInstance().getStoreConfig().getCountry_code();
            }

            String enableYotpoMyRewards = ShowpoApplication.getInstance().getFirebaseRemoteConfig().getString("enableYotpoMyRewards");

            // This is a substring test on the remote-config string, so a value of "AU,NZ" shows
            // the rewards row for NZ and hides it for US.
            if(enableYotpoMyRewards.contains(CountryCode)) {
                mRewards.setVisibility(View.VISIBLE);
            } else {
                mRewards.setVisibility(View.GONE);
            }
        }

        // Disables both checkout components and both returns components on every resume; the
        // create_returns case re-enables only the returns activity it is about to start.
        PackageManager p = getActivity().getPackageManager();
        ComponentName componentName = new ComponentName(getActivity(), CheckoutActivityTest.class);
        ComponentName componentNameA6 = new ComponentName(getActivity(), CheckoutActivityA6.class);
        ComponentName componentNameReturnsA3 = new ComponentName(getActivity(), ReturnsActivity3.class);
        ComponentName componentNameReturnsA2 = new ComponentName(getActivity(), ReturnsActivity2.class);

        p.setComponentEnabledSetting(componentName, PackageManager.COMPONENT_ENABLED_STATE_DISABLED, PackageManager.DONT_KILL_APP);
        p.setComponentEnabledSetting(componentNameA6, PackageManager.COMPONENT_ENABLED_STATE_DISABLED, PackageManager.DONT_KILL_APP);
        p.setComponentEnabledSetting(componentNameReturnsA3, PackageManager.COMPONENT_ENABLED_STATE_DISABLED, PackageManager.DONT_KILL_APP);
        p.setComponentEnabledSetting(componentNameReturnsA2, PackageManager.COMPONENT_ENABLED_STATE_DISABLED, PackageManager.DONT_KILL_APP);

        // Releases the double-tap guard for actions that launched another activity and never reset
        // it themselves.
        clicked = false;

        if(!cache.getBooleanApplication("enableCurrencyConfig")) {
            TypedArray ta = getActivity().getResources().obtainTypedArray(R.array.icon_id_array);
            String strWebsite = cache.getString("WEBSITE_ID");
            // Maps the numeric store id onto the flag icon array with wraparound; with four icons,
            // store "3" gives (3 - 1) % 4 = 2, the third icon. A store id that is not numeric
            // throws here.
            int websiteId = Integer.valueOf(strWebsite);
            websiteId = (websiteId - 1) % ta.length();
            mCountryFlag.setImageResource(ta.getResourceId(websiteId, -1));
        } else {
            // With currency config on, the flag image URL comes from the store config instead of a
            // local resource.
            final String image_url = ShowpoApplication.getInstance().getStoreConfig().getImage_url();

            Picasso picasso = ShowpoApplication.getInstance().getPicasso();
            // Tries the cached image first with OFFLINE policy and no fade; only if that fails
            // does onError load the same URL again over the network.
            picasso.get().load(image_url)
                    .networkPolicy(NetworkPolicy.OFFLINE)
                    .fit()
                    .placeholder(R.drawable.account_flag_placeholder)
                    .noFade()
                    .into(mCountryFlag, new com.squareup.picasso.Callback() {
                        @Override
                        public void onSuccess() {
                        }

                        @Override
                        public void onError(Exception e) {
                            Picasso picasso = ShowpoApplication.getInstance().getPicasso();
                            picasso.get().load(image_url)
                                    .fit()
                                    .placeholder(R.drawable.account_flag_placeholder)
                                    .into(mCountryFlag);
                        }
                    });
        }




        // Login state is read fresh on every resume, so a login or logout done in another activity
        // shows up here.
        isLoggedIn = cache.isLoggedIn();

        if(isLoggedIn) {
            // A logged-in session without a cached first or last name is logged out at once and
            // shown in the logged-out layout.
            if(cache.getString("FIRST_NAME") == null || cache.getString("LAST_NAME") == null) {
                //log out as the stored user details are incomplete
                logout();

                mLoggedOutLayout.setVisibility(View.VISIBLE);
                mLoggedInLayout.setVisibility(View.GONE);
                mSignOut.setVisibility(View.GONE);
                mRecentlyViewed.setEnabled(false);
                setEnableOptions(false);
            } else {
                mLoggedInLayout.setVisibility(View.VISIBLE);

                TextView initialsText = (TextView) mFragmentView.findViewById(R.id.initials);
                TextView userText = (TextView) mFragmentView.findViewById(R.id.greetings);

                String firstname = cache.getString("FIRST_NAME");
                String lastName = cache.getString("LAST_NAME");

                // Takes the first character of each name for the initials, and an empty name adds
                // nothing; "Jane" and "Doe" give "JD".
                if(firstname.length() > 0) {
                    firstname = firstname.substring(0, 1);
                }
                if(lastName.length() > 0) {
                    lastName = lastName.substring(0, 1);
                }

                initialsText.setText(firstname + lastName);
                userText.setText("Hi " + cache.getString("FIRST_NAME"));

                mLoggedOutLayout.setVisibility(View.GONE);
                mSignOut.setVisibility(View.VISIBLE);
                setEnableOptions(true);

                // A one-time flag: when set, the strip is hidden, the flag is cleared, and both
                // strips are redrawn from the cache before the refresh below.
                if(cache.getBoolean("CLEAR_RECENTLY_VIEWED")) {
                    mRecentlyViewedItems.setVisibility(View.GONE);
                    cache.save("CLEAR_RECENTLY_VIEWED", false);
                    showRecentlyViewed();
                    showRecommender();
                }

                // Recently viewed items are fetched from the network only while the account tab is
                // selected, since the callback redraws only in that case.
                if(cache.getString("TAB_SELECTED") != null && cache.getString("TAB_SELECTED").equals("TAB_ACCOUNT")) {
                    getRecentlyViewed();
                }
            }
        } else {
            mLoggedOutLayout.setVisibility(View.VISIBLE);
            mLoggedInLayout.setVisibility(View.GONE);
            mSignOut.setVisibility(View.GONE);
            mRecentlyViewed.setEnabled(false);
            setEnableOptions(false);
        }

        // Recommendations are drawn from the cache for logged-in and logged-out users alike; this
        // runs after the login branch, so it sees any flag handling above.
        if(cache.getString("TAB_SELECTED") != null && cache.getString("TAB_SELECTED").equals("TAB_ACCOUNT")) {
            showRecommender();
        }

        super.onResume();
    }

    /**
     * Logs a page_view analytics event for the account page, with the time spent value from the
     * application, each time the fragment pauses.
     */
    @Override
    public void onPause() {
        BuildConfig.ENABLE_FIREBASE_LOGGING.booleanValue();
        Bundle params = new Bundle();
        params.putString("page_name", "Account");
        params.putLong("time_spent", ShowpoApplication.getInstance().getTimeSpent("Account"));

        ShowpoApplication.mFirebaseAnalytics.logEvent("page_view", params);

        super.onPause();
    }

    /**
     * Turns the member-only rows on or off as a group; a disabled row does not call onClick, which
     * keeps logged-out users out of these screens.
     */
    private void setEnableOptions(boolean status) {
        mRewards.setEnabled(status);
        mMyOrder.setEnabled(status);
        mProfile.setEnabled(status);
        mStoreCredit.setEnabled(status);
        mAddressBook.setEnabled(status);
        mCreateReturns.setEnabled(status);
        mReturnsHistory.setEnabled(status);
        mProductReviews.setEnabled(status);
        mNewsletterSubscription.setEnabled(status);
        mMyNotifications.setEnabled(status);
    }

    /**
     * Ends the session: unregisters the push token, clears the cache, logs out of Facebook login,
     * clears the Emarsys contact when enabled, resets filters and favourites, restores store and
     * tab, creates a guest token, and switches the screen to the logged-out layout.
     */
    public void logout() {
        mRecentlyViewedItems.setVisibility(View.GONE);

        // Store id and selected tab are read before the cache is cleared and written back
        // afterwards, so the user stays on the same store and tab after logging out.
        String websiteId = cache.getString("WEBSITE_ID");
        String tabSelected = cache.getString("TAB_SELECTED");

        // The push token is unregistered before the cache is cleared, while it can still be read.
        if (cache.getStringApplication("TokenFCM") != null && !cache.getStringApplication("TokenFCM").isEmpty()) {
            ShowpoApplication.getInstance().unregisterFCMToken(cache.getStringApplication("TokenFCM"));
        }

        // Everything after this point rebuilds the minimum state a guest session needs.
        cache.clear();
        mRecentlyViewed.setEnabled(false);
        LoginManager.getInstance().logOut();

        // The Emarsys contact is cleared only when the application switch is on, and the linked
        // flag is then reset so a later login can link again.
        if(cache.getBooleanApplication("emarsysEngageSwitch2")) {
            Emarsys.clearContact();

            cache.saveApplication("LINKED_CONTACT", false);
        }

        cache.saveApplication("DONT_SHOW_LOGIN_SPLASH", false);
        cache.save("FILTER_SIZE_SELECTED", "");
        cache.save("FILTER_COLOUR_SELECTED", "");
        cache.save("FILTER_CATEGORY_SELECTED", "");
        cache.save("FILTER_TYPED_TEXT", "");
        cache.save("CLIENT_UUID", "");
        ResourceHelper.clearFavoriteList(getActivity());
        cache.save("FAVE_ITEM_COUNT", 0);
        // Restoring the store id here matters because the guest token generation and API client
        // reset below run after it.
        cache.save("WEBSITE_ID", websiteId);
        cache.save("TAB_SELECTED", tabSelected);

        // A new guest token and a reset API client make later requests go out as a guest instead
        // of with the old session.
        ShowpoApplication.getInstance().generateGuestToken();
        ShowpoApplication.getInstance().resetApiClient();
        mLoggedOutLayout.setVisibility(View.VISIBLE);
        mLoggedInLayout.setVisibility(View.GONE);
        mSignOut.setVisibility(View.GONE);

        // Cart and favourite badges are refreshed so the host activity no longer shows the
        // logged-out user's counts.
        MainActivity.setupCartBadge();
        ((MainActivity)getActivity()).updateFavoriteBadge();
        setEnableOptions(false);

        ShowpoApplication.getInstance().setTestParameters();
    }

    /**
     * Asks for confirmation before logging out; only Ok calls logout, and Cancel just closes the
     * dialog.
     */
    private void dialogShow() {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setMessage(getActivity().getResources().getString(R.string.dialog_confirm_logout));
        // Not cancelable, so the dialog can only be closed by one of its two buttons.
        builder.setCancelable(false);
        builder.setNegativeButton("Cancel",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.cancel();
                    }
                });
        builder.setPositiveButton("Ok",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        // Logout runs before the dialog closes, so the screen already shows the
                        // logged-out layout when the dialog disappears.
                        logout();
                        dialog.cancel();
                    }
                });

        AlertDialog alertDialog = builder.create();
        alertDialog.show();
    }
}
