/*
 * Declares the binding type for the tab_reason_for_returns layout: public final fields hold its
 * views, a protected bindable field holds an optional ReasonForReturnsViewModel, and static
 * factories create instances. The inflate overloads end in ViewDataBinding.inflateInternal and the
 * bind overloads in ViewDataBinding.bind. Each passes R.layout.tab_reason_for_returns and a
 * binding component, which is DataBindingUtil.getDefaultComponent() when the caller gives none.
 * The constructor only stores views that a subclass has already located, and setViewmodel is left
 * to that subclass.
 */
package com.elvetia.showpo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.card.MaterialCardView;
import com.elvetia.showpo.R;
import com.elvetia.showpo.returns.ReasonForReturnsViewModel;

public abstract class TabReasonForReturnsBinding extends ViewDataBinding {
  /**
   * close1 to close3, image1 to image3 and imageLayout1 to imageLayout3 form three numbered sets;
   * the implementation fills them from consecutive slots 19 to 27, one layout, image and close
   * view per number.
   */
  @NonNull
  public final ImageView close1;

  @NonNull
  public final ImageView close2;

  @NonNull
  public final ImageView close3;

  @NonNull
  public final MaterialCardView commentForm;

  @NonNull
  public final EditText commentText;

  @NonNull
  public final TextView continueBtn;

  @NonNull
  public final TextView continueBtn2;

  @NonNull
  public final TextView description1;

  @NonNull
  public final TextView description2;

  @NonNull
  public final RelativeLayout footerLayout;

  @NonNull
  public final RelativeLayout footerLayout2;

  @NonNull
  public final LinearLayout headerLayout;

  @NonNull
  public final ImageView image1;

  @NonNull
  public final ImageView image2;

  @NonNull
  public final ImageView image3;

  @NonNull
  public final RelativeLayout imageLayout1;

  @NonNull
  public final RelativeLayout imageLayout2;

  @NonNull
  public final RelativeLayout imageLayout3;

  @NonNull
  public final ImageView itemImage;

  @NonNull
  public final TextView itemName;

  @NonNull
  public final TextView itemPrice;

  @NonNull
  public final TextView itemSize;

  @NonNull
  public final TextView orderNumber;

  @NonNull
  public final RelativeLayout pageForm;

  @NonNull
  public final LinearLayout reasonChoices;

  /**
   * Unlike most fields, this view is not in the implementation's id table; it fills slot 1 from
   * its binding tag, which is why the implementation clears that tag after mapping.
   */
  @NonNull
  public final LinearLayout reasonForm;

  @NonNull
  public final RelativeLayout reasonSelection;

  @NonNull
  public final RelativeLayout refundForm;

  @NonNull
  public final LinearLayout refundLayout;

  @NonNull
  public final MaterialCardView refundType1;

  @NonNull
  public final MaterialCardView refundType2;

  @NonNull
  public final TextView returnReason;

  @NonNull
  public final ScrollView scrollView;

  @NonNull
  public final ImageView selectType1;

  @NonNull
  public final ImageView selectType2;

  @NonNull
  public final TextView text1;

  @NonNull
  public final TextView text2;

  @NonNull
  public final RelativeLayout tintColor;

  @NonNull
  public final TextView uploadButton;

  @NonNull
  public final LinearLayout uploadForm;

  @Bindable
  protected ReasonForReturnsViewModel mViewmodel;

