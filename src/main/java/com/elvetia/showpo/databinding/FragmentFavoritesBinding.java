/*
 * Gives typed access to the favorites layout, covering its wishlist, edit and delete controls,
 * empty state and recommender area. The inflate overloads create the layout and delegate to bind,
 * which looks up nineteen child views by id in a fixed order. It adds the root as a twentieth
 * field and returns only when every lookup has succeeded; otherwise it throws with the first
 * missing id. The fields are final and set once by the private constructor, so an instance never
 * changes after bind returns it.
 */
package com.elvetia.showpo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elvetia.showpo.R;

public final class FragmentFavoritesBinding implements ViewBinding {
  /**
   * Kept as LinearLayout so the getRoot override can return that type; bind casts the root to it
   * when building the instance.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RelativeLayout bannerInclude;

  @NonNull
  public final TextView deleteButton;

  @NonNull
  public final RelativeLayout deleteLayout;

  @NonNull
  public final TextView editButton;

  @NonNull
  public final RelativeLayout emptyLayout;

  @NonNull
  public final RecyclerView faveProductList;

  /**
   * Set to the root view itself in bind, not found by id, so it is the same object getRoot()
   * returns.
   */
  @NonNull
  public final LinearLayout fragmentContainer;

  @NonNull
  public final TextView itemCount;

  @NonNull
  public final RelativeLayout itemCountLayout;

  @NonNull
  public final View line;

  @NonNull
  public final View line2;

  @NonNull
  public final RelativeLayout recommenderLayout;

  @NonNull
  public final LinearLayout recommenderList;

  @NonNull
  public final HorizontalScrollView recommenderScrollview;

  @NonNull
  public final TextView recommenderTitle;

  @NonNull
  public final TextView shopWhatsNew;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final RelativeLayout toolbar;

  @NonNull
  public final LinearLayout wishlistItems;

  @NonNull
  public final RelativeLayout wishlistLayout;

