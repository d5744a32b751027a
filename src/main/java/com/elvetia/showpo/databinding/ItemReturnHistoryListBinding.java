/*
 * Binds the views of the item_return_history_list layout to typed fields. Either inflate overload
 * builds the view tree from that layout and passes it to bind. bind looks up fourteen descendant
 * views by id in a fixed order, then casts the root and stores everything in a new instance. If
 * any lookup returns null, bind stops there and throws a NullPointerException carrying the
 * resource name of that id, so a caller gets either a fully populated binding or none at all.
 * Instances hold no other state and are created only by bind.
 */
package com.elvetia.showpo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elvetia.showpo.R;

/**
 * Each public field is final and set once by the private constructor, so after bind returns every
 * field refers to a view found in the root and none can be reassigned.
 */
public final class ItemReturnHistoryListBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot; its RelativeLayout type matches the cast that bind
   * applies before construction.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout downloadLabel;

  @NonNull
  public final TextView generatingLabel;

  @NonNull
  public final TextView labelText;

  @NonNull
  public final RelativeLayout monthHeader;

  @NonNull
  public final TextView monthHeaderText;

  @NonNull
  public final TextView returnDate;

  @NonNull
  public final TextView returnGrandTotal;

  @NonNull
  public final LinearLayout returnHistoryLayout;

  @NonNull
  public final LinearLayout returnImages;

  @NonNull
  public final TextView returnItemCount;

  @NonNull
  public final TextView returnNumber;

  @NonNull
  public final TextView returnStatusLabel;

  @NonNull
  public final TextView trackReturn;

  @NonNull
  public final ImageView viewDetails;

  /**
   * Private, so bind is the only path that creates an instance, and bind calls this only after all
   * fourteen lookups have returned non-null views.
   */
  private ItemReturnHistoryListBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout downloadLabel, @NonNull TextView generatingLabel,
      @NonNull TextView labelText, @NonNull RelativeLayout monthHeader,
      @NonNull TextView monthHeaderText, @NonNull TextView returnDate,
      @NonNull TextView returnGrandTotal, @NonNull LinearLayout returnHistoryLayout,
      @NonNull LinearLayout returnImages, @NonNull TextView returnItemCount,
      @NonNull TextView returnNumber, @NonNull TextView returnStatusLabel,
      @NonNull TextView trackReturn, @NonNull ImageView viewDetails) {
    this.rootView = rootView;
    this.downloadLabel = downloadLabel;
    this.generatingLabel = generatingLabel;
    this.labelText = labelText;
    this.monthHeader = monthHeader;
    this.monthHeaderText = monthHeaderText;
    this.returnDate = returnDate;
    this.returnGrandTotal = returnGrandTotal;
    this.returnHistoryLayout = returnHistoryLayout;
    this.returnImages = returnImages;
    this.returnItemCount = returnItemCount;
    this.returnNumber = returnNumber;
    this.returnStatusLabel = returnStatusLabel;
    this.trackReturn = trackReturn;
    this.viewDetails = viewDetails;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and no attaching, so the root gets no layout parameters from a
   * container and the caller must add it to one itself.
   */
  @NonNull
  public static ItemReturnHistoryListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, parent must be non-null because it is dereferenced to add the
   * root; when false, parent may be null and is used only during inflation.
   */
  @NonNull
  public static ItemReturnHistoryListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false and calling addView separately keeps the returned view the layout's own root,
    // since attaching during inflation would make inflate return the parent instead, which bind
    // could not cast.
    View root = inflater.inflate(R.layout.item_return_history_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Accepts any view tree already built from this layout. The lookups run before the cast, so a
   * root of the wrong type that still contains all fourteen ids fails with a ClassCastException
   * rather than the NullPointerException.
   */
  @NonNull
  public static ItemReturnHistoryListBinding bind(@NonNull View rootView) {
    // Breaks out of the block with the id of the first missing view.
    int id;
    missingId: {
      // Lookup order decides which id is reported: if both return_date and track_return are
      // absent, the block exits at return_date and track_return is never searched.
      id = R.id.download_label;
      RelativeLayout downloadLabel = ViewBindings.findChildViewById(rootView, id);
      if (downloadLabel == null) {
        break missingId;
      }

      id = R.id.generating_label;
      TextView generatingLabel = ViewBindings.findChildViewById(rootView, id);
      if (generatingLabel == null) {
        break missingId;
      }

      id = R.id.label_text;
      TextView labelText = ViewBindings.findChildViewById(rootView, id);
      if (labelText == null) {
        break missingId;
      }

      id = R.id.month_header;
      RelativeLayout monthHeader = ViewBindings.findChildViewById(rootView, id);
      if (monthHeader == null) {
        break missingId;
      }

      id = R.id.month_header_text;
      TextView monthHeaderText = ViewBindings.findChildViewById(rootView, id);
      if (monthHeaderText == null) {
        break missingId;
      }

      id = R.id.return_date;
      TextView returnDate = ViewBindings.findChildViewById(rootView, id);
      if (returnDate == null) {
        break missingId;
      }

      id = R.id.return_grand_total;
      TextView returnGrandTotal = ViewBindings.findChildViewById(rootView, id);
      if (returnGrandTotal == null) {
        break missingId;
      }

      id = R.id.return_history_layout;
      LinearLayout returnHistoryLayout = ViewBindings.findChildViewById(rootView, id);
      if (returnHistoryLayout == null) {
        break missingId;
      }

      id = R.id.return_images;
      LinearLayout returnImages = ViewBindings.findChildViewById(rootView, id);
      if (returnImages == null) {
        break missingId;
      }

      id = R.id.return_item_count;
      TextView returnItemCount = ViewBindings.findChildViewById(rootView, id);
      if (returnItemCount == null) {
        break missingId;
      }

      id = R.id.return_number;
      TextView returnNumber = ViewBindings.findChildViewById(rootView, id);
      if (returnNumber == null) {
        break missingId;
      }

      id = R.id.return_status_label;
      TextView returnStatusLabel = ViewBindings.findChildViewById(rootView, id);
      if (returnStatusLabel == null) {
        break missingId;
      }

      id = R.id.track_return;
      TextView trackReturn = ViewBindings.findChildViewById(rootView, id);
      if (trackReturn == null) {
        break missingId;
      }

      id = R.id.view_details;
      ImageView viewDetails = ViewBindings.findChildViewById(rootView, id);
      if (viewDetails == null) {
        break missingId;
      }

      // Reached only when every lookup succeeded, so all fourteen constructor arguments are
      // non-null.
      return new ItemReturnHistoryListBinding((RelativeLayout) rootView, downloadLabel,
          generatingLabel, labelText, monthHeader, monthHeaderText, returnDate, returnGrandTotal,
          returnHistoryLayout, returnImages, returnItemCount, returnNumber, returnStatusLabel,
          trackReturn, viewDetails);
    }
    // id still holds the failed lookup, so the message reads like "Missing required view with ID:
    // com.elvetia.showpo:id/return_date".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
