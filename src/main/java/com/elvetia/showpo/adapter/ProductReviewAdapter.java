/*
 * Binds a list of ReviewObject entries to review cards in a RecyclerView. Each bind fills in the
 * rating and hides any optional text field that is null or empty. It then measures the review body
 * on the next pre-draw pass: bodies longer than five lines are clamped to five and get a read-more
 * toggle. The toggle switches between that clamped height and the full line count stored on the
 * holder, and records the choice in the review's expanded flag. The click handler relies on the
 * measurement having already stored the holder's lineCount.
 */
package com.elvetia.showpo.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.elvetia.showpo.Cache;
import com.elvetia.showpo.R;
import com.elvetia.showpo.model.ReviewObject;
import com.elvetia.showpo.widget.CustomRatingBar;

import java.util.ArrayList;

public class ProductReviewAdapter extends RecyclerView.Adapter<ProductReviewAdapter.ViewHolder> {

    private String TAG = "ProductReviewAdapter";
    private ArrayList<ReviewObject> productReviews = new ArrayList<>();
    private Context mContext;
    /**
     * Static field, reassigned by each constructor call. View holders are inflated from the
     * parent's context instead.
     */
    private static LayoutInflater inflater;
    private Cache cache;

    public ProductReviewAdapter(ArrayList<ReviewObject> productReviews, Context mContext) {
        this.productReviews = productReviews;
        this.mContext = mContext;
        cache = Cache.getInstance(mContext);
        inflater = (LayoutInflater) mContext.getApplicationContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        public CustomRatingBar ratingBar;
        public TextView ratingScore;
        public TextView timeElapsed;
        public TextView nickname;
        public TextView itemDetails;
        public TextView height;
        public TextView reviewContent;
        public TextView reviewTitle;
        public TextView expandCollapse;
        /**
         * Full line count of the review body, measured before clamping. The expand branch of the
         * toggle restores exactly this many lines, and it is zero when the review has no detail.
         */
        public int lineCount;

        public ViewHolder(View view) {
            super(view);
            ratingBar = (CustomRatingBar) view.findViewById(R.id.rating_bar);
            ratingScore = (TextView) view.findViewById(R.id.rating_score);
            timeElapsed = (TextView) view.findViewById(R.id.time_elapsed);
            height = (TextView) view.findViewById(R.id.height);
            nickname = (TextView) view.findViewById(R.id.nickname);
            itemDetails = (TextView) view.findViewById(R.id.item_details);
            reviewTitle = (TextView) view.findViewById(R.id.review_title);
            reviewContent = (TextView) view.findViewById(R.id.review_content_partial);
            expandCollapse = (TextView) view.findViewById(R.id.expand_collapse);
        }
    }

