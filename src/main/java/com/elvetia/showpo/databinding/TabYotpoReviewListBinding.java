/*
 * Binds the tab_yotpo_review_list layout, whose root must be a NestedScrollView, to typed fields
 * for fifteen child views. inflate builds the tree and passes its root to bind. bind looks up each
 * child id under the root in a fixed order, remembering the last id tried. It then either builds
 * the binding through the private constructor or throws, naming the first id it could not find.
 * Three fields are typed as plain View and accept any view class, while ratingBar requires the
 * app's CustomRatingBarBig.
 */
package com.elvetia.showpo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elvetia.showpo.R;
import com.elvetia.showpo.widget.CustomRatingBarBig;

public final class TabYotpoReviewListBinding implements ViewBinding {
    /**
     * Not looked up: it is the view handed to bind, cast to NestedScrollView, and no other field
     * refers to it.
     */
    @NonNull
    private final NestedScrollView rootView;

    /**
     * Declared as View, so the view under R.id.large_line may be of any class; the same holds for
     * smallLine and trueSizeLine.
     */
    @NonNull
    public final View largeLine;

    @NonNull
    public final TextView largeText;

    @NonNull
    public final ImageView productImage;

    @NonNull
    public final TextView productName;

    /**
     * Must be an androidx RecyclerView or a subclass; the lookup uses R.id.productReviewList,
     * written in camel case, unlike the other ids.
     */
    @NonNull
    public final RecyclerView productReviewList;

    @NonNull
    public final ProgressBar progressBarReview;

    /**
     * Must be a CustomRatingBarBig or a subclass. A view of another class under R.id.rating_bar
     * makes bind fail with ClassCastException.
     */
    @NonNull
    public final CustomRatingBarBig ratingBar;

    @NonNull
    public final TextView reviewCount;

    @NonNull
    public final TextView reviewScore;

    @NonNull
    public final LinearLayout reviewsLayout;

    @NonNull
    public final LinearLayout sizeRecommender;

    @NonNull
    public final View smallLine;

    @NonNull
    public final TextView smallText;

    @NonNull
    public final View trueSizeLine;

    @NonNull
    public final TextView trueSizeText;

    /**
     * Only stores views bind has already verified; private so that bind is the only way to create
     * a binding.
     */
    private TabYotpoReviewListBinding(@NonNull NestedScrollView rootView, @NonNull View largeLine,
            @NonNull TextView largeText, @NonNull ImageView productImage,
            @NonNull TextView productName, @NonNull RecyclerView productReviewList,
            @NonNull ProgressBar progressBarReview, @NonNull CustomRatingBarBig ratingBar,
            @NonNull TextView reviewCount, @NonNull TextView reviewScore,
            @NonNull LinearLayout reviewsLayout, @NonNull LinearLayout sizeRecommender,
            @NonNull View smallLine, @NonNull TextView smallText, @NonNull View trueSizeLine,
            @NonNull TextView trueSizeText) {
        this.rootView = rootView;
        this.largeLine = largeLine;
        this.largeText = largeText;
        this.productImage = productImage;
        this.productName = productName;
        this.productReviewList = productReviewList;
        this.progressBarReview = progressBarReview;
        this.ratingBar = ratingBar;
        this.reviewCount = reviewCount;
        this.reviewScore = reviewScore;
        this.reviewsLayout = reviewsLayout;
        this.sizeRecommender = sizeRecommender;
        this.smallLine = smallLine;
        this.smallText = smallText;
        this.trueSizeLine = trueSizeLine;
        this.trueSizeText = trueSizeText;
    }

    /**
     * Narrows ViewBinding's View return type to NestedScrollView, so callers can use scrolling
     * methods without a cast.
     */
    @Override
    @NonNull
    public NestedScrollView getRoot() {
        return rootView;
    }

    @NonNull
    public static TabYotpoReviewListBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Always inflates with attachToRoot false, so the returned root is the layout's own
     * NestedScrollView, not the parent. Attaching is done afterwards by addView, so attachToParent
     * true needs a non-null parent.
     */
    @NonNull
    public static TabYotpoReviewListBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.tab_yotpo_review_list, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * The root is cast only in the final return. A ViewGroup root of another type that contains
     * all fifteen ids fails there with ClassCastException, after every lookup has run.
     */
    @NonNull
    public static TabYotpoReviewListBinding bind(@NonNull View rootView) {
        int id;
        // A break skips the return and reaches the throw below, with id still holding the id that
        // failed.
        missingId: {
            id = R.id.large_line;
            View largeLine = ViewBindings.findChildViewById(rootView, id);
            if (largeLine == null) {
                break missingId;
            }
            id = R.id.large_text;
            TextView largeText = ViewBindings.findChildViewById(rootView, id);
            if (largeText == null) {
                break missingId;
            }
            id = R.id.product_image;
            ImageView productImage = ViewBindings.findChildViewById(rootView, id);
            if (productImage == null) {
                break missingId;
            }
            id = R.id.product_name;
            TextView productName = ViewBindings.findChildViewById(rootView, id);
            if (productName == null) {
                break missingId;
            }
            id = R.id.productReviewList;
            RecyclerView productReviewList = ViewBindings.findChildViewById(rootView, id);
            if (productReviewList == null) {
                break missingId;
            }
            id = R.id.progress_bar_review;
            ProgressBar progressBarReview = ViewBindings.findChildViewById(rootView, id);
            if (progressBarReview == null) {
                break missingId;
            }
            id = R.id.rating_bar;
            CustomRatingBarBig ratingBar = ViewBindings.findChildViewById(rootView, id);
            if (ratingBar == null) {
                break missingId;
            }
            id = R.id.review_count;
            TextView reviewCount = ViewBindings.findChildViewById(rootView, id);
            if (reviewCount == null) {
                break missingId;
            }
            id = R.id.review_score;
            TextView reviewScore = ViewBindings.findChildViewById(rootView, id);
            if (reviewScore == null) {
                break missingId;
            }
            id = R.id.reviews_layout;
            LinearLayout reviewsLayout = ViewBindings.findChildViewById(rootView, id);
            if (reviewsLayout == null) {
                break missingId;
            }
            id = R.id.size_recommender;
            LinearLayout sizeRecommender = ViewBindings.findChildViewById(rootView, id);
            if (sizeRecommender == null) {
                break missingId;
            }
            id = R.id.small_line;
            View smallLine = ViewBindings.findChildViewById(rootView, id);
            if (smallLine == null) {
                break missingId;
            }
            id = R.id.small_text;
            TextView smallText = ViewBindings.findChildViewById(rootView, id);
            if (smallText == null) {
                break missingId;
            }
            id = R.id.true_size_line;
            View trueSizeLine = ViewBindings.findChildViewById(rootView, id);
            if (trueSizeLine == null) {
                break missingId;
            }
            id = R.id.true_size_text;
            TextView trueSizeText = ViewBindings.findChildViewById(rootView, id);
            if (trueSizeText == null) {
                break missingId;
            }
            return new TabYotpoReviewListBinding((NestedScrollView) rootView, largeLine, largeText,
                    productImage, productName, productReviewList, progressBarReview, ratingBar,
                    reviewCount, reviewScore, reviewsLayout, sizeRecommender, smallLine, smallText,
                    trueSizeLine, trueSizeText);
        }
        // Example: if large_line through product_name are found but productReviewList is not, id
        // equals R.id.productReviewList here, and the message ends in id/productReviewList.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
