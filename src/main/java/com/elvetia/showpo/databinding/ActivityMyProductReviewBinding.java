/*
 * Binds the product review layout, whose root is a LinearLayout, to typed fields, including a
 * TabHost and its tab widget and content frame. Both inflate methods end in bind, which looks up
 * nine views by id and reuses the root as fragmentContainer. Two of those ids, tabs and
 * tabcontent, come from the platform's android.R rather than the app's R. A missing view stops the
 * lookup and throws a NullPointerException naming its id.
 */
package com.elvetia.showpo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TabHost;
import android.widget.TabWidget;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elvetia.showpo.R;

public final class ActivityMyProductReviewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView backToolbar;

  /**
   * Filled by casting the root, so it is the same LinearLayout that getRoot returns.
   */
  @NonNull
  public final LinearLayout fragmentContainer;

  @NonNull
  public final LinearLayout tab1;

  @NonNull
  public final LinearLayout tab2;

  /**
   * Looked up by the app's own id; the tab widget and content frame below use the platform ids
   * that TabHost expects for its children.
   */
  @NonNull
  public final TabHost tabHost;

  @NonNull
  public final FrameLayout tabcontent;

  /**
   * Found under the app's R.id.tabs, which is a different id from the platform's android.R.id.tabs
   * used for tabs1, so the two fields can hold different views despite the shared name.
   */
  @NonNull
  public final RelativeLayout tabs;

  /**
   * Named tabs1 because the field name tabs is already taken by the RelativeLayout above.
   */
  @NonNull
  public final TabWidget tabs1;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView toolbarText;

  private ActivityMyProductReviewBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView backToolbar, @NonNull LinearLayout fragmentContainer,
      @NonNull LinearLayout tab1, @NonNull LinearLayout tab2, @NonNull TabHost tabHost,
      @NonNull FrameLayout tabcontent, @NonNull RelativeLayout tabs, @NonNull TabWidget tabs1,
      @NonNull Toolbar toolbar, @NonNull TextView toolbarText) {
    this.rootView = rootView;
    this.backToolbar = backToolbar;
    this.fragmentContainer = fragmentContainer;
    this.tab1 = tab1;
    this.tab2 = tab2;
    this.tabHost = tabHost;
    this.tabcontent = tabcontent;
    this.tabs = tabs;
    this.tabs1 = tabs1;
    this.toolbar = toolbar;
    this.toolbarText = toolbarText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMyProductReviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflation always passes attachToRoot false; parent only supplies layout params unless
   * attachToParent is true, when addView is called and parent must be non-null.
   */
  @NonNull
  public static ActivityMyProductReviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_my_product_review, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMyProductReviewBinding bind(@NonNull View rootView) {
    // id always holds the view being looked up, so a missing one can be named below.
    int id;
    // Each lookup sets id first, so a null result breaks out with id naming the view that was not
    // found.
    missingId: {
      id = R.id.back_toolbar;
      ImageView backToolbar = ViewBindings.findChildViewById(rootView, id);
      if (backToolbar == null) {
        break missingId;
      }

      // No lookup here, so id still holds R.id.back_toolbar; the cast throws if the root is not a
      // LinearLayout.
      LinearLayout fragmentContainer = (LinearLayout) rootView;

      id = R.id.tab1;
      LinearLayout tab1 = ViewBindings.findChildViewById(rootView, id);
      if (tab1 == null) {
        break missingId;
      }

      id = R.id.tab2;
      LinearLayout tab2 = ViewBindings.findChildViewById(rootView, id);
      if (tab2 == null) {
        break missingId;
      }

      id = R.id.tabHost;
      TabHost tabHost = ViewBindings.findChildViewById(rootView, id);
      if (tabHost == null) {
        break missingId;
      }

      // Uses the platform id that TabHost requires for its content frame, so the layout must give
      // the FrameLayout that id.
      id = android.R.id.tabcontent;
      FrameLayout tabcontent = ViewBindings.findChildViewById(rootView, id);
      if (tabcontent == null) {
        break missingId;
      }

      id = R.id.tabs;
      RelativeLayout tabs = ViewBindings.findChildViewById(rootView, id);
      if (tabs == null) {
        break missingId;
      }

      // Example: if the layout has the app's tabs view but no android.R.id.tabs widget, the break
      // happens here and getResourceName reports it under the android package instead of the app
      // package.
      id = android.R.id.tabs;
      TabWidget tabs1 = ViewBindings.findChildViewById(rootView, id);
      if (tabs1 == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.toolbar_text;
      TextView toolbarText = ViewBindings.findChildViewById(rootView, id);
      if (toolbarText == null) {
        break missingId;
      }

      return new ActivityMyProductReviewBinding((LinearLayout) rootView, backToolbar,
          fragmentContainer, tab1, tab2, tabHost, tabcontent, tabs, tabs1, toolbar, toolbarText);
    }
    // Builds the message from the failing id's full resource name, which also shows whether the
    // missing id is the app's or the platform's.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
