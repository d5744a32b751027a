/*
 * Binds the views of the tab_shipping_info_page layout into one object of typed fields, so callers
 * reach each view without their own lookups. Either inflate overload builds the view tree and
 * hands its root to bind. bind looks up each required child id beneath that root in a fixed order
 * and passes the results to the private constructor. The root must be a RelativeLayout, and it is
 * stored both as rootView, which getRoot returns, and as tab2. If any lookup returns null, bind
 * throws rather than returning a partly filled binding, so a binding that exists has every field
 * set.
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
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elvetia.showpo.R;

/**
 * Instances come only from bind, because the constructor is private. One binding holds the views
 * of one inflated tree and is tied to that hierarchy.
 */
public final class TabShippingInfoPageBinding implements ViewBinding {
    /**
     * Root of the bound tree, the same object bind received. getRoot returns it as a
     * RelativeLayout, so callers need no cast.
     */
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final ImageView backNav;

    @NonNull
    public final LinearLayout countryBox1;

    @NonNull
    public final RelativeLayout countryBox2;

    @NonNull
    public final LinearLayout countryError;

    @NonNull
    public final TextView countryErrorText;

    @NonNull
    public final TextView countrySelected;

    /**
     * Spinner-typed, like stateSpinner: the view under R.id.country_spinner must be a Spinner or a
     * subclass, or bind fails with a ClassCastException at the assignment.
     */
    @NonNull
    public final Spinner countrySpinner;

    @NonNull
    public final TextView delayMessage;

    @NonNull
    public final LinearLayout delayMessageLayout;

    @NonNull
    public final LinearLayout deliveryMethodLayout;

    @NonNull
    public final LinearLayout mainLayout;

    @NonNull
    public final LinearLayout manualAddressForm;

    @NonNull
    public final TextView note;

    @NonNull
    public final TextView postalErrorText;

    /**
     * The only EditText here. A view of another class under R.id.postalcode makes bind throw a
     * ClassCastException, not the missing-view exception.
     */
    @NonNull
    public final EditText postalcode;

    @NonNull
    public final LinearLayout postalcodeError;

    @NonNull
    public final LinearLayout postalcodeLayout;

    @NonNull
    public final TextView shippingFrom;

    @NonNull
    public final LinearLayout shippingMethodLayout;

    @NonNull
    public final TextView showpoLogo;

    @NonNull
    public final LinearLayout stateSelectError;

    @NonNull
    public final TextView stateSelectErrorText;

    @NonNull
    public final TextView stateSelected;

    @NonNull
    public final Spinner stateSpinner;

    @NonNull
    public final LinearLayout stateSpinnerContainer;

    @NonNull
    public final RelativeLayout stateSpinnerContainer2;

    /**
     * Has no lookup of its own: bind casts the root itself into this field, so tab2 and getRoot()
     * are the same RelativeLayout.
     */
    @NonNull
    public final RelativeLayout tab2;

    @NonNull
    public final RelativeLayout tabs;

    /**
     * Typed as the AppCompat Toolbar, not the platform one. The view found under R.id.toolbar must
     * be that class or a subclass.
     */
    @NonNull
    public final Toolbar toolbar;

    @NonNull
    public final TextView viewShippingTimes;

    /**
     * Stores views that bind has already checked and does no checks of its own, which is why it
     * stays private. Arguments follow field order, and several neighbours share a type, such as
     * the two Spinners or countryBox2 and stateSpinnerContainer2. Swapping them at a call site
     * would compile without error.
     */
    private TabShippingInfoPageBinding(@NonNull RelativeLayout rootView, @NonNull ImageView backNav,
            @NonNull LinearLayout countryBox1, @NonNull RelativeLayout countryBox2,
            @NonNull LinearLayout countryError, @NonNull TextView countryErrorText,
            @NonNull TextView countrySelected, @NonNull Spinner countrySpinner, @NonNull TextView delayMessage,
            @NonNull LinearLayout delayMessageLayout, @NonNull LinearLayout deliveryMethodLayout,
            @NonNull LinearLayout mainLayout, @NonNull LinearLayout manualAddressForm, @NonNull TextView note,
            @NonNull TextView postalErrorText, @NonNull EditText postalcode,
            @NonNull LinearLayout postalcodeError, @NonNull LinearLayout postalcodeLayout,
            @NonNull TextView shippingFrom, @NonNull LinearLayout shippingMethodLayout,
            @NonNull TextView showpoLogo, @NonNull LinearLayout stateSelectError,
            @NonNull TextView stateSelectErrorText, @NonNull TextView stateSelected,
            @NonNull Spinner stateSpinner, @NonNull LinearLayout stateSpinnerContainer,
            @NonNull RelativeLayout stateSpinnerContainer2, @NonNull RelativeLayout tab2,
            @NonNull RelativeLayout tabs, @NonNull Toolbar toolbar,
            @NonNull TextView viewShippingTimes) {
        this.rootView = rootView;
        this.backNav = backNav;
        this.countryBox1 = countryBox1;
        this.countryBox2 = countryBox2;
        this.countryError = countryError;
        this.countryErrorText = countryErrorText;
        this.countrySelected = countrySelected;
        this.countrySpinner = countrySpinner;
        this.delayMessage = delayMessage;
        this.delayMessageLayout = delayMessageLayout;
        this.deliveryMethodLayout = deliveryMethodLayout;
        this.mainLayout = mainLayout;
        this.manualAddressForm = manualAddressForm;
        this.note = note;
        this.postalErrorText = postalErrorText;
        this.postalcode = postalcode;
        this.postalcodeError = postalcodeError;
        this.postalcodeLayout = postalcodeLayout;
        this.shippingFrom = shippingFrom;
        this.shippingMethodLayout = shippingMethodLayout;
        this.showpoLogo = showpoLogo;
        this.stateSelectError = stateSelectError;
        this.stateSelectErrorText = stateSelectErrorText;
        this.stateSelected = stateSelected;
        this.stateSpinner = stateSpinner;
        this.stateSpinnerContainer = stateSpinnerContainer;
        this.stateSpinnerContainer2 = stateSpinnerContainer2;
        this.tab2 = tab2;
        this.tabs = tabs;
        this.toolbar = toolbar;
        this.viewShippingTimes = viewShippingTimes;
    }

