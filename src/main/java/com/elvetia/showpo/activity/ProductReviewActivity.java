/*
 * Shows a product's reviews on one tab of a TabHost and a form for writing a review on the other.
 * onCreate parses the product and its average rating from the intent, then setupTabHost builds
 * both tabs and starts getProductReviews. That request fills the list, the fit bars and a height
 * filter, or switches to the form tab when no reviews come back. Opening the form tab calls
 * getReviewOptions, which builds the star, size, height and fit/sheer/stretch pickers and stores
 * each choice in a field. validateReview gates the submit button, and sendReview posts the stored
 * choices.
 */
package com.elvetia.showpo.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.Spinner;
import android.widget.TabHost;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.elvetia.showpo.Cache;
import com.elvetia.showpo.R;
import com.elvetia.showpo.ShowpoApplication;
import com.elvetia.showpo.adapter.CustomOptionObjectSpinnerAdapter;
import com.elvetia.showpo.adapter.CustomStringSpinnerAdapter;
import com.elvetia.showpo.adapter.ProductReviewAdapter;
import com.elvetia.showpo.api.ApiClient;
import com.elvetia.showpo.api.ProductsApi;
import com.elvetia.showpo.model.GeneralResponse;
import com.elvetia.showpo.model.OptionObject;
import com.elvetia.showpo.model.ProductListData;
import com.elvetia.showpo.model.ReviewObject;
import com.elvetia.showpo.model.ReviewOptionData;
import com.elvetia.showpo.model.ReviewOptionResponse;
import com.elvetia.showpo.model.ReviewResponse;
import com.elvetia.showpo.model.SelectionObject;
import com.elvetia.showpo.utils.ProgressDialogUtils;
import com.elvetia.showpo.widget.CustomRatingBarBig;

import java.util.ArrayList;
import java.util.HashMap;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Acts as the click listener for the toolbar back view and the review button; onClick tells them
 * apart by view id.
 */
