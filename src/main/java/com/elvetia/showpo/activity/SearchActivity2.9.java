package com.elvetia.showpo.activity;

import android.Manifest;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TabHost;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.widget.NestedScrollView;
import com.elvetia.showpo.BuildConfig;
import com.elvetia.showpo.Cache;
import com.elvetia.showpo.R;
import com.elvetia.showpo.ShowpoApplication;
import com.elvetia.showpo.adapter.DashboardRecyclerViewAdapter;
import com.elvetia.showpo.api.ApiClient;
import com.elvetia.showpo.api.ProductsApi;
import com.elvetia.showpo.model.BatchProductDetailsResponse;
import com.elvetia.showpo.model.ObjectPoint;
import com.elvetia.showpo.model.ProductListData;
import com.elvetia.showpo.utils.EndlessRecyclerOnScrollListener;
import com.elvetia.showpo.utils.ProgressDialogUtils;
import com.elvetia.showpo.widget.LockableNestedScrollView;
import com.visenze.datatracking.Tracker;
import com.visenze.datatracking.data.Event;
import com.visenze.visearch.android.ProductSearch;
import com.visenze.visearch.android.model.ErrorData;
import com.visenze.visearch.android.model.Product;
import com.visenze.visearch.android.model.ProductResponse;
import com.visenze.visearch.android.model.ProductType;
import java.util.ArrayList;
import java.util.HashMap;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Image search results screen. Visual search results arrive through onSearchResult: the first page
 * places one pin per detected object, and later responses load product details for the selected
 * object into the grid.
 */