    /**
     * Returns the root given to bind; on the inflate path, that is the view just inflated from
     * tab_shipping_info_page.
     */
    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates with no parent and no attaching. With a null parent, LayoutInflater builds no
     * LayoutParams from the root's layout_ attributes, so whoever adds the root to a container
     * supplies them.
     */
    @NonNull
    public static TabShippingInfoPageBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static TabShippingInfoPageBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is always false, so inflate returns the layout's own root rather than the
        // parent, which bind needs for its casts. The parent only supplies LayoutParams here.
        View root = inflater.inflate(R.layout.tab_shipping_info_page, parent, false);
        // Attaching happens afterwards through addView, so passing true requires a non-null
        // parent.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Accepts any view but expects the root of this layout. Lookups search beneath rootView, and
     * the root is cast to RelativeLayout. Each step stores its id in id before looking it up, so a
     * null result breaks out with id naming that view. Views found before it are dropped.
     */
    @NonNull
    public static TabShippingInfoPageBinding bind(@NonNull View rootView) {
        int id;
        // Breaking out of this block skips the return and falls through to the throw. Getting to
        // the end of the block without a break is the only way to get a binding.
        missingId: {
            id = R.id.back_nav;
            // findChildViewById yields null when nothing beneath the root has this id. Its generic
            // result is cast to the declared type, so a view with the right id but the wrong class
            // fails with ClassCastException instead of null.
            ImageView backNav = ViewBindings.findChildViewById(rootView, id);
            if (backNav == null) {
                break missingId;
            }
            id = R.id.country_box_1;
            LinearLayout countryBox1 = ViewBindings.findChildViewById(rootView, id);
            if (countryBox1 == null) {
                break missingId;
            }
            id = R.id.country_box_2;
            RelativeLayout countryBox2 = ViewBindings.findChildViewById(rootView, id);
            if (countryBox2 == null) {
                break missingId;
            }
            id = R.id.country_error;
            LinearLayout countryError = ViewBindings.findChildViewById(rootView, id);
            if (countryError == null) {
                break missingId;
            }
            id = R.id.country_error_text;
            TextView countryErrorText = ViewBindings.findChildViewById(rootView, id);
            if (countryErrorText == null) {
                break missingId;
            }
            id = R.id.country_selected;
            TextView countrySelected = ViewBindings.findChildViewById(rootView, id);
            if (countrySelected == null) {
                break missingId;
            }
            id = R.id.country_spinner;
            Spinner countrySpinner = ViewBindings.findChildViewById(rootView, id);
            if (countrySpinner == null) {
                break missingId;
            }
            id = R.id.delay_message;
            TextView delayMessage = ViewBindings.findChildViewById(rootView, id);
            if (delayMessage == null) {
                break missingId;
            }
            id = R.id.delay_message_layout;
            LinearLayout delayMessageLayout = ViewBindings.findChildViewById(rootView, id);
            if (delayMessageLayout == null) {
                break missingId;
            }
            id = R.id.delivery_method_layout;
            LinearLayout deliveryMethodLayout = ViewBindings.findChildViewById(rootView, id);
            if (deliveryMethodLayout == null) {
                break missingId;
            }
            id = R.id.main_layout;
            LinearLayout mainLayout = ViewBindings.findChildViewById(rootView, id);
            if (mainLayout == null) {
                break missingId;
            }
            id = R.id.manual_address_form;
            LinearLayout manualAddressForm = ViewBindings.findChildViewById(rootView, id);
            if (manualAddressForm == null) {
                break missingId;
            }
            id = R.id.note;
            TextView note = ViewBindings.findChildViewById(rootView, id);
            if (note == null) {
                break missingId;
            }
            id = R.id.postal_error_text;
            TextView postalErrorText = ViewBindings.findChildViewById(rootView, id);
            if (postalErrorText == null) {
                break missingId;
            }
            id = R.id.postalcode;
            EditText postalcode = ViewBindings.findChildViewById(rootView, id);
            if (postalcode == null) {
                break missingId;
            }
            id = R.id.postalcode_error;
            LinearLayout postalcodeError = ViewBindings.findChildViewById(rootView, id);
            if (postalcodeError == null) {
                break missingId;
            }
            id = R.id.postalcode_layout;
            LinearLayout postalcodeLayout = ViewBindings.findChildViewById(rootView, id);
            if (postalcodeLayout == null) {
                break missingId;
            }
            id = R.id.shipping_from;
            TextView shippingFrom = ViewBindings.findChildViewById(rootView, id);
            if (shippingFrom == null) {
                break missingId;
            }
            id = R.id.shipping_method_layout;
            LinearLayout shippingMethodLayout = ViewBindings.findChildViewById(rootView, id);
            if (shippingMethodLayout == null) {
                break missingId;
            }
            id = R.id.showpo_logo;
            TextView showpoLogo = ViewBindings.findChildViewById(rootView, id);
            if (showpoLogo == null) {
                break missingId;
            }
            id = R.id.state_select_error;
            LinearLayout stateSelectError = ViewBindings.findChildViewById(rootView, id);
            if (stateSelectError == null) {
                break missingId;
            }
            id = R.id.state_select_error_text;
            TextView stateSelectErrorText = ViewBindings.findChildViewById(rootView, id);
            if (stateSelectErrorText == null) {
                break missingId;
            }
            id = R.id.state_selected;
            TextView stateSelected = ViewBindings.findChildViewById(rootView, id);
            if (stateSelected == null) {
                break missingId;
            }
            id = R.id.state_spinner;
            Spinner stateSpinner = ViewBindings.findChildViewById(rootView, id);
            if (stateSpinner == null) {
                break missingId;
            }
            id = R.id.state_spinner_container;
            LinearLayout stateSpinnerContainer = ViewBindings.findChildViewById(rootView, id);
            if (stateSpinnerContainer == null) {
                break missingId;
            }
            id = R.id.state_spinner_container_2;
            RelativeLayout stateSpinnerContainer2 = ViewBindings.findChildViewById(rootView, id);
            if (stateSpinnerContainer2 == null) {
                break missingId;
            }
            // The cast comes after 26 successful lookups, so a ViewGroup root that is not a
            // RelativeLayout fails here with ClassCastException. A root that is not a ViewGroup
            // never gets this far, because its first lookup already returns null.
            RelativeLayout tab2 = (RelativeLayout) rootView;
            id = R.id.tabs;
            RelativeLayout tabs = ViewBindings.findChildViewById(rootView, id);
            if (tabs == null) {
                break missingId;
            }
            id = R.id.toolbar;
            Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
            if (toolbar == null) {
                break missingId;
            }
            id = R.id.view_shipping_times;
            TextView viewShippingTimes = ViewBindings.findChildViewById(rootView, id);
            if (viewShippingTimes == null) {
                break missingId;
            }
            // Casts rootView again rather than reusing tab2; both give the same object. The
            // argument order must match the constructor's parameters one for one.
            return new TabShippingInfoPageBinding((RelativeLayout) rootView, backNav, countryBox1,
                    countryBox2, countryError, countryErrorText, countrySelected, countrySpinner,
                    delayMessage, delayMessageLayout, deliveryMethodLayout, mainLayout,
                    manualAddressForm, note, postalErrorText, postalcode, postalcodeError,
                    postalcodeLayout, shippingFrom, shippingMethodLayout, showpoLogo,
                    stateSelectError, stateSelectErrorText, stateSelected, stateSpinner,
                    stateSpinnerContainer, stateSpinnerContainer2, tab2, tabs, toolbar,
                    viewShippingTimes);
        }
        // getResourceName turns the int id into its full name, of the form package:type/entry.
        // Example: if back_nav, country_box_1 and country_box_2 are found but country_error is
        // not, id still equals R.id.country_error at the break, and the message ends in
        // id/country_error.
        String missingId = rootView.getResources().getResourceName(id);
        // Reported as a NullPointerException that carries the name; the caller never receives a
        // binding with missing views.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
