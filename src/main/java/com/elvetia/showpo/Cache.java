/*
 * Wraps Android SharedPreferences as two stores: the app's default preference file, used by the
 * save, get, remove, clear and clearCredentials methods, and a private file named from the package
 * name plus ".application", used by the methods ending in Application. The String constants supply
 * the keys callers pass in; the three int constants are not keys. getInstance lazily builds one
 * shared instance from the application context, while the injectable constructor can build further
 * instances over the same two files. Every write opens its own editor and commits synchronously,
 * and reads fall back to fixed defaults when a key is missing.
 */
package com.elvetia.showpo;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import javax.inject.Inject;

/**
 * This use to save and retrieve sharedPreference data in android
 * Contains constants to access specific data
 */

public class Cache {
    /**
     * Each constant's string, not its name, is the key actually stored, so renaming a constant is
     * harmless, while editing its string leaves any value saved under the old string unreachable.
     * Two constants with the same string would read and write one shared entry.
     */
    public static final String TIMER_TEXT_COLOR = "timerTextColor";
    public static final String TIMER_BACKGROUND_COLOR = "timerBackgroundColor";
    public static final String USE_NEW_COUNTDOWN_TIMER = "useNewCountdownTimer";
    public static final String USE_ADYEN_LIVE = "useAdyenDefaultLiveEnvironment";
    public static final String SWITCH_PAGE_ARRAY = "SWITCH_PAGE_ARRAY";
    public static final String ENABLE_NATIVE_RETURNS = "enableNativeReturns";
    public static final String RETURNS_PORTAL_LINK = "returnsPortalLink";
    public static final String RETURN_SESSION_ID = "returnSessionId";

    public static final String PAY_IN_FOUR_BUTTON = "payInFourButton";

    public static final String AFTERPAY_EXPRESS_SWITCH = "afterpayExpressCheckoutSwitch";
    public static final String GOOGLEPAY_EXPRESS_SWITCH = "expressGooglePaySwitch";

    /**
     * Session and profile keys. clearCredentials removes several of them, but BASE_URL,
     * AUTH_HEADER, EXPIRATION, CLIENT_UUID and the others here that it does not list survive it.
     */
    public static final String BASE_URL = "BASE_URL";
    public static final String API_TOKEN = "API_TOKEN";
    public static final String AUTH_HEADER = "AUTH_HEADER";
    public static final String FIRST_NAME = "FIRST_NAME";
    public static final String LAST_NAME = "LAST_NAME";
    public static final String USER_EMAIL = "USER_EMAIL";
    public static final String CUSTOMER_ID = "CUSTOMER_ID";
    public static final String TELEPHONE = "TELEPHONE";
    /**
     * Lowercase stored string; isLoggedIn treats any non-empty string under it as signed in.
     */
    public static final String USER_ID = "user_id";
    public static final String PASSWORD = "PASSWORD";
    public static final String EXPIRATION = "EXPIRATION";
    public static final String TAB_SELECTED = "TAB_SELECTED";
    public static final String CLIENT_UUID = "CLIENT_UUID";
    public static final String DEEPLINK_URL = "DEEPLINK_URL";
    public static final String DEEPLINK_KEY = "external_deeplink_1";
    public static final String DEEPLINK_TITLE = "external_deeplink_title_1";
    public static final String SMS_CC = "SMS_CC";
    public static final String OLD_APP = "OLD_APP";
    public static final String WEBSITE_ID = "WEBSITE_ID";

    public static final String APPLINK_URL = "APPLINK_URL";
    public static final String APPLINK_PRICE_FILTER = "APPLINK_PRICE_FILTER";
    public static final String APPLINK_STORE_ID = "APPLINK_STORE_ID";
    public static final String APPLINK_REQUEST_ID = "APPLINK_REQUEST_ID";
    public static final String APPLINK_ORDER_NUMBER = "APPLINK_ORDER_NUMBER";
    public static final String APPLINK_ORDER_NUMBER_DETAIL = "APPLINK_ORDER_NUMBER_DETAIL";
    public static final String APPLINK_RETURN_NUMBER = "APPLINK_RETURN_NUMBER";
    public static final String PHONE_CC = "PHONE_CC";
    public static final String PAYMENT_METHOD = "PAYMENT_METHOD";
    public static final String PAYMENT_METHOD_APP = "PAYMENT_METHOD_APP";
    public static final String PAYMENT_STATUS = "PAYMENT_STATUS";
    public static final String APPLY_STORE_CREDIT = "APPLY_STORE_CREDIT";

