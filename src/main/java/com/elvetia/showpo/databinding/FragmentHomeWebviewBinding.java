/*
 * Binds the views of the fragment_home_webview layout to typed fields, so callers can reach them
 * without their own findViewById calls. A caller either inflates the layout through one of the two
 * inflate methods, both of which end in bind, or passes an already inflated root to bind directly.
 * bind looks up each required child id in a fixed order. It stops at the first id it cannot find
 * and throws, so a binding object exists only when every lookup found its view. The private
 * constructor only stores those references. The root RelativeLayout is kept twice: as rootView,
 * which getRoot returns, and as fragmentContainer.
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
 * Every field is final and the constructor is private, so the only way to get an instance is
 * through bind, directly or through an inflate method. The views it holds are not copied, so
 * changes made through a field show in the live view tree.
 */
public final class FragmentHomeWebviewBinding implements ViewBinding {
  /**
   * The layout's root. It is the same object as fragmentContainer, because bind passes the one
   * root view to both constructor parameters.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView backButton;

  @NonNull
  public final RelativeLayout bagPopUp;

  @NonNull
  public final TextView bagTitle;

  @NonNull
  public final LinearLayout bottomPanel;

  @NonNull
  public final TextView bubbleText;

  @NonNull
  public final ImageView cameraVs;

  @NonNull
  public final TextView categoryText;

  @NonNull
  public final ImageView clearTextBtn;

  @NonNull
  public final ImageView closeBagPopUp;

  @NonNull
  public final ImageView closeFavePopUp;

  /**
   * Declared as TextView, as nextButton is. skipButton is a RelativeLayout. Code that needs
   * Button-specific methods cannot get them through these fields without a cast.
   */
  @NonNull
  public final TextView doneButton;

  @NonNull
  public final TextView faveMessage;

  @NonNull
  public final RelativeLayout favePopUp;

  @NonNull
  public final TextView faveTitle;

  @NonNull
  public final LinearLayout filterBar;

  @NonNull
  public final TextView filterCount;

  @NonNull
  public final LinearLayout filterLayout;

  /**
   * Not found by id like the other fields: bind casts the root itself into this field, so it
   * always refers to the same object as rootView.
   */
  @NonNull
  public final RelativeLayout fragmentContainer;

  @NonNull
  public final ProgressBar itemBottomProgressBar;

  @NonNull
  public final ProgressBar itemProgressBar;

  @NonNull
  public final View line;

  /**
   * Bound to R.id.line_2, not to R.id.line2. The close names make this field easy to swap with
   * line21.
   */
  @NonNull
  public final View line2;

  /**
   * Bound to R.id.line2, whereas the field line2 holds R.id.line_2.
   */
  @NonNull
  public final View line21;

  @NonNull
  public final ProgressBar loadingCircle;

  @NonNull
  public final RelativeLayout newBannerLayout2;

  /**
   * Bound to R.id.new_banner_layout2_2. The field name drops the underscores, so search by this
   * id, not by the field name.
   */
  @NonNull
  public final RelativeLayout newBannerLayout22;

  @NonNull
  public final RelativeLayout newBannerLayoutWeb;

  @NonNull
  public final RelativeLayout newBannerLayoutWeb2;

  @NonNull
  public final TextView newBannerTitle2;

  @NonNull
  public final TextView nextButton;

  @NonNull
  public final ImageView onboardingBackground;

  @NonNull
  public final RelativeLayout onboardingCameraLayout;

  @NonNull
  public final RelativeLayout onboardingDialog;

  @NonNull
  public final RelativeLayout onboardingImages;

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

  /**
   * Typed as TextView. If the element in the layout is a subclass, callers must cast to use that
   * subclass's extra methods.
   */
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
  public final TextView shopMessage;

  @NonNull
  public final TextView shopOnboardingTitle;

  @NonNull
  public final RelativeLayout shopPopUp;

  @NonNull
  public final RelativeLayout skipButton;

  @NonNull
  public final TextView sortLabel;

  @NonNull
  public final RelativeLayout sortLayout;

  @NonNull
  public final Spinner sortSpinner;

  @NonNull
  public final ImageView thumbnail1;

  @NonNull
  public final ImageView thumbnail2;

  @NonNull
  public final ImageView thumbnail3;

  @NonNull
  public final TextView titleWeb;

  @NonNull
  public final RelativeLayout toolbar;

  @NonNull
  public final View toolbarLine2;

