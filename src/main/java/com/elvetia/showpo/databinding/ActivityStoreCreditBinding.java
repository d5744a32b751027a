/*
 * Gives typed, final references to the views of the activity_store_credit layout. inflate builds
 * that layout, optionally attaches it to a parent, and passes its root to bind. bind resolves ten
 * required children by id, plus the root itself, and returns a binding only when every lookup
 * succeeds; otherwise it throws a NullPointerException carrying the resource name of the first id
 * not found.
 */
package com.elvetia.showpo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elvetia.showpo.R;

public final class ActivityStoreCreditBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView backToolbar;

  @NonNull
  public final RecyclerView creditRecyclerView;

  /**
   * Refers to the root RelativeLayout itself, so it is the same object getRoot returns.
   */
  @NonNull
  public final RelativeLayout fragmentContainer;

  @NonNull
  public final TextView historyLabel;

  /**
   * Typed only as View, so any widget class carrying the line id is accepted.
   */
  @NonNull
  public final View line;

  @NonNull
  public final TextView storeCredit;

  @NonNull
  public final TextView storeCreditLabel;

  @NonNull
  public final RelativeLayout tabs;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView toolbarText;

  @NonNull
  public final TextView validity;

  private ActivityStoreCreditBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView backToolbar, @NonNull RecyclerView creditRecyclerView,
      @NonNull RelativeLayout fragmentContainer, @NonNull TextView historyLabel,
      @NonNull View line, @NonNull TextView storeCredit, @NonNull TextView storeCreditLabel,
      @NonNull RelativeLayout tabs, @NonNull Toolbar toolbar, @NonNull TextView toolbarText,
      @NonNull TextView validity) {
    this.rootView = rootView;
    this.backToolbar = backToolbar;
    this.creditRecyclerView = creditRecyclerView;
    this.fragmentContainer = fragmentContainer;
    this.historyLabel = historyLabel;
    this.line = line;
    this.storeCredit = storeCredit;
    this.storeCreditLabel = storeCreditLabel;
    this.tabs = tabs;
    this.toolbar = toolbar;
    this.toolbarText = toolbarText;
    this.validity = validity;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityStoreCreditBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to inflating with a null parent and no attachment; the returned root stays
    // detached until the caller adds it, for example via setContentView.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityStoreCreditBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent while keeping attachToRoot false lets it supply layout parameters yet
    // keeps the returned view as this layout's root, which bind relies on; attachToParent true
    // with a null parent makes addView throw.
    View root = inflater.inflate(R.layout.activity_store_credit, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityStoreCreditBinding bind(@NonNull View rootView) {
    // A missing child view breaks out of the block so its id can be reported.
    int id;
    missingId: {
      id = R.id.back_toolbar;
      // The generic result is cast to the declared type on assignment, so a view with this id but
      // a different class throws ClassCastException instead of reaching the null check.
      ImageView backToolbar = ViewBindings.findChildViewById(rootView, id);
      if (backToolbar == null) {
        break missingId;
      }

      id = R.id.credit_recycler_view;
      RecyclerView creditRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (creditRecyclerView == null) {
        break missingId;
      }

      // This cast comes after two lookups, so a missing back_toolbar or credit_recycler_view is
      // reported before a root of the wrong type is detected.
      RelativeLayout fragmentContainer = (RelativeLayout) rootView;

      id = R.id.history_label;
      TextView historyLabel = ViewBindings.findChildViewById(rootView, id);
      if (historyLabel == null) {
        break missingId;
      }

      id = R.id.line;
      View line = ViewBindings.findChildViewById(rootView, id);
      if (line == null) {
        break missingId;
      }

      id = R.id.store_credit;
      TextView storeCredit = ViewBindings.findChildViewById(rootView, id);
      if (storeCredit == null) {
        break missingId;
      }

      id = R.id.store_credit_label;
      TextView storeCreditLabel = ViewBindings.findChildViewById(rootView, id);
      if (storeCreditLabel == null) {
        break missingId;
      }

      id = R.id.tabs;
      RelativeLayout tabs = ViewBindings.findChildViewById(rootView, id);
      if (tabs == null) {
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

      id = R.id.validity;
      TextView validity = ViewBindings.findChildViewById(rootView, id);
      if (validity == null) {
        break missingId;
      }

      return new ActivityStoreCreditBinding((RelativeLayout) rootView, backToolbar,
          creditRecyclerView, fragmentContainer, historyLabel, line, storeCredit, storeCreditLabel,
          tabs, toolbar, toolbarText, validity);
    }
    // Turns the numeric id left by the failing step into its resource name; a missing validity
    // view, for example, yields a message ending in id/validity.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