    public static final String ORDER_SHIPPING_ADDRESS = "ORDER_CART_SHIPPING_ADDRESS";
    public static final String ORDER_BILLING_ADDRESS = "ORDER_BILLING_ADDRESS";
    public static final String ORDER_PARCEL_ADDRESS = "ORDER_PARCEL_ADDRESS";
    public static final String ORDER_DELIVERY_COMMENTS = "ORDER_DELIVERY_COMMENTS";
    public static final String ORDER_ORDER_ID = "ORDER_ORDER_ID";
    public static final String ORDER_CART_ENTITY_ID = "ORDER_CART_ENTITY_ID";
    public static final String PAYMENT_IMAGES = "PAYMENT_IMAGES";
    public static final String SHIPPING_CUSTOMER_POSTCODE = "SHIPPING_CUSTOMER_POSTCODE";
    public static final String SHIPPING_CUSTOMER_COUNTRY_CODE = "SHIPPING_CUSTOMER_COUNTRY_CODE";
    public static final String SHIPPING_RATES = "SHIPPING_RATES";

    public static final String CART_GRAND_TOTAL_PRICE = "CART_GRAND_TOTAL_PRICE";
    public static final String CART_TOTAL_PRICE = "CART_TOTAL_PRICE";
    public static final String CART_ITEM_COUNT = "CART_ITEM_COUNT";
    public static final String CART_LIST_ITEM_COUNT = "CART_LIST_ITEM_COUNT";

    public static final String FAVE_ITEM_COUNT = "FAVE_ITEM_COUNT";
    public static final String FAVE_SALE_COUNT = "FAVE_SALE_COUNT";

    public static final String CART_ITEM_PRODUCT_ID = "CART_ITEM_PRODUCT_ID";
    public static final String CART_ITEM_OLD_PRODUCT_ID = "CART_ITEM_OLD_PRODUCT_ID";
    public static final String CART_ITEM_NEW_PRODUCT_ID = "CART_ITEM_NEW_PRODUCT_ID";
    public static final String CART_ITEM_PRODUCT_QTY = "CART_ITEM_PRODUCT_QTY";
    public static final String CHECKOUT_COUNTRY = "CHECKOUT_COUNTRY";
    public static final String CART_DATA_STRING = "CART_DATA_STRING";
    public static final String BASKET_RECOMMENDATIONS = "BASKET_RECOMMENDATIONS";
    public static final String PRODUCT_LIST_DATA = "PRODUCT_LIST_DATA";
    /**
     * The keys ending in 2 have their own stored strings, so each forms a second, independent copy
     * of the matching state.
     */
    public static final String PRODUCT_LIST_DATA2 = "PRODUCT_LIST_DATA2";
    public static final String HOME_PRODUCT_LIST_DATA = "HOME_PRODUCT_LIST_DATA";
    public static final String ITEM_PRODUCT_DETAILS = "ITEM_PRODUCT_DETAILS";
    public static final String CATEGORY_PATH = "CATEGORY_PATH";
    public static final String CATEGORY_PATH2 = "CATEGORY_PATH2";
    public static final String SWITCH_YOTPO_UGC = "switchYotpoUGC";

    /**
     * Filter state keeps two parallel sets, plain and suffixed with 2; writing FILTER_MIN_PRICE
     * never changes FILTER_MIN_PRICE2, and code that should affect both sets must write both keys.
     */
    public static final String FILTER_CATEGORY_SELECTED = "FILTER_CATEGORY_SELECTED";
    public static final String FILTER_CATEGORY_SELECTED2 = "FILTER_CATEGORY_SELECTED2";
    public static final String FILTER_COLOUR_SELECTED = "FILTER_COLOUR_SELECTED";
    public static final String FILTER_COLOUR_SELECTED2 = "FILTER_COLOUR_SELECTED2";
    public static final String FILTER_SIZE_SELECTED = "FILTER_SIZE_SELECTED";
    public static final String FILTER_SIZE_SELECTED2 = "FILTER_SIZE_SELECTED2";
    public static final String FILTER_COUNTRY_SELECTED_HOME = "FILTER_COUNTRY_SELECTED_HOME";
    public static final String FILTER_COUNTRY_SELECTED = "FILTER_COUNTRY_SELECTED";
    public static final String FILTER_TYPED_TEXT = "FILTER_TYPED_TEXT";
    public static final String FILTER_TYPED_TEXT2 = "FILTER_TYPED_TEXT2";
    public static final String FILTER_ATTRIBUTES = "FILTER_ATTRIBUTES";
    public static final String FILTER_ATTRIBUTES2 = "FILTER_ATTRIBUTES2";
    public static final String FILTER_MIN_PRICE = "FILTER_MIN_PRICE";
    public static final String FILTER_MIN_PRICE2 = "FILTER_MIN_PRICE2";
    public static final String FILTER_MAX_PRICE = "FILTER_MAX_PRICE";
    public static final String FILTER_MAX_PRICE2 = "FILTER_MAX_PRICE2";

