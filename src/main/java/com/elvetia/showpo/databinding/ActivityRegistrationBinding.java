/*
 * Binds the views of the registration layout to typed, final fields, so callers can reach each
 * view without looking it up again. Callers get an instance through inflate or bind. Both inflate
 * methods inflate the layout, may attach it to a parent, and then hand the root to bind. bind
 * looks up every required child by id in a fixed order and throws a NullPointerException naming
 * the first id it cannot find; otherwise it passes all the views to the private constructor. The
 * root must be a LinearLayout, and it is stored both as the binding root and as fragmentContainer.
 */
package com.elvetia.showpo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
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
import com.mindorks.editdrawabletext.EditDrawableText;
import com.elvetia.showpo.R;

/**
 * A view binding for {@link LinearLayout} backed by {@code R.layout.activity_registration}.
 * <p>
 * Obtain an instance via {@link #bind(View)} (for inflated views) or
 * {@link #inflate(LayoutInflater)} / {@link #inflate(LayoutInflater, ViewGroup, boolean)}.
 *
 * @see LinearLayout
 */
public final class ActivityRegistrationBinding implements ViewBinding {
  /**
   * The top of the bound view tree, returned by getRoot; it is the same object that
   * fragmentContainer refers to.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Each public field below is assigned once by the constructor and holds the view found under the
   * matching id in bind, so none is null on an instance that bind returned.
   */
  @NonNull
  public final RelativeLayout appleLoginBtn;

  @NonNull
  public final ImageView appleLogo;

  @NonNull
  public final MaterialCardView appleSignin;

  @NonNull
  public final ImageView backToolbar;

  @NonNull
  public final TextView dialCode;

  @NonNull
  public final LinearLayout divider;

  /**
   * Declared as a plain EditText, unlike firstName and lastName; the view at this id must be an
   * EditText or a subclass of it, or bind fails with a cast error.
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
  public final MaterialCardView facebookSignin;

  @NonNull
  public final RelativeLayout fbBtn;

  @NonNull
  public final RelativeLayout fbBtn2;

  @NonNull
  public final TextInputEditText firstName;

  @NonNull
  public final LinearLayout firstNameError;

  @NonNull
  public final TextView firstNameErrorText;

  @NonNull
  public final TextInputLayout firstNameLayout;

  @NonNull
  public final ImageView flag;

  /**
   * Not looked up by id: bind casts the root to LinearLayout and stores it here, so this field and
   * rootView hold the same view.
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
  public final LoginButton loginButton;

  @NonNull
  public final RelativeLayout loyaltyLayout;

  @NonNull
  public final SwitchCompat loyaltySwitch;

  @NonNull
  public final RelativeLayout mLayout;

  @NonNull
  public final LinearLayout mainLayout;

  @NonNull
  public final TextView messageText;

  /**
   * Uses a view class from an outside library, so the layout must place a view of exactly this
   * class or a subclass at the mobile id.
   */
  @NonNull
  public final EditDrawableText mobile;

  @NonNull
  public final LinearLayout mobileError;

  @NonNull
  public final TextView mobileErrorText;

  @NonNull
  public final TextInputLayout mobileLayout;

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
  public final TextView registerBtn;

  @NonNull
  public final LinearLayout socialLogin2;

  @NonNull
  public final Spinner spinner;

  @NonNull
  public final TextView switch1Text;

  @NonNull
  public final TextView switchLoyaltyText;

  @NonNull
  public final TextView switchSmsText;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView toolbarText;

  @NonNull
  public final TextView tos;

