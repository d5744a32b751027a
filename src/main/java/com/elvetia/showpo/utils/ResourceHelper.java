/*
 * Static helpers for an Android shopping app: loading resources and bundled assets, checking
 * number and text shapes, fitting bitmaps, reading EXIF rotation, looking up category and region
 * names, building free-shipping banner text and, above all, keeping the wishlist in step between
 * the server and the device cache. Each wishlist method first checks the cached CUSTOMER_ID. When
 * it is set, the change goes to the UserApi wishlist endpoints and the product map in the reply is
 * re-read into FAVORITES_ITEM_LIST (entity id strings) and FAVE_ITEM_COUNT. When it is blank or
 * missing, the list is stored as ProductListData JSON under a per-store key that getFavoriteList
 * and saveFavoriteList choose from WEBSITE_ID. Either way the calling screen is then refreshed by
 * testing which activity the Context is, and network results land in Retrofit callbacks after the
 * method has returned.
 */
package com.elvetia.showpo.utils;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.media.ExifInterface;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.facebook.appevents.AppEventsLogger;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.elvetia.showpo.Cache;
import com.elvetia.showpo.ShowpoApplication;
import com.elvetia.showpo.activity.MainActivity;
import com.elvetia.showpo.activity.ProductDetailActivity;
import com.elvetia.showpo.activity.RegistrationActivity;
import com.elvetia.showpo.activity.ProductDetailActivity2;
import com.elvetia.showpo.activity.SearchActivity;
import com.elvetia.showpo.activity.SearchActivity2;
import com.elvetia.showpo.activity.TrackingActivity;
import com.elvetia.showpo.adapter.DashboardRecyclerViewAdapter;
import com.elvetia.showpo.adapter.FavoritesRecyclerAdapter;
import com.elvetia.showpo.api.ApiClient;
import com.elvetia.showpo.api.EinsteinRecommenderApi;
import com.elvetia.showpo.api.UserApi;
import com.elvetia.showpo.fragment.FavoritesFragment;
import com.elvetia.showpo.model.CountryModel;
import com.elvetia.showpo.model.CustomerAddressData;
import com.elvetia.showpo.model.DeeplinkResponse;
import com.elvetia.showpo.model.ProductDetailsData;
import com.elvetia.showpo.model.BasketRecommendation;
import com.elvetia.showpo.model.ProductBundle;
import com.elvetia.showpo.model.ProductListData;
import com.elvetia.showpo.model.RegionData;
import com.elvetia.showpo.model.RegionResponse;
import com.elvetia.showpo.model.ShippingRateList;
import com.elvetia.showpo.model.ShippingRateObject;
import com.elvetia.showpo.model.SubCategory;

import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Timer;
import java.util.TimerTask;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * All members are static apart from openActivity, which needs an instance; socialLogin creates a
 * throwaway one to call it. The only static state is the compiled DOUBLE_PATTERN and
 * recentlyViewedList.
 */
public class ResourceHelper {

    /**
     * Accepts optional leading and trailing characters in the range \x00 to \x20, an optional
     * sign, and then NaN, Infinity, a decimal number with optional fraction and exponent, or a hex
     * number with a binary p exponent, each with an optional f, F, d or D suffix. For example
     * "12.5", " -3e2 ", ".5f" and "0x1p3" match, while "1,5", "1e" and "" do not. It is compiled
     * once, so isFloat pays no compile cost per call.
     */
    private static final Pattern DOUBLE_PATTERN = Pattern.compile(
            "[\\x00-\\x20]*[+-]?(NaN|Infinity|" +
                    "((((\\p{Digit}+)(\\.)?((\\p{Digit}+)?)" +
                    "([eE][+-]?(\\p{Digit}+))?)|(\\.((\\p{Digit}+))([eE][+-]?(\\p{Digit}+))?)|" +
                    "(((0[xX](\\p{XDigit}+)(\\.)?)|(0[xX](\\p{XDigit}+)?(\\.)(\\p{XDigit}+)))" +
                    "[pP][+-]?(\\p{Digit}+)))[fFdD]?))[\\x00-\\x20]*");

    /**
     * Resolves a string-array resource by its name in this app's package and returns its items.
     * getIdentifier gives 0 for an unknown name and getStringArray then throws
     * Resources.NotFoundException, so the name must exist. The result is a String[] typed as
     * Object[].
     */
    public static Object[] getStringArrayFromName(Context context, String resourceName) {
        int id = context.getResources().getIdentifier(resourceName, "array", context.getPackageName());
        return context.getResources().getStringArray(id);
    }

    /**
     * Walks the list once, recording for each country code the position where it first appears.
     * When a code turns up again, that first position becomes a candidate, and the largest
     * candidate is returned. For codes A, B, A, B the first positions are 0 and 1, so the result
     * is 1; a list in which no code repeats returns 0.
     */
    public static int findDuplicateIndex(ArrayList<CountryModel> countryList) {
        int numDupes = 0;
        HashMap<String, Integer> countryCodes = new HashMap<>();
        for (CountryModel country : countryList) {
            if (countryCodes.containsKey(country.getCode())) {
                if(countryCodes.get(country.getCode()) > numDupes) {
                    numDupes = countryCodes.get(country.getCode());
                }
            }
            else {
                // Only the first position of each code is stored, so later repeats of the same
                // code never replace it.
                countryCodes.put(country.getCode(), countryList.indexOf(country));
            }
        }
        return numDupes;
    }

    /**
     * Reads a bundled asset whole into a byte array sized by available() and returns it as text.
     * Any IOException, such as a missing file name, prints the stack trace and returns null, so
     * callers must be ready for null.
     */
    public static String loadJSONFromAsset(Context context, String filename) {
        String json = null;
        try {
            InputStream is = context.getAssets().open(filename);

            int size = is.available();

            byte[] buffer = new byte[size];

            is.read(buffer);

            is.close();

            // The bytes are decoded as UTF-8 whatever the platform's default charset is.
            json = new String(buffer, "UTF-8");

        } catch (IOException ex) {
            ex.printStackTrace();
            return null;
        }
        return json;
    }

    /**
     * loadCountryJSON returns the cached list of countries
     * if there is none available, we load it from local assets folder
     */
    public static String loadCountryJSON(Context context) {
        String json = null;
        Cache cache = Cache.getInstance(context);
        String apiResponse = cache.getStringApplication("countryListJSON");

        // Any cached reply that contains the text "code" is taken as a usable country list. A
        // null, empty or other cached value falls back to the bundled asset, which itself comes
        // back as null if it can't be read.
        if(apiResponse != null && apiResponse.contains("code")) {
            json = apiResponse;
        }
        else {
            json = loadJSONFromAsset(context,"country_list.json");
        }

        return json;
    }

    /**
     * loadPhoneCountryJSON returns the cached list of phone countries
     * if there is none available, we load it from local assets folder
     */
    public static String loadPhoneCountryJSON(Context context) {
        String json = null;
        Cache cache = Cache.getInstance(context);
        String apiResponse = cache.getStringApplication("phoneCountryListJSON");

        // Same cache-first rule as loadCountryJSON, but it reads the phoneCountryListJSON key from
        // application-level cache; the fallback is the bundled country_list.json asset.
        if(apiResponse != null && apiResponse.contains("code")) {
            json = apiResponse;
        }
        else {
            json = loadJSONFromAsset(context,"country_list.json");
        }

        return json;
    }

    // resizes bitmap to fit in a bounding box
    public static Bitmap resize(Bitmap in_Image, int new_Width, int new_Height) {
        Bitmap new_Bitmap = in_Image;
        // Keeps the aspect ratio and makes the image as large as will fit inside the box. When
        // ratioMax > ratioBitmap the box is relatively taller, so the width is derived from the
        // full height; otherwise the height is derived from the full width. For a 400x200 bitmap
        // and a 100x100 box, ratioBitmap is 2 and ratioMax is 1, so the height becomes 100 / 2 =
        // 50 and the result is 100x50. The (int) casts round the derived side down, so 99.6
        // becomes 99. A zero or negative bound skips scaling and returns in_Image itself.
        if(new_Height > 0 && new_Width > 0) {
            float width = new_Width;
            float height = new_Height;
            float ratioBitmap = (float) in_Image.getWidth() /(float) in_Image.getHeight();
            float ratioMax = width/ height;

            if (ratioMax > ratioBitmap) {
                width = (int) (height * ratioBitmap);
            }
            else {
                height = (int) (width / ratioBitmap);
            }

            // Filtering is requested, so the scaled pixels are smoothed instead of sampled from
            // the nearest pixel.
            new_Bitmap = Bitmap.createScaledBitmap(in_Image, (int)width, (int)height, true);
        }
        return new_Bitmap;
    }

    public static boolean isFloat(String value) {
        // The whole string must match DOUBLE_PATTERN, so trailing text such as "3.0kg" is
        // rejected. displayFavorites uses this to decide whether two wishlist keys are compared as
        // numbers.
        return DOUBLE_PATTERN.matcher(value).matches();
    }

    /**
     * Accepts an optional leading minus followed by at least one digit: null, "", "-" and "+5"
     * give false, while "-42" and "007" give true. Only the characters are checked, not the size,
     * so "99999999999" is true even though it is outside the int range. Character.digit also
     * accepts non-ASCII decimal digits, such as Arabic-Indic ones.
     */
    public static boolean isInteger(String str) {
        if (str == null) {
            return false;
        }
        int length = str.length();
        if (length == 0) {
            return false;
        }
        int i = 0;
        if (str.charAt(0) == '-') {
            if (length == 1) {
                return false;
            }
            i = 1;
        }
        for (; i < length; i++) {
            if (Character.digit(str.charAt(i), 10) < 0) {
                return false;
            }
        }
        return true;
    }

    /**
     * For a signed-in customer (CUSTOMER_ID set and non-empty) fetches the wishlist and records
     * only the products that are on sale: their entity ids as a JSON array under
     * FAVORITES_SALE_LIST and their number under FAVE_SALE_COUNT. The request is asynchronous, so
     * the cache changes after this method returns. Guests, HTTP errors, empty bodies and network
     * failures leave both keys as they were.
     */
    public static void checkFavorites(final Context context) {
        final Cache cache = Cache.getInstance(context);
        final String customer_id = cache.getString("CUSTOMER_ID");
        if (customer_id != null) {
            if (!customer_id.isEmpty()) {
                UserApi api = ApiClient.getClient(context, "").create(UserApi.class);
                HashMap<String, String> params = new HashMap<>();
                params.put("token", cache.getString("API_TOKEN"));
                params.put("store_id", cache.getString("WEBSITE_ID"));
                params.put("show_oos", "true");

                // getFavorites and displayFavorites send this same getWishlist request with the
                // same parameters; the three methods differ only in what they keep from the reply
                // and which screen they update.
                Call<RegionResponse> call = api.getWishlist(params);
                call.enqueue(new Callback<RegionResponse>() {
                    @Override
                    public void onResponse(Call<RegionResponse> call, Response<RegionResponse> res) {
                        if (res != null) {
                            if (res.isSuccessful()) {
                                if (res.body() != null) {
                                    try {
                                        // The reply's data map is untyped, so its products entry
                                        // is written back to JSON and re-read through a TypeToken
                                        // to get ProductDetailsData objects keyed as the server
                                        // sent them. A missing products entry turns into the JSON
                                        // null and parses to null, which the check below turns
                                        // into an empty sale list.
                                        HashMap<String, Object> data = res.body().getData();
                                        Type type = new TypeToken<HashMap<String, ProductDetailsData>>(){}.getType();
                                        HashMap<String, ProductDetailsData> favorites = new Gson().fromJson(new Gson().toJson(data.get("products")), type);
                                        ArrayList<String> favorite_sale_ids = new ArrayList<>();

                                        if(favorites != null) {
                                            for (ProductDetailsData fave : favorites.values()) {
                                                // isOnSale is judged from the product data in this
                                                // reply; the saved list doesn't change again until
                                                // the next call.
                                                if (fave.isOnSale()) {
                                                    favorite_sale_ids.add(fave.getEntity_id());
                                                }
                                            }
                                        }

                                        // Both keys are rewritten together even when nothing is on
                                        // sale, which gives "[]" and 0.
                                        cache.save("FAVORITES_SALE_LIST", new Gson().toJson(favorite_sale_ids));
                                        cache.save("FAVE_SALE_COUNT", favorite_sale_ids.size());
                                    } catch (Exception e) {
                                        // A parse or data error is logged, the shared progress
                                        // dialog is dismissed, and the previous sale list stays in
                                        // the cache.
                                        Log.e("RH Get Favorites", "Exception: " + e.getMessage());
                                        ProgressDialogUtils.dismissShowpoDialog();
                                    }
                                }
                            }
                        }
                    }

                    // Network failures are ignored here: the cache stays as it was and nothing is
                    // dismissed.
                    @Override
                    public void onFailure(Call<RegionResponse> call, Throwable t) {
                    }
                });
            }
        }
    }

