/*
 * Holds references to the dashboard layout's views in typed fields, so a screen can use them
 * directly after one lookup pass. Either inflate overload creates the layout and forwards its root
 * to bind, while bind alone serves a root inflated elsewhere. bind looks up twenty-one child views
 * by id in a fixed order and takes one more field from the root itself. It either returns an
 * instance with every field set or throws, naming the first id it could not find.
 */
package com.elvetia.showpo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import com.elvetia.showpo.R;

public final class FragmentDashboardBinding implements ViewBinding {
  /**
   * Declared as LinearLayout so getRoot can return that type. bind casts the root to LinearLayout
   * twice, so a root of any other class fails with ClassCastException.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView backButton;

  @NonNull
  public final LinearLayout bannerLayout;

  @NonNull
  public final ViewPager bannerPager;

  @NonNull
  public final TextView categoryText;

  @NonNull
  public final ImageView filterArrow;

  @NonNull
  public final LinearLayout filterBar;

  @NonNull
  public final TextView filterCount;

  @NonNull
  public final LinearLayout filterLayout;

  /**
   * Refers to the same object as rootView, so it always equals getRoot() and was never looked up
   * by id.
   */
  @NonNull
  public final LinearLayout fragmentContainer;

  @NonNull
  public final ProgressBar itemBottomProgressBar;

  @NonNull
  public final ProgressBar itemProgressBar;

  @NonNull
  public final View line;

  @NonNull
  public final View line2;

  @NonNull
  public final TextView productCount;

  @NonNull
  public final LinearLayout productCountLayout;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final ImageView searchIcn;

  @NonNull
  public final ImageView sortArrow;

  @NonNull
  public final TextView sortLabel;

  @NonNull
  public final RelativeLayout sortLayout;

  @NonNull
  public final Spinner sortSpinner;

  @NonNull
  public final RelativeLayout toolbar;

  /**
   * Private and called only from bind, which reaches this point only after every lookup has
   * succeeded, so none of the public fields can be null.
   */
  private FragmentDashboardBinding(@NonNull LinearLayout rootView, @NonNull ImageView backButton,
      @NonNull LinearLayout bannerLayout, @NonNull ViewPager bannerPager,
      @NonNull TextView categoryText, @NonNull ImageView filterArrow,
      @NonNull LinearLayout filterBar, @NonNull TextView filterCount,
      @NonNull LinearLayout filterLayout, @NonNull LinearLayout fragmentContainer,
      @NonNull ProgressBar itemBottomProgressBar, @NonNull ProgressBar itemProgressBar,
      @NonNull View line, @NonNull View line2, @NonNull TextView productCount,
      @NonNull LinearLayout productCountLayout, @NonNull RecyclerView recyclerView,
      @NonNull ImageView searchIcn, @NonNull ImageView sortArrow, @NonNull TextView sortLabel,
      @NonNull RelativeLayout sortLayout, @NonNull Spinner sortSpinner,
      @NonNull RelativeLayout toolbar) {
    this.rootView = rootView;
    this.backButton = backButton;
    this.bannerLayout = bannerLayout;
    this.bannerPager = bannerPager;
    this.categoryText = categoryText;
    this.filterArrow = filterArrow;
    this.filterBar = filterBar;
    this.filterCount = filterCount;
    this.filterLayout = filterLayout;
    this.fragmentContainer = fragmentContainer;
    this.itemBottomProgressBar = itemBottomProgressBar;
    this.itemProgressBar = itemProgressBar;
    this.line = line;
    this.line2 = line2;
    this.productCount = productCount;
    this.productCountLayout = productCountLayout;
    this.recyclerView = recyclerView;
    this.searchIcn = searchIcn;
    this.sortArrow = sortArrow;
    this.sortLabel = sortLabel;
    this.sortLayout = sortLayout;
    this.sortSpinner = sortSpinner;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDashboardBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as calling the three-argument overload with a null parent and attachment off; the
    // returned root is detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDashboardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment stays off here even when the caller asks for it, because inflating with
    // attachment on would return the parent instead of the layout's root. Passing parent still
    // lets the inflater build layout params for the root.
    View root = inflater.inflate(R.layout.fragment_dashboard, parent, false);
    if (attachToParent) {
      // Only runs when attachToParent is true, and dereferences parent, so a null parent with
      // attachment requested fails at this call.
      parent.addView(root);
    }
    // bind receives the freshly inflated root whether or not it was added to the parent, so it
    // behaves the same in both cases.
    return bind(root);
  }

  @NonNull
  public static FragmentDashboardBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so a missing view can be named in the exception.
    int id;
    missingId: {
      id = R.id.back_button;
      // findChildViewById searches the descendants of rootView, not rootView itself. The
      // assignment casts the match to ImageView, so an element with this id but another class
      // throws ClassCastException instead of being reported as missing.
      ImageView backButton = ViewBindings.findChildViewById(rootView, id);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.banner_layout;
      LinearLayout bannerLayout = ViewBindings.findChildViewById(rootView, id);
      if (bannerLayout == null) {
        break missingId;
      }

      id = R.id.bannerPager;
      ViewPager bannerPager = ViewBindings.findChildViewById(rootView, id);
      if (bannerPager == null) {
        break missingId;
      }

      id = R.id.category_text;
      TextView categoryText = ViewBindings.findChildViewById(rootView, id);
      if (categoryText == null) {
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

      // Taken from the root rather than found by id, so it has no null check. The cast comes after
      // eight lookups: a missing earlier view is reported first, and a non-LinearLayout root then
      // fails here before the later lookups run.
      LinearLayout fragmentContainer = (LinearLayout) rootView;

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

      // line and line2 are separate ids, and each must be found under this root. A view with the
      // same id in another layout's hierarchy is not searched.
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

      id = R.id.search_icn;
      ImageView searchIcn = ViewBindings.findChildViewById(rootView, id);
      if (searchIcn == null) {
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

      // Last check in the chain; an absent toolbar is reported only when all twenty earlier
      // lookups have succeeded.
      id = R.id.toolbar;
      RelativeLayout toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // Both rootView and fragmentContainer receive the same root view here, once as the private
      // root and once as a public field.
      return new FragmentDashboardBinding((LinearLayout) rootView, backButton, bannerLayout,
          bannerPager, categoryText, filterArrow, filterBar, filterCount, filterLayout,
          fragmentContainer, itemBottomProgressBar, itemProgressBar, line, line2, productCount,
          productCountLayout, recyclerView, searchIcn, sortArrow, sortLabel, sortLayout, sortSpinner,
          toolbar);
    }
    // id still holds the value set just before the failed lookup. For example, if back_button
    // through line2 exist but product_count does not, id is R.id.product_count, and
    // getResourceName gives its full name in package:type/entry form for the message.
    // getResourceName itself throws Resources.NotFoundException if the id is unknown to these
    // resources.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
