/*
 * Binds the push setting row layout, a RelativeLayout root with four required children:
 * description, title, a nested newsletter layout and a SwitchCompat. inflate builds the layout and
 * hands the root to bind. bind checks the children in a fixed order and throws at the first one
 * missing, naming its resource ID; otherwise it returns an instance with all four views set.
 */
package com.elvetia.showpo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elvetia.showpo.R;

public final class ItemPushLayoutBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView itemPushDescription;

  @NonNull
  public final TextView itemPushTitle;

  /**
   * Unlike the root-alias fields in other bindings, this view is found by its own ID lookup, so it
   * is a descendant of the root and not the root itself.
   */
  @NonNull
  public final RelativeLayout newsletterLayout;

  /**
   * This is the AndroidX SwitchCompat, so the layout's switch must be that class or a subclass for
   * the typed assignment to hold.
   */
  @NonNull
  public final SwitchCompat pushSettingSwitch;

  private ItemPushLayoutBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView itemPushDescription, @NonNull TextView itemPushTitle,
      @NonNull RelativeLayout newsletterLayout, @NonNull SwitchCompat pushSettingSwitch) {
    this.rootView = rootView;
    this.itemPushDescription = itemPushDescription;
    this.itemPushTitle = itemPushTitle;
    this.newsletterLayout = newsletterLayout;
    this.pushSettingSwitch = pushSettingSwitch;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Delegates with a null parent and no attaching, so nothing is added to any container.
   */
  @NonNull
  public static ItemPushLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemPushLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false; adding to parent happens only through the check below, which
    // needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.item_push_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemPushLayoutBinding bind(@NonNull View rootView) {
    // Throws naming the first required child view that is missing.
    int id;
    missingId: {
      // The checks run as description, title, newsletter layout, then switch, so a layout missing
      // both the title and the switch reports item_push_title.
      id = R.id.item_push_description;
      TextView itemPushDescription = ViewBindings.findChildViewById(rootView, id);
      if (itemPushDescription == null) {
        break missingId;
      }

      id = R.id.item_push_title;
      TextView itemPushTitle = ViewBindings.findChildViewById(rootView, id);
      if (itemPushTitle == null) {
        break missingId;
      }

      id = R.id.newsletter_layout;
      RelativeLayout newsletterLayout = ViewBindings.findChildViewById(rootView, id);
      if (newsletterLayout == null) {
        break missingId;
      }

      id = R.id.push_setting_switch;
      SwitchCompat pushSettingSwitch = ViewBindings.findChildViewById(rootView, id);
      if (pushSettingSwitch == null) {
        break missingId;
      }

      // The root is cast only here, after all four lookups, so a root of the wrong type fails with
      // ClassCastException only once every child has been found.
      return new ItemPushLayoutBinding((RelativeLayout) rootView, itemPushDescription, itemPushTitle,
          newsletterLayout, pushSettingSwitch);
    }
    // Turns the last id assigned before the break into its full resource name for the exception
    // text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
