/*
 * Holds typed references to the root and four children of the onboarding_page_4 layout. A caller
 * obtains it from inflate, which inflates detached, optionally attaches, and then calls bind. A
 * caller can also call bind directly on an existing root. bind checks frame_image, image_icon,
 * title and view_matches in that order and throws a NullPointerException naming the first that is
 * missing.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elvetia.showpo.R;

public final class OnboardingPage4Binding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout carouselLayout;

  @NonNull
  
  public final ImageView frameImage;

  @NonNull
  
  public final ImageView imageIcon;

  @NonNull
  
  public final TextView title;

  @NonNull
  
  public final ImageView viewMatches;

  private OnboardingPage4Binding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout carouselLayout, @NonNull ImageView frameImage,
      @NonNull ImageView imageIcon, @NonNull TextView title, @NonNull ImageView viewMatches) {
    this.rootView = rootView;
    this.carouselLayout = carouselLayout;
    this.frameImage = frameImage;
    this.imageIcon = imageIcon;
    this.title = title;
    this.viewMatches = viewMatches;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static OnboardingPage4Binding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for inflating with no parent and no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static OnboardingPage4Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.onboarding_page_4, parent, false);
    // Attaching here instead of through the inflater keeps root pointing at the inflated layout,
    // which bind needs.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static OnboardingPage4Binding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Casting first means a root of the wrong type fails with ClassCastException even when
      // children are missing.
      RelativeLayout carouselLayout = (RelativeLayout) rootView;

      id = R.id.frame_image;
      ImageView frameImage = ViewBindings.findChildViewById(rootView, id);
      if (frameImage == null) {
        break missingId;
      }

      id = R.id.image_icon;
      ImageView imageIcon = ViewBindings.findChildViewById(rootView, id);
      if (imageIcon == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // Last required child; once it is found, all four lookups have succeeded.
      id = R.id.view_matches;
      ImageView viewMatches = ViewBindings.findChildViewById(rootView, id);
      if (viewMatches == null) {
        break missingId;
      }

      // Passes the root twice, as rootView and as carouselLayout, so both fields hold the same
      // view.
      return new OnboardingPage4Binding((RelativeLayout) rootView, carouselLayout, frameImage,
          imageIcon, title, viewMatches);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