    /*
     * methods need to be generic for MainActivity and ProductDetailActivity
     *
     * if customer is logged in, favorites will be saved online, otherwise saved offline
     */
    public static void getFavorites(final Context context) {
        // FAVE_ITEM_COUNT is filled in one of two ways. Signed-in customers get it from the
        // server's wishlist, which also refreshes FAVORITES_ITEM_LIST. Guests get it from the
        // length of the current store's offline list. The signed-in path finishes in the callback,
        // so its badge refresh waits for the reply, while the guest path refreshes the badge
        // before returning.
        final Cache cache = Cache.getInstance(context);
        final String customer_id = cache.getString("CUSTOMER_ID");
        if (customer_id != null && !customer_id.isEmpty()) {
            UserApi api = ApiClient.getClient(context, "").create(UserApi.class);
            HashMap<String, String> params = new HashMap<>();
            params.put("token", cache.getString("API_TOKEN"));
            params.put("store_id", cache.getString("WEBSITE_ID"));
            params.put("show_oos", "true");

            Call<RegionResponse> call = api.getWishlist(params);
            call.enqueue(new Callback<RegionResponse>() {
                @Override
                public void onResponse(Call<RegionResponse> call, Response<RegionResponse> res) {
                    if (res != null) {
                        if (res.isSuccessful()) {
                            if (res.body() != null) {
                                try {
                                    HashMap<String, Object> data = res.body().getData();
                                    Type type = new TypeToken<HashMap<String, ProductDetailsData>>(){}.getType();
                                    HashMap<String, ProductDetailsData> favorites = new Gson().fromJson(new Gson().toJson(data.get("products")), type);
                                    ArrayList<String> favorite_ids = new ArrayList<>();

                                    if(favorites != null) {
                                        for (ProductDetailsData fave : favorites.values()) {
                                            favorite_ids.add(fave.getEntity_id());
                                        }
                                    }

                                    // Signed-in customers keep only entity id strings under
                                    // FAVORITES_ITEM_LIST, whereas the per-store guest lists hold
                                    // whole ProductListData objects. updateFaveItemCount parses
                                    // each key with the matching type.
                                    cache.save("FAVORITES_ITEM_LIST", new Gson().toJson(favorite_ids));
                                    cache.save("FAVE_ITEM_COUNT", favorite_ids.size());

                                    // update the badge count
                                    if (context instanceof MainActivity) {
                                        ((MainActivity) context).updateFavoriteBadge();
                                    }
                                    else if (context instanceof ProductDetailActivity) {
                                        ((ProductDetailActivity) context).setupBottomTabs();
                                    }
                                    else if (context instanceof ProductDetailActivity2) {
                                        ((ProductDetailActivity2) context).setupBottomTabs();
                                    }
                                } catch (Exception e) {
                                    Log.e("RH Get Favorites", "Exception: " + e.getMessage());
                                    ProgressDialogUtils.dismissShowpoDialog();
                                }
                            }
                        }
                    }
                }

                // A network failure dismisses the progress dialog, but FAVE_ITEM_COUNT and the
                // badge stay as they were.
                @Override
                public void onFailure(Call<RegionResponse> call, Throwable t) {
                    ProgressDialogUtils.dismissShowpoDialog();
                }
            });
        } else {
            // Guest path: an unrecognised WEBSITE_ID yields "", a recognised store with nothing
            // saved may yield null, and both count as zero. Otherwise the JSON array is parsed
            // only to count its entries.
            String favoriteListString = ResourceHelper.getFavoriteList(context);
            if (favoriteListString != null) {
                if (!favoriteListString.equals("")) {
                    Type type = new TypeToken<ArrayList<ProductListData>>(){}.getType();
                    ArrayList<ProductListData> favorites = new Gson().fromJson(favoriteListString, type);
                    cache.save("FAVE_ITEM_COUNT", favorites.size());
                } else {
                    cache.save("FAVE_ITEM_COUNT", 0);
                }
            } else {
                cache.save("FAVE_ITEM_COUNT", 0);
            }

            // update the badge count
            if (context instanceof MainActivity) {
                ((MainActivity) context).updateFavoriteBadge();
            }
            else if (context instanceof ProductDetailActivity) {
                ((ProductDetailActivity) context).setupBottomTabs();
            }
            else if (context instanceof ProductDetailActivity2) {
                ((ProductDetailActivity2) context).setupBottomTabs();
            }
        }
    }

    /*
     * methods need to be generic for MainActivity and ProductDetailActivity
     *
     * if customer is logged in, favorites will be saved online, otherwise saved offline
     */
    public static void displayFavorites(final Context context, final FavoritesRecyclerAdapter faveAdapter, final TextView faveCount, final ArrayList<ProductListData> dataItems, final View mainWishlist, final View favoritesEmpty, final View faveCountHolder, final boolean fromTab) {
        // Fills the wishlist screen. dataItems and faveAdapter receive the items, faveCount
        // receives the "N items" text, and mainWishlist, favoritesEmpty and faveCountHolder switch
        // between the list and the empty state. fromTab only controls whether the progress dialog
        // is opened first. Both paths dismiss it at the end: the signed-in path when the reply
        // arrives, the guest path 250 ms after returning.
        Cache cache = Cache.getInstance(context);
        final String customer_id = cache.getString("CUSTOMER_ID");
        // The dialog is opened before any work starts, so it is showing while the wishlist request
        // is in flight.
        if(fromTab) {
            ProgressDialogUtils.showpoDialog(context);
        }

        if (customer_id != null && !customer_id.isEmpty()) {
            UserApi api = ApiClient.getClient(context, "").create(UserApi.class);
            HashMap<String, String> params = new HashMap<>();
            params.put("token", cache.getString("API_TOKEN"));
            params.put("store_id", cache.getString("WEBSITE_ID"));
            params.put("show_oos", "true");

            Call<RegionResponse> call = api.getWishlist(params);
            call.enqueue(new Callback<RegionResponse>() {
                @Override
                public void onResponse(Call<RegionResponse> call, Response<RegionResponse> res) {
                    if (res != null) {
                        if (res.isSuccessful()) {
                            if (res.body() != null) {
                                try {
                                    HashMap<String, Object> data = res.body().getData();
                                    Type type = new TypeToken<HashMap<String, ProductDetailsData>>(){}.getType();
                                    HashMap<String, ProductDetailsData> favorites = new Gson().fromJson(new Gson().toJson(data.get("products")), type);
                                    // A reply without a products map lands in the catch block
                                    // below, which only logs, so the lists, cache and views stay
                                    // as they were.
                                    final ArrayList<String> favoriteKeys = new ArrayList<>(favorites.keySet());

                                    // Keys that both look like numbers compare as floats in
                                    // descending order; any other pair compares as text in
                                    // ascending order, ignoring case. The keys "3", "40" and "12"
                                    // sort to 40, 12, 3, and "b" and "A" sort to A, b.
                                    Collections.sort(favoriteKeys, new Comparator<String>() {
                                        @Override public int compare(String id1, String id2) {
                                            if(ResourceHelper.isFloat(id1) && ResourceHelper.isFloat(id2)) {
                                                return Float.compare(Float.valueOf(id2), Float.valueOf(id1));
                                            }
                                            else {
                                                return id1.compareToIgnoreCase(id2);
                                            }
                                        }
                                    });

                                    // Both lists are built in the sorted key order, so the cached
                                    // ids and the displayed items line up.
                                    // convertToProductListData turns each server product into the
                                    // type the adapter shows.
                                    ArrayList<String> favorite_ids = new ArrayList<>();
                                    ArrayList<ProductListData> faveList = new ArrayList<>();
                                    for(String key : favoriteKeys) {
                                        favorite_ids.add(favorites.get(key).getEntity_id());
                                        faveList.add(favorites.get(key).convertToProductListData());
                                    }

                                    cache.save("FAVORITES_ITEM_LIST", new Gson().toJson(favorite_ids));
                                    cache.save("FAVE_ITEM_COUNT", favorite_ids.size());

                                    // update the badge count
                                    if (context instanceof MainActivity) {
                                        ((MainActivity) context).updateFavoriteBadge();
                                    }
                                    else if (context instanceof ProductDetailActivity) {
                                        ((ProductDetailActivity) context).setupBottomTabs();
                                    }
                                    else if (context instanceof ProductDetailActivity2) {
                                        ((ProductDetailActivity2) context).setupBottomTabs();
                                    }

                                    // dataItems is the caller's own list and is refilled in place,
                                    // so any other holder of that list sees the new items.
                                    dataItems.clear();
                                    dataItems.addAll(faveList);
                                    // The count text is set before the extra sale item is
                                    // appended, so it covers only real products: three favourites
                                    // read "3 items" whether or not the wishlist sale is active.
                                    if (ShowpoApplication.isSaleActive("wishlist")) {
                                        faveCount.setText((dataItems.size()) + " items");
                                    } else {
                                        faveCount.setText(dataItems.size() + " items");
                                    }

                                    // While the application reports the "wishlist" sale as active,
                                    // an extra item whose name, id, sku and attribute set are all
                                    // "placeholder" goes at the end. It is never cached or
                                    // counted.
                                    if(ShowpoApplication.isSaleActive("wishlist")) {
                                        ProductListData placeholder = new ProductListData();
                                        placeholder.setAttribute_set_name("placeholder");
                                        placeholder.setEntity_id("placeholder");
                                        placeholder.setName("placeholder");
                                        placeholder.setSku("placeholder");
                                        dataItems.add(placeholder);
                                    }

                                    // The adapter is cleared and refilled from dataItems, the
                                    // extra item included, and is notified only once, after the
                                    // views have been switched.
                                    faveAdapter.clearList();
                                    faveAdapter.addAll(dataItems);

                                    // Emptiness is judged from faveList rather than dataItems, so
                                    // the extra sale item on its own never shows the list.
                                    if (faveList.size() <= 0) {
                                        mainWishlist.setVisibility(View.GONE);
                                        favoritesEmpty.setVisibility(View.VISIBLE);
                                        faveCountHolder.setVisibility(View.GONE);
                                    } else {
                                        mainWishlist.setVisibility(View.VISIBLE);
                                        favoritesEmpty.setVisibility(View.GONE);
                                        faveCountHolder.setVisibility(View.VISIBLE);
                                    }

                                    faveAdapter.notifyDataSetChanged();
                                } catch (Exception e) {
                                    Log.e("RH Display Favorites", "Exception: " + e.getMessage());
                                }
                            }
                        }
                    }

                    // This runs after every response, usable or not, so the dialog opened for
                    // fromTab closes even when the reply is an error or fails to parse.
                    ProgressDialogUtils.dismissShowpoDialog();
                }

                @Override
                public void onFailure(Call<RegionResponse> call, Throwable t) {
                    ProgressDialogUtils.dismissShowpoDialog();
                }
            });
        } else {
            // Guest path: the current store's offline list is shown in saved order, without the
            // numeric sort, and its items go to the adapter as stored.
            String favoriteListString = ResourceHelper.getFavoriteList(context);
            if (favoriteListString != null) {
                if (!favoriteListString.equals("")) {
                    Type type = new TypeToken<ArrayList<ProductListData>>(){}.getType();
                    ArrayList<ProductListData> favorites = new Gson().fromJson(favoriteListString, type);

                    dataItems.clear();
                    dataItems.addAll(favorites);

                    // Here the extra sale item is added before the count is set, which is why the
                    // count text below subtracts one while the sale is active.
                    if(ShowpoApplication.isSaleActive("wishlist")) {
                        ProductListData placeholder = new ProductListData();
                        placeholder.setEntity_id("placeholder");
                        placeholder.setAttribute_set_name("placeholder");
                        placeholder.setName("placeholder");
                        placeholder.setSku("placeholder");
                        dataItems.add(placeholder);
                    }

                    faveAdapter.clearList();
                    faveAdapter.addAll(dataItems);

                    // With the sale active, dataItems holds at least the extra item, so three
                    // saved favourites make four entries and the text reads "3 items".
                    if (ShowpoApplication.isSaleActive("wishlist")) {
                        if (dataItems.size() > 0) {
                            faveCount.setText((dataItems.size() - 1) + " items");
                        } else {
                            faveCount.setText(dataItems.size() + " items");
                        }
                    } else {
                        faveCount.setText(dataItems.size() + " items");
                    }

                    faveAdapter.notifyDataSetChanged();
                    // FAVE_ITEM_COUNT comes from favorites, which never holds the extra item.
                    cache.save("FAVE_ITEM_COUNT", favorites.size());

                    if (favorites.size() <= 0) {
                        mainWishlist.setVisibility(View.GONE);
                        favoritesEmpty.setVisibility(View.VISIBLE);
                        faveCountHolder.setVisibility(View.GONE);
                    } else {
                        mainWishlist.setVisibility(View.VISIBLE);
                        favoritesEmpty.setVisibility(View.GONE);
                        faveCountHolder.setVisibility(View.VISIBLE);
                    }

                    // update the badge count
                    if (context instanceof MainActivity) {
                        ((MainActivity) context).updateFavoriteBadge();
                    }
                    else if (context instanceof ProductDetailActivity) {
                        ((ProductDetailActivity) context).setupBottomTabs();
                    }
                    else if (context instanceof ProductDetailActivity2) {
                        ((ProductDetailActivity2) context).setupBottomTabs();
                    }
                } else {
                    // A blank saved list shows the empty state but leaves dataItems, the adapter,
                    // the count text and FAVE_ITEM_COUNT as they were.
                    mainWishlist.setVisibility(View.GONE);
                    favoritesEmpty.setVisibility(View.VISIBLE);
                    faveCountHolder.setVisibility(View.GONE);
                }
            } else {
                mainWishlist.setVisibility(View.GONE);
                favoritesEmpty.setVisibility(View.VISIBLE);
                faveCountHolder.setVisibility(View.GONE);
            }

            // The dismissal runs 250 ms later on the Timer's own background thread, and cancel()
            // then ends that thread, which the Timer would otherwise keep running.
            final Timer dismissTimer = new Timer();
            dismissTimer.schedule(new TimerTask() {
                @Override
                public void run() {
                    ProgressDialogUtils.dismissShowpoDialog();
                    dismissTimer.cancel();
                }
            }, 250);
        }
    }

