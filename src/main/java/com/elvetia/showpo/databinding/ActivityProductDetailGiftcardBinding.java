/*
 * Binds the views of the activity_product_detail_giftcard layout to typed final fields, so callers
 * can use them without looking each one up. Callers either inflate the layout through one of the
 * two inflate methods, which end in bind, or hand an already inflated root straight to bind. bind
 * casts the root to FrameLayout, then looks up every other view by its id beneath that root. It
 * stops at the first absent view and throws with that view's resource name. Only when every lookup
 * succeeds does it call the private constructor, so a returned object holds no null view reference
 * and never reassigns one afterwards.
 */
package com.elvetia.showpo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.tabs.TabLayout;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.like.LikeButton;
import com.elvetia.showpo.R;
import com.elvetia.showpo.widget.CustomViewPager;

/**
 * Implements ViewBinding, so getRoot is the common way to reach the top view. Every field is final
 * and assigned exactly once, in the constructor.
 */
public final class ActivityProductDetailGiftcardBinding implements ViewBinding {
  /**
   * The inflated layout's top view, which getRoot returns. It is the same object as
   * activityProductDetail, because bind passes its one rootView argument into both.
   */
  @NonNull
  private final FrameLayout rootView;

  /**
   * Not looked up by id: bind assigns the root itself here, so this field and rootView point at
   * one FrameLayout.
   */
  @NonNull
  public final FrameLayout activityProductDetail;

  /**
   * Found beneath the root by R.id.activity_scroller. Like every public field below, it is
   * non-null, because bind throws before construction when a lookup returns null.
   */
  @NonNull
  public final ScrollView activityScroller;

  @NonNull
  public final LinearLayout addDialog;

  @NonNull
  public final TextView addToCartButton;

  /**
   * amount, amountError, amountErrorText and amountLayout share one prefix across four types: a
   * TextInputEditText, a RelativeLayout, a TextView and a TextInputLayout. recipientEmail,
   * recipientName, senderEmail and senderName each repeat that same four-type set under their own
   * prefix.
   */
  @NonNull
  public final TextInputEditText amount;

  @NonNull
  public final RelativeLayout amountError;

  @NonNull
  public final TextView amountErrorText;

  @NonNull
  public final TextInputLayout amountLayout;

  @NonNull
  public final ImageView backToolbar;

  /**
   * candidLayout, candidPictureLayout, emarsysLayout and emarsysPictureLayout are four distinct
   * LinearLayouts, each found by its own id. bind does not check how they nest.
   */
  @NonNull
  public final LinearLayout candidLayout;

  @NonNull
  public final LinearLayout candidPictureLayout;

  @NonNull
  public final ImageView detailsIndicator;

  @NonNull
  public final LinearLayout emarsysLayout;

  @NonNull
  public final LinearLayout emarsysPictureLayout;

  /**
   * Typed as LikeButton from com.like. The view at R.id.fave_button must be that class or a
   * subclass, or the typed assignment in bind fails with ClassCastException.
   */
  @NonNull
  public final LikeButton faveButton;

  /**
   * fiftyDollars, oneHundredDollars, tenDollars, thirtyDollars and threeHundredDollars are all
   * plain TextViews. The fields follow alphabetical order, not numeric order.
   */
  @NonNull
  public final TextView fiftyDollars;

  @NonNull
  public final LinearLayout icons;

  /**
   * message and messageLayout are only a pair. Unlike the amount, sender and recipient sets, bind
   * looks up no error RelativeLayout or error TextView for them.
   */
  @NonNull
  public final TextInputEditText message;

  @NonNull
  public final TextInputLayout messageLayout;

  @NonNull
  public final TextView oneHundredDollars;

  @NonNull
  public final TextView outOfStockButton;

  @NonNull
  public final TextView productDescription;

  @NonNull
  public final RelativeLayout productDetailsHeading;

  @NonNull
  public final RelativeLayout productDetailsLayout;

  @NonNull
  public final TextView productDetailsText;

  @NonNull
  public final TextView productPrice;

  @NonNull
  public final TextInputEditText recipientEmail;

  @NonNull
  public final RelativeLayout recipientEmailError;

  @NonNull
  public final TextView recipientEmailErrorText;

  @NonNull
  public final TextInputLayout recipientEmailLayout;

  @NonNull
  public final TextInputEditText recipientName;

