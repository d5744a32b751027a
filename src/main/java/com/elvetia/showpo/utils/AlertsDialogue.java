/*
 * Shows a full-width reset-password dialog that cannot be cancelled. When both fields pass
 * validation, it posts the reset token, email and new password to the migrate-password endpoint.
 * On a success status it copies the returned profile, token and new password into Cache and logs a
 * login event. It then runs a chain of two calls: first the full category tree, then the
 * mobile-only categories, each with its own retry count. Both calls write category JSON and an
 * id-or-link to name mapping into the application cache. The chain ends by dismissing the progress
 * and reset dialogs and finishing the host Activity, so the Context passed in must be an Activity.
 */
package com.elvetia.showpo.utils;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Rect;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.elvetia.showpo.BuildConfig;
import com.elvetia.showpo.Cache;
import com.elvetia.showpo.R;
import com.elvetia.showpo.ShowpoApplication;
import com.elvetia.showpo.api.ApiClient;
import com.elvetia.showpo.api.CategoryApi;
import com.elvetia.showpo.api.UserMobileApi;
import com.elvetia.showpo.model.CategoryResponse;
import com.elvetia.showpo.model.MAPILoginStatus;
import com.elvetia.showpo.model.SubCategory;
import com.elvetia.showpo.model.TopCategory;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Has no fields: the dialog, its views and callbacks close over constructor arguments, and results
 * are shared only through Cache, so each instance handles one reset attempt.
 */
public class AlertsDialogue {

