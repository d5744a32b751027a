/*
 * Shows one review in full: it reads the review as JSON from the launching intent's "Review"
 * extra, loads up to three of its images, and fills the title, content, star rating and reviewer
 * line. The reviewer name, review date and verified-buyer mark are filled only when the review's
 * user map has a display name. Without the extra, the screen closes at once with the same
 * slide-down transition used when leaving by back press.
 */
package com.elvetia.showpo.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.google.gson.Gson;
import com.elvetia.showpo.BuildConfig;
import com.elvetia.showpo.R;
import com.elvetia.showpo.ShowpoApplication;
import com.elvetia.showpo.model.YotpoImageData;
import com.elvetia.showpo.model.YotpoReview;
import com.elvetia.showpo.widget.CustomRatingBar;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public class YotpoImageReviewActivity extends AppCompatActivity implements View.OnClickListener{

    float reviewRating;
    YotpoReview mReviewData;

    private ArrayList<YotpoReview> reviews = new ArrayList<>();



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_yotpo_image_review);
        // A missing extras bundle and a missing "Review" key both end the activity before any view
        // is filled, so the code below runs only when the JSON was present.
        if (getIntent().getExtras() != null) {
            if (getIntent().getExtras().get("Review") != null) {
                String Data = getIntent().getExtras().getString("Review");
                mReviewData = new Gson().fromJson(Data, YotpoReview.class);

                ImageView imageView1 = (ImageView)findViewById(R.id.image_1);
                ImageView imageView2 = (ImageView)findViewById(R.id.image_2);
                ImageView imageView3 = (ImageView)findViewById(R.id.image_3);

                // Only the first three images are shown
                int count = 0;
                // The counter keeps running past two, so a fourth or later image matches no case
                // and is skipped, and no request is made for it.
                for(YotpoImageData data : mReviewData.getImagesData()){
                    switch (count){
                        case 0 :
                            ShowpoApplication.getInstance().loadImageFromUrlIntoView(data.getOriginalUrl(), imageView1, 1);
                            break;
                        case 1:
                            ShowpoApplication.getInstance().loadImageFromUrlIntoView(data.getOriginalUrl(), imageView2, 1);
                            break;
                        case 2:
                            ShowpoApplication.getInstance().loadImageFromUrlIntoView(data.getOriginalUrl(), imageView3, 1);
                    }
                    count++;
                }

                TextView title = (TextView)findViewById(R.id.title);
                title.setText(mReviewData.getTitle());
                TextView content = (TextView)findViewById(R.id.content);
                content.setText(mReviewData.getContent());
                CustomRatingBar ratingBar = (CustomRatingBar)findViewById(R.id.rating_bar);
                ratingBar.setCurrentValue(mReviewData.getScore());
                TextView reviewerName = (TextView)findViewById(R.id.reviewer_name);
                TextView reviewDate = (TextView)findViewById(R.id.review_date);
                // The name, date and verified mark all depend on the display_name key. Without it,
                // only the name view is hidden, and the date view is left as the layout set it.
                if (mReviewData.getUser()!=null && mReviewData.getUser().containsKey("display_name")){
                    reviewerName.setText(mReviewData.getUser().get("display_name").toString());
                    reviewerName.setVisibility(View.VISIBLE);

                    // The stored timestamp is read as year-month-day plus time of day with no
                    // zone, then written out as day/month with a two-digit year, so the time is
                    // dropped.
                    String inputPattern = "yyyy-MM-dd'T'HH:mm:ss";
                    String outputPattern = "dd/MM/yy";
                    SimpleDateFormat inputFormat = new SimpleDateFormat(inputPattern);
                    SimpleDateFormat outputFormat = new SimpleDateFormat(outputPattern);
                    String date = "";
                    try {
                        date = mReviewData.getCreatedAt();
                        Date date2 = inputFormat.parse(date);
                        date = outputFormat.format(date2);
                    } catch (ParseException e) {
                        e.printStackTrace();
                        date = "";
                    }

                    // For verified users the suffix is added even when the date is blank, so the
                    // line then shows only the words with their leading space. The else branch
                    // removes any left drawable from the name.
                    if(mReviewData.isVerifiedUser()){
                        reviewerName.setCompoundDrawablesWithIntrinsicBounds(R.drawable.rounded_checkbox_active_small, 0, 0, 0);
                        date = date + " verified buyer";
                        reviewDate.setText(date);
                    }else{
                        reviewerName.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                        reviewDate.setText(date);
                    }

                }else{
                    reviewerName.setVisibility(View.GONE);
                }



                // The toolbar back button goes through onBackPressed, so leaving this way gets the
                // same slide-down transition as the system back key.
                findViewById(R.id.back_toolbar).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        onBackPressed();
                    }
                });

            } else {
                finish();
                overridePendingTransition(R.anim.stay, R.anim.slide_down_2);
            }
        } else {
            finish();
            overridePendingTransition(R.anim.stay, R.anim.slide_down_2);
        }
    }

    @Override
    public void onPause() {
        // When analytics logging is on for this build, each pause logs a page_view event with the
        // time the application reports for this page. The event is sent before the superclass
        // pause runs.
        if (BuildConfig.ENABLE_FIREBASE_LOGGING.booleanValue()) {
            Bundle params = new Bundle();
            params.putString("page_name","Expanded Review");
            params.putLong("time_spent", ShowpoApplication.getInstance().getTimeSpent("Expanded Review"));
            ShowpoApplication.mFirebaseAnalytics.logEvent("page_view", params);
        }

        super.onPause();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Applies the same exit transition as the early finish in onCreate.
        overridePendingTransition(R.anim.stay, R.anim.slide_down_2);
    }

    @Override
    public void onClick(View view) {
        // This calls the superclass back handling directly and applies the exit transition itself.
        // The toolbar in this screen is wired to a separate anonymous listener in onCreate.
        switch ((view.getId())){
            case R.id.back_toolbar :
                super.onBackPressed();
                overridePendingTransition(R.anim.stay, R.anim.slide_down_2);
                break;
        }
    }
}
