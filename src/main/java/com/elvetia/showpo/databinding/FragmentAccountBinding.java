/*
 * Gives typed access to the views of the fragment_account layout, so callers reach them as fields
 * instead of calling findViewById themselves. There are two routes to an instance: either inflate
 * method builds the layout and then calls bind, or the caller passes an already inflated root
 * straight to bind. bind looks up each expected ID in a fixed order and, only if all are found,
 * hands them to the private constructor. Every field is final and set once, so a built binding
 * never changes. A missing view ends the call with an exception rather than a partly filled
 * binding.
 */
package com.elvetia.showpo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elvetia.showpo.R;

public final class FragmentAccountBinding implements ViewBinding {
  /**
   * The top view of the inflated layout. It is the very object that fragmentContainer also holds,
   * kept private here and exposed through getRoot.
   */
  @NonNull
  private final ScrollView rootView;

  /**
   * Each public field holds the view that bind found under the matching ID, with the snake_case ID
   * turned into camelCase. For example, R.id.about_image becomes aboutImage and
   * R.id.emarsys_layout_2 becomes emarsysLayout2. The declared field type is also the type that
   * bind's lookup casts the found view to.
   */
  @NonNull
  public final RelativeLayout about;

  @NonNull
  public final ImageView aboutImage;

  @NonNull
  public final ImageView aboutIndicator;

  @NonNull
  public final LinearLayout aboutItems;

  @NonNull
  public final TextView aboutText;

  @NonNull
  public final RelativeLayout addressBook;

  @NonNull
  public final ImageView addressBookImage;

  @NonNull
  public final TextView addressBookText;

  @NonNull
  public final TextView appVersion;

  @NonNull
  public final RelativeLayout changeCountry;

  @NonNull
  public final ImageView changeCountryImage;

  @NonNull
  public final TextView changeCountryText;

  @NonNull
  public final RelativeLayout contactUs;

  @NonNull
  public final ImageView countryFlag;

  @NonNull
  public final RelativeLayout createReturns;

  @NonNull
  public final ImageView createReturnsImage;

  @NonNull
  public final TextView createReturnsText;

  /**
   * emarsysLayout and emarsysLayout2 are LinearLayouts, while the two emarsysScrollView fields
   * below are HorizontalScrollViews. The trailing 2 in each name comes from the _2 suffix on its
   * ID.
   */
  @NonNull
  public final LinearLayout emarsysLayout;

  @NonNull
  public final LinearLayout emarsysLayout2;

  @NonNull
  public final HorizontalScrollView emarsysScrollView;

  @NonNull
  public final HorizontalScrollView emarsysScrollView2;

  @NonNull
  public final RelativeLayout faq;

  /**
   * This field is not looked up by ID; bind fills it with the root view itself. So
   * fragmentContainer and getRoot() are the same object in every instance.
   */
  @NonNull
  public final ScrollView fragmentContainer;

  @NonNull
  public final TextView greetings;

  @NonNull
  public final RelativeLayout help;

  @NonNull
  public final ImageView helpImage;

  @NonNull
  public final ImageView helpIndicator;

  @NonNull
  public final LinearLayout helpItems;

  @NonNull
  public final TextView helpText;

  @NonNull
  public final TextView initials;

  @NonNull
  public final RelativeLayout initialsLayout;

  @NonNull
  public final RelativeLayout loggedInLayout;

  @NonNull
  public final LinearLayout loggedOutLayout;

  @NonNull
  public final RelativeLayout loginButton;

  @NonNull
  public final RelativeLayout myNotifications;

  @NonNull
  public final ImageView myNotificationsImage;

  @NonNull
  public final TextView myNotificationsText;

  @NonNull
  public final RelativeLayout myOrder;

  @NonNull
  public final ImageView myOrderImage;

  @NonNull
  public final TextView myOrderText;

  @NonNull
  public final RelativeLayout myProductReviews;

  @NonNull
  public final ImageView myProductReviewsImage;

  @NonNull
  public final TextView myProductReviewsText;