    public static final String SELECTED_MIN_PRICE = "SELECTED_MIN_PRICE";
    public static final String SELECTED_MIN_PRICE2 = "SELECTED_MIN_PRICE2";
    public static final String SELECTED_MAX_PRICE = "SELECTED_MAX_PRICE";
    public static final String SELECTED_MAX_PRICE2 = "SELECTED_MAX_PRICE2";

    public static final String FILTER_SELECTED = "FILTER_SELECTED";
    public static final String FILTER_SELECTED2 = "FILTER_SELECTED2";
    public static final String FILTER_COUNT_HOME = "FILTER_COUNT_HOME";
    public static final String FILTER_COUNT = "FILTER_COUNT";
    public static final String FILTER_COUNT2 = "FILTER_COUNT2";
    public static final String FILTER_LINK = "FILTER_LINK";
    public static final String FILTER_LINK2 = "FILTER_LINK2";

    public static final String SELECTED_SORTING = "SELECTED_SORTING";
    public static final String SELECTED_SORTING2 = "SELECTED_SORTING2";
    /**
     * These three are int values, not keys; every method here takes a String key, so they cannot
     * be passed to save or the getters.
     */
    public static final int PRODUCT_LIST_COUNT = 0;
    public static final int PRODUCT_LIST_COUNT2 = 0;
    public static final int HOME_PRODUCT_LIST_COUNT = 1;
    public static final String SHOP_PARENT_CATEGORY = "PARENT_CATEGORY";
    public static final String SHOP_SELECTED_CATEGORY = "SELECTED_CATEGORY";
    public static final String SHOP_SELECTED_CATEGORY2 = "SELECTED_CATEGORY2";
    public static final String SHOP_CAROUSEL_DATA = "CAROUSEL_DATA";
    public static final String SHOP_PRODUCT_COUNT = "SHOP_PRODUCT_COUNT";
    public static final String SHOP_PRODUCT_COUNT2 = "SHOP_PRODUCT_COUNT2";
    public static final String SHOP_PRODUCT_COUNT_HOME = "SHOP_PRODUCT_COUNT_HOME";

    /**
     * The stored strings differ from the constant names ("SHOW_ONBOARDING_UPDATED",
     * "SHOW_ONBOARDING_COUNT_2"), so existing values are found only under those strings.
     */
    public static final String SHOW_ONBOARDING = "SHOW_ONBOARDING_UPDATED";
    public static final String VS_ONBOARDING_SHOWN = "VS_ONBOARDING_SHOWN";
    public static final String SHOW_ONBOARDING_COUNT = "SHOW_ONBOARDING_COUNT_2";
    public static final String SHOW_ONBOARDING_GUIDE = "showOnboardingGuide";

    public static final String SHOW_GREETING = "SHOW_GREETING";

    public static final String FACEBOOK_ID = "FACEBOOK_ID";
    public static final String GOOGLE_ID = "GOOGLE_ID";
    public static final String APPLE_USER_ID = "APPLE_USER_ID";
    public static final String APPLE_REFRESH_TOKEN = "APPLE_REFRESH_TOKEN";
    public static final String APPLE_EMAIL = "APPLE_EMAIL";
    public static final String APPLE_FIRST_NAME = "APPLE_FIRST_NAME";
    public static final String APPLE_LAST_NAME = "APPLE_LAST_NAME";

    public static final String GOOGLE_TOKEN = "GOOGLE_TOKEN";