public class ProductReviewActivity extends AppCompatActivity implements View.OnClickListener {
    private RecyclerView mReviewList;
    private ProductReviewAdapter mReviewAdapter;
    /**
     * Parsed from the "Product" extra in onCreate. Its entity id is sent with all three requests,
     * and its image and name fill the form header.
     */
    ProductListData mProduct;
    /**
     * mRating is the star view last tapped, and its tag holds the option value that sendReview
     * submits. It stays null until a star is tapped, which validateReview counts as no rating.
     */
    private View mRating, mSubmitReview, mReviewsLayout, mSizePurchasedLayout,mYourHeightLayout;
    private TabHost tabHost;
    /**
     * Currently chosen option view in each selection group, with the option value in its tag. Each
     * is reset to null when its group is rebuilt, and sendReview leaves out the matching key while
     * it is null.
     */
    private View sheerSelected, fitSelected, stretchSelected;
    /**
     * Counts of reviews whose size text matches each fit phrase. They are zeroed and recounted on
     * every successful review fetch, so a repeated fetch does not add to the old totals.
     */
    int runsSmall = 0, runsLarge = 0, trueToSize = 0;
    /**
     * Values chosen in the height and size spinners. sendReview skips either one while it is null
     * or empty.
     */
    private String heightId = "", sizeId = "";
    /**
     * Copies of the form text, refreshed only when validateReview runs. sendReview sends these
     * copies, not a fresh read of the edit texts.
     */
    private String nickName = "", title = "", description = "";
    private Cache cache;
    /**
     * Set by the last successful review fetch. Its size decides whether a submit or a discard
     * returns to the list tab or leaves the activity.
     */
    private ArrayList<ReviewObject> reviews;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fetched before anything else because every request method reads the store id and token
        // from it.
        cache = Cache.getInstance(this);
        setContentView(R.layout.activity_product_review);
        // A missing extras bundle or a missing "Product" entry closes the activity before any view
        // is wired.
        if (getIntent().getExtras() != null) {
            if (getIntent().getExtras().get("Product") != null) {
                String productJson = getIntent().getExtras().getString("Product");
                // Bundle.getDouble yields 0.0 when "Rating" is absent, so the rating bar then
                // shows zero.
                reviewRating = getIntent().getExtras().getDouble("Rating");
                mProduct = new Gson().fromJson(productJson, ProductListData.class);
                mSubmitReview = findViewById(R.id.submit_review);
                mReviewsLayout = findViewById(R.id.reviews_layout);
                mSizePurchasedLayout = findViewById(R.id.size_purchased_layout);
                mYourHeightLayout = findViewById(R.id.your_height_layout);
                // Submit starts disabled and greyed out. Only validateReview turns it on.
                mSubmitReview.setEnabled(false);
                mSubmitReview.setBackgroundColor(getResources().getColor(R.color.filter_button_deactivated));
                // Hidden until the review options include a "height_id" selection, which makes it
                // visible again.
                mYourHeightLayout.setVisibility(View.GONE);
                ((EditText) findViewById(R.id.edit_text_nickname)).addTextChangedListener(new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                    }

                    @Override
                    public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                        validateReview();
                    }

                    @Override
                    public void afterTextChanged(Editable editable) {

                    }
                });
                ((EditText) findViewById(R.id.edit_text_review_description)).addTextChangedListener(new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                    }

                    @Override
                    public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                        validateReview();
                    }

                    @Override
                    public void afterTextChanged(Editable editable) {

                    }
                });
                // Runs last because it uses views looked up above, and the review fetch it starts
                // may switch tabs.
                setupTabHost();
            } else {
                finish();
            }
        } else {
            finish();
        }
    }

    /**
     * Builds the two tabs and the listener that loads the form. It ends by starting the review
     * list fetch. Tab index 0 is the list and index 1 is the form; setCurrentTab, onBackPressed
     * and the dialogs all rely on this order.
     */
    private void setupTabHost() {
        // Kept invisible until getProductReviews receives a non-empty list.
        mReviewsLayout.setVisibility(View.INVISIBLE);
        findViewById(R.id.back_toolbar).setOnClickListener(this);
        mReviewButton = findViewById(R.id.review_button);
        mReviewButton.setOnClickListener(this);
        // Hidden at first. getProductReviews shows it once reviews exist, and the tab listener
        // shows it again when the list tab is reselected.
        mReviewButton.setVisibility(View.INVISIBLE);
        tabHost = (TabHost) findViewById(R.id.tabHost);
        // TabHost.setup() must run before addTab when the TabHost is found by id rather than
        // hosted by a TabActivity.
        tabHost.setup();
        // The tag strings "Review List" and "Submit Review" must match the cases in the change
        // listener below, or that tab's switch does nothing.
        TabHost.TabSpec spec1 = tabHost.newTabSpec("Review List");
        spec1.setContent(R.id.tab1);
        spec1.setIndicator("list");
        tabHost.addTab(spec1);
        TabHost.TabSpec spec2 = tabHost.newTabSpec("Submit Review");
        spec2.setContent(R.id.tab2);
        spec2.setIndicator("form");
        tabHost.addTab(spec2);
        // Fires only when the tab actually changes. Every switch to the form reloads the header,
        // refetches the options and re-attaches the submit click listener.
        tabHost.setOnTabChangedListener(new TabHost.OnTabChangeListener() {
            @Override
            public void onTabChanged(String s) {
                switch (s) {
                    case "Review List":
                        mReviewButton.setVisibility(View.VISIBLE);
                        break;
                    case "Submit Review":
                        ImageView image = findViewById(R.id.product_image);
                        ShowpoApplication.getInstance().loadImageFromUrlIntoView(mProduct.getImage(), image, 0);
                        ((TextView) findViewById(R.id.product_name)).setText(mProduct.getName());
                        // Starts the option fetch with a retry count of zero.
                        getReviewOptions(mProduct.getEntity_id(), 0);
                        mReviewButton.setVisibility(View.GONE);
                        mSubmitReview.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                sendReview(mProduct.getEntity_id());
                            }
                        });
                        break;
                }
            }
        });
        // Started after the tabs exist, because an empty result calls setCurrentTab(1) on this
        // host.
        setupReviewList();
    }

    /**
     * Copies the three text fields into the stored strings and enables submit only when a tagged
     * star is chosen and the nickname and description are non-empty. The title is stored but not
     * required. Example: a star tapped and nickname "Ann" but an empty description gives one
     * message, so the button stays disabled. Only the message count is used; the texts are never
     * shown.
     */
    private void validateReview() {
        nickName = ((EditText) findViewById(R.id.edit_text_nickname)).getText().toString();
        title = ((EditText) findViewById(R.id.edit_text_review_title)).getText().toString();
        description = ((EditText) findViewById(R.id.edit_text_review_description)).getText().toString();
        ArrayList<String> messages = new ArrayList<>();
        if (mRating == null || mRating.getTag() == null) {
            messages.add("Please select an overall rating.");
        }
        if (nickName == null || nickName.isEmpty()) {
            messages.add("Please set a nickname");
        }
        if (description == null || description.isEmpty()) {
            messages.add("Please input a review");
        }
        if (messages.size() > 0) {
            mSubmitReview.setBackgroundColor(getResources().getColor(R.color.filter_button_deactivated));
            mSubmitReview.setEnabled(false);
        } else {
            mSubmitReview.setBackgroundColor(getResources().getColor(R.color.filter_button));
            mSubmitReview.setEnabled(true);
        }
    }

    /**
     * Fills stars up to the given label and empties the rest. For example, "3" fills stars 1 to 3
     * and empties 4 and 5. Any label other than "1" to "5" clears all five.
     */
    private void fillStars(String rating) {
        View star1 = findViewById(R.id.star_1);
        View star2 = findViewById(R.id.star_2);
        View star3 = findViewById(R.id.star_3);
        View star4 = findViewById(R.id.star_4);
        View star5 = findViewById(R.id.star_5);
        switch (rating) {
            case "1":
                star1.setBackgroundResource(R.drawable.star_filled);
                star2.setBackgroundResource(R.drawable.star_empty);
                star3.setBackgroundResource(R.drawable.star_empty);
                star4.setBackgroundResource(R.drawable.star_empty);
                star5.setBackgroundResource(R.drawable.star_empty);
                break;
            case "2":
                star1.setBackgroundResource(R.drawable.star_filled);
                star2.setBackgroundResource(R.drawable.star_filled);
                star3.setBackgroundResource(R.drawable.star_empty);
                star4.setBackgroundResource(R.drawable.star_empty);
                star5.setBackgroundResource(R.drawable.star_empty);
                break;
            case "3":
                star1.setBackgroundResource(R.drawable.star_filled);
                star2.setBackgroundResource(R.drawable.star_filled);
                star3.setBackgroundResource(R.drawable.star_filled);
                star4.setBackgroundResource(R.drawable.star_empty);
                star5.setBackgroundResource(R.drawable.star_empty);
                break;
            case "4":
                star1.setBackgroundResource(R.drawable.star_filled);
                star2.setBackgroundResource(R.drawable.star_filled);
                star3.setBackgroundResource(R.drawable.star_filled);
                star4.setBackgroundResource(R.drawable.star_filled);
                star5.setBackgroundResource(R.drawable.star_empty);
                break;
            case "5":
                star1.setBackgroundResource(R.drawable.star_filled);
                star2.setBackgroundResource(R.drawable.star_filled);
                star3.setBackgroundResource(R.drawable.star_filled);
                star4.setBackgroundResource(R.drawable.star_filled);
                star5.setBackgroundResource(R.drawable.star_filled);
                break;
            default:
                star1.setBackgroundResource(R.drawable.star_empty);
                star2.setBackgroundResource(R.drawable.star_empty);
                star3.setBackgroundResource(R.drawable.star_empty);
                star4.setBackgroundResource(R.drawable.star_empty);
                star5.setBackgroundResource(R.drawable.star_empty);
                break;
        }
    }

    /**
     * Fetches the product's review options and builds the form controls from them. Retrofit runs
     * the call off the main thread and delivers the callback on the main thread, so the views can
     * be changed inside it. The progress dialog is shown here and dismissed on the success,
     * final-retry and failure paths.
     */
    private void getReviewOptions(String productId, int tries) {
        HashMap<String, String> estimatedDeliveryRequest = new HashMap<>();
        estimatedDeliveryRequest.put("product_id", productId);
        estimatedDeliveryRequest.put("store_id", cache.getString("WEBSITE_ID"));
        estimatedDeliveryRequest.put("token", cache.getString("API_TOKEN"));
        ProgressDialogUtils.showpoDialog(this);
        ProductsApi apiService = ApiClient.getClient(this, "").create(ProductsApi.class);
        Call<ReviewOptionResponse> call = apiService.getReviewOptions(estimatedDeliveryRequest);
        call.enqueue(new Callback<ReviewOptionResponse>() {
            @Override
            public void onResponse(Call<ReviewOptionResponse> call, Response<ReviewOptionResponse> response) {
                if (response.isSuccessful()) {
                    // The ratings map, sizes and selections all come from this single data object.
                    ReviewOptionData data = response.body().getData();
                    // The rating options are read under key "4", and sendReview submits the chosen
                    // rating under the same key, so the two must change together.
                    ArrayList<OptionObject> ratings = data.getRatings().get("4");
                    // Each option's label picks which of the five star views it binds to. A label
                    // outside "1" to "5" reaches star 1 through the default case that falls into
                    // case "1".
                    for (final OptionObject option : ratings) {
                        View star;
                        switch (option.getLabel()) {
                            default:
                            case "1":
                                star = findViewById(R.id.star_1);
                                break;
                            case "2":
                                star = findViewById(R.id.star_2);
                                findViewById(R.id.star_2).setTag(option.getValue());
                                break;
                            case "3":
                                star = findViewById(R.id.star_3);
                                findViewById(R.id.star_3).setTag(option.getValue());
                                break;
                            case "4":
                                star = findViewById(R.id.star_4);
                                findViewById(R.id.star_4).setTag(option.getValue());
                                break;
                            case "5":
                                star = findViewById(R.id.star_5);
                                findViewById(R.id.star_5).setTag(option.getValue());
                                break;
                        }
                        // The tag is the option value that sendReview later reads from mRating.
                        star.setTag(option.getValue());
                        star.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                // A tap records the star, redraws the fill up to its label and
                                // rechecks the form, which can enable submit.
                                mRating = view;
                                fillStars(option.getLabel());
                                validateReview();
                            }
                        });
                    }
                    // A null size list hides the whole size row instead of showing an empty
                    // spinner.
                    ArrayList<OptionObject> sizes = data.getSizes();
                    Spinner items = findViewById(R.id.size_items);
                    if (sizes != null) {
                        items.setAdapter(new CustomOptionObjectSpinnerAdapter(ProductReviewActivity.this, sizes, 1));
                        items.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                            @Override
                            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                                // Spinner positions line up one-to-one with the sizes list, so
                                // position i selects sizes.get(i).
                                final OptionObject selectedOption = sizes.get(i);
                                sizeId = selectedOption.getValue();
                            }

                            @Override
                            public void onNothingSelected(AdapterView<?> adapterView) {

                            }
                        });
                        mSizePurchasedLayout.setVisibility(View.VISIBLE);
                    } else {
                        mSizePurchasedLayout.setVisibility(View.GONE);
                    }
                    HashMap<String, SelectionObject> selections = data.getSelections();
                    // All three option groups are hidden first, and only groups present in the
                    // response are shown again. A product without a fit selection therefore keeps
                    // the fit row hidden.
                    findViewById(R.id.fit_layout).setVisibility(View.GONE);
                    findViewById(R.id.sheer_layout).setVisibility(View.GONE);
                    findViewById(R.id.stretch_layout).setVisibility(View.GONE);
                    if (selections != null) {
                        // Keys other than the four handled here fall to the default case and are
                        // ignored.
                        for (String key : selections.keySet()) {
                            ArrayList<OptionObject> selectionOptions;
                            LinearLayout container;
                            switch (key) {
                                default:
                                    break;
                                case "garment_sheer_id":
                                    selectionOptions = selections.get(key).getOptions();
                                    container = findViewById(R.id.sheer_selection);
                                    // This method reruns each time the form tab opens. Clearing
                                    // the container and the old selection prevents duplicated
                                    // options and a selection that points at a detached view.
                                    container.removeAllViews();
                                    sheerSelected = null;
                                    for (final OptionObject option : selectionOptions) {
                                        View optionView = getLayoutInflater().inflate(R.layout.item_review_selection_layout, null);
                                        ((TextView) optionView.findViewById(R.id.label_text)).setText(option.getLabel());
                                        optionView.setTag(option.getValue());
                                        optionView.setOnClickListener(new View.OnClickListener() {
                                            @Override
                                            public void onClick(View view) {
                                                // Gives single-choice behaviour: the previous choice
                                                // gets its border back and loses its check, then the
                                                // tapped view is marked.
                                                if (sheerSelected != null) {
                                                    sheerSelected.findViewById(R.id.indicator_border).setVisibility(View.VISIBLE);
                                                    sheerSelected.findViewById(R.id.check_indicator).setVisibility(View.GONE);
                                                }
                                                sheerSelected = view;
                                                view.findViewById(R.id.indicator_border).setVisibility(View.GONE);
                                                view.findViewById(R.id.check_indicator).setVisibility(View.VISIBLE);
                                            }
                                        });
                                        container.addView(optionView);
                                    }
                                    findViewById(R.id.sheer_layout).setVisibility(View.VISIBLE);
                                    break;
                                case "garment_stretch_id":
                                    selectionOptions = selections.get(key).getOptions();
                                    container = findViewById(R.id.stretch_selection);
                                    container.removeAllViews();
                                    stretchSelected = null;
                                    for (final OptionObject option : selectionOptions) {
                                        View optionView = getLayoutInflater().inflate(R.layout.item_review_selection_layout, null);
                                        ((TextView) optionView.findViewById(R.id.label_text)).setText(option.getLabel());
                                        optionView.setTag(option.getValue());
                                        optionView.setOnClickListener(new View.OnClickListener() {
                                            @Override
                                            public void onClick(View view) {
                                                // Same single-choice swap as the sheer group,
                                                // tracked in stretchSelected.
                                                if (stretchSelected != null) {
                                                    stretchSelected.findViewById(R.id.indicator_border).setVisibility(View.VISIBLE);
                                                    stretchSelected.findViewById(R.id.check_indicator).setVisibility(View.GONE);
                                                }
                                                stretchSelected = view;
                                                view.findViewById(R.id.indicator_border).setVisibility(View.GONE);
                                                view.findViewById(R.id.check_indicator).setVisibility(View.VISIBLE);
                                            }
                                        });
                                        container.addView(optionView);
                                    }
                                    findViewById(R.id.stretch_layout).setVisibility(View.VISIBLE);
                                    break;
                                case "height_id":
                                    // leading empty option so no height is preselected
                                    final ArrayList<OptionObject> spinnerItems = new ArrayList<>();
                                    spinnerItems.add(new OptionObject());
                                    // Server options therefore start at spinner position 1.
                                    // Picking the second row, for example, gives the first server
                                    // option.
                                    spinnerItems.addAll(selections.get(key).getOptions());
                                    Spinner heightItems = findViewById(R.id.height_items);
                                    heightItems.setAdapter(new CustomOptionObjectSpinnerAdapter(ProductReviewActivity.this, spinnerItems, 1));
                                    heightItems.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                                        @Override
                                        public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                                            final OptionObject selectedOption = spinnerItems.get(i);
                                            // Position 0 is the blank leading option, so its value
                                            // is whatever an empty OptionObject holds. sendReview
                                            // skips it when that value is null or empty.
                                            heightId = selectedOption.getValue();
                                        }

                                        @Override
                                        public void onNothingSelected(AdapterView<?> adapterView) {

                                        }
                                    });
                                    // The height row becomes visible only here, when the response
                                    // includes a height selection.
                                    mYourHeightLayout.setVisibility(View.VISIBLE);
                                    break;
                                case "fit_id":
                                    selectionOptions = selections.get(key).getOptions();
                                    container = findViewById(R.id.fit_selection);
                                    container.removeAllViews();
                                    fitSelected = null;
                                    for (final OptionObject option : selectionOptions) {
                                        View optionView = getLayoutInflater().inflate(R.layout.item_review_selection_layout, null);
                                        ((TextView) optionView.findViewById(R.id.label_text)).setText(option.getLabel());
                                        optionView.setTag(option.getValue());
                                        optionView.setOnClickListener(new View.OnClickListener() {
                                            @Override
                                            public void onClick(View view) {
                                                // Same single-choice swap as the other groups,
                                                // tracked in fitSelected.
                                                if (fitSelected != null) {
                                                    fitSelected.findViewById(R.id.indicator_border).setVisibility(View.VISIBLE);
                                                    fitSelected.findViewById(R.id.check_indicator).setVisibility(View.GONE);
                                                }
                                                fitSelected = view;
                                                view.findViewById(R.id.indicator_border).setVisibility(View.GONE);
                                                view.findViewById(R.id.check_indicator).setVisibility(View.VISIBLE);
                                            }
                                        });
                                        container.addView(optionView);
                                    }
                                    findViewById(R.id.fit_layout).setVisibility(View.VISIBLE);
                                    break;
                            }
                        }
                    }
                    // Dismissed only after every control has been built from the response.
                    ProgressDialogUtils.dismissShowpoDialog();
                } else {
                    // A non-successful response is retried with a higher count. Starting from 0,
                    // tries runs 1, 2, 3, so at most four requests are made before the dialog is
                    // dismissed with the form left empty.
                    if (tries < 3) {
                        int newTries = tries + 1;
                        getReviewOptions(productId, newTries);
                    } else {
                        ProgressDialogUtils.dismissShowpoDialog();
                    }
                }
            }

            @Override
            public void onFailure(Call<ReviewOptionResponse> call, Throwable t) {
                // Log error here since request failed
                Log.e("Error", "Error: " + t.getMessage());
                ProgressDialogUtils.dismissShowpoDialog();
            }
        });
    }

    /**
     * Average rating from the "Rating" extra. It drives the rating bar and the rounded "x/ 5
     * stars" text.
     */
    Double reviewRating;
    /**
     * Choices for the height filter. "Show All" is first, then each non-empty review height in
     * list order, with duplicates kept.
     */
    ArrayList<String> heights;


    /**
     * The adapter is attached later, in getProductReviews, once data arrives.
     */
    private void setupReviewList() {
        mReviewList = (RecyclerView) findViewById(R.id.productReviewList);
        mReviewList.setHasFixedSize(true);
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(this);
        mReviewList.setLayoutManager(mLayoutManager);
        getProductReviews(mProduct.getEntity_id(), 0);
    }

    /**
     * Builds the body from stored state: store_id and token at the top level, and a review map
     * with product_id, ratings, nickname, title, detail and any chosen option ids. It expects
     * mRating to be set, which the submit button's enabled state tracks through validateReview.
     */
    public void sendReview(String productId) {
        HashMap<String, Object> estimatedDeliveryRequest = new HashMap<>();
        estimatedDeliveryRequest.put("store_id", cache.getString("WEBSITE_ID"));
        estimatedDeliveryRequest.put("token", cache.getString("API_TOKEN"));
        HashMap<String, String> ratings = new HashMap<>();
        ratings.put("4", (String) mRating.getTag());
        HashMap<String, Object> review = new HashMap<>();
        review.put("product_id", productId);
        review.put("ratings", ratings);
        review.put("nickname", nickName);
        review.put("title", title);
        review.put("detail", description);
        // Each option id is sent only when its group has a choice. Its value comes from the chosen
        // view's tag.
        if (fitSelected != null)
            review.put("fit_id", fitSelected.getTag());
        if (sheerSelected != null)
            review.put("garment_sheer_id", sheerSelected.getTag());
        if (stretchSelected != null)
            review.put("garment_stretch_id", stretchSelected.getTag());
        if (heightId != null && !heightId.isEmpty())
            review.put("height_id", heightId);
        if (sizeId != null && !sizeId.isEmpty())
            review.put("size_id", sizeId);
        estimatedDeliveryRequest.put("review", review);
        ProgressDialogUtils.showpoDialog(this);
        ProductsApi apiService = ApiClient.getClient(this, "").create(ProductsApi.class);
        Call<GeneralResponse> call = apiService.submitProductReview(estimatedDeliveryRequest);
        call.enqueue(new Callback<GeneralResponse>() {
            @Override
            public void onResponse(Call<GeneralResponse> call, Response<GeneralResponse> response) {
                // On success the user returns to the list tab if reviews were loaded, otherwise
                // the activity closes. On a non-successful response only the dialog is dismissed,
                // and the form stays as it was.
                if (response.isSuccessful()) {
                    Gson gson = new Gson();
                    Log.d("Response", gson.toJson(response.body()));
                    Toast.makeText(ProductReviewActivity.this, "Review submitted", Toast.LENGTH_LONG).show();
                    if (reviews.size() > 0) {
                        tabHost.setCurrentTab(0);
                    } else {
                        finish();
                    }
                }
                ProgressDialogUtils.dismissShowpoDialog();
            }

            @Override
            public void onFailure(Call<GeneralResponse> call, Throwable t) {
                // Log error here since request failed
                Log.e("Error", "Error: " + t.getMessage());
                ProgressDialogUtils.dismissShowpoDialog();
            }
        });
    }

    /**
     * Fetches reviews and builds the list, the summary, the fit percentages and the height filter.
     * It uses the same store id and token parameters as the option request.
     */
    public void getProductReviews(String productId, int tries) {
        HashMap<String, String> estimatedDeliveryRequest = new HashMap<>();
        estimatedDeliveryRequest.put("product_id", productId);
        estimatedDeliveryRequest.put("store_id", cache.getString("WEBSITE_ID"));
        estimatedDeliveryRequest.put("token", cache.getString("API_TOKEN"));
        ProgressDialogUtils.showpoDialog(this);
        ProductsApi apiService = ApiClient.getClient(this, "").create(ProductsApi.class);
        Call<ReviewResponse> call = apiService.getProductReviews(estimatedDeliveryRequest);
        call.enqueue(new Callback<ReviewResponse>() {
            @Override
            public void onResponse(Call<ReviewResponse> call, Response<ReviewResponse> response) {
                if (response.isSuccessful()) {
                    // A successful response with no body changes nothing apart from dismissing the
                    // dialog.
                    if (response.body() != null) {
                        reviews = response.body().getData();
                        // An empty list switches to the form tab. The tab listener then loads the
                        // review options.
                        if (reviews.size() > 0) {
                            mReviewAdapter = new ProductReviewAdapter(reviews, ProductReviewActivity.this);
                            mReviewList.setAdapter(mReviewAdapter);
                            mReviewList.setNestedScrollingEnabled(false);
                            ((TextView) findViewById(R.id.review_count)).setText(reviews.size() + " reviews");
                            ((CustomRatingBarBig) findViewById(R.id.rating_bar)).setCurrentValue(reviewRating);
                            ((TextView) findViewById(R.id.rating_string)).setText(Math.round(reviewRating) + "/ 5 stars");
                            heights = new ArrayList<>();
                            heights.add("Show All");
                            runsSmall = 0;
                            trueToSize = 0;
                            runsLarge = 0;
                            for (ReviewObject review : reviews) {
                                if (review.getHeight() != null && !review.getHeight().isEmpty()) {
                                    heights.add(review.getHeight());
                                }
                                if (review.getSize() != null) {
                                    // Phrases are checked in the order small, true, large, so a
                                    // size text containing two of them counts only under the first
                                    // match.
                                    if (review.getSize().contains("Runs small")) {
                                        runsSmall++;
                                    } else if (review.getSize().contains("True to size")) {
                                        trueToSize++;
                                    } else if (review.getSize().contains("Runs large")) {
                                        runsLarge++;
                                    }
                                }
                            }
                            ProgressBar smallProgressBar = findViewById(R.id.runs_small_progress);
                            ProgressBar largeProgressBar = findViewById(R.id.runs_large_progress);
                            ProgressBar trueProgressBar = findViewById(R.id.true_size_progress);
                            int smallPercentage = 0, largePercentage = 0, truePercentage = 0;
                            // Integer division floors each share. For example, 2 small, 1 true and
                            // 0 large gives a total of 3 and bars of 66, 33 and 0, so the shares
                            // may add up to less than 100. A total of zero leaves every bar at 0
                            // and avoids dividing by zero.
                            int total = runsSmall + runsLarge + trueToSize;
                            if (total > 0) {
                                smallPercentage = (runsSmall * 100) / total;
                                largePercentage = (runsLarge * 100) / total;
                                truePercentage = (trueToSize * 100) / total;
                            }
                            smallProgressBar.setProgress(smallPercentage);
                            largeProgressBar.setProgress(largePercentage);
                            trueProgressBar.setProgress(truePercentage);
                            ((TextView) findViewById(R.id.small_percentage)).setText(smallPercentage + "%");
                            ((TextView) findViewById(R.id.large_percentage)).setText(largePercentage + "%");
                            ((TextView) findViewById(R.id.true_percentage)).setText(truePercentage + "%");
                            Spinner items = findViewById(R.id.filter_items);
                            items.setAdapter(new CustomStringSpinnerAdapter(ProductReviewActivity.this, heights, 1));
                            items.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                                @Override
                                public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                                    final String selectedHeight = heights.get(i);
                                    if (selectedHeight.equalsIgnoreCase("Show All")) {
                                        mReviewAdapter = new ProductReviewAdapter(reviews, ProductReviewActivity.this);
                                    } else {
                                        ArrayList<ReviewObject> heightFiltered = new ArrayList<>();
                                        for (ReviewObject review : reviews) {
                                            if (review.getHeight() != null && selectedHeight.equalsIgnoreCase(review.getHeight())){
                                                heightFiltered.add(review);
                                            }
                                        }
                                        mReviewAdapter = new ProductReviewAdapter(heightFiltered, ProductReviewActivity.this);
                                    }
                                    mReviewList.setAdapter(mReviewAdapter);
                                    mReviewAdapter.notifyDataSetChanged();
                                }

                                @Override
                                public void onNothingSelected(AdapterView<?> adapterView) {

                                }
                            });
                            // The summary and the review button are shown only once reviews exist.
                            mReviewsLayout.setVisibility(View.VISIBLE);
                            mReviewButton.setVisibility(View.VISIBLE);
                        } else {
                            tabHost.setCurrentTab(1);
                        }
                    }
                    ProgressDialogUtils.dismissShowpoDialog();
                } else {
                    // Same retry rule as the option fetch: up to three more requests, then the
                    // dialog is dismissed.
                    if (tries < 3) {
                        int newTries = tries + 1;
                        getProductReviews(productId, newTries);
                    } else {
                        ProgressDialogUtils.dismissShowpoDialog();
                    }
                }
            }

            @Override
            public void onFailure(Call<ReviewResponse> call, Throwable t) {
                ProgressDialogUtils.dismissShowpoDialog();
            }
        });
    }

    /**
     * Opens the form. It is shown on the list tab once reviews exist and hidden while the form tab
     * is current.
     */
    View mReviewButton;

    @Override
    public void onBackPressed() {
        if (tabHost.getCurrentTab() == 1) {
            showDialog();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onClick(View view) {
        // The toolbar back view goes through onBackPressed, so it gets the same discard prompt on
        // the form tab.
        int id = view.getId();
        if (id == R.id.back_toolbar) {
            onBackPressed();
        } else if (id == R.id.review_button) {
            // The form opens only when the cache holds a non-empty customer id. Otherwise a login
            // prompt is shown.
            if (cache.getString("CUSTOMER_ID") != null
                    && !cache.getString("CUSTOMER_ID").isEmpty()) {
                tabHost.setCurrentTab(1);
            } else {
                showAlertDialogForLogin();
            }
        }
    }

    /**
     * Non-cancelable confirmation for leaving the form. "No" only closes the dialog. "Yes" returns
     * to the list when reviews exist; otherwise it calls the superclass back handler directly,
     * which skips this override and its prompt. The form's contents are left as they were.
     */
    private void showDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);

        builder.setTitle("Discard Review?");
        builder.setMessage("Are you sure you want to discard your review?");
        builder.setCancelable(false);

        builder.setNegativeButton(
                "No, continue",
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.cancel();
                    }
                });

        builder.setPositiveButton(
                "Yes, discard",
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (reviews.size() > 0) {
                            tabHost.setCurrentTab(0);
                        } else {
                            ProductReviewActivity.super.onBackPressed();
                        }
                    }
                });
        builder.create().show();

    }

    /**
     * Non-cancelable prompt for a guest. "Ok" starts the login screen with a "Login" title extra
     * while this activity stays underneath, so after logging in the user returns here and taps the
     * review button again.
     */
    private void showAlertDialogForLogin() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);

        builder.setMessage("You must login first to leave a review.");
        builder.setCancelable(false);

        builder.setPositiveButton(
                "Ok",
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.cancel();
                        Intent validateEmail = new Intent(ProductReviewActivity.this, LoginActivity.class);
                        validateEmail.putExtra("title", "Login");
                        startActivity(validateEmail);
                    }
                });
        builder.setNegativeButton(
                "Cancel",
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.cancel();
                    }
                });
        builder.create().show();
    }
}
