/*
 * Shows a drill-down list of shop categories, starting from a parent category whose JSON is read
 * from the cache. parseCategories flattens a category's children into one list for
 * ShopCategoryAdapter. Tapping an entry that has children pushes it onto mCategoryNav and reloads
 * the list; tapping an entry without children writes filter keys to the cache and asks
 * MainActivity to open the product list. The back button pops mCategoryNav or, at the root,
 * returns to MainActivity's categories screen. onResume starts a Timer whose ticks post pager
 * moves to a main-thread Handler, and onStop cancels both and logs a page_view event.
 */
package com.elvetia.showpo.fragment;

import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.gson.Gson;
import com.elvetia.showpo.Cache;
import com.elvetia.showpo.R;
import com.elvetia.showpo.ShowpoApplication;
import com.elvetia.showpo.activity.MainActivity;
import com.elvetia.showpo.adapter.ShopCategoryAdapter;
import com.elvetia.showpo.api.ApiClient;
import com.elvetia.showpo.api.CategoryApi;
import com.elvetia.showpo.model.CarouselData;
import com.elvetia.showpo.model.DeeplinkResponse;
import com.elvetia.showpo.model.SubCategory;
import com.elvetia.showpo.utils.ProgressDialogUtils;

import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Set;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Implements three listener interfaces, so the fragment itself handles the back-button click, the
 * pager page events and the adapter's row taps.
 */
public class ShopCategoryFragment extends Fragment implements View.OnClickListener, ViewPager.OnPageChangeListener, ShopCategoryAdapter.AdapterListener {


    private Cache cache;
    private RecyclerView mRecyclerView;
    private ViewPager mPager;
    private ImageView mBackButton;
    private TextView mCategoryText;
    private ArrayList<CarouselData> ImagesArray;
    private Handler mHandler;
    private Timer mSwipeTimer;
    private int currentPage = 0;
    private int NUM_PAGES =0;
    private ArrayList<String> spotlights = new ArrayList<>();
    private ShopCategoryAdapter mAdapter;
    /**
     * Stack of visited categories: index 0 is the parent read from the cache, and the last element
     * is the category whose children are listed.
     */
    private ArrayList<SubCategory> mCategoryNav;

    public ShopCategoryFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        // The cache is obtained here because onViewCreated, which runs after this method, reads
        // the parent category from it.
        cache = Cache.getInstance(getActivity().getApplicationContext());
        View view = layoutInflater.inflate(R.layout.fragment_shop_categories, viewGroup, false);
        cache.save("TAB_SELECTED","TAB_CATEGORIES");
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mCategoryNav = new ArrayList<>();
        mCategoryText = view.findViewById(R.id.category_text);
        mPager = (ViewPager) view.findViewById(R.id.viewpager);
        mPager.setVisibility(View.GONE);
        mBackButton = view.findViewById(R.id.back_button);
        mBackButton.setOnClickListener(this);