    /**
     * addCacheFavorites sends the favorites saved offline for every store to the user's online wishlist
     * @param context used to access the cache
     */
    public static void addCacheFavorites(Context context) {
        // Collects the non-empty entity ids from all five store lists, in the order AU, UK, US,
        // EU, NZ, keeping duplicates, so a product saved under two stores is sent twice. Nothing
        // is sent when no id is found. The lists themselves are cleared only by
        // addWishItemRequest, after its last request succeeds.
        Cache cache = Cache.getInstance(context);
        ArrayList<String> faveIds = new ArrayList<>();
        String[] cacheKeys = {"FAVORITES_ITEM_LIST_AU", "FAVORITES_ITEM_LIST_UK", "FAVORITES_ITEM_LIST_US", "FAVORITES_ITEM_LIST_EU", "FAVORITES_ITEM_LIST_NZ"};

        for(String cacheKey : cacheKeys) {
            String faveString = cache.getString(cacheKey);
            if(faveString != null && !faveString.isEmpty()) {
                Type type = new TypeToken<ArrayList<ProductListData>>(){}.getType();
                ArrayList<ProductListData> faves = new Gson().fromJson(faveString, type);
                if(faves != null && !faves.isEmpty()) {
                    for(ProductListData fave : faves) {
                        if(fave.getEntity_id() != null && !fave.getEntity_id().isEmpty()) {
                            faveIds.add(fave.getEntity_id());
                        }
                    }
                }
            }
        }

        // The upload always starts at position 0; addWishItemRequest moves through the rest of the
        // list itself.
        if(!faveIds.isEmpty()) {
            addWishItemRequest(faveIds, 0, context);
        }
    }

    /**
     * Sends faveIds one at a time: each successful reply whose status isn't "error" starts the
     * request for position + 1, so at most one add is in flight. For ids [a, b, c] requests go out
     * for positions 0, 1 and 2, and after the reply for 2 the five store lists are emptied and
     * getFavorites reloads the online list and badge. A failure or an "error" status stops the
     * chain there; every offline list stays in place, and ids already sent stay on the server.
     * position must be a valid index into faveIds.
     */
    private static void addWishItemRequest(final ArrayList<String> faveIds, final int position, final Context context) {
        final Cache cache = Cache.getInstance(context);
        UserApi api = ApiClient.getClient(context, "").create(UserApi.class);

        // format parameters to send to API
        HashMap<String, String> params = new HashMap<>();
        params.put("token", cache.getString("API_TOKEN"));
        params.put("store_id", cache.getString("WEBSITE_ID"));
        // Every request uses the current WEBSITE_ID as store_id, whichever store's list the id
        // came from.
        params.put("product_id", faveIds.get(position));

        Call<RegionResponse> call = api.addToWishlist(params);
        call.enqueue(new Callback<RegionResponse>() {
            @Override
            public void onResponse(Call<RegionResponse> call, Response<RegionResponse> res) {
                if (res != null) {
                    if (res.isSuccessful()) {
                        if (res.body() != null) {
                            if (!res.body().getStatus().equalsIgnoreCase("error")) {
                                if(position < (faveIds.size() - 1)) {
                                    addWishItemRequest(faveIds, position + 1, context);
                                }
                                else {
                                    // The lists are emptied only after the final add succeeds;
                                    // FAVORITES_ITEM_LIST is left for getFavorites to rebuild from
                                    // the server.
                                    cache.save("FAVORITES_ITEM_LIST_AU", "");
                                    cache.save("FAVORITES_ITEM_LIST_US", "");
                                    cache.save("FAVORITES_ITEM_LIST_EU", "");
                                    cache.save("FAVORITES_ITEM_LIST_NZ", "");
                                    cache.save("FAVORITES_ITEM_LIST_UK", "");
                                    ResourceHelper.getFavorites(context);
                                }
                            }
                        }
                    }
                }
            }

            @Override
            public void onFailure(Call<RegionResponse> call, Throwable t) {
            }
        });

    }