    public static final String EINSTEIN_RECOMMEND_SWITCH = "recommenderSwitch";
    public static final String STYLE_WITH_RECOMMENDER = "styleWithRecommenderSwitch";
    public static final String SHOP_THE_LOOK_SWITCH = "shopTheLookSwitch";
    public static final String VISUALLY_SIMILAR_RECOMMENDER = "visuallySimilarPDP";
    public static final String EMARSYS_RECOMMEND_SWITCH = "emarsysRecommendation";
    public static final String EMARSYS_ENGAGE_SWITCH = "emarsysEngageSwitch2";
    public static final String SEARCH_SUGGESTION_SWITCH = "searchSuggestionSwitch";
    public static final String SALE_PARAMETER_SWITCH = "saleParameterSwitch";
    public static final String PDP_ACCORDION_SECTIONS = "pdpAccordionSections";
    public static final String PDP_SHOW_TAX = "pdpShowTax";
    public static final String FAVORITES_SALE_LIST = "FAVORITES_SALE_LIST";
    public static final String FAVORITES_ITEM_LIST = "FAVORITES_ITEM_LIST";
    /**
     * Favourites lists get one key per region suffix beside the unsuffixed FAVORITES_ITEM_LIST,
     * and each key holds its own separate entry.
     */
    public static final String FAVORITES_ITEM_LIST_AU = "FAVORITES_ITEM_LIST_AU";
    public static final String FAVORITES_ITEM_LIST_NZ = "FAVORITES_ITEM_LIST_NZ";
    public static final String FAVORITES_ITEM_LIST_UK = "FAVORITES_ITEM_LIST_UK";
    public static final String FAVORITES_ITEM_LIST_US = "FAVORITES_ITEM_LIST_US";
    public static final String FAVORITES_ITEM_LIST_EU = "FAVORITES_ITEM_LIST_EU";
    public static final String NEWSLETTER_SWITCH = "NEWSLETTER_SWITCH_CACHE";
    public static final String BLOG_SWITCH = "blogSwitch";
    public static final String DONT_SHOW_LOGIN_SPLASH = "DONT_SHOW_LOGIN_SPLASH";

    public static final String BAG_POP_UP_SWITCH = "basketPopUp";
    public static final String FAVE_POP_UP_SWITCH = "wishlistPopUp";
    public static final String SHOW_BAG_POP_UP = "SHOW_BAG_POP_UP";
    public static final String SHOW_FAVE_POP_UP = "SHOW_FAVE_POP_UP";
    public static final String SHOW_POP_UP_SESSION = "SHOW_POP_UP_SESSION";

    public static final String ADDRESS_LOOKUP = "ADDRESS_LOOKUP";

    public static final String RECENTLY_VIEWED_ITEMS = "RECENTLY_VIEWED_ITEMS";
    public static final String CLEAR_RECENTLY_VIEWED = "CLEAR_RECENTLY_VIEWED";
    public static final String VISUAL_SEARCH_SWITCH = "visualSearchSwitch";
    public static final String VISUAL_SEARCH_SWITCH_UPDATE = "visualSearchSwitchUpdate";

    public static final String VISUAL_SEARCH_KEY = "visualSearchKey";
    public static final String SORT_OPTIONS = "SORT_OPTIONS";
    public static final String HASHED_LOGIN = "HASHED_LOGIN";

    public static final String CART_QUOTE_CURRENCY_ANALYTICS = "CART_QUOTE_CURRENCY_ANALYTICS";
    public static final String CART_QUOTE_CURRENCY_CODE = "CART_QUOTE_CURRENCY_CODE";
    public static final String DONT_SHOW_VISUAL_SEARCH_TUTORIAL = "DONT_SHOW_VISUAL_SEARCH_TUTORIAL";
    /**
     * The constant name and its stored string differ in wording and number; every read and write
     * of this setting goes through the string "SHOW_IN_APP_UPDATE_4".
     */
    public static final String DONT_SHOW_IN_APP_UPDATE_1 = "SHOW_IN_APP_UPDATE_4";
    public static final String MOBILE = "MOBILE";

