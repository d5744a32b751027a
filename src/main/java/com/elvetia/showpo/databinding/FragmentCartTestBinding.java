/*
 * Holds typed references to the views of the fragment_cart_test layout so callers can reach them
 * without their own id lookups. Both inflate overloads build the view tree and hand its root to
 * bind. bind resolves each required child by id in a fixed order and returns a binding only when
 * all of them are found. A missing child stops the lookups at the first gap and raises a
 * NullPointerException naming that id, and the root itself must be a LinearLayout. Once built,
 * every field is final and points into that one view tree, which getRoot exposes.
 */
package com.elvetia.showpo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.afterpay.android.view.AfterpayPaymentButton;
import com.google.android.material.textfield.TextInputLayout;
import com.elvetia.showpo.R;

public final class FragmentCartTestBinding implements ViewBinding {
  /**
   * The top of the inflated tree, returned by getRoot. bind casts the view it is given to
   * LinearLayout to fill this, so a root of any other class fails there with a ClassCastException.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * A button class from the Afterpay Android library; bind needs the view under
   * afterpay_express_checkout to be assignable to this type.
   */
  @NonNull
  public final AfterpayPaymentButton afterpayExpressCheckout;

  @NonNull
  public final RelativeLayout afterpayExpressCheckout2;

  @NonNull
  public final RelativeLayout afterpayExpressLayout;

  @NonNull
  public final LinearLayout appliedPromoLayout;

  @NonNull
  public final TextView applyPromoCode;

  @NonNull
  public final LinearLayout bannersLayout;

  @NonNull
  public final LinearLayout bottomCheckout;

  @NonNull
  public final RelativeLayout cartContainer;

  @NonNull
  public final LinearLayout cartMainContainer;

  @NonNull
  public final RecyclerView cartProductList;

  @NonNull
  public final RelativeLayout checkoutBtn;

  @NonNull
  public final TextView checkoutTxt;

  @NonNull
  public final ImageView closePromoInvalid;

  @NonNull
  public final ImageView closePromoMinSpend;

  @NonNull
  public final LinearLayout defaultViewContainer;

  @NonNull
  public final LinearLayout expressLayout;

  @NonNull
  public final LinearLayout fragmentCartBlankContainer;

  @NonNull
  public final TextView fragmentCartBlankContinueShoppingBtn;

  /**
   * This is the same object as rootView. bind takes it from the root itself rather than looking it
   * up by id, so it is never null and has no missing-id check.
   */
  @NonNull
  public final LinearLayout fragmentContainer;

  @NonNull
  public final RelativeLayout googlepayExpressCheckout;

  @NonNull
  public final ImageView indicator;

  @NonNull
  public final LinearLayout layoutBottomContainer;

  @NonNull
  public final TextView oosTitle;

  @NonNull
  public final RelativeLayout outOfStockLayout;

  @NonNull
  public final RelativeLayout outOfStockLayout2;

  @NonNull
  public final TextView promoAmount;

  @NonNull
  public final LinearLayout promoCodeDisplayed;

  @NonNull
  public final LinearLayout promoCodeInputLayout;

  @NonNull
  public final TextView promoCodeMessage;

  @NonNull
  public final EditText promoCodeText;

  @NonNull
  public final ImageView promoInvalidImage;

  @NonNull
  public final RelativeLayout promoInvalidLayout;

  @NonNull
  public final TextView promoInvalidText;

  @NonNull
  public final TextInputLayout promoLayout;

  @NonNull
  public final RelativeLayout promoMinSpendLayout;

  @NonNull
  public final TextView promoMinSpendText;

  @NonNull
  public final ImageView removePromo;

  @NonNull
  public final LinearLayout setPromoCode;

  @NonNull
  public final RelativeLayout setPromoCode2;

  @NonNull
  public final ImageView setPromoCodeArrow;

  @NonNull
  public final TextView text;

  @NonNull
  public final RelativeLayout toolbar;

  @NonNull
  public final TextView totalItemPrice;

  @NonNull
  public final TextView totalItemTxt;

