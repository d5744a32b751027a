/*
 * Shows the user's own product reviews in a RecyclerView and lets each one be removed. Binding
 * formats the review date, maps the status id to a coloured badge, fills rating and text, loads
 * the product image and a row of photo thumbnails, and sets up a read more/less toggle whose
 * height is measured once just before the row is drawn. Removal posts the API token, store id and
 * review id from Cache to UserApi. On success it drops the review from the list and calls
 * getCustomerReviews(0) on the context, so that context must be a MyProductreviewActivity. The
 * Context-only constructor sets neither the list nor the cache, so binding and removal depend on
 * the three-argument constructor.
 */
package com.elvetia.showpo.adapter;

import android.content.Context;
import android.text.SpannableString;
import android.text.style.UnderlineSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.elvetia.showpo.Cache;
import com.elvetia.showpo.R;
import com.elvetia.showpo.ShowpoApplication;
import com.elvetia.showpo.activity.MyProductreviewActivity;
import com.elvetia.showpo.api.ApiClient;
import com.elvetia.showpo.api.UserApi;
import com.elvetia.showpo.model.MyReviewObject;
import com.elvetia.showpo.model.RemoveReviewResponse;
import com.elvetia.showpo.utils.ProgressDialogUtils;
import com.elvetia.showpo.widget.CustomRatingBar;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MyReviewRecyclerAdapter extends RecyclerView.Adapter<MyReviewRecyclerAdapter.ViewHolder> {
    private Context mContext;
    /**
     * Package-visible list that is held by reference, not copied; setData and removeReview change
     * it in place, so the caller's list changes as well.
     */
    ArrayList<MyReviewObject> mReviews;
    private Cache cache;
    private RecyclerView mRecyclerView;

    /**
     * Every row uses the same layout; viewType is not consulted.
     */
    private ViewHolder createHolder(ViewGroup parent, int viewType) {
        View v = null;
        v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_my_product_review, parent, false);
        return new ViewHolder(v);
    }

    public MyReviewRecyclerAdapter(ArrayList<MyReviewObject> mReviews, Context mContext, RecyclerView mRecyclerView) {
        this.mReviews = mReviews;
        this.mContext = mContext;
        cache = Cache.getInstance(mContext);
        this.mRecyclerView = mRecyclerView;
    }
    /**
     * Leaves mReviews and cache unset, so getItemCount, binding and removal need the other
     * constructor.
     */
    public MyReviewRecyclerAdapter(Context mContext) {

        this.mContext = mContext;
    }

    @Override
    public ViewHolder onCreateViewHolder(final ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        final MyReviewObject review = mReviews.get(position);
        // Server dates look like year-month-day hour:minute:second and are shown as
        // day/month/year; if parsing fails, the date label keeps whatever text a recycled holder
        // last held.
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        SimpleDateFormat displayFormat = new SimpleDateFormat("dd/MM/yyyy");
        Date date = new Date();
        try {
            date = formatter.parse(review.getReviewDate());
            holder.timeElapsed.setText(displayFormat.format(date));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        // Status ids are compared as strings: "2" shows an orange pending badge, "3" a red
        // rejected badge, "1" hides the badge but still sets its text to the server status, and
        // any other id just hides it.
        if (review.getStatusId().equalsIgnoreCase("2")) {
            holder.reviewStatus.setVisibility(View.VISIBLE);
            holder.reviewStatus.setBackgroundResource(R.drawable.combined_shape_orange);
            holder.reviewStatusText.setText("Pending approval");

        } else if (review.getStatusId().equalsIgnoreCase("3")) {
            holder.reviewStatus.setVisibility(View.VISIBLE);
            holder.reviewStatus.setBackgroundResource(R.drawable.combined_shape_red);
            holder.reviewStatusText.setText("Review was not approved");
        } else if (review.getStatusId().equalsIgnoreCase("1")) {
            holder.reviewStatus.setVisibility(View.GONE);
            holder.reviewStatusText.setText(review.getReviewStatus());
        }
        else {
            holder.reviewStatus.setVisibility(View.GONE);
        }
        // The rating string must be a whole number; "4" gives four stars and the score text "4.0".
        holder.ratingBar.setCurrentValue(Integer.valueOf(review.getRating()));
        holder.ratingScore.setText(Integer.valueOf(review.getRating()) + ".0");
        holder.reviewTitle.setText(review.getTitle());
        holder.reviewDescription.setText(review.getDetail());
        holder.prodName.setText(review.getProductName());
        // Each bind resets the description to full length with no line limit, so a recycled,
        // collapsed holder is measured afresh by the pre-draw listener below.
        holder.expandCollapse.setText(mContext.getResources().getString(R.string.read_more));
        holder.reviewDescription.setText(review.getDetail());
        holder.reviewDescription.setMaxLines(Integer.MAX_VALUE);
        // The toggle decides its direction by comparing the current label with the read_less
        // string: collapsing goes to 3 lines, and expanding restores lineCount, which the pre-draw
        // listener measured.
        holder.expandCollapse.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TextView textView = (TextView) v;
                if(holder.expandCollapse.getText().toString().equalsIgnoreCase(mContext.getString(R.string.read_less))) {
                    holder.reviewDescription.setMaxLines(3);
                    holder.reviewDescription.setLines(3);
                    SpannableString content = new SpannableString(mContext.getString(R.string.read_more));
                    content.setSpan(new UnderlineSpan(), 0, content.length(), 0);
                    holder.expandCollapse.setText(content);
                }
                else {
                    holder.reviewDescription.setMaxLines(holder.lineCount);
                    holder.reviewDescription.setLines(holder.lineCount);
                    SpannableString content = new SpannableString(mContext.getString(R.string.read_less));
                    content.setSpan(new UnderlineSpan(), 0, content.length(), 0);
                    holder.expandCollapse.setText(content);
                }

            }
        });
        // Runs once before the next draw, after the full text has been laid out: more than 5 lines
        // collapses to 3 and shows the toggle, otherwise the toggle is hidden and the height is
        // fixed to the measured count. For example, 8 lines becomes 3 with "read more", while 4
        // lines stays at 4 with no toggle.
        holder.reviewDescription.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {

            @Override
            public boolean onPreDraw() {
                holder.lineCount = holder.reviewDescription.getLineCount();
                if (holder.lineCount > 5) {
                    holder.expandCollapse.setVisibility(View.VISIBLE);
                    holder.reviewDescription.setMaxLines(3);
                    holder.reviewDescription.setLines(3);
                    SpannableString content = new SpannableString(mContext.getString(R.string.read_more));
                    content.setSpan(new UnderlineSpan(), 0, content.length(), 0);
                    holder.expandCollapse.setText(content);
                } else {
                    holder.expandCollapse.setVisibility(View.GONE);
                    holder.reviewDescription.setMaxLines(holder.lineCount);
                    holder.reviewDescription.setLines(holder.lineCount);
                }
                // Remove the observer else this callback will get called again

                holder.reviewDescription.getViewTreeObserver().removeOnPreDrawListener(this);
                // Returning true lets this frame draw with the new line settings.
                return true;
            }

        });
            ShowpoApplication.getInstance().loadImageFromUrlIntoView(review.getProductImage(),holder.prodImage,0);

        // Holders are recycled, so thumbnails from an earlier binding are cleared before new ones
        // are added.
        holder.imagesLayout.removeAllViews();
        if (review.getPhotos() != null && !review.getPhotos().isEmpty()) {
            holder.imageCount.setVisibility(View.VISIBLE);
            // For example, three photo URLs give "3 photos added" and three thumbnails; with no
            // photos the label turns INVISIBLE, so it still takes up its space.
            holder.imageCount.setText(review.getPhotos().size() + " photos added");
            for (String item : review.getPhotos()) {
                View view = LayoutInflater.from(mContext).inflate(R.layout.item_review_image, null);
                ImageView image = view.findViewById(R.id.image);
                ShowpoApplication.getInstance().loadImageFromUrlIntoView(item, image, 1);
                holder.imagesLayout.addView(view);
            }

        } else {
            holder.imageCount.setVisibility(View.INVISIBLE);
        }
        holder.removeReview.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                removeReview(review);
            }
        });
    }

    /**
     * The progress dialog opens before the request and is closed here on a null body, a server
     * error, or a network failure; on success the list is updated and the activity reloads the
     * reviews.
     */
    public void removeReview(final MyReviewObject myReviewObject) {
        HashMap<String, String> map = new HashMap();
        map.put("token", cache.getString("API_TOKEN"));
        map.put("store_id", cache.getString("WEBSITE_ID"));
        map.put("review_id", myReviewObject.getReviewId());
        ProgressDialogUtils.showpoDialog(mContext);
        UserApi apiService = ApiClient.getClient(mContext, "").create(UserApi.class);
        Call<RemoveReviewResponse> call = apiService.removeProductReview(map);
        call.enqueue(new Callback<RemoveReviewResponse>() {

            @Override
            public void onResponse(Call<RemoveReviewResponse> call, Response<RemoveReviewResponse> response) {

                // An empty body closes the dialog without any message, and the list stays
                // unchanged.
                if (response.body() == null) {
                    ProgressDialogUtils.dismissShowpoDialog();
                    return;
                }
                HashMap<String, String> body = response.body().getData();
                // A server "error" entry is shown as a toast, and the review stays in the list.
                if (body.containsKey("error")) {
                    Toast.makeText(mContext, body.get("error"), Toast.LENGTH_SHORT).show();
                    ProgressDialogUtils.dismissShowpoDialog();
                } else {
                    // List.remove uses equals, so it removes the first element equal to the bound
                    // review.
                    mReviews.remove(myReviewObject);
                    MyReviewRecyclerAdapter.this.notifyDataSetChanged();
                    ((MyProductreviewActivity)mContext).getCustomerReviews(0);

                }
            }

            @Override
            public void onFailure(Call<RemoveReviewResponse> call, Throwable t) {
                ProgressDialogUtils.dismissShowpoDialog();
            }
        });
    }

    /**
     * Copies into the existing list instead of swapping the reference; passing the adapter's own
     * list instance leaves it empty, because it is cleared before being copied from.
     */
    public void setData(ArrayList<MyReviewObject> mItemList) {
        this.mReviews.clear();
        this.mReviews.addAll(mItemList);
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // trimToSize only releases spare capacity; the count returned is unchanged.
        mReviews.trimToSize();
        return mReviews.size();
    }

    @Override
    public long getItemId(int position) {
        // Ids are positions, so they move whenever reviews are removed.
        return position;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        public View reviewStatus;
        public TextView reviewStatusText;
        public ImageView prodImage;
        public TextView prodName;
        public CustomRatingBar ratingBar;
        public View reviewRating;
        public TextView ratingScore;
        public TextView timeElapsed;
        public TextView imageCount;
        public LinearLayout imagesLayout;
        public TextView reviewTitle;
        public TextView reviewDescription;
        public TextView expandCollapse;
        public View removeReview;
        /**
         * Full line count of the description, set by the pre-draw listener and read by the expand
         * toggle.
         */
        public int lineCount;


        /**
         * Looks up each child view once, so binding does not repeat findViewById.
         */
        public ViewHolder(View itemView) {
            super(itemView);

            reviewStatus = itemView.findViewById(R.id.review_status);
            reviewStatusText = (TextView) itemView.findViewById(R.id.review_status_text);
            prodImage = (ImageView) itemView.findViewById(R.id.prodImage);
            prodName = (TextView) itemView.findViewById(R.id.prodName);
            ratingBar = (CustomRatingBar) itemView.findViewById(R.id.rating_bar);
            reviewRating = itemView.findViewById(R.id.review_rating);
            ratingScore = (TextView) itemView.findViewById(R.id.rating_score);
            timeElapsed = (TextView) itemView.findViewById(R.id.time_elapsed);
            imageCount = (TextView) itemView.findViewById(R.id.image_count);
            imagesLayout = (LinearLayout) itemView.findViewById(R.id.images_layout);
            reviewTitle = (TextView) itemView.findViewById(R.id.review_title);
            reviewDescription = (TextView) itemView.findViewById(R.id.review_description);
            expandCollapse = (TextView) itemView.findViewById(R.id.expand_collapse);
            removeReview = itemView.findViewById(R.id.remove_review);

        }

    }

}
