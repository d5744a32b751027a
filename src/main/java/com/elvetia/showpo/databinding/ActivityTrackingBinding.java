/*
 * Gives typed, final references to the views of the activity_tracking layout. inflate builds that
 * layout, optionally attaches it to a parent, and passes its root to bind. bind walks twenty
 * required child ids in a fixed order, treating the root itself as background, and constructs the
 * binding only when every child is found. The first absent id stops the walk and is reported by
 * resource name in a NullPointerException. Each field is assigned once in the private constructor
 * and never replaced.
 */
package com.elvetia.showpo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elvetia.showpo.R;

public final class ActivityTrackingBinding implements ViewBinding {
  /**
   * The layout's root; background holds the same object, so both references change the same view.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView backToolbar;

  /**
   * Not searched for: bind casts the root to fill this field.
   */
  @NonNull
  public final RelativeLayout background;

  @NonNull
  public final RelativeLayout bottomNav;

  /**
   * These three emarsys fields are separate required lookups; removing any of their ids from the
   * layout makes bind throw even if the rest of the screen is intact.
   */
  @NonNull
  public final LinearLayout emarsysLayout2;

  @NonNull
  public final LinearLayout emarsysPictureLayout2;

  @NonNull
  public final HorizontalScrollView emarsysScrollView2;

  @NonNull
  public final LinearLayout emptyTracking;

  @NonNull
  public final TextView orderStatus;

  @NonNull
  public final TextView recommenderTitle2;

  @NonNull
  public final ScrollView scrollView;

  @NonNull
  public final Toolbar toolbar;

  /**
   * Declared as plain View, so any widget class with the toolbar_line id satisfies it.
   */
  @NonNull
  public final View toolbarLine;

  @NonNull
  public final TextView toolbarText;

  @NonNull
  public final TextView trackLabel;

  @NonNull
  public final TextView trackingCourier;

  @NonNull
  public final TextView trackingDate;

  @NonNull
  public final LinearLayout trackingHistoryLayout;

  @NonNull
  public final TextView trackingLocation;

  @NonNull
  public final TextView trackingNumber;

  @NonNull
  public final TextView trackingStatus;

  @NonNull
  public final LinearLayout trackingView;