  @NonNull
  public final RelativeLayout recipientNameError;

  @NonNull
  public final TextView recipientNameErrorText;

  @NonNull
  public final TextInputLayout recipientNameLayout;

  @NonNull
  public final TextView salePrice;

  @NonNull
  public final TextView selectSizeWarning;

  /**
   * Declared as a plain EditText, while every other text input field here is a TextInputEditText.
   * A TextInputEditText placed at send_date would still fit this type, since it extends EditText.
   */
  @NonNull
  public final EditText sendDate;

  @NonNull
  public final TextInputEditText senderEmail;

  @NonNull
  public final RelativeLayout senderEmailError;

  @NonNull
  public final TextView senderEmailErrorText;

  @NonNull
  public final TextInputLayout senderEmailLayout;

  @NonNull
  public final TextInputEditText senderName;

  @NonNull
  public final RelativeLayout senderNameError;

  @NonNull
  public final TextView senderNameErrorText;

  @NonNull
  public final TextInputLayout senderNameLayout;

  @NonNull
  public final ImageView shareButton;

  /**
   * A material TabLayout. The RelativeLayout field named tabs is a different view with a different
   * id.
   */
  @NonNull
  public final TabLayout tabDots;

  @NonNull
  public final RelativeLayout tabs;

  @NonNull
  public final TextView tenDollars;

  @NonNull
  public final TextView thirtyDollars;

  @NonNull
  public final TextView threeHundredDollars;

  /**
   * The androidx.appcompat Toolbar, not the platform android.widget.Toolbar. The class declared at
   * R.id.toolbar must be compatible with the AppCompat one.
   */
  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView toolbarText;

  /**
   * upsellLayout and upsellListview are found by separate ids. bind does not check that the
   * RecyclerView sits inside the LinearLayout.
   */
  @NonNull
  public final LinearLayout upsellLayout;

  @NonNull
  public final RecyclerView upsellListview;

  /**
   * Typed as the app's CustomViewPager, so the view at R.id.viewpager must be that class or a
   * subclass.
   */
  @NonNull
  public final CustomViewPager viewpager;