    public static final String LOYALTY_CREATED = "LOYALTY_CREATED";
    public static final String LOYALTY_GC = "LOYALTY_GC";
    public static final String SHOW_CASH_REFUND_FAULTY = "showReturnCashRefundFaulty";
    public static final String SHOW_CASH_REFUND = "showReturnCashRefund";
    public static final String RETURN_ID = "RETURN_ID";
    public static final String AVAILABLE_PAYMENT_METHODS = "availablePaymentMethods";
    public static final String ADYEN_API_VERSION = "adyenAPIVersion";
    public static final String CONTACT_US_LINK = "contactsLinks"; // No idea why this is plural
    public static final String BRIDAL_LANDING_PAGE = "BRIDAL_LANDING_PAGE";
    public static final String BRIDAL_SWITCH = "bridalSwitch";
    public static final String CUSTOMER_NO = "CUSTOMER_NO";
    public static final String BLOG_LINK = "blogLink";
    public static final String FAQ_LINK = "faqLink";
    public static final String RSS_FEED_URL = "blogFeedLink";
    public static final String WISHLIST_ONBOARDING_SHOW_1 = "WISHLIST_ONBOARDING_SHOW_1";
    public static final String WISHLIST_ONBOARDING_SHOW_2 = "WISHLIST_ONBOARDING_SHOW_2";
    public static final String NEW_PUSH_TOKEN = "NEW_PUSH_TOKEN";
    public static final String RETURNS_LINK = "returnsLink";
    public static final String SHIPPING_INFO_LINK = "shippingInfoLink";
    public static final String TERMS_AND_CONDITION_LINK = "termAndConditionsLink";
    public static final String PRIVACY_POLICY_LINK = "privacyPolicyLink";
    public static final String AUTOCOMPLETE_DELAY = "AutoCompleteDelay";
    public static final String AUTOCOMPLE_CHAR_COUNT = "AutoCompleteCharCount";
    public static final String RECENT_SEARCHES = "RECENT_SEARCHES";
    public static final String AUTOCOMPLETE_API_KEY_ANDROID = "AutoCompleteApiKeyAndroid";
    public static final String SHOW_PDP_SWIPE_ONBOARDING = "showPDPSwipeOnboardingFlag";
    public static final String SWITCH_PDP_SWIPE_ONBOARDING = "showPDPSwipeOnboarding";
    public static final String AFTERPAY_INFO = "afterpayGuideURL";
    public static final String AFTERPAY_VERSION = "afterpayVersion";
    public static final String SWITCH_SEE_SIMILAR_ONBOARDING = "showSeeSimilarOnboarding";
    public static final String SHOW_SEE_SIMILAR_ONBOARDING = "showSeeSimilarOnboardingFlag";
    public static final String PRODUCT_REVIEW_SWITCH = "PRODUCT_REVIEW_SWTICH";
    public static final String FORCE_UPDATE_TITLE = "forceUpdateTitle";
    public static final String FORCE_UPDATE_MESSAGE = "forceUpdateMessage";
    public static final String FORCE_UPDATE_BUTTON = "forceUpdateButtonTitle";

    public static final String CHRISTMAS_ACCOUNT_ICON = "christmasAccountIcon";

    public static final String PUSH_PROMPT_DATE = "PushPromptDate";
    public static final String PUSH_PROMPT_INTERVAL = "pushPromptInterval";
    public static final String SHOW_PUSH_PROMPT = "showPushPrompt";

    public static final String CATEGORY_NAME_MAPPING = "CATEGORY_NAME_MAPPING";

    public static final String YOTPO_REWARDS_LINK = "yotpoRewardsLink";
    public static final String ENABLE_YOTPO_OPTIN = "enableYotpoOptin";
    public static final String ENABLE_REWARDS = "enableYotpoRewards";
    public static final String ENABLE_REWARDS_NEW = "enableYotpoMyRewards";
    public static final String ENABLE_REDEMPTION = "enableCheckoutPointsRedemption";
    public static final String ENABLE_REDEMPTION_NEW = "enableCheckoutPointsRedeem";
    /**
     * Each region suffix below has its own group of four keys (show flag, template, guide text,
     * PDP guide text), so code handling one region must pick that region's constants.
     */
    public static final String ENABLE_REFUNDID = "enableRefundid";
    public static final String REFUNDID_AU = "showRefundidPDPAU";
    public static final String REFUNDID_AU_TEMPLATE = "showRefundidPDPAUTemplate";
    public static final String REFUNDID_GUIDE_TEXT_AU = "refundidGuideTextAU";
    public static final String REFUNDID_PDP_GUIDE_TEXT_AU = "refundidPDPGuideTextAU";
    public static final String REFUNDID_US = "showRefundidPDPUS";
    public static final String REFUNDID_US_TEMPLATE = "showRefundidPDPUSTemplate";
    public static final String REFUNDID_GUIDE_TEXT_US = "refundidGuideTextUS";
    public static final String REFUNDID_PDP_GUIDE_TEXT_US = "refundidPDPGuideTextUS";
    public static final String REFUNDID_NZ = "showRefundidPDPNZ";
    public static final String REFUNDID_NZ_TEMPLATE = "showRefundidPDPNZTemplate";
    public static final String REFUNDID_GUIDE_TEXT_NZ = "refundidGuideTextNZ";
    public static final String REFUNDID_PDP_GUIDE_TEXT_NZ = "refundidPDPGuideTextNZ";
    public static final String REFUNDID_EU = "showRefundidPDPEU";
    public static final String REFUNDID_EU_TEMPLATE = "showRefundidPDPEUTemplate";
    public static final String REFUNDID_GUIDE_TEXT_EU = "refundidGuideTextEU";
    public static final String REFUNDID_PDP_GUIDE_TEXT_EU = "refundidPDPGuideTextEU";