  /**
   * Private so instances come only from bind, which passes in only views it has checked for null.
   */
  private ActivityTrackingBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView backToolbar, @NonNull RelativeLayout background,
      @NonNull RelativeLayout bottomNav, @NonNull LinearLayout emarsysLayout2,
      @NonNull LinearLayout emarsysPictureLayout2,
      @NonNull HorizontalScrollView emarsysScrollView2, @NonNull LinearLayout emptyTracking,
      @NonNull TextView orderStatus, @NonNull TextView recommenderTitle2,
      @NonNull ScrollView scrollView, @NonNull Toolbar toolbar, @NonNull View toolbarLine,
      @NonNull TextView toolbarText, @NonNull TextView trackLabel,
      @NonNull TextView trackingCourier, @NonNull TextView trackingDate,
      @NonNull LinearLayout trackingHistoryLayout, @NonNull TextView trackingLocation,
      @NonNull TextView trackingNumber, @NonNull TextView trackingStatus,
      @NonNull LinearLayout trackingView) {
    this.rootView = rootView;
    this.backToolbar = backToolbar;
    this.background = background;
    this.bottomNav = bottomNav;
    this.emarsysLayout2 = emarsysLayout2;
    this.emarsysPictureLayout2 = emarsysPictureLayout2;
    this.emarsysScrollView2 = emarsysScrollView2;
    this.emptyTracking = emptyTracking;
    this.orderStatus = orderStatus;
    this.recommenderTitle2 = recommenderTitle2;
    this.scrollView = scrollView;
    this.toolbar = toolbar;
    this.toolbarLine = toolbarLine;
    this.toolbarText = toolbarText;
    this.trackLabel = trackLabel;
    this.trackingCourier = trackingCourier;
    this.trackingDate = trackingDate;
    this.trackingHistoryLayout = trackingHistoryLayout;
    this.trackingLocation = trackingLocation;
    this.trackingNumber = trackingNumber;
    this.trackingStatus = trackingStatus;
    this.trackingView = trackingView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityTrackingBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent gives the root no container layout parameters and leaves it detached until the
    // caller adds it, for example through setContentView.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityTrackingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false even when attaching, so inflate returns this layout's root for bind
    // rather than the parent; addView then attaches it, and attachToParent true with a null parent
    // throws there.
    View root = inflater.inflate(R.layout.activity_tracking, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityTrackingBinding bind(@NonNull View rootView) {
    // A missing child view breaks out of the block so its id can be reported.
    int id;
    missingId: {
      // Each step sets id before its lookup, so whichever check breaks leaves exactly the missing
      // view's id for the message below.
      id = R.id.back_toolbar;
      // The generic result is cast to ImageView on assignment; a view with this id but another
      // class throws ClassCastException rather than being reported as missing.
      ImageView backToolbar = ViewBindings.findChildViewById(rootView, id);
      if (backToolbar == null) {
        break missingId;
      }

      // This cast happens after the back_toolbar lookup, so a missing back_toolbar is reported
      // before a non-RelativeLayout root raises ClassCastException.
      RelativeLayout background = (RelativeLayout) rootView;

      id = R.id.bottom_nav;
      RelativeLayout bottomNav = ViewBindings.findChildViewById(rootView, id);
      if (bottomNav == null) {
        break missingId;
      }

      id = R.id.emarsys_layout_2;
      LinearLayout emarsysLayout2 = ViewBindings.findChildViewById(rootView, id);
      if (emarsysLayout2 == null) {
        break missingId;
      }

      id = R.id.emarsys_picture_layout_2;
      LinearLayout emarsysPictureLayout2 = ViewBindings.findChildViewById(rootView, id);
      if (emarsysPictureLayout2 == null) {
        break missingId;
      }

      id = R.id.emarsys_scroll_view_2;
      HorizontalScrollView emarsysScrollView2 = ViewBindings.findChildViewById(rootView, id);
      if (emarsysScrollView2 == null) {
        break missingId;
      }

      id = R.id.empty_tracking;
      LinearLayout emptyTracking = ViewBindings.findChildViewById(rootView, id);
      if (emptyTracking == null) {
        break missingId;
      }

      id = R.id.order_status;
      TextView orderStatus = ViewBindings.findChildViewById(rootView, id);
      if (orderStatus == null) {
        break missingId;
      }

      id = R.id.recommender_title_2;
      TextView recommenderTitle2 = ViewBindings.findChildViewById(rootView, id);
      if (recommenderTitle2 == null) {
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

      id = R.id.toolbar_line;
      View toolbarLine = ViewBindings.findChildViewById(rootView, id);
      if (toolbarLine == null) {
        break missingId;
      }

      id = R.id.toolbar_text;
      TextView toolbarText = ViewBindings.findChildViewById(rootView, id);
      if (toolbarText == null) {
        break missingId;
      }

      id = R.id.track_label;
      TextView trackLabel = ViewBindings.findChildViewById(rootView, id);
      if (trackLabel == null) {
        break missingId;
      }

      // Lookup order decides the reported id: with both tracking_courier and tracking_view absent,
      // the block breaks at tracking_courier and the message names it.
      id = R.id.tracking_courier;
      TextView trackingCourier = ViewBindings.findChildViewById(rootView, id);
      if (trackingCourier == null) {
        break missingId;
      }

      id = R.id.tracking_date;
      TextView trackingDate = ViewBindings.findChildViewById(rootView, id);
      if (trackingDate == null) {
        break missingId;
      }

      id = R.id.tracking_history_layout;
      LinearLayout trackingHistoryLayout = ViewBindings.findChildViewById(rootView, id);
      if (trackingHistoryLayout == null) {
        break missingId;
      }

      id = R.id.tracking_location;
      TextView trackingLocation = ViewBindings.findChildViewById(rootView, id);
      if (trackingLocation == null) {
        break missingId;
      }

      id = R.id.tracking_number;
      TextView trackingNumber = ViewBindings.findChildViewById(rootView, id);
      if (trackingNumber == null) {
        break missingId;
      }

      id = R.id.tracking_status;
      TextView trackingStatus = ViewBindings.findChildViewById(rootView, id);
      if (trackingStatus == null) {
        break missingId;
      }

      id = R.id.tracking_view;
      LinearLayout trackingView = ViewBindings.findChildViewById(rootView, id);
      if (trackingView == null) {
        break missingId;
      }

      // Reached only after all twenty lookups succeed; views are passed in as found, with no
      // visibility or text changed.
      return new ActivityTrackingBinding((RelativeLayout) rootView, backToolbar, background,
          bottomNav, emarsysLayout2, emarsysPictureLayout2, emarsysScrollView2, emptyTracking,
          orderStatus, recommenderTitle2, scrollView, toolbar, toolbarLine, toolbarText, trackLabel,
          trackingCourier, trackingDate, trackingHistoryLayout, trackingLocation, trackingNumber,
          trackingStatus, trackingView);
    }
    // getResourceName maps the numeric id to a name of the form package:id/entry, for example
    // ending in id/order_status when that view is absent.
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown as an unchecked NullPointerException, so callers need no try block, but the screen
    // fails at bind time whenever the layout and this class disagree.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
