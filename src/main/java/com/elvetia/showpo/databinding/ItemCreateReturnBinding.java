/*
 * Declares the data binding for the item_create_return layout: eleven typed view fields plus an
 * observable ReturnableViewModel variable, with the binding logic left to a subclass. Every
 * inflate and bind overload goes through ViewDataBinding's inflateInternal or bind with this
 * layout id, passing DataBindingUtil's default component when none is given, and casts the result
 * to this type.
 */
package com.elvetia.showpo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.card.MaterialCardView;
import com.elvetia.showpo.R;
import com.elvetia.showpo.returns.ReturnableViewModel;

public abstract class ItemCreateReturnBinding extends ViewDataBinding {
    @NonNull
    public final MaterialCardView cardViewItem;
    @NonNull
    public final MaterialCardView ineligibleFlag;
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
    public final TextView returnReason;
    @NonNull
    public final LinearLayout selectParent;
    @NonNull
    public final ImageView selectedCheck;
    @NonNull
    public final RelativeLayout tintColor;
    /**
     * The current view model, which may be null; the subclass's setItemViewModel writes it and
     * getItemViewModel reads it.
     */
    @Bindable
    protected ReturnableViewModel mItemViewModel;

    /**
     * Protected, so only subclasses that have already located the views construct it;
     * _localFieldCount tells the base class how many observed objects it tracks.
     */
    protected ItemCreateReturnBinding(Object _bindingComponent, View _root, int _localFieldCount,
            MaterialCardView cardViewItem, MaterialCardView ineligibleFlag, ImageView itemImage,
            TextView itemName, TextView itemPrice, TextView itemSize, TextView orderNumber,
            TextView returnReason, LinearLayout selectParent, ImageView selectedCheck,
            RelativeLayout tintColor) {
        super(_bindingComponent, _root, _localFieldCount);
        this.cardViewItem = cardViewItem;
        this.ineligibleFlag = ineligibleFlag;
        this.itemImage = itemImage;
        this.itemName = itemName;
        this.itemPrice = itemPrice;
        this.itemSize = itemSize;
        this.orderNumber = orderNumber;
        this.returnReason = returnReason;
        this.selectParent = selectParent;
        this.selectedCheck = selectedCheck;
        this.tintColor = tintColor;
    }

    /**
     * The implementation below stores the model, starts observing it and requests a rebind; null
     * is accepted.
     */
    public abstract void setItemViewModel(@Nullable ReturnableViewModel itemViewModel);

    @Nullable
    public ReturnableViewModel getItemViewModel() {
        return mItemViewModel;
    }

    @NonNull
    public static ItemCreateReturnBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        // Uses DataBindingUtil's default component so callers need not supply one.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ItemCreateReturnBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // inflateInternal inflates the layout and returns its binding; the cast holds only if that
        // layout maps to this class.
        return (ItemCreateReturnBinding) ViewDataBinding.inflateInternal(inflater, R.layout.item_create_return, root,
                attachToRoot, component);
    }

    @NonNull
    public static ItemCreateReturnBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ItemCreateReturnBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable Object component) {
        // Same as above with no parent and no attachment, so the view gets no layout parameters
        // from a parent.
        return (ItemCreateReturnBinding) ViewDataBinding.inflateInternal(inflater, R.layout.item_create_return, null,
                false, component);
    }

    public static ItemCreateReturnBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ItemCreateReturnBinding bind(@NonNull View view, @Nullable Object component) {
        // Binds an existing view, which must come from item_create_return, through
        // ViewDataBinding's static bind.
        return (ItemCreateReturnBinding) bind(component, view, R.layout.item_create_return);
    }
}
