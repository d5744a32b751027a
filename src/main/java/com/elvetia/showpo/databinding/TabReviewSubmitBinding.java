/*
 * Wraps the review-submission layout in one object that gives typed access to each of its child
 * views, with a ScrollView as the root. Callers either inflate the layout through one of the two
 * inflate methods, both of which end in bind, or pass an already inflated root straight to bind.
 * bind looks up twenty-two child views by ID in a fixed order and builds the object only when
 * every one is found. If any view is missing, it throws at the first one instead. All fields are
 * final, so a binding keeps the same views for its whole life, and a fresh inflation needs a fresh
 * binding.
 */
package com.elvetia.showpo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elvetia.showpo.R;

/**
 * Implementing ViewBinding lets generic code reach the root through getRoot without knowing which
 * layout this is.
 */
public final class TabReviewSubmitBinding implements ViewBinding {

    /**
     * Kept private and exposed only through getRoot, which is typed as ScrollView because bind
     * casts the root to that type.
     */
    private final ScrollView rootView;

    /**
     * Every public view field is non-null once an instance exists, because bind checks each lookup
     * before it calls the constructor.
     */
    public final EditText editTextNickname;
    public final EditText editTextReviewDescription;
    public final EditText editTextReviewTitle;
    public final LinearLayout fitLayout;
    public final LinearLayout fitSelection;
    public final Spinner heightItems;
    public final LinearLayout ordersLayout;
    public final ImageView productImage;
    public final TextView productName;
    public final LinearLayout sheerLayout;
    public final LinearLayout sheerSelection;
    public final Spinner sizeItems;
    public final LinearLayout sizePurchasedLayout;
    public final ImageView star1;
    public final ImageView star2;
    public final ImageView star3;
    public final ImageView star4;
    public final ImageView star5;
    public final LinearLayout stretchLayout;
    public final LinearLayout stretchSelection;
    public final TextView submitReview;
    public final LinearLayout yourHeightLayout;

    /**
     * Private, so bind is the only way to create an instance. The constructor itself checks
     * nothing and relies on bind having rejected any missing view.
     */
    private TabReviewSubmitBinding(
            ScrollView rootView,
            EditText editTextNickname,
            EditText editTextReviewDescription,
            EditText editTextReviewTitle,
            LinearLayout fitLayout,
            LinearLayout fitSelection,
            Spinner heightItems,
            LinearLayout ordersLayout,
            ImageView productImage,
            TextView productName,
            LinearLayout sheerLayout,
            LinearLayout sheerSelection,
            Spinner sizeItems,
            LinearLayout sizePurchasedLayout,
            ImageView star1,
            ImageView star2,
            ImageView star3,
            ImageView star4,
            ImageView star5,
            LinearLayout stretchLayout,
            LinearLayout stretchSelection,
            TextView submitReview,
            LinearLayout yourHeightLayout) {
        this.rootView = rootView;
        this.editTextNickname = editTextNickname;
        this.editTextReviewDescription = editTextReviewDescription;
        this.editTextReviewTitle = editTextReviewTitle;
        this.fitLayout = fitLayout;
        this.fitSelection = fitSelection;
        this.heightItems = heightItems;
        this.ordersLayout = ordersLayout;
        this.productImage = productImage;
        this.productName = productName;
        this.sheerLayout = sheerLayout;
        this.sheerSelection = sheerSelection;
        this.sizeItems = sizeItems;
        this.sizePurchasedLayout = sizePurchasedLayout;
        this.star1 = star1;
        this.star2 = star2;
        this.star3 = star3;
        this.star4 = star4;
        this.star5 = star5;
        this.stretchLayout = stretchLayout;
        this.stretchSelection = stretchSelection;
        this.submitReview = submitReview;
        this.yourHeightLayout = yourHeightLayout;
    }

    @Override
    public ScrollView getRoot() {
        return rootView;
    }

    /**
     * Passes a null parent and false, so the returned root is detached and has no layout params
     * taken from a parent. The caller must add it to a hierarchy.
     */
    public static TabReviewSubmitBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static TabReviewSubmitBinding inflate(
            LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Always inflates with false and attaches by hand afterwards. Passing true to
        // LayoutInflater.inflate would return the parent rather than the layout's own root, and
        // that parent could not be bound. The parent is still passed so the root gets layout
        // params that fit it.
        View root = inflater.inflate(R.layout.tab_review_submit, parent, false);
        // With attachToParent true and a null parent, addView is called on null and throws a
        // NullPointerException.
        if (attachToParent) {
            parent.addView(root);
        }
        // Binding happens after any attachment, so the views are looked up in the same tree the
        // caller will display.
        return bind(root);
    }

