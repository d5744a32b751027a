/*
 * Binds an inflated push_prompt_dialog tree, whose root is a LinearLayout, to typed fields for
 * three TextViews and for the root itself. inflate turns the layout into views and calls bind.
 * bind looks up continue_btn, skip and text_1 in that order and throws if any is absent, so a
 * returned object always has all four references set.
 */
package com.elvetia.showpo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elvetia.showpo.R;

public final class PushPromptDialogBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView continueBtn;

  /**
   * Aliases the root view, so getRoot and this field return the same LinearLayout.
   */
  @NonNull
  public final LinearLayout mainLayout;

  @NonNull
  public final TextView skip;

  @NonNull
  public final TextView text1;

  private PushPromptDialogBinding(@NonNull LinearLayout rootView, @NonNull TextView continueBtn,
      @NonNull LinearLayout mainLayout, @NonNull TextView skip, @NonNull TextView text1) {
    this.rootView = rootView;
    this.continueBtn = continueBtn;
    this.mainLayout = mainLayout;
    this.skip = skip;
    this.text1 = text1;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PushPromptDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PushPromptDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.push_prompt_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PushPromptDialogBinding bind(@NonNull View rootView) {
    // A missing view breaks out to the shared error below.
    int id;
    // id is updated before each lookup, so when a view is absent it still holds that view's id for
    // the message built after the block. For example, if skip and text_1 are both absent, the
    // search stops at skip and only skip is named.
    missingId: {
      id = R.id.continue_btn;
      TextView continueBtn = ViewBindings.findChildViewById(rootView, id);
      if (continueBtn == null) {
        break missingId;
      }

      LinearLayout mainLayout = (LinearLayout) rootView;

      id = R.id.skip;
      TextView skip = ViewBindings.findChildViewById(rootView, id);
      if (skip == null) {
        break missingId;
      }

      id = R.id.text_1;
      TextView text1 = ViewBindings.findChildViewById(rootView, id);
      if (text1 == null) {
        break missingId;
      }

      return new PushPromptDialogBinding((LinearLayout) rootView, continueBtn, mainLayout, skip,
          text1);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
