/*
 * Turns the root view of the fragment_home layout into a typed holder whose public fields point at
 * its views. There are 35 child views, each looked up by id, and the root itself is exposed again
 * as fragmentContainer. Callers either use an inflate overload, which loads the layout and then
 * calls bind, or pass an already inflated root straight to bind. bind checks each required id in a
 * fixed order and gives the results to the private constructor, so every instance has all fields
 * filled. If any id is absent, bind stops at the first gap and throws with that id's resource name
 * instead of returning a partly filled holder.
 */
package com.elvetia.showpo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elvetia.showpo.R;

/**
 * Nothing changes after construction: every field is final and is set exactly once in the
 * constructor.
 */
public final class FragmentHomeBinding implements ViewBinding {
  /**
   * The root is kept private and reached through getRoot. It is the same object that bind also
   * stores in fragmentContainer.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView backButton;

  @NonNull
  public final LinearLayout bottomPanel;

  @NonNull
  public final TextView bubbleText;

  @NonNull
  public final ImageView cameraVs;

  @NonNull
  public final ImageView cameraVsTitle;

  @NonNull
  public final TextView categoryText;

  @NonNull
  public final ImageView clearTextBtn;

  @NonNull
  public final LinearLayout filterBar;

  @NonNull
  public final TextView filterCount;

  @NonNull
  public final LinearLayout filterLayout;

  /**
   * Not looked up by id: bind casts the root view itself to RelativeLayout, so this field and
   * getRoot return the same object.
   */
  @NonNull
  public final RelativeLayout fragmentContainer;

  @NonNull
  public final LinearLayout greeetingDialog;

  @NonNull
  public final TextView greetingText;

  @NonNull
  public final ProgressBar itemBottomProgressBar;

  @NonNull
  public final ProgressBar itemProgressBar;

  /**
   * line and line2 are held as plain View, so only View methods are available on them without a
   * cast.
   */
  @NonNull
  public final View line;

  @NonNull
  public final View line2;

  @NonNull
  public final RelativeLayout onboardingCameraLayout;

  @NonNull
  public final RelativeLayout onboardingDialog;

  @NonNull
  public final RelativeLayout onboardingLayout;

  @NonNull
  public final LinearLayout panelLayout;

  @NonNull
  public final ScrollView panelView;

  @NonNull
  public final TextView productCount;

  @NonNull
  public final LinearLayout productCountLayout;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final TextView search;

  @NonNull
  public final ImageView searchBtn;

  @NonNull
  public final ImageView searchIcn;

  @NonNull
  public final RelativeLayout searchLayout;

  @NonNull
  public final RelativeLayout searchLayoutParent;

  @NonNull
  public final TextView sortLabel;

  @NonNull
  public final RelativeLayout sortLayout;

  @NonNull
  public final Spinner sortSpinner;

  @NonNull
  public final RelativeLayout toolbar;

  @NonNull
  public final LinearLayout topPanel;

  @NonNull
  public final RelativeLayout visualOnboardingTitle;

  /**
   * Private, so bind is the only way to build an instance. It receives views already checked
   * non-null and only stores them, doing no lookups of its own.
   */
  private FragmentHomeBinding(@NonNull RelativeLayout rootView, @NonNull ImageView backButton,
      @NonNull LinearLayout bottomPanel, @NonNull TextView bubbleText, @NonNull ImageView cameraVs,
      @NonNull ImageView cameraVsTitle, @NonNull TextView categoryText,
      @NonNull ImageView clearTextBtn, @NonNull LinearLayout filterBar,
      @NonNull TextView filterCount, @NonNull LinearLayout filterLayout,
      @NonNull RelativeLayout fragmentContainer, @NonNull LinearLayout greeetingDialog,
      @NonNull TextView greetingText, @NonNull ProgressBar itemBottomProgressBar,
      @NonNull ProgressBar itemProgressBar, @NonNull View line, @NonNull View line2,
      @NonNull RelativeLayout onboardingCameraLayout, @NonNull RelativeLayout onboardingDialog,
      @NonNull RelativeLayout onboardingLayout, @NonNull LinearLayout panelLayout,
      @NonNull ScrollView panelView, @NonNull TextView productCount,
      @NonNull LinearLayout productCountLayout, @NonNull RecyclerView recyclerView,
      @NonNull TextView search, @NonNull ImageView searchBtn, @NonNull ImageView searchIcn,
      @NonNull RelativeLayout searchLayout, @NonNull RelativeLayout searchLayoutParent,
      @NonNull TextView sortLabel, @NonNull RelativeLayout sortLayout,
      @NonNull Spinner sortSpinner, @NonNull RelativeLayout toolbar, @NonNull LinearLayout topPanel,
      @NonNull RelativeLayout visualOnboardingTitle) {
    this.rootView = rootView;
    this.backButton = backButton;
    this.bottomPanel = bottomPanel;
    this.bubbleText = bubbleText;
    this.cameraVs = cameraVs;
    this.cameraVsTitle = cameraVsTitle;
    this.categoryText = categoryText;
    this.clearTextBtn = clearTextBtn;
    this.filterBar = filterBar;
    this.filterCount = filterCount;
    this.filterLayout = filterLayout;
    this.fragmentContainer = fragmentContainer;
    this.greeetingDialog = greeetingDialog;
    this.greetingText = greetingText;
    this.itemBottomProgressBar = itemBottomProgressBar;
    this.itemProgressBar = itemProgressBar;
    this.line = line;
    this.line2 = line2;
    this.onboardingCameraLayout = onboardingCameraLayout;
    this.onboardingDialog = onboardingDialog;
    this.onboardingLayout = onboardingLayout;
    this.panelLayout = panelLayout;
    this.panelView = panelView;
    this.productCount = productCount;
    this.productCountLayout = productCountLayout;
    this.recyclerView = recyclerView;
    this.search = search;
    this.searchBtn = searchBtn;
    this.searchIcn = searchIcn;
    this.searchLayout = searchLayout;
    this.searchLayoutParent = searchLayoutParent;
    this.sortLabel = sortLabel;
    this.sortLayout = sortLayout;
    this.sortSpinner = sortSpinner;
    this.toolbar = toolbar;
    this.topPanel = topPanel;
    this.visualOnboardingTitle = visualOnboardingTitle;
  }