public class SearchActivity2 extends AppCompatActivity implements View.OnClickListener,
        ProductSearch.ResultListener  {

    Cache cache;
    private EndlessRecyclerOnScrollListener endlessRecyclerOnScrollListener;
    private LinearLayout filterBtn;
    private String hashedImage;
    private View mBlankContainer;
    private int mPage;
    private TextView mProductCount;
    private View mPulsingView;
    private View mRecentSearchView;
    private DashboardRecyclerViewAdapter mResultsGridAdapter;
    private EditText mSearchQuery;
    private TextView mTitle;
    private Tracker mTracker;
    private ImageView mVSI;
    private ProgressDialogUtils pDialog;
    private String productCount;
    private TextView searchFor;
    private View searchSuggestionView;
    private int sentheight;
    private int sentwidth;
    private RelativeLayout sortBtn;

    /**
     * Box coordinates from the search response are divided by this before being scaled to the
     * image view. Box midpoints and pin offsets all go through it.
     */
    private float mScaleFactor = 0;

    private ArrayList<ProductType> mProductTypes = new ArrayList<>();
    private ArrayList<ObjectPoint> mPoints = new ArrayList<>();
    private ArrayList<ProductListData> productList;
    TabHost tabHost;

    /**
     * Stays null until an object pin is chosen. While it is null, onSearchResult treats a page-1
     * response as object detection, and getBatchProducts never sends its request.
     */
    private ProductType mProdType;

    private String pageName = "";
    private boolean isVisualSearch = false;

    private float minPrice = 0.0f;
    private float maxPrice = 0.0f;

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Request code 100 is the camera permission and 199 is gallery access. An empty
        // grantResults array means the request was interrupted, so it counts as a denial.
        if (requestCode == 100) {
            if (grantResults.length != 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                openCamera();
            }
            else {

                // When no rationale should be shown after a denial, the system will not prompt
                // again. The only route left is the app's settings page, which the else branch
                // opens.
                if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.CAMERA)) {
                    ShowpoApplication.getInstance().createAlertDialog("Error", "Camera Permission Denied. Please allow the app to access the camera to be able to use the image search feature.", this);
                } else {
                    AlertDialog.Builder builder = new AlertDialog.Builder(this);
                    builder.setTitle("Error");
                    builder.setMessage("Gallery Permission has been denied. Please enable the camera permission to use the image search feature.")
                            .setCancelable(false)
                            .setPositiveButton("Open settings", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int id) {
                                    Intent intent = new Intent(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                                    Uri uri = Uri.fromParts("package", getPackageName(), null);
                                    intent.setData(uri);
                                    startActivityForResult(intent, 1111);
                                }
                            })
                            .setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int id) {
                                    //Action for "Cancel".
                                    dialog.cancel();
                                }
                            });

                    AlertDialog alert = builder.create();
                    // Showing a dialog on a finishing activity has no valid window to attach to,
                    // so it is skipped.
                    if (!isFinishing()) {
                        alert.show();
                    }
                }
            }
        }
        else if(requestCode == 199){
            if (grantResults.length != 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                usePhoto();
            } else {
                // From Android 13 onward, images use READ_MEDIA_IMAGES. Older releases use
                // READ_EXTERNAL_STORAGE, so the rationale check must ask about the permission that
                // was actually requested.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.READ_MEDIA_IMAGES)) {
                        ShowpoApplication.getInstance().createAlertDialog("Error", "Gallery Permission Denied. Please allow the app to access photos to be able to use the image search feature.", this);
                    } else {
                        AlertDialog.Builder builder = new AlertDialog.Builder(this);
                        builder.setTitle("Error");
                        builder.setMessage("Gallery Permission has been denied. Please enable the Photos and videos permission to use the image search feature.")
                                .setCancelable(false)
                                .setPositiveButton("Open settings", new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int id) {
                                        Intent intent = new Intent(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                                        Uri uri = Uri.fromParts("package", getPackageName(), null);
                                        intent.setData(uri);
                                        startActivityForResult(intent, 1111);
                                    }
                                })
                                .setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int id) {
                                        //Action for "Cancel".
                                        dialog.cancel();
                                    }
                                });

                        AlertDialog alert = builder.create();
                        if (!isFinishing()) {
                            alert.show();
                        }
                    }
                }
                else {
                    if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.READ_EXTERNAL_STORAGE)) {
                        ShowpoApplication.getInstance().createAlertDialog("Error", "Gallery Permission Denied. Please allow the app to access files and media to be able to use the image search feature.", this);
                    } else {
                        AlertDialog.Builder builder = new AlertDialog.Builder(this);
                        builder.setTitle("Error");
                        builder.setMessage("Gallery Permission has been denied. Please enable the files and media permission to use the image search feature.")
                                .setCancelable(false)
                                .setPositiveButton("Open settings", new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int id) {
                                        Intent intent = new Intent(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                                        Uri uri = Uri.fromParts("package", getPackageName(), null);
                                        intent.setData(uri);
                                        startActivityForResult(intent, 1111);
                                    }
                                })
                                .setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int id) {
                                        //Action for "Cancel".
                                        dialog.cancel();
                                    }
                                });

                        AlertDialog alert = builder.create();
                        if (!isFinishing()) {
                            alert.show();
                        }
                    }
                }
            }

        }
    }

    /**
     * Shows one page of product details in the results grid. The request is enqueued only when an
     * object type is selected. On page 1 with no selection, this just resets the screen and
     * schedules pin placement.
     */
    private void getBatchProducts(final ArrayList<String> productIDs, final int page, final String queryID) {

        mResultsGridAdapter.setVisualTracking(isVisualSearch);
        mResultsGridAdapter.setShowSimilar(false);
        endlessRecyclerOnScrollListener.loading();
        if (page == 1) {
            BuildConfig.ENABLE_FIREBASE_LOGGING.booleanValue();
            Bundle bundle = new Bundle();
            // The page_view event is logged with the old pageName and its time spent before
            // pageName is switched. Reordering these would attribute the time to the results page.
            bundle.putString("page_name", pageName);
            bundle.putLong("time_spent", ShowpoApplication.getInstance().getTimeSpent(pageName));
            ShowpoApplication.mFirebaseAnalytics.logEvent("page_view", bundle);
            pageName = "Visual Search Results";

                sortBtn.setVisibility(View.VISIBLE);
                filterBtn.setVisibility(View.VISIBLE);
                findViewById(R.id.filter_bar).setVisibility(View.GONE);
                findViewById(R.id.place_holder_line).setVisibility(View.VISIBLE);
                findViewById(R.id.line2).setVisibility(View.GONE);

            mTitle.setText("IMAGE SEARCH RESULTS");
            searchFor.setText("for: Image Search Results");
            // Page 1 starts a fresh list. The scroll listener is reset so endless loading counts
            // from the first page again.
            productList.clear();
            mResultsGridAdapter.setData(productList);
            mResultsGridAdapter.notifyDataSetChanged();
            endlessRecyclerOnScrollListener.reset();

            tabHost.setCurrentTab(1);

            if (mProdType == null) {
                // Pins need the measured size of the image view, which is only known after layout.
                // The listener removes itself so that pins are added only once.
                mVSI.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
                    @Override
                    public boolean onPreDraw() {
                        mVSI.getViewTreeObserver().removeOnPreDrawListener(this);

                        // Create points for image view
                        float diffX = (float) mVSI.getWidth() / sentwidth;
                        // Scales from the sent image size to the view size. For example, a view
                        // 1080 px wide showing an image sent at 540 px gives diffX = 2.0.
                        float diffY = (float) mVSI.getHeight() / sentheight;
                        setPoints(mProductTypes, diffX, diffY);
                        NestedScrollView scrollview = findViewById(R.id.nested_scroll);
                        scrollview.scrollTo(0, 0);
                        return true;
                    }
                });
            }
        }

        HashMap<String, Object> inputMap = new HashMap<>();
        inputMap.put("token", cache.getString("API_TOKEN"));
        inputMap.put("store_id", cache.getString("WEBSITE_ID"));
        inputMap.put("product_ids", productIDs);

        ProductsApi productsApi = ApiClient.getClient(this, "").create(ProductsApi.class);
        Call<BatchProductDetailsResponse> call = productsApi.getBatchProductDetails(inputMap);
        // The check runs synchronously, before the pre-draw listener above fires. So on the
        // detection pass mProdType is still null and no product request goes out.
        if(mProdType != null) {
            call.enqueue(new Callback<BatchProductDetailsResponse>() {
                @Override
                public void onResponse(Call<BatchProductDetailsResponse> call, Response<BatchProductDetailsResponse> response) {
                    // If the body is null or the status is not "success", the list is left
                    // untouched and mPage does not advance. The progress dialog is still
                    // dismissed.
                    if (response.body() != null && response.body().getStatus().equalsIgnoreCase("success")) {
                        ArrayList<ProductListData> productListArray = response.body().getData();

                        mProductCount.setText("");
                        ((View)mProductCount.getParent()).setVisibility(View.INVISIBLE);

                        // The count and price range are cleared on every successful response.
                        // Nothing in this flow fills them.
                        productCount = "0";
                        minPrice = 0;
                        maxPrice = 0;

                        // Only an empty first page switches to the no-results view. Later pages
                        // are appended to the existing list.
                        if (page == 1 && (productListArray == null || productListArray.isEmpty())) {
                            prepareEmptyView();
                            mBlankContainer.setVisibility(View.VISIBLE);
                            searchSuggestionView.setVisibility(View.GONE);
                            mRecentSearchView.setVisibility(View.GONE);

                            ((LockableNestedScrollView) findViewById(R.id.nested_scroll)).setVisibility(View.GONE);
                            findViewById(R.id.no_visual_search_results).setVisibility(View.VISIBLE);
                        }
                        else {
                            productList.addAll(response.body().getData());
                            mResultsGridAdapter.setmQueryID(queryID);
                            mResultsGridAdapter.setData(productList);
                            mResultsGridAdapter.notifyDataSetChanged();
                            ((LockableNestedScrollView) findViewById(R.id.nested_scroll)).setVisibility(View.VISIBLE);
                            findViewById(R.id.no_visual_search_results).setVisibility(View.GONE);
                        }

                        // mPage holds the next page to request, not the one just shown.
                        mPage = page + 1;
                    }

                    pDialog.dismissShowpoDialogNew();
                }

                @Override
                public void onFailure(Call<BatchProductDetailsResponse> call, Throwable t) {
                    pDialog.dismissShowpoDialogNew();
                }
            });
        }
    }

    /**
     * Adds one tappable pulsing pin per detected object over the image. The first object is
     * selected and searched automatically.
     */
    private void setPoints(ArrayList<ProductType> tempOT, float diffX, float diffY) {
        RelativeLayout mainCover = findViewById(R.id.vs_image_layout);

        // With no objects found, a placeholder type makes mProdType non-null. Any later response
        // then takes the product-loading branch instead of detection.
        if (tempOT == null || tempOT.isEmpty()) {
            // Create fake product just as a result for "nothing found"
            mProdType = new ProductType();

            ((LockableNestedScrollView) findViewById(R.id.nested_scroll)).setVisibility(View.GONE);
            findViewById(R.id.no_visual_search_results).setVisibility(View.VISIBLE);
            showAlertDialogForEmptyNewSearch();
        }
        else {
            int i = 0;
            for (final ProductType prodType : tempOT) {
                View v = getLayoutInflater().inflate(R.layout.item_pulse_circle, mainCover, false);
                final ImageView pv = v.findViewById(R.id.line_circle);

                int l = (int) getResources().getDimension(R.dimen.size_dp_fixed);
                RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(l, l);

                // l becomes half the pin size in box coordinates. Subtracting it from the box
                // centre puts the pin's top-left corner so the pin sits around the centre. For
                // example, with a 60 px pin, a scale factor of 1, a box from x 100 to 300 and
                // diffX 2: l = 30, objectX = 200, leftMargin = (200 - 30) * 2 = 340.
                l = (int) (0.5 * l / mScaleFactor);
                int objectX = (int) (((prodType.getBox().getX1() + prodType.getBox().getX2()) / 2) / mScaleFactor);
                int objectY = (int) (((prodType.getBox().getY1() + prodType.getBox().getY2()) / 2) / mScaleFactor);

                layoutParams.leftMargin = (int) ((objectX - l) * diffX);
                layoutParams.topMargin = (int) ((objectY - l) * diffY);
                v.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mProdType = prodType;
                        Bundle bundle = new Bundle();
                        bundle.putString("object_type", prodType.getType());
                        ShowpoApplication.mFirebaseAnalytics.logEvent("visual_search_pin_selected", bundle);
                        callVisualSearch(hashedImage, 1, prodType);

                        Animation growMiddleToNormal = AnimationUtils.loadAnimation(getApplicationContext(),
                                R.anim.shrink_to_middle);

                        // Only one pin pulses at a time, so the previous pin's animation is
                        // stopped before the new one starts.
                        if (mPulsingView != null) {
                            mPulsingView.clearAnimation();
                        }

                        mPulsingView = pv;

                        pv.startAnimation(growMiddleToNormal);
                    }
                });

                // The first pin is pre-selected. Its animation starts on pre-draw so that it
                // begins once the pin is attached and about to draw.
                if (i == 0) {
                    mProdType = prodType;
                    callVisualSearch(hashedImage, 1, prodType);
                    pv.getViewTreeObserver().addOnPreDrawListener(
                            new ViewTreeObserver.OnPreDrawListener() {
                                @Override
                                public boolean onPreDraw() {
                                    pv.getViewTreeObserver().removeOnPreDrawListener(this);

                                    Animation growMiddleToNormal = AnimationUtils.loadAnimation(getApplicationContext(),
                                            R.anim.shrink_to_middle);

                                    mPulsingView = pv;

                                    pv.startAnimation(growMiddleToNormal);

                                    // Returning false cancels this draw pass, so the pin is first
                                    // shown with its animation already running.
                                    return false;
                                }
                            });
                }
                i++;
                mainCover.addView(v, layoutParams);
            }
        }
    }

    private void showAlertDialogForNewSearch() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("New Search");
        builder.setMessage("Select another image and we will try and find you a similar product that matches!");
        builder.setCancelable(true);

        builder.setPositiveButton("Use camera",
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.cancel();
                        openCamera();
                    }
                });

        builder.setNegativeButton("Upload photo",
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.cancel();
                        usePhoto();
                    }
                });

        // getButton returns the buttons only after show(), so the layout changes must come after
        // it.
        AlertDialog alert = builder.create();
        alert.show();
        Button positiveButton = alert.getButton(AlertDialog.BUTTON_POSITIVE);
        Button negativeButton = alert.getButton(AlertDialog.BUTTON_NEGATIVE);

        // Both buttons get the same params object with weight 10, which gives them equal widths.
        // The cast assumes the dialog's button bar is a LinearLayout.
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) positiveButton.getLayoutParams();
        layoutParams.weight = 10;
        positiveButton.setLayoutParams(layoutParams);
        negativeButton.setLayoutParams(layoutParams);
    }

    private void showAlertDialogForEmptyNewSearch() {
        // Any progress dialog is closed first, so the prompt is not left behind it.
        pDialog.dismissShowpoDialogNew();
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("No Search Result");
        builder.setMessage("Sorry, we can't find any matches for your selection. Please try again with another image.");
        builder.setCancelable(true);

        builder.setPositiveButton("Use camera",
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.cancel();
                        openCamera();
                    }
                });

        builder.setNegativeButton("Upload photo",
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.cancel();
                        usePhoto();
                    }
                });

        AlertDialog alert = builder.create();
        alert.show();
        Button positiveButton = alert.getButton(AlertDialog.BUTTON_POSITIVE);
        Button negativeButton = alert.getButton(AlertDialog.BUTTON_NEGATIVE);

        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) positiveButton.getLayoutParams();
        layoutParams.weight = 10;
        positiveButton.setLayoutParams(layoutParams);
        negativeButton.setLayoutParams(layoutParams);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // Acting only on ACTION_UP handles each tap once. A tap outside the search field hides the
        // keyboard and clears focus. A tap inside forwards a click to the field. The event is
        // always passed on to the views.
        if (event.getAction() == MotionEvent.ACTION_UP) {
            if(!isWithinEditTextBounds((int) event.getRawX(), (int) event.getRawY())) {
                hideKeyboard();
                if(mSearchQuery != null)
                    mSearchQuery.clearFocus();
            }
            else{
                mSearchQuery.callOnClick();
            }
        }
        return super.dispatchTouchEvent(event);
    }

    /**
     * Uses screen coordinates, matching the raw event positions passed in. Both edges are
     * inclusive.
     */
    boolean isWithinEditTextBounds(int x, int y){
        int[] l = new int[2];

        int w, h;
        mSearchQuery.getLocationOnScreen(l);
        int left = l[0];
        int top = l[1];
        w = mSearchQuery.getWidth();
        h = mSearchQuery.getHeight();
        if(x >= left && x <= left+w && y >= top && y <= top+h)
            return true;

        return false;
    }

    public void enableButtons(boolean isEnabled){
        TextView filterText = (TextView)filterBtn.findViewById(R.id.filter_count);
        TextView sortText = (TextView)sortBtn.findViewById(R.id.sort_label);

        View filterArrow = filterBtn.findViewById(R.id.filter_arrow);
        View sortArrow = sortBtn.findViewById(R.id.sort_arrow);

        filterArrow.setEnabled(isEnabled);
        sortArrow.setEnabled(isEnabled);

        // Disabled buttons are shown in graphite, enabled ones in black.
        if(isEnabled) {
            filterText.setTextColor(getResources().getColor(R.color.black));
            sortText.setTextColor(getResources().getColor(R.color.black));
        }
        else {
            filterText.setTextColor(getResources().getColor(R.color.graphite));
            sortText.setTextColor(getResources().getColor(R.color.graphite));
        }


        filterBtn.setEnabled(isEnabled);
        sortBtn.setEnabled(isEnabled);
    }

    @Override
    public void onSearchResult(ProductResponse productResponse, ErrorData errorData) {
        // On error, the event is only logged and the screen is left as it is.
        if (errorData != null) {
            Log.e("Visenze", "Error Message: " + errorData.getMessage());
            Log.e("Visenze", "Error Code: " + errorData.getCode());
        }
        else {
            if (mTracker != null)
                mTracker.sendEvent(Event.createResultLoadEvent(productResponse.getReqId(), ""));

            hashedImage = productResponse.getImId();

            // A first page with no selected object carries the detected object types. They are
            // stored for pin placement, and an empty ID list is passed because no product is
            // chosen yet.
            if (productResponse.getPage() <= 1 && mProdType == null) {
                if (!productResponse.getProductTypes().isEmpty()) {
                    mPoints.clear();
                    mProductTypes.clear();
                    for (ProductType type : productResponse.getProductTypes()) {
                        ObjectPoint point = new ObjectPoint();
                        // ObjectPoint stores the box midpoint divided by mScaleFactor, the same
                        // centre that setPoints computes.
                        point.setX((int) (((type.getBox().getX1() + type.getBox().getX2()) / 2) / mScaleFactor));
                        point.setY((int) (((type.getBox().getY1() + type.getBox().getY2()) / 2) / mScaleFactor));
                        mPoints.add(point);
                        mProductTypes.add(type);
                    }
                }
                getBatchProducts(new ArrayList<String>(), productResponse.getPage(), productResponse.getReqId());
            } else {
                // Product IDs are passed in result order, so the grid follows the search ranking.
                ArrayList<String> productIDs = new ArrayList<>();
                for (Product item : productResponse.getProducts()) {
                    productIDs.add(item.getProductId());
                }

                getBatchProducts(productIDs, productResponse.getPage(), productResponse.getReqId());
            }
        }
    }
}
