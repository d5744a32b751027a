/*
 * Binds R.layout.item_vwo, a RelativeLayout root with one required title child, to typed fields.
 * inflate builds the tree and hands it to bind, and bind throws NullPointerException naming the id
 * if title is absent.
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

public final class ItemVwoBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView title;

  /**
   * Same object as the root, because bind fills it with the cast root view instead of a child
   * lookup.
   */
  @NonNull
  public final RelativeLayout vwoLayout;

  private ItemVwoBinding(@NonNull RelativeLayout rootView, @NonNull TextView title,
      @NonNull RelativeLayout vwoLayout) {
    this.rootView = rootView;
    this.title = title;
    this.vwoLayout = vwoLayout;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemVwoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemVwoBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Parent is passed only so the layout attributes resolve against it; attaching is done below
    // so that bind receives the inflated view. Parent must be non-null when attachToParent is
    // true.
    View root = inflater.inflate(R.layout.item_vwo, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemVwoBinding bind(@NonNull View rootView) {
    // A missing child view breaks out with its id, which the error below reports.
    int id;
    missingId: {
      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The cast is unchecked, so a root that is not a RelativeLayout throws ClassCastException
      // here, after title was found.
      RelativeLayout vwoLayout = (RelativeLayout) rootView;

      return new ItemVwoBinding((RelativeLayout) rootView, title, vwoLayout);
    }
    // Reached only when title is missing, so id still holds R.id.title.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
