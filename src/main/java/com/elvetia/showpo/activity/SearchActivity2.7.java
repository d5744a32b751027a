package com.elvetia.showpo.activity;

import android.Manifest;
import android.content.ContentResolver;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.ColorStateList;
import android.graphics.Bitmap;
import android.graphics.ImageDecoder;
import android.media.ThumbnailUtils;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.provider.MediaStore;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.ScaleAnimation;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;
import androidx.exifinterface.media.ExifInterface;
import com.elvetia.showpo.R;
import com.elvetia.showpo.ShowpoApplication;
import com.elvetia.showpo.utils.ProgressDialogUtils;
import com.elvetia.showpo.utils.ResourceHelper;
import com.visenze.visearch.android.ProductSearch;
import com.visenze.visearch.android.model.ProductType;
import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Timer;

public class SearchActivity2 extends AppCompatActivity implements View.OnClickListener, ProductSearch.ResultListener {
    private ArrayList<ProductType> mProductTypes = new ArrayList<>();
    private String mVSType = "";
    private String hashedImage;
    private String pageName = "";
    private String photoPath;
    private String category;
    private String categoryName;
    private String keyword;
    private ProductType mProdType;
    private boolean isVisualSearch = false;
    private Uri photoUri;
    private ProgressDialogUtils pDialog;
    private View mTransparentBg;
    private View mAddDialog;
    private ImageView mVisualThumbnail;

    private ImageView mVSI;
    private Timer timer;

    private int sentheight;
    private int sentwidth;

    private String mFilterAttributesJson = "";
    private String mFilterSelectedJson = "";
    private String minPriceString = "";
    private String maxPriceString = "";
    private String minSelectedPrice = "";
    private String maxSelectedPrice = "";