  @NonNull
  public final RelativeLayout top;

  @NonNull
  public final LinearLayout topPanel;

  @NonNull
  public final ImageView triangle1;

  @NonNull
  public final LinearLayout triangleLayout;

  @NonNull
  public final LinearLayout triangleLayoutShop;

  @NonNull
  public final RelativeLayout visualOnboardingTitle;

  @NonNull
  public final RelativeLayout vwoLayoutWeb;

  /**
   * Stores each view as given. The parameter order must match the argument list in bind exactly.
   * Many parameters share a type, so swapping two of the same type would still compile but bind
   * the wrong views.
   */
  private FragmentHomeWebviewBinding(@NonNull RelativeLayout rootView, @NonNull ImageView backButton,
      @NonNull RelativeLayout bagPopUp, @NonNull TextView bagTitle,
      @NonNull LinearLayout bottomPanel, @NonNull TextView bubbleText,
      @NonNull ImageView cameraVs, @NonNull TextView categoryText,
      @NonNull ImageView clearTextBtn, @NonNull ImageView closeBagPopUp,
      @NonNull ImageView closeFavePopUp, @NonNull TextView doneButton,
      @NonNull TextView faveMessage, @NonNull RelativeLayout favePopUp,
      @NonNull TextView faveTitle, @NonNull LinearLayout filterBar, @NonNull TextView filterCount,
      @NonNull LinearLayout filterLayout, @NonNull RelativeLayout fragmentContainer,
      @NonNull ProgressBar itemBottomProgressBar, @NonNull ProgressBar itemProgressBar,
      @NonNull View line, @NonNull View line2, @NonNull View line21,
      @NonNull ProgressBar loadingCircle, @NonNull RelativeLayout newBannerLayout2,
      @NonNull RelativeLayout newBannerLayout22, @NonNull RelativeLayout newBannerLayoutWeb,
      @NonNull RelativeLayout newBannerLayoutWeb2, @NonNull TextView newBannerTitle2,
      @NonNull TextView nextButton, @NonNull ImageView onboardingBackground,
      @NonNull RelativeLayout onboardingCameraLayout, @NonNull RelativeLayout onboardingDialog,
      @NonNull RelativeLayout onboardingImages, @NonNull RelativeLayout onboardingLayout,
      @NonNull LinearLayout panelLayout, @NonNull ScrollView panelView,
      @NonNull TextView productCount, @NonNull LinearLayout productCountLayout,
      @NonNull RecyclerView recyclerView, @NonNull TextView search, @NonNull ImageView searchBtn,
      @NonNull ImageView searchIcn, @NonNull RelativeLayout searchLayout,
      @NonNull RelativeLayout searchLayoutParent, @NonNull TextView shopMessage,
      @NonNull TextView shopOnboardingTitle, @NonNull RelativeLayout shopPopUp,
      @NonNull RelativeLayout skipButton, @NonNull TextView sortLabel,
      @NonNull RelativeLayout sortLayout, @NonNull Spinner sortSpinner,
      @NonNull ImageView thumbnail1, @NonNull ImageView thumbnail2, @NonNull ImageView thumbnail3,
      @NonNull TextView titleWeb, @NonNull RelativeLayout toolbar, @NonNull View toolbarLine2,
      @NonNull RelativeLayout top, @NonNull LinearLayout topPanel, @NonNull ImageView triangle1,
      @NonNull LinearLayout triangleLayout, @NonNull LinearLayout triangleLayoutShop,
      @NonNull RelativeLayout visualOnboardingTitle, @NonNull RelativeLayout vwoLayoutWeb) {
    // No null checks are needed here. bind reaches this constructor only after every lookup has
    // returned a non-null view, which keeps the @NonNull contract on the fields.
    this.rootView = rootView;
    this.backButton = backButton;
    this.bagPopUp = bagPopUp;
    this.bagTitle = bagTitle;
    this.bottomPanel = bottomPanel;
    this.bubbleText = bubbleText;
    this.cameraVs = cameraVs;
    this.categoryText = categoryText;
    this.clearTextBtn = clearTextBtn;
    this.closeBagPopUp = closeBagPopUp;
    this.closeFavePopUp = closeFavePopUp;
    this.doneButton = doneButton;
    this.faveMessage = faveMessage;
    this.favePopUp = favePopUp;
    this.faveTitle = faveTitle;
    this.filterBar = filterBar;
    this.filterCount = filterCount;
    this.filterLayout = filterLayout;
    this.fragmentContainer = fragmentContainer;
    this.itemBottomProgressBar = itemBottomProgressBar;
    this.itemProgressBar = itemProgressBar;
    this.line = line;
    this.line2 = line2;
    this.line21 = line21;
    this.loadingCircle = loadingCircle;
    this.newBannerLayout2 = newBannerLayout2;
    this.newBannerLayout22 = newBannerLayout22;
    this.newBannerLayoutWeb = newBannerLayoutWeb;
    this.newBannerLayoutWeb2 = newBannerLayoutWeb2;
    this.newBannerTitle2 = newBannerTitle2;
    this.nextButton = nextButton;
    this.onboardingBackground = onboardingBackground;
    this.onboardingCameraLayout = onboardingCameraLayout;
    this.onboardingDialog = onboardingDialog;
    this.onboardingImages = onboardingImages;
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
    this.shopMessage = shopMessage;
    this.shopOnboardingTitle = shopOnboardingTitle;
    this.shopPopUp = shopPopUp;
    this.skipButton = skipButton;
    this.sortLabel = sortLabel;
    this.sortLayout = sortLayout;
    this.sortSpinner = sortSpinner;
    this.thumbnail1 = thumbnail1;
    this.thumbnail2 = thumbnail2;
    this.thumbnail3 = thumbnail3;
    this.titleWeb = titleWeb;
    this.toolbar = toolbar;
    this.toolbarLine2 = toolbarLine2;
    this.top = top;
    this.topPanel = topPanel;
    this.triangle1 = triangle1;
    this.triangleLayout = triangleLayout;
    this.triangleLayoutShop = triangleLayoutShop;
    this.visualOnboardingTitle = visualOnboardingTitle;
    this.vwoLayoutWeb = vwoLayoutWeb;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    // Satisfies ViewBinding. It returns the RelativeLayout root, the one view a host must place on
    // screen or return as its content.
    return rootView;
  }