    /**
     * Removes the products in faveIds from the signed-in wishlist one after another, starting at
     * position, and logs a remove_from_wishlist analytics event for each one the server accepts.
     * The next removal starts only after a reply without "error" status, so a failure or an error
     * ends the chain and mAdapter isn't notified. After the last item succeeds, mAdapter is
     * notified when given. Guests and a position past the end do nothing, and the cache and badge
     * aren't updated here.
     */
    public static void removeWishItemRequest(final ArrayList<ProductListData> faveIds, final int position, final Context context, final DashboardRecyclerViewAdapter mAdapter) {
        final Cache cache = Cache.getInstance(context);
        String customer_id = cache.getString("CUSTOMER_ID");

        if (position < faveIds.size()) {
            if (customer_id != null) {
                if (!customer_id.isEmpty()) {
                    UserApi api = ApiClient.getClient(context, "").create(UserApi.class);

                    // format parameters to send to API
                    HashMap<String, String> params = new HashMap<>();
                    params.put("token", cache.getString("API_TOKEN"));
                    params.put("store_id", cache.getString("WEBSITE_ID"));
                    params.put("product_id", faveIds.get(position).getEntity_id());

                    Call<RegionResponse> call = api.removeFromWishlist(params);
                    call.enqueue(new Callback<RegionResponse>() {
                        @Override
                        public void onResponse(Call<RegionResponse> call, Response<RegionResponse> res) {
                            if (res != null) {
                                if (res.isSuccessful()) {
                                    if(res.body() != null) {
                                        if (!res.body().getStatus().equalsIgnoreCase("error")) {
                                            // faveIds is the caller's live list, so the position
                                            // is checked again before the product is read in the
                                            // callback.
                                            if(position < faveIds.size()) {
                                                ProductListData productItem = faveIds.get(position);

                                                HashMap<String, Object> params = new HashMap<>();
                                                params.put("Product Name", productItem.getName());
                                                params.put("Product ID", productItem.getEntity_id());
                                                params.put("Amount", productItem.getPrice());

                                                // The Firebase event carries the name, the analytics
                                                // product id, the price as a double and the
                                                // currency.
                                                Bundle bundle = new Bundle();
                                                bundle.putString("item_name", productItem.getName());
                                                bundle.putString("item_id", productItem.getAnalyticsProductId());
                                                bundle.putDouble("price", productItem.getPrice());
                                                bundle.putString("currency", productItem.getCurrency());
                                                ShowpoApplication.mFirebaseAnalytics.logEvent("remove_from_wishlist", bundle);
                                            }

                                            // The recursion ends at the last index; for three
                                            // products requests go out for positions 0, 1 and 2,
                                            // and only the reply for 2 notifies the adapter.
                                            if(position < faveIds.size() - 1) {
                                                removeWishItemRequest(faveIds, position + 1, context, mAdapter);
                                            }
                                            else {
                                                if(mAdapter != null) {
                                                    mAdapter.notifyDataSetChanged();
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }

                        @Override
                        public void onFailure(Call<RegionResponse> call, Throwable t) {
                        }
                    });


                }
            }
        }
    }

    /**
     * Guest counterpart of removeWishItemRequest. faveIds is saved through saveFavoriteList as the
     * whole new list for the current store, replacing what was there, while removedItems is used
     * only for the analytics events.
     */
    public static void removeOfflineWishItemRequest(final ArrayList<ProductListData> removedItems, final ArrayList<ProductListData> faveIds, final int position, final Context context, final DashboardRecyclerViewAdapter mAdapter) {
        String faves = new Gson().toJson(faveIds);
        ResourceHelper.saveFavoriteList(context, faves);

        for(ProductListData details : removedItems) {
            HashMap<String, Object> params = new HashMap<>();
            params.put("Product Name", details.getName());
            params.put("Product ID", details.getEntity_id());
            params.put("Amount", details.getPrice());

            Bundle bundle = new Bundle();
            bundle.putString("item_name", details.getName());
            bundle.putString("item_id", details.getAnalyticsProductId());
            bundle.putDouble("price", details.getPrice());
            bundle.putString("currency", details.getCurrency());
            ShowpoApplication.mFirebaseAnalytics.logEvent("remove_from_wishlist", bundle);

            // The screen refresh sits inside the loop, so it runs once per removed product; an
            // empty removedItems saves the list but logs and refreshes nothing.
            if(context instanceof MainActivity) {
                ((MainActivity) context).updateFavoriteBadge();
            }
            else if(context instanceof ProductDetailActivity) {
                ((ProductDetailActivity) context).setupBottomTabs();
            }
            else if(context instanceof ProductDetailActivity2) {
                ((ProductDetailActivity2) context).setupBottomTabs();
            }
        }
    }

    /**
     * removeFromFavorites removes a product from the user's wishlist
     * @param context used to access the cache and update the calling screen
     * @param productDetails the product we are removing from the favorites
     */
    public static void removeFromFavorites(final Context context, final ProductListData productDetails, final FavoritesRecyclerAdapter faveAdapter, final boolean showLoader, final View mainWishlist, final View favoritesEmpty, final View faveCountHolder, final DashboardRecyclerViewAdapter mAdapter) {
        // Removal that also updates the wishlist screen: besides the cache and badge it switches
        // mainWishlist, favoritesEmpty and faveCountHolder between the list and the empty state,
        // so all three views must be non-null. Signed-in removals are applied from the server's
        // reply once it arrives. Guest removals edit the current store's offline list directly and
        // are finished when the method returns.
        Cache cache = Cache.getInstance(context);
        String customer_id = cache.getString("CUSTOMER_ID");
        // String.valueOf keeps the id comparable as text; a null entity id becomes the string
        // "null".
        final String faveId = String.valueOf(productDetails.getEntity_id());

        if (customer_id != null && !customer_id.isEmpty()) {
            UserApi api = ApiClient.getClient(context, "").create(UserApi.class);

            // format parameters to send to API
            HashMap<String, String> params = new HashMap<>();
            params.put("token", cache.getString("API_TOKEN"));
            params.put("store_id", cache.getString("WEBSITE_ID"));
            params.put("product_id", faveId);

            Call<RegionResponse> call = api.removeFromWishlist(params);
            // The dialog is opened after the call is built and before it is queued; onResponse and
            // onFailure both call dismiss.
            if(showLoader) {
                ProgressDialogUtils.showpoDialog(context);
            }

            call.enqueue(new Callback<RegionResponse>() {
                @Override
                public void onResponse(Call<RegionResponse> call, final Response<RegionResponse> res) {
                    if (res != null) {
                        if (res.isSuccessful()) {
                            if(res.body() != null) {
                                try {
                                    HashMap<String, Object> data = res.body().getData();
                                    Type type = new TypeToken<HashMap<String, ProductDetailsData>>(){}.getType();
                                    // The server's reply lists the remaining products, so the
                                    // cache is rebuilt from it instead of by deleting faveId
                                    // locally.
                                    HashMap<String, ProductDetailsData> favorites = new Gson().fromJson(new Gson().toJson(data.get("products")), type);

                                    // faveAdapter loses the item only when showLoader is set;
                                    // otherwise the adapter is left as it is.
                                    if (showLoader) {
                                        if(faveAdapter != null) {
                                            faveAdapter.remove(productDetails.getEntity_id());
                                        }
                                    }

                                    ArrayList<String> favorite_ids = new ArrayList<>();
                                    if(favorites != null) {
                                        for (ProductDetailsData fave : favorites.values()) {
                                            favorite_ids.add(fave.getEntity_id());
                                        }
                                    }

                                    cache.save("FAVORITES_ITEM_LIST", new Gson().toJson(favorite_ids));
                                    cache.save("FAVE_ITEM_COUNT", favorite_ids.size());

                                    // The views follow the server's remaining count, so removing
                                    // the last favourite switches to the empty state.
                                    if (favorite_ids.size() <= 0) {
                                        mainWishlist.setVisibility(View.GONE);
                                        favoritesEmpty.setVisibility(View.VISIBLE);
                                        faveCountHolder.setVisibility(View.GONE);
                                    } else {
                                        favoritesEmpty.setVisibility(View.GONE);
                                        mainWishlist.setVisibility(View.VISIBLE);
                                        faveCountHolder.setVisibility(View.VISIBLE);
                                    }

                                    HashMap<String, Object> adobeParams = new HashMap<>();
                                    adobeParams.put("Product Name", productDetails.getName());
                                    adobeParams.put("Product ID", productDetails.getEntity_id());
                                    adobeParams.put("Amount", productDetails.getPrice());

                                    Bundle bundle = new Bundle();
                                    bundle.putString("item_name", productDetails.getName());
                                    bundle.putString("item_id", productDetails.getAnalyticsProductId());
                                    bundle.putDouble("price", productDetails.getPrice());
                                    bundle.putString("currency", productDetails.getCurrency());
                                    ShowpoApplication.mFirebaseAnalytics.logEvent("remove_from_wishlist", bundle);

                                    // mAdapter is refreshed only when the host is a MainActivity;
                                    // the product detail screens just rebuild their bottom tabs.
                                    if (context instanceof MainActivity) {
                                        ((MainActivity) context).updateFavoriteBadge();

                                        if(mAdapter != null) {
                                            mAdapter.notifyDataSetChanged();
                                        }
                                    }
                                    else if (context instanceof ProductDetailActivity) {
                                        ((ProductDetailActivity) context).setupBottomTabs();
                                    }
                                    else if (context instanceof ProductDetailActivity2) {
                                        ((ProductDetailActivity2) context).setupBottomTabs();
                                    }
                                }
                                catch(Exception e) {
                                    // On a parse failure Crashlytics gets a custom key "data"
                                    // holding whether a products entry existed, or the text "null
                                    // data", before the exception is recorded. The views and cache
                                    // keep their earlier state.
                                    if(res.body().getData() != null) {
                                        FirebaseCrashlytics.getInstance().setCustomKey("data", res.body().getData().containsKey("products"));
                                    }
                                    else {
                                        FirebaseCrashlytics.getInstance().setCustomKey("data", "null data");
                                    }
                                    FirebaseCrashlytics.getInstance().recordException(e);
                                }
                            }
                        }
                    }

                    ProgressDialogUtils.dismissShowpoDialog();
                }

                @Override
                public void onFailure(Call<RegionResponse> call, Throwable t) {
                    ProgressDialogUtils.dismissShowpoDialog();
                }
            });
        }
        else {
            // Guest path: the current store's offline list is expected to hold a JSON array of
            // products.
            String faveString = ResourceHelper.getFavoriteList(context);
            Type type = new TypeToken<ArrayList<ProductListData>>(){}.getType();
            ArrayList<ProductListData> faves = new Gson().fromJson(faveString, type);
            // Every entry with the same id is removed; the i-- steps back so the element that slid
            // into slot i is checked too. For ids [7, 7, 9], removing 7 leaves [9].
            for(int i = 0; i<faves.size(); i++) {
                if(String.valueOf(faves.get(i).getEntity_id()).equals(faveId)) {
                    faves.remove(i);
                    i--;
                }
            }
            if (faves.size() <= 0) {
                mainWishlist.setVisibility(View.GONE);
                favoritesEmpty.setVisibility(View.VISIBLE);
                faveCountHolder.setVisibility(View.GONE);
            } else {
                favoritesEmpty.setVisibility(View.GONE);
                mainWishlist.setVisibility(View.VISIBLE);
                faveCountHolder.setVisibility(View.VISIBLE);
            }

            // The count and the saved list come from the same filtered list, so they agree.
            cache.save("FAVE_ITEM_COUNT", faves.size());
            ResourceHelper.saveFavoriteList(context, new Gson().toJson(faves));

            HashMap<String, Object> params = new HashMap<>();
            params.put("Product Name", productDetails.getName());
            params.put("Product ID", productDetails.getEntity_id());
            params.put("Amount", productDetails.getPrice());

            Bundle bundle = new Bundle();
            bundle.putString("item_name", productDetails.getName());
            bundle.putString("item_id", productDetails.getAnalyticsProductId());
            bundle.putDouble("price", productDetails.getPrice());
            bundle.putString("currency", productDetails.getCurrency());
            // The event is logged even when no saved entry matched faveId.
            ShowpoApplication.mFirebaseAnalytics.logEvent("remove_from_wishlist", bundle);

            if (context instanceof MainActivity) {
                ((MainActivity) context).updateFavoriteBadge();
            }
            else if(context instanceof ProductDetailActivity) {
                ((ProductDetailActivity) context).setupBottomTabs();
            }
            else if (context instanceof ProductDetailActivity2) {
                ((ProductDetailActivity2) context).setupBottomTabs();
            }
        }
    }

    /**
     * removeFromFavorites removes a product from the user's wishlist
     * @param context used to access the cache and update the calling screen
     * @param productDetails the product we are removing from the favorites
     */
    public static void removeFromFavorites(final Context context, final ProductListData productDetails, final FavoritesRecyclerAdapter faveAdapter, final boolean showLoader) {
        // Variant without the wishlist views or mAdapter. Here the adapter loses the item whenever
        // it is non-null, whatever showLoader is, and the screen refresh also reaches
        // TrackingActivity, SearchActivity and SearchActivity2. Errors while reading the reply are
        // only logged.
        Cache cache = Cache.getInstance(context);
        String customer_id = cache.getString("CUSTOMER_ID");
        final String faveId = String.valueOf(productDetails.getEntity_id());

        if (customer_id != null && !customer_id.isEmpty()) {
            UserApi api = ApiClient.getClient(context, "").create(UserApi.class);

            // format parameters to send to API
            HashMap<String, String> params = new HashMap<>();
            params.put("token", cache.getString("API_TOKEN"));
            params.put("store_id", cache.getString("WEBSITE_ID"));
            params.put("product_id", faveId);

            Call<RegionResponse> call = api.removeFromWishlist(params);
            if(showLoader) {
                ProgressDialogUtils.showpoDialog(context);
            }

            call.enqueue(new Callback<RegionResponse>() {
                @Override
                public void onResponse(Call<RegionResponse> call, Response<RegionResponse> res) {
                    if (res != null) {
                        if (res.isSuccessful()) {
                            if(res.body() != null) {
                                try {
                                    HashMap<String, Object> data = res.body().getData();
                                    Type type = new TypeToken<HashMap<String, ProductDetailsData>>(){}.getType();
                                    HashMap<String, ProductDetailsData> favorites = new Gson().fromJson(new Gson().toJson(data.get("products")), type);

                                    // Removing from the adapter before the cache is rewritten
                                    // means a later parse error still leaves the item gone from
                                    // the screen.
                                    if(faveAdapter != null) {
                                        faveAdapter.remove(productDetails.getEntity_id());
                                    }

                                    ArrayList<String> favorite_ids = new ArrayList<>();
                                    if(favorites != null) {
                                        for (ProductDetailsData fave : favorites.values()) {
                                            favorite_ids.add(fave.getEntity_id());
                                        }
                                    }

                                    cache.save("FAVORITES_ITEM_LIST", new Gson().toJson(favorite_ids));
                                    cache.save("FAVE_ITEM_COUNT", favorite_ids.size());
                                    HashMap<String, Object> params = new HashMap<>();
                                    params.put("Product Name", productDetails.getName());
                                    params.put("Product ID", productDetails.getEntity_id());
                                    params.put("Amount", productDetails.getPrice());

                                    Bundle bundle = new Bundle();
                                    bundle.putString("item_name", productDetails.getName());
                                    bundle.putString("item_id", productDetails.getAnalyticsProductId());
                                    bundle.putDouble("price", productDetails.getPrice());
                                    bundle.putString("currency", productDetails.getCurrency());
                                    ShowpoApplication.mFirebaseAnalytics.logEvent("remove_from_wishlist", bundle);

                                    if (context instanceof MainActivity) {
                                        ((MainActivity) context).updateFavoriteBadge();
                                    }
                                    else if (context instanceof ProductDetailActivity) {
                                        ((ProductDetailActivity) context).setupBottomTabs();
                                    }
                                    else if (context instanceof TrackingActivity) {
                                        ((TrackingActivity) context).setupBottomTabs();
                                    }
                                    else if (context instanceof SearchActivity) {
                                        ((SearchActivity) context).setupBottomTabs();
                                    }
                                    else if (context instanceof ProductDetailActivity2) {
                                        ((ProductDetailActivity2) context).setupBottomTabs();
                                    }
                                    else if (context instanceof SearchActivity2) {
                                        ((SearchActivity2) context).setupBottomTabs();
                                    }
                                }
                                catch(Exception e) {
                                    Log.e("RH Remove Favorites", "Exception: " + e.getMessage());
                                }
                            }
                        }
                    }

                    ProgressDialogUtils.dismissShowpoDialog();
                }

                @Override
                public void onFailure(Call<RegionResponse> call, Throwable t) {
                    ProgressDialogUtils.dismissShowpoDialog();
                }
            });
        }
        else {
            // Guest path: every entry matching faveId is dropped as in the screen variant; with no
            // views to switch, only the cache and the host screen show the removal.
            String faveString = ResourceHelper.getFavoriteList(context);
            Type type = new TypeToken<ArrayList<ProductListData>>(){}.getType();
            ArrayList<ProductListData> faves = new Gson().fromJson(faveString, type);
            for(int i = 0; i<faves.size(); i++) {
                if(String.valueOf(faves.get(i).getEntity_id()).equals(faveId)) {
                   faves.remove(i);
                   i--;
                }
            }

            cache.save("FAVE_ITEM_COUNT", faves.size());
            ResourceHelper.saveFavoriteList(context, new Gson().toJson(faves));

            HashMap<String, Object> params = new HashMap<>();
            params.put("Product Name", productDetails.getName());
            params.put("Product ID", productDetails.getEntity_id());
            params.put("Amount", productDetails.getPrice());

            Bundle bundle = new Bundle();
            bundle.putString("item_name", productDetails.getName());
            bundle.putString("item_id", productDetails.getAnalyticsProductId());
            bundle.putDouble("price", productDetails.getPrice());
            bundle.putString("currency", productDetails.getCurrency());
            ShowpoApplication.mFirebaseAnalytics.logEvent("remove_from_wishlist", bundle);

            if (context instanceof MainActivity) {
                ((MainActivity) context).updateFavoriteBadge();
            }
            else if (context instanceof ProductDetailActivity) {
                ((ProductDetailActivity) context).setupBottomTabs();
            }
            else if (context instanceof TrackingActivity) {
                ((TrackingActivity) context).setupBottomTabs();
            }
            else if (context instanceof SearchActivity) {
                ((SearchActivity) context).setupBottomTabs();
            }
            else if (context instanceof ProductDetailActivity2) {
                ((ProductDetailActivity2) context).setupBottomTabs();
            }
            else if (context instanceof SearchActivity2) {
                ((SearchActivity2) context).setupBottomTabs();
            }
        }
    }

    /**
     * addToFavoriteList adds the current product to the users favorites
     * @param details is the ProductDetails object of the current product on display to add to favorites
     * @param context used to access the cache and update the calling screen
     */
    public static void addToFavoriteList(final ProductListData details, final Context context, final boolean isVisualSearch, final boolean logSeeSimilar, final FavoritesRecyclerAdapter faveAdapter, final FavoritesFragment favoritesFragment) {
        // Adds one product for the current store. For a signed-in customer the server's reply
        // replaces FAVORITES_ITEM_LIST and FAVE_ITEM_COUNT, and the analytics, adapter and screen
        // updates run only when that reply has a data map; failures change nothing and log
        // nothing. For a guest the product is appended to the offline list and every update runs
        // before returning. favoritesFragment is used only when the context is a MainActivity.
        Cache cache = Cache.getInstance(context);
        String customer_id = cache.getString("CUSTOMER_ID");

        if (customer_id != null && !customer_id.isEmpty()) {
            UserApi api = ApiClient.getClient(context, "").create(UserApi.class);

            // format parameters to send to API
            HashMap<String, String> params = new HashMap<>();
            params.put("token", cache.getString("API_TOKEN"));
            params.put("store_id", cache.getString("WEBSITE_ID"));
            params.put("product_id", details.getEntity_id());

            Call<RegionResponse> call = api.addToWishlist(params);
            call.enqueue(new Callback<RegionResponse>() {
                @Override
                public void onResponse(Call<RegionResponse> call, Response<RegionResponse> res) {
                    if(res != null) {
                        if(res.isSuccessful()) {
                            // Only a body with a data map is handled; any other reply is dropped
                            // without touching the cache or the screen.
                            if(res.body() != null && res.body().getData() != null) {
                                HashMap<String, Object> data = res.body().getData();
                                Type type = new TypeToken<HashMap<String, ProductDetailsData>>(){}.getType();
                                HashMap<String, ProductDetailsData> favorites = new Gson().fromJson(new Gson().toJson(data.get("products")), type);

                                ArrayList<String> favorite_ids = new ArrayList<>();
                                if(favorites != null) {
                                    for (ProductDetailsData fave : favorites.values()) {
                                        favorite_ids.add(fave.getEntity_id());
                                    }
                                }

                                cache.save("FAVORITES_ITEM_LIST", new Gson().toJson(favorite_ids));
                                cache.save("FAVE_ITEM_COUNT", favorite_ids.size());

                                // The Facebook event carries only the analytics product id.
                                Bundle highValueBundle = new Bundle();
                                highValueBundle.putString("product_id", details.getAnalyticsProductId());
                                AppEventsLogger logger = AppEventsLogger.newLogger(context);
                                if(logger != null) {
                                    logger.logEvent("fb_mobile_add_to_wishlist", highValueBundle);
                                }

                                HashMap<String, Object> adobeParams = new HashMap<>();
                                adobeParams.put("Product Name", details.getName());
                                adobeParams.put("Product ID", details.getEntity_id());
                                adobeParams.put("Amount", details.getPrice());

                                // logSeeSimilar selects see_similar_add_to_wishlist instead of
                                // add_to_wishlist, and then no visual-search event is sent even if
                                // isVisualSearch is set.
                                if(logSeeSimilar) {
                                    Bundle bundle = new Bundle();
                                    bundle.putString("item_name", details.getName());
                                    bundle.putString("item_id", details.getAnalyticsProductId());
                                    bundle.putDouble("price", details.getPrice());
                                    bundle.putString("currency", details.getCurrency());
                                    ShowpoApplication.mFirebaseAnalytics.logEvent("see_similar_add_to_wishlist", bundle);
                                }
                                else {
                                    Bundle bundle = new Bundle();
                                    bundle.putString("item_name", details.getName());
                                    bundle.putString("item_id", details.getAnalyticsProductId());
                                    bundle.putDouble("price", details.getPrice());
                                    bundle.putString("currency", details.getCurrency());
                                    ShowpoApplication.mFirebaseAnalytics.logEvent("add_to_wishlist", bundle);

                                    // The visual_search flag is put into the bundle only after
                                    // add_to_wishlist has been logged with it, and the same bundle
                                    // is then sent as visual_search_add_to_wishlist.
                                    if(isVisualSearch) {
                                        bundle.putBoolean("visual_search", true);
                                        ShowpoApplication.mFirebaseAnalytics.logEvent("visual_search_add_to_wishlist", bundle);
                                    }
                                }

                                // addThenCount and updateThenCount receive the local product
                                // passed in, not the server's copy from the reply.
                                if(faveAdapter != null) {
                                    faveAdapter.addThenCount(details);
                                }

                                if (context instanceof MainActivity) {
                                    ((MainActivity) context).updateFavoriteBadge();
                                    // favoritesFragment may be null and is consulted only for
                                    // MainActivity.
                                    if(favoritesFragment != null) {
                                        favoritesFragment.updateThenCount(details);
                                    }
                                }
                                else if (context instanceof ProductDetailActivity) {
                                    ((ProductDetailActivity) context).setupBottomTabs();
                                }
                                else if (context instanceof TrackingActivity) {
                                    ((TrackingActivity) context).setupBottomTabs();
                                }
                                else if (context instanceof SearchActivity) {
                                    ((SearchActivity) context).setupBottomTabs();
                                }
                                else if (context instanceof ProductDetailActivity2) {
                                    ((ProductDetailActivity2) context).setupBottomTabs();
                                }
                                else if (context instanceof SearchActivity2) {
                                    ((SearchActivity2) context).setupBottomTabs();
                                }
                            }
                        }
                    }
                }

                @Override
                public void onFailure(Call<RegionResponse> call, Throwable t) {
                }
            });
        }
        else {
            // Guest path: a null or empty saved list starts a new one.
            String favoriteList = ResourceHelper.getFavoriteList(context);
            Type type = new TypeToken<ArrayList<ProductListData>>(){}.getType();
            ArrayList<ProductListData> favorites = new ArrayList<>();

            if(favoriteList != null && !favoriteList.isEmpty()) {
                favorites = new Gson().fromJson(favoriteList, type);
            }
            // The product is appended without checking for an entry with the same id, so adding it
            // twice stores two copies and counts two.
            favorites.add(details);

            // The count is taken after appending, so it includes the new product.
            cache.save("FAVE_ITEM_COUNT", favorites.size());
            String faveString = new Gson().toJson(favorites);
            ResourceHelper.saveFavoriteList(context, faveString);

            // Facebook wishlist event (offline)
            Bundle highValueBundle = new Bundle();
            highValueBundle.putString("product_id", details.getAnalyticsProductId());
            AppEventsLogger logger = AppEventsLogger.newLogger(context);
            if(logger != null) {
                logger.logEvent("fb_mobile_add_to_wishlist", highValueBundle);
            }

            HashMap<String, Object> adobeParams = new HashMap<>();
            adobeParams.put("Product Name", details.getName());
            adobeParams.put("Product ID", details.getEntity_id());
            adobeParams.put("Amount", details.getPrice());

            // logSeeSimilar isn't consulted on this path, so add_to_wishlist is always logged, and
            // faveAdapter isn't updated.
            Bundle bundle = new Bundle();
            bundle.putString("item_name", details.getName());
            bundle.putString("item_id", details.getAnalyticsProductId());
            bundle.putDouble("price", details.getPrice());
            bundle.putString("currency", details.getCurrency());
            ShowpoApplication.mFirebaseAnalytics.logEvent("add_to_wishlist", bundle);

            if(isVisualSearch) {
                bundle.putBoolean("visual_search", true);
                ShowpoApplication.mFirebaseAnalytics.logEvent("visual_search_add_to_wishlist", bundle);
            }

            if (context instanceof MainActivity) {
                ((MainActivity) context).updateFavoriteBadge();
            }
            else if (context instanceof ProductDetailActivity) {
                ((ProductDetailActivity) context).setupBottomTabs();
            }
            else if (context instanceof TrackingActivity) {
                ((TrackingActivity) context).setupBottomTabs();
            }
            else if (context instanceof SearchActivity) {
                ((SearchActivity) context).setupBottomTabs();
            }
            else if (context instanceof ProductDetailActivity2) {
                ((ProductDetailActivity2) context).setupBottomTabs();
            }
            else if (context instanceof SearchActivity2) {
                ((SearchActivity2) context).setupBottomTabs();
            }
        }
    }

    /**
     * addToFavoriteList adds the current product to the users favorites
     * @param details is the ProductDetails object of the current product on display to add to favorites
     * @param context used to access the cache and update the calling screen
     */
    public static void addToFavoriteList(final ProductListData details, final Context context, final boolean isVisualSearch, final boolean logSeeSimilar, final FavoritesRecyclerAdapter faveAdapter) {
        // Same flow as the six-argument addToFavoriteList without a favorites fragment, so a
        // MainActivity host only gets its badge refreshed.
        Cache cache = Cache.getInstance(context);
        String customer_id = cache.getString("CUSTOMER_ID");

        if (customer_id != null && !customer_id.isEmpty()) {
            UserApi api = ApiClient.getClient(context, "").create(UserApi.class);

            // format parameters to send to API
            HashMap<String, String> params = new HashMap<>();
            params.put("token", cache.getString("API_TOKEN"));
            params.put("store_id", cache.getString("WEBSITE_ID"));
            params.put("product_id", details.getEntity_id());

            Call<RegionResponse> call = api.addToWishlist(params);
            call.enqueue(new Callback<RegionResponse>() {
                @Override
                public void onResponse(Call<RegionResponse> call, Response<RegionResponse> res) {
                    if(res != null) {
                        if(res.isSuccessful()) {
                            // As in the other overload, only a body with a data map is handled;
                            // failures and other replies leave the cache and screen unchanged.
                            if(res.body() != null && res.body().getData() != null) {
                                HashMap<String, Object> data = res.body().getData();
                                Type type = new TypeToken<HashMap<String, ProductDetailsData>>(){}.getType();
                                HashMap<String, ProductDetailsData> favorites = new Gson().fromJson(new Gson().toJson(data.get("products")), type);

                                ArrayList<String> favorite_ids = new ArrayList<>();
                                if(favorites != null) {
                                    for (ProductDetailsData fave : favorites.values()) {
                                        favorite_ids.add(fave.getEntity_id());
                                    }
                                }

                                cache.save("FAVORITES_ITEM_LIST", new Gson().toJson(favorite_ids));
                                cache.save("FAVE_ITEM_COUNT", favorite_ids.size());

                                Bundle highValueBundle = new Bundle();
                                highValueBundle.putString("product_id", details.getAnalyticsProductId());
                                AppEventsLogger logger = AppEventsLogger.newLogger(context);
                                if(logger != null) {
                                    logger.logEvent("fb_mobile_add_to_wishlist", highValueBundle);
                                }

                                HashMap<String, Object> adobeParams = new HashMap<>();
                                adobeParams.put("Product Name", details.getName());
                                adobeParams.put("Product ID", details.getEntity_id());
                                adobeParams.put("Amount", details.getPrice());

                                if(logSeeSimilar) {
                                    Bundle bundle = new Bundle();
                                    bundle.putString("item_name", details.getName());
                                    bundle.putString("item_id", details.getAnalyticsProductId());
                                    bundle.putDouble("price", details.getPrice());
                                    bundle.putString("currency", details.getCurrency());
                                    ShowpoApplication.mFirebaseAnalytics.logEvent("see_similar_add_to_wishlist", bundle);
                                }
                                else {
                                    Bundle bundle = new Bundle();
                                    bundle.putString("item_name", details.getName());
                                    bundle.putString("item_id", details.getAnalyticsProductId());
                                    bundle.putDouble("price", details.getPrice());
                                    bundle.putString("currency", details.getCurrency());
                                    ShowpoApplication.mFirebaseAnalytics.logEvent("add_to_wishlist", bundle);

                                    if(isVisualSearch) {
                                        bundle.putBoolean("visual_search", true);
                                        ShowpoApplication.mFirebaseAnalytics.logEvent("visual_search_add_to_wishlist", bundle);
                                    }
                                }

                                // faveAdapter is updated only on the signed-in path, and only when
                                // it is non-null.
                                if(faveAdapter != null) {
                                    faveAdapter.addThenCount(details);
                                }

                                if (context instanceof MainActivity) {
                                    ((MainActivity) context).updateFavoriteBadge();
                                }
                                else if (context instanceof ProductDetailActivity) {
                                    ((ProductDetailActivity) context).setupBottomTabs();
                                }
                                else if (context instanceof TrackingActivity) {
                                    ((TrackingActivity) context).setupBottomTabs();
                                }
                                else if (context instanceof SearchActivity) {
                                    ((SearchActivity) context).setupBottomTabs();
                                }
                                else if (context instanceof ProductDetailActivity2) {
                                    ((ProductDetailActivity2) context).setupBottomTabs();
                                }
                                else if (context instanceof SearchActivity2) {
                                    ((SearchActivity2) context).setupBottomTabs();
                                }
                            }
                        }
                    }
                }

                @Override
                public void onFailure(Call<RegionResponse> call, Throwable t) {
                }
            });
        }
        else {
            String favoriteList = ResourceHelper.getFavoriteList(context);
            Type type = new TypeToken<ArrayList<ProductListData>>(){}.getType();
            ArrayList<ProductListData> favorites = new ArrayList<>();

            // Guest path: a null or empty list starts fresh, and the product is appended without a
            // duplicate check.
            if(favoriteList != null && !favoriteList.isEmpty()) {
                favorites = new Gson().fromJson(favoriteList, type);
            }
            favorites.add(details);

            cache.save("FAVE_ITEM_COUNT", favorites.size());
            String faveString = new Gson().toJson(favorites);
            ResourceHelper.saveFavoriteList(context, faveString);

            // Facebook wishlist event (offline)
            Bundle highValueBundle = new Bundle();
            highValueBundle.putString("product_id", details.getAnalyticsProductId());
            AppEventsLogger logger = AppEventsLogger.newLogger(context);
            if(logger != null) {
                logger.logEvent("fb_mobile_add_to_wishlist", highValueBundle);
            }

            HashMap<String, Object> adobeParams = new HashMap<>();
            adobeParams.put("Product Name", details.getName());
            adobeParams.put("Product ID", details.getEntity_id());
            adobeParams.put("Amount", details.getPrice());

            Bundle bundle = new Bundle();
            bundle.putString("item_name", details.getName());
            bundle.putString("item_id", details.getAnalyticsProductId());
            bundle.putDouble("price", details.getPrice());
            bundle.putString("currency", details.getCurrency());
            // The guest path always logs add_to_wishlist, whatever logSeeSimilar says.
            ShowpoApplication.mFirebaseAnalytics.logEvent("add_to_wishlist", bundle);

            if(isVisualSearch) {
                bundle.putBoolean("visual_search", true);
                ShowpoApplication.mFirebaseAnalytics.logEvent("visual_search_add_to_wishlist", bundle);
            }

            if (context instanceof MainActivity) {
                ((MainActivity) context).updateFavoriteBadge();
            }
            else if (context instanceof ProductDetailActivity) {
                ((ProductDetailActivity) context).setupBottomTabs();
            }
            else if (context instanceof TrackingActivity) {
                ((TrackingActivity) context).setupBottomTabs();
            }
            else if (context instanceof SearchActivity) {
                ((SearchActivity) context).setupBottomTabs();
            }
            else if (context instanceof ProductDetailActivity2) {
                ((ProductDetailActivity2) context).setupBottomTabs();
            }
            else if (context instanceof SearchActivity2) {
                ((SearchActivity2) context).setupBottomTabs();
            }
        }
    }

    /**
     * getFavoriteList returns the offline favorites list of the current store
     * @param context used to access the cache
     *
     * @return returns the string representation of the products in the favorites list
     */
    public static String getFavoriteList(Context context) {
        // Starting from "" means an unrecognised WEBSITE_ID returns an empty string, while a
        // recognised one returns whatever the cache holds, which may be null if nothing was saved.
        String favoriteList = "";

        Cache cache = Cache.getInstance(context);
        String websiteId = cache.getString("WEBSITE_ID");
        // WEBSITE_ID must be set, because switching on a null String throws NullPointerException.
        // The table 1 AU, 2 US, 3 EU, 4 NZ, 5 UK is repeated in saveFavoriteList, so the two must
        // change together.
        switch(websiteId) {
            case "1":
                favoriteList = cache.getString("FAVORITES_ITEM_LIST_AU");
                break;
            case "2":
                favoriteList = cache.getString("FAVORITES_ITEM_LIST_US");
                break;
            case "3":
                favoriteList = cache.getString("FAVORITES_ITEM_LIST_EU");
                break;
            case "4":
                favoriteList = cache.getString("FAVORITES_ITEM_LIST_NZ");
                break;
            case "5":
                favoriteList = cache.getString("FAVORITES_ITEM_LIST_UK");
                break;
            default:
                break;
        }

        return favoriteList;
    }

    /**
     * saveFavoriteList save the favorites list based on country
     * @param context used to access the cache
     * @param faveList the final Json list to save to the cache
     */
    public static void saveFavoriteList(Context context, String faveList) {
        // With an unrecognised WEBSITE_ID the list isn't saved anywhere and the write is silently
        // lost.
        Cache cache = Cache.getInstance(context);
        String websiteId = cache.getString("WEBSITE_ID");
        switch(websiteId) {
            case "1":
                cache.save("FAVORITES_ITEM_LIST_AU", faveList);
                break;
            case "2":
                cache.save("FAVORITES_ITEM_LIST_US", faveList);
                break;
            case "3":
                cache.save("FAVORITES_ITEM_LIST_EU", faveList);
                break;
            case "4":
                cache.save("FAVORITES_ITEM_LIST_NZ", faveList);
                break;
            case "5":
                cache.save("FAVORITES_ITEM_LIST_UK", faveList);
                break;
            default:
                break;
        }
    }

    /**
     * hasCachedFavorites checks whether any offline favorites list is stored
     * @param context used to access the cache
     * @return true if any of the favorite caches are set
     */
    public static boolean hasCachedFavorites(Context context) {
        // Checks only the five guest lists, not the signed-in FAVORITES_ITEM_LIST. A list saved as
        // "[]", which the removal methods write after the last item goes, still counts as present,
        // since only null and empty strings are skipped.
        Cache cache = Cache.getInstance(context);
        return ((cache.getString("FAVORITES_ITEM_LIST_AU") != null && !cache.getString("FAVORITES_ITEM_LIST_AU").isEmpty()) ||
                (cache.getString("FAVORITES_ITEM_LIST_US") != null && !cache.getString("FAVORITES_ITEM_LIST_US").isEmpty()) ||
                (cache.getString("FAVORITES_ITEM_LIST_EU") != null && !cache.getString("FAVORITES_ITEM_LIST_EU").isEmpty()) ||
                (cache.getString("FAVORITES_ITEM_LIST_NZ") != null && !cache.getString("FAVORITES_ITEM_LIST_NZ").isEmpty()) ||
                (cache.getString("FAVORITES_ITEM_LIST_UK") != null && !cache.getString("FAVORITES_ITEM_LIST_UK").isEmpty()));
    }

    /**
     * Empties the signed-in id list and all five guest lists by saving "", which the readers above
     * treat as no list. FAVE_ITEM_COUNT is left as it was; updateFaveItemCount would then compute
     * 0.
     */
    public static void clearFavoriteList(Context context) {
        Cache cache = Cache.getInstance(context);
        cache.save("FAVORITES_ITEM_LIST", "");
        cache.save("FAVORITES_ITEM_LIST_AU", "");
        cache.save("FAVORITES_ITEM_LIST_US", "");
        cache.save("FAVORITES_ITEM_LIST_EU", "");
        cache.save("FAVORITES_ITEM_LIST_NZ", "");
        cache.save("FAVORITES_ITEM_LIST_UK", "");
    }

    /**
     * updateFaveItemCount saves the count of the current items in the favorite list
     * @param context used to access the cache
     */
    public static void updateFaveItemCount(Context context) {
        // Recomputes FAVE_ITEM_COUNT from the cache alone, with no network call. Signed-in
        // customers count the id strings in FAVORITES_ITEM_LIST, and guests count the products in
        // the current store's list. Missing or empty lists give 0.
        Cache cache = Cache.getInstance(context);
        String customer_id = cache.getString("CUSTOMER_ID");
        if (customer_id != null && !customer_id.isEmpty()) {
            String favoriteList = cache.getString("FAVORITES_ITEM_LIST");
            if(favoriteList != null && !favoriteList.isEmpty()) {
                Type type = new TypeToken<ArrayList<String>>(){}.getType();
                ArrayList<String> faves = new Gson().fromJson(favoriteList, type);
                // Parsed as strings because the wishlist methods store only entity ids under this
                // key.
                cache.save("FAVE_ITEM_COUNT", faves.size());
            }
            else {
                cache.save("FAVE_ITEM_COUNT", 0);
            }
        }
        else {
            String favoriteListString = ResourceHelper.getFavoriteList(context);
            if (favoriteListString != null) {
                if (!favoriteListString.equals("")) {
                    Type type = new TypeToken<ArrayList<ProductListData>>() {}.getType();
                    ArrayList<ProductListData> favorites = new Gson().fromJson(favoriteListString, type);
                    cache.save("FAVE_ITEM_COUNT", favorites.size());
                } else {
                    cache.save("FAVE_ITEM_COUNT", 0);
                }
            } else {
                cache.save("FAVE_ITEM_COUNT", 0);
            }
        }
    }

    /**
     * Rewrites every run of ASCII letters with its first letter in upper case and the rest in
     * lower case, leaving all other characters as they are. "hELLO wORLD-nEW" becomes "Hello
     * World-New" and "o'neil" becomes "O'Neil". A null line gives "".
     */
    public static String capitalize(final String line) {
        if(line != null) {
            StringBuffer res = new StringBuffer();
            // CASE_INSENSITIVE lets [a-z] match capitals as well, but only ASCII ones, so in
            // "élan" the é is left alone and the result is "éLan".
            Pattern pattern = Pattern.compile("([a-z])([a-z]*)", Pattern.CASE_INSENSITIVE);
            Matcher matcher = pattern.matcher(line);
            while (matcher.find())
                matcher.appendReplacement(res, matcher.group(1).toUpperCase()
                        + matcher.group(2).toLowerCase());
            return matcher.appendTail(res).toString();
        }
        else {
            return "";
        }
    }

    /**
     * Fills mapping depth-first from the children of category; the root itself isn't added. Each
     * subcategory is keyed by its category link when that is non-empty, else by its id, and maps
     * to its name. A later entry with the same key overwrites an earlier one, so a repeated link
     * keeps the name found last. category.getData() must be non-null for the root.
     */
    public static void parseIdNameMapping(HashMap<String, String> mapping, SubCategory category) {
        for(SubCategory sub : category.getData()) {
            if(sub.getCategoryLink()!= null && !sub.getCategoryLink().isEmpty()) {
                mapping.put(sub.getCategoryLink(), sub.getName());
            }
            else {
                mapping.put(sub.getId(), sub.getName());
            }

            // Only non-empty child lists are descended into, so leaves end the recursion.
            if(sub.getData() != null && !sub.getData().isEmpty()) {
                parseIdNameMapping(mapping, sub);
            }
        }
    }

    /**
     * Looks the id up in the JSON map cached application-wide under CATEGORY_NAME_MAPPING and
     * returns its name, or "" when the id isn't a key. The mapping must already be stored, since a
     * missing entry parses to null.
     */
    public static String getCategoryNameFromId(String categoryId, Context context) {
        Cache cache = Cache.getInstance(context);

        Gson gson = new Gson();
        String json = cache.getStringApplication("CATEGORY_NAME_MAPPING");
        Type type = new TypeToken<HashMap<String, String>>(){}.getType();
        HashMap<String, String> mapping = gson.fromJson(json, type);
        if(mapping.containsKey(categoryId)) {
            return mapping.get(categoryId);
        }
        return "";
    }

    /*
     *
     *    This method processes the image and returns exif orientation (but we only implement
     *    ninety degree rotation steps)
     *    @return the rotation in degrees clockwise, or -1 if unknown
     */
    public static int getOrientationFromExif(String imagePath){
        // Starting at -1 means only the four listed orientations give a real angle. Mirrored and
        // transposed orientations fall to the default and give -1, as does a file that can't be
        // read.
        int rotate = -1;
        try {
            ExifInterface exif = new ExifInterface(imagePath);
            // ORIENTATION_NORMAL is the fallback for a missing tag, so an image without
            // orientation data gives 0.
            int orientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION,
                    ExifInterface.ORIENTATION_NORMAL);
            switch (orientation) {

                case ExifInterface.ORIENTATION_ROTATE_270:
                    rotate = 270;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    rotate = 180;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_90:
                    rotate = 90;
                    break;
                case ExifInterface.ORIENTATION_NORMAL:
                    rotate = 0;
                    break;
                default:
                    rotate = -1;
            }
        }
        catch (IOException e) {
            Log.e("LOG", "Unable to get image exif orientation", e);
            rotate = -1;
        }
        return rotate;
    }


    /**
     * Turns the app's ApplinkActivity component off while the intent is started, so the system
     * doesn't resolve the link back to this app, then turns it on again so incoming links reach it
     * once more. The order matters: enabling it before startActivity would let the app handle its
     * own link.
     */
    public static void openInBrowser(Intent browserItent, Activity activity) {
        setDeepLinkingState(PackageManager.COMPONENT_ENABLED_STATE_DISABLED, activity);
        activity.startActivity(browserItent);
        setDeepLinkingState(PackageManager.COMPONENT_ENABLED_STATE_ENABLED, activity);
    }

    /**
     * Enables or disables <package>.activity.ApplinkActivity through the package manager. state is
     * a PackageManager COMPONENT_ENABLED_STATE_* value, and DONT_KILL_APP keeps the running
     * process alive when the component state changes.
     */
    public static void setDeepLinkingState(int state, Activity activity) {
        ComponentName compName = new ComponentName(activity.getPackageName(), activity.getPackageName() +
                ".activity.ApplinkActivity");
        activity.getApplicationContext().getPackageManager().setComponentEnabledSetting(compName, state, PackageManager.DONT_KILL_APP);
    }

    /**
     * Reports one add-to-cart to the recommender API. The product goes as a nested map of id and
     * qty, client_uuid and hashed_login are sent only when they are cached and non-empty, and
     * device_type is always "android". A successful reply carrying a non-empty uuid is saved as
     * CLIENT_UUID, so later calls include it; failures and other replies change nothing.
     */
    public static void sendAddToCartEinstein(String prodId, String qty, final Context context) {
        final Cache cache = Cache.getInstance(context);
        HashMap<String, String> product = new HashMap<>();
        product.put("id", prodId);
        product.put("qty", qty);

        HashMap<String, Object> params = new HashMap<>();
        params.put("token", cache.getString("API_TOKEN"));
        params.put("store_id", cache.getString("WEBSITE_ID"));
        params.put("product", product);
        // Each optional field is read from the cache twice; only a non-null, non-empty value is
        // added to the request.
        if(cache.getString("CLIENT_UUID") != null && !cache.getString("CLIENT_UUID").isEmpty()) {
            params.put("client_uuid", cache.getString("CLIENT_UUID"));
        }
        if(cache.getString("HASHED_LOGIN") != null && !cache.getString("HASHED_LOGIN").isEmpty()) {
            params.put("hashed_login", cache.getString("HASHED_LOGIN"));
        }
        params.put("device_type", "android");

        EinsteinRecommenderApi api = ApiClient.getClient(context, "").create(EinsteinRecommenderApi.class);
        Call<DeeplinkResponse> call = api.postAddToCartEvent(params);
        call.enqueue(new Callback<DeeplinkResponse>() {
            @Override
            public void onResponse(Call<DeeplinkResponse> call, Response<DeeplinkResponse> res) {
                // Retrofit gives a null body for HTTP error responses, which the null test covers
                // before the status is compared without regard to case.
                if (res.body() != null && res.body().getStatus().equalsIgnoreCase("success")) {
                    HashMap<String, String> data = res.body().getData();
                    if(data != null) {
                        if(data.containsKey("uuid") && !data.get("uuid").isEmpty()) {
                            cache.save("CLIENT_UUID", data.get("uuid"));
                        }
                    }
                }
            }

            @Override
            public void onFailure(Call<DeeplinkResponse> call, Throwable t) {
            }
        });
    }

    /**
     * Older banner rule, driven by the express rate first. It picks a country code, reads the
     * SHIPPING_RATES map for the current WEBSITE_ID, and if the express rate for that country has
     * a positive threshold, compares the gap to its cartValueFrom: a gap up to the threshold gives
     * a "SPEND ... MORE" text, or at zero or below the qualified text. Only when the express
     * threshold is exactly 0 is the standard rate tried the same way. Every outcome is cached as
     * FREE_SHIPPING_MESSAGE.
     */
    public static String freeShippingMessageOld(Context context, float cartSubtotal, String currencySymbol) {
        String freeShipMsg = "";
        Cache cache = Cache.getInstance(context);

        // The country comes from the applied shipping address, then the default shipping address,
        // then a default per store; store 5 has no default here, so its code stays empty.
        String countryCode = "";
        String websiteId = cache.getString("WEBSITE_ID");

        // get applied address
        if(cache.getString("SHIPPING_ADDRESS_JSON") != null && !cache.getString("SHIPPING_ADDRESS_JSON").isEmpty()) {
            String json = cache.getString("SHIPPING_ADDRESS_JSON");
            Type type = new TypeToken<CustomerAddressData>(){}.getType();
            CustomerAddressData address = new Gson().fromJson(json, type);

            countryCode = address.getCountryId();
        }
        else if(cache.getString("DEFAULT_SHIPPING_ADDRESS") != null && !cache.getString("DEFAULT_SHIPPING_ADDRESS").isEmpty()) {
            String json = cache.getString("DEFAULT_SHIPPING_ADDRESS");
            Type type = new TypeToken<CustomerAddressData>(){}.getType();
            CustomerAddressData address = new Gson().fromJson(json, type);

            countryCode = address.getCountryId();
        }
        else {
            // default country for each site
            if (websiteId.equalsIgnoreCase("1")) {
                countryCode = "AU";
            }
            else if (websiteId.equalsIgnoreCase("2")) {
                countryCode = "US";
            }
            else if (websiteId.equalsIgnoreCase("3")) {
                countryCode = "GB";
            }
            else if (websiteId.equalsIgnoreCase("4")) {
                countryCode = "NZ";
            }
        }

        Type type = new TypeToken<HashMap<String, ShippingRateList>>(){}.getType();
        // SHIPPING_RATES is read from application-level cache as a map from website id to
        // per-country express and standard rates.
        if(cache.getStringApplication("SHIPPING_RATES") != null && !cache.getStringApplication("SHIPPING_RATES").isEmpty()) {
            HashMap<String, ShippingRateList> shipping = new Gson().fromJson(cache.getStringApplication("SHIPPING_RATES"), type);
            ShippingRateList countryRate = shipping.get(websiteId);
            // countryRate is used without a null check, so the current WEBSITE_ID must have an
            // entry in the rates map.
            if(countryRate.getExpress().containsKey(countryCode)) {
                ShippingRateObject rateObject = countryRate.getExpress().get(countryCode);
                if(rateObject.getThreshold() > 0) {
                    // Example: cartValueFrom 100 and threshold 50. A subtotal of 70 leaves a gap
                    // of 30, within 50, giving "SPEND $30.00 MORE TO QUALIFY FOR FREE EXPRESS
                    // SHIPPING."; 120 leaves -20 and gives the qualified text; 40 leaves 60,
                    // beyond the threshold, so the empty message is cached and returned.
                    float answer = rateObject.getCartValueFrom() - cartSubtotal;
                    if(answer <= rateObject.getThreshold()) {
                        if(answer > 0) {
                            freeShipMsg = "SPEND " + currencySymbol + String.format("%.2f", answer) + " MORE TO QUALIFY FOR FREE EXPRESS SHIPPING.";
                            // FREE_SHIPPING_SHOW is raised when the new text differs, ignoring
                            // case, from the last cached one, or when none was cached; the same
                            // message again leaves it alone. This method never sets it back to
                            // false.
                            String cached_message = cache.getString("FREE_SHIPPING_MESSAGE");
                            if(cached_message != null) {
                                if(!cached_message.equalsIgnoreCase(freeShipMsg)) {
                                    cache.save("FREE_SHIPPING_SHOW", true);
                                }
                            }
                            else {
                                cache.save("FREE_SHIPPING_SHOW", true);
                            }
                            cache.save("FREE_SHIPPING_MESSAGE", freeShipMsg);
                            return freeShipMsg;
                        }
                        else {
                            freeShipMsg = "YOU HAVE QUALIFIED FOR FREE EXPRESS SHIPPING.";
                            String cached_message = cache.getString("FREE_SHIPPING_MESSAGE");
                            if(cached_message != null) {
                                if(!cached_message.equalsIgnoreCase(freeShipMsg)) {
                                    cache.save("FREE_SHIPPING_SHOW", true);
                                }
                            }
                            else {
                                cache.save("FREE_SHIPPING_SHOW", true);
                            }
                            cache.save("FREE_SHIPPING_MESSAGE", freeShipMsg);
                            return freeShipMsg;
                        }
                    }
                }
                else if(rateObject.getThreshold() == 0) {
                    // A zero express threshold hands over to the standard rate, which uses the
                    // same gap rules with the plain FREE SHIPPING wording.
                    if(countryRate.getStandard().containsKey(countryCode)) {
                        ShippingRateObject slowRateObject = countryRate.getStandard().get(countryCode);
                        if(slowRateObject.getThreshold() > 0) {
                            float answer = slowRateObject.getCartValueFrom() - cartSubtotal;
                            if(answer <= slowRateObject.getThreshold()) {
                                if(answer > 0) {
                                    freeShipMsg = "SPEND " + currencySymbol + String.format("%.2f", answer) + " MORE TO QUALIFY FOR FREE SHIPPING.";
                                    String cached_message = cache.getString("FREE_SHIPPING_MESSAGE");
                                    if(cached_message != null) {
                                        if(!cached_message.equalsIgnoreCase(freeShipMsg)) {
                                            cache.save("FREE_SHIPPING_SHOW", true);
                                        }
                                    }
                                    else {
                                        cache.save("FREE_SHIPPING_SHOW", true);
                                    }

                                    cache.save("FREE_SHIPPING_MESSAGE", freeShipMsg);
                                    return freeShipMsg;
                                }
                                else {
                                    freeShipMsg = "YOU HAVE QUALIFIED FOR FREE SHIPPING.";
                                    String cached_message = cache.getString("FREE_SHIPPING_MESSAGE");
                                    if(cached_message != null) {
                                        if(!cached_message.equalsIgnoreCase(freeShipMsg)) {
                                            cache.save("FREE_SHIPPING_SHOW", true);
                                        }
                                    }
                                    else {
                                        cache.save("FREE_SHIPPING_SHOW", true);
                                    }

                                    cache.save("FREE_SHIPPING_MESSAGE", freeShipMsg);
                                    return freeShipMsg;
                                }
                            }
                        }
                    }
                }
            }
        }

        // Reached when there are no rates, the country has no matching rate, the threshold is
        // negative or the gap exceeds it; the empty message is cached and FREE_SHIPPING_SHOW is
        // not touched.
        cache.save("FREE_SHIPPING_MESSAGE", freeShipMsg);
        return freeShipMsg;
    }

    /**
     * Current banner rule, driven by the standard rate first and using wording from the rates
     * where given: a rate's spendMoreMessage has "{amount}" replaced by the symbol and the gap to
     * two decimals, and its qualifiedMessage replaces the built-in qualified text when set. Once
     * the standard rate is met, the express rate may take over with its own spend-more or
     * qualified text. When the standard threshold isn't positive, only the express rate is tried.
     * The result is cached as FREE_SHIPPING_MESSAGE and raises FREE_SHIPPING_SHOW when it changes.
     */
    public static String freeShippingMessage(Context context, float cartSubtotal, String currencySymbol) {
        String freeShipMsg = "";
        Cache cache = Cache.getInstance(context);

        // The country is chosen as in freeShippingMessageOld, except that store 5 also defaults to
        // GB here.
        String countryCode = "";
        String websiteId = cache.getString("WEBSITE_ID");

        // get applied address
        if(cache.getString("SHIPPING_ADDRESS_JSON") != null && !cache.getString("SHIPPING_ADDRESS_JSON").isEmpty()) {
            String json = cache.getString("SHIPPING_ADDRESS_JSON");
            Type type = new TypeToken<CustomerAddressData>(){}.getType();
            CustomerAddressData address = new Gson().fromJson(json, type);

            countryCode = address.getCountryId();
        }
        else if(cache.getString("DEFAULT_SHIPPING_ADDRESS") != null && !cache.getString("DEFAULT_SHIPPING_ADDRESS").isEmpty()) {
            String json = cache.getString("DEFAULT_SHIPPING_ADDRESS");
            Type type = new TypeToken<CustomerAddressData>(){}.getType();
            CustomerAddressData address = new Gson().fromJson(json, type);

            countryCode = address.getCountryId();
        }
        else {
            // default country for each site
            if (websiteId.equalsIgnoreCase("1")) {
                countryCode = "AU";
            }
            else if (websiteId.equalsIgnoreCase("2")) {
                countryCode = "US";
            }
            else if (websiteId.equalsIgnoreCase("3")) {
                countryCode = "GB";
            }
            else if (websiteId.equalsIgnoreCase("4")) {
                countryCode = "NZ";
            }
            else if (websiteId.equalsIgnoreCase("5")) {
                countryCode = "GB";
            }
        }

        Type type = new TypeToken<HashMap<String, ShippingRateList>>(){}.getType();
        if(cache.getStringApplication("SHIPPING_RATES") != null && !cache.getStringApplication("SHIPPING_RATES").isEmpty()) {
            HashMap<String, ShippingRateList> shipping = new Gson().fromJson(cache.getStringApplication("SHIPPING_RATES"), type);
            ShippingRateList countryRate = shipping.get(websiteId);
            // Nothing is shown unless the current store has rates and its standard table lists the
            // country; the express entry for the country may be null.
            if(countryRate != null && countryRate.getStandard().containsKey(countryCode)) {
                ShippingRateObject freeStandardRateObject = countryRate.getStandard().get(countryCode);
                ShippingRateObject freeExpressRateObject = countryRate.getExpress().get(countryCode);
                // The gap is cartValueFrom minus the subtotal; a positive standard threshold is
                // the most the gap may be for any standard message to show.
                if(freeStandardRateObject.getThreshold() > 0) {
                    float answer = freeStandardRateObject.getCartValueFrom() - cartSubtotal;
                    if(answer <= freeStandardRateObject.getThreshold()) {
                        if(answer > 0) {
                            // For a template "Add {amount} for free delivery", symbol "$" and a
                            // gap of 12.5, the message is "Add $12.50 for free delivery".
                            // String.format uses the device's default locale, so some locales show
                            // a comma as the decimal separator.
                            if (freeStandardRateObject.getSpendMoreMessage() != null && !freeStandardRateObject.getSpendMoreMessage().isEmpty()) {
                                String message = freeStandardRateObject.getSpendMoreMessage();
                                freeShipMsg = message.replace("{amount}", currencySymbol + String.format("%.2f", answer));
                            }
                            else {
                                freeShipMsg = "SPEND " + currencySymbol + String.format("%.2f", answer) + " MORE TO QUALIFY FOR FREE SHIPPING.";
                            }

                            String cached_message = cache.getString("FREE_SHIPPING_MESSAGE");
                            if(cached_message != null) {
                                if (!cached_message.equalsIgnoreCase(freeShipMsg)) {
                                    cache.save("FREE_SHIPPING_SHOW", true);
                                }
                            }
                            else {
                                cache.save("FREE_SHIPPING_SHOW", true);
                            }
                            cache.save("FREE_SHIPPING_MESSAGE", freeShipMsg);
                            return freeShipMsg;
                        }
                        else {
                            freeShipMsg = "YOU HAVE QUALIFIED FOR FREE SHIPPING.";
                            // A strictly negative gap with an express rate for the country can
                            // switch to express wording; a gap of exactly 0 skips this and goes to
                            // the standard qualified text below.
                            if (answer < 0 && countryRate.getExpress().containsKey(countryCode)) {
                                ShippingRateObject rateObject = countryRate.getExpress().get(countryCode);
                                // Express takes over only when its cartValueTo is 0 and its
                                // threshold is positive; in every other case the standard
                                // qualified text is returned at once.
                                if (rateObject.getCartValueTo() != 0 || !(rateObject.getThreshold() > 0)) {
                                    if (freeStandardRateObject.getQualifiedMessage() != null && !freeStandardRateObject.getQualifiedMessage().isEmpty()) {
                                        freeShipMsg = freeStandardRateObject.getQualifiedMessage();
                                    }

                                    String cached_message = cache.getString("FREE_SHIPPING_MESSAGE");
                                    if(cached_message != null) {
                                        if (!cached_message.equalsIgnoreCase(freeShipMsg)) {
                                            cache.save("FREE_SHIPPING_SHOW", true);
                                        }
                                    }
                                    else {
                                        cache.save("FREE_SHIPPING_SHOW", true);
                                    }
                                    cache.save("FREE_SHIPPING_MESSAGE", freeShipMsg);
                                    return freeShipMsg;
                                }
                                else {
                                    // Example: standard from 100, express from 200 with threshold
                                    // 80 and cartValueTo 0. A subtotal of 150 meets standard with
                                    // a gap of -50, and the express gap is 50, within 80, so the
                                    // express spend-more text is returned. At 110 the express gap
                                    // of 90 exceeds 80, so control drops to the standard qualified
                                    // text below.
                                    answer = rateObject.getCartValueFrom() - cartSubtotal;
                                    if (answer <= rateObject.getThreshold()) {
                                        if (answer > 0) {
                                            if (rateObject.getSpendMoreMessage() != null && !rateObject.getSpendMoreMessage().isEmpty()) {
                                                String message = rateObject.getSpendMoreMessage();
                                                freeShipMsg = message.replace("{amount}", currencySymbol + String.format("%.2f", answer));
                                            }
                                            else {
                                                freeShipMsg = "SPEND " + currencySymbol + String.format("%.2f", answer) + " MORE TO QUALIFY FOR FREE EXPRESS SHIPPING.";
                                            }

                                            String cached_message = cache.getString("FREE_SHIPPING_MESSAGE");
                                            if(cached_message != null) {
                                                if (!cached_message.equalsIgnoreCase(freeShipMsg)) {
                                                    cache.save("FREE_SHIPPING_SHOW", true);
                                                }
                                            }
                                            else {
                                                cache.save("FREE_SHIPPING_SHOW", true);
                                            }
                                            cache.save("FREE_SHIPPING_MESSAGE", freeShipMsg);
                                            return freeShipMsg;
                                        }
                                        else {
                                            freeShipMsg = "YOU HAVE QUALIFIED FOR FREE EXPRESS SHIPPING.";
                                            if (rateObject.getQualifiedMessage() != null && !rateObject.getQualifiedMessage().isEmpty()) {
                                                freeShipMsg = rateObject.getQualifiedMessage();
                                            }

                                            String cached_message = cache.getString("FREE_SHIPPING_MESSAGE");
                                            if(cached_message != null) {
                                                if (!cached_message.equalsIgnoreCase(freeShipMsg)) {
                                                    cache.save("FREE_SHIPPING_SHOW", true);
                                                }
                                            }
                                            else {
                                                cache.save("FREE_SHIPPING_SHOW", true);
                                            }
                                            cache.save("FREE_SHIPPING_MESSAGE", freeShipMsg);
                                            return freeShipMsg;
                                        }
                                    }
                                }
                            }
                            // Every path that gets here has a standard gap of 0 or less, so the
                            // standard qualified text, or the rate's own qualified message, is
                            // returned.
                            if (freeStandardRateObject.getCartValueFrom() - cartSubtotal <= 0) {
                                if (freeStandardRateObject.getQualifiedMessage() != null && !freeStandardRateObject.getQualifiedMessage().isEmpty()) {
                                    freeShipMsg = freeStandardRateObject.getQualifiedMessage();
                                }

                                String cached_message = cache.getString("FREE_SHIPPING_MESSAGE");
                                if(cached_message != null) {
                                    if (!cached_message.equalsIgnoreCase(freeShipMsg)) {
                                        cache.save("FREE_SHIPPING_SHOW", true);
                                    }
                                }
                                else {
                                    cache.save("FREE_SHIPPING_SHOW", true);
                                }

                                cache.save("FREE_SHIPPING_MESSAGE", freeShipMsg);
                                return freeShipMsg;
                            }
                        }
                    }
                }
                else if(freeExpressRateObject != null && freeExpressRateObject.getThreshold() > 0) {
                    // With no positive standard threshold, an express rate with cartValueTo 0 and
                    // a positive threshold applies the same gap rules: a positive gap within the
                    // threshold gives the express spend-more text, and a gap of zero or less gives
                    // the express qualified text.
                    float answer = freeExpressRateObject.getCartValueFrom() - cartSubtotal;
                    if(freeExpressRateObject.getCartValueTo() == 0 && answer <= freeExpressRateObject.getThreshold()) {
                        if(answer > 0) {
                            if (freeExpressRateObject.getSpendMoreMessage() != null && !freeExpressRateObject.getSpendMoreMessage().isEmpty()) {
                                String message = freeExpressRateObject.getSpendMoreMessage();
                                freeShipMsg = message.replace("{amount}", currencySymbol + String.format("%.2f", answer));
                            }
                            else {
                                freeShipMsg = "SPEND " + currencySymbol + String.format("%.2f", answer) + " MORE TO QUALIFY FOR FREE EXPRESS SHIPPING.";
                            }

                            String cached_message = cache.getString("FREE_SHIPPING_MESSAGE");
                            if(cached_message != null) {
                                if (!cached_message.equalsIgnoreCase(freeShipMsg)) {
                                    cache.save("FREE_SHIPPING_SHOW", true);
                                }
                            }
                            else {
                                cache.save("FREE_SHIPPING_SHOW", true);
                            }
                            cache.save("FREE_SHIPPING_MESSAGE", freeShipMsg);
                            return freeShipMsg;
                        }
                        else {
                            freeShipMsg = "YOU HAVE QUALIFIED FOR FREE EXPRESS SHIPPING.";
                            if (freeExpressRateObject.getQualifiedMessage() != null && !freeExpressRateObject.getQualifiedMessage().isEmpty()) {
                                freeShipMsg = freeExpressRateObject.getQualifiedMessage();
                            }

                            String cached_message = cache.getString("FREE_SHIPPING_MESSAGE");
                            if(cached_message != null) {
                                if (!cached_message.equalsIgnoreCase(freeShipMsg)) {
                                    cache.save("FREE_SHIPPING_SHOW", true);
                                }
                            }
                            else {
                                cache.save("FREE_SHIPPING_SHOW", true);
                            }
                            cache.save("FREE_SHIPPING_MESSAGE", freeShipMsg);
                            return freeShipMsg;
                        }
                    }
                }
            }
        }

        // Any case not returned above, including a gap beyond the threshold or a missing rate,
        // caches an empty message and leaves FREE_SHIPPING_SHOW alone.
        cache.save("FREE_SHIPPING_MESSAGE", "");
        return "";
    }

    /**
     * Turns a region code into its name using the region map cached application-wide under
     * cacheName, comparing codes without regard to case, so "ab" finds the region whose code is
     * "AB". With no cached map, or no match, value is returned unchanged. If several regions share
     * a code, whichever the HashMap yields last wins, and that order is unspecified.
     */
    public static String findState(Context context, String value, String cacheName) {
        Cache cache = Cache.getInstance(context);
        Type type = new TypeToken<HashMap<String, RegionData>>(){}.getType();
        HashMap<String, RegionData> regions = new Gson().fromJson(cache.getStringApplication(cacheName), type);
        String state = value;
        if(regions != null) {
            for(RegionData region : new ArrayList<RegionData>(regions.values())) {
                if(value.equalsIgnoreCase(region.getCode())) {
                    state = region.getName();
                }
            }
        }
        return state;
    }

    /** Product ids viewed in this session, newest last. */
    public static List<String> recentlyViewedList = new ArrayList<>();

    /**
     * Delegates to ConnectionManager.isNetworkAvailable and adds nothing of its own.
     */
    public static boolean isConnectedToInternet(Context context) {
        return ConnectionManager.isNetworkAvailable(context);
    }

    /** The recommended bundles whose product name starts with prefix. */
    public static ArrayList<ProductBundle> filterRecommendations(BasketRecommendation recommendation, String prefix) {
        // Keeps the order of getResults(). The prefix test is case-sensitive, bundles with a null
        // name are skipped, a null results list gives an empty list, and an empty prefix keeps
        // every named bundle; recommendation itself must not be null.
        ArrayList<ProductBundle> filtered = new ArrayList<>();
        if (recommendation.getResults() != null) {
            for (ProductBundle bundle : recommendation.getResults()) {
                if (bundle.getProductName() != null && bundle.getProductName().startsWith(prefix)) {
                    filtered.add(bundle);
                }
            }
        }
        return filtered;
    }

    /** A social sign-in continues on the registration screen. */
    public static void socialLogin(Activity activity) {
        // Opens the registration screen with the splash flag false and an empty title; the
        // instance exists only because openActivity isn't static.
        new ResourceHelper().openActivity("register", activity, false, "");
    }

    /** Opens the named screen ("register") with its splash flag and title. */
    public void openActivity(String page, Activity activity, boolean fromSplash, String title) {
        // Only the page name "register" is handled; any other name does nothing. The splash flag
        // and the title travel as the "splash" and "title" extras.
        if ("register".equals(page)) {
            Intent intent = new Intent(activity, RegistrationActivity.class);
            intent.putExtra("splash", fromSplash);
            intent.putExtra("title", title);
            activity.startActivity(intent);
        }
    }
}
