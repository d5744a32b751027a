/*
 * Binds the back-in-stock dialog layout: a LinearLayout root and nineteen required children,
 * namely six LinearLayouts, eight TextViews, three ImageViews, one EditText and one Material
 * TextInputLayout. inflate inflates the layout and hands the root to bind. bind resolves every
 * child by ID in one pass and throws on the first one it cannot find. Because all nineteen lookups
 * must succeed before the private constructor runs, the layout must contain every one of these
 * views, even if a caller never touches some of them.
 */
package com.elvetia.showpo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputLayout;
import com.elvetia.showpo.R;

public final class DialogBackInStock1Binding implements ViewBinding {
  /**
   * The LinearLayout root that getRoot returns; no lookup covers it, so its own ID is never
   * checked.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout basketRecommender;

  @NonNull
  public final LinearLayout bisForm;

  @NonNull
  public final TextView bisMessage;

  @NonNull
  public final LinearLayout bisSizeLayout;

  @NonNull
  public final TextView bisTitle;

  @NonNull
  public final ImageView close;

  /**
   * A second close image with its own ID; both close and close2 are required, so the layout must
   * contain two distinct views for them.
   */
  @NonNull
  public final ImageView close2;

  @NonNull
  public final TextView continueShopping;

  @NonNull
  public final TextView done;

  /**
   * Declared as EditText, while emailLayout is a TextInputLayout; each is looked up by its own ID,
   * so the input and its wrapper are separate references.
   */
  @NonNull
  public final EditText email;

  @NonNull
  public final LinearLayout emailError;

  @NonNull
  public final TextView emailErrorText;

  @NonNull
  public final TextInputLayout emailLayout;

  @NonNull
  public final TextView emailMe;

  @NonNull
  public final TextView notNow;

  @NonNull
  public final ImageView productImage;

  @NonNull
  public final LinearLayout recommenderLayout;

  @NonNull
  public final TextView sizeError;

  @NonNull
  public final LinearLayout thankYou;