        // If the cache key is missing or the JSON is malformed, the exception is only logged, and
        // the RecyclerView gets no adapter.
        try {

            // Two-step lookup: getString gives the key, and getStringApplication gives the JSON
            // stored under it. Building a JSONObject first makes malformed JSON throw here, inside
            // the try.
            JSONObject categoryJson = new JSONObject(cache.getStringApplication(cache.getString("PARENT_CATEGORY")));
            SubCategory parentCategory = new Gson().fromJson(categoryJson.toString(), SubCategory.class);
            mCategoryText.setText(parentCategory.getName());
            // The parent is the root of the navigation stack, so onClick never pops it.
            mCategoryNav.add(parentCategory);

            mRecyclerView = view.findViewById(R.id.expandableListView);
            mAdapter = new ShopCategoryAdapter(getActivity(), parseCategories(parentCategory),  this);
            RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(getContext());
            mRecyclerView.setLayoutManager(layoutManager);
            mRecyclerView.setHasFixedSize(true);
            mRecyclerView.setAdapter(mAdapter);

        } catch (Exception e) {
            Log.e("Error","Error: "+e.getMessage());
        }
        mPager.addOnPageChangeListener(this);

    }

    /**
     * Flattens one category into rows. Example: key "dresses" with children A (a1, a2) and B (b1)
     * gives [All Dresses, a1, a2, B, b1]. Every header row built here has an empty child list, so
     * tapping it opens products.
     */
    private ArrayList<SubCategory> parseCategories(SubCategory category) {

        // A null child list is treated as empty, so the loops below add nothing.
        ArrayList<SubCategory> categories = category.getData() != null ? category.getData() : new ArrayList<SubCategory>();
        ArrayList<SubCategory> parsedCategories = new ArrayList<>();
        // A category named "wedding shop" (any case) gets a header row with its own name. Other
        // categories get "All <name>", except keys starting with shop-by-brand or
        // shop-by-occasion-mobile, which get no header.
        if (category.getName().equalsIgnoreCase("wedding shop")) {
            parsedCategories.add(new SubCategory(new ArrayList<SubCategory>(),
                    category.getName(), category.getCategoryKey(), category.getId(), new ArrayList<CarouselData>(), false, category.getThumbnail(), category.getCategoryLink(), category.getPlpTitle(), category.getCategoryPath()));
        } else {
            if(!category.getCategoryKey().startsWith("shop-by-brand") && !category.getCategoryKey().startsWith("shop-by-occasion-mobile")) {
                parsedCategories.add(new SubCategory(new ArrayList<SubCategory>(),
                        "All " + category.getName(), category.getCategoryKey(), category.getId(), new ArrayList<CarouselData>(), false, category.getThumbnail(), category.getCategoryLink(), category.getPlpTitle(), category.getCategoryPath()));


            }
        }
        // The first child contributes only its own children, not itself.
        if (categories != null && !categories.isEmpty() && categories.get(0).getData() != null && !categories.get(0).getData().isEmpty()) {
            parsedCategories.addAll(categories.get(0).getData());
        }
        // Keys not starting with "shop-by", and shop-by-occasion-mobile keys, list children from
        // index 1. Other "shop-by" keys start at index 0, so the first child itself is also
        // listed.
        if (!category.getCategoryKey().startsWith("shop-by")) {
            for (int i = 1; i < categories.size(); i++) {
                parsedCategories.add(categories.get(i));
                if (categories.get(i).getData() != null && !categories.get(i).getData().isEmpty()) {
                    parsedCategories.addAll(categories.get(i).getData());
                }
            }
        } else {
            if (category.getCategoryKey().startsWith("shop-by-occasion-mobile")) {
                for (int i = 1; i < categories.size(); i++) {
                    parsedCategories.add(categories.get(i));
                    if (categories.get(i).getData() != null && !categories.get(i).getData().isEmpty()) {
                        parsedCategories.addAll(categories.get(i).getData());
                    }
                }
            }  else {
                for (int i = 0; i < categories.size(); i++) {
                    parsedCategories.add(categories.get(i));
                    if (categories.get(i).getData() != null && !categories.get(i).getData().isEmpty()) {
                        parsedCategories.addAll(categories.get(i).getData());
                    }
                }
            }
        }

        return parsedCategories;
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override
    public void onResume() {
        super.onResume();

        // The Handler is created on the main thread, so Update runs there and may touch the
        // ViewPager, which the Timer's background thread must not do.
        mHandler = new Handler();
        Runnable Update = new Runnable() {
            public void run() {
                // When the counter reaches the second-to-last index, it restarts at 1.
                // setCurrentItem uses the value before the increment.
                if (currentPage == NUM_PAGES - 1) {
                    currentPage = 1;
                }
                mPager.setCurrentItem(currentPage++, true);



            }
        };
        // Cancels any earlier timer so that repeated resumes never leave two timers swiping at
        // once.
        if (mSwipeTimer != null) {
            mSwipeTimer.cancel();
        }
        mSwipeTimer = new Timer();
        // First tick after 3000 ms, then every 3000 ms.
        mSwipeTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                // onStop sets mHandler to null. The check keeps a tick that fires after that from
                // posting.
                if(mHandler != null) {
                    mHandler.post(Update);
                }
            }
        }, 3000, 3000);
    }

    @Override
    public void onStop() {
        // Logs the page view with the time from the application's "Shop" timer before calling
        // super.onStop.
        Bundle categoryBundle = new Bundle();
        categoryBundle.putString("page_name", "Categories");
        categoryBundle.putLong("time_spent", ShowpoApplication.getInstance().getTimeSpent("Shop"));
        ShowpoApplication.mFirebaseAnalytics.logEvent("page_view", categoryBundle);
        super.onStop();

        if(mSwipeTimer != null) {
            mSwipeTimer.cancel();
            mSwipeTimer = null;
        }

        if (mHandler != null) {
            // Remove all queued actions.
            mHandler.removeCallbacksAndMessages(null);
            // Setting mHandler to null makes any late timer tick skip its post.
            mHandler = null;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        // Removes listeners and drops the adapter, so the destroyed views are not kept referenced
        // by these fields.
        if(mPager != null) {
            mPager.clearOnPageChangeListeners();
        }
        mPager = null;

        if (mRecyclerView != null) {
            mRecyclerView.setAdapter(null);
        }

        mRecyclerView = null;
        super.onDestroyView();
    }

    @Override
    public void onClick(View view) {
        if(view.getId() == R.id.back_button) {
            // Pops the current level and shows the new top. Example: [Clothing, Dresses] becomes
            // [Clothing] and lists Clothing's rows. With only the root left, MainActivity's
            // categories screen is opened instead.
            if(mCategoryNav.size() > 1){
                mCategoryNav.remove(mCategoryNav.size() - 1);
                SubCategory cat = mCategoryNav.get(mCategoryNav.size() - 1);
                mCategoryText.setText(cat.getName());
                mAdapter.setData(parseCategories(cat));
            } else {
                ((MainActivity) getActivity()).callCategoriesFragment();
            }
        }
    }

    @Override
    public void onPageScrollStateChanged(int arg0) {
    }

    @Override
    public void onPageScrolled(int arg0, float arg1, int arg2) {
    }

    @Override
    public void onPageSelected(int pos) {
        // Keeps the pager off both end pages by jumping without animation. With NUM_PAGES 5,
        // selecting 0 jumps to 3, and selecting 4 jumps to 1.
        currentPage = pos;
        if (pos == 0) {
            mPager.setCurrentItem(NUM_PAGES - 2, false);
        }
        if (pos == NUM_PAGES - 1) {
            mPager.setCurrentItem(1, false);
        }
    }

    @Override
    public void onClickAtItem(int position) {

        final SubCategory sc = mAdapter.getItemAt(position);

        // When the application-level "bridalSwitch" flag is set, a "wedding shop" row opens the
        // bridal screen instead of drilling down or listing products.
        if(cache.getBooleanApplication("bridalSwitch")&& sc.getName().equalsIgnoreCase("wedding shop")){

            ((MainActivity) getActivity()).callBridalFragment();
        }else{

            // A row without children is a leaf, so the product list is opened. Rows with children
            // are expanded in place in the else branch.
            if (sc.getData() == null || sc.getData().isEmpty()) {
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (getActivity() == null) {
                            return;
                        }

                        if(sc.getCategoryLink()!=null && !sc.getCategoryLink().isEmpty()){

                            // Percent-encodes the link but keeps ":/?&=," as they are, so the
                            // scheme, path and query structure survive while characters such as
                            // spaces become escapes (a space becomes %20).
                            String encodedURL = Uri.encode(sc.getCategoryLink(), ":/?&=,");

                            // Only written when the link is non-empty; otherwise the previous
                            // FILTER_LINK value stays in the cache.
                            cache.save("FILTER_LINK",  encodedURL);
                        }
                        cache.save("FILTER_CATEGORY_SELECTED", sc.getId());
                        // Size and colour filters are reset to empty for the new category.
                        cache.save("FILTER_SIZE_SELECTED", "");
                        cache.save("FILTER_COLOUR_SELECTED", "");
                        // The plpTitle is preferred as the selected-category label, and the name
                        // is used only when plpTitle is null.
                        if(sc.getPlpTitle() != null) {
                            cache.save("SELECTED_CATEGORY", sc.getPlpTitle());
                        } else {
                            cache.save("SELECTED_CATEGORY", sc.getName());
                        }
                        cache.save("CATEGORY_PATH", sc.getCategoryPath());
                        // Only the first carousel entry is stored, as JSON. When there is none,
                        // CAROUSEL_DATA keeps its previous value.
                        if (sc.getCarouselData() != null && !sc.getCarouselData().isEmpty()) {
                            cache.save("CAROUSEL_DATA", new Gson().toJson(sc.getCarouselData().get(0)));
                        }
                        ((MainActivity) getActivity()).callShopProductsFragment();
                    }
                }, 100);
            } else {
                // Drills down: the list is rebuilt from this row's children, and the row is pushed
                // onto mCategoryNav so the back button can return to the current level.
                mAdapter.setData(parseCategories(sc));
                mAdapter.notifyDataSetChanged();
                mCategoryText.setText(sc.getName());
                mCategoryNav.add(sc);
            }
        }
    }


    private void applink(String url) {
        HashMap<String,String> queryMap = new HashMap<String,String>();
        ProgressDialogUtils.showpoDialog(getActivity());
        HashMap<String, String> paramsDeeplink = new HashMap<>();
        paramsDeeplink.put("store_id", cache.getString("WEBSITE_ID"));
        paramsDeeplink.put("token", cache.getString("API_TOKEN"));
        if (url.contains("satin-sateen")) {
            paramsDeeplink.put("redirect", url.replace("satin-sateen","satin"));
        } else {
            paramsDeeplink.put("redirect", url);
        }

        CategoryApi mCategoryApi = ApiClient.getClient(getActivity(), "").create(CategoryApi.class);
        mCategoryApi.getDeeplink(paramsDeeplink).enqueue(new Callback<DeeplinkResponse>() {
            @Override
            public void onResponse(Call<DeeplinkResponse> call, Response<DeeplinkResponse> response) {
                if (response.isSuccessful())
                {
                    HashMap<String, String> queryMap = new HashMap<>();
                    Uri uri = null;
                    String link = response.body().getData().get("link");
                    uri = Uri.parse(link);

                    Set <String> keyset = uri.getQueryParameterNames();
                    if (keyset.contains("category")) {
                        String priceFilter = cache.getString("APPLINK_PRICE_FILTER");
                        if (priceFilter != null && !priceFilter.isEmpty()) {
                            cache.save("APPLINK_PRICE_FILTER", "");
                            String priceFilterArray[] = priceFilter.split("-");
                            uri = uri.buildUpon().appendQueryParameter("filter[price_above]", priceFilterArray[0]).appendQueryParameter("filter[price_below]", priceFilterArray[1]).build();
                        }
                    }

                    cache.save("FILTER_LINK", URLDecoder.decode(uri.toString()));
                    cache.save("FILTER_CATEGORY_SELECTED", uri.getQueryParameter("category"));
                    cache.save("SELECTED_CATEGORY", uri.getQueryParameter("title"));
                    cache.save("FILTER_SIZE_SELECTED", "");
                    cache.save("FILTER_COLOUR_SELECTED", "");
                    ((MainActivity) getActivity()).callShopProductsFragment();

                }
            }

            @Override
            public void onFailure(Call<DeeplinkResponse> call, Throwable t) {
                ProgressDialogUtils.dismissShowpoDialog();
            }
        });

    }
}
