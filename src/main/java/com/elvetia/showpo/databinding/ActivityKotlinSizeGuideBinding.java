/*
 * Holds typed references to the views of the activity_kotlin_size_guide layout, whose root is a
 * ConstraintLayout. Both inflate methods end in bind, and bind can also be called on a root that
 * was inflated elsewhere. bind looks up nineteen child ids in a fixed order and builds an instance
 * only when every lookup succeeds; otherwise it throws, naming the first id that was missing. The
 * fields are final and set once by the private constructor, so an instance keeps pointing at the
 * same views for as long as it lives.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elvetia.showpo.R;

/**
 * Each public field is a non-null view found under the root by bind; callers read them directly,
 * and the class keeps no other state.
 */
public final class ActivityKotlinSizeGuideBinding implements ViewBinding {
  /**
   * The root is obtained in bind by casting the view it was given, not by looking it up, and is
   * exposed only through getRoot.
   */
  @NonNull
  private final ConstraintLayout rootView;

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
  public final LinearLayout conversionChartLayout;

  @NonNull
  public final TableLayout conversionChartTable;

  @NonNull
  public final TextView conversionChartText;

  @NonNull
  public final LinearLayout dynamicButtonLayout;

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
  public final TextView noteMessage;

  @NonNull
  public final ScrollView scrollView;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final LinearLayout toolbarLayout;

  @NonNull
  public final TextView toolbarLogo;

  /**
   * Private so that instances come only from bind, after each reference has been checked for null;
   * the constructor itself checks nothing.
   */
  private ActivityKotlinSizeGuideBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView backToolbar, @NonNull TableLayout brandLayout,
      @NonNull TextView cmButton, @NonNull RelativeLayout cmInLayout,
      @NonNull TableLayout cmLayout, @NonNull LinearLayout conversionChartLayout,
      @NonNull TableLayout conversionChartTable, @NonNull TextView conversionChartText,
      @NonNull LinearLayout dynamicButtonLayout, @NonNull TextView howToMeasure,
      @NonNull ImageView howToMeasureImage, @NonNull TextView inButton,
      @NonNull TableLayout inLayout, @NonNull TextView note, @NonNull TextView noteMessage,
      @NonNull ScrollView scrollView, @NonNull Toolbar toolbar,
      @NonNull LinearLayout toolbarLayout, @NonNull TextView toolbarLogo) {
    this.rootView = rootView;
    this.backToolbar = backToolbar;
    this.brandLayout = brandLayout;
    this.cmButton = cmButton;
    this.cmInLayout = cmInLayout;
    this.cmLayout = cmLayout;
    this.conversionChartLayout = conversionChartLayout;
    this.conversionChartTable = conversionChartTable;
    this.conversionChartText = conversionChartText;
    this.dynamicButtonLayout = dynamicButtonLayout;
    this.howToMeasure = howToMeasure;
    this.howToMeasureImage = howToMeasureImage;
    this.inButton = inButton;
    this.inLayout = inLayout;
    this.note = note;
    this.noteMessage = noteMessage;
    this.scrollView = scrollView;
    this.toolbar = toolbar;
    this.toolbarLayout = toolbarLayout;
    this.toolbarLogo = toolbarLogo;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Returns the exact view object that was passed to bind, so the caller can place it on screen,
    // for example as content or inside a parent.
    return rootView;
  }

  /**
   * With no parent, LayoutInflater has no container to build LayoutParams from, so layout
   * attributes on the root element are dropped and the caller must attach the returned root
   * itself.
   */
  @NonNull
  public static ActivityKotlinSizeGuideBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityKotlinSizeGuideBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attachToRoot false, so parent only supplies LayoutParams for the root;
    // inflate would return the parent instead of the layout's root if it attached, which is why
    // attaching is done separately below.
    View root = inflater.inflate(R.layout.activity_kotlin_size_guide, parent, false);
    // attachToParent true needs a non-null parent, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityKotlinSizeGuideBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    // Each step stores its id before the lookup, so when a break fires, id still names the absent
    // view. Because the checks run in this order, if both cm_button and note are missing,
    // cm_button is the one reported.
    missingId: {
      id = R.id.back_toolbar;
      // findChildViewById searches the children of rootView and their descendants, not rootView
      // itself, and returns null when no match exists, which triggers the break.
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

      id = R.id.conversion_chart_layout;
      LinearLayout conversionChartLayout = ViewBindings.findChildViewById(rootView, id);
      if (conversionChartLayout == null) {
        break missingId;
      }

      id = R.id.conversion_chart_table;
      TableLayout conversionChartTable = ViewBindings.findChildViewById(rootView, id);
      if (conversionChartTable == null) {
        break missingId;
      }

      id = R.id.conversion_chart_text;
      TextView conversionChartText = ViewBindings.findChildViewById(rootView, id);
      if (conversionChartText == null) {
        break missingId;
      }

      id = R.id.dynamic_button_layout;
      LinearLayout dynamicButtonLayout = ViewBindings.findChildViewById(rootView, id);
      if (dynamicButtonLayout == null) {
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

      id = R.id.note_message;
      TextView noteMessage = ViewBindings.findChildViewById(rootView, id);
      if (noteMessage == null) {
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

      // Reached only after all nineteen lookups succeed; the cast still throws ClassCastException
      // if the layout's root is not a ConstraintLayout.
      return new ActivityKotlinSizeGuideBinding((ConstraintLayout) rootView, backToolbar,
          brandLayout, cmButton, cmInLayout, cmLayout, conversionChartLayout, conversionChartTable,
          conversionChartText, dynamicButtonLayout, howToMeasure, howToMeasureImage, inButton,
          inLayout, note, noteMessage, scrollView, toolbar, toolbarLayout, toolbarLogo);
    }
    // getResourceName returns the full name, so a missing in_layout gives a message ending in
    // ":id/in_layout" after the resource package.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
