/*
 * Binds the fragment_cart layout to a holder of sixteen typed views: cart containers, the product
 * RecyclerView, checkout controls, blank-cart views, out-of-stock layouts, the toolbar and the
 * total texts. inflate builds the tree and hands the root to bind, which runs fifteen ID lookups
 * and takes the root itself as fragmentContainer. If any lookup returns null, bind throws with
 * that view's resource name; otherwise the constructor stores every reference in final fields.
 * Callers use getRoot to place the tree and the fields to switch between containers and fill the
 * totals.
 */
package com.elvetia.showpo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elvetia.showpo.R;

public final class FragmentCartBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout cartContainer;

  @NonNull
  public final LinearLayout cartMainContainer;

  /**
   * Only the view is held; this class sets no adapter or layout manager on it, so the caller must
   * supply both before items can show.
   */
  @NonNull
  public final RecyclerView cartProductList;

  /**
   * Typed as RelativeLayout, not Button, so the view at the checkoutBtn ID must be of that class
   * or bind fails with ClassCastException.
   */
  @NonNull
  public final RelativeLayout checkoutBtn;

  @NonNull
  public final TextView checkoutTxt;

  @NonNull
  public final LinearLayout defaultViewContainer;

  @NonNull
  public final LinearLayout fragmentCartBlankContainer;

  @NonNull
  public final TextView fragmentCartBlankContinueShoppingBtn;

  /**
   * Not looked up: bind sets it to the root, so it is the same object that getRoot returns.
   */
  @NonNull
  public final LinearLayout fragmentContainer;

  @NonNull
  public final LinearLayout layoutBottomContainer;

  @NonNull
  public final TextView oosTitle;

  @NonNull
  public final RelativeLayout outOfStockLayout;

  @NonNull
  public final RelativeLayout outOfStockLayout2;

  @NonNull
  public final RelativeLayout toolbar;

  @NonNull
  public final TextView totalItemPrice;

  @NonNull
  public final TextView totalItemTxt;

  /**
   * Arguments are positional and many share a type, so this order must match the call in bind;
   * swapping two LinearLayouts would compile and bind the wrong views.
   */
  private FragmentCartBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout cartContainer,
      @NonNull LinearLayout cartMainContainer, @NonNull RecyclerView cartProductList,
      @NonNull RelativeLayout checkoutBtn, @NonNull TextView checkoutTxt,
      @NonNull LinearLayout defaultViewContainer,
      @NonNull LinearLayout fragmentCartBlankContainer,
      @NonNull TextView fragmentCartBlankContinueShoppingBtn,
      @NonNull LinearLayout fragmentContainer, @NonNull LinearLayout layoutBottomContainer,
      @NonNull TextView oosTitle, @NonNull RelativeLayout outOfStockLayout,
      @NonNull RelativeLayout outOfStockLayout2, @NonNull RelativeLayout toolbar,
      @NonNull TextView totalItemPrice, @NonNull TextView totalItemTxt) {
    this.rootView = rootView;
    this.cartContainer = cartContainer;
    this.cartMainContainer = cartMainContainer;
    this.cartProductList = cartProductList;
    this.checkoutBtn = checkoutBtn;
    this.checkoutTxt = checkoutTxt;
    this.defaultViewContainer = defaultViewContainer;
    this.fragmentCartBlankContainer = fragmentCartBlankContainer;
    this.fragmentCartBlankContinueShoppingBtn = fragmentCartBlankContinueShoppingBtn;
    this.fragmentContainer = fragmentContainer;
    this.layoutBottomContainer = layoutBottomContainer;
    this.oosTitle = oosTitle;
    this.outOfStockLayout = outOfStockLayout;
    this.outOfStockLayout2 = outOfStockLayout2;
    this.toolbar = toolbar;
    this.totalItemPrice = totalItemPrice;
    this.totalItemTxt = totalItemTxt;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCartBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCartBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches by itself; parent only shapes layout params, and a true
    // attachToParent with a null parent throws NullPointerException at addView.
    View root = inflater.inflate(R.layout.fragment_cart, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCartBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by its ID.
    int id;
    // Each break follows an assignment to id, so the code after the block always has the ID of the
    // lookup that failed.
    missingId: {
      id = R.id.cart_container;
      LinearLayout cartContainer = ViewBindings.findChildViewById(rootView, id);
      if (cartContainer == null) {
        break missingId;
      }

      id = R.id.cart_main_container;
      LinearLayout cartMainContainer = ViewBindings.findChildViewById(rootView, id);
      if (cartMainContainer == null) {
        break missingId;
      }

      // IDs are used exactly as named in the layout, mixing camelCase and snake_case; renaming one
      // in the XML changes the R.id constant needed here.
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

      id = R.id.default_view_container;
      LinearLayout defaultViewContainer = ViewBindings.findChildViewById(rootView, id);
      if (defaultViewContainer == null) {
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

      // The root is taken without a lookup, and because this cast sits mid-block, a root of the
      // wrong class fails with ClassCastException only after the eight lookups above succeed.
      LinearLayout fragmentContainer = (LinearLayout) rootView;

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

      // The order must match the constructor's parameters; the root appears twice, once as
      // rootView and once as fragmentContainer.
      return new FragmentCartBinding((LinearLayout) rootView, cartContainer, cartMainContainer,
          cartProductList, checkoutBtn, checkoutTxt, defaultViewContainer,
          fragmentCartBlankContainer, fragmentCartBlankContinueShoppingBtn, fragmentContainer,
          layoutBottomContainer, oosTitle, outOfStockLayout, outOfStockLayout2, toolbar,
          totalItemPrice, totalItemTxt);
    }
    // If toolbar is missing, the twelve lookups before it succeed, id stays R.id.toolbar, and the
    // message ends with that ID's resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
