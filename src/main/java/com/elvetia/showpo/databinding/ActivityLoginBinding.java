/*
 * Holds typed references to the views of the activity_login layout, whose root is a LinearLayout.
 * Both inflate methods end in bind, and bind can also be called on a root inflated elsewhere. bind
 * looks up thirty-nine child ids in a fixed order and takes the fortieth reference,
 * fragmentContainer, from the root itself. It builds an instance only when every lookup succeeds;
 * a missing id stops the lookups at once and is reported by resource name in a
 * NullPointerException. The fields are final and set once by the private constructor.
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
import androidx.appcompat.widget.SwitchCompat;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.facebook.login.widget.LoginButton;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.elvetia.showpo.R;

/**
 * Each public field is a non-null view from the login layout, typed as the class bind assigned it
 * to; email and password are plain EditText while firstName and lastName are TextInputEditText.
 */
public final class ActivityLoginBinding implements ViewBinding {
  /**
   * The same object as fragmentContainer: bind passes the root view into both constructor slots.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RelativeLayout appleLoginBtn;

  @NonNull
  public final ImageView appleLogo;

  @NonNull
  public final MaterialCardView appleSignin;

  @NonNull
  public final ImageView backToolbar;

  @NonNull
  public final LinearLayout divider;

  @NonNull
  public final EditText email;

  @NonNull
  public final LinearLayout emailError;

  @NonNull
  public final TextView emailErrorText;

  @NonNull
  public final TextInputLayout emailLayout;

  @NonNull
  public final MaterialCardView facebookSignin;

  @NonNull
  public final RelativeLayout fbBtn;

  @NonNull
  public final RelativeLayout fbBtn2;

  @NonNull
  public final TextView fbBtnText;

  @NonNull
  public final TextInputEditText firstName;

  @NonNull
  public final LinearLayout firstNameError;

  @NonNull
  public final TextView firstNameErrorText;

  @NonNull
  public final TextInputLayout firstNameLayout;

  @NonNull
  public final TextView forgotPassword;

  /**
   * Not found by id lookup: it is the root view cast to LinearLayout, so it and getRoot() return
   * one object.
   */
  @NonNull
  public final LinearLayout fragmentContainer;

  @NonNull
  public final MaterialCardView googleSignin;

  @NonNull
  public final TextInputEditText lastName;

  @NonNull
  public final LinearLayout lastNameError;

  @NonNull
  public final TextView lastNameErrorText;

  @NonNull
  public final TextInputLayout lastNameLayout;

  @NonNull
  public final TextView loginBtn;

  /**
   * Typed as the Facebook SDK LoginButton, distinct from loginBtn, which is a TextView.
   */
  @NonNull
  public final LoginButton loginButton;

  @NonNull
  public final RelativeLayout loyaltyLayout;

  @NonNull
  public final SwitchCompat loyaltySwitch;

  @NonNull
  public final LinearLayout mainLayout;

  @NonNull
  public final TextView messageText;

  @NonNull
  public final RelativeLayout newsletterLayout;

  @NonNull
  public final SwitchCompat newsletterSwitch;

  @NonNull
  public final TextView or;

  @NonNull
  public final EditText password;

  @NonNull
  public final LinearLayout password1Error;

  @NonNull
  public final TextView password1ErrorText;

  @NonNull
  public final TextInputLayout passwordLayout;

  @NonNull
  public final LinearLayout socialLogin2;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView toolbarText;