  /**
   * Reachable only through bind, which supplies every argument from a successful lookup or from
   * the root, so all fields end up non-null.
   */
  private FragmentFavoritesBinding(@NonNull LinearLayout rootView,
      @NonNull RelativeLayout bannerInclude, @NonNull TextView deleteButton,
      @NonNull RelativeLayout deleteLayout, @NonNull TextView editButton,
      @NonNull RelativeLayout emptyLayout, @NonNull RecyclerView faveProductList,
      @NonNull LinearLayout fragmentContainer, @NonNull TextView itemCount,
      @NonNull RelativeLayout itemCountLayout, @NonNull View line, @NonNull View line2,
      @NonNull RelativeLayout recommenderLayout, @NonNull LinearLayout recommenderList,
      @NonNull HorizontalScrollView recommenderScrollview, @NonNull TextView recommenderTitle,
      @NonNull TextView shopWhatsNew, @NonNull TextView titleText, @NonNull RelativeLayout toolbar,
      @NonNull LinearLayout wishlistItems, @NonNull RelativeLayout wishlistLayout) {
    this.rootView = rootView;
    this.bannerInclude = bannerInclude;
    this.deleteButton = deleteButton;
    this.deleteLayout = deleteLayout;
    this.editButton = editButton;
    this.emptyLayout = emptyLayout;
    this.faveProductList = faveProductList;
    this.fragmentContainer = fragmentContainer;
    this.itemCount = itemCount;
    this.itemCountLayout = itemCountLayout;
    this.line = line;
    this.line2 = line2;
    this.recommenderLayout = recommenderLayout;
    this.recommenderList = recommenderList;
    this.recommenderScrollview = recommenderScrollview;
    this.recommenderTitle = recommenderTitle;
    this.shopWhatsNew = shopWhatsNew;
    this.titleText = titleText;
    this.toolbar = toolbar;
    this.wishlistItems = wishlistItems;
    this.wishlistLayout = wishlistLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentFavoritesBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses no parent and no attachment, so the caller must place getRoot() into a hierarchy
    // itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentFavoritesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is always off in this call, so the inflater returns the layout's root rather than
    // the parent. A non-null parent is still used to create layout params for that root.
    View root = inflater.inflate(R.layout.fragment_favorites, parent, false);
    if (attachToParent) {
      // Dereferences parent, so asking to attach with a null parent fails here, before bind runs.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentFavoritesBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so a missing view can be named in the exception.
    int id;
    missingId: {
      id = R.id.banner_include;
      // The lookup searches only views below rootView, and the result is cast to RelativeLayout at
      // this assignment. A matching id on a different view class throws ClassCastException rather
      // than the missing-view exception.
      RelativeLayout bannerInclude = ViewBindings.findChildViewById(rootView, id);
      if (bannerInclude == null) {
        break missingId;
      }

      id = R.id.delete_button;
      TextView deleteButton = ViewBindings.findChildViewById(rootView, id);
      if (deleteButton == null) {
        break missingId;
      }

      id = R.id.delete_layout;
      RelativeLayout deleteLayout = ViewBindings.findChildViewById(rootView, id);
      if (deleteLayout == null) {
        break missingId;
      }

      id = R.id.edit_button;
      TextView editButton = ViewBindings.findChildViewById(rootView, id);
      if (editButton == null) {
        break missingId;
      }

      id = R.id.empty_layout;
      RelativeLayout emptyLayout = ViewBindings.findChildViewById(rootView, id);
      if (emptyLayout == null) {
        break missingId;
      }

      id = R.id.faveProductList;
      RecyclerView faveProductList = ViewBindings.findChildViewById(rootView, id);
      if (faveProductList == null) {
        break missingId;
      }

      // This cast runs after the first six lookups. If the root is not a LinearLayout, a missing
      // earlier view is still reported first; otherwise the ClassCastException here comes before
      // item_count or any later id is checked.
      LinearLayout fragmentContainer = (LinearLayout) rootView;

      id = R.id.item_count;
      TextView itemCount = ViewBindings.findChildViewById(rootView, id);
      if (itemCount == null) {
        break missingId;
      }

      id = R.id.item_count_layout;
      RelativeLayout itemCountLayout = ViewBindings.findChildViewById(rootView, id);
      if (itemCountLayout == null) {
        break missingId;
      }

      // line and line2 are looked up only inside this layout's root, so the same ids used in other
      // layouts do not affect the result.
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

      id = R.id.recommender_layout;
      RelativeLayout recommenderLayout = ViewBindings.findChildViewById(rootView, id);
      if (recommenderLayout == null) {
        break missingId;
      }

      id = R.id.recommender_list;
      LinearLayout recommenderList = ViewBindings.findChildViewById(rootView, id);
      if (recommenderList == null) {
        break missingId;
      }

      // The scroll view and the recommender_list layout are separate lookups; both must be found
      // for bind to succeed.
      id = R.id.recommender_scrollview;
      HorizontalScrollView recommenderScrollview = ViewBindings.findChildViewById(rootView, id);
      if (recommenderScrollview == null) {
        break missingId;
      }

      id = R.id.recommender_title;
      TextView recommenderTitle = ViewBindings.findChildViewById(rootView, id);
      if (recommenderTitle == null) {
        break missingId;
      }

      id = R.id.shop_whats_new;
      TextView shopWhatsNew = ViewBindings.findChildViewById(rootView, id);
      if (shopWhatsNew == null) {
        break missingId;
      }

      id = R.id.title_text;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.toolbar;
      RelativeLayout toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.wishlist_items;
      LinearLayout wishlistItems = ViewBindings.findChildViewById(rootView, id);
      if (wishlistItems == null) {
        break missingId;
      }

      id = R.id.wishlist_layout;
      RelativeLayout wishlistLayout = ViewBindings.findChildViewById(rootView, id);
      if (wishlistLayout == null) {
        break missingId;
      }

      // Reached only after all nineteen lookups returned non-null views; rootView is cast again
      // here for the private root field.
      return new FragmentFavoritesBinding((LinearLayout) rootView, bannerInclude, deleteButton,
          deleteLayout, editButton, emptyLayout, faveProductList, fragmentContainer, itemCount,
          itemCountLayout, line, line2, recommenderLayout, recommenderList, recommenderScrollview,
          recommenderTitle, shopWhatsNew, titleText, toolbar, wishlistItems, wishlistLayout);
    }
    // The label is left by the first break, so only one missing view is reported. For example, if
    // every id up to title_text is found but toolbar is absent, the message names toolbar, and
    // wishlist_items and wishlist_layout are never checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
