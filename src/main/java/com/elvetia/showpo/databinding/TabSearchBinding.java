/*
 * Binds the views of the tab_search layout to typed fields so callers can reach them without
 * repeated lookups. A caller either inflates the layout through one of the inflate overloads,
 * which pass the new root on to bind, or hands an already inflated root straight to bind. bind
 * looks up each required id under that root in a fixed order, stops at the first one that is
 * absent and throws a NullPointerException naming it, and otherwise passes every view it found to
 * the private constructor. The resulting instance keeps those references in final fields and
 * returns the root, typed as RelativeLayout, from getRoot.
 */
package com.elvetia.showpo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elvetia.showpo.R;

/**
 * Instances come only from bind, through the private constructor, and bind checks each lookup
 * before it builds one. So every field of a constructed instance refers to a view found under the
 * same root, and none of them is null. The fields are final, so an instance always points at the
 * views it was bound to. Inflating or binding again gives a new instance, not an update to this
 * one.
 */
public final class TabSearchBinding implements ViewBinding {
  /**
   * This is the view that bind received, cast to RelativeLayout, and getRoot hands it back. If the
   * layout's top element is changed to another class, the cast in bind fails with a
   * ClassCastException before any instance exists.
   */
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Each public field's declared type has to match the class used at its id in the layout. The
   * generic lookup in bind is cast to that type when its result is assigned, so a mismatch throws
   * a ClassCastException during bind rather than returning null.
   */
  @NonNull
  public final ImageView backToolbar2;

  @NonNull
  public final RelativeLayout bottomImageSearch;

  @NonNull
  public final ImageView cameraVs;

  @NonNull
  public final TextView categoryResults;

  @NonNull
  public final ImageView clearIcon;

  @NonNull
  public final TextView clearRecents;

  @NonNull
  public final ImageView closeTutorial;

  @NonNull
  public final LinearLayout emarsysLayout;

  @NonNull
  public final HorizontalScrollView emarsysScrollView;

  @NonNull
  public final ImageView image1;

  @NonNull
  public final ImageView image2;

  @NonNull
  public final TextView keywordResults;

  @NonNull
  public final LinearLayout keywordSuggestionsLayout;

  @NonNull
  public final RelativeLayout openCamera2;

  @NonNull
  public final RelativeLayout openCamera3;

  @NonNull
  public final RelativeLayout ordersLayout;

  @NonNull
  public final LinearLayout recentItemsLayout;

  @NonNull
  public final ScrollView recentSearchView;

  @NonNull
  public final RelativeLayout recentSearchesLayout;

  @NonNull
  public final TextView recentlyViewedTitle;

  @NonNull
  public final RelativeLayout recommenderLayout;

  @NonNull
  public final LinearLayout recommenderList;

  @NonNull
  public final HorizontalScrollView recommenderScrollview;

  @NonNull
  public final TextView recommenderTitle;

  @NonNull
  public final HorizontalScrollView relatedProductsContainer;

  @NonNull
  public final LinearLayout relatedProductsLayout;

  @NonNull
  public final RelativeLayout searchBarLayout;

  @NonNull
  public final LinearLayout searchBlankContainer;

  @NonNull
  public final TextView searchFor;

  @NonNull
  public final ImageView searchIcon;

  @NonNull
  public final RelativeLayout searchLayout;

  /**
   * This is the only EditText among the fields, so it is the one field typed to accept text input.
   * Because it is final, the same widget instance stays attached to this binding for its whole
   * lifetime.
   */
  @NonNull
  public final EditText searchQuery;

  @NonNull
  public final LinearLayout searchRedirectLayout;

  /**
   * Typed as the androidx NestedScrollView, while recentSearchView uses the framework ScrollView.
   * The lookup in bind has to match each class exactly as the layout declares it, so the two
   * fields cannot be swapped.
   */
  @NonNull
  public final NestedScrollView searchSuggestionView;