  /**
   * Private so that instances come only from bind, which passes non-null views in this exact
   * parameter order; the constructor only assigns them.
   */
  private ActivityLoginBinding(@NonNull LinearLayout rootView,
      @NonNull RelativeLayout appleLoginBtn, @NonNull ImageView appleLogo,
      @NonNull MaterialCardView appleSignin, @NonNull ImageView backToolbar,
      @NonNull LinearLayout divider, @NonNull EditText email, @NonNull LinearLayout emailError,
      @NonNull TextView emailErrorText, @NonNull TextInputLayout emailLayout,
      @NonNull MaterialCardView facebookSignin, @NonNull RelativeLayout fbBtn,
      @NonNull RelativeLayout fbBtn2, @NonNull TextView fbBtnText,
      @NonNull TextInputEditText firstName, @NonNull LinearLayout firstNameError,
      @NonNull TextView firstNameErrorText, @NonNull TextInputLayout firstNameLayout,
      @NonNull TextView forgotPassword, @NonNull LinearLayout fragmentContainer,
      @NonNull MaterialCardView googleSignin, @NonNull TextInputEditText lastName,
      @NonNull LinearLayout lastNameError, @NonNull TextView lastNameErrorText,
      @NonNull TextInputLayout lastNameLayout, @NonNull TextView loginBtn,
      @NonNull LoginButton loginButton, @NonNull RelativeLayout loyaltyLayout,
      @NonNull SwitchCompat loyaltySwitch, @NonNull LinearLayout mainLayout,
      @NonNull TextView messageText, @NonNull RelativeLayout newsletterLayout,
      @NonNull SwitchCompat newsletterSwitch, @NonNull TextView or, @NonNull EditText password,
      @NonNull LinearLayout password1Error, @NonNull TextView password1ErrorText,
      @NonNull TextInputLayout passwordLayout, @NonNull LinearLayout socialLogin2,
      @NonNull Toolbar toolbar, @NonNull TextView toolbarText) {
    this.rootView = rootView;
    this.appleLoginBtn = appleLoginBtn;
    this.appleLogo = appleLogo;
    this.appleSignin = appleSignin;
    this.backToolbar = backToolbar;
    this.divider = divider;
    this.email = email;
    this.emailError = emailError;
    this.emailErrorText = emailErrorText;
    this.emailLayout = emailLayout;
    this.facebookSignin = facebookSignin;
    this.fbBtn = fbBtn;
    this.fbBtn2 = fbBtn2;
    this.fbBtnText = fbBtnText;
    this.firstName = firstName;
    this.firstNameError = firstNameError;
    this.firstNameErrorText = firstNameErrorText;
    this.firstNameLayout = firstNameLayout;
    this.forgotPassword = forgotPassword;
    this.fragmentContainer = fragmentContainer;
    this.googleSignin = googleSignin;
    this.lastName = lastName;
    this.lastNameError = lastNameError;
    this.lastNameErrorText = lastNameErrorText;
    this.lastNameLayout = lastNameLayout;
    this.loginBtn = loginBtn;
    this.loginButton = loginButton;
    this.loyaltyLayout = loyaltyLayout;
    this.loyaltySwitch = loyaltySwitch;
    this.mainLayout = mainLayout;
    this.messageText = messageText;
    this.newsletterLayout = newsletterLayout;
    this.newsletterSwitch = newsletterSwitch;
    this.or = or;
    this.password = password;
    this.password1Error = password1Error;
    this.password1ErrorText = password1ErrorText;
    this.passwordLayout = passwordLayout;
    this.socialLogin2 = socialLogin2;
    this.toolbar = toolbar;
    this.toolbarText = toolbarText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    // Returns the view passed to bind, which is also the object held in fragmentContainer.
    return rootView;
  }

