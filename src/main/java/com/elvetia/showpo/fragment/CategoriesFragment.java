/*
 * Builds the shop's category screen: a two-column grid of categories read as JSON from the app
 * cache, plus entry points to text and visual search. The inflated view is kept in mView and
 * reused on later onCreateView calls unless the cached WEBSITE_ID differs from currentShop, in
 * which case the whole screen is rebuilt for the new shop. Both search entries open
 * SearchActivity2 with request code 5, and the visual one adds an extra. resetCategories switches
 * from the visual search list back to the category grid and needs a built view.
 */
package com.elvetia.showpo.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.elvetia.showpo.BuildConfig;
import com.elvetia.showpo.Cache;
import com.elvetia.showpo.R;
import com.elvetia.showpo.ShowpoApplication;
import com.elvetia.showpo.activity.SearchActivity2;
import com.elvetia.showpo.adapter.TopCategoriesAdapter;
import com.elvetia.showpo.model.TopCategory;

import java.util.ArrayList;
import java.util.Arrays;

public class CategoriesFragment extends Fragment implements View.OnClickListener, TextWatcher {
    private final static String TAG = CategoriesFragment.class.getSimpleName();
    /**
     * Root view kept across onCreateView calls and reused as long as the shop id in the cache
     * stays the same.
     */
    private View mView;
    private TopCategoriesAdapter mTopCategory;
    private RecyclerView mRecyclerView;
    private Cache cache;
    /**
     * WEBSITE_ID the current view was built for; null until the first build.
     */
    private String currentShop;
    private View mSearchTxt;
    private View mVisualSearch;
    private ImageView imageView;
    private RecyclerView mVSRecyclerView;
    private TopCategory[] categories;


    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        cache = Cache.getInstance(getActivity());
        // On the first call currentShop is null and equalsIgnoreCase(null) is false, so
        // shopChanged is true and the view is built. Later calls with an unchanged id return the
        // cached view and skip everything below, including the TAB_SELECTED save.
        boolean shopChanged = !cache.getString("WEBSITE_ID").equalsIgnoreCase(currentShop);
        if (mView != null && !shopChanged) {
            return mView;
        } else currentShop = cache.getString("WEBSITE_ID");


        mView = inflater.inflate(R.layout.fragment_categories_new, container, false);
        mRecyclerView = mView.findViewById(R.id.recycler_view);
        mVSRecyclerView = mView.findViewById(R.id.vs_recycler_view);
        mVisualSearch = mView.findViewById(R.id.camera_vs);
        mVisualSearch.setOnClickListener(this);
        // The visual search entry shows only when the application-level visualSearchSwitchUpdate
        // flag is set.
        if (cache.getBooleanApplication("visualSearchSwitchUpdate")) {
            mVisualSearch.setVisibility(View.VISIBLE);
        } else {
            mVisualSearch.setVisibility(View.GONE);
        }
        mSearchTxt = mView.findViewById(R.id.search);
        mSearchTxt.setOnClickListener(this);


        // The main categories come from an application cache entry keyed by a string resource, and
        // Arrays.asList below needs this to parse to a non-null array. The mobile-only entry may
        // be missing, and then it yields an empty list.
        categories = new Gson().fromJson(cache.getStringApplication(getString(R.string.categories)), TopCategory[].class);


        TopCategory[] mobileCategories = new Gson().fromJson(cache.getStringApplication("MOBILE_ONLY_CATEGORY"), TopCategory[].class);


        ArrayList<TopCategory> categoriesList = new ArrayList<>(Arrays.asList(categories));
        ArrayList<TopCategory> mobileOnlyCategoriesList = new ArrayList<>();
        if (mobileCategories != null) {
            mobileOnlyCategoriesList = new ArrayList<>(Arrays.asList(mobileCategories));
        }

        categoriesList.trimToSize();
        // Two columns: items outside the banner types take one span each, so they sit two to a
        // row.
        GridLayoutManager mGridLayoutManager = new GridLayoutManager(getActivity(), 2);
        // The lookup reads mTopCategory only when the grid lays out, which happens after the
        // adapter is created below.
        mGridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // Banner view types (0-4) take the full row
                switch (mTopCategory.getItemViewType(position)) {
                    case 0:
                    case 1:
                    case 2:
                    case 3:
                    case 4:
                        return 2;
                    default:
                        return 1;
                }
            }
        });

        // The adapter gets the mobile-only list first, then the main list, and a reference to the
        // RecyclerView.
        mTopCategory = new TopCategoriesAdapter(mobileOnlyCategoriesList, categoriesList, getActivity(), mRecyclerView);
        mRecyclerView.setLayoutManager(mGridLayoutManager);// set LayoutManager to RecyclerView
        mRecyclerView.setAdapter(mTopCategory);
        // Keeps up to 15 off-screen item views ready for reuse without rebinding.
        mRecyclerView.setItemViewCacheSize(15);



        // Records the categories tab as selected; this runs only when the view is freshly built.
        cache.save("TAB_SELECTED", "TAB_CATEGORIES");


        return mView;
    }


    @Override
    public void onPause() {
        // On leaving the screen, reports a page_view event, but only in builds with the logging
        // flag set.
        if (BuildConfig.ENABLE_FIREBASE_LOGGING.booleanValue()) {
            Bundle bundle = new Bundle();
            bundle.putString("page_name", "Shop");
            bundle.putLong("time_spent", ShowpoApplication.getInstance().getTimeSpent("Account"));
            ShowpoApplication.mFirebaseAnalytics.logEvent("page_view", bundle);
        }
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();


    }

    @Override
    public void onDestroy() {
        // Detaching the adapter cancels its sale countdown, which would otherwise hold the view.
        if (mRecyclerView != null) mRecyclerView.setAdapter(null);
        super.onDestroy();
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }


    @Override
    public void onClick(View view) {

        // Both targets open SearchActivity2 with request code 5, so results come back to this
        // fragment's onActivityResult.
        switch (view.getId()) {


            case R.id.search:
                Intent mIntent = new Intent(getActivity(), SearchActivity2.class);

                // The keyboard is hidden from the tapped view's window before the search screen
                // opens.
                InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
                startActivityForResult(mIntent, 5);
                // The slide animations apply to the transition just started, so this call must
                // follow startActivityForResult.
                getActivity().overridePendingTransition(R.anim.from_right_to_left, R.anim.from_left_to_right);
                break;

            case R.id.camera_vs:
                Intent visualSearchIntent = new Intent(getActivity(), SearchActivity2.class);
                // The visual_search extra is the only difference from the text search intent.
                visualSearchIntent.putExtra("visual_search", "visual_search");

                startActivityForResult(visualSearchIntent, 5);
                getActivity().overridePendingTransition(R.anim.from_right_to_left, R.anim.from_left_to_right);

                break;
        }
    }

    /**
     * Shows the category grid and hides the visual search list. Both views exist only after
     * onCreateView, so this must not be called before it has run.
     */
    public void resetCategories() {
        mRecyclerView.setVisibility(View.VISIBLE);
        mVSRecyclerView.setVisibility(View.GONE);
    }

    //Toggle the soft keyboard
    private void hideKeyboard() {
        InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.toggleSoftInput(InputMethodManager.HIDE_IMPLICIT_ONLY, 0);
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

}
