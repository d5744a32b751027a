/*
 * Builds a typed holder for the activity_size_guide layout. inflate expands the layout and passes
 * its root to bind, which finds fourteen required views by id, in field order, and hands them with
 * the root to the private constructor. The root LinearLayout is only cast, never looked up. If any
 * of the fourteen is missing, bind throws and names the first absent view, and views found before
 * it are dropped.
 */
package com.elvetia.showpo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TableLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elvetia.showpo.R;

public final class ActivitySizeGuideBinding implements ViewBinding {
  /**
   * Root of the bound tree; bind casts its argument to LinearLayout, so the layout's top element
   * must be one.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView backToolbar;

  @NonNull
  public final TableLayout brandLayout;

  @NonNull
  public final TextView cmButton;

  @NonNull
  public final RelativeLayout cmInLayout;

  @NonNull
  public final TableLayout cmLayout;

  @NonNull
  public final TextView howToMeasure;

  @NonNull
  public final ImageView howToMeasureImage;

  @NonNull
  public final TextView inButton;

  @NonNull
  public final TableLayout inLayout;

  @NonNull
  public final TextView note;

  @NonNull
  public final ScrollView scrollView;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final LinearLayout toolbarLayout;

  @NonNull
  public final TextView toolbarLogo;

  /**
   * Takes the root plus fourteen views in exactly the order bind finds them; it is private, so
   * every instance has passed bind's null checks.
   */
  private ActivitySizeGuideBinding(@NonNull LinearLayout rootView, @NonNull ImageView backToolbar,
      @NonNull TableLayout brandLayout, @NonNull TextView cmButton,
      @NonNull RelativeLayout cmInLayout, @NonNull TableLayout cmLayout,
      @NonNull TextView howToMeasure, @NonNull ImageView howToMeasureImage,
      @NonNull TextView inButton, @NonNull TableLayout inLayout, @NonNull TextView note,
      @NonNull ScrollView scrollView, @NonNull Toolbar toolbar,
      @NonNull LinearLayout toolbarLayout, @NonNull TextView toolbarLogo) {
    this.rootView = rootView;
    this.backToolbar = backToolbar;
    this.brandLayout = brandLayout;
    this.cmButton = cmButton;
    this.cmInLayout = cmInLayout;
    this.cmLayout = cmLayout;
    this.howToMeasure = howToMeasure;
    this.howToMeasureImage = howToMeasureImage;
    this.inButton = inButton;
    this.inLayout = inLayout;
    this.note = note;
    this.scrollView = scrollView;
    this.toolbar = toolbar;
    this.toolbarLayout = toolbarLayout;
    this.toolbarLogo = toolbarLogo;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the new root is attached to nothing and its layout params are not
   * tied to a container.
   */
  @NonNull
  public static ActivitySizeGuideBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySizeGuideBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the inflater from attaching; parent only supplies layout params, and attaching
    // is done separately below.
    View root = inflater.inflate(R.layout.activity_size_guide, parent, false);
    // attachToParent true requires a non-null parent, because addView is called on it without a
    // check.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs only after any attach, so a missing view throws with the root possibly already
    // added to parent.
    return bind(root);
  }

  /**
   * Looks up fourteen views one at a time and stops at the first null. For example, if note is
   * absent, the nine views found before it are discarded and the error names note.
   */
  @NonNull
  public static ActivitySizeGuideBinding bind(@NonNull View rootView) {
    // A failed lookup breaks out with the id of the missing view.
    int id;
    missingId: {
      // Each step stores the id before searching, so after a break id still holds the id that
      // failed.
      id = R.id.back_toolbar;
      ImageView backToolbar = ViewBindings.findChildViewById(rootView, id);
      if (backToolbar == null) {
        break missingId;
      }

      id = R.id.brand_layout;
      TableLayout brandLayout = ViewBindings.findChildViewById(rootView, id);
      if (brandLayout == null) {
        break missingId;
      }

      id = R.id.cm_button;
      TextView cmButton = ViewBindings.findChildViewById(rootView, id);
      if (cmButton == null) {
        break missingId;
      }

      id = R.id.cm_in_layout;
      RelativeLayout cmInLayout = ViewBindings.findChildViewById(rootView, id);
      if (cmInLayout == null) {
        break missingId;
      }

      id = R.id.cm_layout;
      TableLayout cmLayout = ViewBindings.findChildViewById(rootView, id);
      if (cmLayout == null) {
        break missingId;
      }

      id = R.id.how_to_measure;
      TextView howToMeasure = ViewBindings.findChildViewById(rootView, id);
      if (howToMeasure == null) {
        break missingId;
      }

      id = R.id.how_to_measure_image;
      ImageView howToMeasureImage = ViewBindings.findChildViewById(rootView, id);
      if (howToMeasureImage == null) {
        break missingId;
      }

      id = R.id.in_button;
      TextView inButton = ViewBindings.findChildViewById(rootView, id);
      if (inButton == null) {
        break missingId;
      }

      id = R.id.in_layout;
      TableLayout inLayout = ViewBindings.findChildViewById(rootView, id);
      if (inLayout == null) {
        break missingId;
      }

      id = R.id.note;
      TextView note = ViewBindings.findChildViewById(rootView, id);
      if (note == null) {
        break missingId;
      }

      id = R.id.scroll_view;
      ScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.toolbar_layout;
      LinearLayout toolbarLayout = ViewBindings.findChildViewById(rootView, id);
      if (toolbarLayout == null) {
        break missingId;
      }

      id = R.id.toolbar_logo;
      TextView toolbarLogo = ViewBindings.findChildViewById(rootView, id);
      if (toolbarLogo == null) {
        break missingId;
      }

      // Reached only when all fourteen lookups succeeded. The root cast here throws
      // ClassCastException if the root is not a LinearLayout, even after every child was found.
      return new ActivitySizeGuideBinding((LinearLayout) rootView, backToolbar, brandLayout,
          cmButton, cmInLayout, cmLayout, howToMeasure, howToMeasureImage, inButton, inLayout, note,
          scrollView, toolbar, toolbarLayout, toolbarLogo);
    }
    // Turns the numeric id from the failed step into its resource name for the message, so the
    // error shows a name rather than a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
