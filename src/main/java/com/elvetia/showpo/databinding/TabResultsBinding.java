/*
 * Wraps the tab_results layout so callers reach its views through typed final fields instead of
 * repeated findViewById calls. There are two ways in: inflate builds the view tree from the layout
 * and hands its root to bind, or a caller passes an existing root straight to bind. bind looks up
 * every required child by ID in a fixed order, and calls the private constructor only when all of
 * them are found; the constructor stores each reference once. The first missing ID ends the lookup
 * and surfaces as a NullPointerException that names that resource.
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

import com.elvetia.showpo.R;
import com.elvetia.showpo.widget.LockableNestedScrollView;

public final class TabResultsBinding implements ViewBinding {
  /**
   * Root of the bound tree and the value getRoot returns; bind passes the same object here and to
   * fragmentContainer.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView filterArrow;

  @NonNull
  public final LinearLayout filterBar;

  @NonNull
  public final TextView filterCount;

  @NonNull
  public final LinearLayout filterLayout;

  /**
   * Not looked up by ID: bind casts the root view itself, so this field and getRoot() refer to the
   * same RelativeLayout.
   */
  @NonNull
  public final RelativeLayout fragmentContainer;

  @NonNull
  public final ProgressBar itemBottomProgressBar;

  @NonNull
  public final ProgressBar itemProgressBar;

  @NonNull
  public final View line2;

  @NonNull
  public final RelativeLayout minHeightLayout;

  @NonNull
  public final LockableNestedScrollView nestedScroll;

  @NonNull
  public final TextView newSearch;

  @NonNull
  public final LinearLayout noVisualSearchResults;

  @NonNull
  public final View placeHolderLine;

  @NonNull
  public final TextView productCount;

  @NonNull
  public final LinearLayout productCountLayout;

  @NonNull
  public final ImageView raiseArrow;

  @NonNull
  public final RelativeLayout raiseRecycler;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final ImageView searchIcn;

  @NonNull
  public final View shadow;

  @NonNull
  public final ImageView sortArrow;

  @NonNull
  public final TextView sortLabel;

  @NonNull
  public final RelativeLayout sortLayout;

  @NonNull
  public final Spinner sortSpinner;

  @NonNull
  public final View transparentBg;

  @NonNull
  public final RelativeLayout vsImageLayout;

  @NonNull
  public final LinearLayout vsLayout;

  /**
   * Private, so instances come only from bind, which has already found every view; the constructor
   * checks nothing and only copies references.
   */
  private TabResultsBinding(@NonNull RelativeLayout rootView, @NonNull ImageView filterArrow,
      @NonNull LinearLayout filterBar, @NonNull TextView filterCount,
      @NonNull LinearLayout filterLayout, @NonNull RelativeLayout fragmentContainer,
      @NonNull ProgressBar itemBottomProgressBar, @NonNull ProgressBar itemProgressBar,
      @NonNull View line2, @NonNull RelativeLayout minHeightLayout,
      @NonNull LockableNestedScrollView nestedScroll, @NonNull TextView newSearch,
      @NonNull LinearLayout noVisualSearchResults, @NonNull View placeHolderLine,
      @NonNull TextView productCount, @NonNull LinearLayout productCountLayout,
      @NonNull ImageView raiseArrow, @NonNull RelativeLayout raiseRecycler,
      @NonNull RecyclerView recyclerView, @NonNull ImageView searchIcn, @NonNull View shadow,
      @NonNull ImageView sortArrow, @NonNull TextView sortLabel,
      @NonNull RelativeLayout sortLayout, @NonNull Spinner sortSpinner,
      @NonNull View transparentBg, @NonNull RelativeLayout vsImageLayout,
      @NonNull LinearLayout vsLayout) {
    this.rootView = rootView;
    this.filterArrow = filterArrow;
    this.filterBar = filterBar;
    this.filterCount = filterCount;
    this.filterLayout = filterLayout;
    this.fragmentContainer = fragmentContainer;
    this.itemBottomProgressBar = itemBottomProgressBar;
    this.itemProgressBar = itemProgressBar;
    this.line2 = line2;
    this.minHeightLayout = minHeightLayout;
    this.nestedScroll = nestedScroll;
    this.newSearch = newSearch;
    this.noVisualSearchResults = noVisualSearchResults;
    this.placeHolderLine = placeHolderLine;
    this.productCount = productCount;
    this.productCountLayout = productCountLayout;
    this.raiseArrow = raiseArrow;
    this.raiseRecycler = raiseRecycler;
    this.recyclerView = recyclerView;
    this.searchIcn = searchIcn;
    this.shadow = shadow;
    this.sortArrow = sortArrow;
    this.sortLabel = sortLabel;
    this.sortLayout = sortLayout;
    this.sortSpinner = sortSpinner;
    this.transparentBg = transparentBg;
    this.vsImageLayout = vsImageLayout;
    this.vsLayout = vsLayout;
  }

  /**
   * Narrows the ViewBinding return type to RelativeLayout, so callers need no cast to use
   * layout-specific methods on the root.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TabResultsBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the root gets no layout params from a parent and is attached to nothing.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TabResultsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach, even when a parent is given. The parent is still
    // passed so the root's layout params can be built from it. Because attachment is done
    // separately below, inflate returns the layout's own root rather than the parent, and that
    // root is what bind must receive.
    View root = inflater.inflate(R.layout.tab_results, parent, false);
    if (attachToParent) {
      // A non-null parent is required whenever attachToParent is true, since addView is called on
      // it directly.
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Also works on a tree inflated elsewhere, as long as its root is a RelativeLayout that holds
   * every required ID.
   */
  @NonNull
  public static TabResultsBinding bind(@NonNull View rootView) {
    // Holds the ID being resolved; after a break it still names the lookup that failed, which is
    // how the error path knows what to report.
    int id;
    // A labelled block gives a single exit: each failed lookup breaks out to the error path, and
    // the only normal way out is the return at the end of the block.
    missingId: {
      // Lookups run in this fixed order, so when several IDs are absent only the first one tried
      // is reported. For example, if both line2 and shadow are missing, the exception names line2.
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

      // The root is cast rather than searched for. If it is not a RelativeLayout this throws
      // ClassCastException, but only after the four filter lookups above have succeeded; a missing
      // filter ID is reported first as a NullPointerException.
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

      id = R.id.line2;
      View line2 = ViewBindings.findChildViewById(rootView, id);
      if (line2 == null) {
        break missingId;
      }

      id = R.id.min_height_layout;
      RelativeLayout minHeightLayout = ViewBindings.findChildViewById(rootView, id);
      if (minHeightLayout == null) {
        break missingId;
      }

      id = R.id.nested_scroll;
      // A view with this ID whose class is not LockableNestedScrollView makes this assignment
      // throw ClassCastException instead of taking the missing-ID path.
      LockableNestedScrollView nestedScroll = ViewBindings.findChildViewById(rootView, id);
      if (nestedScroll == null) {
        break missingId;
      }

      id = R.id.new_search;
      TextView newSearch = ViewBindings.findChildViewById(rootView, id);
      if (newSearch == null) {
        break missingId;
      }

      id = R.id.no_visual_search_results;
      LinearLayout noVisualSearchResults = ViewBindings.findChildViewById(rootView, id);
      if (noVisualSearchResults == null) {
        break missingId;
      }

      id = R.id.place_holder_line;
      View placeHolderLine = ViewBindings.findChildViewById(rootView, id);
      if (placeHolderLine == null) {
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

      id = R.id.raise_arrow;
      ImageView raiseArrow = ViewBindings.findChildViewById(rootView, id);
      if (raiseArrow == null) {
        break missingId;
      }

      id = R.id.raise_recycler;
      RelativeLayout raiseRecycler = ViewBindings.findChildViewById(rootView, id);
      if (raiseRecycler == null) {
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

      id = R.id.shadow;
      View shadow = ViewBindings.findChildViewById(rootView, id);
      if (shadow == null) {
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

      id = R.id.transparent_bg;
      View transparentBg = ViewBindings.findChildViewById(rootView, id);
      if (transparentBg == null) {
        break missingId;
      }

      id = R.id.vs_image_layout;
      RelativeLayout vsImageLayout = ViewBindings.findChildViewById(rootView, id);
      if (vsImageLayout == null) {
        break missingId;
      }

      id = R.id.vs_layout;
      LinearLayout vsLayout = ViewBindings.findChildViewById(rootView, id);
      if (vsLayout == null) {
        break missingId;
      }

      // Reached only when every lookup above returned a view. The root is cast again for the
      // rootView parameter, so the same object fills both rootView and fragmentContainer.
      return new TabResultsBinding((RelativeLayout) rootView, filterArrow, filterBar, filterCount,
          filterLayout, fragmentContainer, itemBottomProgressBar, itemProgressBar, line2,
          minHeightLayout, nestedScroll, newSearch, noVisualSearchResults, placeHolderLine,
          productCount, productCountLayout, raiseArrow, raiseRecycler, recyclerView, searchIcn,
          shadow, sortArrow, sortLabel, sortLayout, sortSpinner, transparentBg, vsImageLayout,
          vsLayout);
    }
    // Turns the numeric ID into its full resource name, for example
    // com.elvetia.showpo:id/filter_arrow, instead of a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing instead of returning null means a caller never receives a partly bound object.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