  /**
   * Only reached from bind after every lookup has succeeded, so no argument is null. Each value is
   * stored once into a final field and never replaced.
   */
  private FragmentCartTestBinding(@NonNull LinearLayout rootView,
      @NonNull AfterpayPaymentButton afterpayExpressCheckout,
      @NonNull RelativeLayout afterpayExpressCheckout2,
      @NonNull RelativeLayout afterpayExpressLayout, @NonNull LinearLayout appliedPromoLayout,
      @NonNull TextView applyPromoCode, @NonNull LinearLayout bannersLayout,
      @NonNull LinearLayout bottomCheckout, @NonNull RelativeLayout cartContainer,
      @NonNull LinearLayout cartMainContainer, @NonNull RecyclerView cartProductList,
      @NonNull RelativeLayout checkoutBtn, @NonNull TextView checkoutTxt,
      @NonNull ImageView closePromoInvalid, @NonNull ImageView closePromoMinSpend,
      @NonNull LinearLayout defaultViewContainer, @NonNull LinearLayout expressLayout,
      @NonNull LinearLayout fragmentCartBlankContainer,
      @NonNull TextView fragmentCartBlankContinueShoppingBtn,
      @NonNull LinearLayout fragmentContainer,
      @NonNull RelativeLayout googlepayExpressCheckout, @NonNull ImageView indicator,
      @NonNull LinearLayout layoutBottomContainer, @NonNull TextView oosTitle,
      @NonNull RelativeLayout outOfStockLayout, @NonNull RelativeLayout outOfStockLayout2,
      @NonNull TextView promoAmount, @NonNull LinearLayout promoCodeDisplayed,
      @NonNull LinearLayout promoCodeInputLayout, @NonNull TextView promoCodeMessage,
      @NonNull EditText promoCodeText, @NonNull ImageView promoInvalidImage,
      @NonNull RelativeLayout promoInvalidLayout, @NonNull TextView promoInvalidText,
      @NonNull TextInputLayout promoLayout, @NonNull RelativeLayout promoMinSpendLayout,
      @NonNull TextView promoMinSpendText, @NonNull ImageView removePromo,
      @NonNull LinearLayout setPromoCode, @NonNull RelativeLayout setPromoCode2,
      @NonNull ImageView setPromoCodeArrow, @NonNull TextView text,
      @NonNull RelativeLayout toolbar, @NonNull TextView totalItemPrice,
      @NonNull TextView totalItemTxt) {
    this.rootView = rootView;
    this.afterpayExpressCheckout = afterpayExpressCheckout;
    this.afterpayExpressCheckout2 = afterpayExpressCheckout2;
    this.afterpayExpressLayout = afterpayExpressLayout;
    this.appliedPromoLayout = appliedPromoLayout;
    this.applyPromoCode = applyPromoCode;
    this.bannersLayout = bannersLayout;
    this.bottomCheckout = bottomCheckout;
    this.cartContainer = cartContainer;
    this.cartMainContainer = cartMainContainer;
    this.cartProductList = cartProductList;
    this.checkoutBtn = checkoutBtn;
    this.checkoutTxt = checkoutTxt;
    this.closePromoInvalid = closePromoInvalid;
    this.closePromoMinSpend = closePromoMinSpend;
    this.defaultViewContainer = defaultViewContainer;
    this.expressLayout = expressLayout;
    this.fragmentCartBlankContainer = fragmentCartBlankContainer;
    this.fragmentCartBlankContinueShoppingBtn = fragmentCartBlankContinueShoppingBtn;
    this.fragmentContainer = fragmentContainer;
    this.googlepayExpressCheckout = googlepayExpressCheckout;
    this.indicator = indicator;
    this.layoutBottomContainer = layoutBottomContainer;
    this.oosTitle = oosTitle;
    this.outOfStockLayout = outOfStockLayout;
    this.outOfStockLayout2 = outOfStockLayout2;
    this.promoAmount = promoAmount;
    this.promoCodeDisplayed = promoCodeDisplayed;
    this.promoCodeInputLayout = promoCodeInputLayout;
    this.promoCodeMessage = promoCodeMessage;
    this.promoCodeText = promoCodeText;
    this.promoInvalidImage = promoInvalidImage;
    this.promoInvalidLayout = promoInvalidLayout;
    this.promoInvalidText = promoInvalidText;
    this.promoLayout = promoLayout;
    this.promoMinSpendLayout = promoMinSpendLayout;
    this.promoMinSpendText = promoMinSpendText;
    this.removePromo = removePromo;
    this.setPromoCode = setPromoCode;
    this.setPromoCode2 = setPromoCode2;
    this.setPromoCodeArrow = setPromoCodeArrow;
    this.text = text;
    this.toolbar = toolbar;
    this.totalItemPrice = totalItemPrice;
    this.totalItemTxt = totalItemTxt;
  }

