/*
 * Builds a typed holder for the item_blog layout: inflate creates the view tree, may add it to a
 * parent, then hands it to bind, which finds each required child by id. The root must be a
 * LinearLayout, and vwoLayout is that same root, not a separate child.
 */
package com.elvetia.showpo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elvetia.showpo.R;

public final class ItemBlogBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout blogListview;

  @NonNull
  public final RelativeLayout readBlog;

  @NonNull
  public final LinearLayout vwoLayout;

  private ItemBlogBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout blogListview,
      @NonNull RelativeLayout readBlog, @NonNull LinearLayout vwoLayout) {
    this.rootView = rootView;
    this.blogListview = blogListview;
    this.readBlog = readBlog;
    this.vwoLayout = vwoLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemBlogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemBlogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false and adding by hand afterwards lets parent supply layout params
    // while bind still gets this layout's own root; attachToParent true with a null parent fails
    // at addView.
    View root = inflater.inflate(R.layout.item_blog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemBlogBinding bind(@NonNull View rootView) {
    // id is declared outside the labeled block so that, after a break, it still holds the id of
    // the lookup that failed.
    int id;
    missingId: {
      id = R.id.blog_listview;
      LinearLayout blogListview = ViewBindings.findChildViewById(rootView, id);
      if (blogListview == null) {
        break missingId;
      }

      id = R.id.read_blog;
      RelativeLayout readBlog = ViewBindings.findChildViewById(rootView, id);
      if (readBlog == null) {
        break missingId;
      }

      // There is no lookup here, so this view can never be missing, but a root of another type
      // throws ClassCastException, not the NullPointerException below.
      LinearLayout vwoLayout = (LinearLayout) rootView;

      return new ItemBlogBinding((LinearLayout) rootView, blogListview, readBlog, vwoLayout);
    }
    // getResourceName gives a name like package:id/read_blog, so the message names the first
    // missing view in lookup order.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