  private ActivityRegistrationBinding(@NonNull LinearLayout rootView,
      @NonNull RelativeLayout appleLoginBtn, @NonNull ImageView appleLogo,
      @NonNull MaterialCardView appleSignin, @NonNull ImageView backToolbar,
      @NonNull TextView dialCode, @NonNull LinearLayout divider, @NonNull EditText email,
      @NonNull LinearLayout emailError, @NonNull TextView emailErrorText,
      @NonNull TextInputLayout emailLayout, @NonNull MaterialCardView facebookSignin,
      @NonNull RelativeLayout fbBtn, @NonNull RelativeLayout fbBtn2,
      @NonNull TextInputEditText firstName, @NonNull LinearLayout firstNameError,
      @NonNull TextView firstNameErrorText, @NonNull TextInputLayout firstNameLayout,
      @NonNull ImageView flag, @NonNull LinearLayout fragmentContainer,
      @NonNull MaterialCardView googleSignin, @NonNull TextInputEditText lastName,
      @NonNull LinearLayout lastNameError, @NonNull TextView lastNameErrorText,
      @NonNull TextInputLayout lastNameLayout, @NonNull LoginButton loginButton,
      @NonNull RelativeLayout loyaltyLayout, @NonNull SwitchCompat loyaltySwitch,
      @NonNull RelativeLayout mLayout, @NonNull LinearLayout mainLayout,
      @NonNull TextView messageText, @NonNull EditDrawableText mobile,
      @NonNull LinearLayout mobileError, @NonNull TextView mobileErrorText,
      @NonNull TextInputLayout mobileLayout, @NonNull RelativeLayout newsletterLayout,
      @NonNull SwitchCompat newsletterSwitch, @NonNull TextView or, @NonNull EditText password,
      @NonNull LinearLayout password1Error, @NonNull TextView password1ErrorText,
      @NonNull TextInputLayout passwordLayout, @NonNull TextView registerBtn,
      @NonNull LinearLayout socialLogin2, @NonNull Spinner spinner, @NonNull TextView switch1Text,
      @NonNull TextView switchLoyaltyText, @NonNull TextView switchSmsText,
      @NonNull Toolbar toolbar, @NonNull TextView toolbarText, @NonNull TextView tos) {
    // The fields are final, so these assignments run once; an instance never switches to another
    // view tree.
    this.rootView = rootView;
    this.appleLoginBtn = appleLoginBtn;
    this.appleLogo = appleLogo;
    this.appleSignin = appleSignin;
    this.backToolbar = backToolbar;
    this.dialCode = dialCode;
    this.divider = divider;
    this.email = email;
    this.emailError = emailError;
    this.emailErrorText = emailErrorText;
    this.emailLayout = emailLayout;
    this.facebookSignin = facebookSignin;
    this.fbBtn = fbBtn;
    this.fbBtn2 = fbBtn2;
    this.firstName = firstName;
    this.firstNameError = firstNameError;
    this.firstNameErrorText = firstNameErrorText;
    this.firstNameLayout = firstNameLayout;
    this.flag = flag;
    this.fragmentContainer = fragmentContainer;
    this.googleSignin = googleSignin;
    this.lastName = lastName;
    this.lastNameError = lastNameError;
    this.lastNameErrorText = lastNameErrorText;
    this.lastNameLayout = lastNameLayout;
    this.loginButton = loginButton;
    this.loyaltyLayout = loyaltyLayout;
    this.loyaltySwitch = loyaltySwitch;
    this.mLayout = mLayout;
    this.mainLayout = mainLayout;
    this.messageText = messageText;
    this.mobile = mobile;
    this.mobileError = mobileError;
    this.mobileErrorText = mobileErrorText;
    this.mobileLayout = mobileLayout;
    this.newsletterLayout = newsletterLayout;
    this.newsletterSwitch = newsletterSwitch;
    this.or = or;
    this.password = password;
    this.password1Error = password1Error;
    this.password1ErrorText = password1ErrorText;
    this.passwordLayout = passwordLayout;
    this.registerBtn = registerBtn;
    this.socialLogin2 = socialLogin2;
    this.spinner = spinner;
    this.switch1Text = switch1Text;
    this.switchLoyaltyText = switchLoyaltyText;
    this.switchSmsText = switchSmsText;
    this.toolbar = toolbar;
    this.toolbarText = toolbarText;
    this.tos = tos;
  }