  /**
   * Receives views already resolved by the subclass, in exactly this parameter order;
   * _localFieldCount is the number of observed fields the base class tracks, and the
   * implementation passes 0.
   */
  protected TabReasonForReturnsBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView close1, ImageView close2, ImageView close3, MaterialCardView commentForm,
      EditText commentText, TextView continueBtn, TextView continueBtn2, TextView description1,
      TextView description2, RelativeLayout footerLayout, RelativeLayout footerLayout2,
      LinearLayout headerLayout, ImageView image1, ImageView image2, ImageView image3,
      RelativeLayout imageLayout1, RelativeLayout imageLayout2, RelativeLayout imageLayout3,
      ImageView itemImage, TextView itemName, TextView itemPrice, TextView itemSize,
      TextView orderNumber, RelativeLayout pageForm, LinearLayout reasonChoices,
      LinearLayout reasonForm, RelativeLayout reasonSelection, RelativeLayout refundForm,
      LinearLayout refundLayout, MaterialCardView refundType1, MaterialCardView refundType2,
      TextView returnReason, ScrollView scrollView, ImageView selectType1, ImageView selectType2,
      TextView text1, TextView text2, RelativeLayout tintColor, TextView uploadButton,
      LinearLayout uploadForm) {
    super(_bindingComponent, _root, _localFieldCount);
    this.close1 = close1;
    this.close2 = close2;
    this.close3 = close3;
    this.commentForm = commentForm;
    this.commentText = commentText;
    this.continueBtn = continueBtn;
    this.continueBtn2 = continueBtn2;
    this.description1 = description1;
    this.description2 = description2;
    this.footerLayout = footerLayout;
    this.footerLayout2 = footerLayout2;
    this.headerLayout = headerLayout;
    this.image1 = image1;
    this.image2 = image2;
    this.image3 = image3;
    this.imageLayout1 = imageLayout1;
    this.imageLayout2 = imageLayout2;
    this.imageLayout3 = imageLayout3;
    this.itemImage = itemImage;
    this.itemName = itemName;
    this.itemPrice = itemPrice;
    this.itemSize = itemSize;
    this.orderNumber = orderNumber;
    this.pageForm = pageForm;
    this.reasonChoices = reasonChoices;
    this.reasonForm = reasonForm;
    this.reasonSelection = reasonSelection;
    this.refundForm = refundForm;
    this.refundLayout = refundLayout;
    this.refundType1 = refundType1;
    this.refundType2 = refundType2;
    this.returnReason = returnReason;
    this.scrollView = scrollView;
    this.selectType1 = selectType1;
    this.selectType2 = selectType2;
    this.text1 = text1;
    this.text2 = text2;
    this.tintColor = tintColor;
    this.uploadButton = uploadButton;
    this.uploadForm = uploadForm;
  }

  /**
   * The implementation stores the value into mViewmodel; a null argument clears it.
   */
  public abstract void setViewmodel(@Nullable ReasonForReturnsViewModel viewmodel);

  /**
   * Returns whatever was last stored, or null if nothing was set.
   */
  @Nullable
  public ReasonForReturnsViewModel getViewmodel() {
    return mViewmodel;
  }

  /**
   * Same as the four-argument form with DataBindingUtil.getDefaultComponent(); when attachToRoot
   * is true the inflated layout is added to root.
   */
  @NonNull
  public static TabReasonForReturnsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static TabReasonForReturnsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates the layout and returns the binding attached to it, typed by the
    // explicit type argument.
    return ViewDataBinding.<TabReasonForReturnsBinding>inflateInternal(inflater, R.layout.tab_reason_for_returns, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent and without attaching, so the caller must add the root view to a
   * hierarchy itself.
   */
  @NonNull
  public static TabReasonForReturnsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static TabReasonForReturnsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With a null parent, the root's layout parameters from the XML are not applied during
    // inflation.
    return ViewDataBinding.<TabReasonForReturnsBinding>inflateInternal(inflater, R.layout.tab_reason_for_returns, null, false, component);
  }

  /**
   * Binds to a view already inflated from tab_reason_for_returns, using the default component.
   */
  public static TabReasonForReturnsBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static TabReasonForReturnsBinding bind(@NonNull View view, @Nullable Object component) {
    // The base bind returns a ViewDataBinding, so the cast relies on the view having come from
    // this layout.
    return (TabReasonForReturnsBinding)bind(component, view, R.layout.tab_reason_for_returns);
  }
}