  /**
   * Declared as a plain View, so its lookup in bind succeeds whatever View subclass the layout
   * places at this id.
   */
  @NonNull
  public final View seperator1;

  @NonNull
  public final LinearLayout suggestionsLayout;

  @NonNull
  public final TextView textImage;

  @NonNull
  public final TextView topResults;

  @NonNull
  public final RelativeLayout tutorial;

  @NonNull
  public final LinearLayout usePhotos2;

  @NonNull
  public final RelativeLayout usePhotos3;

  @NonNull
  public final LinearLayout vsLayout2;

  @NonNull
  public final TextView welcomMessage;

  @NonNull
  public final TextView whatsNewBtn;

  /**
   * Takes the root followed by one argument per field, in the same order as the field
   * declarations. The only call, at the end of bind, passes arguments in that order. Adding a view
   * means updating the field, this parameter list, these assignments and that call together.
   */
  private TabSearchBinding(@NonNull RelativeLayout rootView, @NonNull ImageView backToolbar2,
      @NonNull RelativeLayout bottomImageSearch, @NonNull ImageView cameraVs,
      @NonNull TextView categoryResults, @NonNull ImageView clearIcon,
      @NonNull TextView clearRecents, @NonNull ImageView closeTutorial,
      @NonNull LinearLayout emarsysLayout, @NonNull HorizontalScrollView emarsysScrollView,
      @NonNull ImageView image1, @NonNull ImageView image2, @NonNull TextView keywordResults,
      @NonNull LinearLayout keywordSuggestionsLayout, @NonNull RelativeLayout openCamera2,
      @NonNull RelativeLayout openCamera3, @NonNull RelativeLayout ordersLayout,
      @NonNull LinearLayout recentItemsLayout, @NonNull ScrollView recentSearchView,
      @NonNull RelativeLayout recentSearchesLayout, @NonNull TextView recentlyViewedTitle,
      @NonNull RelativeLayout recommenderLayout, @NonNull LinearLayout recommenderList,
      @NonNull HorizontalScrollView recommenderScrollview, @NonNull TextView recommenderTitle,
      @NonNull HorizontalScrollView relatedProductsContainer,
      @NonNull LinearLayout relatedProductsLayout, @NonNull RelativeLayout searchBarLayout,
      @NonNull LinearLayout searchBlankContainer, @NonNull TextView searchFor,
      @NonNull ImageView searchIcon, @NonNull RelativeLayout searchLayout,
      @NonNull EditText searchQuery, @NonNull LinearLayout searchRedirectLayout,
      @NonNull NestedScrollView searchSuggestionView, @NonNull View seperator1,
      @NonNull LinearLayout suggestionsLayout, @NonNull TextView textImage,
      @NonNull TextView topResults, @NonNull RelativeLayout tutorial,
      @NonNull LinearLayout usePhotos2, @NonNull RelativeLayout usePhotos3,
      @NonNull LinearLayout vsLayout2, @NonNull TextView welcomMessage,
      @NonNull TextView whatsNewBtn) {
    // The assignments only store references; nothing here inspects or changes the views.
    this.rootView = rootView;
    this.backToolbar2 = backToolbar2;
    this.bottomImageSearch = bottomImageSearch;
    this.cameraVs = cameraVs;
    this.categoryResults = categoryResults;
    this.clearIcon = clearIcon;
    this.clearRecents = clearRecents;
    this.closeTutorial = closeTutorial;
    this.emarsysLayout = emarsysLayout;
    this.emarsysScrollView = emarsysScrollView;
    this.image1 = image1;
    this.image2 = image2;
    this.keywordResults = keywordResults;
    this.keywordSuggestionsLayout = keywordSuggestionsLayout;
    this.openCamera2 = openCamera2;
    this.openCamera3 = openCamera3;
    this.ordersLayout = ordersLayout;
    this.recentItemsLayout = recentItemsLayout;
    this.recentSearchView = recentSearchView;
    this.recentSearchesLayout = recentSearchesLayout;
    this.recentlyViewedTitle = recentlyViewedTitle;
    this.recommenderLayout = recommenderLayout;
    this.recommenderList = recommenderList;
    this.recommenderScrollview = recommenderScrollview;
    this.recommenderTitle = recommenderTitle;
    this.relatedProductsContainer = relatedProductsContainer;
    this.relatedProductsLayout = relatedProductsLayout;
    this.searchBarLayout = searchBarLayout;
    this.searchBlankContainer = searchBlankContainer;
    this.searchFor = searchFor;
    this.searchIcon = searchIcon;
    this.searchLayout = searchLayout;
    this.searchQuery = searchQuery;
    this.searchRedirectLayout = searchRedirectLayout;
    this.searchSuggestionView = searchSuggestionView;
    this.seperator1 = seperator1;
    this.suggestionsLayout = suggestionsLayout;
    this.textImage = textImage;
    this.topResults = topResults;
    this.tutorial = tutorial;
    this.usePhotos2 = usePhotos2;
    this.usePhotos3 = usePhotos3;
    this.vsLayout2 = vsLayout2;
    this.welcomMessage = welcomMessage;
    this.whatsNewBtn = whatsNewBtn;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TabSearchBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TabSearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes false to the inflater even when the caller asked to attach. With a non-null parent,
    // the inflater still builds layout params from it. With false, the call returns the layout's
    // own root rather than the parent, and bind needs that root. Attaching happens one step later.
    View root = inflater.inflate(R.layout.tab_search, parent, false);
    // This is the manual attach that stands in for the inflater's own. For example,
    // inflate(inflater, container, true) inflates the root with container's params, adds it to
    // container here and then binds it. With false, the root is returned unattached but still
    // bound.
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding runs only after any attach, so a failed lookup leaves the root already added to the
    // parent when the exception is thrown.
    return bind(root);
  }

