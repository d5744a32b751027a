/*
 * Binds a list of review records into RecyclerView rows, each inflated from one layout and held by
 * a ViewHolder that caches its child views. onBindViewHolder fills the rating, reviewer name and
 * date, title, HTML content and up to three image thumbnails, and hides each part whose data is
 * missing so a recycled row keeps nothing from its previous review. Content longer than three
 * lines is clipped behind a gradient with a button that expands it. The measured line count and
 * the expanded flag are written back onto the review object, so they survive recycling and later
 * binds. Tapping the images opens an activity that receives the whole review as JSON, and setData
 * and addData only change the backing list, leaving the row refresh to the caller.
 */
package com.elvetia.showpo.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.elvetia.showpo.Cache;
import com.elvetia.showpo.R;
import com.elvetia.showpo.ShowpoApplication;
import com.elvetia.showpo.activity.YotpoImageReviewActivity;
import com.elvetia.showpo.model.YotpoImageData;
import com.elvetia.showpo.model.YotpoReview;
import com.elvetia.showpo.widget.CustomRatingBar;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public class YotpoReviewAdapter extends RecyclerView.Adapter<YotpoReviewAdapter.ViewHolder> {
    private String TAG = YotpoReviewAdapter.class.getSimpleName();
    /**
     * The constructor replaces this with the caller's list by reference, so setData and addData
     * then modify the caller's own list object.
     */
    private ArrayList<YotpoReview>  productReviews = new ArrayList<>();

    /**
     * Static, so every instance shares the inflater set by the most recent constructor;
     * createHolder inflates from the parent's context instead.
     */
    private static LayoutInflater inflater        = null;
    private Cache cache;


    private Context mContext;

    /**
     * mContext is kept for starting the image activity from click handlers and for loading the
     * gradient drawable.
     */
    public YotpoReviewAdapter(ArrayList<YotpoReview> data, Context mContext) {
        this. productReviews = data;
        this.mContext = mContext;
        cache = Cache.getInstance(this.mContext);
        inflater = (LayoutInflater) this.mContext.getApplicationContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    private ViewHolder createHolder(ViewGroup parent, int viewType) {
        ViewHolder holder;
        // attachToRoot is false because RecyclerView attaches the row itself; passing parent still
        // lets the row's layout params be resolved against it.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_product_review_yotpo_full, parent,false);
        holder  = new ViewHolder(view);
        return holder;
    }

    @Override
    public YotpoReviewAdapter.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        return createHolder(viewGroup,viewType);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        // Final so the click and pre-draw listeners can capture it and write the expanded flag and
        // line count back onto this review.
        final YotpoReview review = productReviews.get(position);

        holder.ratingBar.setCurrentValue(review.getScore());
        // Name, date and verified label are shown only when the user map has a display_name;
        // otherwise the name is hidden and the date blanked.
        if (review.getUser() != null && review.getUser().containsKey("display_name")){
            holder.nickname.setText(review.getUser().get("display_name").toString());
            holder.nickname.setVisibility(View.VISIBLE);
            String reviewDate = "";
            // Turns createdAt from a zone-less ISO-style timestamp into day/month/two-digit year,
            // parsed in the device's default time zone; on a ParseException the date is left empty
            // but the name is still shown.
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
            SimpleDateFormat sdf2 = new SimpleDateFormat("dd/MM/yy");
            try {
                Date date = sdf.parse(review.getCreatedAt());
                reviewDate = sdf2.format(date);

            } catch (ParseException e) {
                e.printStackTrace();
                reviewDate = "";
            }
            // A verified reviewer gets a check drawable left of the name and a " verified buyer"
            // suffix after the date; the else branch clears the drawable, which a recycled view
            // may still carry.
            if (review.isVerifiedUser()){
                holder.nickname.setCompoundDrawablesWithIntrinsicBounds(R.drawable.rounded_checkbox_active_small, 0, 0, 0);
                holder.reviewDate.setText(reviewDate + " verified buyer");
            } else {
                holder.nickname.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                holder.reviewDate.setText(reviewDate);

            }
        } else {
            holder.nickname.setText("");
            holder.nickname.setVisibility(View.GONE);
            holder.reviewDate.setText("");
        }

        // The title is hidden when it is null or empty.
        if (review.getTitle() != null && !review.getTitle().isEmpty()){
            holder.reviewTitle.setText(review.getTitle());
            holder.reviewTitle.setVisibility(View.VISIBLE);
        } else {
            holder.reviewTitle.setText("");
            holder.reviewTitle.setVisibility(View.GONE);
        }

        if (review.getContent() != null && !review.getContent().isEmpty()){
            // Max lines are reset to unlimited before the text is set, so a row recycled from a
            // collapsed review is not still clipped to three lines when its new text is measured.
            holder.reviewContent.setMaxLines(Integer.MAX_VALUE);
            holder.reviewContent.setMinLines(0);
            // Content is HTML; this overload of Html.fromHtml needs API level 24 or higher.
            holder.reviewContent.setText(Html.fromHtml(review.getContent(), Html.FROM_HTML_MODE_LEGACY));
            holder.reviewContent.setVisibility(View.VISIBLE);
        } else {
            holder.reviewContent.setText("");
            holder.lineCount = 0;
            holder.reviewContent.setVisibility(View.GONE);
        }

        // Both the images strip and the clickable layout open the same activity, with the review
        // serialized by Gson into the "Review" extra, so the receiver must parse it back from
        // JSON.
        if (review.getImagesData() != null && !review.getImagesData().isEmpty()){
            holder.imagesLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(mContext, YotpoImageReviewActivity.class);
                    Gson gson = new Gson();
                    intent.putExtra("Review", gson.toJson(review));
                    mContext.startActivity(intent);
                }
            });
            holder.clickableLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(mContext, YotpoImageReviewActivity.class);
                    Gson gson = new Gson();
                    intent.putExtra("Review", gson.toJson(review));
                    mContext.startActivity(intent);
                }
            });


            // i counts thumbnails: index 0 goes into image1, and 1 and 2 into image2 and image3,
            // which start hidden so a row with fewer images shows no stale ones; images past the
            // third fall through the switch. With two images, image1 and image2 load and image3
            // stays GONE.
            int i = 0;
            holder.image2.setVisibility(View.GONE);
            holder.image3.setVisibility(View.GONE);
            for (YotpoImageData imageData : review.getImagesData()){
                switch (i){
                    case 0:
                        ShowpoApplication.getInstance().loadImageFromUrlIntoView(imageData.getThumbUrl(), holder.image1, 5);
                        break;
                    case 1:
                        ShowpoApplication.getInstance().loadImageFromUrlIntoView(imageData.getThumbUrl(), holder.image2, 5);
                        holder.image2.setVisibility(View.VISIBLE);
                        break;
                    case 2:
                        ShowpoApplication.getInstance().loadImageFromUrlIntoView(imageData.getThumbUrl(), holder.image3, 5);
                        holder.image3.setVisibility(View.VISIBLE);
                        break;
                }
                i++;
            }
            holder.imageHSV.setVisibility(View.VISIBLE);
        } else {
            // Listeners are cleared so a recycled row without images cannot open the previous
            // review's images.
            holder.clickableLayout.setOnClickListener(null);
            holder.imagesLayout.setOnClickListener(null);
            holder.imageHSV.setVisibility(View.GONE);
        }

        // A non-zero stored count means this review was measured in an earlier bind, so its state
        // is applied at once without waiting for layout. A count of 7 and not expanded shows 3
        // lines with the gradient and the more button; a count of 2, or an expanded review, shows
        // the full text with no overlay.
        if (review.getLineCount() != 0){
            if (!review.isExpanded() && review.getLineCount() > 3){
                holder.expandCollapse.setVisibility(View.VISIBLE);
                holder.reviewContent.setMaxLines(3);
                // View.setForeground needs API level 23 or higher.
                holder.reviewContent.setForeground(mContext.getDrawable(R.drawable.custom_white_gradient));

                holder.expandCollapse.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The expanded flag is stored on the review so later binds of it skip the
                        // clipping; setLines fixes the height to exactly the measured count.
                        review.setExpanded(true);
                        holder.reviewContent.setMaxLines(review.getLineCount());
                        holder.reviewContent.setLines(review.getLineCount());
                        holder.reviewContent.setForeground(null);

                        holder.expandCollapse.setVisibility(View.GONE);
                    }
                });
            } else {
                holder.reviewContent.setForeground(null);

                holder.expandCollapse.setVisibility(View.GONE);
                // Cleared so a handler left from an earlier review cannot expand this row.
                holder.expandCollapse.setOnClickListener(null);
            }

        } else {
            // Line count is only known after layout, so measure it right before the first draw
            holder.reviewContent.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
                @Override
                public boolean onPreDraw() {
                    // The count is stored once per review; for non-empty content it is read while
                    // max lines is still unlimited, so it counts the full text.
                    if (review.getLineCount() == 0){
                        review.setLineCount(holder.reviewContent.getLineCount());
                    }
                    // For empty content the view is GONE, so this count is 0 and the button stays
                    // hidden.
                    holder.lineCount = holder.reviewContent.getLineCount();
                    if (holder.lineCount > 3) {
                        holder.expandCollapse.setVisibility(View.VISIBLE);
                        holder.reviewContent.setMaxLines(3);
                        holder.reviewContent.setForeground(mContext.getDrawable(R.drawable.custom_white_gradient));

                        holder.expandCollapse.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                review.setExpanded(true);
                                holder.reviewContent.setMaxLines(review.getLineCount());
                                holder.reviewContent.setLines(review.getLineCount());
                                holder.reviewContent.setForeground(null);

                                holder.expandCollapse.setVisibility(View.GONE);
                            }
                        });
                    } else {
                        holder.reviewContent.setForeground(null);

                        holder.expandCollapse.setVisibility(View.GONE);
                        holder.expandCollapse.setOnClickListener(null);
                    }
                    // The listener removes itself so it runs once per bind and does not re-clip on
                    // later draws; returning true lets the pending draw go ahead.
                    holder.reviewContent.getViewTreeObserver().removeOnPreDrawListener(this);
                    return true;
                }
            });
        }

    }

    /**
     * Looks up each child view once per inflated row, so binding only sets values.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        /**
         * Line count last measured for this row's content; set to 0 when the content is empty.
         */
        public int lineCount;
        public CustomRatingBar ratingBar;
        public TextView ratingScore,nickname,reviewDate,reviewContent,reviewTitle;
        public LinearLayout imagesLayout;
        public HorizontalScrollView imageHSV;
        public ImageView image1,image2,image3;
        public TextView expandCollapse;
        public View clickableLayout;


        public ViewHolder(View itemView) {
            super(itemView);
            ratingBar = (CustomRatingBar) itemView.findViewById(R.id.rating_bar);
            nickname = (TextView) itemView.findViewById(R.id.reviewer_name);
            reviewDate = (TextView) itemView.findViewById(R.id.review_date);
            reviewContent = (TextView) itemView.findViewById(R.id.content);
            reviewTitle = (TextView) itemView.findViewById(R.id.title);
            imagesLayout = (LinearLayout) itemView.findViewById(R.id.images_layout);
            imageHSV = (HorizontalScrollView) itemView.findViewById(R.id.images_hsv);
            image1 = (ImageView) itemView.findViewById(R.id.image_1);
            image2 = (ImageView) itemView.findViewById(R.id.image_2);
            image3 = (ImageView) itemView.findViewById(R.id.image_3);
            expandCollapse = (TextView) itemView.findViewById(R.id.more_button);
            clickableLayout = itemView.findViewById(R.id.clickable_layout);
        }
    }
    /**
     * Copies products into the existing list rather than replacing the reference; if products is
     * that same list, clear() empties it first and nothing is added back.
     */
    public void setData(ArrayList<YotpoReview> products) {
        this.productReviews.clear();
        this.productReviews.addAll(products);
    }

    /**
     * Appends after the current items, so positions already bound keep their indexes.
     */
    public void addData(ArrayList<YotpoReview> products) {
        this.productReviews.addAll(products);
    }

    @Override
    public int getItemCount() {
        return productReviews.size();
    }

    /**
     * The id is the position itself, so an item's id changes when items are inserted or removed
     * before it.
     */
    @Override
    public long getItemId(int i) {
        return i;
    }
}
