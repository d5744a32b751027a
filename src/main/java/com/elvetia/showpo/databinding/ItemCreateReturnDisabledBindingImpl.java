/*
 * Binds a NonReturnableViewModel to the disabled return row through a dirty-flag cycle.
 * setItemViewModel or invalidateAll sets a bit in mDirtyFlags and asks ViewDataBinding for a
 * rebind. executeBindings later takes and clears those bits under the object lock and, when either
 * bit is set, copies image, name, price, size and order number from the model into the views. The
 * model is never registered as an observable. Changes inside it reach the screen only when
 * setItemViewModel is called again or invalidateAll runs.
 */
package com.elvetia.showpo.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.elvetia.showpo.R;

public class ItemCreateReturnDisabledBindingImpl extends ItemCreateReturnDisabledBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps ids of views that have no binding expression to their slot in the bindings array;
        // slots 1 to 5 are found from tags the layout puts on bound views.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.card_view_item, 6);
        sViewsWithIds.put(R.id.return_reason, 7);
        sViewsWithIds.put(R.id.tint_color, 8);
        sViewsWithIds.put(R.id.select_parent, 9);
        sViewsWithIds.put(R.id.selected_check, 10);
        sViewsWithIds.put(R.id.ineligible_flag, 11);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public ItemCreateReturnDisabledBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the inflated tree into an array of 12 slots, with the root at index 0;
        // the private constructor then unpacks them.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
    }
    private ItemCreateReturnDisabledBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (com.google.android.material.card.MaterialCardView) bindings[6]
            , (com.google.android.material.card.MaterialCardView) bindings[11]
            , (android.widget.ImageView) bindings[1]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[7]
            , (android.widget.LinearLayout) bindings[9]
            , (android.widget.ImageView) bindings[10]
            , (android.widget.RelativeLayout) bindings[8]
            );
        // The tags were needed only for mapBindings to locate these views, so they are reset to
        // null.
        this.itemImage.setTag(null);
        this.itemName.setTag(null);
        this.itemPrice.setTag(null);
        this.itemSize.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.orderNumber.setTag(null);
        setRootTag(root);
        // Overrides the all-ones field initializer with 0x2, so the first pass fills every view
        // even before a model is set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    /**
     * Returns true from construction until the first executeBindings, and again after each
     * setItemViewModel until the next pass runs.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Routes variable id 2 to the typed setter, so a value of another type throws
     * ClassCastException; any other id returns false because this layout declares no such
     * variable.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 2: itemViewModel
        if (2 == variableId) {
            setItemViewModel((com.elvetia.showpo.returns.NonReturnableViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Setting the same object again still sets 0x1 and causes a full refresh of all five views.
     */
    public void setItemViewModel(@Nullable com.elvetia.showpo.returns.NonReturnableViewModel ItemViewModel) {
        this.mItemViewModel = ItemViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    /**
     * Copying and zeroing the flags inside the lock matters: a change that arrives mid-pass sets a
     * fresh bit and schedules another pass instead of being wiped.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String itemViewModelPrice = null;
        java.lang.String itemViewModelOrderNumber = null;
        com.elvetia.showpo.returns.NonReturnableViewModel itemViewModel = mItemViewModel;
        java.lang.String itemViewModelImage = null;
        java.lang.String itemViewModelProductName = null;
        java.lang.String itemViewModelSize = null;

        // Mask 0x3 covers both bits. After setItemViewModel only 0x1 is set, and 0x1 & 0x3 = 1, so
        // the values are read. With a null model all five locals stay null and are passed to the
        // views as null.
        if ((dirtyFlags & 0x3L) != 0) {



                if (itemViewModel != null) {
                    // read itemViewModel.price
                    itemViewModelPrice = itemViewModel.getPrice();
                    // read itemViewModel.orderNumber
                    itemViewModelOrderNumber = itemViewModel.getOrderNumber();
                    // read itemViewModel.image
                    itemViewModelImage = itemViewModel.getImage();
                    // read itemViewModel.productName
                    itemViewModelProductName = itemViewModel.getProductName();
                    // read itemViewModel.size
                    itemViewModelSize = itemViewModel.getSize();
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            // loadImage is an adapter from the app's own returns package and receives the image
            // string, including null.
            com.elvetia.showpo.returns.BindingAdaptersKt.loadImage(this.itemImage, itemViewModelImage);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.itemName, itemViewModelProductName);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.itemPrice, itemViewModelPrice);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.itemSize, itemViewModelSize);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.orderNumber, itemViewModelOrderNumber);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): itemViewModel
        flag 1 (0x2L): null
    flag mapping end*/
}