    public static final String VISENZE_VISUAL_SEARCH_APP_KEY = "visenzeVisualSearchAppKey";
    public static final String VISENZE_VISUAL_SEARCH_PLACEMENT_ID = "visenzeVisualSearchPlacementID";
    public static final String VISENZE_SHOP_THE_LOOK_APP_KEY = "visenzeShopTheLookAppKey";
    public static final String VISENZE_SHOP_THE_LOOK_PLACEMENT_ID = "visenzeShopTheLookPlacementID";
    public static final String VISENZE_SEE_SIMILAR_APP_KEY = "visenzeSeeSimilarAppKey";
    public static final String VISENZE_SEE_SIMILAR_PLACEMENT_ID = "visenzeSeeSimilarPlacementID";
    /**
     * Homepage URLs follow the same pattern, with one key per region suffix.
     */
    public static final String HOMEPAGE_SWITCH = "homepageSwitch";
    public static final String HOMEPAGE_URL_AU = "homepageUrlAU";
    public static final String HOMEPAGE_URL_NZ = "homepageUrlNZ";
    public static final String HOMEPAGE_URL_US = "homepageUrlUS";
    public static final String HOMEPAGE_URL_EU = "homepageUrlEU";
    /**
     * These keys have JSON in their names and strings; this class only stores them as plain
     * strings through save and getString.
     */
    public static final String CLICK_AND_COLLECT_JSON = "CLICK_COLLECT_JSON";
    public static final String SHIPPING_METHOD_JSON = "SHIPPING_METHOD_JSON";
    public static final String SHIPPING_ADDRESS_JSON = "SHIPPING_ADDRESS_JSON";
    public static final String BILLING_ADDRESS_JSON = "BILLING_ADDRESS_JSON";
    public static final String ANDROID_LINK_EXCLUSIONS = "androidLinkExclusions";
    public static final String LOGIN_URL_STRING = "loginURLString";
    public static final String SIGNUP_URL_STRING = "signUpURLString";
    public static final String VALIDATE_USER_ADDRESS = "validateUserAddress";
    public static final String CURRENCY_CONFIG = "currencyConfigJSON";
    public static final String ENABLE_CURRENCY_CONFIG = "enableCurrencyConfig";
    public static final String SENSITIVE_CONTENT = "SENSITIVE_CONTENT";
    public static final String LINKED_CONTACT = "LINKED_CONTACT";

    public static final String ENABLE_COUNTDOWN_TIMER = "enableCountdownTimer";
    public static final String ENABLE_SITEWIDE_BANNER = "enableSitewideBanner";
    /**
     * These banner colour strings are separate from TIMER_TEXT_COLOR and TIMER_BACKGROUND_COLOR,
     * so banner and timer colours are stored independently.
     */
    public static final String BANNER_TEXT_COLOR = "textColor";
    public static final String BANNER_BACKGROUND_COLOR = "backgroundColor";
    public static final String AU_BANNER_TEXT = "AUBannerText";
    public static final String NZ_BANNER_TEXT = "NZBannerText";
    public static final String US_BANNER_TEXT = "USBannerText";
    public static final String EU_BANNER_TEXT = "EUBannerText";

    /**
     * Per-region keys again, but here the region code starts the stored string instead of ending
     * it.
     */
    public static final String AU_CUSTOMS_MESSAGING = "AUCustomsMessagingByShippingCountry";
    public static final String NZ_CUSTOMS_MESSAGING = "NZCustomsMessagingByShippingCountry";
    public static final String US_CUSTOMS_MESSAGING = "USCustomsMessagingByShippingCountry";
    public static final String EU_CUSTOMS_MESSAGING = "EUCustomsMessagingByShippingCountry";
    /**
     * The regional Klarna guide keys prefix the region code to "klarnaGuideURL", while KLARNA_INFO
     * further down uses the unprefixed string as a separate entry.
     */
    public static final String KLARNA_INFO_AU = "AUklarnaGuideURL";
    public static final String KLARNA_INFO_EU = "EUklarnaGuideURL";
    public static final String KLARNA_INFO_NZ = "NZklarnaGuideURL";
    public static final String KLARNA_INFO_US = "USklarnaGuideURL";
    public static final String DEFAULT_SHIPPING_ADDRESS = "DEFAULT_SHIPPING_ADDRESS";

    public static final String FREE_SHIPPING_MESSAGE = "FREE_SHIPPING_MESSAGE";
    public static final String FREE_SHIPPING_SHOW = "FREE_SHIPPING_SHOW";

    /**
     * Unlike most constants here, these names are in camel case and match their stored strings
     * exactly.
     */
    public static final String youMightLikeTheseCount = "youMightLikeTheseCount";
    public static final String styleWithCount = "styleWithCount";
    public static final String seeSimilarCount = "seeSimilarCount";