    public AlertsDialogue(final Context context, final String reset_token, final String email) {
        // Constructing an instance builds and shows the dialog at once; every end of the category
        // chain casts context to Activity and calls finish(), so it must be one.
        final Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // With cancelling off, back presses and outside taps do nothing; the close view is the
        // only way for the user to leave.
        dialog.setCancelable(false);
        dialog.setContentView(R.layout.reset_password_dialog);
        final EditText new_password = (EditText) dialog.findViewById(R.id.new_password);
        final EditText confirm_new_passowrd = (EditText) dialog.findViewById(R.id.confirm_new_password);

        final TextView new_password_error = (TextView) dialog.findViewById(R.id.new_password_error);
        final TextView confirm_new_password_error = (TextView) dialog.findViewById(R.id.confirm_new_password_error);

        final View updatePassword = dialog.findViewById(R.id.update_password);

        final View closeDialog = dialog.findViewById(R.id.close_dialog);
        closeDialog.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                ProgressDialogUtils.dismissShowpoDialog();
            }
        });
        updatePassword.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Validation receives the error TextViews so it can show its own messages; nothing
                // is sent unless it returns true, and the raw field texts go to the server
                // untrimmed.
                if (ValidationUtils.passwordValidation(new_password, confirm_new_passowrd, new_password_error, confirm_new_password_error, context)) {
                    String newpassword = new_password.getText().toString();
                    String newconfirmpassword = confirm_new_passowrd.getText().toString();
                    migratePassword(reset_token, email, newpassword, newconfirmpassword, context, dialog);
                }
            }
        });


        final WindowManager.LayoutParams params = new WindowManager.LayoutParams();
        final Window window = dialog.getWindow();
        if (window != null) {
            Rect displayFrame = new Rect();
            window.getDecorView().getWindowVisibleDisplayFrame(displayFrame);
            // copyFrom keeps the dialog's current attributes so only width and height change
            // below.
            params.copyFrom(window.getAttributes());
            //This makes the dialog take up the full width
            params.width = WindowManager.LayoutParams.MATCH_PARENT;
            // Height is 90% of the decor view's visible display frame, truncated to int: a 1920 px
            // frame gives 1728 px.
            params.height = (int) (displayFrame.height() * 0.9f);  // Specify the Height Layout.
            window.setAttributes(params);
            // ADJUST_RESIZE shrinks the window when the keyboard opens so the password fields stay
            // reachable.
            window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
            // show() sits inside the null check, so with no window the dialog is built but never
            // shown.
            dialog.show();
        }
    }

    /**
     * Sends the token, email and both passwords as one field map; the progress dialog shown below
     * stays up through the whole category chain on success and is dismissed on the error paths.
     */
    private void migratePassword(String resetToken, String email, final String newpassword, String confirmpassword, final Context context, final Dialog dialog) {
        Map<String, String> param = new HashMap<>();

        param.put("resetPWDToken", resetToken);
        param.put("email", email);
        param.put("newPassword", newpassword);
        param.put("confirmPassword", confirmpassword);
        ProgressDialogUtils.showpoDialog(context);
        // The call runs asynchronously, and Retrofit on Android delivers callbacks on the main
        // thread, which the Toasts and dialog calls here rely on.
        Call<MAPILoginStatus> callMigrate = ApiClient.getClient(context, "").create(UserMobileApi.class).migratePassword(param);
        callMigrate.enqueue(new Callback<MAPILoginStatus>() {
            @Override
            public void onResponse(Call<MAPILoginStatus> call, Response<MAPILoginStatus> response) {
                // A non-2xx reply leaves body() null in Retrofit, so it lands in the else branch,
                // which only hides the progress dialog without a message.
                if (response != null && response.body() != null) {
                    // Trims, JSON-encodes, then strips one leading and one trailing quote: "
                    // success " becomes "success", then the quoted JSON string, then success
                    // again; only exact success and error are acted on.
                    String status = new Gson().toJson(response.body().getStatus().trim()).replaceAll("^\"|\"$", "");
                    if (status.equals("success")) {
                        // The profile comes from the data object of the same response, and its
                        // fields are copied into Cache before any navigation.
                        MAPILoginStatus mapiLoginStatus = response.body().getData();
                        String firstName = mapiLoginStatus.getFirstname();
                        String lastname = mapiLoginStatus.getLastname();
                        String email =  mapiLoginStatus.getEmail();
                        mapiLoginStatus.getWebsite_id();
                        String apitoken =  mapiLoginStatus.getApi_token();
                        String customerId =  mapiLoginStatus.getEntity_id();
                        Cache cache = Cache.getInstance(context);
                        cache.save("FIRST_NAME", firstName);
                        cache.save("LAST_NAME", lastname);
                        cache.save("USER_EMAIL", email);
                        cache.save("PASSWORD", newpassword);
                        // TELEPHONE is written only when the mobile is non-empty; otherwise any
                        // value stored earlier is left as it was.
                        if (mapiLoginStatus.getMobile() != null && !mapiLoginStatus.getMobile().isEmpty()) {
                            cache.save("TELEPHONE", mapiLoginStatus.getMobile());
                        }
                        // API_TOKEN must be saved before getCategories runs, since that method
                        // reads it back from Cache for its token field.
                        cache.save("API_TOKEN", apitoken);
                        cache.save("user_id", apitoken);
                        cache.save("CUSTOMER_ID", customerId);
                        final HashMap info = new HashMap();
                        info.put("Name", firstName + " " + lastname);
                        info.put("Identity", customerId);
                        info.put("Email", email);
                        if (mapiLoginStatus.getMobile() != null && !mapiLoginStatus.getMobile().isEmpty()) {
                            info.put("Phone", mapiLoginStatus.getMobile());
                        }
                        info.put("Opt-in", Boolean.FALSE);
                        info.put("MSG-push", Boolean.TRUE);
                        ShowpoApplication.getInstance().resetApiClient();
                        // This flag goes to the application-level store through saveApplication,
                        // not to the user store used above.
                        cache.saveApplication("SHOW_GREETING", true);
                        // The login event is logged only when the build flag is on, and
                        // mFirebaseAnalytics is used directly, so it must be set up whenever the
                        // flag is true.
                        if (BuildConfig.ENABLE_FIREBASE_LOGGING.booleanValue()) {
                            Bundle bundle = new Bundle();
                            bundle.putString("method", "mobile_app");
                            ShowpoApplication.mFirebaseAnalytics.logEvent("login", bundle);
                        }
                        Toast toast = Toast.makeText(context, "Login successful!", Toast.LENGTH_SHORT);
                        toast.show();
                        ResourceHelper.addCacheFavorites(context);
                        // Starts the category chain at retry count 0; the reset dialog stays open
                        // until that chain closes it.
                        getCategories(0, context, cache, dialog);

                    } else if (status.equals("error")) {
                        // On an error status the reset dialog stays open so the user can try
                        // again; only the progress dialog goes.
                        ProgressDialogUtils.dismissShowpoDialog();
                        Toast toast = Toast.makeText(context, response.body().getMessages(), Toast.LENGTH_SHORT);
                        toast.show();
                    }
                }else {
                    ProgressDialogUtils.dismissShowpoDialog();
                }
            }

            @Override
            public void onFailure(Call<MAPILoginStatus> call, Throwable t) {
                // A transport or parse failure ends the same way as an error status, but with a
                // fixed message.
                Log.d("Migrate Password", "|FAILED| >> " + t.toString());
                ProgressDialogUtils.dismissShowpoDialog();
                Toast toast = Toast.makeText(context, "Login Failed!", Toast.LENGTH_SHORT);
                toast.show();
            }
        });
    }

    /**
     * Second step of the chain: fetches the store's mobile-only categories, places them in front
     * of the saved full list, rebuilds the name mapping and finishes the Activity. It allows four
     * attempts in all: counts 0, 1 and 2 retry, and count 3 gives up.
     */
    private void getMobileOnlyCategory(final int retryCount,final Context context,final Cache cache,final Dialog dialog) {
        HashMap<String, Object> categoryMAP = new HashMap<>();
        // store_id is whatever Cache holds under WEBSITE_ID; this flow never writes that key.
        categoryMAP.put("store_id", cache.getString("WEBSITE_ID"));

        Call<CategoryResponse> call = ApiClient.getClient(context, "").create(CategoryApi.class).getMobileCategoryList(categoryMAP);
        call.enqueue(new Callback<CategoryResponse>() {
            @Override
            public void onResponse(Call<CategoryResponse> call, Response<CategoryResponse> response) {
                // Only non-2xx replies are retried; a 2xx reply whose status is not success takes
                // the fallback branch below.
                if (response.isSuccessful()) {
                    if (response.body().getStatus().equalsIgnoreCase("success")) {
                        ArrayList<TopCategory> mobileCategories = response.body().getData();
                        HashMap<String, String> category_name = new HashMap<>();
                        String categoriesSaved = cache.getStringApplication("Categories");
                        // Merging needs the saved full list under Categories; if it is absent or
                        // empty, only the mobile list is mapped.
                        if (null != cache.getStringApplication("Categories") && !cache.getStringApplication("Categories").isEmpty()) {
                            Type listcategory = new TypeToken<ArrayList<TopCategory>>() {
                            }.getType();
                            java.util.ArrayList<TopCategory> topCategories = new Gson().fromJson(categoriesSaved, listcategory);
                            // Inserting at index 0 puts mobile-only entries first; because
                            // HashMap.put keeps the last value, a later full-list entry with the
                            // same key wins in the mapping.
                            topCategories.addAll(0, mobileCategories);
                            // MOBILE_ONLY_CATEGORY holds only the mobile list; the merged list is
                            // not saved as a whole, only as per-id entries and the mapping.
                            cache.saveApplication("MOBILE_ONLY_CATEGORY", new Gson().toJson(mobileCategories));
                            for (TopCategory parentCategory : topCategories) {
                                // Each top category is also stored under its own id, so when a
                                // mobile entry and a full-list entry share an id, the later one
                                // remains.
                                cache.saveApplication(parentCategory.getCategoryId(), new Gson().toJson(parentCategory));
                                // Top categories are keyed by link when it is non-null, otherwise
                                // by id, so an empty link still becomes a key here.
                                if (parentCategory.getCategoryLink() == null) {
                                    category_name.put(parentCategory.getCategoryId(), parentCategory.getCategoryName());
                                } else {
                                    category_name.put(parentCategory.getCategoryLink(), parentCategory.getCategoryName());
                                }
                                if (parentCategory.getChildrenData() != null && !parentCategory.getChildrenData().isEmpty()) {
                                    for (SubCategory subCategory : parentCategory.getChildrenData()) {
                                        // Subcategories fall back to their id when the link is
                                        // null or empty, unlike top categories.
                                        if (subCategory.getCategoryLink() != null && !subCategory.getCategoryLink().isEmpty()) {
                                            category_name.put(subCategory.getCategoryLink(), subCategory.getName());
                                        } else {
                                            category_name.put(subCategory.getId(), subCategory.getName());
                                        }
                                        if (subCategory.getData() != null && !subCategory.getData().isEmpty()) {
                                            // Deeper levels are added into the same map by the
                                            // helper.
                                            ResourceHelper.parseIdNameMapping(category_name, subCategory);
                                        }
                                    }
                                }
                            }
                            // Overwrites the id-only mapping written by getCategories with this
                            // link-preferring one that includes mobile-only entries.
                            cache.saveApplication("CATEGORY_NAME_MAPPING", new Gson().toJson(category_name));
                        } else {
                            cache.saveApplication("MOBILE_ONLY_CATEGORY", new Gson().toJson(mobileCategories));
                            for (TopCategory parentCategory : mobileCategories) {
                                cache.saveApplication(parentCategory.getCategoryId(), new Gson().toJson(parentCategory));
                                if (parentCategory.getCategoryLink() == null) {
                                    category_name.put(parentCategory.getCategoryId(), parentCategory.getCategoryName());
                                } else {
                                    category_name.put(parentCategory.getCategoryLink(), parentCategory.getCategoryName());
                                }
                                if (parentCategory.getChildrenData() != null && !parentCategory.getChildrenData().isEmpty()) {
                                    for (SubCategory subCategory : parentCategory.getChildrenData()) {
                                        if (subCategory.getCategoryLink() != null && !subCategory.getCategoryLink().isEmpty()) {
                                            category_name.put(subCategory.getCategoryLink(), subCategory.getName());
                                        } else {
                                            category_name.put(subCategory.getId(), subCategory.getName());
                                        }
                                        if (subCategory.getData() != null && !subCategory.getData().isEmpty()) {
                                            ResourceHelper.parseIdNameMapping(category_name, subCategory);
                                        }
                                    }
                                }
                            }
                            cache.saveApplication("CATEGORY_NAME_MAPPING", new Gson().toJson(category_name));
                        }
                        ProgressDialogUtils.dismissShowpoDialog();
                        // Clears the saved category navigation before the reset dialog is closed
                        // and the Activity is finished.
                        cache.save("CATEGORY_PATH","");
                        cache.save("SELECTED_CATEGORY","");
                        cache.save("PARENT_CATEGORY","");
                        dialog.dismiss();
                        ((Activity) context).finish();
                    } else {
                        // Non-success status: the mapping is rebuilt from the saved full list
                        // alone, mobile-only categories are left out, and MOBILE_ONLY_CATEGORY is
                        // not touched.
                        String checkCategory = cache.getStringApplication("Categories");
                        if (null != checkCategory && !checkCategory.isEmpty()) {
                            if (cache.getStringApplication("Categories") != null) {
                                String categoriesString = cache.getStringApplication("Categories");
                                HashMap<String, String> category_name = new HashMap<>();
                                Type listCategory = new TypeToken<ArrayList<TopCategory>>() {
                                }.getType();
                                ArrayList<TopCategory> categoriesJSON = new Gson().fromJson(categoriesString, listCategory);
                                // Re-saves the list after a parse-and-serialise round trip, so the
                                // stored JSON takes Gson's form of TopCategory.
                                cache.saveApplication("Categories", new Gson().toJson(categoriesJSON));
                                for (TopCategory parentCategory : categoriesJSON) {
                                    cache.saveApplication(parentCategory.getCategoryId(), new Gson().toJson(parentCategory));
                                    if (parentCategory.getCategoryLink() == null) {
                                        category_name.put(parentCategory.getCategoryId(), parentCategory.getCategoryName());
                                    } else {
                                        category_name.put(parentCategory.getCategoryLink(), parentCategory.getCategoryName());
                                    }
                                    if (parentCategory.getChildrenData() != null && !parentCategory.getChildrenData().isEmpty()) {
                                        for (SubCategory subCategory : parentCategory.getChildrenData()) {
                                            if (subCategory.getCategoryLink() != null && !subCategory.getCategoryLink().isEmpty()) {
                                                category_name.put(subCategory.getCategoryLink(), subCategory.getName());
                                            } else {
                                                category_name.put(subCategory.getId(), subCategory.getName());
                                            }
                                            if (subCategory.getData() != null && !subCategory.getData().isEmpty()) {
                                                ResourceHelper.parseIdNameMapping(category_name, subCategory);
                                            }
                                        }
                                    }

                                }
                                cache.saveApplication("CATEGORY_NAME_MAPPING", new Gson().toJson(category_name));
                            }
                        }
                        ProgressDialogUtils.dismissShowpoDialog();
                        dialog.dismiss();
                        ((Activity) context).finish();
                    }

                } else {
                    // Each retry issues a fresh call by recursion with the count raised by one.
                    if (retryCount < 3) {
                        getMobileOnlyCategory(retryCount + 1, context, cache, dialog);
                    }else {
                        ProgressDialogUtils.dismissShowpoDialog();
                        dialog.dismiss();
                        ((Activity) context).finish();
                    }
                }
            }

            @Override
            public void onFailure(Call<CategoryResponse> call, Throwable t) {

                if (retryCount < 3) {
                    getMobileOnlyCategory(retryCount + 1, context, cache, dialog);
                }else {
                    ProgressDialogUtils.dismissShowpoDialog();
                    dialog.dismiss();
                    ((Activity) context).finish();
                }
            }
        });
    }

    /**
     * First step of the chain: fetches the full category tree using the cached token and store id.
     * It gives up only once the count exceeds 3, so it makes five attempts (counts 0 to 4), one
     * more than getMobileOnlyCategory.
     */
    private void getCategories(final int retryCount,final Context context,final Cache cache,final Dialog dialog) {
        HashMap<String, String> categoryMAP = new HashMap<>();
        categoryMAP.put("token", cache.getString("API_TOKEN"));
        categoryMAP.put("store_id", cache.getString("WEBSITE_ID"));
        Call<CategoryResponse> call = ApiClient.getClient(context, "").create(CategoryApi.class).getCategoryList(categoryMAP);
        call.enqueue(new Callback<CategoryResponse>() {
            @Override
            public void onResponse(Call<CategoryResponse> call, Response<CategoryResponse> response) {
                // Any missing layer, including a 2xx reply without data, is retried rather than
                // stopping the chain.
                if (response != null && response.body() != null && response.body().getData() != null) {
                    ArrayList<TopCategory> categories = response.body().getData();
                    HashMap<String, String> category_name = new HashMap<>();
                    // The full list is stored under the key taken from the R.string.categories
                    // resource.
                    cache.saveApplication(context.getString(R.string.categories), new Gson().toJson(response.body().getData()));
                    for (TopCategory parentCategory : categories) {
                        cache.saveApplication(parentCategory.getCategoryId(), new Gson().toJson(parentCategory));
                        // Keys here are always ids, never links; getMobileOnlyCategory later
                        // rewrites this mapping with links preferred.
                        category_name.put(parentCategory.getCategoryId(), parentCategory.getCategoryName());
                        if (parentCategory.getChildrenData() != null && !parentCategory.getChildrenData().isEmpty()) {
                            for (SubCategory subCategory : parentCategory.getChildrenData()) {
                                category_name.put(subCategory.getId(), subCategory.getName());
                                if (subCategory.getData() != null && !subCategory.getData().isEmpty()) {
                                    ResourceHelper.parseIdNameMapping(category_name, subCategory);
                                }
                            }
                        }
                    }
                    cache.saveApplication("CATEGORY_NAME_MAPPING", new Gson().toJson(category_name));
                    // Only a response that has data moves on to the mobile-only step, which starts
                    // its own retry count at 0.
                    getMobileOnlyCategory(0, context, cache,dialog);
                } else {
                    // When retries run out, the mobile step never runs, but the dialogs are still
                    // closed and the Activity is finished.
                    if (retryCount > 3) {
                        ProgressDialogUtils.dismissShowpoDialog();
                        dialog.dismiss();
                        ((Activity) context).finish();
                    } else {
                        getCategories(retryCount + 1, context, cache, dialog);
                    }
                }
            }

            @Override
            public void onFailure(Call<CategoryResponse> call, Throwable t) {
                Log.e("Error", "Error: " + t.getMessage());
                if (retryCount > 3) {
                    ProgressDialogUtils.dismissShowpoDialog();
                    dialog.dismiss();
                    ((Activity) context).finish();
                } else {
                    getCategories(retryCount + 1, context, cache, dialog);
                }
            }
        });
    }


}
