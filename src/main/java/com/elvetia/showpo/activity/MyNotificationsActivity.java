/*
 * Shows the user's push-notification topics as switch rows and keeps the server-side record of
 * them in line with the topic list from Firebase Remote Config. Each resume checks whether the
 * system lets the app post notifications. If not, it shows a prompt that opens the system settings
 * screen. If so, it builds one hidden row per configured topic, then fetches the user's saved
 * values. The callback matches them to the rows through the view tags and settingsArray, shows
 * rows the server knows, registers new topics as on and turns off topics that are no longer
 * configured. The bottom tab bar and badges are set up once, and a tab tap closes the screen with
 * a result naming the tab.
 */
package com.elvetia.showpo.activity;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SwitchCompat;
import androidx.core.app.NotificationManagerCompat;

import com.emarsys.Emarsys;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.elvetia.showpo.BuildConfig;
import com.elvetia.showpo.Cache;
import com.elvetia.showpo.R;
import com.elvetia.showpo.ShowpoApplication;
import com.elvetia.showpo.api.ApiClient;
import com.elvetia.showpo.api.UserMobileApi;
import com.elvetia.showpo.model.NotificationSettingsResponse;
import com.elvetia.showpo.utils.ProgressDialogUtils;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Set;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MyNotificationsActivity extends AppCompatActivity implements View.OnClickListener {

    /**
     * Source of the API token, store id, cart and favourite counts and the FCM token used
     * throughout the screen.
     */
    private Cache cache;
    ProgressDialogUtils pDialog;
    /**
     * Holds either the single notifications-disabled prompt or one inflated row per setting, each
     * tagged with its setting id so the settings callback can find it.
     */
    LinearLayout settingsLayout;
    View backButton;
    /**
     * Parsed remote-config entries, each a string map with optional "id", "title" and
     * "description" keys; rebuilt on every enabled resume and read later by the settings callback.
     */
    ArrayList<HashMap<String, String>> settingsArray;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_notifications);

        // Must be assigned before setupBottomTabs runs, because the badges read their counts from
        // it.
        cache = Cache.getInstance(this);

        pDialog = new ProgressDialogUtils(this);

        settingsLayout = findViewById(R.id.push_setting_items);
        backButton = findViewById(R.id.back_toolbar);
        backButton.setOnClickListener(this);

        setupBottomTabs();
    }

    /**
     * On Android O and later this returns false when app notifications are off, or when any single
     * channel has IMPORTANCE_NONE, so one blocked channel is enough to show the disabled prompt;
     * with no channels and notifications on it returns true. Older versions defer to
     * NotificationManagerCompat.
     */
    public boolean areNotificationsEnabled() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationManager mNotificationManager = (NotificationManager) this.getSystemService(NOTIFICATION_SERVICE);
            if(!mNotificationManager.areNotificationsEnabled()){
                return false;
            }
            List<NotificationChannel> channels = mNotificationManager.getNotificationChannels();
            for (NotificationChannel channel : channels) {
                if (channel.getImportance() == NotificationManager.IMPORTANCE_NONE) {
                    return false;
                }
            }
            return true;

        } else {
            return NotificationManagerCompat.from(this).areNotificationsEnabled();
        }
    }


    /**
     * Rebuilds the setting rows from the remote-config JSON and fills settingsArray. It shows the
     * progress dialog but never dismisses it; the callbacks in getNotificationSettings do that.
     * All rows start hidden and stay so until the server data decides their visibility.
     */
    private void getMyNotifications() {
        pDialog.showpoDialog();

        settingsLayout.removeAllViews();

        settingsArray = new ArrayList<>();

        String settingsJson = ShowpoApplication.getInstance().getFirebaseRemoteConfig().getString("appPushSettings");

        if (settingsJson != null) {
            // The anonymous TypeToken subclass keeps the generic list-of-maps type at runtime so
            // Gson can build HashMaps of strings.
            Type listType = new TypeToken<ArrayList<HashMap<String, String>>>(){}.getType();
            Gson gson = new Gson();
            // fromJson can yield null, which is replaced by an empty list.
            settingsArray = gson.fromJson(settingsJson, listType);
            if (settingsArray == null) {
                settingsArray = new ArrayList<>();
            }
        }

        if (settingsArray != null && !settingsArray.isEmpty()) {
            LayoutInflater li = getLayoutInflater();
            for (HashMap<String, String> setting : settingsArray) {

                View layout = li.inflate(R.layout.item_push_layout, null);

                TextView title = layout.findViewById(R.id.item_push_title);
                TextView description = layout.findViewById(R.id.item_push_description);

                // Missing title or description keys give blank text instead of leaving the
                // layout's default text.
                if (setting.containsKey("title")) { title.setText(setting.get("title")); } else { title.setText(""); }
                if (setting.containsKey("description")) { description.setText(setting.get("description")); } else { description.setText(""); }
                // A setting without "id" gets a null tag, so the callback cannot look it up and
                // its row never becomes visible.
                layout.setTag(setting.get("id"));

                layout.setVisibility(View.GONE);
                settingsLayout.addView(layout);
            }

        }



    }

    @Override
    public void onPause(){
        // Logs a page_view event with the page name and its time spent before handing over to the
        // superclass, only when the build flag enables Firebase logging.
        if (BuildConfig.ENABLE_FIREBASE_LOGGING.booleanValue()) {
            Bundle bundle = new Bundle();
            bundle.putString("page_name", "My Notification");
            bundle.putLong("time_spent", ShowpoApplication.getInstance().getTimeSpent("My Notification"));
            ShowpoApplication.mFirebaseAnalytics.logEvent("page_view", bundle);
        }

        super.onPause();
    }

    /**
     * Fetches the user's saved values, keyed by setting id, and reconciles them with
     * settingsArray. It relies on getMyNotifications having filled settingsArray and the tagged
     * rows earlier in the same resume, because the callback iterates that list and looks rows up
     * by tag.
     */
    private void getNotificationSettings() {
        HashMap<String, String> parameters = new HashMap<>();
        parameters.put("token", cache.getString("API_TOKEN"));
        parameters.put("store_id", cache.getString("WEBSITE_ID"));

        // Call to API MobileApi NotificationSettings, get all setting for user
        UserMobileApi getMobileNotificationSettings = ApiClient.getClient(this,"").create(UserMobileApi.class);
        Call<NotificationSettingsResponse> getNotifications = getMobileNotificationSettings.getNotificationSettings(parameters);
        getNotifications.enqueue(new Callback<NotificationSettingsResponse>() {
            @Override
            public void onResponse(Call<NotificationSettingsResponse> call, final Response<NotificationSettingsResponse> response) {

                // Success needs a body whose status equals "success" ignoring case; any other
                // outcome shows the application's alert with an empty title and message.
                if (response.body() != null && response.body().getStatus().equalsIgnoreCase("success")) {
                    //user has some settings saved
                    final HashMap<String, String> serverUserSettings = response.body().getData();

                    // Every configured id ends up here; ids missing from the server also go into
                    // settingsAddToServer, whose "true" values are never read because only its key
                    // set is sent.
                    final ArrayList<String> settingsInAppFromServer = new ArrayList<>();
                    final HashMap<String, String> settingsAddToServer = new HashMap<>();
                    //loop all values saved in app
                    for (final HashMap<String, String> setting : settingsArray) {
                        //check if user has this setting saved (by comparing ids)
                        if (setting.containsKey("id")) {

                            //add the settings from app to list. Server settings should only be what is in the app
                            settingsInAppFromServer.add(setting.get("id"));

                            //check if the user has the settings for this one
                            if (!serverUserSettings.containsKey(setting.get("id"))) {
                                //if user does not have this settings on server then it can be updated
                                //first assume it can be true, then update as necessary
                                settingsAddToServer.put(setting.get("id"),"true");
                            }
                        }

                        //get the view for current settings
                        final View viewForSetting = settingsLayout.findViewWithTag(setting.get("id"));

                        //null when the setting has no id
                        if (viewForSetting != null) {
                            // Reset to hidden first; only an id already present in the server data
                            // makes the row visible here.
                            viewForSetting.setVisibility(View.GONE);
                            final SwitchCompat notificationEnabled = viewForSetting.findViewById(R.id.push_setting_switch);

                            if (serverUserSettings.containsKey(setting.get("id"))) {
                                viewForSetting.setVisibility(View.VISIBLE);

                                //set current status from API data
                                Boolean value = serverUserSettings.get(setting.get("id")).equalsIgnoreCase("true") ? true : false;
                                // The state is set before any listener is attached, so loading it
                                // sends no update; the rows are newly inflated on each resume, so
                                // no old listener is present either.
                                notificationEnabled.setChecked(value);
                            } else {
                                //update the server to record need to set that value instead of adding from user actions
                                setNotificationSettings(setting.get("id"), true, viewForSetting);
                                // For ids containing "emarsys-updates", the cached FCM token is
                                // registered with Emarsys push when the topic is first switched
                                // on.
                                if (setting.get("id")
                                        .contains("emarsys-updates")) {
                                    final String token = cache.getStringApplication("TokenFCM");
                                    Emarsys.getPush()
                                            .setPushToken(token);
                                }
                                notificationEnabled.setChecked(true);
                            }

                            //set listener on switch to update user settings
                            if (notificationEnabled != null) {
                                // Ordinary topics send every toggle to the server; the Emarsys
                                // topic gets a listener only when a non-empty FCM token is cached,
                                // and its listener also sets or clears the Emarsys push token.
                                if (!setting.get("id")
                                        .contains("emarsys-updates")) {
                                    notificationEnabled.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                                        @Override
                                        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                                            setNotificationSettings(setting.get("id"), isChecked, viewForSetting);
                                        }
                                    });
                                } else {
                                    // Emarsys should have a token we can put it here
                                    final String token = cache.getStringApplication("TokenFCM");
                                    // If it's null or empty no listener is set for the emarsys push setting
                                    if (token != null && !token.isEmpty()) {
                                        notificationEnabled.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                                            @Override
                                            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                                                setNotificationSettings(setting.get("id"),
                                                        isChecked,
                                                        viewForSetting);

                                                // Keeps Emarsys push registration in step with the
                                                // switch: on registers the cached token, off clears
                                                // it.
                                                if (isChecked) {
                                                    Emarsys.getPush()
                                                            .setPushToken(token);
                                                } else {
                                                    Emarsys.getPush()
                                                            .clearPushToken();
                                                }
                                            }
                                        });
                                    }
                                }
                            }
                        }
                    }

                    //at this point we have:
                    //  - all the user's settings from firebase that are in the app
                    //  - any settings that did not previously exist, should be pushed back to api
                    //  - all the user's settings that are not in app, to be marked as off in user's settings

                    //take the server list of settings and remove all the ones that match the firebase list

                    final HashMap<String, String> removeSettingsFromServer = new HashMap<>(serverUserSettings);

                    // Example: server ids {a, b, c} and configured ids {a, b, d} leave {c} here,
                    // sent as false below, while {d} was collected for settingsAddToServer and is
                    // sent as true.
                    for (String key : serverUserSettings.keySet()) {
                        if (settingsInAppFromServer.contains(key)) {
                            removeSettingsFromServer.remove(key);
                        }
                    }

                    //now have any settings left on server that are no longer existant in firebase,
                    //push them back with value false
                    if (!removeSettingsFromServer.isEmpty()) {
                        // Batch calls use the overload that changes no row visibility.
                        setNotificationSettings(removeSettingsFromServer.keySet(), false);
                    }
                    if (!settingsAddToServer.isEmpty()) {
                        setNotificationSettings(settingsAddToServer.keySet(), true);
                    }

                } else {
                    ShowpoApplication.getInstance().createAlertDialogFinish("", "", MyNotificationsActivity.this);
                }

                // Dismisses the dialog shown in getMyNotifications; each update request started
                // above shows it again and dismisses it in its own callback.
                pDialog.dismissShowpoDialogNew();
            }

            @Override
            public void onFailure(Call<NotificationSettingsResponse> call, Throwable t) {
                ShowpoApplication.getInstance().createAlertDialogFinish("", "", MyNotificationsActivity.this);
                pDialog.dismissShowpoDialogNew();
            }
        });
    }

    /**
     * Sends one request setting every id in the set to the same value, under "settings", alongside
     * the token and store id. The response is not inspected; success and failure both only dismiss
     * the dialog.
     */
    private void setNotificationSettings(Set<String> settings, boolean value) {
        pDialog.showpoDialog();

        // Create parameter list and send to API
        HashMap parameters = new HashMap<>();

        HashMap<String, Boolean> settingsList = new HashMap<>();
        for (String setting : settings) {
            settingsList.put(setting, value);
        }
        parameters.put("settings", settingsList);
        parameters.put("token", cache.getString("API_TOKEN"));
        parameters.put("store_id", cache.getString("WEBSITE_ID"));

        // Call to API MobileApi Notification Settings to update value for user
        UserMobileApi updateMobileNotificationSettings = ApiClient.getClient(MyNotificationsActivity.this,"").create(UserMobileApi.class);
        Call<NotificationSettingsResponse> updateNotifications = updateMobileNotificationSettings.updateNotificationSettings(parameters);
        updateNotifications.enqueue(new Callback<NotificationSettingsResponse>() {
            @Override
            public void onResponse(Call<NotificationSettingsResponse> call, final Response<NotificationSettingsResponse> response) {

                pDialog.dismissShowpoDialogNew();
            }
            @Override
            public void onFailure(Call<NotificationSettingsResponse> call, Throwable t) {
                pDialog.dismissShowpoDialogNew();
            }
        });
    }

    /**
     * Sends one id with its new value. On a response with a body, the row is shown if the returned
     * data contains that id and hidden otherwise. With no body or on failure the row keeps its
     * current visibility and only the dialog is dismissed.
     */
    private void setNotificationSettings(String settingKey, boolean value, final View viewForSetting) {
        pDialog.showpoDialog();

        // Create parameter list and send to API
        HashMap parameters = new HashMap<>();

        HashMap<String, Boolean> settingsList = new HashMap<>();
        settingsList.put(settingKey,value);
        parameters.put("settings",settingsList);
        parameters.put("token", cache.getString("API_TOKEN"));
        parameters.put("store_id", cache.getString("WEBSITE_ID"));

        // Call to API MobileApi Notification Settings to update value for user
        UserMobileApi updateMobileNotificationSettings = ApiClient.getClient(MyNotificationsActivity.this,"").create(UserMobileApi.class);
        Call<NotificationSettingsResponse> updateNotifications = updateMobileNotificationSettings.updateNotificationSettings(parameters);
        updateNotifications.enqueue(new Callback<NotificationSettingsResponse>() {
            @Override
            public void onResponse(Call<NotificationSettingsResponse> call, final Response<NotificationSettingsResponse> response) {

                NotificationSettingsResponse res = response.body();
                // Without a body there is no data to decide visibility, so only the dialog is
                // closed.
                if (res == null) {
                    pDialog.dismissShowpoDialogNew();
                    return;
                }
                if (!res.getData()
                        .containsKey(settingKey)) {
                    viewForSetting.setVisibility(View.GONE);
                } else {
                    viewForSetting.setVisibility(View.VISIBLE);
                }

                pDialog.dismissShowpoDialogNew();

            }
            @Override
            public void onFailure(Call<NotificationSettingsResponse> call, Throwable t) {
                pDialog.dismissShowpoDialogNew();
            }
        });
    }

    /**
     * Marks the account tab as selected, routes all five tabs to onClick and sets the cart and
     * favourite badges from cached counts. Counts above 99 show as "99"; for example 150 displays
     * "99".
     */
    public void setupBottomTabs() {
        // Assign Account image from cache
        ImageView accountImage = findViewById(R.id.account);
        if (accountImage != null) {
            ShowpoApplication.getInstance().setAccountImage(accountImage);
        }

        findViewById(R.id.tab_account).setSelected(true);

        // Tabs controls
        findViewById(R.id.tab_home).setOnClickListener(this);
        findViewById(R.id.tab_categories).setOnClickListener(this);
        findViewById(R.id.tab_cart).setOnClickListener(this);
        findViewById(R.id.tab_favorites).setOnClickListener(this);
        findViewById(R.id.tab_account).setOnClickListener(this);

        // set cart badge
        TextView cartBadge = findViewById(R.id.cart_badge);

        // The cached cart count is a string; Integer.parseInt throws NumberFormatException if it
        // is not a decimal integer.
        if (cache.getString("CART_ITEM_COUNT") != null) {
            int cartCount = Integer.parseInt(cache.getString("CART_ITEM_COUNT"));

            if (cartBadge != null) {
                // A zero count hides the badge, and visibility is only written when it actually
                // changes.
                if (cartCount == 0) {
                    if (cartBadge.getVisibility() != View.GONE) {
                        cartBadge.setVisibility(View.GONE);
                    }

                } else {
                    cartBadge.setText(String.valueOf(Math.min(cartCount, 99)));
                    if (cartBadge.getVisibility() != View.VISIBLE) {
                        cartBadge.setVisibility(View.VISIBLE);
                    }
                }
            }

        } else {
            // With no cart count cached, the badge is hidden.
            if (cartBadge.getVisibility() != View.GONE) {
                cartBadge.setVisibility(View.GONE);
            }
        }

        int faveCount = cache.getInt("FAVE_ITEM_COUNT");

        TextView faveBadge = (TextView)findViewById(R.id.favorites_badge);
        if (faveBadge != null) {
            // Zero or negative favourite counts hide the badge.
            if (faveCount <= 0) {
                if (faveBadge.getVisibility() != View.GONE) {
                    faveBadge.setVisibility(View.GONE);
                }

            } else {
                faveBadge.setText(String.valueOf(Math.min(faveCount, 99)));
                if (faveBadge.getVisibility() != View.VISIBLE) {
                    faveBadge.setVisibility(View.VISIBLE);
                }
            }
        }

    }

    @Override
    protected void onResume() {
        // This check runs on every resume, so returning from system settings after enabling
        // notifications replaces the prompt with the loaded list.
        if(!areNotificationsEnabled()) {
            settingsLayout.removeAllViews();
            LayoutInflater li = getLayoutInflater();
            View layout = li.inflate(R.layout.item_push_disabled, null);
            layout.findViewById(R.id.open_settings).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    final Intent intent = new Intent();
                    // The action string is the one behind
                    // Settings.ACTION_APP_NOTIFICATION_SETTINGS. The "app_package" and "app_uid"
                    // extras are read by settings screens before Android O, and
                    // "android.provider.extra.APP_PACKAGE" by Android O and later, so the one
                    // intent works on both.
                    intent.setAction("android.settings.APP_NOTIFICATION_SETTINGS");
                    // The flag lets the settings screen open as a new task.
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.putExtra("app_package", getPackageName());
                    intent.putExtra("app_uid", getApplicationInfo().uid);
                    intent.putExtra("android.provider.extra.APP_PACKAGE",getPackageName());
                    startActivity(intent);
                }
            });
            settingsLayout.addView(layout);
        } else {
            // Order matters: the rows and settingsArray must exist before the asynchronous
            // settings response is handled on the main thread.
            getMyNotifications();
            getNotificationSettings();
        }
        super.onResume();
    }

    @Override
    public void onBackPressed() {
        // Closes with a slide-down exit animation, the same one the toolbar back button uses.
        super.onBackPressed();
        overridePendingTransition(R.anim.stay, R.anim.slide_down_2);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // One intent is built for every click, and only the tab branches put an extra on it and
        // return it.
        Intent intent = new Intent();

        switch(id) {
            case R.id.back_toolbar:
                super.onBackPressed();
                overridePendingTransition(R.anim.stay, R.anim.slide_down_2);
                break;

            case R.id.tab_home:
                intent.putExtra("tab", "home");
                setResult(RESULT_OK, intent);
                finish();
                overridePendingTransition(R.anim.to_right, R.anim.to_left);

                break;

            case R.id.tab_categories:
                intent.putExtra("tab", "shop");
                setResult(RESULT_OK, intent);
                finish();
                overridePendingTransition(R.anim.to_right, R.anim.to_left);
                break;

            case R.id.tab_cart:
                intent.putExtra("tab", "cart");
                setResult(RESULT_OK, intent);
                finish();
                overridePendingTransition(R.anim.to_right, R.anim.to_left);
                break;

            case R.id.tab_favorites:
                intent.putExtra("tab", "fave");
                setResult(RESULT_OK, intent);
                finish();
                overridePendingTransition(R.anim.to_right, R.anim.to_left);
                break;

            case R.id.tab_account:
                intent.putExtra("tab", "account");
                setResult(RESULT_OK, intent);
                finish();
                overridePendingTransition(R.anim.to_right, R.anim.to_left);
                break;
        }
    }

}
