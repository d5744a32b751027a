/*
 * Gives typed references to the views of the fragment_home_webview_2 layout, so callers read
 * fields instead of searching the view tree again. A caller either inflates the layout through one
 * of the two inflate methods, which both end in bind, or calls bind directly on a root that is
 * already inflated. bind looks up every required child by resource id in a fixed order. It stops
 * at the first id it cannot find and throws with that id's resource name; otherwise it passes all
 * the views to the private constructor, which only stores them. The root must be a RelativeLayout,
 * and getRoot and the fragmentContainer field both return that same root object.
 */
package com.elvetia.showpo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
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
 * Implements ViewBinding, whose contract is getRoot. Every other member is a public final field
 * set once in the constructor, so one instance describes one inflated tree and never changes which
 * views it points to.
 */
public final class FragmentHomeWebview2Binding implements ViewBinding {
  /**
   * The top view of the bound tree, returned by getRoot. bind passes in the same object it later
   * stores in fragmentContainer, so the two fields always refer to one view.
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
  public final ImageView cameraVs2;

  @NonNull
  public final TextView categoryText;

  @NonNull
  public final ImageView clearTextBtn;

  @NonNull
  public final ImageView closeBagPopUp;

  @NonNull
  public final ImageView closeFavePopUp;

  @NonNull
  public final TextView daysLabel;

  @NonNull
  public final LinearLayout daysLayout;

  @NonNull
  public final TextView daysText;

  @NonNull
  public final TextView doneButton;

  @NonNull
  public final TextView faveMessage;

  @NonNull
  public final RelativeLayout favePopUp;

  @NonNull
  public final TextView faveTitle;

  @NonNull
  public final ImageView filterArrow;

  @NonNull
  public final LinearLayout filterBar;

  @NonNull
  public final TextView filterCount;

  @NonNull
  public final LinearLayout filterLayout;

  /**
   * Not a looked-up child: bind fills it with the root view cast to RelativeLayout, so it is the
   * identical object that getRoot returns.
   */
  @NonNull
  public final RelativeLayout fragmentContainer;

  @NonNull
  public final TextView hrsLabel;

  @NonNull
  public final LinearLayout hrsLayout;

  @NonNull
  public final TextView hrsText;

  @NonNull
  public final ProgressBar itemBottomProgressBar;

  @NonNull
  public final ProgressBar itemProgressBar;

  /**
   * line, line2, line21 and toolbarLine2 are typed only as View, so callers get no subclass
   * methods on them and must cast themselves if they need any.
   */
  @NonNull
  public final View line;

  /**
   * Bound from R.id.line_2, while the field line21 below is bound from R.id.line2. Field names and
   * ids do not line up one to one here, so check bind before renaming either.
   */
  @NonNull
  public final View line2;

  /**
   * Bound from R.id.line2; the field named line2 above takes R.id.line_2 instead.
   */
  @NonNull
  public final View line21;

  @NonNull
  public final ProgressBar loadingCircle;

  @NonNull
  public final TextView minsLabel;

  @NonNull
  public final LinearLayout minsLayout;

  @NonNull
  public final TextView minsText;

  @NonNull
  public final RelativeLayout newBannerLayout2;

  /**
   * Bound from R.id.new_banner_layout2_2, while newBannerLayout2 above comes from
   * R.id.new_banner_layout_2.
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
  public final TextView secsLabel;

  @NonNull
  public final LinearLayout secsLayout;

  @NonNull
  public final TextView secsText;

  @NonNull
  public final TextView shopMessage;

  @NonNull
  public final TextView shopOnboardingTitle;

  @NonNull
  public final RelativeLayout shopPopUp;

  @NonNull
  public final RelativeLayout skipButton;

  @NonNull
  public final ImageView sortArrow;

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
  public final LinearLayout timerLayoutWeb;

  @NonNull
  public final TextView titleWeb;

  @NonNull
  public final RelativeLayout toolbar;

  @NonNull
  public final View toolbarLine2;

  @NonNull
  public final RelativeLayout top;

  @NonNull
  public final RelativeLayout top2;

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
   * The last view that bind looks up. A layout that lacks only this view still runs every other
   * lookup before the exception is thrown.
   */
  @NonNull
  public final WebView webviewHome;