  @NonNull
  public static FragmentHomeWebviewBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and false, so the root is neither attached nor given layout params
    // built from a container.
    return inflate(inflater, null, false);
  }

  /**
   * Precondition: when attachToParent is true, parent must be non-null, because addView is then
   * called on it.
   */
  @NonNull
  public static FragmentHomeWebviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always passes false for attachToRoot. With true, LayoutInflater returns the parent, not the
    // layout's own root, and bind needs that root. The parent is still passed so the inflater can
    // build layout params for the root from it.
    View root = inflater.inflate(R.layout.fragment_home_webview, parent, false);
    if (attachToParent) {
      // Attaching after inflation gives the same tree as attaching inside inflate. root still
      // refers to the layout root.
      parent.addView(root);
    }
    // bind may throw if the inflated layout lacks a required id. When attachToParent is true, root
    // has already been added to parent at that point and stays attached.
    return bind(root);
  }

  /**
   * Precondition: rootView must be the root of this layout. If it is not a ViewGroup, the first
   * lookup returns null and a NullPointerException follows. If it is a ViewGroup of another type
   * that holds all ids looked up before fragmentContainer, the cast there fails with
   * ClassCastException.
   */
  @NonNull
  public static FragmentHomeWebviewBinding bind(@NonNull View rootView) {
    // Declared outside the labeled block, so the code after the block can still read the last id
    // tried.
    int id;
    // The labeled block stands in for a goto. Each failed lookup breaks out, skips the constructor
    // call and falls through to the throw below. Only a complete run returns from inside.
    missingId: {
      // Lookups run in this fixed order. When several ids are absent, only the first absent one in
      // this sequence is reported. For example, if both back_button and toolbar are missing, the
      // error names back_button.
      id = R.id.back_button;
      // findChildViewById searches the children of rootView and their descendants, not rootView
      // itself. It returns null when the id is absent or rootView is not a ViewGroup.
      ImageView backButton = ViewBindings.findChildViewById(rootView, id);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.bag_pop_up;
      RelativeLayout bagPopUp = ViewBindings.findChildViewById(rootView, id);
      if (bagPopUp == null) {
        break missingId;
      }

      id = R.id.bag_title;
      TextView bagTitle = ViewBindings.findChildViewById(rootView, id);
      if (bagTitle == null) {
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

      id = R.id.close_bag_pop_up;
      ImageView closeBagPopUp = ViewBindings.findChildViewById(rootView, id);
      if (closeBagPopUp == null) {
        break missingId;
      }

      id = R.id.close_fave_pop_up;
      ImageView closeFavePopUp = ViewBindings.findChildViewById(rootView, id);
      if (closeFavePopUp == null) {
        break missingId;
      }

      id = R.id.done_button;
      TextView doneButton = ViewBindings.findChildViewById(rootView, id);
      if (doneButton == null) {
        break missingId;
      }

      id = R.id.fave_message;
      TextView faveMessage = ViewBindings.findChildViewById(rootView, id);
      if (faveMessage == null) {
        break missingId;
      }

      id = R.id.fave_pop_up;
      RelativeLayout favePopUp = ViewBindings.findChildViewById(rootView, id);
      if (favePopUp == null) {
        break missingId;
      }

      id = R.id.fave_title;
      TextView faveTitle = ViewBindings.findChildViewById(rootView, id);
      if (faveTitle == null) {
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

      // The root is taken directly, not looked up, because the child search never examines the
      // root view. If the root is not a RelativeLayout, this cast throws ClassCastException, not
      // the missing-id NullPointerException.
      RelativeLayout fragmentContainer = (RelativeLayout) rootView;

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

      // R.id.line_2 goes into line2, and the next lookup, R.id.line2, goes into line21. Keep this
      // pairing if either id is renamed.
      id = R.id.line_2;
      View line2 = ViewBindings.findChildViewById(rootView, id);
      if (line2 == null) {
        break missingId;
      }

      id = R.id.line2;
      View line21 = ViewBindings.findChildViewById(rootView, id);
      if (line21 == null) {
        break missingId;
      }

      id = R.id.loading_circle;
      ProgressBar loadingCircle = ViewBindings.findChildViewById(rootView, id);
      if (loadingCircle == null) {
        break missingId;
      }

      id = R.id.new_banner_layout_2;
      RelativeLayout newBannerLayout2 = ViewBindings.findChildViewById(rootView, id);
      if (newBannerLayout2 == null) {
        break missingId;
      }

      // The variable name drops the underscores of new_banner_layout2_2. Keep it distinct from
      // newBannerLayout2 above, which holds new_banner_layout_2.
      id = R.id.new_banner_layout2_2;
      RelativeLayout newBannerLayout22 = ViewBindings.findChildViewById(rootView, id);
      if (newBannerLayout22 == null) {
        break missingId;
      }

      id = R.id.new_banner_layout_web;
      RelativeLayout newBannerLayoutWeb = ViewBindings.findChildViewById(rootView, id);
      if (newBannerLayoutWeb == null) {
        break missingId;
      }

      id = R.id.new_banner_layout_web_2;
      RelativeLayout newBannerLayoutWeb2 = ViewBindings.findChildViewById(rootView, id);
      if (newBannerLayoutWeb2 == null) {
        break missingId;
      }

      id = R.id.new_banner_title_2;
      TextView newBannerTitle2 = ViewBindings.findChildViewById(rootView, id);
      if (newBannerTitle2 == null) {
        break missingId;
      }

      id = R.id.next_button;
      TextView nextButton = ViewBindings.findChildViewById(rootView, id);
      if (nextButton == null) {
        break missingId;
      }

      id = R.id.onboarding_background;
      ImageView onboardingBackground = ViewBindings.findChildViewById(rootView, id);
      if (onboardingBackground == null) {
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

      id = R.id.onboarding_images;
      RelativeLayout onboardingImages = ViewBindings.findChildViewById(rootView, id);
      if (onboardingImages == null) {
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

      id = R.id.shop_message;
      TextView shopMessage = ViewBindings.findChildViewById(rootView, id);
      if (shopMessage == null) {
        break missingId;
      }

      id = R.id.shop_onboarding_title;
      TextView shopOnboardingTitle = ViewBindings.findChildViewById(rootView, id);
      if (shopOnboardingTitle == null) {
        break missingId;
      }

      id = R.id.shop_pop_up;
      RelativeLayout shopPopUp = ViewBindings.findChildViewById(rootView, id);
      if (shopPopUp == null) {
        break missingId;
      }

      id = R.id.skip_button;
      RelativeLayout skipButton = ViewBindings.findChildViewById(rootView, id);
      if (skipButton == null) {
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
      // findChildViewById is generic, so assigning its result to a Spinner variable casts it. An
      // element of an incompatible class with this id fails here with ClassCastException, not the
      // missing-id error.
      Spinner sortSpinner = ViewBindings.findChildViewById(rootView, id);
      if (sortSpinner == null) {
        break missingId;
      }

      // Ids thumbnail_1 to thumbnail_3 fill thumbnail1 to thumbnail3 in that order. The three
      // share a type, so only the argument order passed to the constructor keeps them apart.
      id = R.id.thumbnail_1;
      ImageView thumbnail1 = ViewBindings.findChildViewById(rootView, id);
      if (thumbnail1 == null) {
        break missingId;
      }

      id = R.id.thumbnail_2;
      ImageView thumbnail2 = ViewBindings.findChildViewById(rootView, id);
      if (thumbnail2 == null) {
        break missingId;
      }

      id = R.id.thumbnail_3;
      ImageView thumbnail3 = ViewBindings.findChildViewById(rootView, id);
      if (thumbnail3 == null) {
        break missingId;
      }

      id = R.id.title_web;
      TextView titleWeb = ViewBindings.findChildViewById(rootView, id);
      if (titleWeb == null) {
        break missingId;
      }

      id = R.id.toolbar;
      RelativeLayout toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.toolbar_line_2;
      View toolbarLine2 = ViewBindings.findChildViewById(rootView, id);
      if (toolbarLine2 == null) {
        break missingId;
      }

      id = R.id.top;
      RelativeLayout top = ViewBindings.findChildViewById(rootView, id);
      if (top == null) {
        break missingId;
      }

      id = R.id.top_panel;
      LinearLayout topPanel = ViewBindings.findChildViewById(rootView, id);
      if (topPanel == null) {
        break missingId;
      }

      id = R.id.triangle_1;
      ImageView triangle1 = ViewBindings.findChildViewById(rootView, id);
      if (triangle1 == null) {
        break missingId;
      }

      id = R.id.triangle_layout;
      LinearLayout triangleLayout = ViewBindings.findChildViewById(rootView, id);
      if (triangleLayout == null) {
        break missingId;
      }

      id = R.id.triangle_layout_shop;
      LinearLayout triangleLayoutShop = ViewBindings.findChildViewById(rootView, id);
      if (triangleLayoutShop == null) {
        break missingId;
      }

      id = R.id.visual_onboarding_title;
      RelativeLayout visualOnboardingTitle = ViewBindings.findChildViewById(rootView, id);
      if (visualOnboardingTitle == null) {
        break missingId;
      }

      // The last required view. Reaching the return below means every lookup found a view that
      // could be assigned to its declared type.
      id = R.id.vwo_layout_web;
      RelativeLayout vwoLayoutWeb = ViewBindings.findChildViewById(rootView, id);
      if (vwoLayoutWeb == null) {
        break missingId;
      }

      // Casts the root again for the rootView parameter. The cast cannot fail here, because the
      // same cast already passed for fragmentContainer.
      return new FragmentHomeWebviewBinding((RelativeLayout) rootView, backButton, bagPopUp,
          bagTitle, bottomPanel, bubbleText, cameraVs, categoryText, clearTextBtn, closeBagPopUp,
          closeFavePopUp, doneButton, faveMessage, favePopUp, faveTitle, filterBar, filterCount,
          filterLayout, fragmentContainer, itemBottomProgressBar, itemProgressBar, line, line2,
          line21, loadingCircle, newBannerLayout2, newBannerLayout22, newBannerLayoutWeb,
          newBannerLayoutWeb2, newBannerTitle2, nextButton, onboardingBackground,
          onboardingCameraLayout, onboardingDialog, onboardingImages, onboardingLayout, panelLayout,
          panelView, productCount, productCountLayout, recyclerView, search, searchBtn, searchIcn,
          searchLayout, searchLayoutParent, shopMessage, shopOnboardingTitle, shopPopUp,
          skipButton, sortLabel, sortLayout, sortSpinner, thumbnail1, thumbnail2, thumbnail3,
          titleWeb, toolbar, toolbarLine2, top, topPanel, triangle1, triangleLayout,
          triangleLayoutShop, visualOnboardingTitle, vwoLayoutWeb);
    }
    // This is reached only through a break, so id holds the id that came back null.
    // getResourceName gives the full name in package:type/entry form, for example
    // "com.elvetia.showpo:id/back_button".
    String missingId = rootView.getResources().getResourceName(id);
    // The message carries the resource name, so the failing id can be read in the stack trace.
    // getResourceName itself throws Resources.NotFoundException if the id is unknown to these
    // resources, and that would replace this exception.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