  @NonNull
  public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent there are no LayoutParams for the root, so its layout attributes are dropped
    // and the caller must attach the result itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, so inflate returns the layout's own root rather than the
    // parent; parent, if given, only provides LayoutParams.
    View root = inflater.inflate(R.layout.activity_login, parent, false);
    // A true flag with a null parent fails on this addView call, so callers that attach must pass
    // a parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityLoginBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    // id always holds the id being tried, so the code after this block can name the view whose
    // lookup broke out. The order of the steps decides which id is reported: if both email and
    // password are missing, email is named, since it is checked first.
    missingId: {
      id = R.id.apple_login_btn;
      // findChildViewById searches below rootView but not rootView itself, and returns null on no
      // match; assigning a view of another class to this typed local throws ClassCastException
      // instead.
      RelativeLayout appleLoginBtn = ViewBindings.findChildViewById(rootView, id);
      if (appleLoginBtn == null) {
        break missingId;
      }

      id = R.id.apple_logo;
      ImageView appleLogo = ViewBindings.findChildViewById(rootView, id);
      if (appleLogo == null) {
        break missingId;
      }

      id = R.id.apple_signin;
      MaterialCardView appleSignin = ViewBindings.findChildViewById(rootView, id);
      if (appleSignin == null) {
        break missingId;
      }

      // The id here is backToolbar in camel case, not back_toolbar as in the size-guide layout,
      // and the lookup must match the exact id.
      id = R.id.backToolbar;
      ImageView backToolbar = ViewBindings.findChildViewById(rootView, id);
      if (backToolbar == null) {
        break missingId;
      }

      id = R.id.divider;
      LinearLayout divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.email;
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
      TextInputLayout emailLayout = ViewBindings.findChildViewById(rootView, id);
      if (emailLayout == null) {
        break missingId;
      }

      id = R.id.facebook_signin;
      MaterialCardView facebookSignin = ViewBindings.findChildViewById(rootView, id);
      if (facebookSignin == null) {
        break missingId;
      }

      // fbBtn, fbBtn2 and fbBtn_text are three separate ids, each required; any one of them being
      // absent ends the lookups.
      id = R.id.fbBtn;
      RelativeLayout fbBtn = ViewBindings.findChildViewById(rootView, id);
      if (fbBtn == null) {
        break missingId;
      }

      id = R.id.fbBtn2;
      RelativeLayout fbBtn2 = ViewBindings.findChildViewById(rootView, id);
      if (fbBtn2 == null) {
        break missingId;
      }

      id = R.id.fbBtn_text;
      TextView fbBtnText = ViewBindings.findChildViewById(rootView, id);
      if (fbBtnText == null) {
        break missingId;
      }

      id = R.id.first_name;
      TextInputEditText firstName = ViewBindings.findChildViewById(rootView, id);
      if (firstName == null) {
        break missingId;
      }

      id = R.id.first_name_error;
      LinearLayout firstNameError = ViewBindings.findChildViewById(rootView, id);
      if (firstNameError == null) {
        break missingId;
      }

      id = R.id.first_name_error_text;
      TextView firstNameErrorText = ViewBindings.findChildViewById(rootView, id);
      if (firstNameErrorText == null) {
        break missingId;
      }

      id = R.id.first_name_layout;
      TextInputLayout firstNameLayout = ViewBindings.findChildViewById(rootView, id);
      if (firstNameLayout == null) {
        break missingId;
      }

      id = R.id.forgot_password;
      TextView forgotPassword = ViewBindings.findChildViewById(rootView, id);
      if (forgotPassword == null) {
        break missingId;
      }

      // The cast sits between lookups, so a root that is not a LinearLayout throws
      // ClassCastException here, and ids checked later, such as google_signin, are never tested.
      LinearLayout fragmentContainer = (LinearLayout) rootView;

      id = R.id.google_signin;
      MaterialCardView googleSignin = ViewBindings.findChildViewById(rootView, id);
      if (googleSignin == null) {
        break missingId;
      }

      id = R.id.last_name;
      TextInputEditText lastName = ViewBindings.findChildViewById(rootView, id);
      if (lastName == null) {
        break missingId;
      }

      id = R.id.last_name_error;
      LinearLayout lastNameError = ViewBindings.findChildViewById(rootView, id);
      if (lastNameError == null) {
        break missingId;
      }

      id = R.id.last_name_error_text;
      TextView lastNameErrorText = ViewBindings.findChildViewById(rootView, id);
      if (lastNameErrorText == null) {
        break missingId;
      }

      id = R.id.last_name_layout;
      TextInputLayout lastNameLayout = ViewBindings.findChildViewById(rootView, id);
      if (lastNameLayout == null) {
        break missingId;
      }

      // loginBtn and login_button are different ids bound to different fields: the first must
      // resolve to a TextView, the second to a LoginButton.
      id = R.id.loginBtn;
      TextView loginBtn = ViewBindings.findChildViewById(rootView, id);
      if (loginBtn == null) {
        break missingId;
      }

      id = R.id.login_button;
      LoginButton loginButton = ViewBindings.findChildViewById(rootView, id);
      if (loginButton == null) {
        break missingId;
      }

      id = R.id.loyalty_layout;
      RelativeLayout loyaltyLayout = ViewBindings.findChildViewById(rootView, id);
      if (loyaltyLayout == null) {
        break missingId;
      }

      id = R.id.loyalty_switch;
      SwitchCompat loyaltySwitch = ViewBindings.findChildViewById(rootView, id);
      if (loyaltySwitch == null) {
        break missingId;
      }

      id = R.id.main_layout;
      LinearLayout mainLayout = ViewBindings.findChildViewById(rootView, id);
      if (mainLayout == null) {
        break missingId;
      }

      id = R.id.message_text;
      TextView messageText = ViewBindings.findChildViewById(rootView, id);
      if (messageText == null) {
        break missingId;
      }

      id = R.id.newsletter_layout;
      RelativeLayout newsletterLayout = ViewBindings.findChildViewById(rootView, id);
      if (newsletterLayout == null) {
        break missingId;
      }

      id = R.id.newsletter_switch;
      SwitchCompat newsletterSwitch = ViewBindings.findChildViewById(rootView, id);
      if (newsletterSwitch == null) {
        break missingId;
      }

      id = R.id.or;
      TextView or = ViewBindings.findChildViewById(rootView, id);
      if (or == null) {
        break missingId;
      }

      // password is looked up as an EditText, so any EditText subclass with this id satisfies the
      // check.
      id = R.id.password;
      EditText password = ViewBindings.findChildViewById(rootView, id);
      if (password == null) {
        break missingId;
      }

      id = R.id.password1_error;
      LinearLayout password1Error = ViewBindings.findChildViewById(rootView, id);
      if (password1Error == null) {
        break missingId;
      }

      id = R.id.password1_error_text;
      TextView password1ErrorText = ViewBindings.findChildViewById(rootView, id);
      if (password1ErrorText == null) {
        break missingId;
      }

      id = R.id.password_layout;
      TextInputLayout passwordLayout = ViewBindings.findChildViewById(rootView, id);
      if (passwordLayout == null) {
        break missingId;
      }

      // social_login_2 is the last layout container checked; after it, only the toolbar and its
      // text remain before construction.
      id = R.id.social_login_2;
      LinearLayout socialLogin2 = ViewBindings.findChildViewById(rootView, id);
      if (socialLogin2 == null) {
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

      // Reached only when all thirty-nine lookups succeed; the root is passed twice, first as
      // rootView and again through fragmentContainer, so both fields hold the same view.
      return new ActivityLoginBinding((LinearLayout) rootView, appleLoginBtn, appleLogo,
          appleSignin, backToolbar, divider, email, emailError, emailErrorText, emailLayout,
          facebookSignin, fbBtn, fbBtn2, fbBtnText, firstName, firstNameError, firstNameErrorText,
          firstNameLayout, forgotPassword, fragmentContainer, googleSignin, lastName, lastNameError,
          lastNameErrorText, lastNameLayout, loginBtn, loginButton, loyaltyLayout, loyaltySwitch,
          mainLayout, messageText, newsletterLayout, newsletterSwitch, or, password,
          password1Error, password1ErrorText, passwordLayout, socialLogin2, toolbar, toolbarText);
    }
    // Runs only after a break, with id set to the absent view; a missing toolbar_text, for
    // example, gives a message ending in ":id/toolbar_text" after the resource package.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