  /**
   * Takes the root and all nineteen children already resolved; it is private, so a binding can
   * only come from bind, which guarantees none is null.
   */
  private DialogBackInStock1Binding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout basketRecommender, @NonNull LinearLayout bisForm,
      @NonNull TextView bisMessage, @NonNull LinearLayout bisSizeLayout,
      @NonNull TextView bisTitle, @NonNull ImageView close, @NonNull ImageView close2,
      @NonNull TextView continueShopping, @NonNull TextView done, @NonNull EditText email,
      @NonNull LinearLayout emailError, @NonNull TextView emailErrorText,
      @NonNull TextInputLayout emailLayout, @NonNull TextView emailMe, @NonNull TextView notNow,
      @NonNull ImageView productImage, @NonNull LinearLayout recommenderLayout,
      @NonNull TextView sizeError, @NonNull LinearLayout thankYou) {
    this.rootView = rootView;
    this.basketRecommender = basketRecommender;
    this.bisForm = bisForm;
    this.bisMessage = bisMessage;
    this.bisSizeLayout = bisSizeLayout;
    this.bisTitle = bisTitle;
    this.close = close;
    this.close2 = close2;
    this.continueShopping = continueShopping;
    this.done = done;
    this.email = email;
    this.emailError = emailError;
    this.emailErrorText = emailErrorText;
    this.emailLayout = emailLayout;
    this.emailMe = emailMe;
    this.notNow = notNow;
    this.productImage = productImage;
    this.recommenderLayout = recommenderLayout;
    this.sizeError = sizeError;
    this.thankYou = thankYou;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogBackInStock1Binding inflate(@NonNull LayoutInflater inflater) {
    // Inflating without a parent leaves the root detached and without parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogBackInStock1Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params because attachToRoot is false; attachToParent set to
    // true with a null parent fails at addView.
    View root = inflater.inflate(R.layout.dialog_back_in_stock_1, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogBackInStock1Binding bind(@NonNull View rootView) {
    int id;
    // The labeled block lets every failed lookup exit to one error path; id is assigned before
    // each search, so it always names the view that broke out.
    missingId: {
      // Lookups run in alphabetical ID order, from basket_recommender to thank_you; with both
      // email and thank_you missing, the exception names email because it is searched first.
      id = R.id.basket_recommender;
      LinearLayout basketRecommender = ViewBindings.findChildViewById(rootView, id);
      if (basketRecommender == null) {
        break missingId;
      }

      id = R.id.bis_form;
      LinearLayout bisForm = ViewBindings.findChildViewById(rootView, id);
      if (bisForm == null) {
        break missingId;
      }

      id = R.id.bis_message;
      TextView bisMessage = ViewBindings.findChildViewById(rootView, id);
      if (bisMessage == null) {
        break missingId;
      }

      id = R.id.bis_size_layout;
      LinearLayout bisSizeLayout = ViewBindings.findChildViewById(rootView, id);
      if (bisSizeLayout == null) {
        break missingId;
      }

      id = R.id.bis_title;
      TextView bisTitle = ViewBindings.findChildViewById(rootView, id);
      if (bisTitle == null) {
        break missingId;
      }

      id = R.id.close;
      ImageView close = ViewBindings.findChildViewById(rootView, id);
      if (close == null) {
        break missingId;
      }

      id = R.id.close2;
      ImageView close2 = ViewBindings.findChildViewById(rootView, id);
      if (close2 == null) {
        break missingId;
      }

      id = R.id.continue_shopping;
      TextView continueShopping = ViewBindings.findChildViewById(rootView, id);
      if (continueShopping == null) {
        break missingId;
      }

      id = R.id.done;
      TextView done = ViewBindings.findChildViewById(rootView, id);
      if (done == null) {
        break missingId;
      }

      id = R.id.email;
      // The found view must be an EditText or a subclass; otherwise the assignment throws
      // ClassCastException rather than breaking to the missing-ID path.
      EditText email = ViewBindings.findChildViewById(rootView, id);
      if (email == null) {
        break missingId;
      }

      id = R.id.email_error;
      LinearLayout emailError = ViewBindings.findChildViewById(rootView, id);
      if (emailError == null) {
        break missingId;
      }

      id = R.id.email_error_text;
      TextView emailErrorText = ViewBindings.findChildViewById(rootView, id);
      if (emailErrorText == null) {
        break missingId;
      }

      id = R.id.email_layout;
      // Requires the Material TextInputLayout type; a view of another type carrying this ID fails
      // with ClassCastException.
      TextInputLayout emailLayout = ViewBindings.findChildViewById(rootView, id);
      if (emailLayout == null) {
        break missingId;
      }

      id = R.id.email_me;
      TextView emailMe = ViewBindings.findChildViewById(rootView, id);
      if (emailMe == null) {
        break missingId;
      }

      id = R.id.not_now;
      TextView notNow = ViewBindings.findChildViewById(rootView, id);
      if (notNow == null) {
        break missingId;
      }

      id = R.id.product_image;
      ImageView productImage = ViewBindings.findChildViewById(rootView, id);
      if (productImage == null) {
        break missingId;
      }

      id = R.id.recommender_layout;
      LinearLayout recommenderLayout = ViewBindings.findChildViewById(rootView, id);
      if (recommenderLayout == null) {
        break missingId;
      }

      id = R.id.size_error;
      TextView sizeError = ViewBindings.findChildViewById(rootView, id);
      if (sizeError == null) {
        break missingId;
      }

      id = R.id.thank_you;
      LinearLayout thankYou = ViewBindings.findChildViewById(rootView, id);
      if (thankYou == null) {
        break missingId;
      }

      // Reached only after all nineteen lookups succeed; the cast then requires the root to be a
      // LinearLayout.
      return new DialogBackInStock1Binding((LinearLayout) rootView, basketRecommender, bisForm,
          bisMessage, bisSizeLayout, bisTitle, close, close2, continueShopping, done, email,
          emailError, emailErrorText, emailLayout, emailMe, notNow, productImage, recommenderLayout,
          sizeError, thankYou);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // getResourceName turns the saved id into package:type/entry form, so the message shows the
    // resource name of the missing child instead of a raw integer.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