  /**
   * Private, so bind is the only way to build an instance. It copies each argument into its field
   * without checks and relies on bind to have rejected nulls. Many parameters share a type, for
   * example over a dozen TextViews. The argument order in bind's call must therefore match this
   * list exactly: a swap still compiles and silently binds the wrong view to a field.
   */
  private ActivityProductDetailGiftcardBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout activityProductDetail, @NonNull ScrollView activityScroller,
      @NonNull LinearLayout addDialog, @NonNull TextView addToCartButton,
      @NonNull TextInputEditText amount, @NonNull RelativeLayout amountError,
      @NonNull TextView amountErrorText, @NonNull TextInputLayout amountLayout,
      @NonNull ImageView backToolbar, @NonNull LinearLayout candidLayout,
      @NonNull LinearLayout candidPictureLayout, @NonNull ImageView detailsIndicator,
      @NonNull LinearLayout emarsysLayout, @NonNull LinearLayout emarsysPictureLayout,
      @NonNull LikeButton faveButton, @NonNull TextView fiftyDollars, @NonNull LinearLayout icons,
      @NonNull TextInputEditText message, @NonNull TextInputLayout messageLayout,
      @NonNull TextView oneHundredDollars, @NonNull TextView outOfStockButton,
      @NonNull TextView productDescription, @NonNull RelativeLayout productDetailsHeading,
      @NonNull RelativeLayout productDetailsLayout, @NonNull TextView productDetailsText,
      @NonNull TextView productPrice, @NonNull TextInputEditText recipientEmail,
      @NonNull RelativeLayout recipientEmailError, @NonNull TextView recipientEmailErrorText,
      @NonNull TextInputLayout recipientEmailLayout, @NonNull TextInputEditText recipientName,
      @NonNull RelativeLayout recipientNameError, @NonNull TextView recipientNameErrorText,
      @NonNull TextInputLayout recipientNameLayout, @NonNull TextView salePrice,
      @NonNull TextView selectSizeWarning, @NonNull EditText sendDate,
      @NonNull TextInputEditText senderEmail, @NonNull RelativeLayout senderEmailError,
      @NonNull TextView senderEmailErrorText, @NonNull TextInputLayout senderEmailLayout,
      @NonNull TextInputEditText senderName, @NonNull RelativeLayout senderNameError,
      @NonNull TextView senderNameErrorText, @NonNull TextInputLayout senderNameLayout,
      @NonNull ImageView shareButton, @NonNull TabLayout tabDots, @NonNull RelativeLayout tabs,
      @NonNull TextView tenDollars, @NonNull TextView thirtyDollars,
      @NonNull TextView threeHundredDollars, @NonNull Toolbar toolbar,
      @NonNull TextView toolbarText, @NonNull LinearLayout upsellLayout,
      @NonNull RecyclerView upsellListview, @NonNull CustomViewPager viewpager) {
    // Stored apart from activityProductDetail, even though bind passes the same FrameLayout for
    // both.
    this.rootView = rootView;
    this.activityProductDetail = activityProductDetail;
    this.activityScroller = activityScroller;
    this.addDialog = addDialog;
    this.addToCartButton = addToCartButton;
    this.amount = amount;
    this.amountError = amountError;
    this.amountErrorText = amountErrorText;
    this.amountLayout = amountLayout;
    this.backToolbar = backToolbar;
    this.candidLayout = candidLayout;
    this.candidPictureLayout = candidPictureLayout;
    this.detailsIndicator = detailsIndicator;
    this.emarsysLayout = emarsysLayout;
    this.emarsysPictureLayout = emarsysPictureLayout;
    this.faveButton = faveButton;
    this.fiftyDollars = fiftyDollars;
    this.icons = icons;
    this.message = message;
    this.messageLayout = messageLayout;
    this.oneHundredDollars = oneHundredDollars;
    this.outOfStockButton = outOfStockButton;
    this.productDescription = productDescription;
    this.productDetailsHeading = productDetailsHeading;
    this.productDetailsLayout = productDetailsLayout;
    this.productDetailsText = productDetailsText;
    this.productPrice = productPrice;
    this.recipientEmail = recipientEmail;
    this.recipientEmailError = recipientEmailError;
    this.recipientEmailErrorText = recipientEmailErrorText;
    this.recipientEmailLayout = recipientEmailLayout;
    this.recipientName = recipientName;
    this.recipientNameError = recipientNameError;
    this.recipientNameErrorText = recipientNameErrorText;
    this.recipientNameLayout = recipientNameLayout;
    this.salePrice = salePrice;
    this.selectSizeWarning = selectSizeWarning;
    this.sendDate = sendDate;
    this.senderEmail = senderEmail;
    this.senderEmailError = senderEmailError;
    this.senderEmailErrorText = senderEmailErrorText;
    this.senderEmailLayout = senderEmailLayout;
    this.senderName = senderName;
    this.senderNameError = senderNameError;
    this.senderNameErrorText = senderNameErrorText;
    this.senderNameLayout = senderNameLayout;
    this.shareButton = shareButton;
    this.tabDots = tabDots;
    this.tabs = tabs;
    this.tenDollars = tenDollars;
    this.thirtyDollars = thirtyDollars;
    this.threeHundredDollars = threeHundredDollars;
    this.toolbar = toolbar;
    this.toolbarText = toolbarText;
    this.upsellLayout = upsellLayout;
    this.upsellListview = upsellListview;
    this.viewpager = viewpager;
  }

  /**
   * Narrows ViewBinding's View return type to FrameLayout. Callers get the layout's top view
   * without casting.
   */
  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent, LayoutInflater builds no LayoutParams for the root, so the root's own layout
   * attributes take effect only once something adds it to a container.
   */
  @NonNull
  public static ActivityProductDetailGiftcardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityProductDetailGiftcardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always passes false to the inflater, even when attaching. A non-null parent still lets
    // LayoutInflater build the root's LayoutParams from its layout attributes. With false, the
    // returned View is the layout root rather than the parent, which bind needs. Attaching is done
    // by hand below.
    View root = inflater.inflate(R.layout.activity_product_detail_giftcard, parent, false);
    // Precondition: parent must be non-null when attachToParent is true. The single-argument
    // inflate passes false, so its null parent is never dereferenced.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after attaching. If a view is missing, the root is already inside parent when the
    // exception propagates.
    return bind(root);
  }

  /**
   * Accepts a root from any source, for example a layout inflated elsewhere. The root must be a
   * FrameLayout: the cast below throws ClassCastException before any id lookup when it is not.
   */
  @NonNull
  public static ActivityProductDetailGiftcardBinding bind(@NonNull View rootView) {
    // Holds the id of the lookup in progress. When a lookup returns null, the break leaves id at
    // that value, and the code after the block turns it into the error message.
    int id;
    // The labeled block gives every failed lookup one shared exit. break skips the remaining
    // lookups and the return, and control falls through to the throw after the block. The return
    // inside is the only normal way out of the method.
    missingId: {
      // The root is bound as activityProductDetail directly, without a lookup.
      FrameLayout activityProductDetail = (FrameLayout) rootView;

      id = R.id.activity_scroller;
      // ViewBindings.findChildViewById searches the views beneath rootView for the id and returns
      // null when none matches. Its generic result is cast to the declared type on assignment. A
      // view of an unrelated class under this id therefore throws ClassCastException instead of
      // reaching the break.
      ScrollView activityScroller = ViewBindings.findChildViewById(rootView, id);
      if (activityScroller == null) {
        break missingId;
      }

      id = R.id.add_dialog;
      LinearLayout addDialog = ViewBindings.findChildViewById(rootView, id);
      if (addDialog == null) {
        break missingId;
      }

      id = R.id.add_to_cart_button;
      TextView addToCartButton = ViewBindings.findChildViewById(rootView, id);
      if (addToCartButton == null) {
        break missingId;
      }

      // The lookups run in the fields' alphabetical order, so when several views are absent only
      // the first in this order is reported. For example, if both amount and sender_name are
      // missing, the message names amount.
      id = R.id.amount;
      TextInputEditText amount = ViewBindings.findChildViewById(rootView, id);
      if (amount == null) {
        break missingId;
      }

      id = R.id.amount_error;
      RelativeLayout amountError = ViewBindings.findChildViewById(rootView, id);
      if (amountError == null) {
        break missingId;
      }

      id = R.id.amount_error_text;
      TextView amountErrorText = ViewBindings.findChildViewById(rootView, id);
      if (amountErrorText == null) {
        break missingId;
      }

      id = R.id.amount_layout;
      TextInputLayout amountLayout = ViewBindings.findChildViewById(rootView, id);
      if (amountLayout == null) {
        break missingId;
      }

      // This id is written in camel case, unlike the snake-case ids around it. The lookup key is
      // R.id.backToolbar exactly as written, so renaming it in the layout means changing this line
      // too.
      id = R.id.backToolbar;
      ImageView backToolbar = ViewBindings.findChildViewById(rootView, id);
      if (backToolbar == null) {
        break missingId;
      }

      id = R.id.candid_layout;
      LinearLayout candidLayout = ViewBindings.findChildViewById(rootView, id);
      if (candidLayout == null) {
        break missingId;
      }

      id = R.id.candid_picture_layout;
      LinearLayout candidPictureLayout = ViewBindings.findChildViewById(rootView, id);
      if (candidPictureLayout == null) {
        break missingId;
      }

      id = R.id.details_indicator;
      ImageView detailsIndicator = ViewBindings.findChildViewById(rootView, id);
      if (detailsIndicator == null) {
        break missingId;
      }

      id = R.id.emarsys_layout;
      LinearLayout emarsysLayout = ViewBindings.findChildViewById(rootView, id);
      if (emarsysLayout == null) {
        break missingId;
      }

      id = R.id.emarsys_picture_layout;
      LinearLayout emarsysPictureLayout = ViewBindings.findChildViewById(rootView, id);
      if (emarsysPictureLayout == null) {
        break missingId;
      }

      id = R.id.fave_button;
      LikeButton faveButton = ViewBindings.findChildViewById(rootView, id);
      if (faveButton == null) {
        break missingId;
      }

      id = R.id.fifty_dollars;
      TextView fiftyDollars = ViewBindings.findChildViewById(rootView, id);
      if (fiftyDollars == null) {
        break missingId;
      }

      id = R.id.icons;
      LinearLayout icons = ViewBindings.findChildViewById(rootView, id);
      if (icons == null) {
        break missingId;
      }

      id = R.id.message;
      TextInputEditText message = ViewBindings.findChildViewById(rootView, id);
      if (message == null) {
        break missingId;
      }

      id = R.id.message_layout;
      TextInputLayout messageLayout = ViewBindings.findChildViewById(rootView, id);
      if (messageLayout == null) {
        break missingId;
      }

      id = R.id.one_hundred_dollars;
      TextView oneHundredDollars = ViewBindings.findChildViewById(rootView, id);
      if (oneHundredDollars == null) {
        break missingId;
      }

      id = R.id.out_of_stock_button;
      TextView outOfStockButton = ViewBindings.findChildViewById(rootView, id);
      if (outOfStockButton == null) {
        break missingId;
      }

      id = R.id.product_description;
      TextView productDescription = ViewBindings.findChildViewById(rootView, id);
      if (productDescription == null) {
        break missingId;
      }

      id = R.id.product_details_heading;
      RelativeLayout productDetailsHeading = ViewBindings.findChildViewById(rootView, id);
      if (productDetailsHeading == null) {
        break missingId;
      }

      id = R.id.product_details_layout;
      RelativeLayout productDetailsLayout = ViewBindings.findChildViewById(rootView, id);
      if (productDetailsLayout == null) {
        break missingId;
      }

      id = R.id.product_details_text;
      TextView productDetailsText = ViewBindings.findChildViewById(rootView, id);
      if (productDetailsText == null) {
        break missingId;
      }

      id = R.id.product_price;
      TextView productPrice = ViewBindings.findChildViewById(rootView, id);
      if (productPrice == null) {
        break missingId;
      }

      // As with amount above, the four recipient_email views are looked up one by one. Any single
      // absence aborts the whole bind, even if the other three exist.
      id = R.id.recipient_email;
      TextInputEditText recipientEmail = ViewBindings.findChildViewById(rootView, id);
      if (recipientEmail == null) {
        break missingId;
      }

      id = R.id.recipient_email_error;
      RelativeLayout recipientEmailError = ViewBindings.findChildViewById(rootView, id);
      if (recipientEmailError == null) {
        break missingId;
      }

      id = R.id.recipient_email_error_text;
      TextView recipientEmailErrorText = ViewBindings.findChildViewById(rootView, id);
      if (recipientEmailErrorText == null) {
        break missingId;
      }

      id = R.id.recipient_email_layout;
      TextInputLayout recipientEmailLayout = ViewBindings.findChildViewById(rootView, id);
      if (recipientEmailLayout == null) {
        break missingId;
      }

      id = R.id.recipient_name;
      TextInputEditText recipientName = ViewBindings.findChildViewById(rootView, id);
      if (recipientName == null) {
        break missingId;
      }

      id = R.id.recipient_name_error;
      RelativeLayout recipientNameError = ViewBindings.findChildViewById(rootView, id);
      if (recipientNameError == null) {
        break missingId;
      }

      id = R.id.recipient_name_error_text;
      TextView recipientNameErrorText = ViewBindings.findChildViewById(rootView, id);
      if (recipientNameErrorText == null) {
        break missingId;
      }

      id = R.id.recipient_name_layout;
      TextInputLayout recipientNameLayout = ViewBindings.findChildViewById(rootView, id);
      if (recipientNameLayout == null) {
        break missingId;
      }

      id = R.id.sale_price;
      TextView salePrice = ViewBindings.findChildViewById(rootView, id);
      if (salePrice == null) {
        break missingId;
      }

      id = R.id.select_size_warning;
      TextView selectSizeWarning = ViewBindings.findChildViewById(rootView, id);
      if (selectSizeWarning == null) {
        break missingId;
      }

      // Assigned to EditText, so any EditText subclass found at send_date passes.
      id = R.id.send_date;
      EditText sendDate = ViewBindings.findChildViewById(rootView, id);
      if (sendDate == null) {
        break missingId;
      }

      id = R.id.sender_email;
      TextInputEditText senderEmail = ViewBindings.findChildViewById(rootView, id);
      if (senderEmail == null) {
        break missingId;
      }

      id = R.id.sender_email_error;
      RelativeLayout senderEmailError = ViewBindings.findChildViewById(rootView, id);
      if (senderEmailError == null) {
        break missingId;
      }

      id = R.id.sender_email_error_text;
      TextView senderEmailErrorText = ViewBindings.findChildViewById(rootView, id);
      if (senderEmailErrorText == null) {
        break missingId;
      }

      id = R.id.sender_email_layout;
      TextInputLayout senderEmailLayout = ViewBindings.findChildViewById(rootView, id);
      if (senderEmailLayout == null) {
        break missingId;
      }

      id = R.id.sender_name;
      TextInputEditText senderName = ViewBindings.findChildViewById(rootView, id);
      if (senderName == null) {
        break missingId;
      }

      id = R.id.sender_name_error;
      RelativeLayout senderNameError = ViewBindings.findChildViewById(rootView, id);
      if (senderNameError == null) {
        break missingId;
      }

      id = R.id.sender_name_error_text;
      TextView senderNameErrorText = ViewBindings.findChildViewById(rootView, id);
      if (senderNameErrorText == null) {
        break missingId;
      }

      id = R.id.sender_name_layout;
      TextInputLayout senderNameLayout = ViewBindings.findChildViewById(rootView, id);
      if (senderNameLayout == null) {
        break missingId;
      }

      id = R.id.share_button;
      ImageView shareButton = ViewBindings.findChildViewById(rootView, id);
      if (shareButton == null) {
        break missingId;
      }

      id = R.id.tab_dots;
      TabLayout tabDots = ViewBindings.findChildViewById(rootView, id);
      if (tabDots == null) {
        break missingId;
      }

      // Here the id tabs names a RelativeLayout. The TabLayout is the separate view at
      // R.id.tab_dots.
      id = R.id.tabs;
      RelativeLayout tabs = ViewBindings.findChildViewById(rootView, id);
      if (tabs == null) {
        break missingId;
      }

      id = R.id.ten_dollars;
      TextView tenDollars = ViewBindings.findChildViewById(rootView, id);
      if (tenDollars == null) {
        break missingId;
      }

      id = R.id.thirty_dollars;
      TextView thirtyDollars = ViewBindings.findChildViewById(rootView, id);
      if (thirtyDollars == null) {
        break missingId;
      }

      id = R.id.three_hundred_dollars;
      TextView threeHundredDollars = ViewBindings.findChildViewById(rootView, id);
      if (threeHundredDollars == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.toolbar_text;
      TextView toolbarText = ViewBindings.findChildViewById(rootView, id);
      if (toolbarText == null) {
        break missingId;
      }

      id = R.id.upsell_layout;
      LinearLayout upsellLayout = ViewBindings.findChildViewById(rootView, id);
      if (upsellLayout == null) {
        break missingId;
      }

      id = R.id.upsell_listview;
      RecyclerView upsellListview = ViewBindings.findChildViewById(rootView, id);
      if (upsellListview == null) {
        break missingId;
      }

      // The last lookup. Reaching the return below means every view was found and had a fitting
      // type.
      id = R.id.viewpager;
      CustomViewPager viewpager = ViewBindings.findChildViewById(rootView, id);
      if (viewpager == null) {
        break missingId;
      }

      // Passes rootView twice: once cast for the rootView field, and once as
      // activityProductDetail, which holds the same object. The argument order mirrors the
      // constructor's parameter list.
      return new ActivityProductDetailGiftcardBinding((FrameLayout) rootView,
          activityProductDetail, activityScroller, addDialog, addToCartButton, amount, amountError,
          amountErrorText, amountLayout, backToolbar, candidLayout, candidPictureLayout,
          detailsIndicator, emarsysLayout, emarsysPictureLayout, faveButton, fiftyDollars, icons,
          message, messageLayout, oneHundredDollars, outOfStockButton, productDescription,
          productDetailsHeading, productDetailsLayout, productDetailsText, productPrice,
          recipientEmail, recipientEmailError, recipientEmailErrorText, recipientEmailLayout,
          recipientName, recipientNameError, recipientNameErrorText, recipientNameLayout, salePrice,
          selectSizeWarning, sendDate, senderEmail, senderEmailError, senderEmailErrorText,
          senderEmailLayout, senderName, senderNameError, senderNameErrorText, senderNameLayout,
          shareButton, tabDots, tabs, tenDollars, thirtyDollars, threeHundredDollars, toolbar,
          toolbarText, upsellLayout, upsellListview, viewpager);
    }
    // Turns the failing id into its resource name, in package:type/entry form. For example, when
    // add_dialog was absent the message ends in id/add_dialog, so it names the view rather than a
    // raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    // An unchecked NullPointerException, so callers need no try block. Any missing view is fatal,
    // and bind never returns a partial binding.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