  @NonNull
  public final RelativeLayout myProfile;

  @NonNull
  public final ImageView myProfileImage;

  @NonNull
  public final TextView myProfileText;

  @NonNull
  public final RelativeLayout myReturns;

  @NonNull
  public final ImageView myReturnsImage;

  @NonNull
  public final TextView myReturnsText;

  @NonNull
  public final RelativeLayout myRewards;

  @NonNull
  public final ImageView myRewardsImage;

  @NonNull
  public final TextView myRewardsText;

  @NonNull
  public final RelativeLayout newsletterSubscription;

  @NonNull
  public final ImageView newsletterSubscriptionImage;

  @NonNull
  public final TextView newsletterSubscriptionText;

  @NonNull
  public final RelativeLayout privacy;

  @NonNull
  public final RelativeLayout rate;

  @NonNull
  public final RelativeLayout recentlyViewed;

  @NonNull
  public final ImageView recentlyViewedImage;

  @NonNull
  public final ImageView recentlyViewedIndicator;

  /**
   * The name follows the ID recenty_viewed_text exactly as spelled, even though its sibling fields
   * and IDs use recently_viewed.
   */
  @NonNull
  public final TextView recentyViewedText;

  @NonNull
  public final RelativeLayout registerButton;

  @NonNull
  public final RelativeLayout returns;

  @NonNull
  public final RelativeLayout shipping;

  @NonNull
  public final RelativeLayout signout;

  @NonNull
  public final ImageView signoutImage;

  @NonNull
  public final TextView signoutText;

  @NonNull
  public final RelativeLayout storeCredit;

  @NonNull
  public final ImageView storeCreditImage;

  @NonNull
  public final TextView storeCreditText;

  @NonNull
  public final RelativeLayout terms;

  @NonNull
  public final TextView text;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final RelativeLayout toolbar;

  @NonNull
  public final RelativeLayout ymlt;

  @NonNull
  public final ImageView ymltImage;

  @NonNull
  public final ImageView ymltIndicator;

  @NonNull
  public final TextView ymltText;

