/*
 * Shows a brand-specific size table fetched from the server, or a static table from the layout
 * when the server returns no size columns. onCreate binds the views, hides the toolbar title and
 * calls checkSizeGuide only when the launching intent carries a "brand" extra. checkSizeGuide
 * shows a progress dialog, sends the brand with the store id and token read from Cache, and on a
 * response builds heading, divider and body rows into brandTable before choosing which table is
 * visible. onPause logs a page view with time spent when Firebase logging is enabled, and the back
 * button finishes with a slide animation.
 */
package com.elvetia.showpo.activity;

import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.elvetia.showpo.BuildConfig;
import com.elvetia.showpo.Cache;
import com.elvetia.showpo.R;
import com.elvetia.showpo.ShowpoApplication;
import com.elvetia.showpo.api.ApiClient;
import com.elvetia.showpo.api.ProductsApi;
import com.elvetia.showpo.model.SizeColumn;
import com.elvetia.showpo.model.SizeGuideResponse;
import com.elvetia.showpo.utils.ProgressDialogUtils;

import java.util.ArrayList;
import java.util.HashMap;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ShoeSizeGuideActivity extends AppCompatActivity implements View.OnClickListener{

    private ImageView mBack;
    private TableLayout defaultTable;
    private TableLayout brandTable;
    private Cache cache;
    /**
     * Toolbar text view that receives the brand title; kept invisible until a response with a body
     * arrives.
     */
    private TextView title;
    private ProgressDialogUtils pDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        cache = Cache.getInstance(this);
        setContentView(R.layout.activity_shoe_size_guide);

        mBack = (ImageView)findViewById(R.id.back_toolbar);
        defaultTable = (TableLayout) findViewById(R.id.in_layout);
        brandTable = (TableLayout) findViewById(R.id.brand_layout);
        title = (TextView) findViewById(R.id.toolbar_logo);
        // Hidden so no title shows before the request completes; a null body or a failed request
        // leaves it hidden for good.
        title.setVisibility(View.INVISIBLE);
        pDialog = new ProgressDialogUtils(this);


        mBack.setOnClickListener(this);


        // Without a "brand" extra no request is made, so the title stays hidden and both tables
        // keep the visibility the layout gives them.
        if(getIntent()!= null && getIntent().getStringExtra("brand") != null)
            checkSizeGuide(getIntent().getStringExtra("brand"));
    }

    /**
     * brand is final because the anonymous callback reads it to build the title. brandTable is
     * never cleared, so each call appends another full set of rows.
     */
    public void checkSizeGuide(final String brand) {
        pDialog.showpoDialog();

        HashMap<String, String> data = new HashMap<String, String>();
        data.put("brand", brand);
        data.put("store_id", cache.getString("WEBSITE_ID"));
        data.put("token", cache.getString("API_TOKEN"));

        // The request runs asynchronously. The progress dialog stays up until onResponse or
        // onFailure dismisses it.
        ApiClient.getClient(this, "").create(ProductsApi.class).getSizeGuide(data).enqueue(new Callback<SizeGuideResponse>() {
            @Override
            public void onResponse(Call<SizeGuideResponse> call, Response<SizeGuideResponse> response) {
                // Dismissed before the body check so the dialog closes even when the response has
                // no body.
                pDialog.dismissShowpoDialogNew();
                // Retrofit gives a null body for unsuccessful responses. In that case the screen
                // is left unchanged, with the title still hidden.
                if (response.body() == null) return;
                ArrayList<SizeColumn> genericSize = response.body().getData().getSizes();
                // An empty size list selects the static default table in the else branch.
                if(!genericSize.isEmpty()){
                    title.setText(brand + " SIZE GUIDE");
                    // Column index used only for shading: even-indexed columns get the gray
                    // background, matching the body cells below.
                    int count = 0;
                    // Becomes the row count of the longest column and sets how many body rows are
                    // drawn. For example, columns with 5, 7 and 6 entries give 7 body rows.
                    int maxLength = 0;
                    TableRow heading = new TableRow(ShoeSizeGuideActivity.this);
                    heading.setLayoutParams(new TableLayout.LayoutParams(TableLayout.LayoutParams.MATCH_PARENT, TableLayout.LayoutParams.WRAP_CONTENT));
                    heading.setMinimumHeight((int)getResources().getDimension(R.dimen.fifty_dp));

                    for (SizeColumn column :  genericSize){
                        TextView headingCol = new TextView(ShoeSizeGuideActivity.this);
                        headingCol.setLayoutParams(new TableRow.LayoutParams(TableRow.LayoutParams.MATCH_PARENT, TableRow.LayoutParams.WRAP_CONTENT));
                        headingCol.setTextAppearance(ShoeSizeGuideActivity.this, R.style.SubHeading2);
                        headingCol.setGravity(Gravity.CENTER);
                        headingCol.setAllCaps(true);
                        headingCol.getLayoutParams().height = (int)getResources().getDimension(R.dimen.fifty_dp);
                        if (count % 2 == 0) headingCol.setBackgroundColor(getResources().getColor(R.color.size_guide_gray));
                        headingCol.setText(column.getHeaderText());
                        heading.addView(headingCol);
                        count++;
                        maxLength = column.getRows().size() > maxLength ? column.getRows().size(): maxLength;
                    }
                    brandTable.addView(heading);

                    // One divider row under the heading. Its height is one_dp_fixed × 1.5,
                    // truncated to int; a 3 px dimension gives 4 px, because 4.5 is truncated to
                    // 4.
                    TableRow line = new TableRow(ShoeSizeGuideActivity.this);
                    int height = (int)getResources().getDimension(R.dimen.one_dp_fixed);
                    line.setLayoutParams(new TableLayout.LayoutParams(TableLayout.LayoutParams.MATCH_PARENT, TableLayout.LayoutParams.WRAP_CONTENT));
                    line.getLayoutParams().height = (int)(height * 1.5);
                    line.setBackgroundColor(getResources().getColor(R.color.divider_gray));
                    View divider = new View(ShoeSizeGuideActivity.this);
                    divider.setLayoutParams(new TableRow.LayoutParams(TableRow.LayoutParams.MATCH_PARENT, TableRow.LayoutParams.MATCH_PARENT));
                    divider.setBackgroundColor(getResources().getColor(R.color.divider_gray));
                    divider.getLayoutParams().height = (int)(height * 1.5);
                    line.addView(divider);
                    brandTable.addView(line);

                    // The data arrives as columns but a TableLayout is filled row by row, so each
                    // pass reads entry `row` from every column.
                    for(int row=0;row<maxLength;row++){
                        TableRow tbRow = new TableRow(ShoeSizeGuideActivity.this);
                        tbRow.setLayoutParams(new TableLayout.LayoutParams(TableLayout.LayoutParams.MATCH_PARENT, TableLayout.LayoutParams.WRAP_CONTENT));

                        tbRow.setMinimumHeight((int)getResources().getDimension(R.dimen.fifty_dp));

                        for(int i=0;i<genericSize.size();i++){
                            TextView column = new TextView(ShoeSizeGuideActivity.this);
                            column.setLayoutParams(new TableRow.LayoutParams(TableRow.LayoutParams.MATCH_PARENT, TableRow.LayoutParams.WRAP_CONTENT));
                            column.setTextAppearance(ShoeSizeGuideActivity.this, R.style.SubHeading3);
                            column.setGravity(Gravity.CENTER);
                            column.getLayoutParams().height = (int)getResources().getDimension(R.dimen.fifty_dp);
                            if (i % 2 == 0) column.setBackgroundColor(getResources().getColor(R.color.size_guide_gray));
                            // Shorter columns get an empty cell instead of being skipped, so every
                            // row keeps one cell per column and the cells stay aligned with their
                            // headings.
                            column.setText(row < genericSize.get(i).getRows().size() ? genericSize.get(i).getRows().get(row) : "");
                            tbRow.addView(column);
                        }
                        brandTable.addView(tbRow);

                        // Dividers go between body rows only, so none follows the last row.
                        if(row != maxLength-1){
                            line = new TableRow(ShoeSizeGuideActivity.this);
                            line.setLayoutParams(new TableLayout.LayoutParams(TableLayout.LayoutParams.MATCH_PARENT, TableLayout.LayoutParams.WRAP_CONTENT));
                            line.getLayoutParams().height = (int)(height * 1.5);
                            line.setBackgroundColor(getResources().getColor(R.color.divider_gray));
                            divider = new View(ShoeSizeGuideActivity.this);
                            divider.setLayoutParams(new TableRow.LayoutParams(TableRow.LayoutParams.MATCH_PARENT, TableRow.LayoutParams.MATCH_PARENT));
                            divider.setBackgroundColor(getResources().getColor(R.color.divider_gray));
                            divider.getLayoutParams().height = (int)(height * 1.5);
                            line.addView(divider);
                            brandTable.addView(line);
                        }

                    }
                    brandTable.setVisibility(View.VISIBLE);
                    defaultTable.setVisibility(View.GONE);
                }else{
                    brandTable.setVisibility(View.GONE);
                    defaultTable.setVisibility(View.VISIBLE);
                }
                // Reached on both branches, so the title appears whether the brand table or the
                // default table is shown.
                title.setVisibility(View.VISIBLE);
            }

            @Override
            public void onFailure(Call<SizeGuideResponse> call, Throwable t) {
                // A failed request only closes the dialog, leaving the title hidden and the tables
                // as the layout set them.
                pDialog.dismissShowpoDialogNew();
            }
        });
    }

    @Override
    public void onPause(){
        // The page-view event is sent only when logging is enabled in the build config. It runs
        // before super.onPause.
        if (BuildConfig.ENABLE_FIREBASE_LOGGING) {
            Bundle params = new Bundle();
            params.putString("page_name", "Shoe Size Guide");
            params.putLong("time_spent", ShowpoApplication.getInstance().getTimeSpent("Shoe Size Guide"));
            ShowpoApplication.mFirebaseAnalytics.logEvent("page_view", params);
        }
        super.onPause();
    }

    @Override
    public void onClick(View v) {
        // The back toolbar icon is the only view registered with this listener.
        switch (v.getId()){
            case R.id.back_toolbar:
                finish();
                overridePendingTransition(R.anim.to_right,R.anim.to_left);
                break;
        }
    }
}
