/*
 * Gives typed access to the views of the activity_delivery_method layout, a LinearLayout root with
 * a toolbar, cancel and save text views, a tab panel and a tabcontent frame. inflate builds the
 * tree and passes it to bind. bind looks up the child views in a fixed order, takes
 * fragmentContainer from the root itself, and throws with the resource name of the first child id
 * it cannot find.
 */
package com.elvetia.showpo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elvetia.showpo.R;

public final class ActivityDeliveryMethodBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView cancel;

  @NonNull
  public final LinearLayout deliveryLayout;

  /**
   * This is the root view itself under a second name, so it is always the same object that getRoot
   * returns.
   */
  @NonNull
  public final LinearLayout fragmentContainer;

  @NonNull
  public final TextView save;

  @NonNull
  public final LinearLayout tab1;

  @NonNull
  public final FrameLayout tabcontent;

  @NonNull
  public final RelativeLayout toolbar;

  @NonNull
  public final TextView toolbarTitle;

  private ActivityDeliveryMethodBinding(@NonNull LinearLayout rootView, @NonNull TextView cancel,
      @NonNull LinearLayout deliveryLayout, @NonNull LinearLayout fragmentContainer,
      @NonNull TextView save, @NonNull LinearLayout tab1, @NonNull FrameLayout tabcontent,
      @NonNull RelativeLayout toolbar, @NonNull TextView toolbarTitle) {
    this.rootView = rootView;
    this.cancel = cancel;
    this.deliveryLayout = deliveryLayout;
    this.fragmentContainer = fragmentContainer;
    this.save = save;
    this.tab1 = tab1;
    this.tabcontent = tabcontent;
    this.toolbar = toolbar;
    this.toolbarTitle = toolbarTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityDeliveryMethodBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDeliveryMethodBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only to resolve layout parameters; the root is added to the parent below,
    // and only when attachToParent is true, in which case parent must not be null.
    View root = inflater.inflate(R.layout.activity_delivery_method, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityDeliveryMethodBinding bind(@NonNull View rootView) {
    // When a view is missing, id holds the id that was not found.
    int id;
    // As in the other bindings, id is set before each search so that a break leaves the failing id
    // in place for the message after the block.
    missingId: {
      id = R.id.cancel;
      TextView cancel = ViewBindings.findChildViewById(rootView, id);
      if (cancel == null) {
        break missingId;
      }

      id = R.id.delivery_layout;
      LinearLayout deliveryLayout = ViewBindings.findChildViewById(rootView, id);
      if (deliveryLayout == null) {
        break missingId;
      }

      // The root carries the fragment_container id itself, and the child lookups search only the
      // root's descendants, so this view is taken by casting the root. As a result it has no
      // missing check and does not change id. The cast throws a ClassCastException at once if the
      // root is not a LinearLayout.
      LinearLayout fragmentContainer = (LinearLayout) rootView;

      id = R.id.save;
      TextView save = ViewBindings.findChildViewById(rootView, id);
      if (save == null) {
        break missingId;
      }

      id = R.id.tab1;
      LinearLayout tab1 = ViewBindings.findChildViewById(rootView, id);
      if (tab1 == null) {
        break missingId;
      }

      // The platform id android.R.id.tabcontent is used here even though this layout has no
      // TabHost field; the frame must keep that exact id for this lookup to succeed.
      id = android.R.id.tabcontent;
      FrameLayout tabcontent = ViewBindings.findChildViewById(rootView, id);
      if (tabcontent == null) {
        break missingId;
      }

      id = R.id.toolbar;
      RelativeLayout toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.toolbar_title;
      TextView toolbarTitle = ViewBindings.findChildViewById(rootView, id);
      if (toolbarTitle == null) {
        break missingId;
      }

      // fragmentContainer and the first argument are the same view, so both the root and the
      // fragmentContainer field point to one object.
      return new ActivityDeliveryMethodBinding((LinearLayout) rootView, cancel, deliveryLayout,
          fragmentContainer, save, tab1, tabcontent, toolbar, toolbarTitle);
    }
    // Only child lookups can lead here, so the message always names one of the seven searched ids,
    // never fragment_container. For example, if toolbar_title is absent, it names
    // id/toolbar_title.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