  /**
   * Only bind calls this, passing the found views in the same order the fields are declared. It
   * performs no checks of its own; the non-null guarantee comes entirely from bind. Adding a view
   * means extending the parameter list, the assignments and the call in bind together, all in the
   * same order. Neighbouring parameters often share a type (two ImageViews, two TextViews), so a
   * misordered argument would compile and quietly bind the wrong view.
   */
  private FragmentAccountBinding(@NonNull ScrollView rootView, @NonNull RelativeLayout about,
      @NonNull ImageView aboutImage, @NonNull ImageView aboutIndicator,
      @NonNull LinearLayout aboutItems, @NonNull TextView aboutText,
      @NonNull RelativeLayout addressBook, @NonNull ImageView addressBookImage,
      @NonNull TextView addressBookText, @NonNull TextView appVersion,
      @NonNull RelativeLayout changeCountry, @NonNull ImageView changeCountryImage,
      @NonNull TextView changeCountryText, @NonNull RelativeLayout contactUs,
      @NonNull ImageView countryFlag, @NonNull RelativeLayout createReturns,
      @NonNull ImageView createReturnsImage, @NonNull TextView createReturnsText,
      @NonNull LinearLayout emarsysLayout, @NonNull LinearLayout emarsysLayout2,
      @NonNull HorizontalScrollView emarsysScrollView,
      @NonNull HorizontalScrollView emarsysScrollView2, @NonNull RelativeLayout faq,
      @NonNull ScrollView fragmentContainer, @NonNull TextView greetings,
      @NonNull RelativeLayout help, @NonNull ImageView helpImage, @NonNull ImageView helpIndicator,
      @NonNull LinearLayout helpItems, @NonNull TextView helpText, @NonNull TextView initials,
      @NonNull RelativeLayout initialsLayout, @NonNull RelativeLayout loggedInLayout,
      @NonNull LinearLayout loggedOutLayout, @NonNull RelativeLayout loginButton,
      @NonNull RelativeLayout myNotifications, @NonNull ImageView myNotificationsImage,
      @NonNull TextView myNotificationsText, @NonNull RelativeLayout myOrder,
      @NonNull ImageView myOrderImage, @NonNull TextView myOrderText,
      @NonNull RelativeLayout myProductReviews, @NonNull ImageView myProductReviewsImage,
      @NonNull TextView myProductReviewsText, @NonNull RelativeLayout myProfile,
      @NonNull ImageView myProfileImage, @NonNull TextView myProfileText,
      @NonNull RelativeLayout myReturns, @NonNull ImageView myReturnsImage,
      @NonNull TextView myReturnsText, @NonNull RelativeLayout myRewards,
      @NonNull ImageView myRewardsImage, @NonNull TextView myRewardsText,
      @NonNull RelativeLayout newsletterSubscription,
      @NonNull ImageView newsletterSubscriptionImage, @NonNull TextView newsletterSubscriptionText,
      @NonNull RelativeLayout privacy, @NonNull RelativeLayout rate,
      @NonNull RelativeLayout recentlyViewed, @NonNull ImageView recentlyViewedImage,
      @NonNull ImageView recentlyViewedIndicator, @NonNull TextView recentyViewedText,
      @NonNull RelativeLayout registerButton, @NonNull RelativeLayout returns,
      @NonNull RelativeLayout shipping, @NonNull RelativeLayout signout,
      @NonNull ImageView signoutImage, @NonNull TextView signoutText,
      @NonNull RelativeLayout storeCredit, @NonNull ImageView storeCreditImage,
      @NonNull TextView storeCreditText, @NonNull RelativeLayout terms, @NonNull TextView text,
      @NonNull TextView titleText, @NonNull RelativeLayout toolbar, @NonNull RelativeLayout ymlt,
      @NonNull ImageView ymltImage, @NonNull ImageView ymltIndicator, @NonNull TextView ymltText) {
    // The fields are plain references to the live views in the hierarchy, not copies. Anything set
    // through a field, such as text or visibility, shows on screen directly.
    this.rootView = rootView;
    this.about = about;
    this.aboutImage = aboutImage;
    this.aboutIndicator = aboutIndicator;
    this.aboutItems = aboutItems;
    this.aboutText = aboutText;
    this.addressBook = addressBook;
    this.addressBookImage = addressBookImage;
    this.addressBookText = addressBookText;
    this.appVersion = appVersion;
    this.changeCountry = changeCountry;
    this.changeCountryImage = changeCountryImage;
    this.changeCountryText = changeCountryText;
    this.contactUs = contactUs;
    this.countryFlag = countryFlag;
    this.createReturns = createReturns;
    this.createReturnsImage = createReturnsImage;
    this.createReturnsText = createReturnsText;
    this.emarsysLayout = emarsysLayout;
    this.emarsysLayout2 = emarsysLayout2;
    this.emarsysScrollView = emarsysScrollView;
    this.emarsysScrollView2 = emarsysScrollView2;
    this.faq = faq;
    this.fragmentContainer = fragmentContainer;
    this.greetings = greetings;
    this.help = help;
    this.helpImage = helpImage;
    this.helpIndicator = helpIndicator;
    this.helpItems = helpItems;
    this.helpText = helpText;
    this.initials = initials;
    this.initialsLayout = initialsLayout;
    this.loggedInLayout = loggedInLayout;
    this.loggedOutLayout = loggedOutLayout;
    this.loginButton = loginButton;
    this.myNotifications = myNotifications;
    this.myNotificationsImage = myNotificationsImage;
    this.myNotificationsText = myNotificationsText;
    this.myOrder = myOrder;
    this.myOrderImage = myOrderImage;
    this.myOrderText = myOrderText;
    this.myProductReviews = myProductReviews;
    this.myProductReviewsImage = myProductReviewsImage;
    this.myProductReviewsText = myProductReviewsText;
    this.myProfile = myProfile;
    this.myProfileImage = myProfileImage;
    this.myProfileText = myProfileText;
    this.myReturns = myReturns;
    this.myReturnsImage = myReturnsImage;
    this.myReturnsText = myReturnsText;
    this.myRewards = myRewards;
    this.myRewardsImage = myRewardsImage;
    this.myRewardsText = myRewardsText;
    this.newsletterSubscription = newsletterSubscription;
    this.newsletterSubscriptionImage = newsletterSubscriptionImage;
    this.newsletterSubscriptionText = newsletterSubscriptionText;
    this.privacy = privacy;
    this.rate = rate;
    this.recentlyViewed = recentlyViewed;
    this.recentlyViewedImage = recentlyViewedImage;
    this.recentlyViewedIndicator = recentlyViewedIndicator;
    this.recentyViewedText = recentyViewedText;
    this.registerButton = registerButton;
    this.returns = returns;
    this.shipping = shipping;
    this.signout = signout;
    this.signoutImage = signoutImage;
    this.signoutText = signoutText;
    this.storeCredit = storeCredit;
    this.storeCreditImage = storeCreditImage;
    this.storeCreditText = storeCreditText;
    this.terms = terms;
    this.text = text;
    this.titleText = titleText;
    this.toolbar = toolbar;
    this.ymlt = ymlt;
    this.ymltImage = ymltImage;
    this.ymltIndicator = ymltIndicator;
    this.ymltText = ymltText;
  }

