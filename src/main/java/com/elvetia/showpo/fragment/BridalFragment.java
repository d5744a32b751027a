/*
 * Builds a bridal landing screen inside the main activity. On each resume it requests the
 * landing-page content using the cached API token and store id. It then clears one vertical
 * container and refills it with an optional sale banner, a main banner, category tiles, a text
 * block, finishing tiles, a review pager, a photo pager and, last, an email sign-up form. Tapping
 * a banner or tile sends the link's path to the server, and the resolved link then opens a product
 * or a filtered category list through the main activity. The sign-up form is a two-step flow keyed
 * on the submit button's tag, and its views are bound only after a successful content load. Shared
 * state sits in a singleton key-value cache and in fields holding the form views, the countdown
 * timer and the last link title.
 */
package com.elvetia.showpo.fragment;

import android.app.DatePickerDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.Html;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.elvetia.showpo.Cache;
import com.elvetia.showpo.R;
import com.elvetia.showpo.ShowpoApplication;
import com.elvetia.showpo.activity.MainActivity;
import com.elvetia.showpo.activity.SearchActivity;
import com.elvetia.showpo.adapter.ShowpoBridePagerAdapter;
import com.elvetia.showpo.adapter.StaffReviewPagerAdapter;
import com.elvetia.showpo.api.ApiClient;
import com.elvetia.showpo.api.CategoryApi;
import com.elvetia.showpo.api.ProductsApi;
import com.elvetia.showpo.api.UserApi;
import com.elvetia.showpo.model.BridalCategories;
import com.elvetia.showpo.model.BridalCategoriesObject;
import com.elvetia.showpo.model.BridalShowcaseResponse;
import com.elvetia.showpo.model.DeeplinkResponse;
import com.elvetia.showpo.model.InstagramObject;
import com.elvetia.showpo.model.WeddingSubscriptionResponse;
import com.elvetia.showpo.utils.ProgressDialogUtils;
import com.elvetia.showpo.utils.ValidationUtils;

import java.lang.reflect.Type;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import org.apache.commons.lang3.StringEscapeUtils;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The fragment is the click listener for the back, search, camera-search and form submit views,
 * and onClick dispatches on the view id.
 */
public class BridalFragment extends Fragment implements View.OnClickListener ,TextWatcher{

    private static final String TAG = "BridalFragment";

    private View mBackButton;
    private View mSearchTxt;
    /**
     * Singleton cache fetched in onCreateView. Every request reads API_TOKEN and WEBSITE_ID from
     * it, and navigation writes filter keys into it before control passes to the main activity.
     */
    private Cache cache;
    private View mVisualSearch;
    private LinearLayout mBridalLayout;
    /**
     * Sale-banner countdown. It is cancelled and cleared in onPause and before a new one is built
     * on reload, so at most one timer ticks at a time.
     */
    private CountDownTimer mCountdownTimer;
    /**
     * This field and the form fields down to mButtonText are assigned only in
     * getBridalSubscription. They stay null until the first successful landing-page response, and
     * each reload rebinds them to the newly inflated form.
     */
    private View mSpinnerLayout;
    private Spinner mSpinner;
    private View mDateLayout;
    private EditText mDate;
    private EditText mEmail;
    private View mEmailLayout;
    private EditText mName;
    private View mNameLayout;
    private View mEmailError;
    private View mNameError;
    private View mSubmit;
    private TextView line1;
    private TextView line2;
    private TextView mButtonText;
    /**
     * Created when the form enters step one. It keeps the last picked date, so the picker reopens
     * on that date.
     */
    private Calendar mCalendar;
    /**
     * Derived from the last path segment of the most recently tapped link in applink. It is later
     * saved as SELECTED_CATEGORY when the resolved link is a category.
     */
    private String title;