    /**
     * rootView must be the root of this layout, since every lookup searches beneath it. Views with
     * the same IDs elsewhere in the window are not found.
     */
    public static TabReviewSubmitBinding bind(View rootView) {
        int id;
        // Labeled block used as an early exit. Each failed lookup breaks past the return and lands
        // at the throw. id is reassigned before every lookup, so at the break it names the view
        // that failed. For example, if star_1 and star_2 are found but star_3 is not, the block
        // exits with id holding R.id.star_3, and the later lookups never run.
        missingId: {
            // The lookup order decides which missing view gets reported when several are absent.
            // Only the first one in this order is named.
            id = R.id.edit_text_nickname;
            EditText editTextNickname = ViewBindings.findChildViewById(rootView, id);
            if (editTextNickname == null) {
                break missingId;
            }

            id = R.id.edit_text_review_description;
            EditText editTextReviewDescription = ViewBindings.findChildViewById(rootView, id);
            if (editTextReviewDescription == null) {
                break missingId;
            }

            id = R.id.edit_text_review_title;
            EditText editTextReviewTitle = ViewBindings.findChildViewById(rootView, id);
            if (editTextReviewTitle == null) {
                break missingId;
            }

            id = R.id.fit_layout;
            LinearLayout fitLayout = ViewBindings.findChildViewById(rootView, id);
            if (fitLayout == null) {
                break missingId;
            }

            id = R.id.fit_selection;
            LinearLayout fitSelection = ViewBindings.findChildViewById(rootView, id);
            if (fitSelection == null) {
                break missingId;
            }

            // The two Spinner lookups are typed by their local variables, so a view with this ID
            // but a different class would fail the generic assignment with a ClassCastException
            // rather than the missing-view error.
            id = R.id.height_items;
            Spinner heightItems = ViewBindings.findChildViewById(rootView, id);
            if (heightItems == null) {
                break missingId;
            }

            id = R.id.orders_layout;
            LinearLayout ordersLayout = ViewBindings.findChildViewById(rootView, id);
            if (ordersLayout == null) {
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

            id = R.id.sheer_layout;
            LinearLayout sheerLayout = ViewBindings.findChildViewById(rootView, id);
            if (sheerLayout == null) {
                break missingId;
            }

            id = R.id.sheer_selection;
            LinearLayout sheerSelection = ViewBindings.findChildViewById(rootView, id);
            if (sheerSelection == null) {
                break missingId;
            }

            id = R.id.size_items;
            Spinner sizeItems = ViewBindings.findChildViewById(rootView, id);
            if (sizeItems == null) {
                break missingId;
            }

            id = R.id.size_purchased_layout;
            LinearLayout sizePurchasedLayout = ViewBindings.findChildViewById(rootView, id);
            if (sizePurchasedLayout == null) {
                break missingId;
            }

            // Each of the five star views is required on its own. A layout with fewer stars cannot
            // be bound at all.
            id = R.id.star_1;
            ImageView star1 = ViewBindings.findChildViewById(rootView, id);
            if (star1 == null) {
                break missingId;
            }

            id = R.id.star_2;
            ImageView star2 = ViewBindings.findChildViewById(rootView, id);
            if (star2 == null) {
                break missingId;
            }

            id = R.id.star_3;
            ImageView star3 = ViewBindings.findChildViewById(rootView, id);
            if (star3 == null) {
                break missingId;
            }

            id = R.id.star_4;
            ImageView star4 = ViewBindings.findChildViewById(rootView, id);
            if (star4 == null) {
                break missingId;
            }

            id = R.id.star_5;
            ImageView star5 = ViewBindings.findChildViewById(rootView, id);
            if (star5 == null) {
                break missingId;
            }

            id = R.id.stretch_layout;
            LinearLayout stretchLayout = ViewBindings.findChildViewById(rootView, id);
            if (stretchLayout == null) {
                break missingId;
            }

            id = R.id.stretch_selection;
            LinearLayout stretchSelection = ViewBindings.findChildViewById(rootView, id);
            if (stretchSelection == null) {
                break missingId;
            }

            id = R.id.submit_review;
            TextView submitReview = ViewBindings.findChildViewById(rootView, id);
            if (submitReview == null) {
                break missingId;
            }

            id = R.id.your_height_layout;
            LinearLayout yourHeightLayout = ViewBindings.findChildViewById(rootView, id);
            if (yourHeightLayout == null) {
                break missingId;
            }

            // The cast to ScrollView happens only after all twenty-two lookups succeed. A root of
            // another type therefore fails here with a ClassCastException, not with the
            // missing-view exception below.
            return new TabReviewSubmitBinding((ScrollView) rootView, editTextNickname,
                    editTextReviewDescription, editTextReviewTitle, fitLayout, fitSelection,
                    heightItems, ordersLayout, productImage, productName, sheerLayout,
                    sheerSelection, sizeItems, sizePurchasedLayout, star1, star2, star3, star4,
                    star5, stretchLayout, stretchSelection, submitReview, yourHeightLayout);
        }
        // After a break, id holds the resource ID of the first view that was not found. Its full
        // resource name, for example "com.elvetia.showpo:id/star_3", makes the error point to the
        // exact view.
        String missingId = rootView.getResources().getResourceName(id);
        // Throws instead of returning null, so callers never receive a partial binding. The
        // message carries the full resource name built just above.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