  /**
   * Narrows the interface's return type from View to ScrollView, so callers get the scroll
   * container without casting. The value is the root passed to bind.
   */
  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  /**
   * Covers the case with no parent and behaves like inflate(inflater, null, false). Without a
   * parent, LayoutInflater has no container to build the root's LayoutParams from. The root's
   * layout_width and layout_height from the XML therefore take effect only once the view is added
   * to a container.
   */
  @NonNull
  public static FragmentAccountBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Precondition: when attachToParent is true, parent must not be null. Otherwise parent.addView
   * throws a NullPointerException after the layout has already been inflated.
   */
  @NonNull
  public static FragmentAccountBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed with attachToRoot set to false, which lets LayoutInflater build the
    // root's LayoutParams from the parent's type without adding the root yet. With false, inflate
    // returns the layout's own root rather than the parent, and that root is what bind must
    // receive. Passing true here would hand bind the parent instead.
    View root = inflater.inflate(R.layout.fragment_account, parent, false);
    // Attaching happens before bind runs. If bind then throws because a view is missing, the root
    // has already been added to parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Works on any view already inflated from fragment_account, such as a fragment's existing view,
   * without inflating again. Each lookup searches below rootView by ID, so extra views in the
   * layout do no harm, but a missing one ends the call with a NullPointerException. If a view is
   * found under an expected ID but is of another class, the typed assignment throws a
   * ClassCastException instead.
   */
  @NonNull
  public static FragmentAccountBinding bind(@NonNull View rootView) {
    // Holds the ID of the lookup in progress. It is declared outside the labeled block so the code
    // after a break still knows which ID failed.
    int id;
    // The labeled block acts as a single exit for failures: any null lookup breaks out to the
    // exception at the end. Only reaching the constructor call returns normally. Checks run in the
    // order written, so when several views are missing, the first one in this order is the one
    // reported. For example, with both about and faq absent, the message names about.
    missingId: {
      // Every step sets id before its lookup. A new step that skipped this would, on failure,
      // report the previous step's ID in the message.
      id = R.id.about;
      // findChildViewById returns a generic type inferred from the variable it is assigned to. The
      // declared local type therefore decides what the found view is cast to.
      RelativeLayout about = ViewBindings.findChildViewById(rootView, id);
      if (about == null) {
        break missingId;
      }

      id = R.id.about_image;
      ImageView aboutImage = ViewBindings.findChildViewById(rootView, id);
      if (aboutImage == null) {
        break missingId;
      }

      id = R.id.about_indicator;
      ImageView aboutIndicator = ViewBindings.findChildViewById(rootView, id);
      if (aboutIndicator == null) {
        break missingId;
      }

      id = R.id.about_items;
      LinearLayout aboutItems = ViewBindings.findChildViewById(rootView, id);
      if (aboutItems == null) {
        break missingId;
      }

      id = R.id.about_text;
      TextView aboutText = ViewBindings.findChildViewById(rootView, id);
      if (aboutText == null) {
        break missingId;
      }

      id = R.id.address_book;
      RelativeLayout addressBook = ViewBindings.findChildViewById(rootView, id);
      if (addressBook == null) {
        break missingId;
      }

      id = R.id.address_book_image;
      ImageView addressBookImage = ViewBindings.findChildViewById(rootView, id);
      if (addressBookImage == null) {
        break missingId;
      }

      id = R.id.address_book_text;
      TextView addressBookText = ViewBindings.findChildViewById(rootView, id);
      if (addressBookText == null) {
        break missingId;
      }

      id = R.id.app_version;
      TextView appVersion = ViewBindings.findChildViewById(rootView, id);
      if (appVersion == null) {
        break missingId;
      }

      id = R.id.change_country;
      RelativeLayout changeCountry = ViewBindings.findChildViewById(rootView, id);
      if (changeCountry == null) {
        break missingId;
      }

      id = R.id.change_country_image;
      ImageView changeCountryImage = ViewBindings.findChildViewById(rootView, id);
      if (changeCountryImage == null) {
        break missingId;
      }

      id = R.id.change_country_text;
      TextView changeCountryText = ViewBindings.findChildViewById(rootView, id);
      if (changeCountryText == null) {
        break missingId;
      }

      id = R.id.contact_us;
      RelativeLayout contactUs = ViewBindings.findChildViewById(rootView, id);
      if (contactUs == null) {
        break missingId;
      }

      id = R.id.country_flag;
      ImageView countryFlag = ViewBindings.findChildViewById(rootView, id);
      if (countryFlag == null) {
        break missingId;
      }

      id = R.id.create_returns;
      RelativeLayout createReturns = ViewBindings.findChildViewById(rootView, id);
      if (createReturns == null) {
        break missingId;
      }

      id = R.id.create_returns_image;
      ImageView createReturnsImage = ViewBindings.findChildViewById(rootView, id);
      if (createReturnsImage == null) {
        break missingId;
      }

      id = R.id.create_returns_text;
      TextView createReturnsText = ViewBindings.findChildViewById(rootView, id);
      if (createReturnsText == null) {
        break missingId;
      }

      id = R.id.emarsys_layout;
      LinearLayout emarsysLayout = ViewBindings.findChildViewById(rootView, id);
      if (emarsysLayout == null) {
        break missingId;
      }

      id = R.id.emarsys_layout_2;
      LinearLayout emarsysLayout2 = ViewBindings.findChildViewById(rootView, id);
      if (emarsysLayout2 == null) {
        break missingId;
      }

      id = R.id.emarsys_scroll_view;
      HorizontalScrollView emarsysScrollView = ViewBindings.findChildViewById(rootView, id);
      if (emarsysScrollView == null) {
        break missingId;
      }

      id = R.id.emarsys_scroll_view_2;
      HorizontalScrollView emarsysScrollView2 = ViewBindings.findChildViewById(rootView, id);
      if (emarsysScrollView2 == null) {
        break missingId;
      }

      id = R.id.faq;
      RelativeLayout faq = ViewBindings.findChildViewById(rootView, id);
      if (faq == null) {
        break missingId;
      }

      // The root is the container itself, so it is taken by a cast rather than by an ID lookup
      // among its children. This cast, and the one in the constructor call, throw
      // ClassCastException if rootView is not a ScrollView. Because the cast comes after the faq
      // lookup, a wrongly typed root that is also missing an earlier view reports the missing view
      // instead.
      ScrollView fragmentContainer = (ScrollView) rootView;

      id = R.id.greetings;
      TextView greetings = ViewBindings.findChildViewById(rootView, id);
      if (greetings == null) {
        break missingId;
      }

      id = R.id.help;
      RelativeLayout help = ViewBindings.findChildViewById(rootView, id);
      if (help == null) {
        break missingId;
      }

      id = R.id.help_image;
      ImageView helpImage = ViewBindings.findChildViewById(rootView, id);
      if (helpImage == null) {
        break missingId;
      }

      id = R.id.help_indicator;
      ImageView helpIndicator = ViewBindings.findChildViewById(rootView, id);
      if (helpIndicator == null) {
        break missingId;
      }

      id = R.id.help_items;
      LinearLayout helpItems = ViewBindings.findChildViewById(rootView, id);
      if (helpItems == null) {
        break missingId;
      }

      id = R.id.help_text;
      TextView helpText = ViewBindings.findChildViewById(rootView, id);
      if (helpText == null) {
        break missingId;
      }

      id = R.id.initials;
      TextView initials = ViewBindings.findChildViewById(rootView, id);
      if (initials == null) {
        break missingId;
      }

      id = R.id.initials_layout;
      RelativeLayout initialsLayout = ViewBindings.findChildViewById(rootView, id);
      if (initialsLayout == null) {
        break missingId;
      }

      // logged_in_layout and the following logged_out_layout are both required, so bind fails if
      // either one is absent from the layout. The layout must contain both at the same time.
      id = R.id.logged_in_layout;
      RelativeLayout loggedInLayout = ViewBindings.findChildViewById(rootView, id);
      if (loggedInLayout == null) {
        break missingId;
      }

      id = R.id.logged_out_layout;
      LinearLayout loggedOutLayout = ViewBindings.findChildViewById(rootView, id);
      if (loggedOutLayout == null) {
        break missingId;
      }

      id = R.id.login_button;
      RelativeLayout loginButton = ViewBindings.findChildViewById(rootView, id);
      if (loginButton == null) {
        break missingId;
      }

      id = R.id.my_notifications;
      RelativeLayout myNotifications = ViewBindings.findChildViewById(rootView, id);
      if (myNotifications == null) {
        break missingId;
      }

      id = R.id.my_notifications_image;
      ImageView myNotificationsImage = ViewBindings.findChildViewById(rootView, id);
      if (myNotificationsImage == null) {
        break missingId;
      }

      id = R.id.my_notifications_text;
      TextView myNotificationsText = ViewBindings.findChildViewById(rootView, id);
      if (myNotificationsText == null) {
        break missingId;
      }

      id = R.id.my_order;
      RelativeLayout myOrder = ViewBindings.findChildViewById(rootView, id);
      if (myOrder == null) {
        break missingId;
      }

      id = R.id.my_order_image;
      ImageView myOrderImage = ViewBindings.findChildViewById(rootView, id);
      if (myOrderImage == null) {
        break missingId;
      }

      id = R.id.my_order_text;
      TextView myOrderText = ViewBindings.findChildViewById(rootView, id);
      if (myOrderText == null) {
        break missingId;
      }

      id = R.id.my_product_reviews;
      RelativeLayout myProductReviews = ViewBindings.findChildViewById(rootView, id);
      if (myProductReviews == null) {
        break missingId;
      }

      id = R.id.my_product_reviews_image;
      ImageView myProductReviewsImage = ViewBindings.findChildViewById(rootView, id);
      if (myProductReviewsImage == null) {
        break missingId;
      }

      id = R.id.my_product_reviews_text;
      TextView myProductReviewsText = ViewBindings.findChildViewById(rootView, id);
      if (myProductReviewsText == null) {
        break missingId;
      }

      id = R.id.my_profile;
      RelativeLayout myProfile = ViewBindings.findChildViewById(rootView, id);
      if (myProfile == null) {
        break missingId;
      }

      id = R.id.my_profile_image;
      ImageView myProfileImage = ViewBindings.findChildViewById(rootView, id);
      if (myProfileImage == null) {
        break missingId;
      }

      id = R.id.my_profile_text;
      TextView myProfileText = ViewBindings.findChildViewById(rootView, id);
      if (myProfileText == null) {
        break missingId;
      }

      id = R.id.my_returns;
      RelativeLayout myReturns = ViewBindings.findChildViewById(rootView, id);
      if (myReturns == null) {
        break missingId;
      }

      id = R.id.my_returns_image;
      ImageView myReturnsImage = ViewBindings.findChildViewById(rootView, id);
      if (myReturnsImage == null) {
        break missingId;
      }

      id = R.id.my_returns_text;
      TextView myReturnsText = ViewBindings.findChildViewById(rootView, id);
      if (myReturnsText == null) {
        break missingId;
      }

      id = R.id.my_rewards;
      RelativeLayout myRewards = ViewBindings.findChildViewById(rootView, id);
      if (myRewards == null) {
        break missingId;
      }

      id = R.id.my_rewards_image;
      ImageView myRewardsImage = ViewBindings.findChildViewById(rootView, id);
      if (myRewardsImage == null) {
        break missingId;
      }

      id = R.id.my_rewards_text;
      TextView myRewardsText = ViewBindings.findChildViewById(rootView, id);
      if (myRewardsText == null) {
        break missingId;
      }

      id = R.id.newsletter_subscription;
      RelativeLayout newsletterSubscription = ViewBindings.findChildViewById(rootView, id);
      if (newsletterSubscription == null) {
        break missingId;
      }

      id = R.id.newsletter_subscription_image;
      ImageView newsletterSubscriptionImage = ViewBindings.findChildViewById(rootView, id);
      if (newsletterSubscriptionImage == null) {
        break missingId;
      }

      id = R.id.newsletter_subscription_text;
      TextView newsletterSubscriptionText = ViewBindings.findChildViewById(rootView, id);
      if (newsletterSubscriptionText == null) {
        break missingId;
      }

      id = R.id.privacy;
      RelativeLayout privacy = ViewBindings.findChildViewById(rootView, id);
      if (privacy == null) {
        break missingId;
      }

      id = R.id.rate;
      RelativeLayout rate = ViewBindings.findChildViewById(rootView, id);
      if (rate == null) {
        break missingId;
      }

      id = R.id.recently_viewed;
      RelativeLayout recentlyViewed = ViewBindings.findChildViewById(rootView, id);
      if (recentlyViewed == null) {
        break missingId;
      }

      id = R.id.recently_viewed_image;
      ImageView recentlyViewedImage = ViewBindings.findChildViewById(rootView, id);
      if (recentlyViewedImage == null) {
        break missingId;
      }

      id = R.id.recently_viewed_indicator;
      ImageView recentlyViewedIndicator = ViewBindings.findChildViewById(rootView, id);
      if (recentlyViewedIndicator == null) {
        break missingId;
      }

      // The lookup uses the ID exactly as spelled, recenty_viewed_text. A search for the
      // recently_viewed prefix shared by its siblings will not match it.
      id = R.id.recenty_viewed_text;
      TextView recentyViewedText = ViewBindings.findChildViewById(rootView, id);
      if (recentyViewedText == null) {
        break missingId;
      }

      id = R.id.register_button;
      RelativeLayout registerButton = ViewBindings.findChildViewById(rootView, id);
      if (registerButton == null) {
        break missingId;
      }

      id = R.id.returns;
      RelativeLayout returns = ViewBindings.findChildViewById(rootView, id);
      if (returns == null) {
        break missingId;
      }

      id = R.id.shipping;
      RelativeLayout shipping = ViewBindings.findChildViewById(rootView, id);
      if (shipping == null) {
        break missingId;
      }

      id = R.id.signout;
      RelativeLayout signout = ViewBindings.findChildViewById(rootView, id);
      if (signout == null) {
        break missingId;
      }

      id = R.id.signout_image;
      ImageView signoutImage = ViewBindings.findChildViewById(rootView, id);
      if (signoutImage == null) {
        break missingId;
      }

      id = R.id.signout_text;
      TextView signoutText = ViewBindings.findChildViewById(rootView, id);
      if (signoutText == null) {
        break missingId;
      }

      id = R.id.store_credit;
      RelativeLayout storeCredit = ViewBindings.findChildViewById(rootView, id);
      if (storeCredit == null) {
        break missingId;
      }

      id = R.id.store_credit_image;
      ImageView storeCreditImage = ViewBindings.findChildViewById(rootView, id);
      if (storeCreditImage == null) {
        break missingId;
      }

      id = R.id.store_credit_text;
      TextView storeCreditText = ViewBindings.findChildViewById(rootView, id);
      if (storeCreditText == null) {
        break missingId;
      }

      id = R.id.terms;
      RelativeLayout terms = ViewBindings.findChildViewById(rootView, id);
      if (terms == null) {
        break missingId;
      }

      // If more than one descendant carries the same ID, the lookup returns whichever one the
      // search reaches first. A second view reusing the bare ID text would therefore never be
      // bound.
      id = R.id.text;
      TextView text = ViewBindings.findChildViewById(rootView, id);
      if (text == null) {
        break missingId;
      }

      id = R.id.title_text;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.toolbar;
      RelativeLayout toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // The last four lookups, ymlt, ymlt_image, ymlt_indicator and ymlt_text, follow the same
      // row, image, indicator and text pattern used for about, help and recently_viewed.
      id = R.id.ymlt;
      RelativeLayout ymlt = ViewBindings.findChildViewById(rootView, id);
      if (ymlt == null) {
        break missingId;
      }

      id = R.id.ymlt_image;
      ImageView ymltImage = ViewBindings.findChildViewById(rootView, id);
      if (ymltImage == null) {
        break missingId;
      }

      id = R.id.ymlt_indicator;
      ImageView ymltIndicator = ViewBindings.findChildViewById(rootView, id);
      if (ymltIndicator == null) {
        break missingId;
      }

      id = R.id.ymlt_text;
      TextView ymltText = ViewBindings.findChildViewById(rootView, id);
      if (ymltText == null) {
        break missingId;
      }

      // Reached only when every lookup above returned a non-null view, so all arguments meet the
      // constructor's @NonNull parameters. rootView and fragmentContainer are the same object
      // passed twice, filling both the private root and the public field.
      return new FragmentAccountBinding((ScrollView) rootView, about, aboutImage, aboutIndicator,
          aboutItems, aboutText, addressBook, addressBookImage, addressBookText, appVersion,
          changeCountry, changeCountryImage, changeCountryText, contactUs, countryFlag,
          createReturns, createReturnsImage, createReturnsText, emarsysLayout, emarsysLayout2,
          emarsysScrollView, emarsysScrollView2, faq, fragmentContainer, greetings, help, helpImage,
          helpIndicator, helpItems, helpText, initials, initialsLayout, loggedInLayout,
          loggedOutLayout, loginButton, myNotifications, myNotificationsImage, myNotificationsText,
          myOrder, myOrderImage, myOrderText, myProductReviews, myProductReviewsImage,
          myProductReviewsText, myProfile, myProfileImage, myProfileText, myReturns, myReturnsImage,
          myReturnsText, myRewards, myRewardsImage, myRewardsText, newsletterSubscription,
          newsletterSubscriptionImage, newsletterSubscriptionText, privacy, rate, recentlyViewed,
          recentlyViewedImage, recentlyViewedIndicator, recentyViewedText, registerButton, returns,
          shipping, signout, signoutImage, signoutText, storeCredit, storeCreditImage,
          storeCreditText, terms, text, titleText, toolbar, ymlt, ymltImage, ymltIndicator, ymltText);
    }
    // getResourceName returns the full "package:type/entry" form. For example, when the first
    // lookup fails this gives "com.elvetia.showpo:id/about", and the message reads "Missing
    // required view with ID: com.elvetia.showpo:id/about".
    String missingId = rootView.getResources().getResourceName(id);
    // Failure is reported as a NullPointerException, matching the @NonNull promise on the fields.
    // No binding object escapes, because the constructor was never reached.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
