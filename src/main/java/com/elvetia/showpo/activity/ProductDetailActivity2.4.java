package com.elvetia.showpo.activity;
import android.graphics.Color;
import android.text.Html;
import android.text.TextWatcher;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import com.google.android.material.card.MaterialCardView;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.like.OnLikeListener;
import com.elvetia.showpo.Cache;
import com.elvetia.showpo.R;
import com.elvetia.showpo.ShowpoApplication;
import com.elvetia.showpo.model.SameDayDispatchObject;
import com.visenze.visearch.android.ViSearch;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.TimeZone;

public class ProductDetailActivity2 extends AppCompatActivity implements View.OnClickListener, OnLikeListener, ViSearch.ResultListener, TextWatcher {

    private Cache cache;
    SameDayDispatchObject dispatch;

    /**
     * Shows the same-day dispatch banner only during the configured hours before the GMT cutoff
     * for the current site. Any failure hides it.
     */
    public void setDispatchMessage(){
        // Hidden first so every path that doesn't reach the VISIBLE branch leaves the banner
        // hidden.
        findViewById(R.id.same_day_dispatch).setVisibility(View.GONE);
        if(ShowpoApplication.getInstance().getSdPreferences() != null &&
                !ShowpoApplication.getInstance().getSdPreferences().isEmpty()){
            try {
                // Only site ids 1 to 4 select a region. Any other id leaves dispatch with its
                // value from an earlier call.
                if (cache.getString("WEBSITE_ID").equalsIgnoreCase("1")) {
                    if (ShowpoApplication.getInstance().getSdPreferences().containsKey("ShowpoAU")) {
                        dispatch = (SameDayDispatchObject) ShowpoApplication.getInstance().getSdPreferences().get("ShowpoAU");
                    }
                } else if (cache.getString("WEBSITE_ID").equalsIgnoreCase("2")) {
                    if (ShowpoApplication.getInstance().getSdPreferences().containsKey("ShowpoUS")) {
                        dispatch = (SameDayDispatchObject) ShowpoApplication.getInstance().getSdPreferences().get("ShowpoUS");
                    }
                } else if (cache.getString("WEBSITE_ID").equalsIgnoreCase("3")) {
                    if (ShowpoApplication.getInstance().getSdPreferences().containsKey("ShowpoEU")) {
                        dispatch = (SameDayDispatchObject) ShowpoApplication.getInstance().getSdPreferences().get("ShowpoEU");
                    }
                } else if (cache.getString("WEBSITE_ID").equalsIgnoreCase("4")) {
                    if (ShowpoApplication.getInstance().getSdPreferences().containsKey("ShowpoNZ")) {
                        dispatch = (SameDayDispatchObject) ShowpoApplication.getInstance().getSdPreferences().get("ShowpoNZ");
                    }
                }
                if(dispatch != null && dispatch.getEnableSameDayDispatchDisplay()){
                    Calendar c = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
                    Date thisTime = c.getTime();
                    SimpleDateFormat sdf = new SimpleDateFormat("h:mm a");
                    // The threshold is split as "H:mm". A missing part or non-numeric value throws
                    // and the catch hides the banner.
                    List<String> thresholdTime = Arrays.asList(dispatch.getSameDayDispatchThresholdGMT().split(":"));
                    Date epoch = c.getTime();
                    // the threshold is given in GMT; shift it by the device's timezone offset
                    epoch.setHours(Integer.parseInt(thresholdTime.get(0)) - (epoch.getTimezoneOffset() / 60));
                    epoch.setMinutes(Integer.parseInt(thresholdTime.get(1)) - (epoch.getTimezoneOffset() % 60));
                    epoch.setSeconds(0);
                    // The display duration is in hours. With duration 4 and cutoff 13:30, the
                    // banner shows strictly between 09:30 and 13:30.
                    long l = epoch.getTime() - (dispatch.getSameDayDispatchDisplayDuration() * 60 * 60 * 1000);
                    c.setTimeInMillis(l);
                    Date dispatchTime = c.getTime();
                    if(thisTime.getTime() > dispatchTime.getTime() && thisTime.getTime() < epoch.getTime()){
                        findViewById(R.id.same_day_dispatch).setVisibility(View.VISIBLE);
                        TextView threshold = findViewById(R.id.threshold);
                        threshold.setText("Order by "+sdf.format(epoch)+" for");
                    } else {
                        findViewById(R.id.same_day_dispatch).setVisibility(View.GONE);
                    }
                }
            } catch (Exception e){
                findViewById(R.id.same_day_dispatch).setVisibility(View.GONE);
            }
        } else {
            // Preferences aren't loaded yet, so a fetch is requested and the banner stays hidden
            // for this call.
            ShowpoApplication.getInstance().getSameDayDispatch();
        }
    }

    public void setCustomsMessage(){
        // Stays hidden when the remote config value is empty.
        findViewById(R.id.customs_messaging_pdp).setVisibility(View.GONE);
        String dutiesPDPMessage = ShowpoApplication.getInstance().getFirebaseRemoteConfig().getString("dutiesPDPMessage");
        if(dutiesPDPMessage != null && !dutiesPDPMessage.isEmpty()) {
            // Expects JSON mapping a region code to an object with borderColor, fillColor and
            // message.
            HashMap<String, HashMap<String, String>> values = new Gson().fromJson(dutiesPDPMessage, new TypeToken<HashMap<String, HashMap<String, String>>>() {
            }.getType());
            // Site ids 2 to 5 map to US, EU, NZ and UK. Any other id falls back to AU.
            HashMap<String, String> customsMessaging = values.get(cache.getString("WEBSITE_ID").equalsIgnoreCase("2") ? "US" :
                    cache.getString("WEBSITE_ID").equalsIgnoreCase("3") ? "EU" :
                            cache.getString("WEBSITE_ID").equalsIgnoreCase("4") ? "NZ" :
                                    cache.getString("WEBSITE_ID").equalsIgnoreCase("5") ? "UK" : "AU");
            if (customsMessaging != null && !customsMessaging.isEmpty()) {
                // A missing or unparsable colour or message throws here, and the catch hides the
                // whole section.
                try{
                    MaterialCardView customsCard = findViewById(R.id.customs_card_pdp);
                    customsCard.setVisibility(View.VISIBLE);
                    customsCard.setStrokeColor(Color.parseColor(customsMessaging.get("borderColor")));
                    customsCard.setCardBackgroundColor(Color.parseColor(customsMessaging.get("fillColor")));
                    TextView customsMessage = findViewById(R.id.customs_messaging_text);
                    customsMessage.setText(Html.fromHtml(customsMessaging.get("message"), Html.FROM_HTML_MODE_LEGACY));
                    findViewById(R.id.customs_messaging_pdp).setVisibility(View.VISIBLE);
                } catch (Exception e){
                    findViewById(R.id.customs_messaging_pdp).setVisibility(View.GONE);
                }
            } else {
                findViewById(R.id.customs_messaging_pdp).setVisibility(View.GONE);
            }
        }
    }
}