  /**
   * Returns the inflated or bound root, narrowed to RelativeLayout so callers need no cast when
   * they hand it back as the fragment's content.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Overload with no parent: the layout is inflated without layout params from a parent and is
   * left unattached.
   */
  @NonNull
  public static FragmentHomeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates fragment_home, optionally adds it to parent, then binds it. Any missing-view
   * exception from bind surfaces here too.
   */
  @NonNull
  public static FragmentHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed so the inflater can build layout params for the root from it.
    // attachToParent is false at this call, so the inflater returns the layout's own root rather
    // than the parent, and attaching is done on the next lines instead.
    View root = inflater.inflate(R.layout.fragment_home, parent, false);
    // With attachToParent true, parent must be non-null, since addView is called on it without a
    // check.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after attaching, so if a view is missing the root has already been added to parent
    // when the exception is thrown.
    return bind(root);
  }

  /**
   * Resolves every required view under rootView in a fixed order and returns a complete binding,
   * or throws NullPointerException naming the first missing id. rootView must be the
   * RelativeLayout root of fragment_home, since it is cast to that type.
   */
  @NonNull
  public static FragmentHomeBinding bind(@NonNull View rootView) {
    // Holds the id currently being looked up, so after a break it still names the view that was
    // not found.
    int id;
    // Every break missingId jumps past the return to the throw below. The block itself always ends
    // in return, so the throw is reached only through a break.
    missingId: {
      id = R.id.back_button;
      // findChildViewById searches under rootView for the id and yields null when nothing matches,
      // which each following null check relies on.
      ImageView backButton = ViewBindings.findChildViewById(rootView, id);
      // Each lookup has its own null check breaking to the same throw. Adding a required view
      // means adding its lookup and check, a constructor parameter and a field, keeping the
      // argument order in step with the constructor.
      if (backButton == null) {
        break missingId;
      }

      id = R.id.bottom_panel;
      LinearLayout bottomPanel = ViewBindings.findChildViewById(rootView, id);
      if (bottomPanel == null) {
        break missingId;
      }

      id = R.id.bubble_text;
      TextView bubbleText = ViewBindings.findChildViewById(rootView, id);
      if (bubbleText == null) {
        break missingId;
      }

      id = R.id.camera_vs;
      ImageView cameraVs = ViewBindings.findChildViewById(rootView, id);
      if (cameraVs == null) {
        break missingId;
      }

      id = R.id.camera_vs_title;
      ImageView cameraVsTitle = ViewBindings.findChildViewById(rootView, id);
      if (cameraVsTitle == null) {
        break missingId;
      }

      id = R.id.category_text;
      TextView categoryText = ViewBindings.findChildViewById(rootView, id);
      if (categoryText == null) {
        break missingId;
      }

      id = R.id.clear_text_btn;
      ImageView clearTextBtn = ViewBindings.findChildViewById(rootView, id);
      if (clearTextBtn == null) {
        break missingId;
      }

      id = R.id.filter_bar;
      LinearLayout filterBar = ViewBindings.findChildViewById(rootView, id);
      if (filterBar == null) {
        break missingId;
      }

      id = R.id.filter_count;
      TextView filterCount = ViewBindings.findChildViewById(rootView, id);
      if (filterCount == null) {
        break missingId;
      }

      id = R.id.filter_layout;
      LinearLayout filterLayout = ViewBindings.findChildViewById(rootView, id);
      if (filterLayout == null) {
        break missingId;
      }

      // The cast happens after the first ten lookups, so a root of the wrong type fails with
      // ClassCastException only once those ten ids have been found.
      RelativeLayout fragmentContainer = (RelativeLayout) rootView;

      id = R.id.greeeting_dialog;
      LinearLayout greeetingDialog = ViewBindings.findChildViewById(rootView, id);
      if (greeetingDialog == null) {
        break missingId;
      }

      id = R.id.greeting_text;
      TextView greetingText = ViewBindings.findChildViewById(rootView, id);
      if (greetingText == null) {
        break missingId;
      }

      id = R.id.item_bottom_progress_bar;
      ProgressBar itemBottomProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (itemBottomProgressBar == null) {
        break missingId;
      }

      id = R.id.item_progress_bar;
      ProgressBar itemProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (itemProgressBar == null) {
        break missingId;
      }

      id = R.id.line;
      View line = ViewBindings.findChildViewById(rootView, id);
      if (line == null) {
        break missingId;
      }

      id = R.id.line2;
      View line2 = ViewBindings.findChildViewById(rootView, id);
      if (line2 == null) {
        break missingId;
      }

      id = R.id.onboarding_camera_layout;
      RelativeLayout onboardingCameraLayout = ViewBindings.findChildViewById(rootView, id);
      if (onboardingCameraLayout == null) {
        break missingId;
      }

      id = R.id.onboarding_dialog;
      RelativeLayout onboardingDialog = ViewBindings.findChildViewById(rootView, id);
      if (onboardingDialog == null) {
        break missingId;
      }

      id = R.id.onboarding_layout;
      RelativeLayout onboardingLayout = ViewBindings.findChildViewById(rootView, id);
      if (onboardingLayout == null) {
        break missingId;
      }

      id = R.id.panel_layout;
      LinearLayout panelLayout = ViewBindings.findChildViewById(rootView, id);
      if (panelLayout == null) {
        break missingId;
      }

      id = R.id.panel_view;
      ScrollView panelView = ViewBindings.findChildViewById(rootView, id);
      if (panelView == null) {
        break missingId;
      }

      id = R.id.product_count;
      TextView productCount = ViewBindings.findChildViewById(rootView, id);
      if (productCount == null) {
        break missingId;
      }

      id = R.id.product_count_layout;
      LinearLayout productCountLayout = ViewBindings.findChildViewById(rootView, id);
      if (productCountLayout == null) {
        break missingId;
      }

      id = R.id.recycler_view;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.search;
      TextView search = ViewBindings.findChildViewById(rootView, id);
      if (search == null) {
        break missingId;
      }

      id = R.id.search_btn;
      ImageView searchBtn = ViewBindings.findChildViewById(rootView, id);
      if (searchBtn == null) {
        break missingId;
      }

      id = R.id.search_icn;
      ImageView searchIcn = ViewBindings.findChildViewById(rootView, id);
      if (searchIcn == null) {
        break missingId;
      }

      id = R.id.search_layout;
      RelativeLayout searchLayout = ViewBindings.findChildViewById(rootView, id);
      if (searchLayout == null) {
        break missingId;
      }

      id = R.id.search_layout_parent;
      RelativeLayout searchLayoutParent = ViewBindings.findChildViewById(rootView, id);
      if (searchLayoutParent == null) {
        break missingId;
      }

      id = R.id.sort_label;
      TextView sortLabel = ViewBindings.findChildViewById(rootView, id);
      if (sortLabel == null) {
        break missingId;
      }

      id = R.id.sort_layout;
      RelativeLayout sortLayout = ViewBindings.findChildViewById(rootView, id);
      if (sortLayout == null) {
        break missingId;
      }

      id = R.id.sort_spinner;
      Spinner sortSpinner = ViewBindings.findChildViewById(rootView, id);
      if (sortSpinner == null) {
        break missingId;
      }

      id = R.id.toolbar;
      RelativeLayout toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.top_panel;
      LinearLayout topPanel = ViewBindings.findChildViewById(rootView, id);
      if (topPanel == null) {
        break missingId;
      }

      id = R.id.visual_onboarding_title;
      RelativeLayout visualOnboardingTitle = ViewBindings.findChildViewById(rootView, id);
      if (visualOnboardingTitle == null) {
        break missingId;
      }

      // Reached only when all 35 lookups returned non-null. The root is passed both as rootView
      // and, through fragmentContainer, as a public field.
      return new FragmentHomeBinding((RelativeLayout) rootView, backButton, bottomPanel, bubbleText,
          cameraVs, cameraVsTitle, categoryText, clearTextBtn, filterBar, filterCount, filterLayout,
          fragmentContainer, greeetingDialog, greetingText, itemBottomProgressBar, itemProgressBar,
          line, line2, onboardingCameraLayout, onboardingDialog, onboardingLayout, panelLayout,
          panelView, productCount, productCountLayout, recyclerView, search, searchBtn, searchIcn,
          searchLayout, searchLayoutParent, sortLabel, sortLayout, sortSpinner, toolbar, topPanel,
          visualOnboardingTitle);
    }
    // Example: if back_button through camera_vs are found but camera_vs_title is not, id still
    // holds R.id.camera_vs_title here. getResourceName then turns it into the
    // package:id/camera_vs_title style name used in the message.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing instead of returning null means callers of bind and inflate either get a complete
    // binding or an exception, never a holder with null fields.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