    public static final String GOOGLE_CLIENT_ID = "googleSignInClientID";
    public static final String GOOGLE_LOGIN_TOGGLE = "googleSignInSwitch";

    public static final String KLARNA_INFO = "klarnaGuideURL";

    public static final String ADDRESS_FINDER_ACCOUNT_TOGGLE = "AddressFinderAccountToggle";
    public static final String ADDRESS_FINDER_TOGGLE = "AddressFinderToggle";

    public static final String PAYPAL_INFO = "paypalGuideURL";

    public static final String PLP_DEFAULT_SORT = "plpDefaultSortOption";

    public static final String M2_DEFAULT_SORT = "m2_default_sort_option";

    public static final String rakutenReferrerParameterName = "rakutenReferrerParameterName";

    public static final String rakutenReferrerBackgroundTimeLimit = "rakutenReferrerBackgroundTimeLimit";

    /**
     * The unsuffixed hideKlarna key sits beside the four regional ones, and each one is a separate
     * entry.
     */
    public static final String HIDE_KLARNA = "hideKlarna";
    public static final String HIDE_KLARNA_AU = "hideKlarnaAU";
    public static final String HIDE_KLARNA_US = "hideKlarnaUS";
    public static final String HIDE_KLARNA_NZ = "hideKlarnaNZ";
    public static final String HIDE_KLARNA_EU = "hideKlarnaEU";

    public static final String MOBILE_ONLY_CATEGORY = "MOBILE_ONLY_CATEGORY";

    public static final String COUNTDOWN_TIMER_PAGES = "countdownTimerPages";

    public static final String CARD_COMPONENT = "CARD_COMPONENT";

    public static final String SMS_MARKETING = "SMS_MARKETING";

    public static final String CHECKOUT_SUPPORTED_CARDS = "checkoutSupportedCards";

    /**
     * Reads USER_ID with "" as the fallback, so a missing key and an empty string both give false.
     * clearCredentials removes USER_ID, after which this returns false. Because the read uses
     * getString, a non-string value stored under USER_ID would make SharedPreferences throw
     * ClassCastException.
     */
    public boolean isLoggedIn() {
        return !app.getString(USER_ID, "").equals("");
    }

    /**
     * The default preference file behind save, the getters, remove, clear and clearCredentials.
     */
    private SharedPreferences app;
    /**
     * Lazily created shared instance returned by getInstance; the constructor never assigns it.
     */
    private static Cache instance;
    private Context context;
    /**
     * Second private file, named from the package name plus ".application". Only the methods
     * ending in Application read or write it, and clear and clearCredentials leave it untouched.
     */
    private SharedPreferences applicationPref;

    /**
     * Opens both files from the given context. Instances made here, for example by injection, are
     * separate objects from the singleton, but both file names come from the package name, so
     * every instance reads and writes the same data.
     */
    @Inject
    public Cache(Context context) {
        this.context = context;
        app = PreferenceManager.getDefaultSharedPreferences(context);
        applicationPref = context.getSharedPreferences(
                context.getPackageName() + ".application",
                Context.MODE_PRIVATE);
    }

    /**
     * Passes ShowpoApplication.getInstance() as the context, so it relies on that call returning a
     * usable context whenever the singleton has not been built yet.
     */
    public static Cache getInstance() {
        return getInstance(ShowpoApplication.getInstance());
    }

    /**
     * Only the first call's context is used, and it is reduced to its application context first.
     * Later calls return the stored instance whatever context they pass, so an Activity passed
     * here is not retained.
     */
    public static Cache getInstance(Context context) {
        if (instance == null)
            instance = new Cache(context.getApplicationContext());
        return instance;
    }

    /**
     * Each save opens a fresh editor and commits at once, blocking until the write finishes, and
     * discards the commit result. The overload follows the static type: save(key, 5) stores an int
     * and save(key, 5L) a long. The value must later be read with the matching getter, or
     * SharedPreferences throws ClassCastException.
     */
    public void save(String key, int value) {
        app.edit().putInt(key, value).commit();
    }

    public void save(String key, long value) {
        app.edit().putLong(key, value).commit();
    }

    public void save(String key, boolean value) {
        app.edit().putBoolean(key, value).commit();
    }

    /**
     * A null value removes the key instead of storing null, so the next getString returns its
     * default. For example, save(WEBSITE_ID, null) followed by getString(WEBSITE_ID) gives "1".
     */
    public void save(String key, String value) {
        if (value == null)
            app.edit().remove(key).commit();
        else
            app.edit().putString(key, value).commit();
    }