    public void runFilter(Bundle bundle){
        mFilterSelectedJson = bundle.getString("filterSelectedJson");
        mFilterAttributesJson = bundle.getString("filterAttributesJson");
        maxPriceString = bundle.getString("maxPriceString");
        minPriceString = bundle.getString("minPriceString");
        minSelectedPrice = bundle.getString("minSelectedPrice");
        maxSelectedPrice = bundle.getString("maxSelectedPrice");
        // Filters only re-run a keyword search, always from page 1. Visual search results are not
        // refreshed here.
        if (!isVisualSearch) {
            getSearchResults(keyword, category, categoryName, 1);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // Request 6 returns filter state. getStringExtra gives null for any missing key, and that
        // null overwrites the empty-string defaults.
        if (requestCode == 6 && resultCode == RESULT_OK){
            mFilterSelectedJson = intent.getStringExtra("filterSelectedJson");
            mFilterAttributesJson = intent.getStringExtra("filterAttributesJson");
            maxPriceString = intent.getStringExtra("maxPriceString");
            minPriceString = intent.getStringExtra("minPriceString");
            minSelectedPrice = intent.getStringExtra("minSelectedPrice");
            maxSelectedPrice = intent.getStringExtra("maxSelectedPrice");
            if (!isVisualSearch) {
                getSearchResults(keyword, category, categoryName, 1);
            }
        }
        else if (requestCode == REQUEST_IMAGE_CAPTURE && resultCode == RESULT_OK) {
            try {
                hashedImage = "";
                // EXIF is read from photoPath while pixels are decoded from photoUri, so both must
                // point at the same file, which openCamera sets together.
                ExifInterface ei = new ExifInterface(photoPath);
                int orientation = ei.getAttributeInt(ExifInterface.TAG_ORIENTATION,
                        ExifInterface.ORIENTATION_UNDEFINED);
                ContentResolver contentResolver = getContentResolver();
                Bitmap imageBitmap;
                // Only this branch on API 29 and up skips the EXIF rotation below; the
                // ImageDecoder bitmap is used as decoded, so the two paths are not
                // interchangeable.
                if (Build.VERSION.SDK_INT >= 29) {
                    ImageDecoder.Source source = ImageDecoder.createSource(contentResolver, photoUri);
                    imageBitmap = ImageDecoder.decodeBitmap(source);
                    // Resizing happens before any rotation, so the 1024 bounds apply to the bitmap
                    // as stored, not as shown.
                    imageBitmap = ResourceHelper.resize(imageBitmap, 1024, 1024);
                } else {
                    imageBitmap = MediaStore.Images.Media.getBitmap(contentResolver, photoUri);
                    imageBitmap = ResourceHelper.resize(imageBitmap, 1024, 1024);

                    // Any other orientation value, including flips and undefined, leaves the
                    // bitmap unrotated.
                    switch (orientation) {
                        case ExifInterface.ORIENTATION_ROTATE_90:
                            imageBitmap = rotateImage(imageBitmap, 90);
                            break;
                        case ExifInterface.ORIENTATION_ROTATE_270:
                            imageBitmap = rotateImage(imageBitmap, 270);
                            break;

                        case ExifInterface.ORIENTATION_ROTATE_180:
                            imageBitmap = rotateImage(imageBitmap, 180);
                            break;
                    }
                }


                // Visual Search Image Inflater
                mVSI = new ImageView(this);
                RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                        RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT, -1);

                DisplayMetrics metrics = getResources().getDisplayMetrics();
                int displayHeight = metrics.heightPixels;
                int displayWidth = metrics.widthPixels;

                // Reset visual search dialog height
                displayHeight -= (int)getResources().getDimension(R.dimen.one_eight_two_dp_fixed);
                // The dialog takes 70% of the screen height left after the fixed dimension. If the
                // screen is 2000 px and the dimension resolves to 500 px, the box is (2000 - 500)
                // * 0.7 = 1050 px.
                int boxHeight = (int) (displayHeight * 0.7);
                mTransparentBg.getLayoutParams().height = boxHeight;

                // Set box height to hold image
                boxHeight -= (int)getResources().getDimension(R.dimen.one_hundred_fifty_dp_fixed);
                findViewById(R.id.min_height_layout).getLayoutParams().height = boxHeight;

                mVSI.setMaxHeight(boxHeight);
                // Doubled for padding on both sides, so the image's max width is the screen width
                // minus both margins.
                float padding = getResources().getDimension(R.dimen.twenty_dp_fixed) * 2;
                mVSI.setMaxWidth((int)(displayWidth - padding));
                mVSI.setAdjustViewBounds(true);
                mVSI.setLayoutParams(layoutParams);
                mVSI.setImageBitmap(imageBitmap);

                // These record the size of the bitmap after resizing, and after rotation on the
                // older path, not the size of the source image.
                sentheight = imageBitmap.getHeight();
                sentwidth = imageBitmap.getWidth();
                RelativeLayout mVSIRelatiiveLayout = findViewById(R.id.vs_image_layout);
                // Animations on the old children are cleared before the views are removed, so the
                // container only ever holds the newly added image.
                int childCount = mVSIRelatiiveLayout.getChildCount();
                for ( int i=0; i < childCount; i++) {
                    (mVSIRelatiiveLayout.getChildAt(i)).clearAnimation();
                }
                mVSIRelatiiveLayout.removeAllViews();
                mVSIRelatiiveLayout.addView(mVSI);

                mVSType = "use camera";

                // The product type selection is reset after the search call is issued, not before
                // it.
                callVisualSearch(imageBitmap, 1);
                mProdType = null;
                mProductTypes.clear();
                // extractThumbnail center-crops to 150x150. The thumbnail is set now but stays
                // hidden.
                mVisualThumbnail.setImageBitmap(ThumbnailUtils.extractThumbnail(imageBitmap, 150, 150));
                mVisualThumbnail.setVisibility(View.GONE);
                findViewById(R.id.vs_layout).setVisibility(View.VISIBLE);
            } catch (Exception e) {
                Log.e("Error", "Exception: " + e.getMessage());
            }

        } else if (requestCode == PICK_IMAGE && resultCode == RESULT_OK) {
            try {
                hashedImage = "";
                Bitmap bitmap;
                if (Build.VERSION.SDK_INT >= 29) {
                    ContentResolver contentResolver = getContentResolver();
                    // intent.getData() is the picked content URI, and it is decoded the same way
                    // as a camera photo but never rotated.
                    ImageDecoder.Source source = ImageDecoder.createSource(contentResolver, intent.getData());
                    bitmap = ImageDecoder.decodeBitmap(source);
                } else {
                    bitmap = MediaStore.Images.Media.getBitmap(getContentResolver(), intent.getData());
                }
                bitmap = ResourceHelper.resize(bitmap, 1024, 1024);

                // Visual Search Image Inflater
                mVSI = new ImageView(this);
                RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT, -1);

                DisplayMetrics metrics = getResources().getDisplayMetrics();
                int displayHeight = metrics.heightPixels;
                int displayWidth = metrics.widthPixels;

                // Reset visual search dialog height
                displayHeight -= (int)getResources().getDimension(R.dimen.one_eight_two_dp_fixed);
                int boxHeight = (int) (displayHeight * 0.7);
                mTransparentBg.getLayoutParams().height = boxHeight;

                // Set box height to hold image
                boxHeight -= (int)getResources().getDimension(R.dimen.one_hundred_fifty_dp_fixed);
                findViewById(R.id.min_height_layout).getLayoutParams().height = boxHeight;

                mVSI.setMaxHeight(boxHeight);
                float padding = getResources().getDimension(R.dimen.twenty_dp_fixed) * 2;
                mVSI.setMaxWidth((int)(displayWidth - padding));
                mVSI.setAdjustViewBounds(true);
                mVSI.setLayoutParams(layoutParams);
                mVSI.setImageBitmap(bitmap);

                sentheight = bitmap.getHeight();
                sentwidth = bitmap.getWidth();
                RelativeLayout mVSIRelatiiveLayout = findViewById(R.id.vs_image_layout);
                int childCount = mVSIRelatiiveLayout.getChildCount();
                for (int i = 0; i < childCount; i++) {
                    (mVSIRelatiiveLayout.getChildAt(i)).clearAnimation();
                }
                mVSIRelatiiveLayout.removeAllViews();
                mVSIRelatiiveLayout.addView(mVSI);

                mVSType = "upload photo";

                callVisualSearch(bitmap, 1);
                mProdType = null;
                mProductTypes.clear();
                mVisualThumbnail.setImageBitmap(ThumbnailUtils.extractThumbnail(bitmap, 150, 150));
                mVisualThumbnail.setVisibility(View.GONE);
                findViewById(R.id.vs_layout).setVisibility(View.VISIBLE);
            } catch (Exception e) {
                Log.e("Error", "Exception: " + e.getMessage());
            }

        }
        // super runs for every request code, including the ones handled above.
        super.onActivityResult(requestCode, resultCode, intent);
    }

    private void hideKeyboard() {
        View view = this.getCurrentFocus();
        if (view != null) {
            InputMethodManager imm = (InputMethodManager)getSystemService(INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    private void showKeyboard() {
        findViewById(R.id.tabs).setVisibility(View.GONE);

        InputMethodManager inputMethodManager = (InputMethodManager)  getSystemService(
                INPUT_METHOD_SERVICE);
        inputMethodManager.toggleSoftInput(2,0);
    }

    private void showKeyboard(View view) {
        findViewById(R.id.tabs).setVisibility(View.GONE);

        InputMethodManager inputMethodManager = (InputMethodManager)getSystemService(
                INPUT_METHOD_SERVICE);
        inputMethodManager.showSoftInput(view, 0);
    }

    /**
     * These request codes must differ from each other and from 6, or onActivityResult will route
     * results to the wrong branch.
     */
    private int REQUEST_IMAGE_CAPTURE = 99;
    private int PICK_IMAGE = 98;
    public void displayAddDialog3() {
        TextView mDialogText = mAddDialog.findViewById(R.id.add_dialog_text);
        mDialogText.setText("It's in the bag");
        // The dialog stays invisible during the pop and is made visible only when it ends.
        mAddDialog.setVisibility(View.INVISIBLE);
        ((ImageView) findViewById(R.id.cart)).setImageDrawable(getResources().getDrawable(R.drawable.bag_test));
        findViewById(R.id.black_background_cart).setVisibility(View.VISIBLE);

        findViewById(R.id.cart_badge_bg).setBackground(getResources().getDrawable(R.drawable.badge_background_white));
        ((TextView) findViewById(R.id.cart_badge)).setTextColor(getResources().getColor(R.color.black));
        ((TextView) findViewById(R.id.text_cart)).setTextColor(getResources().getColor(R.color.white));

        // The scale grows from zero height up to full height, pivoting on the bottom edge, over
        // 100 ms.
        Animation pop = new ScaleAnimation(1.0f, 1.0f, 0.0f, 1.0f, Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 1.0f);
        pop.setDuration(100);

        // false means each child animation keeps its own interpolator instead of sharing the
        // set's.
        AnimationSet animationSet = new AnimationSet(false);
        animationSet.addAnimation(pop);
        animationSet.setAnimationListener(new Animation.AnimationListener() {
            public void onAnimationEnd(Animation paramAnonymousAnimation) {
                mAddDialog.setVisibility(View.VISIBLE);

                // The dialog stays fully shown for 1000 ms before both views fade.
                new Handler().postDelayed(new Runnable() {
                    public void run() {
                        AlphaAnimation fadeBlack = new AlphaAnimation(1.0f, 0.2f);
                        fadeBlack.setDuration(500);

                        // Both fades stop at 0.2 alpha, not 0, and the views are then hidden by
                        // setting GONE in onAnimationEnd rather than by the fade.
                        AlphaAnimation fadeOut = new AlphaAnimation(1.0f, 0.2f);
                        fadeOut.setDuration(500);
                        fadeOut.setAnimationListener(new Animation.AnimationListener() {
                            public void onAnimationEnd(Animation paramAnonymous2Animation) {
                                // This restores the cart icon, badge and label colours that
                                // displayAddDialog3 changed at the start.
                                mAddDialog.setVisibility(View.GONE);
                                ((ImageView) findViewById(R.id.cart)).setImageDrawable(getResources().getDrawable(R.drawable.custom_tab_cart));
                                findViewById(R.id.black_background_cart).setVisibility(View.GONE);

                                findViewById(R.id.cart_badge_bg).setBackground(getResources().getDrawable(R.drawable.badge_background));
                                ((TextView) findViewById(R.id.cart_badge)).setTextColor(getResources().getColor(R.color.white));
                                ColorStateList default_color = ContextCompat.getColorStateList(SearchActivity2.this, R.color.custom_text_color_cart);
                                ((TextView) findViewById(R.id.text_cart)).setTextColor(default_color);
                            }

                            public void onAnimationRepeat(Animation paramAnonymous2Animation) {
                            }

                            public void onAnimationStart(Animation paramAnonymous2Animation) {
                            }
                        });
                        mAddDialog.startAnimation(fadeOut);
                        findViewById(R.id.black_background_cart).startAnimation(fadeBlack);
                    }
                }, 1000);
            }

            public void onAnimationRepeat(Animation paramAnonymousAnimation) {
            }

            public void onAnimationStart(Animation paramAnonymousAnimation) {
            }
        });

        // The animation is started on a later main-loop pass instead of directly in this call.
        new Handler().post(new Runnable() {
            public void run() {
                mAddDialog.startAnimation(animationSet);
            }
        });
    }


    public void displayAddDialog() {
        Animation fadeIn = new AlphaAnimation(0.0f, 1.0f);
        fadeIn.setInterpolator(new DecelerateInterpolator());
        fadeIn.setDuration(500);

        AnimationSet animationSet = new AnimationSet(false);
        animationSet.addAnimation(fadeIn);
        animationSet.setAnimationListener(new Animation.AnimationListener() {
            public void onAnimationEnd(Animation paramAnonymousAnimation) {

                new Handler().postDelayed(new Runnable() {
                    public void run() {
                        mAddDialog.setVisibility(View.GONE);
                    }
                }, 2000);
            }

            public void onAnimationRepeat(Animation paramAnonymousAnimation) {
            }

            public void onAnimationStart(Animation paramAnonymousAnimation) {
                mAddDialog.setVisibility(View.VISIBLE);
            }
        });
        // The animation is attached, not started, and the view is left INVISIBLE. onAnimationStart
        // makes it visible, and it is hidden 2000 ms after the fade-in ends.
        mAddDialog.setAnimation(animationSet);
        mAddDialog.setVisibility(View.INVISIBLE);
    }

    private File createImageFile() throws IOException {
        // createTempFile adds its own unique digits after this prefix, so two photos taken in the
        // same second still get different files.
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
        String imageFileName = "JPEG_" + timeStamp + "_";
        File storageDir = getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        File image = File.createTempFile(
                imageFileName,  /* prefix */
                ".png",         /* suffix */
                storageDir      /* directory */
        );
        return image;
    }

    private void openWhatsNew() {
        Bundle bundle3 = new Bundle();
        bundle3.putString("screen", "search");
        bundle3.putString("category_id", "whats_new");
        bundle3.putString("category_name", "What's New");
        ShowpoApplication.mFirebaseAnalytics.logEvent("shop_from_empty_state", bundle3);
        Intent intent = new Intent(this, MainActivity.class);
        intent.putExtra("tab", "checkout_shop");
        startActivity(intent);
        finish();
    }

    private void openCamera() {
        int hasCameraPermission = ContextCompat.checkSelfPermission(this,
                Manifest.permission.CAMERA);
        // On denial this only requests permission with code 100 and returns. The camera is not
        // opened until openCamera is called again.
        if (hasCameraPermission == PackageManager.PERMISSION_DENIED) {
            ActivityCompat.requestPermissions(this,
                    new String[] {Manifest.permission.CAMERA}, 100);
        } else {
            Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            // Ensure that there's a camera activity to handle the intent
            if (takePictureIntent.resolveActivity(getPackageManager()) != null) {
                // Create the File where the photo should go
                File photoFile = null;
                try {
                    photoFile = createImageFile();
                } catch (IOException ex) {
                    // Error occurred while creating the File

                }
                // Continue only if the File was successfully created
                if (photoFile != null) {
                    photoPath = photoFile.getAbsolutePath();
                    // The authority string must match the FileProvider declared in the manifest,
                    // or getUriForFile throws.
                    photoUri = FileProvider.getUriForFile(SearchActivity2.this,
                            "com.elvetia.showpo",
                            photoFile);

                    // With EXTRA_OUTPUT set, the camera writes the photo to this file, which is
                    // why the result handler reads photoPath and photoUri rather than the returned
                    // intent.
                    takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, photoUri);
                    startActivityForResult(takePictureIntent, REQUEST_IMAGE_CAPTURE);
                }
            }
        }
    }

    private void usePhoto() {
        // API 33 and up uses READ_MEDIA_IMAGES, and older versions use READ_EXTERNAL_STORAGE. Both
        // request it with code 199, and the picker does not open until usePhoto runs again after
        // permission is granted.
        if( Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU ) {
            if (ActivityCompat.checkSelfPermission(this, Manifest.permission.READ_MEDIA_IMAGES) == PackageManager.PERMISSION_GRANTED) {
                Intent intent = new Intent();
                intent.setType("image/*");
                intent.setAction(Intent.ACTION_GET_CONTENT);
                startActivityForResult(Intent.createChooser(intent, "Select Picture"), PICK_IMAGE);
            } else {
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_MEDIA_IMAGES}, 199);

            }
        } else {
            if (ActivityCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                Intent intent = new Intent();
                intent.setType("image/*");
                intent.setAction(Intent.ACTION_GET_CONTENT);
                startActivityForResult(Intent.createChooser(intent, "Select Picture"), PICK_IMAGE);
            } else {
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, 199);
            }
        }
    }

    @Override
    public void onPause() {
        // pageName starts empty, so a page_view event is logged only after some code sets it.
        if (pageName != null && !pageName.isEmpty()) {
            Bundle bundle = new Bundle();
            bundle.putString("page_name", pageName);
            bundle.putLong("time_spent", ShowpoApplication.getInstance().getTimeSpent(pageName));
            ShowpoApplication.mFirebaseAnalytics.logEvent("page_view", bundle);
        }
        super.onPause();
    }

    @Override
    public void onDestroy() {
        // The dialog and timer are released before super.onDestroy, so neither outlives the
        // activity.
        if (pDialog != null) {
            pDialog.dismissShowpoDialogNew();
        }
        if (timer != null) {
            timer.cancel();
        }
        super.onDestroy();
    }
}