  /**
   * Private, so instances come only from bind. It stores each argument in the field of the same
   * name and does no checks of its own, relying on bind having rejected nulls. The parameter order
   * must match the argument order of the single call in bind: many parameters share a type, so a
   * swap would still compile but would point fields at the wrong views.
   */
  private FragmentHomeWebview2Binding(@NonNull RelativeLayout rootView,
      @NonNull ImageView backButton, @NonNull RelativeLayout bagPopUp,
      @NonNull TextView bagTitle, @NonNull LinearLayout bottomPanel, @NonNull TextView bubbleText,
      @NonNull ImageView cameraVs, @NonNull ImageView cameraVs2, @NonNull TextView categoryText,
      @NonNull ImageView clearTextBtn, @NonNull ImageView closeBagPopUp,
      @NonNull ImageView closeFavePopUp, @NonNull TextView daysLabel,
      @NonNull LinearLayout daysLayout, @NonNull TextView daysText, @NonNull TextView doneButton,
      @NonNull TextView faveMessage, @NonNull RelativeLayout favePopUp, @NonNull TextView faveTitle,
      @NonNull ImageView filterArrow, @NonNull LinearLayout filterBar,
      @NonNull TextView filterCount, @NonNull LinearLayout filterLayout,
      @NonNull RelativeLayout fragmentContainer, @NonNull TextView hrsLabel,
      @NonNull LinearLayout hrsLayout, @NonNull TextView hrsText,
      @NonNull ProgressBar itemBottomProgressBar, @NonNull ProgressBar itemProgressBar,
      @NonNull View line, @NonNull View line2, @NonNull View line21,
      @NonNull ProgressBar loadingCircle, @NonNull TextView minsLabel,
      @NonNull LinearLayout minsLayout, @NonNull TextView minsText,
      @NonNull RelativeLayout newBannerLayout2, @NonNull RelativeLayout newBannerLayout22,
      @NonNull RelativeLayout newBannerLayoutWeb, @NonNull RelativeLayout newBannerLayoutWeb2,
      @NonNull TextView newBannerTitle2, @NonNull TextView nextButton,
      @NonNull ImageView onboardingBackground, @NonNull RelativeLayout onboardingCameraLayout,
      @NonNull RelativeLayout onboardingDialog, @NonNull RelativeLayout onboardingImages,
      @NonNull RelativeLayout onboardingLayout, @NonNull LinearLayout panelLayout,
      @NonNull ScrollView panelView, @NonNull TextView productCount,
      @NonNull LinearLayout productCountLayout, @NonNull RecyclerView recyclerView,
      @NonNull TextView search, @NonNull ImageView searchBtn, @NonNull ImageView searchIcn,
      @NonNull RelativeLayout searchLayout, @NonNull RelativeLayout searchLayoutParent,
      @NonNull TextView secsLabel, @NonNull LinearLayout secsLayout, @NonNull TextView secsText,
      @NonNull TextView shopMessage, @NonNull TextView shopOnboardingTitle,
      @NonNull RelativeLayout shopPopUp, @NonNull RelativeLayout skipButton,
      @NonNull ImageView sortArrow, @NonNull TextView sortLabel, @NonNull RelativeLayout sortLayout,
      @NonNull Spinner sortSpinner, @NonNull ImageView thumbnail1, @NonNull ImageView thumbnail2,
      @NonNull ImageView thumbnail3, @NonNull LinearLayout timerLayoutWeb,
      @NonNull TextView titleWeb, @NonNull RelativeLayout toolbar, @NonNull View toolbarLine2,
      @NonNull RelativeLayout top, @NonNull RelativeLayout top2, @NonNull LinearLayout topPanel,
      @NonNull ImageView triangle1, @NonNull LinearLayout triangleLayout,
      @NonNull LinearLayout triangleLayoutShop, @NonNull RelativeLayout visualOnboardingTitle,
      @NonNull RelativeLayout vwoLayoutWeb, @NonNull WebView webviewHome) {
    this.rootView = rootView;
    this.backButton = backButton;
    this.bagPopUp = bagPopUp;
    this.bagTitle = bagTitle;
    this.bottomPanel = bottomPanel;
    this.bubbleText = bubbleText;
    this.cameraVs = cameraVs;
    this.cameraVs2 = cameraVs2;
    this.categoryText = categoryText;
    this.clearTextBtn = clearTextBtn;
    this.closeBagPopUp = closeBagPopUp;
    this.closeFavePopUp = closeFavePopUp;
    this.daysLabel = daysLabel;
    this.daysLayout = daysLayout;
    this.daysText = daysText;
    this.doneButton = doneButton;
    this.faveMessage = faveMessage;
    this.favePopUp = favePopUp;
    this.faveTitle = faveTitle;
    this.filterArrow = filterArrow;
    this.filterBar = filterBar;
    this.filterCount = filterCount;
    this.filterLayout = filterLayout;
    this.fragmentContainer = fragmentContainer;
    this.hrsLabel = hrsLabel;
    this.hrsLayout = hrsLayout;
    this.hrsText = hrsText;
    this.itemBottomProgressBar = itemBottomProgressBar;
    this.itemProgressBar = itemProgressBar;
    this.line = line;
    this.line2 = line2;
    this.line21 = line21;
    this.loadingCircle = loadingCircle;
    this.minsLabel = minsLabel;
    this.minsLayout = minsLayout;
    this.minsText = minsText;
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
    this.secsLabel = secsLabel;
    this.secsLayout = secsLayout;
    this.secsText = secsText;
    this.shopMessage = shopMessage;
    this.shopOnboardingTitle = shopOnboardingTitle;
    this.shopPopUp = shopPopUp;
    this.skipButton = skipButton;
    this.sortArrow = sortArrow;
    this.sortLabel = sortLabel;
    this.sortLayout = sortLayout;
    this.sortSpinner = sortSpinner;
    this.thumbnail1 = thumbnail1;
    this.thumbnail2 = thumbnail2;
    this.thumbnail3 = thumbnail3;
    this.timerLayoutWeb = timerLayoutWeb;
    this.titleWeb = titleWeb;
    this.toolbar = toolbar;
    this.toolbarLine2 = toolbarLine2;
    this.top = top;
    this.top2 = top2;
    this.topPanel = topPanel;
    this.triangle1 = triangle1;
    this.triangleLayout = triangleLayout;
    this.triangleLayoutShop = triangleLayoutShop;
    this.visualOnboardingTitle = visualOnboardingTitle;
    this.vwoLayoutWeb = vwoLayoutWeb;
    // After this last assignment every field is set. The object only holds references to views
    // owned by the inflated tree and does not change them.
    this.webviewHome = webviewHome;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentHomeWebview2Binding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with a null parent and no attaching. With no ViewGroup to build layout params from,
    // the inflater drops the layout attributes of the file's root element until the caller adds
    // the root to a container itself.
    return inflate(inflater, null, false);
  }