    /**
     * Returns -1 for a missing key, so a stored -1 cannot be told apart from no value at all.
     */
    public int getInt(String key) {
        return app.getInt(key, -1);
    }

    /**
     * Same -1 fallback as getInt, as a long.
     */
    public long getLong(String key) {
        return app.getLong(key, -1L);
    }

    /**
     * Picks the fallback per key: WEBSITE_ID defaults to "1" and every other key to null, so
     * callers must handle null. A null key makes the String switch throw NullPointerException
     * before any read takes place.
     */
    public String getString(String key) {
        String defValue;
        // A per-key default added as a new case applies only when nothing is stored under that
        // key.
        switch (key) {
            case Cache.WEBSITE_ID:
                defValue = "1";
                break;
            default:
                defValue = null;
                break;
        }
        return app.getString(key, defValue);
    }

    /**
     * Missing keys read as false; use the two-argument form when a missing key should mean true.
     */
    public boolean getBoolean(String key) {
        return getBoolean(key, false);
    }

    /**
     * The default is returned only when the key is absent, not when it holds false.
     */
    public boolean getBoolean(String key, boolean def) {
        return app.getBoolean(key, def);
    }

    /**
     * Wipes every entry in the default file, including session data and flags, but leaves the
     * ".application" file as it was.
     */
    public void clear() {
        app.edit().clear().commit();
    }

    /**
     * Removing a key that is not present leaves the file unchanged.
     */
    public void remove(String key) {
        app.edit().remove(key).commit();
    }

    /**
     * Writes go to the ".application" file, so a key with the same string in the default file is a
     * different entry and is not affected.
     */
    public void saveApplication(String key, String value) {
        applicationPref.edit().putString(key, value).commit();
    }

    public void saveApplication(String key, long value) {
        applicationPref.edit().putLong(key, value).commit();
    }

    /**
     * The Boolean is unboxed for putBoolean, so passing null throws NullPointerException instead
     * of removing the key.
     */
    public void saveApplication(String key, Boolean value) {
        applicationPref.edit().putBoolean(key, value).commit();
    }

    /**
     * Missing keys read as false, returned boxed as a Boolean.
     */
    public Boolean getBooleanApplication(String key) {
        return applicationPref.getBoolean(key, false);
    }

    /**
     * Missing keys read as null, so callers must check for it.
     */
    public String getStringApplication(String key) {
        return applicationPref.getString(key, null);
    }

    /**
     * Unlike getLong, the caller supplies the fallback; for example, with 0L a missing key gives
     * 0.
     */
    public Long getLongApplication(String key, long defaultValue) {
        return applicationPref.getLong(key, defaultValue);
    }

    /**
     * Empties only the ".application" file; the default file is untouched.
     */
    public void clearApplication() {
        applicationPref.edit().clear().commit();
    }

    public void removeApplication(String key) {
        applicationPref.edit().remove(key).commit();
    }

    /**
     * Removes sixteen keys from the default file, each in its own commit, so if the sequence stops
     * partway the earlier removals stay in place. Besides identity keys it also drops
     * free-shipping, pop-up and recently-viewed state. Keys it does not list, such as AUTH_HEADER,
     * GOOGLE_ID, GOOGLE_TOKEN and the APPLE_ keys, remain, as does everything in the
     * ".application" file.
     */
    public void clearCredentials() {
        app.edit().remove(Cache.API_TOKEN).commit();
        app.edit().remove(Cache.FIRST_NAME).commit();
        app.edit().remove(Cache.LAST_NAME).commit();
        app.edit().remove(Cache.CUSTOMER_ID).commit();
        app.edit().remove(Cache.TELEPHONE).commit();
        // Removing USER_ID is what makes isLoggedIn return false from here on.
        app.edit().remove(Cache.USER_ID).commit();
        app.edit().remove(Cache.USER_EMAIL).commit();
        app.edit().remove(Cache.PASSWORD).commit();
        app.edit().remove(Cache.FACEBOOK_ID).commit();
        app.edit().remove(Cache.HASHED_LOGIN).commit();
        app.edit().remove(Cache.FREE_SHIPPING_MESSAGE).commit();
        app.edit().remove(Cache.FREE_SHIPPING_SHOW).commit();
        app.edit().remove(Cache.SHOW_BAG_POP_UP).commit();
        app.edit().remove(Cache.SHOW_FAVE_POP_UP).commit();
        app.edit().remove(Cache.SHOW_POP_UP_SESSION).commit();
        app.edit().remove(Cache.RECENTLY_VIEWED_ITEMS).commit();
    }
}