  /**
   * Returns the LinearLayout that bind received, cast from View; it is the view to pass to
   * setContentView or to add to a container.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Delegates with no parent and attachToParent false. The root is then inflated without a parent,
   * so the inflater does not turn the root element's layout_ attributes into layout params.
   */
  @NonNull
  public static ActivityRegistrationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates the layout and binds it in one step; parent may be null only when attachToParent is
   * false.
   */
  @NonNull
  public static ActivityRegistrationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false makes the inflater return the inflated root itself rather than parent, which
    // bind needs, while a non-null parent still supplies the layout params for the root.
    View root = inflater.inflate(R.layout.activity_registration, parent, false);
    // When attachToParent is true, parent must be non-null, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding runs after the optional addView, so if the layout lacks a required id, the exception
    // is thrown with the root already attached to parent.
    return bind(root);
  }

  /**
   * Precondition: rootView must be a LinearLayout that holds every id listed below somewhere among
   * its descendants. If a view is missing, this method throws a NullPointerException; if the root
   * has the wrong type, the cast throws a ClassCastException.
   */
  @NonNull
  public static ActivityRegistrationBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so the error below can name the missing view.
    int id;
    // Each break leaves this labeled block and falls through to the throw after it. The block
    // itself always ends in the return, so the code after it runs only when some lookup has
    // failed.
    missingId: {
      // The lookups run in this fixed order, and the first null stops the search. If both
      // apple_logo and tos are missing, the error names apple_logo because it is checked earlier;
      // later ids are never examined.
      id = R.id.apple_login_btn;
      // findChildViewById is generic, so the declared type of the local variable sets the cast. A
      // view of an unrelated class at this id throws a ClassCastException here instead of yielding
      // null.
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

      id = R.id.back_toolbar;
      ImageView backToolbar = ViewBindings.findChildViewById(rootView, id);
      if (backToolbar == null) {
        break missingId;
      }

      id = R.id.dial_code;
      TextView dialCode = ViewBindings.findChildViewById(rootView, id);
      if (dialCode == null) {
        break missingId;
      }

      id = R.id.divider;
      LinearLayout divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.email;
      // This lookup and the one for password expect EditText, while the name fields expect
      // TextInputEditText. The class in the layout must satisfy each declared type.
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

      id = R.id.flag;
      ImageView flag = ViewBindings.findChildViewById(rootView, id);
      if (flag == null) {
        break missingId;
      }

      // The root is used directly here instead of being searched for, because the lookups only
      // search beneath rootView. No null check is needed, but the cast fails at once if the root
      // is not a LinearLayout.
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

      id = R.id.login_button;
      // LoginButton comes from the Facebook SDK, so that library must be on the classpath for the
      // layout to inflate and for this cast to succeed.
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

      id = R.id.m_layout;
      RelativeLayout mLayout = ViewBindings.findChildViewById(rootView, id);
      if (mLayout == null) {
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

      id = R.id.mobile;
      // Same rule as the other lookups: the view at the mobile id must be an EditDrawableText or a
      // subclass of it.
      EditDrawableText mobile = ViewBindings.findChildViewById(rootView, id);
      if (mobile == null) {
        break missingId;
      }

      id = R.id.mobile_error;
      LinearLayout mobileError = ViewBindings.findChildViewById(rootView, id);
      if (mobileError == null) {
        break missingId;
      }

      id = R.id.mobile_error_text;
      TextView mobileErrorText = ViewBindings.findChildViewById(rootView, id);
      if (mobileErrorText == null) {
        break missingId;
      }

      id = R.id.mobile_layout;
      TextInputLayout mobileLayout = ViewBindings.findChildViewById(rootView, id);
      if (mobileLayout == null) {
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

      // The local variable and the field are named or, after the id, which is an ordinary Java
      // identifier.
      id = R.id.or;
      TextView or = ViewBindings.findChildViewById(rootView, id);
      if (or == null) {
        break missingId;
      }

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

      id = R.id.registerBtn;
      TextView registerBtn = ViewBindings.findChildViewById(rootView, id);
      if (registerBtn == null) {
        break missingId;
      }

      id = R.id.social_login_2;
      LinearLayout socialLogin2 = ViewBindings.findChildViewById(rootView, id);
      if (socialLogin2 == null) {
        break missingId;
      }

      id = R.id.spinner;
      Spinner spinner = ViewBindings.findChildViewById(rootView, id);
      if (spinner == null) {
        break missingId;
      }

      id = R.id.switch_1_text;
      TextView switch1Text = ViewBindings.findChildViewById(rootView, id);
      if (switch1Text == null) {
        break missingId;
      }

      id = R.id.switch_loyalty_text;
      TextView switchLoyaltyText = ViewBindings.findChildViewById(rootView, id);
      if (switchLoyaltyText == null) {
        break missingId;
      }

      id = R.id.switch_sms_text;
      TextView switchSmsText = ViewBindings.findChildViewById(rootView, id);
      if (switchSmsText == null) {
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

      id = R.id.tos;
      // This is the last lookup; reaching the return below means all of the lookups found their
      // views.
      TextView tos = ViewBindings.findChildViewById(rootView, id);
      if (tos == null) {
        break missingId;
      }

      // The arguments follow the constructor's parameter order one for one. The root is cast again
      // here and is also passed as fragmentContainer, so both references point at the same
      // LinearLayout.
      return new ActivityRegistrationBinding((LinearLayout) rootView, appleLoginBtn, appleLogo,
          appleSignin, backToolbar, dialCode, divider, email, emailError, emailErrorText,
          emailLayout, facebookSignin, fbBtn, fbBtn2, firstName, firstNameError, firstNameErrorText,
          firstNameLayout, flag, fragmentContainer, googleSignin, lastName, lastNameError,
          lastNameErrorText, lastNameLayout, loginButton, loyaltyLayout, loyaltySwitch, mLayout,
          mainLayout, messageText, mobile, mobileError, mobileErrorText, mobileLayout,
          newsletterLayout, newsletterSwitch, or, password, password1Error, password1ErrorText,
          passwordLayout, registerBtn, socialLogin2, spinner, switch1Text, switchLoyaltyText,
          switchSmsText, toolbar, toolbarText, tos);
    }
    // Reached only through a break. id still holds the value assigned just before the failed
    // lookup, and getResourceName turns that int into its full package:type/entry name, for
    // example one ending in id/tos.
    String missingId = rootView.getResources().getResourceName(id);
    // The message joins a fixed prefix with that resource name, so a missing tos view reports its
    // full resource name, which ends in id/tos. The exception type is NullPointerException,
    // whatever the cause of the failed lookup.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
