/*
 * Binds the visual-search dialog layout, which has a RelativeLayout root, to a title text and a
 * ListView. inflate builds the view tree from the layout resource and passes its root to bind.
 * bind looks up the two ids in turn and returns a holder of final references, or throws an
 * exception naming whichever id was missing first.
 */
package com.elvetia.showpo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elvetia.showpo.R;

public final class DialogVisualSearchBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView dialogTitle;

  /**
   * List widget. The binding only holds the reference; adapters and item handling are set by the
   * caller.
   */
  @NonNull
  public final ListView listItems;

  private DialogVisualSearchBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView dialogTitle, @NonNull ListView listItems) {
    this.rootView = rootView;
    this.dialogTitle = dialogTitle;
    this.listItems = listItems;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogVisualSearchBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with a null parent and without attaching.
    return inflate(inflater, null, false);
  }

  /**
   * The parent only shapes the root's layout params during inflation. Attaching goes through
   * addView, which needs a non-null parent whenever the flag is true.
   */
  @NonNull
  public static DialogVisualSearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_visual_search, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The root must be a RelativeLayout, or the cast on success throws.
   */
  @NonNull
  public static DialogVisualSearchBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    missingId: {
      id = R.id.dialog_title;
      TextView dialogTitle = ViewBindings.findChildViewById(rootView, id);
      if (dialogTitle == null) {
        break missingId;
      }

      id = R.id.list_items;
      // The result is cast to ListView through the declared type, so a view with this id but
      // another class throws ClassCastException.
      ListView listItems = ViewBindings.findChildViewById(rootView, id);
      if (listItems == null) {
        break missingId;
      }

      return new DialogVisualSearchBinding((RelativeLayout) rootView, dialogTitle, listItems);
    }
    // If dialog_title is missing, the ListView is never looked up and the message names
    // dialog_title.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
