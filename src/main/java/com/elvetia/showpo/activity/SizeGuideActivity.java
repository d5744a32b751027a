/*
 * Shows either a brand-specific size table fetched from the server or static centimetre and inch
 * tables with a toggle between them. onCreate binds the views, hides all three tables and the
 * cm/in buttons, and requests the brand guide only when the intent carries a "brand" extra. The
 * response callback fills brandTable from the returned columns and shows it, or, for an empty
 * list, shows the centimetre table with the toggle buttons. onClick switches between the cm and in
 * tables and restyles the two buttons, scrolls to the bottom for the measuring link, and finishes
 * on back.
 */
package com.elvetia.showpo.activity;

import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.elvetia.showpo.Cache;
import com.elvetia.showpo.R;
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

public class SizeGuideActivity extends AppCompatActivity implements View.OnClickListener{

    private ScrollView mScroller;
    private TextView mCmButton;
    private TextView mInButton;
    private TextView mMeasure;
    private ImageView mBack;
    private boolean isCM =false;
    private TableLayout mCmTable;
    private TableLayout mInTable;
    private TableLayout brandTable;
    /**
     * Container of the cm/in toggle buttons; it is visible only when the static tables are in use.
     */
    private View mCmInButtons;
    private ProgressDialogUtils pDialog;
    private Cache cache;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_size_guide);

        mCmButton = (TextView)findViewById(R.id.cm_button);
        mInButton = (TextView)findViewById(R.id.in_button);
        mMeasure = (TextView)findViewById(R.id.how_to_measure);
        mBack = (ImageView)findViewById(R.id.back_toolbar);
        mScroller = (ScrollView)findViewById(R.id.scroll_view);
        mCmTable = (TableLayout)findViewById(R.id.cm_layout);
        mInTable = (TableLayout)findViewById(R.id.in_layout);
        brandTable = (TableLayout)findViewById(R.id.brand_layout);
        mCmInButtons = findViewById(R.id.cm_in_layout);
        pDialog = new ProgressDialogUtils(this);
        cache = Cache.getInstance(this);


        mCmButton.setOnClickListener(this);
        mInButton.setOnClickListener(this);
        mMeasure.setOnClickListener(this);
        mBack.setOnClickListener(this);

        // Everything starts hidden, and only the response callback reveals a table. With no brand
        // extra, a null body or a failed request, no table is ever shown.
        mCmTable.setVisibility(View.GONE);
        mInTable.setVisibility(View.GONE);
        brandTable.setVisibility(View.GONE);
        mCmInButtons.setVisibility(View.GONE);

        if(getIntent()!= null && getIntent().getStringExtra("brand") != null)
            checkSizeGuide(getIntent().getStringExtra("brand"));
    }

    /**
     * brandTable is never cleared, so each call appends another full set of rows after any already
     * present.
     */
    public void checkSizeGuide(String brand) {
        pDialog.showpoDialog();

        HashMap<String, String> data = new HashMap<String, String>();
        data.put("brand", brand);
        data.put("store_id", cache.getString("WEBSITE_ID"));
        data.put("token", cache.getString("API_TOKEN"));

        // The request runs asynchronously. The dialog shown above stays up until onResponse or
        // onFailure dismisses it.
        ApiClient.getClient(this, "").create(ProductsApi.class).getSizeGuide(data).enqueue(new Callback<SizeGuideResponse>() {
            @Override
            public void onResponse(Call<SizeGuideResponse> call, Response<SizeGuideResponse> response) {
                // Dismissed before the body check so the dialog closes even when the body is null.
                pDialog.dismissShowpoDialogNew();
                // Retrofit gives a null body for unsuccessful responses. The screen then stays
                // with every table hidden.
                if (response.body() == null) return;
                ArrayList<SizeColumn> genericSize = response.body().getData().getSizes();
                // A non-empty list selects the brand table. An empty list falls through to the
                // static cm/in tables.
                if(!genericSize.isEmpty()){
                    // Column index used only to shade even-indexed heading cells gray, matching
                    // the `i % 2` shading of the body cells.
                    int count = 0;
                    // Becomes the entry count of the longest column and sets the number of body
                    // rows. For example, columns with 4, 9 and 9 entries give 9 rows.
                    int maxLength = 0;
                    TableRow heading = new TableRow(SizeGuideActivity.this);
                    heading.setLayoutParams(new TableLayout.LayoutParams(TableLayout.LayoutParams.MATCH_PARENT, TableLayout.LayoutParams.WRAP_CONTENT));
                    heading.setMinimumHeight((int)getResources().getDimension(R.dimen.fifty_dp));

                    for (SizeColumn column :  genericSize){
                        TextView headingCol = new TextView(SizeGuideActivity.this);
                        headingCol.setLayoutParams(new TableRow.LayoutParams(TableRow.LayoutParams.MATCH_PARENT, TableRow.LayoutParams.WRAP_CONTENT));
                        headingCol.setTextAppearance(SizeGuideActivity.this, R.style.SubHeading2);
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

                    // Divider row under the heading. Its height is one_dp_fixed × 1.5, truncated
                    // to int; a 2 px dimension gives exactly 3 px.
                    TableRow line = new TableRow(SizeGuideActivity.this);
                    int height = (int)getResources().getDimension(R.dimen.one_dp_fixed);
                    line.setLayoutParams(new TableLayout.LayoutParams(TableLayout.LayoutParams.MATCH_PARENT, TableLayout.LayoutParams.WRAP_CONTENT));
                    line.getLayoutParams().height = (int)(height * 1.5);
                    line.setBackgroundColor(getResources().getColor(R.color.divider_gray));
                    View divider = new View(SizeGuideActivity.this);
                    divider.setLayoutParams(new TableRow.LayoutParams(TableRow.LayoutParams.MATCH_PARENT, TableRow.LayoutParams.MATCH_PARENT));
                    divider.setBackgroundColor(getResources().getColor(R.color.divider_gray));
                    divider.getLayoutParams().height = (int)(height * 1.5);
                    line.addView(divider);
                    brandTable.addView(line);

                    // The columns are turned into rows here. Each pass takes entry `row` from
                    // every column, in the order the columns arrived.
                    for(int row=0;row<maxLength;row++){
                        TableRow tbRow = new TableRow(SizeGuideActivity.this);
                        tbRow.setLayoutParams(new TableLayout.LayoutParams(TableLayout.LayoutParams.MATCH_PARENT, TableLayout.LayoutParams.WRAP_CONTENT));

                        tbRow.setMinimumHeight((int)getResources().getDimension(R.dimen.fifty_dp));

                        for(int i=0;i<genericSize.size();i++){
                            TextView column = new TextView(SizeGuideActivity.this);
                            column.setLayoutParams(new TableRow.LayoutParams(TableRow.LayoutParams.MATCH_PARENT, TableRow.LayoutParams.WRAP_CONTENT));
                            column.setTextAppearance(SizeGuideActivity.this, R.style.SubHeading3);
                            column.setGravity(Gravity.CENTER);
                            column.getLayoutParams().height = (int)getResources().getDimension(R.dimen.fifty_dp);
                            if (i % 2 == 0) column.setBackgroundColor(getResources().getColor(R.color.size_guide_gray));
                            // Cells past the end of a shorter column are still added, just without
                            // text, so each row keeps one cell under every heading.
                            if (row < genericSize.get(i).getRows().size())
                                column.setText(genericSize.get(i).getRows().get(row));
                            tbRow.addView(column);
                        }
                        brandTable.addView(tbRow);

                        // Dividers separate body rows but are not added after the last row.
                        if(row != maxLength-1){
                            line = new TableRow(SizeGuideActivity.this);
                            line.setLayoutParams(new TableLayout.LayoutParams(TableLayout.LayoutParams.MATCH_PARENT, TableLayout.LayoutParams.WRAP_CONTENT));
                            line.getLayoutParams().height = (int)(height * 1.5);
                            line.setBackgroundColor(getResources().getColor(R.color.divider_gray));
                            divider = new View(SizeGuideActivity.this);
                            divider.setLayoutParams(new TableRow.LayoutParams(TableRow.LayoutParams.MATCH_PARENT, TableRow.LayoutParams.MATCH_PARENT));
                            divider.setBackgroundColor(getResources().getColor(R.color.divider_gray));
                            divider.getLayoutParams().height = (int)(height * 1.5);
                            line.addView(divider);
                            brandTable.addView(line);
                        }

                    }
                    // The toggle buttons are hidden along with the static tables, so the cm/in
                    // clicks cannot reveal a static table over the brand table.
                    brandTable.setVisibility(View.VISIBLE);
                    mCmTable.setVisibility(View.GONE);
                    mInTable.setVisibility(View.GONE);
                    mCmInButtons.setVisibility(View.GONE);
                }
                else{
                    brandTable.setVisibility(View.GONE);
                    // The centimetre table is the default. The inch table appears only after the
                    // in button is tapped, and the buttons keep their layout styling until then.
                    mCmTable.setVisibility(View.VISIBLE);
                    mInTable.setVisibility(View.GONE);
                    mCmInButtons.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onFailure(Call<SizeGuideResponse> call, Throwable t) {
                pDialog.dismissShowpoDialogNew();
            }
        });
    }

    @Override
    public void onClick(View v) {
        // The cm and in cases mirror each other. The chosen button turns black with white text,
        // the other gets the bordered drawable and black text, and only the chosen table stays
        // visible.
        switch (v.getId()){
            case R.id.back_toolbar:
                finish();
                overridePendingTransition(R.anim.to_right,R.anim.to_left);
                break;
            case R.id.cm_button:
                mInButton.setBackground(getResources().getDrawable(R.drawable.custom_color_border));
                mInButton.setTextColor(getResources().getColor(R.color.black));
                mCmButton.setBackgroundColor(getResources().getColor(R.color.black));
                mCmButton.setTextColor(getResources().getColor(R.color.white));
                mCmTable.setVisibility(View.VISIBLE);
                mInTable.setVisibility(View.GONE);
                break;
            case R.id.in_button:
                mCmButton.setBackground(getResources().getDrawable(R.drawable.custom_color_border));
                mCmButton.setTextColor(getResources().getColor(R.color.black));
                mInButton.setBackgroundColor(getResources().getColor(R.color.black));
                mInButton.setTextColor(getResources().getColor(R.color.white));
                mInTable.setVisibility(View.VISIBLE);
                mCmTable.setVisibility(View.GONE);
                break;
            case R.id.how_to_measure:
                // Jumps to the bottom of the scroll view.
                mScroller.fullScroll(ScrollView.FOCUS_DOWN);
                break;
        }
    }
}
