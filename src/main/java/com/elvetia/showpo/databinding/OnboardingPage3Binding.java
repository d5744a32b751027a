/*
 * Binds the views of onboarding_page_3 to typed final fields. Both inflate methods end in bind,
 * which first casts the root to RelativeLayout. It then finds five children in the order
 * frame_image, image_appear, image_icon, select_pin, title, and constructs the object only when
 * all five are present. Because the constructor is private, every instance comes from bind and has
 * no null field.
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

public final class OnboardingPage3Binding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout carouselLayout;

  @NonNull
  
  public final ImageView frameImage;

  @NonNull
  
  public final ImageView imageAppear;

  @NonNull
  
  public final ImageView imageIcon;

  @NonNull
  
  public final ImageView selectPin;

  @NonNull
  
  public final TextView title;

  private OnboardingPage3Binding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout carouselLayout, @NonNull ImageView frameImage,
      @NonNull ImageView imageAppear, @NonNull ImageView imageIcon, @NonNull ImageView selectPin,
      @NonNull TextView title) {
    this.rootView = rootView;
    this.carouselLayout = carouselLayout;
    this.frameImage = frameImage;
    this.imageAppear = imageAppear;
    this.imageIcon = imageIcon;
    this.selectPin = selectPin;
    this.title = title;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static OnboardingPage3Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static OnboardingPage3Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates detached and then adds the view manually if asked, so bind always receives the
    // layout's own root. If attachToParent is true with a null parent, addView throws.
    View root = inflater.inflate(R.layout.onboarding_page_3, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static OnboardingPage3Binding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // A root that is not a RelativeLayout fails here with ClassCastException, before any
      // missing-view check.
      RelativeLayout carouselLayout = (RelativeLayout) rootView;

      // The lookup order decides which id is reported: if both image_icon and title are absent,
      // the search stops at image_icon and that name goes in the message.
      id = R.id.frame_image;
      ImageView frameImage = ViewBindings.findChildViewById(rootView, id);
      if (frameImage == null) {
        break missingId;
      }

      id = R.id.image_appear;
      ImageView imageAppear = ViewBindings.findChildViewById(rootView, id);
      if (imageAppear == null) {
        break missingId;
      }

      id = R.id.image_icon;
      ImageView imageIcon = ViewBindings.findChildViewById(rootView, id);
      if (imageIcon == null) {
        break missingId;
      }

      id = R.id.select_pin;
      ImageView selectPin = ViewBindings.findChildViewById(rootView, id);
      if (selectPin == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      return new OnboardingPage3Binding((RelativeLayout) rootView, carouselLayout, frameImage,
          imageAppear, imageIcon, selectPin, title);
    }
    // getResourceName turns the int id held in id into its package:type/name form for the message.
    // It throws Resources.NotFoundException if the id is unknown to these resources.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