  /**
   * Returns the same LinearLayout that bind received, not a copy, so its parent and attachment
   * state are whatever inflate or the caller left them.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * With a null parent the inflater has no container to build layout params from, so layout_
   * attributes on the XML root are dropped, and a container that later adds the view supplies its
   * own defaults.
   */
  @NonNull
  public static FragmentCartTestBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates the layout and binds it. Passing attachToParent as true requires a non-null parent,
   * because the parent is then dereferenced to add the view.
   */
  @NonNull
  public static FragmentCartTestBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation always passes false here, even when attaching, so the inflater returns the layout
    // root rather than the parent and uses parent only to build the root's layout params.
    // Attaching is done explicitly below.
    View root = inflater.inflate(R.layout.fragment_cart_test, parent, false);
    if (attachToParent) {
      // addView keeps the layout params built from parent during inflation, so the root keeps its
      // XML sizing once attached.
      parent.addView(root);
    }
    // bind runs after any attachment, so a missing view throws only after the root has already
    // been added to parent.
    return bind(root);
  }

  /**
   * Resolves each child id against rootView and either returns a fully populated binding or
   * throws. It can also be called directly on a view tree inflated elsewhere, as long as that tree
   * contains every id below.
   */
  @NonNull
  public static FragmentCartTestBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so a missing view can be named in the exception.
    int id;
    // A labeled block. Each failed lookup breaks out to the error path below with id still holding
    // the id that failed. A complete pass returns from inside the block, so the code after the
    // block runs only on failure.
    missingId: {
      id = R.id.afterpay_express_checkout;
      // findChildViewById is generic, so its result is cast to the declared type on assignment. A
      // view with this id but an incompatible class throws ClassCastException here instead of
      // taking the null path.
      AfterpayPaymentButton afterpayExpressCheckout = ViewBindings.findChildViewById(rootView, id);
      // A null means the lookup found no view with this id under the root; the break skips all
      // remaining lookups.
      if (afterpayExpressCheckout == null) {
        break missingId;
      }

      id = R.id.afterpay_express_checkout_2;
      RelativeLayout afterpayExpressCheckout2 = ViewBindings.findChildViewById(rootView, id);
      if (afterpayExpressCheckout2 == null) {
        break missingId;
      }

      id = R.id.afterpay_express_layout;
      RelativeLayout afterpayExpressLayout = ViewBindings.findChildViewById(rootView, id);
      if (afterpayExpressLayout == null) {
        break missingId;
      }

      id = R.id.applied_promo_layout;
      LinearLayout appliedPromoLayout = ViewBindings.findChildViewById(rootView, id);
      if (appliedPromoLayout == null) {
        break missingId;
      }

      id = R.id.apply_promo_code;
      TextView applyPromoCode = ViewBindings.findChildViewById(rootView, id);
      if (applyPromoCode == null) {
        break missingId;
      }

      id = R.id.banners_layout;
      LinearLayout bannersLayout = ViewBindings.findChildViewById(rootView, id);
      if (bannersLayout == null) {
        break missingId;
      }

      id = R.id.bottom_checkout;
      LinearLayout bottomCheckout = ViewBindings.findChildViewById(rootView, id);
      if (bottomCheckout == null) {
        break missingId;
      }

      id = R.id.cart_container;
      RelativeLayout cartContainer = ViewBindings.findChildViewById(rootView, id);
      if (cartContainer == null) {
        break missingId;
      }

      id = R.id.cart_main_container;
      LinearLayout cartMainContainer = ViewBindings.findChildViewById(rootView, id);
      if (cartMainContainer == null) {
        break missingId;
      }

      id = R.id.cartProductList;
      RecyclerView cartProductList = ViewBindings.findChildViewById(rootView, id);
      if (cartProductList == null) {
        break missingId;
      }

      id = R.id.checkoutBtn;
      RelativeLayout checkoutBtn = ViewBindings.findChildViewById(rootView, id);
      if (checkoutBtn == null) {
        break missingId;
      }

      id = R.id.checkoutTxt;
      TextView checkoutTxt = ViewBindings.findChildViewById(rootView, id);
      if (checkoutTxt == null) {
        break missingId;
      }

      id = R.id.close_promo_invalid;
      ImageView closePromoInvalid = ViewBindings.findChildViewById(rootView, id);
      if (closePromoInvalid == null) {
        break missingId;
      }

      id = R.id.close_promo_min_spend;
      ImageView closePromoMinSpend = ViewBindings.findChildViewById(rootView, id);
      if (closePromoMinSpend == null) {
        break missingId;
      }

      id = R.id.default_view_container;
      LinearLayout defaultViewContainer = ViewBindings.findChildViewById(rootView, id);
      if (defaultViewContainer == null) {
        break missingId;
      }

      id = R.id.express_layout;
      LinearLayout expressLayout = ViewBindings.findChildViewById(rootView, id);
      if (expressLayout == null) {
        break missingId;
      }

      id = R.id.fragment_cart_blank_container;
      LinearLayout fragmentCartBlankContainer = ViewBindings.findChildViewById(rootView, id);
      if (fragmentCartBlankContainer == null) {
        break missingId;
      }

      id = R.id.fragment_cart_blank_continue_shopping_btn;
      TextView fragmentCartBlankContinueShoppingBtn = ViewBindings.findChildViewById(rootView, id);
      if (fragmentCartBlankContinueShoppingBtn == null) {
        break missingId;
      }

      // The root is cast here without a lookup or an id update. A root that is not a LinearLayout
      // therefore throws ClassCastException rather than the missing-view exception, and any gap
      // among the earlier lookups is reported first.
      LinearLayout fragmentContainer = (LinearLayout) rootView;

      id = R.id.googlepay_express_checkout;
      RelativeLayout googlepayExpressCheckout = ViewBindings.findChildViewById(rootView, id);
      if (googlepayExpressCheckout == null) {
        break missingId;
      }

      id = R.id.indicator;
      ImageView indicator = ViewBindings.findChildViewById(rootView, id);
      if (indicator == null) {
        break missingId;
      }

      id = R.id.layout_bottom_container;
      LinearLayout layoutBottomContainer = ViewBindings.findChildViewById(rootView, id);
      if (layoutBottomContainer == null) {
        break missingId;
      }

      id = R.id.oos_title;
      TextView oosTitle = ViewBindings.findChildViewById(rootView, id);
      if (oosTitle == null) {
        break missingId;
      }

      id = R.id.out_of_stock_layout;
      RelativeLayout outOfStockLayout = ViewBindings.findChildViewById(rootView, id);
      if (outOfStockLayout == null) {
        break missingId;
      }

      id = R.id.out_of_stock_layout_2;
      RelativeLayout outOfStockLayout2 = ViewBindings.findChildViewById(rootView, id);
      if (outOfStockLayout2 == null) {
        break missingId;
      }

      id = R.id.promo_amount;
      TextView promoAmount = ViewBindings.findChildViewById(rootView, id);
      if (promoAmount == null) {
        break missingId;
      }

      id = R.id.promo_code_displayed;
      LinearLayout promoCodeDisplayed = ViewBindings.findChildViewById(rootView, id);
      if (promoCodeDisplayed == null) {
        break missingId;
      }

      id = R.id.promo_code_input_layout;
      LinearLayout promoCodeInputLayout = ViewBindings.findChildViewById(rootView, id);
      if (promoCodeInputLayout == null) {
        break missingId;
      }

      id = R.id.promo_code_message;
      TextView promoCodeMessage = ViewBindings.findChildViewById(rootView, id);
      if (promoCodeMessage == null) {
        break missingId;
      }

      id = R.id.promo_code_text;
      EditText promoCodeText = ViewBindings.findChildViewById(rootView, id);
      if (promoCodeText == null) {
        break missingId;
      }

      id = R.id.promo_invalid_image;
      ImageView promoInvalidImage = ViewBindings.findChildViewById(rootView, id);
      if (promoInvalidImage == null) {
        break missingId;
      }

      id = R.id.promo_invalid_layout;
      RelativeLayout promoInvalidLayout = ViewBindings.findChildViewById(rootView, id);
      if (promoInvalidLayout == null) {
        break missingId;
      }

      id = R.id.promo_invalid_text;
      TextView promoInvalidText = ViewBindings.findChildViewById(rootView, id);
      if (promoInvalidText == null) {
        break missingId;
      }

      id = R.id.promo_layout;
      TextInputLayout promoLayout = ViewBindings.findChildViewById(rootView, id);
      if (promoLayout == null) {
        break missingId;
      }

      id = R.id.promo_min_spend_layout;
      RelativeLayout promoMinSpendLayout = ViewBindings.findChildViewById(rootView, id);
      if (promoMinSpendLayout == null) {
        break missingId;
      }

      id = R.id.promo_min_spend_text;
      TextView promoMinSpendText = ViewBindings.findChildViewById(rootView, id);
      if (promoMinSpendText == null) {
        break missingId;
      }

      id = R.id.remove_promo;
      ImageView removePromo = ViewBindings.findChildViewById(rootView, id);
      if (removePromo == null) {
        break missingId;
      }

      id = R.id.set_promo_code;
      LinearLayout setPromoCode = ViewBindings.findChildViewById(rootView, id);
      if (setPromoCode == null) {
        break missingId;
      }

      id = R.id.set_promo_code_2;
      RelativeLayout setPromoCode2 = ViewBindings.findChildViewById(rootView, id);
      if (setPromoCode2 == null) {
        break missingId;
      }

      id = R.id.set_promo_code_arrow;
      ImageView setPromoCodeArrow = ViewBindings.findChildViewById(rootView, id);
      if (setPromoCodeArrow == null) {
        break missingId;
      }

      id = R.id.text;
      TextView text = ViewBindings.findChildViewById(rootView, id);
      if (text == null) {
        break missingId;
      }

      id = R.id.toolbar;
      RelativeLayout toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.total_item_price;
      TextView totalItemPrice = ViewBindings.findChildViewById(rootView, id);
      if (totalItemPrice == null) {
        break missingId;
      }

      id = R.id.total_item_txt;
      TextView totalItemTxt = ViewBindings.findChildViewById(rootView, id);
      if (totalItemTxt == null) {
        break missingId;
      }

      // Reached only when all lookups succeeded, and rootView is cast again for the root field.
      // The argument order must match the constructor's parameter order, because many neighbouring
      // parameters share a type and a swap would still compile.
      return new FragmentCartTestBinding((LinearLayout) rootView, afterpayExpressCheckout,
          afterpayExpressCheckout2, afterpayExpressLayout, appliedPromoLayout, applyPromoCode,
          bannersLayout, bottomCheckout, cartContainer, cartMainContainer, cartProductList,
          checkoutBtn, checkoutTxt, closePromoInvalid, closePromoMinSpend, defaultViewContainer,
          expressLayout, fragmentCartBlankContainer, fragmentCartBlankContinueShoppingBtn,
          fragmentContainer, googlepayExpressCheckout, indicator, layoutBottomContainer, oosTitle,
          outOfStockLayout, outOfStockLayout2, promoAmount, promoCodeDisplayed,
          promoCodeInputLayout, promoCodeMessage, promoCodeText, promoInvalidImage,
          promoInvalidLayout, promoInvalidText, promoLayout, promoMinSpendLayout,
          promoMinSpendText, removePromo, setPromoCode, setPromoCode2, setPromoCodeArrow, text,
          toolbar, totalItemPrice, totalItemTxt);
    }
    // id holds the last id assigned before the break. For example, if only the cart_container view
    // is absent, id is R.id.cart_container and getResourceName turns it into a package:id/entry
    // string ending in id/cart_container. This local variable reuses the block label's name
    // without conflict, because labels and variables live in separate namespaces.
    String missingId = rootView.getResources().getResourceName(id);
    // Only the first missing id in lookup order is named. Views later in the list are not checked
    // once one is missing, so fixing one id can reveal the next.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
