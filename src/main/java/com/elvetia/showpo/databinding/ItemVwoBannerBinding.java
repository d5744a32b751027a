/*
 * Binds the item_vwo_banner layout. It is a RelativeLayout root holding a banner image, a title, a
 * second RelativeLayout, and a timer section whose days, hrs, mins and secs parts each have a
 * layout, a text and a label view. bind searches for sixteen child views in a fixed order and
 * reuses the root as vwoLayout, which fills the seventeen public fields. The first lookup that
 * fails ends the search, and its id is reported in the thrown exception. The inflate methods only
 * produce a root and pass it on to bind.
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

public final class ItemVwoBannerBinding implements ViewBinding {
  /**
   * Private and exposed through getRoot; the public vwoLayout field refers to this same object.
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
   * The root itself, not a child; bind takes it with a cast, so it is never reported missing.
   */
  @NonNull
  public final RelativeLayout vwoLayout;

  /**
   * Unlike vwoLayout, this is a separate child view found by id.
   */
  @NonNull
  public final RelativeLayout vwoLayout2;

  private ItemVwoBannerBinding(@NonNull RelativeLayout rootView, @NonNull ImageView bannerImage,
      @NonNull TextView daysLabel, @NonNull LinearLayout daysLayout, @NonNull TextView daysText,
      @NonNull TextView hrsLabel, @NonNull LinearLayout hrsLayout, @NonNull TextView hrsText,
      @NonNull TextView minsLabel, @NonNull LinearLayout minsLayout, @NonNull TextView minsText,
      @NonNull TextView secsLabel, @NonNull LinearLayout secsLayout, @NonNull TextView secsText,
      @NonNull LinearLayout timerLayout, @NonNull TextView title,
      @NonNull RelativeLayout vwoLayout, @NonNull RelativeLayout vwoLayout2) {
    // Stores the references without checks. bind, the only caller, has already found every view,
    // which is how the @NonNull annotations hold.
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

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemVwoBannerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemVwoBannerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates against the parent without attaching and adds the root by hand when asked; a null
    // parent in that case throws a NullPointerException.
    View root = inflater.inflate(R.layout.item_vwo_banner, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemVwoBannerBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    missingId: {
      // Lookups run in the order of the fields. If an early view disappears from the layout,
      // nothing is learned about the later ones, because the search stops at the first failure.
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

      // Taken from the root between the title and vwo_layout2 lookups. It needs no lookup, so id
      // keeps title's value, and no break can happen before id is set again.
      RelativeLayout vwoLayout = (RelativeLayout) rootView;

      id = R.id.vwo_layout2;
      RelativeLayout vwoLayout2 = ViewBindings.findChildViewById(rootView, id);
      if (vwoLayout2 == null) {
        break missingId;
      }

      // All sixteen lookups have succeeded here. The argument order must match the constructor's
      // parameters: many neighbours share a type, so a swap would still compile while binding the
      // wrong views.
      return new ItemVwoBannerBinding((RelativeLayout) rootView, bannerImage, daysLabel, daysLayout,
          daysText, hrsLabel, hrsLayout, hrsText, minsLabel, minsLayout, minsText, secsLabel,
          secsLayout, secsText, timerLayout, title, vwoLayout, vwoLayout2);
    }
    // Example: with banner_image and days_label present but days_layout absent, the message names
    // days_layout, and the thirteen later lookups never run.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
