/*
 * Binds the item_bridal_oval layout, whose RelativeLayout root holds a circular image and two text
 * views, to a holder with final fields. inflate creates the tree from the layout resource, may add
 * it to a parent, then calls bind. bind treats the root itself as bridalCategoryLayout, then
 * resolves itemImage, link_text and title in that order, throwing at the first one that is absent.
 */
package com.elvetia.showpo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elvetia.showpo.R;

import de.hdodenhof.circleimageview.CircleImageView;

public final class ItemBridalOvalBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout bridalCategoryLayout;

  @NonNull
  public final CircleImageView itemImage;

  @NonNull
  public final TextView linkText;

  @NonNull
  public final TextView title;

  private ItemBridalOvalBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout bridalCategoryLayout, @NonNull CircleImageView itemImage,
      @NonNull TextView linkText, @NonNull TextView title) {
    this.rootView = rootView;
    this.bridalCategoryLayout = bridalCategoryLayout;
    this.itemImage = itemImage;
    this.linkText = linkText;
    this.title = title;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemBridalOvalBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemBridalOvalBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false here and added by hand afterwards; the parent gives layout params, and
    // attachToParent true requires it to be non-null.
    View root = inflater.inflate(R.layout.item_bridal_oval, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemBridalOvalBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The root cast comes first, so a root that is not a RelativeLayout throws
      // ClassCastException before any child lookup.
      RelativeLayout bridalCategoryLayout = (RelativeLayout) rootView;

      id = R.id.itemImage;
      // The view under R.id.itemImage must be a CircleImageView from the de.hdodenhof library
      // here; another view class under that id throws ClassCastException on assignment.
      CircleImageView itemImage = ViewBindings.findChildViewById(rootView, id);
      if (itemImage == null) {
        break missingId;
      }

      id = R.id.link_text;
      TextView linkText = ViewBindings.findChildViewById(rootView, id);
      if (linkText == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      return new ItemBridalOvalBinding((RelativeLayout) rootView, bridalCategoryLayout, itemImage,
          linkText, title);
    }
    // id still holds the lookup that failed; if link_text is absent, the message carries its
    // resource name and title is never searched for.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