    private ViewHolder createHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_product_review, parent, false);
        ViewHolder holder = new ViewHolder(v);
        return holder;
    }

    @Override
    public ProductReviewAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(final ProductReviewAdapter.ViewHolder holder, int i) {

        final String readMore = mContext.getResources().getString(R.string.read_more);
        final String readLess = mContext.getResources().getString(R.string.read_less);

        final ReviewObject fData = productReviews.get(i);
        // The rating string feeds both the bar and the score text, so "4.0" fills the bar to 4 and
        // shows "4.0". A non-numeric string makes Double.valueOf throw NumberFormatException.
        holder.ratingBar.setCurrentValue(Double.valueOf(fData.getRating()));
        holder.ratingScore.setText(fData.getRating());

        // Each optional field is cleared as well as hidden because holders are recycled and would
        // otherwise keep text from a previously bound review.
        if (fData.getCreatedAt() != null && !fData.getCreatedAt().isEmpty()) {
            holder.timeElapsed.setText(fData.getCreatedAt());
            holder.timeElapsed.setVisibility(View.VISIBLE);
        }
        else {
            holder.timeElapsed.setText("");
            holder.timeElapsed.setVisibility(View.GONE);
        }

        if (fData.getNickname() != null && !fData.getNickname().isEmpty()) {
            holder.nickname.setText(fData.getNickname());
            holder.nickname.setVisibility(View.VISIBLE);
        }
        else {
            holder.nickname.setText("");
            holder.nickname.setVisibility(View.GONE);
        }

        if (fData.getHeight() != null && !fData.getHeight().isEmpty()) {
            holder.height.setText("Height: " + fData.getHeight());
            holder.height.setVisibility(View.VISIBLE);
        }
        else {
            holder.height.setText("");
            holder.height.setVisibility(View.GONE);
        }

        if (fData.getSize() != null && !fData.getSize().isEmpty()) {
            holder.itemDetails.setText(fData.getSize());
            holder.itemDetails.setVisibility(View.VISIBLE);
        }
        else {
            holder.itemDetails.setText("");
            holder.itemDetails.setVisibility(View.GONE);
        }
        if (fData.getTitle() != null && !fData.getTitle().isEmpty()) {
            holder.reviewTitle.setText(fData.getTitle());
            holder.reviewTitle.setVisibility(View.VISIBLE);
        }
        else {
            holder.reviewTitle.setText("");
            holder.reviewTitle.setVisibility(View.GONE);
        }

        if (fData.getDetail() != null && !fData.getDetail().isEmpty()) {
            // Limits are reset to unbounded before the text is set, so the pre-draw pass measures
            // the natural line count rather than a five-line clamp left over from an earlier bind.
            holder.reviewContent.setMaxLines(Integer.MAX_VALUE);
            holder.reviewContent.setMinLines(0);
            holder.reviewContent.setText(fData.getDetail());
            holder.reviewContent.setVisibility(View.VISIBLE);
        }
        else {
            holder.reviewContent.setText("");
            holder.lineCount = 0;
            holder.reviewContent.setVisibility(View.GONE);
        }

        // The tag records the stored expanded state, but the click handler decides from the
        // button's label, not from this tag.
        holder.expandCollapse.setTag(fData.isExpanded());
        holder.expandCollapse.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                TextView textView = (TextView) view;
                // If the label reads the read-less string, the body collapses to five lines;
                // otherwise it expands to lineCount. For example, a body measured at 8 lines
                // starts clamped to 5 with read-more, one click shows 8 lines with read-less, and
                // a second click returns it to 5.
                if (holder.expandCollapse.getText().toString().equalsIgnoreCase(readLess)) {
                    fData.setExpanded(false);
                    holder.reviewContent.setMaxLines(5);
                    holder.reviewContent.setLines(5);
                    textView.setText(readMore);
                }
                else {
                    fData.setExpanded(true);
                    holder.reviewContent.setMaxLines(holder.lineCount);
                    holder.reviewContent.setLines(holder.lineCount);
                    textView.setText(readLess);
                }
            }
        });

        // Runs once before the next draw, after layout has worked out the line count of the
        // unclamped text, and then removes itself.
        holder.reviewContent.getViewTreeObserver().addOnPreDrawListener(
                new ViewTreeObserver.OnPreDrawListener() {
                    @Override
                    public boolean onPreDraw() {
                        holder.lineCount = holder.reviewContent.getLineCount();
                        // Five lines matches the collapsed height the toggle uses, and bodies of
                        // five lines or fewer hide the toggle. Each bind starts collapsed whatever
                        // the expanded flag says.
                        if (holder.lineCount > 5) {
                            holder.expandCollapse.setVisibility(View.VISIBLE);
                            holder.reviewContent.setMaxLines(5);
                            holder.reviewContent.setLines(5);
                            holder.expandCollapse.setText(readMore);
                        }
                        else {
                            holder.expandCollapse.setVisibility(View.GONE);
                        }
                        holder.reviewContent.getViewTreeObserver().removeOnPreDrawListener(this);
                        // Returning true lets the current frame draw.
                        return true;
                    }
                });
    }

    @Override
    public int getItemCount() {
        return productReviews.size();
    }

    @Override
    public long getItemId(int i) {
        // The position doubles as the item id.
        return i;
    }

}
