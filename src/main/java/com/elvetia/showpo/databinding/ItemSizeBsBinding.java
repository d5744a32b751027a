/*
 * Binds the item_size_bs layout: inflate builds the tree and passes it to bind. bind looks up five
 * descendant views by id in declaration order: two text views, an indicator image, a
 * RelativeLayout and a plain View. It returns an instance holding them with the root cast to
 * RelativeLayout, or throws a NullPointerException naming the first id that could not be found.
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
 * Fields are final and set once by the private constructor, so every reference is non-null for the
 * lifetime of the instance.
 */
public final class ItemSizeBsBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView comment;

  @NonNull
  public final TextView oos;

  @NonNull
  public final ImageView selectIndicator;

  @NonNull
  public final RelativeLayout similarButton;

  @NonNull
  public final View spacer;

  private ItemSizeBsBinding(@NonNull RelativeLayout rootView, @NonNull TextView comment,
      @NonNull TextView oos, @NonNull ImageView selectIndicator,
      @NonNull RelativeLayout similarButton, @NonNull View spacer) {
    this.rootView = rootView;
    this.comment = comment;
    this.oos = oos;
    this.selectIndicator = selectIndicator;
    this.similarButton = similarButton;
    this.spacer = spacer;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSizeBsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent is dereferenced only when attachToParent is true, so it may be null exactly when
   * attachToParent is false.
   */
  @NonNull
  public static ItemSizeBsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_size_bs, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSizeBsBinding bind(@NonNull View rootView) {
    // Breaks out of the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.comment;
      TextView comment = ViewBindings.findChildViewById(rootView, id);
      if (comment == null) {
        break missingId;
      }

      id = R.id.oos;
      TextView oos = ViewBindings.findChildViewById(rootView, id);
      if (oos == null) {
        break missingId;
      }

      id = R.id.select_indicator;
      ImageView selectIndicator = ViewBindings.findChildViewById(rootView, id);
      if (selectIndicator == null) {
        break missingId;
      }

      id = R.id.similar_button;
      RelativeLayout similarButton = ViewBindings.findChildViewById(rootView, id);
      if (similarButton == null) {
        break missingId;
      }

      id = R.id.spacer;
      // Typed as View, so any view class under the spacer id is accepted; only its absence makes
      // bind throw.
      View spacer = ViewBindings.findChildViewById(rootView, id);
      if (spacer == null) {
        break missingId;
      }

      // Reached only with all five views found; the root cast is the last check.
      return new ItemSizeBsBinding((RelativeLayout) rootView, comment, oos, selectIndicator,
          similarButton, spacer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