  @NonNull
  public static TabSearchBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    // The labeled block lets each failed lookup jump straight to the error path with id still set,
    // and no flag is needed. The only way to leave the block normally is the return at its end, so
    // code after the block runs only after a break. The locals declared inside exist only within
    // the block.
    missingId: {
      // Ids are checked one after another in the order written. When several views are missing,
      // the exception names the earliest in this order. For instance, if both camera_vs and
      // tutorial are absent, the break happens at camera_vs and tutorial is never looked up.
      id = R.id.back_toolbar_2;
      // findChildViewById searches beneath rootView for the id and returns null when no view has
      // it. That null is what each check below turns into a break.
      ImageView backToolbar2 = ViewBindings.findChildViewById(rootView, id);
      // A missing view is treated as an error, not as an optional one, because the constructor and
      // fields require non-null views for every id.
      if (backToolbar2 == null) {
        break missingId;
      }

      id = R.id.bottom_image_search;
      RelativeLayout bottomImageSearch = ViewBindings.findChildViewById(rootView, id);
      if (bottomImageSearch == null) {
        break missingId;
      }

      id = R.id.camera_vs;
      ImageView cameraVs = ViewBindings.findChildViewById(rootView, id);
      if (cameraVs == null) {
        break missingId;
      }

      id = R.id.category_results;
      TextView categoryResults = ViewBindings.findChildViewById(rootView, id);
      if (categoryResults == null) {
        break missingId;
      }

      id = R.id.clear_icon;
      ImageView clearIcon = ViewBindings.findChildViewById(rootView, id);
      if (clearIcon == null) {
        break missingId;
      }

      id = R.id.clear_recents;
      TextView clearRecents = ViewBindings.findChildViewById(rootView, id);
      if (clearRecents == null) {
        break missingId;
      }

      id = R.id.close_tutorial;
      ImageView closeTutorial = ViewBindings.findChildViewById(rootView, id);
      if (closeTutorial == null) {
        break missingId;
      }

      id = R.id.emarsys_layout;
      LinearLayout emarsysLayout = ViewBindings.findChildViewById(rootView, id);
      if (emarsysLayout == null) {
        break missingId;
      }

      id = R.id.emarsys_scroll_view;
      HorizontalScrollView emarsysScrollView = ViewBindings.findChildViewById(rootView, id);
      if (emarsysScrollView == null) {
        break missingId;
      }

      id = R.id.image_1;
      ImageView image1 = ViewBindings.findChildViewById(rootView, id);
      if (image1 == null) {
        break missingId;
      }

      id = R.id.image_2;
      ImageView image2 = ViewBindings.findChildViewById(rootView, id);
      if (image2 == null) {
        break missingId;
      }

      id = R.id.keyword_results;
      TextView keywordResults = ViewBindings.findChildViewById(rootView, id);
      if (keywordResults == null) {
        break missingId;
      }

      id = R.id.keyword_suggestions_layout;
      LinearLayout keywordSuggestionsLayout = ViewBindings.findChildViewById(rootView, id);
      if (keywordSuggestionsLayout == null) {
        break missingId;
      }

      id = R.id.open_camera_2;
      RelativeLayout openCamera2 = ViewBindings.findChildViewById(rootView, id);
      if (openCamera2 == null) {
        break missingId;
      }

      id = R.id.open_camera_3;
      RelativeLayout openCamera3 = ViewBindings.findChildViewById(rootView, id);
      if (openCamera3 == null) {
        break missingId;
      }

      id = R.id.orders_layout;
      RelativeLayout ordersLayout = ViewBindings.findChildViewById(rootView, id);
      if (ordersLayout == null) {
        break missingId;
      }

      id = R.id.recent_items_layout;
      LinearLayout recentItemsLayout = ViewBindings.findChildViewById(rootView, id);
      if (recentItemsLayout == null) {
        break missingId;
      }

      id = R.id.recent_search_view;
      ScrollView recentSearchView = ViewBindings.findChildViewById(rootView, id);
      if (recentSearchView == null) {
        break missingId;
      }

      id = R.id.recent_searches_layout;
      RelativeLayout recentSearchesLayout = ViewBindings.findChildViewById(rootView, id);
      if (recentSearchesLayout == null) {
        break missingId;
      }

      id = R.id.recently_viewed_title;
      TextView recentlyViewedTitle = ViewBindings.findChildViewById(rootView, id);
      if (recentlyViewedTitle == null) {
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

      id = R.id.related_products_container;
      // The declared type here is HorizontalScrollView, so the layout element at this id must be
      // that class or a subclass for the assignment to succeed.
      HorizontalScrollView relatedProductsContainer = ViewBindings.findChildViewById(rootView, id);
      if (relatedProductsContainer == null) {
        break missingId;
      }

      id = R.id.related_products_layout;
      LinearLayout relatedProductsLayout = ViewBindings.findChildViewById(rootView, id);
      if (relatedProductsLayout == null) {
        break missingId;
      }

      id = R.id.search_bar_layout;
      RelativeLayout searchBarLayout = ViewBindings.findChildViewById(rootView, id);
      if (searchBarLayout == null) {
        break missingId;
      }

      id = R.id.search_blank_container;
      LinearLayout searchBlankContainer = ViewBindings.findChildViewById(rootView, id);
      if (searchBlankContainer == null) {
        break missingId;
      }

      id = R.id.search_for;
      TextView searchFor = ViewBindings.findChildViewById(rootView, id);
      if (searchFor == null) {
        break missingId;
      }

      id = R.id.search_icon;
      ImageView searchIcon = ViewBindings.findChildViewById(rootView, id);
      if (searchIcon == null) {
        break missingId;
      }

      id = R.id.search_layout;
      RelativeLayout searchLayout = ViewBindings.findChildViewById(rootView, id);
      if (searchLayout == null) {
        break missingId;
      }

      id = R.id.search_query;
      EditText searchQuery = ViewBindings.findChildViewById(rootView, id);
      if (searchQuery == null) {
        break missingId;
      }

      id = R.id.search_redirect_layout;
      LinearLayout searchRedirectLayout = ViewBindings.findChildViewById(rootView, id);
      if (searchRedirectLayout == null) {
        break missingId;
      }

      id = R.id.search_suggestion_view;
      NestedScrollView searchSuggestionView = ViewBindings.findChildViewById(rootView, id);
      if (searchSuggestionView == null) {
        break missingId;
      }

      // Checks the plain View looked up at seperator_1. Only its absence can break here, since its
      // declared type accepts any view.
      id = R.id.seperator_1;
      View seperator1 = ViewBindings.findChildViewById(rootView, id);
      if (seperator1 == null) {
        break missingId;
      }

      id = R.id.suggestions_layout;
      LinearLayout suggestionsLayout = ViewBindings.findChildViewById(rootView, id);
      if (suggestionsLayout == null) {
        break missingId;
      }

      id = R.id.text_image;
      TextView textImage = ViewBindings.findChildViewById(rootView, id);
      if (textImage == null) {
        break missingId;
      }

      id = R.id.top_results;
      TextView topResults = ViewBindings.findChildViewById(rootView, id);
      if (topResults == null) {
        break missingId;
      }

      id = R.id.tutorial;
      RelativeLayout tutorial = ViewBindings.findChildViewById(rootView, id);
      if (tutorial == null) {
        break missingId;
      }

      id = R.id.use_photos_2;
      LinearLayout usePhotos2 = ViewBindings.findChildViewById(rootView, id);
      if (usePhotos2 == null) {
        break missingId;
      }

      id = R.id.use_photos_3;
      RelativeLayout usePhotos3 = ViewBindings.findChildViewById(rootView, id);
      if (usePhotos3 == null) {
        break missingId;
      }

      id = R.id.vs_layout_2;
      LinearLayout vsLayout2 = ViewBindings.findChildViewById(rootView, id);
      if (vsLayout2 == null) {
        break missingId;
      }

      id = R.id.welcom_message;
      TextView welcomMessage = ViewBindings.findChildViewById(rootView, id);
      if (welcomMessage == null) {
        break missingId;
      }

      id = R.id.whats_new_btn;
      TextView whatsNewBtn = ViewBindings.findChildViewById(rootView, id);
      if (whatsNewBtn == null) {
        break missingId;
      }

      // This is reached only after every lookup above returned non-null. The cast to
      // RelativeLayout is the last point that can fail; it throws ClassCastException, not the
      // NullPointerException below.
      return new TabSearchBinding((RelativeLayout) rootView, backToolbar2, bottomImageSearch,
          cameraVs, categoryResults, clearIcon, clearRecents, closeTutorial, emarsysLayout,
          emarsysScrollView, image1, image2, keywordResults, keywordSuggestionsLayout, openCamera2,
          openCamera3, ordersLayout, recentItemsLayout, recentSearchView, recentSearchesLayout,
          recentlyViewedTitle, recommenderLayout, recommenderList, recommenderScrollview,
          recommenderTitle, relatedProductsContainer, relatedProductsLayout, searchBarLayout,
          searchBlankContainer, searchFor, searchIcon, searchLayout, searchQuery,
          searchRedirectLayout, searchSuggestionView, seperator1, suggestionsLayout, textImage,
          topResults, tutorial, usePhotos2, usePhotos3, vsLayout2, welcomMessage, whatsNewBtn);
    }
    // id still holds the id whose lookup failed. getResourceName gives the package:type/entry
    // form, for example "com.elvetia.showpo:id/clear_icon", so the message names the layout id
    // rather than a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    // The message joins a fixed prefix with the resource name resolved from id. Callers see a
    // NullPointerException carrying that text, rather than a null field that would fail later.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
