/*
 * Binds the item_review_selection_layout layout: inflate builds the tree and hands it to bind.
 * bind looks up the check indicator, the indicator border and the label text by id in that order.
 * It returns an instance holding them with the root cast to RelativeLayout, or throws a
 * NullPointerException naming the first id that is missing.
 */
package com.elvetia.showpo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elvetia.showpo.R;

/**
 * Fields are final and set only through bind, so all three views and the root are non-null for the
 * life of the instance.
 */
public final class ItemReviewSelectionLayoutBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView checkIndicator;

  @NonNull
  public final ImageView indicatorBorder;

  @NonNull
  public final TextView labelText;

  private ItemReviewSelectionLayoutBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView checkIndicator, @NonNull ImageView indicatorBorder,
      @NonNull TextView labelText) {
    this.rootView = rootView;
    this.checkIndicator = checkIndicator;
    this.indicatorBorder = indicatorBorder;
    this.labelText = labelText;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemReviewSelectionLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflation never attaches; the root is added to parent afterwards only when attachToParent is
   * true, which then requires parent to be non-null.
   */
  @NonNull
  public static ItemReviewSelectionLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_review_selection_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemReviewSelectionLayoutBinding bind(@NonNull View rootView) {
    // Breaks out of the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.check_indicator;
      ImageView checkIndicator = ViewBindings.findChildViewById(rootView, id);
      if (checkIndicator == null) {
        break missingId;
      }

      id = R.id.indicator_border;
      ImageView indicatorBorder = ViewBindings.findChildViewById(rootView, id);
      if (indicatorBorder == null) {
        break missingId;
      }

      // label_text is also looked up by ItemReturnHistoryListBinding; the id resolves in each
      // layout independently, because each bind searches only under its own root.
      id = R.id.label_text;
      TextView labelText = ViewBindings.findChildViewById(rootView, id);
      if (labelText == null) {
        break missingId;
      }

      return new ItemReviewSelectionLayoutBinding((RelativeLayout) rootView, checkIndicator,
          indicatorBorder, labelText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
