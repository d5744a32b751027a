/*
 * Manages a newsletter checkbox for the user's cached email. On create it fetches the current
 * status from the server. The user can toggle the box locally, and the update button sends either
 * a subscribe or an unsubscribe request. The checkbox state is kept as a "true"/"false" string in
 * the status ImageView's tag. The status fetch, the toggle click and the update dispatch all read
 * or write that tag. The bottom tab bar does not switch tabs here: a tap finishes the screen with
 * a result carrying a "tab" extra, and the calling screen acts on it.
 */
package com.elvetia.showpo.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.elvetia.showpo.Cache;
import com.elvetia.showpo.R;
import com.elvetia.showpo.ShowpoApplication;
import com.elvetia.showpo.api.ApiClient;
import com.elvetia.showpo.api.UserApi;
import com.elvetia.showpo.model.NewsletterSubscriptionObject;
import com.elvetia.showpo.model.NewsletterSubscriptionResponse;
import com.elvetia.showpo.utils.ProgressDialogUtils;

import java.util.HashMap;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class NewsletterSubscriptionActivity extends AppCompatActivity implements View.OnClickListener {

    /**
     * Supplies the email, store id, API token and badge counts; every request body and both badges
     * are built from it.
     */
    private Cache cache;
    /**
     * Bottom tab views and the update button, all routed to this activity's onClick; the tab views
     * are looked up in setupBottomTabs.
     */
    private View    mCartFragment, mFavoritesFragment, mShopFragment, mDashboardFragment, mSaveChanges;
    /**
     * The status view's tag ("true" or "false") is the only record of whether the box is checked;
     * the drawable is kept in step with it.
     */
    private ImageView mSubscriptionStatus,
            mBackToolbar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_newsletter_subscription);
        // Must be assigned before getSubscriptionStatus and setupBottomTabs, which both read from
        // it.
        cache = Cache.getInstance(this);

        mBackToolbar                            = findViewById(R.id.back_toolbar);
        mSubscriptionStatus                     = findViewById(R.id.general_subscription_status);
        mSaveChanges                            = findViewById(R.id.updateBtn);

        mBackToolbar.setOnClickListener(this);
        // Clicks on the status view read its tag, which getSubscriptionStatus sets either at once
        // (no email) or in the response callback.
        mSubscriptionStatus.setOnClickListener(this);
        mSaveChanges.setOnClickListener(this);

        // The request is asynchronous, so setupBottomTabs runs while the status is still loading.
        getSubscriptionStatus();

        setupBottomTabs();
    }

    /**
     * Sends store id, token and email to the status endpoint only when a non-empty email is
     * cached, then sets the checkbox from the returned description; without an email it shows the
     * box unchecked and makes no call.
     */
    public void getSubscriptionStatus() {
        final String email = cache.getString("USER_EMAIL");

        if (email != null && !email.isEmpty()) {

            final HashMap<String, String> hashMap = new HashMap<String, String>();
            // The same three keys are sent by all three requests in this class.
            hashMap.put("store_id", cache.getString("WEBSITE_ID"));
            hashMap.put("token", cache.getString("API_TOKEN"));
            hashMap.put("email", email);

            // The progress dialog is shown before enqueueing and dismissed in both callbacks.
            ProgressDialogUtils.showpoDialog(this);
            // Retrofit delivers these callbacks on the Android main thread, which is why they can
            // touch views and show toasts directly.
            ApiClient
                    .getClient(this, "")
                    .create(UserApi.class).subscriptionStatus(hashMap).enqueue(new Callback<NewsletterSubscriptionResponse>() {
                @Override
                public void onResponse(Call<NewsletterSubscriptionResponse> call, Response<NewsletterSubscriptionResponse> response) {

                    // Only HTTP 200 is treated as a usable reply; any other code shows the error
                    // toast and closes the screen.
                    if(response.code() == 200) {
                        NewsletterSubscriptionObject newsletterSubscriptionObject = response.body().getData();
                        if(newsletterSubscriptionObject.getDescription() != null && !newsletterSubscriptionObject.getDescription().isEmpty()) {
                            // Only the text "unsubscribed", in any letter case, leaves the box
                            // unchecked, e.g. "UNSUBSCRIBED" gives tag "false". Any other
                            // non-empty text, such as "Subscribed", gives tag "true".
                            if (newsletterSubscriptionObject.getDescription().equalsIgnoreCase("unsubscribed")) {
                                mSubscriptionStatus.setBackgroundResource(R.drawable.rounded_checkbox_checkout);
                                mSubscriptionStatus.setTag("false");
                            }
                            else {
                                mSubscriptionStatus.setBackgroundResource(R.drawable.rounded_checkbox_checkout_selected);
                                mSubscriptionStatus.setTag("true");
                            }
                        }
                        else {
                            // A missing or empty description counts as a failed lookup and closes
                            // the screen.
                            Toast.makeText(NewsletterSubscriptionActivity.this, "Error retrieving information. Please try again", Toast.LENGTH_SHORT).show();
                            finish();
                        }
                    }
                    else {
                        Toast.makeText(NewsletterSubscriptionActivity.this, "Error retrieving information. Please try again", Toast.LENGTH_SHORT).show();
                        finish();
                    }

                    // Runs after every branch above, since finish only schedules the close and
                    // does not end this method.
                    ProgressDialogUtils.dismissShowpoDialog();
                }

                @Override
                public void onFailure(Call<NewsletterSubscriptionResponse> call, Throwable t) {
                    // On a network failure the error is only logged and the dialog removed; the
                    // screen stays open.
                    Log.e("Error", t.getMessage());
                    ProgressDialogUtils.dismissShowpoDialog();
                }
            });
        }
        else {
            // With no cached email the box defaults to unchecked, so a later update sends an
            // unsubscribe unless the user toggles it.
            mSubscriptionStatus.setBackgroundResource(R.drawable.rounded_checkbox_checkout);
            mSubscriptionStatus.setTag("false");
        }
    }

    /**
     * Success here is judged by a non-empty message in the response data, not by the description
     * used in the status lookup.
     */
    public void subscribeToNewsletter() {
        final String email = cache.getString("USER_EMAIL");

        final HashMap<String, String> hashMap = new HashMap<String, String>();
        hashMap.put("store_id", cache.getString("WEBSITE_ID"));
        hashMap.put("token", cache.getString("API_TOKEN"));
        hashMap.put("email", email);

        ProgressDialogUtils.showpoDialog(this);
        ApiClient
                .getClient(this, "")
                .create(UserApi.class).subscribeFromNewsletter(hashMap).enqueue(new Callback<NewsletterSubscriptionResponse>() {
            @Override
            public void onResponse(Call<NewsletterSubscriptionResponse> call, Response<NewsletterSubscriptionResponse> response) {

                // A 200 reply always closes the screen, with a success or error toast; other codes
                // only dismiss the dialog.
                if(response.code() == 200) {
                    final NewsletterSubscriptionObject newsletterSubscriptionObject = response.body().getData();

                    if (newsletterSubscriptionObject.getMessage() != null && !newsletterSubscriptionObject.getMessage().isEmpty()) {
                        Toast.makeText(NewsletterSubscriptionActivity.this, "Success! You are now subscribed to our newsletter.", Toast.LENGTH_SHORT).show();
                        finish();
                    }
                    else {
                        Toast.makeText(NewsletterSubscriptionActivity.this, "An error was encountered while subscribing to the newsletter", Toast.LENGTH_SHORT).show();
                        finish();
                    }
                }

                ProgressDialogUtils.dismissShowpoDialog();
            }

            @Override
            public void onFailure(Call<NewsletterSubscriptionResponse> call, Throwable t) {
                Log.e("Error", t.getMessage());
                ProgressDialogUtils.dismissShowpoDialog();
            }
        });

    }

    /**
     * Mirrors subscribeToNewsletter, but calls the unsubscribe endpoint and uses different toast
     * texts.
     */
    public void unsubscribeFromNewsletter() {
        final String email = cache.getString("USER_EMAIL");

        final HashMap<String, String> hashMap = new HashMap<String, String>();
        hashMap.put("store_id", cache.getString("WEBSITE_ID"));
        hashMap.put("token", cache.getString("API_TOKEN"));
        hashMap.put("email", email);

        ProgressDialogUtils.showpoDialog(this);
        ApiClient
                .getClient(this, "")
                .create(UserApi.class).unsubscribeFromNewsletter(hashMap).enqueue(new Callback<NewsletterSubscriptionResponse>() {
            @Override
            public void onResponse(Call<NewsletterSubscriptionResponse> call, Response<NewsletterSubscriptionResponse> response) {

                if(response.code() == 200) {
                    final NewsletterSubscriptionObject newsletterSubscriptionObject = response.body().getData();

                    if (newsletterSubscriptionObject.getMessage() != null && !newsletterSubscriptionObject.getMessage().isEmpty()) {
                        Toast.makeText(NewsletterSubscriptionActivity.this, "Success! You are now unsubscribed to our newsletter.", Toast.LENGTH_SHORT).show();
                        finish();
                    }
                    else {
                        Toast.makeText(NewsletterSubscriptionActivity.this, "An error was encountered while unsubscribing to the newsletter", Toast.LENGTH_SHORT).show();
                        finish();
                    }
                }

                ProgressDialogUtils.dismissShowpoDialog();
            }

            @Override
            public void onFailure(Call<NewsletterSubscriptionResponse> call, Throwable t) {
                Log.e("Error", t.getMessage());
                ProgressDialogUtils.dismissShowpoDialog();
            }
        });
    }

    /**
     * Wires the four tab views to onClick, highlights the account tab and fills the cart and
     * favourites badges from cached counts.
     */
    public void setupBottomTabs() {
        ImageView image = (ImageView) findViewById(R.id.account);
        // The account image is only set when the layout includes that view.
        if (image != null)
            ShowpoApplication.getInstance().setAccountImage(image);


        mDashboardFragment = findViewById(R.id.tab_home);
        mShopFragment = findViewById(R.id.tab_categories);
        mCartFragment = findViewById(R.id.tab_cart);
        mFavoritesFragment = findViewById(R.id.tab_favorites);
        mDashboardFragment.setOnClickListener(this);
        mShopFragment.setOnClickListener(this);
        mCartFragment.setOnClickListener(this);
        mFavoritesFragment.setOnClickListener(this);

        // The account tab is marked selected because this screen is opened from it.
        findViewById(R.id.tab_account).setSelected(true);

        int cartQty = 0;
        TextView cartBadge = findViewById(R.id.cart_badge);
        // The cart count is cached as a string and parsed. A value of 0 hides the badge, and
        // counts above 99 show as 99, e.g. "150" displays "99".
        if (cache.getString("CART_ITEM_COUNT") != null) {
            cartQty = Integer.parseInt(cache.getString("CART_ITEM_COUNT"));
            if (cartBadge != null) {
                if (cartQty == 0) {
                    // The visibility checks skip the set call when the badge is already in the
                    // wanted state.
                    if (cartBadge.getVisibility() != View.GONE) {
                        cartBadge.setVisibility(View.GONE);
                    }
                } else {
                    cartQty = Math.min(cartQty, 99);
                    cartBadge.setText(String.valueOf(cartQty));
                    if (cartBadge.getVisibility() != View.VISIBLE) {
                        cartBadge.setVisibility(View.VISIBLE);
                    }
                }
            }
        } else {
            // With no cached cart count the badge is hidden.
            if (cartBadge.getVisibility() != View.GONE) {
                cartBadge.setVisibility(View.GONE);
            }
        }

        // Handles favorites badge
        int faveQty = cache.getInt("FAVE_ITEM_COUNT");
        TextView faveBadge = findViewById(R.id.favorites_badge);
        if (faveBadge != null) {
            // The favourites count is cached as an int. Zero or below hides the badge, and the
            // display caps at 99 like the cart.
            if(faveQty <= 0) {
                if(faveBadge.getVisibility() != View.GONE) {
                    faveBadge.setVisibility(View.GONE);
                }
            } else {
                faveQty = Math.min(faveQty, 99);
                faveBadge.setText(String.valueOf(faveQty));
                if(faveBadge.getVisibility() != View.VISIBLE) {
                    faveBadge.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        Intent returnIntent = new Intent();

        switch (id) {
            // Each tab case returns RESULT_OK with "tab" set to home, shop, cart or fave. A zero
            // transition is used so the hand-back looks instant.
            case R.id.tab_home :
                returnIntent.putExtra("tab", "home");
                setResult(RESULT_OK,returnIntent);
                finish();
                overridePendingTransition(0, 0);
                break;

            case R.id.tab_categories :
                returnIntent.putExtra("tab", "shop");
                setResult(RESULT_OK,returnIntent);
                finish();
                overridePendingTransition(0, 0);
                break;

            case R.id.tab_cart :
                returnIntent.putExtra("tab", "cart");
                setResult(RESULT_OK,returnIntent);
                finish();
                overridePendingTransition(0, 0);
                break;

            case R.id.tab_favorites :
                returnIntent.putExtra("tab", "fave");
                setResult(RESULT_OK,returnIntent);
                finish();
                overridePendingTransition(0, 0);
                break;

            case R.id.back_toolbar:
                // Back closes without setting a result and slides the screen out with the
                // to_right/to_left animations.
                finish();
                overridePendingTransition(R.anim.to_right, R.anim.to_left);
                break;

            case R.id.general_subscription_status:
                // Toggling only flips the local tag and drawable; nothing is sent until the update
                // button is pressed.
                if (mSubscriptionStatus.getTag().equals("true")) {
                    mSubscriptionStatus.setBackgroundResource(R.drawable.rounded_checkbox_checkout);
                    mSubscriptionStatus.setTag("false");
                } else {
                    mSubscriptionStatus.setBackgroundResource(R.drawable.rounded_checkbox_checkout_selected);
                    mSubscriptionStatus.setTag("true");
                }
                break;

            case R.id.updateBtn:
                // Sends whatever the tag currently says, so pressing update without toggling
                // re-sends the loaded state, e.g. tag "true" calls subscribe again.
                if (mSubscriptionStatus.getTag().equals("true")) {
                    subscribeToNewsletter();
                }
                else {
                    unsubscribeFromNewsletter();
                }
                break;
        }
    }
}