  /**
   * Inflates the layout and binds it. Attaching is done by hand rather than by passing
   * attachToParent to the inflater, because an inflater that attaches returns the parent instead
   * of the layout root, and bind needs the layout root.
   */
  @NonNull
  public static FragmentHomeWebview2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach false still lets the inflater create LayoutParams for the new
    // root that suit the parent's type, so the root's layout attributes are kept when it is added
    // below.
    View root = inflater.inflate(R.layout.fragment_home_webview_2, parent, false);
    // Needs a non-null parent when attachToParent is true, since addView is called on it directly;
    // when attachToParent is false a null parent is allowed.
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding runs after the optional addView. If bind then throws, the root has already been
    // added to the parent and stays there.
    return bind(root);
  }

  /**
   * Builds a binding from a root that is already inflated. rootView must be a RelativeLayout with
   * every required id somewhere below it; otherwise an exception is thrown and no binding is
   * returned. Lookups go through ViewBindings.findChildViewById, which searches the root's
   * descendants and returns null for an id it cannot find. Each view is searched for once, here,
   * so later access through the fields costs nothing more.
   */
  @NonNull
  public static FragmentHomeWebview2Binding bind(@NonNull View rootView) {
    // Holds the id of the lookup in progress. It is declared outside the labeled block so that,
    // after a break, the code below the block still knows which id failed.
    int id;
    // A labeled block used as a forward jump: any lookup that returns null breaks out to the error
    // path after the block, and the return at the block's end runs only when every lookup
    // succeeds. The label shares its name with the String declared after the block, but labels and
    // variables live in separate namespaces, so they do not clash.
    missingId: {
      // id is assigned before the lookup, not after, so it already names this view if the null
      // check breaks out. Moving the assignment after the lookup would make the message report the
      // previous view instead.
      id = R.id.back_button;
      // The result type is inferred from the variable. A view that exists under this id but is not
      // an ImageView therefore fails here with a ClassCastException, not with the missing-view
      // message.
      ImageView backButton = ViewBindings.findChildViewById(rootView, id);
      // A null here means no descendant has this id. The break skips every later lookup, so when
      // several views are absent only the first in this fixed order is reported.
      if (backButton == null) {
        break missingId;
      }

      id = R.id.bag_pop_up;
      RelativeLayout bagPopUp = ViewBindings.findChildViewById(rootView, id);
      if (bagPopUp == null) {
        break missingId;
      }

      // Worked case: if bag_title is absent but back_button and bag_pop_up exist, the first two
      // lookups succeed, id becomes R.id.bag_title, this lookup yields null, and the thrown
      // message names bag_title.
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

      id = R.id.camera_vs_2;
      ImageView cameraVs2 = ViewBindings.findChildViewById(rootView, id);
      if (cameraVs2 == null) {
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

      id = R.id.filter_arrow;
      ImageView filterArrow = ViewBindings.findChildViewById(rootView, id);
      if (filterArrow == null) {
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

      // Takes the root itself rather than a child, so there is no null check. If rootView is not a
      // RelativeLayout this cast throws a ClassCastException, but only after every lookup above
      // has succeeded, since any earlier break skips this line.
      RelativeLayout fragmentContainer = (RelativeLayout) rootView;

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

      // Typed as plain View, so any view class under this id is accepted and the implicit cast
      // cannot fail.
      id = R.id.line;
      View line = ViewBindings.findChildViewById(rootView, id);
      if (line == null) {
        break missingId;
      }

      id = R.id.line_2;
      View line2 = ViewBindings.findChildViewById(rootView, id);
      if (line2 == null) {
        break missingId;
      }

      // Uses R.id.line2, a separate id from R.id.line_2 just above, and stores it in the local
      // line21 so the locals match the constructor parameter names.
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

      id = R.id.new_banner_layout_2;
      RelativeLayout newBannerLayout2 = ViewBindings.findChildViewById(rootView, id);
      if (newBannerLayout2 == null) {
        break missingId;
      }

      // R.id.new_banner_layout2_2 goes to newBannerLayout22, distinct from
      // R.id.new_banner_layout_2 used just above.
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
      // The inferred type is the androidx RecyclerView imported above, so a view of any other
      // class under this id fails the implicit cast.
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

      id = R.id.sort_arrow;
      ImageView sortArrow = ViewBindings.findChildViewById(rootView, id);
      if (sortArrow == null) {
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

      id = R.id.timer_layout_web;
      LinearLayout timerLayoutWeb = ViewBindings.findChildViewById(rootView, id);
      if (timerLayoutWeb == null) {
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

      id = R.id.top_2;
      RelativeLayout top2 = ViewBindings.findChildViewById(rootView, id);
      if (top2 == null) {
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

      id = R.id.vwo_layout_web;
      RelativeLayout vwoLayoutWeb = ViewBindings.findChildViewById(rootView, id);
      if (vwoLayoutWeb == null) {
        break missingId;
      }

      // The last lookup. Reaching the return below means every required id produced a non-null
      // view of the expected type.
      id = R.id.webview_home;
      WebView webviewHome = ViewBindings.findChildViewById(rootView, id);
      if (webviewHome == null) {
        break missingId;
      }

      // Arguments follow the constructor's parameter order exactly. The first argument casts
      // rootView again and fragmentContainer is the root cast earlier, so both refer to the same
      // object.
      return new FragmentHomeWebview2Binding((RelativeLayout) rootView, backButton, bagPopUp,
          bagTitle, bottomPanel, bubbleText, cameraVs, cameraVs2, categoryText, clearTextBtn,
          closeBagPopUp, closeFavePopUp, daysLabel, daysLayout, daysText, doneButton, faveMessage,
          favePopUp, faveTitle, filterArrow, filterBar, filterCount, filterLayout, fragmentContainer,
          hrsLabel, hrsLayout, hrsText, itemBottomProgressBar, itemProgressBar, line, line2, line21,
          loadingCircle, minsLabel, minsLayout, minsText, newBannerLayout2, newBannerLayout22,
          newBannerLayoutWeb, newBannerLayoutWeb2, newBannerTitle2, nextButton, onboardingBackground,
          onboardingCameraLayout, onboardingDialog, onboardingImages, onboardingLayout, panelLayout,
          panelView, productCount, productCountLayout, recyclerView, search, searchBtn, searchIcn,
          searchLayout, searchLayoutParent, secsLabel, secsLayout, secsText, shopMessage,
          shopOnboardingTitle, shopPopUp, skipButton, sortArrow, sortLabel, sortLayout, sortSpinner,
          thumbnail1, thumbnail2, thumbnail3, timerLayoutWeb, titleWeb, toolbar, toolbarLine2, top,
          top2, topPanel, triangle1, triangleLayout, triangleLayoutShop, visualOnboardingTitle,
          vwoLayoutWeb, webviewHome);
    }
    // Reached only through a break. getResourceName turns the saved int id into a readable name of
    // the form package:type/entry, such as one ending in id/bag_title, so the message identifies
    // the view instead of giving a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    // Throws a NullPointerException rather than returning null, which keeps the @NonNull return
    // type true. Callers that must handle a layout without these views have to catch it.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
