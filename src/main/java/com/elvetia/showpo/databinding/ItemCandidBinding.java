/*
 * Binds the item_candid layout: a RecyclerView, a TextView and three child RelativeLayouts found
 * by id, plus the root RelativeLayout, which getRoot returns and vwoLayout also stores. Callers go
 * through inflate or bind, and inflate creates the tree and delegates to bind. bind checks the
 * five child ids in declaration order and stops at the first one that is absent, so one call
 * reports at most one missing view.
 */
package com.elvetia.showpo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elvetia.showpo.R;

public final class ItemCandidBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout border;

  /**
   * Typed as RecyclerView. bind's assignment casts the found view to that type, so a view under
   * insta_listview of another class throws ClassCastException instead of the missing-id error.
   */
  @NonNull
  public final RecyclerView instaListview;

  @NonNull
  public final RelativeLayout label;

  @NonNull
  public final RelativeLayout shopInsta;

  @NonNull
  public final TextView showpoLabel;

  /**
   * Not a child: this is the same object as rootView.
   */
  @NonNull
  public final RelativeLayout vwoLayout;

  private ItemCandidBinding(@NonNull RelativeLayout rootView, @NonNull RelativeLayout border,
      @NonNull RecyclerView instaListview, @NonNull RelativeLayout label,
      @NonNull RelativeLayout shopInsta, @NonNull TextView showpoLabel,
      @NonNull RelativeLayout vwoLayout) {
    this.rootView = rootView;
    this.border = border;
    this.instaListview = instaListview;
    this.label = label;
    this.shopInsta = shopInsta;
    this.showpoLabel = showpoLabel;
    this.vwoLayout = vwoLayout;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemCandidBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemCandidBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_candid, parent, false);
    // The inflater was told not to attach, so adding the view here is the only attachment and
    // happens at most once.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemCandidBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      id = R.id.border;
      // findChildViewById searches below rootView and does not match the root's own id, which is
      // why vwoLayout is taken by cast instead of by lookup.
      RelativeLayout border = ViewBindings.findChildViewById(rootView, id);
      if (border == null) {
        break missingId;
      }

      id = R.id.insta_listview;
      RecyclerView instaListview = ViewBindings.findChildViewById(rootView, id);
      if (instaListview == null) {
        break missingId;
      }

      id = R.id.label;
      RelativeLayout label = ViewBindings.findChildViewById(rootView, id);
      if (label == null) {
        break missingId;
      }

      id = R.id.shop_insta;
      RelativeLayout shopInsta = ViewBindings.findChildViewById(rootView, id);
      if (shopInsta == null) {
        break missingId;
      }

      id = R.id.showpo_label;
      TextView showpoLabel = ViewBindings.findChildViewById(rootView, id);
      if (showpoLabel == null) {
        break missingId;
      }

      RelativeLayout vwoLayout = (RelativeLayout) rootView;

      // rootView and vwoLayout receive the same cast reference.
      return new ItemCandidBinding((RelativeLayout) rootView, border, instaListview, label,
          shopInsta, showpoLabel, vwoLayout);
    }
    // getResourceName turns the failed id into a readable name such as
    // "com.elvetia.showpo:id/shop_insta".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
