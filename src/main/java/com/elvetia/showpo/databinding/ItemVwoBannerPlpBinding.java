/*
 * Binds the views of R.layout.item_vwo_banner_plp to typed final fields, so callers reach them
 * without repeated lookups. Callers either call inflate, which builds the view tree and passes it
 * to bind, or call bind on a tree they already hold. bind looks up each required child by id in a
 * fixed order and fails with the first id it cannot find, so a returned binding never holds a null
 * view. The root must be a RelativeLayout, and it is exposed through both getRoot() and the
 * vwoLayout field.
 */
package com.elvetia.showpo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elvetia.showpo.R;

/**
 * Instances only hold references: they neither create nor change views after construction, so the
 * fields stay valid for as long as the caller keeps the inflated tree.
 */
public final class ItemVwoBannerPlpBinding implements ViewBinding {
  /**
   * Top of the bound tree and the value getRoot() returns; bind casts the incoming view to
   * RelativeLayout to fill it.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView bannerImage;

  @NonNull
  public final TextView daysLabel;

  @NonNull
  public final LinearLayout daysLayout;

  @NonNull
  public final TextView daysText;

  @NonNull
  public final TextView hrsLabel;

  @NonNull
  public final LinearLayout hrsLayout;

  @NonNull
  public final TextView hrsText;

  @NonNull
  public final TextView minsLabel;

  @NonNull
  public final LinearLayout minsLayout;

  @NonNull
  public final TextView minsText;

  @NonNull
  public final TextView secsLabel;

  @NonNull
  public final LinearLayout secsLayout;

  @NonNull
  public final TextView secsText;

  @NonNull
  public final LinearLayout timerLayout;

  @NonNull
  public final TextView title;

  /**
   * Filled from the root cast rather than from a child lookup, so it is the same object as
   * rootView and getRoot().
   */
  @NonNull
  public final RelativeLayout vwoLayout;

  @NonNull
  public final RelativeLayout vwoLayout2;

  /**
   * Private, so instances come only from bind, which has already found every argument non-null.
   */
  private ItemVwoBannerPlpBinding(@NonNull RelativeLayout rootView, @NonNull ImageView bannerImage,
      @NonNull TextView daysLabel, @NonNull LinearLayout daysLayout, @NonNull TextView daysText,
      @NonNull TextView hrsLabel, @NonNull LinearLayout hrsLayout, @NonNull TextView hrsText,
      @NonNull TextView minsLabel, @NonNull LinearLayout minsLayout, @NonNull TextView minsText,
      @NonNull TextView secsLabel, @NonNull LinearLayout secsLayout, @NonNull TextView secsText,
      @NonNull LinearLayout timerLayout, @NonNull TextView title,
      @NonNull RelativeLayout vwoLayout, @NonNull RelativeLayout vwoLayout2) {
    this.rootView = rootView;
    this.bannerImage = bannerImage;
    this.daysLabel = daysLabel;
    this.daysLayout = daysLayout;
    this.daysText = daysText;
    this.hrsLabel = hrsLabel;
    this.hrsLayout = hrsLayout;
    this.hrsText = hrsText;
    this.minsLabel = minsLabel;
    this.minsLayout = minsLayout;
    this.minsText = minsText;
    this.secsLabel = secsLabel;
    this.secsLayout = secsLayout;
    this.secsText = secsText;
    this.timerLayout = timerLayout;
    this.title = title;
    this.vwoLayout = vwoLayout;
    this.vwoLayout2 = vwoLayout2;
  }

  /**
   * Narrows the View type declared by ViewBinding to RelativeLayout, so callers need no cast.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and no attachment, so the root's layout attributes from the XML get no
   * parent to resolve against and are not applied.
   */
  @NonNull
  public static ItemVwoBannerPlpBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemVwoBannerPlpBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent lets the root's layout attributes resolve against it. Passing false means
    // inflate returns the new root rather than the parent, and bind needs the new root.
    View root = inflater.inflate(R.layout.item_vwo_banner_plp, parent, false);
    // When attachToParent is true, parent must be non-null, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemVwoBannerPlpBinding bind(@NonNull View rootView) {
    // A missing child view breaks out with its id, which the error below reports.
    int id;
    // Each failed lookup leaves id holding the id that was not found and jumps past the return to
    // the error code; a run where every lookup succeeds returns from inside the block.
    missingId: {
      // Lookups run in this order, so when both banner_image and days_label are absent, the first
      // check breaks and the message names banner_image.
      id = R.id.banner_image;
      ImageView bannerImage = ViewBindings.findChildViewById(rootView, id);
      if (bannerImage == null) {
        break missingId;
      }

      id = R.id.days_label;
      TextView daysLabel = ViewBindings.findChildViewById(rootView, id);
      if (daysLabel == null) {
        break missingId;
      }

      id = R.id.days_layout;
      LinearLayout daysLayout = ViewBindings.findChildViewById(rootView, id);
      if (daysLayout == null) {
        break missingId;
      }

      id = R.id.days_text;
      TextView daysText = ViewBindings.findChildViewById(rootView, id);
      if (daysText == null) {
        break missingId;
      }

      id = R.id.hrs_label;
      TextView hrsLabel = ViewBindings.findChildViewById(rootView, id);
      if (hrsLabel == null) {
        break missingId;
      }

      id = R.id.hrs_layout;
      LinearLayout hrsLayout = ViewBindings.findChildViewById(rootView, id);
      if (hrsLayout == null) {
        break missingId;
      }

      id = R.id.hrs_text;
      TextView hrsText = ViewBindings.findChildViewById(rootView, id);
      if (hrsText == null) {
        break missingId;
      }

      id = R.id.mins_label;
      TextView minsLabel = ViewBindings.findChildViewById(rootView, id);
      if (minsLabel == null) {
        break missingId;
      }

      id = R.id.mins_layout;
      LinearLayout minsLayout = ViewBindings.findChildViewById(rootView, id);
      if (minsLayout == null) {
        break missingId;
      }

      id = R.id.mins_text;
      TextView minsText = ViewBindings.findChildViewById(rootView, id);
      if (minsText == null) {
        break missingId;
      }

      id = R.id.secs_label;
      TextView secsLabel = ViewBindings.findChildViewById(rootView, id);
      if (secsLabel == null) {
        break missingId;
      }

      id = R.id.secs_layout;
      LinearLayout secsLayout = ViewBindings.findChildViewById(rootView, id);
      if (secsLayout == null) {
        break missingId;
      }

      id = R.id.secs_text;
      TextView secsText = ViewBindings.findChildViewById(rootView, id);
      if (secsText == null) {
        break missingId;
      }

      id = R.id.timer_layout;
      LinearLayout timerLayout = ViewBindings.findChildViewById(rootView, id);
      if (timerLayout == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The cast runs before the vwo_layout2 lookup, so a root of another type throws
      // ClassCastException even when vwo_layout2 is also missing.
      RelativeLayout vwoLayout = (RelativeLayout) rootView;

      id = R.id.vwo_layout2;
      RelativeLayout vwoLayout2 = ViewBindings.findChildViewById(rootView, id);
      if (vwoLayout2 == null) {
        break missingId;
      }

      return new ItemVwoBannerPlpBinding((RelativeLayout) rootView, bannerImage, daysLabel,
          daysLayout, daysText, hrsLabel, hrsLayout, hrsText, minsLabel, minsLayout, minsText,
          secsLabel, secsLayout, secsText, timerLayout, title, vwoLayout, vwoLayout2);
    }
    // Reached only through a break; getResourceName turns the stored int back into a readable
    // resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