    public BridalFragment() {
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {


        // The cache is obtained here because onResume, which runs after this, reads from it at
        // once.
        cache = Cache.getInstance(getActivity());

        final View view = inflater.inflate(R.layout.bridal_categories, container, false);

        mBackButton = view.findViewById(R.id.back_button);
        mBackButton.setOnClickListener(this);

        mVisualSearch = view.findViewById(R.id.camera_vs);
        mVisualSearch.setOnClickListener(this);
        // The camera search entry is hidden on devices that report no camera feature.
        if (!getActivity().getPackageManager().hasSystemFeature(PackageManager.FEATURE_CAMERA)) {
            mVisualSearch.setVisibility(View.GONE);
        }

        mSearchTxt = view.findViewById(R.id.search);
        mSearchTxt.setOnClickListener(this);

        mBridalLayout = (LinearLayout) view.findViewById(R.id.bridal_layout);

        // Marks the bridal tab as selected. The sale banner's tap handler later overwrites this
        // key with TAB_CATEGORIES.
        cache.save("TAB_SELECTED", "TAB_BRIDAL");


        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        cache.save("BRIDAL_LANDING_PAGE", "true");
        // Content is fetched again on every resume, so the container is rebuilt on each visit
        // rather than restored.
        getBridalCategories();
    }

    @Override
    public void onPause() {
        // Stops the timer while the screen is off view, because its callbacks touch views and
        // resources. getBridalCategories creates a fresh one on the next load.
        if(mCountdownTimer != null){
            mCountdownTimer.cancel();
            mCountdownTimer = null;
        }
        super.onPause();
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {


            case R.id.back_button:
                // The cast assumes the host activity is MainActivity.
                MainActivity activity = (MainActivity) getActivity();
                activity.callCategoriesFragment();
                break;

            case R.id.button:
                // The submit button has two states. No tag means the name and email step; the tag
                // "state1" means the date and who's-walking step is showing. A reload inflates a
                // new button with no tag, which restarts the flow.
                if(v.getTag() == null) {
                    if (inputValidation()) {
                        v.setTag("state1");
                        prepareState(1);
                    }
                }else{
                    if(v.getTag().equals("state1")){
                        // The spinner's current item is always sent, even when the date row is
                        // hidden. An empty date text is dropped by subscribe.
                        subscribe(mName.getText().toString(),mEmail.getText().toString(),mDate.getText().toString(),mSpinner.getSelectedItem().toString());
                    }
                }
                break;

            case R.id.search: {
                Intent i = new Intent(getActivity(), SearchActivity.class);
                // Both search entries open the same activity with request code 5; the camera entry
                // only adds a visual_search extra.
                startActivityForResult(i, 5);
            }
            break;

            case R.id.camera_vs: {
                Intent i = new Intent(getActivity(), SearchActivity.class);
                i.putExtra("visual_search", "visual_search");
                startActivityForResult(i, 5);
            }
            break;
        }
    }

    /**
     * Sends only the non-empty form values with the token and store id. For example, an empty date
     * with name "Ann" sends token, store_id, whos_walking, first_name and email but no
     * wedding_date. A progress dialog stays up until the call finishes, and every outcome
     * dismisses it.
     */
    private void subscribe(String name,String email,String date,String whosWalking) {
        HashMap<String, String> params = new HashMap<>();
        params.put("token", cache.getString("API_TOKEN"));
        params.put("store_id", cache.getString("WEBSITE_ID"));
        if (date != null && !date.isEmpty()) {
            params.put("wedding_date", date);
        }
        if (whosWalking != null && !whosWalking.isEmpty()) {
            params.put("whos_walking", whosWalking);
        }
        if (name != null && !name.isEmpty()) {
            params.put("first_name", name);
        }
        if (email != null && !email.isEmpty()) {
            params.put("email", email);
        }
        ProgressDialogUtils.showpoDialog(getActivity());
        UserApi api = ApiClient.getClient(getActivity(), "").create(UserApi.class);
        api.weddingSubscription(params).enqueue(new Callback<WeddingSubscriptionResponse>() {
            @Override
            public void onResponse(Call<WeddingSubscriptionResponse> call, Response<WeddingSubscriptionResponse> response) {
                if (response.isSuccessful()) {
                    WeddingSubscriptionResponse map = response.body();
                    // Success is judged by a non-empty success field inside the response data, not
                    // by the HTTP status alone.
                    if(map.getData().getSuccess() != null &&
                            !map.getData().getSuccess().isEmpty()){
                        // On success the submit button and the date and spinner rows disappear and
                        // the second line shows a thank-you message, which leaves the form closed.
                        mSubmit.setVisibility(View.INVISIBLE);
                        line2.setText("KEEP AN EYE ON YOUR INBOX FOR ALL THE LATEST IN BRIDAL.");
                        mDateLayout.setVisibility(View.GONE);
                        mSpinnerLayout.setVisibility(View.GONE);
                        ProgressDialogUtils.dismissShowpoDialog();
                    }else {
                        ProgressDialogUtils.dismissShowpoDialog();
                        Toast.makeText(getActivity(), "Failed Submitting", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    // A non-success HTTP status only closes the dialog and shows no message.
                    ProgressDialogUtils.dismissShowpoDialog();
                }
            }

            @Override
            public void onFailure(Call<WeddingSubscriptionResponse> call, Throwable t) {
                ProgressDialogUtils.dismissShowpoDialog();
                Toast.makeText(getActivity(), "Failed Submitting", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Fetches the landing content and rebuilds the container in a fixed order. Each section is
     * added only when its data is present and non-empty, and the sign-up form always goes last.
     */
    private void getBridalCategories() {
        HashMap<String, String> params = new HashMap<>();
        params.put("token", cache.getString("API_TOKEN"));
        params.put("store_id", cache.getString("WEBSITE_ID"));

        ProductsApi api = ApiClient.getClient(getActivity(), "").create(ProductsApi.class);
        api.getBridalLandingPage(params).enqueue(new Callback<BridalShowcaseResponse>() {
            @Override
            public void onResponse(Call<BridalShowcaseResponse> call, Response<BridalShowcaseResponse> response) {
                // The page was left before the answer came; the next onResume loads it again.
                if(!isAdded()) {
                    return;
                }
                if (response.isSuccessful()) {
                    final BridalCategories data = response.body().getData();
                    // Clears the previous render so that repeated resumes don't stack sections.
                    // This also drops the old form, which getBridalSubscription inflates again at
                    // the end.
                    mBridalLayout.removeAllViews();

                    // The sale banner appears only while the application class reports an active
                    // sale.
                    if(ShowpoApplication.isSaleActive("")){
                        final View sale = getLayoutInflater().inflate(R.layout.item_vwo_banner, null);
                        final View vwoLayout = sale.findViewById(R.id.vwo_layout);
                        vwoLayout.setVisibility(View.VISIBLE);
                        final TextView titleView = (TextView) sale.findViewById(R.id.title);
                        // There are three outcomes. With time left and the countdown token in the
                        // sale text, the title ticks every second. With time left and no token,
                        // the title shows the sale text as HTML, or its parent row is hidden if
                        // that text is empty. With no time left, the banner shows with no title.
                        if(ShowpoApplication.countdownTime() > 0){
                            titleView.setVisibility(View.VISIBLE);
                            // Any earlier timer is stopped before a new one is made, so a reload
                            // never leaves two timers writing to views.
                            if(mCountdownTimer != null){
                                mCountdownTimer.cancel();
                                mCountdownTimer = null;
                            }
                            if(ShowpoApplication.getSaleText().contains("_COUNTDOWN_TIMER_")){
                                // With 90000 ms left, onTick fires about every 1000 ms and shows
                                // the countdown prefix string followed by the formatted remainder.
                                // After 90 s, onFinish hides both the banner and its title.
                                mCountdownTimer = new CountDownTimer( ShowpoApplication.countdownTime(), 1000) {
                                    public void onTick(long millis) {
                                        titleView.setText(Html.fromHtml(getResources().getString(R.string.countdown_time) + ShowpoApplication.convertMillis(millis), Html.FROM_HTML_MODE_LEGACY));
                                    }
                                    public void onFinish() {
                                        vwoLayout.setVisibility(View.GONE);
                                        titleView.setVisibility(View.GONE);
                                    }
                                }.start();
                            }else{
                                if(ShowpoApplication.getSaleText() != null && !ShowpoApplication.getSaleText().isEmpty()){
                                    titleView.setText(Html.fromHtml(ShowpoApplication.getSaleText(), Html.FROM_HTML_MODE_LEGACY));
                                }else{
                                    ((View)titleView.getParent()).setVisibility(View.GONE);
                                }
                            }
                        }else{
                            // When no countdown time is left, the banner stays visible but without
                            // its title.
                            if(ShowpoApplication.isSaleActive("")){
                                vwoLayout.setVisibility(View.VISIBLE);
                                titleView.setVisibility(View.GONE);
                            }else{
                                vwoLayout.setVisibility(View.GONE);
                                titleView.setVisibility(View.GONE);
                            }
                        }
                        // The banner tap switches to the categories screen, then writes the
                        // landing category and title as filters and clears size, colour and path.
                        // It then selects the shop screen, so the cache is filled before the shop
                        // screen is chosen.
                        vwoLayout.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (getActivity() instanceof MainActivity) {
                                    String value = ShowpoApplication.getLandingCategory();
                                    ((MainActivity) getActivity()).callCategoriesFragment();
                                    cache.save("TAB_SELECTED", "TAB_CATEGORIES");
                                    cache.save("FILTER_CATEGORY_SELECTED", value);
                                    cache.save("FILTER_SIZE_SELECTED", "");
                                    cache.save("FILTER_COLOUR_SELECTED", "");
                                    cache.save("CATEGORY_PATH", "");
                                    cache.save("SELECTED_CATEGORY", ShowpoApplication.getLandingTitle());

                                    ((MainActivity) getActivity()).selectShopFragment();
                                }
                            }
                        });
                        mBridalLayout.addView(sale);
                    }


                    if (data.getMainBanner() != null) {
                        // Inflation, binding and image loading are wrapped here. Any exception is
                        // logged and skips only this banner, so the rest of the sections still
                        // build.
                        try {
                            View mainBanner = getLayoutInflater().inflate(R.layout.item_main_banner, null);
                            final ImageView imageView = (ImageView) mainBanner.findViewById(R.id.itemImage);
                            TextView buttonText = (TextView) mainBanner.findViewById(R.id.button_text);
                            buttonText.setText(data.getMainBanner().getText());
                            imageView.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    BridalFragment.this.applink(data.getMainBanner().getLink());
                                }
                            });
                            mBridalLayout.addView(mainBanner);

                            // The image path from the data is joined to a fixed media base address
                            // and loaded into the banner view.
                            ShowpoApplication.getInstance().loadImageFromUrlCategory("https://www.store.example/media/" + data.getMainBanner().getMobile(), imageView,1);
                        } catch (Exception e) {
                            Log.e("Error", "Error: " + e.getMessage());
                        }
                    }

                    if (data.getCategories() != null && !data.getCategories().isEmpty()) {
                        // Each category becomes a tile with underlined link text and an image.
                        // Tapping the image resolves the category's link through applink.
                        for (final BridalCategoriesObject category : data.getCategories()) {
                            View categoryView = getLayoutInflater().inflate(R.layout.item_bridal_category, null);
                            TextView linkText = (TextView) categoryView.findViewById(R.id.link_text);
                            ImageView image = (ImageView) categoryView.findViewById(R.id.itemImage);
                            linkText.setText(category.getLinkText());
                            linkText.setPaintFlags(linkText.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
                            ShowpoApplication.getInstance().loadImageFromUrlCategory("https://www.store.example/media/" + category.getImage(), image,1);
                            image.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    BridalFragment.this.applink(category.getLink());
                                }
                            });
                            mBridalLayout.addView(categoryView);
                        }
                    }

                    // The oval data is a string map read by its "text" and "title" keys. Each
                    // newline in the text becomes two HTML breaks, so "A\nB" shows as A, a blank
                    // line, then B.
                    if (data.getOval() != null && !data.getOval().isEmpty()) {
                        View view = getLayoutInflater().inflate(R.layout.item_bridal_oval, null);
                        TextView textViewTitle = (TextView) view.findViewById(R.id.title);
                        TextView linkText = (TextView) view.findViewById(R.id.link_text);
                        linkText.setText(Html.fromHtml(data.getOval().get("text").replace("\n", "<br><br>"), Html.FROM_HTML_MODE_LEGACY));
                        textViewTitle.setText(data.getOval().get("title"));
                        // The title uses an italic typeface loaded from the app's assets.
                        textViewTitle.setTypeface(Typeface.createFromAsset(getActivity().getAssets(), "PlayfairDisplay_Italic.ttf"));
                        mBridalLayout.addView(view);
                    }

                    if (data.getFinishings() != null && !data.getFinishings().isEmpty()) {
                        View view = getLayoutInflater().inflate(R.layout.item_bridal_finishings, null);
                        TextView textViewTitle = (TextView) view.findViewById(R.id.title);
                        textViewTitle.setTypeface(Typeface.createFromAsset(getActivity().getAssets(), "PlayfairDisplay_Regular.ttf"));
                        LinearLayout finishingLayout = (LinearLayout) view.findViewById(R.id.finishing_layout);

                        // Finishings reuse the category tile layout but are nested inside one
                        // section layout, which is added once after the loop.
                        for (final BridalCategoriesObject finishing : data.getFinishings()) {
                            View finishingView = getLayoutInflater().inflate(R.layout.item_bridal_category, null);
                            TextView linkText = (TextView) finishingView.findViewById(R.id.link_text);
                            ImageView image = (ImageView) finishingView.findViewById(R.id.itemImage);
                            linkText.setText(finishing.getLinkText());
                            linkText.setPaintFlags(linkText.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
                            ShowpoApplication.getInstance().loadImageFromUrlCategory("https://www.store.example/media/" + finishing.getImage(), image,1);
                            image.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    BridalFragment.this.applink(finishing.getLink());
                                }
                            });
                            finishingLayout.addView(finishingView);
                        }
                        mBridalLayout.addView(view);
                    }

                    if (data.getReviews() != null && !data.getReviews().isEmpty()) {
                        View view = getLayoutInflater().inflate(R.layout.item_bridal_staff_reviews, null);
                        TextView textViewTitle = (TextView) view.findViewById(R.id.title);
                        textViewTitle.setTypeface(Typeface.createFromAsset(getActivity().getAssets(), "PlayfairDisplay_Regular.ttf"));
                        final ViewPager pager = (ViewPager) view.findViewById(R.id.pager);
                        // The review pager is sized to the full screen width and twice the screen
                        // height. For example, a 1080 by 1920 display gives a pager of 1080 by
                        // 3840.
                        Display display = getActivity().getWindowManager().getDefaultDisplay();
                        Point size = new Point();
                        display.getSize(size);
                        int width = size.x;
                        int height = size.y * 2;
                        pager.setLayoutParams(new RelativeLayout.LayoutParams(width, height));
                        pager.setAdapter(new StaffReviewPagerAdapter(getActivity(), data.getReviews(), false,pager));
                        mBridalLayout.addView(view);
                    }

                    if (data.getInstagram() != null && !data.getInstagram().isEmpty()) {
                        // Only the first inner list of the photo data is shown. The pager is sized
                        // to exactly one screen width by one screen height.
                        ArrayList<InstagramObject> list = data.getInstagram().get(0);
                        if (list != null && !list.isEmpty()) {
                            View view = getLayoutInflater().inflate(R.layout.item_bridal_showpo_bride, null);
                            TextView textViewTitle = (TextView) view.findViewById(R.id.title);
                            textViewTitle.setTypeface(Typeface.createFromAsset(getActivity().getAssets(), "PlayfairDisplay_Regular.ttf"));
                            ViewPager pager = (ViewPager) view.findViewById(R.id.pager);
                            Display display = getActivity().getWindowManager().getDefaultDisplay();
                            Point size = new Point();
                            display.getSize(size);
                            int width = size.x;
                            int height = size.y;
                            pager.setLayoutParams(new RelativeLayout.LayoutParams(width, height));
                            pager.setAdapter(new ShowpoBridePagerAdapter(getActivity(), list, false));
                            mBridalLayout.addView(view);
                        }
                    }

                    // The form is appended only after a successful response. This is why the form
                    // fields and the submit listener exist only after a load.
                    getBridalSubscription();
                }
            }

            @Override
            public void onFailure(Call<BridalShowcaseResponse> call, Throwable t) {
                // On failure the error is only logged. The container keeps whatever it showed
                // before.
                Log.e("Failed", "Error: " + t.getMessage());
            }
        });
    }

    /**
     * Adds the two validation results, email checked with mode 1 and name with mode 0. Any total
     * above zero fails, so only 0 plus 0 lets the form move to step one.
     */
    private boolean inputValidation() {
        int result = ValidationUtils.validateEditText(mEmail, mEmailError, 1, getActivity())
                + ValidationUtils.validateEditText(mName, mNameError, 0, getActivity());
        if(result > 0){
            return false;
        }else{
            return true;
        }
    }

    /**
     * Only state 1 is handled. It hides the name and email rows and their errors, shows the
     * spinner and date rows, and changes the button and heading texts.
     */
    private void prepareState(int state) {
        if(state == 1){
            mEmailLayout.setVisibility(View.GONE);
            mEmailError.setVisibility(View.GONE);
            mNameLayout.setVisibility(View.GONE);
            mNameError.setVisibility(View.GONE);

            mSpinnerLayout.setVisibility(View.VISIBLE);
            mDateLayout.setVisibility(View.VISIBLE);

            mButtonText.setText("SUBMIT");
            line1.setText("She said yes!");
            line2.setText("We're so excited to share this journey with you.");

            // The calendar is reset to now each time step one begins, so the first picker opens on
            // today.
            mCalendar = Calendar.getInstance();

            final DatePickerDialog.OnDateSetListener date = new DatePickerDialog.OnDateSetListener() {

                @Override
                public void onDateSet(DatePicker view, int year, int monthOfYear,
                                      int dayOfMonth) {
                    // monthOfYear is zero-based, which matches Calendar.MONTH. The pattern pads
                    // day and month to two digits, and Locale.US keeps the digits Western.
                    mCalendar.set(Calendar.YEAR, year);
                    mCalendar.set(Calendar.MONTH, monthOfYear);
                    mCalendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
                    String myFormat = "dd/MM/yyyy";
                    SimpleDateFormat sdf = new SimpleDateFormat(myFormat, Locale.US);
                    mDate.setText(sdf.format(mCalendar.getTime()));

                }

            };
            mDate.setText("");
            // The date field can't take focus, so no keyboard opens and a date can only be set
            // through the picker.
            mDate.setFocusable(false);
            mDate.setClickable(true);

            mDate.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    DatePickerDialog datePickerDialog = new DatePickerDialog(getActivity(), date, mCalendar
                            .get(Calendar.YEAR), mCalendar.get(Calendar.MONTH),
                            mCalendar.get(Calendar.DAY_OF_MONTH));
                    // The picker can't be dismissed by tapping outside it; it closes only through
                    // its own buttons.
                    datePickerDialog.setCancelable(false);
                    datePickerDialog.show();
                }
            });

        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {

    }

    /**
     * Inflates a new form, rebinds every form field to it, fills the spinner from a string-array
     * resource and makes this fragment the submit listener. It then appends the form to the
     * container, so the container must already exist.
     */
    public void getBridalSubscription(){
        View view = getLayoutInflater().inflate(R.layout.item_bridal_email, null);
        mSpinnerLayout = view.findViewById(R.id.spinner_layout);
        mSpinner = (Spinner) view.findViewById(R.id.spinner);
        mDateLayout = view.findViewById(R.id.date_layout);
        mDate = (EditText) view.findViewById(R.id.date);
        mEmail = (EditText) view.findViewById(R.id.email);
        mEmailLayout = view.findViewById(R.id.email_layout);
        mName = (EditText) view.findViewById(R.id.name);
        mNameLayout = view.findViewById(R.id.name_layout);
        mEmailError = view.findViewById(R.id.email_error);
        mNameError = view.findViewById(R.id.name_error);
        line1 = (TextView) view.findViewById(R.id.line1);
        line2 = (TextView) view.findViewById(R.id.line2);
        mSubmit = view.findViewById(R.id.button);
        mButtonText = (TextView) view.findViewById(R.id.button_text);


        List<String> spinnerArray = Arrays.asList(getActivity().getResources().getStringArray(R.array.whos_walking));

        // The standard platform layouts are used for both the closed spinner and its drop-down
        // rows.
        ArrayAdapter<String> spinnerAdapter = new ArrayAdapter<String>(getActivity(), android.R.layout.simple_spinner_item, spinnerArray);
        spinnerAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        mSpinner.setAdapter(spinnerAdapter);
        mSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                // the fourth option needs no wedding date
                if(i == 3){
                    mDateLayout.setVisibility(View.GONE);
                }else{
                    mDateLayout.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
            }
        });

        mSubmit.setOnClickListener(this);
        mBridalLayout.addView(view);
    }

    /**
     * Lowercases the input, splits it on single spaces and uppercases the first letter of each
     * word. For example, "WEDDING dresses" becomes "Wedding Dresses". Empty pieces, from leading
     * or doubled spaces, are skipped, so " dresses" becomes "Dresses".
     */
    public static String capitalize(String word) {
        String[] split = word.toLowerCase().split(" ");
        StringBuilder capitalizedBuilder = new StringBuilder();
        for (int i = 0; i < split.length; i++) {
            String x = split[i];
            if (capitalizedBuilder.length() > 0 && x.length() > 0) {
                capitalizedBuilder.append(" ");
            }
            if (x.length() > 0) {
                capitalizedBuilder.append(x.substring(0, 1).toUpperCase() + x.substring(1));
            }
        }
        return capitalizedBuilder.toString();
    }

    private void applink(String link) {
        // The title comes from the last path segment. For example, a path ending in
        // wedding-dresses.html gives "wedding-dresses.html", then "wedding dresses", then "Wedding
        // Dresses". With no segments, title keeps its previous value.
        Uri uri = Uri.parse(link);
        String deeplink = uri.getPath();
        List<String> segments = uri.getPathSegments();
        if (segments.size() > 0) {
            int lastSegmentIndex = segments.size() - 1;
            title = segments.get(lastSegmentIndex);
            title = title.replace(".html", "");
            title = title.replace("-", " ");
            title = capitalize(title);
        }
        HashMap<String, String> map = new HashMap<String, String>();
        ProgressDialogUtils.showpoDialog(getActivity());

        HashMap<String, String> params = new HashMap<>();
        params.put("store_id", cache.getString("WEBSITE_ID"));
        params.put("token", cache.getString("API_TOKEN"));
        // Only the link's path is sent as the redirect, so its host and query are dropped before
        // the server resolves it.
        params.put("redirect", deeplink);


        CategoryApi api = ApiClient.getClient(getActivity(), "").create(CategoryApi.class);
        api.getDeeplink(params).enqueue(new Callback<DeeplinkResponse>() {
            @Override
            public void onResponse(Call<DeeplinkResponse> call, Response<DeeplinkResponse> response) {
                // A link the server can't place comes back as an error with no data.
                if (response.isSuccessful() && response.body().getData() != null) {
                    HashMap<String, String> map = new HashMap<String, String>();
                    // The resolved link is wrapped as uriString in a JSON map, so that deeplink
                    // can parse it the same way as maps that carry external_deeplink_1.
                    map.put("uriString", response.body().getData().get("link"));
                    String json = new Gson().toJson(map);
                    deeplink(json);
                }
                // The dialog is dismissed whether or not a link was resolved.
                ProgressDialogUtils.dismissShowpoDialog();
            }

            @Override
            public void onFailure(Call<DeeplinkResponse> call, Throwable t) {
                ProgressDialogUtils.dismissShowpoDialog();
            }
        });
    }

    /**
     * Parses a JSON string map and reads external_deeplink_1. It falls back to uriString only when
     * that key is absent. A set_title cache entry is read once and then removed. Empty input or an
     * empty link returns without navigating.
     */
    private void deeplink(String deeplink) {

        if (deeplink == null || deeplink.isEmpty()) {
            return;
        }
        // The JSON is unescaped before Gson parses it, and the extracted link is Java-unescaped
        // again on its own below.
        String json = StringEscapeUtils.unescapeJson(deeplink);

        Type type = new TypeToken<HashMap<String, String>>() {
        }.getType();
        HashMap<String, String> map = new Gson().fromJson(json, type);
        String externalDeeplink = map.get("external_deeplink_1");
        if (!map.containsKey("external_deeplink_1") && map.containsKey("uriString")) {
            externalDeeplink = map.get("uriString");
        }
        String titles = "";
        if (map.get("external_deeplink_title_1") != null) {
            titles = map.get("external_deeplink_title_1");
        } else if (cache.getString("set_title") != null && !cache.getString("set_title").isEmpty()) {
            titles = cache.getString("set_title");
            cache.remove("set_title");
        }

        if (externalDeeplink == null || externalDeeplink.isEmpty()) {
            return;
        }
        try {
            externalDeeplink = StringEscapeUtils.unescapeJava(externalDeeplink);
            // Encoding every character except colon, slash, question mark, ampersand, equals and
            // comma keeps the URL structure while escaping the rest. For example, a space becomes
            // %20, so the query can still be parsed.
            String encoded = Uri.encode(externalDeeplink, ":/?&=,");
            Uri parse = Uri.parse(encoded);
            ArrayList<String> parameters = new ArrayList<String>(parse.getQueryParameterNames());
                // product_id takes priority over category. A link carrying both opens the product.
                if (parameters.contains("product_id")) {
                if(getActivity() instanceof MainActivity){
                    ((MainActivity)getActivity()).callProductFromId(parse.getQueryParameter("product_id"), true);
                }
            } else if (parameters.contains("category")) {
                HashMap<String, ArrayList<String>> cateitems = new HashMap<String, ArrayList<String>>();
                String categories_id = "";
                // Query names are distinct. For ?category=12 this sets categories_id to "12", and
                // getQueryParameter returns the first value if the name repeats.
                for (String parameter : parameters) {
                    if (parameter.equalsIgnoreCase("category")) {
                        categories_id = parse.getQueryParameter(parameter);
                        ArrayList<String> values = new ArrayList<>();
                        values.add(categories_id);
                        cateitems.put(parameter, values);
                    }
                }
                // The filters are written before callShopProductsFragment is called, so the shop
                // screen can read them. Size and colour are cleared, and the title set in applink
                // becomes the selected category name.
                cache.save("FILTER_CATEGORY_SELECTED", categories_id);
                cache.save("FILTER_SIZE_SELECTED", "");
                cache.save("FILTER_COLOUR_SELECTED", "");
                cache.save("SELECTED_CATEGORY", title);
                ((MainActivity)getActivity()).callShopProductsFragment();
            }
        } catch (Exception e) {
            // Any exception from unescaping, parsing or navigation is logged, and no navigation
            // happens.
            Log.e("Exception", e.getMessage());
        }
    }

    private void hideKeyboard() {
        final InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        // Toggles the soft keyboard through the input method service obtained from the host
        // activity.
        imm.toggleSoftInput(InputMethodManager.SHOW_IMPLICIT, 0);
    }

}
