/*
 * Binds a SubmitReturnViewModel to the selected return row, observes it and forwards clicks to it.
 * setItemViewModel registers the model in observable slot 0. onFieldChange turns its notifications
 * into dirty bits: 0x1 for the whole model, 0x2 for strokeColor and 0x4 for imageResource;
 * invalidateAll sets 0x8. executeBindings takes and clears the bits under the lock and updates
 * only the views whose mask matches. Clicks on cardViewItem go through mCallback1 to
 * _internalCallbackOnClick, which calls onClick on whichever model is current at that moment.
 */
package com.elvetia.showpo.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.elvetia.showpo.R;

public class ItemCreateReturnSelectedBindingImpl extends ItemCreateReturnSelectedBinding implements com.elvetia.showpo.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // Only three views lack binding expressions, so slots 9 to 11 are found by id and the rest
        // by layout tags; cardViewItem is bound (stroke colour and click) and sits in slot 1.
        sViewsWithIds.put(R.id.tint_color, 9);
        sViewsWithIds.put(R.id.select_parent, 10);
        sViewsWithIds.put(R.id.ineligible_flag, 11);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    /**
     * Created once in the constructor and reused; it is attached to the card only on passes where
     * bit 0x8 is set.
     */
    private final android.view.View.OnClickListener mCallback1;

    public ItemCreateReturnSelectedBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
    }
    private ItemCreateReturnSelectedBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A localFieldCount of 1 reserves the single observable slot that setItemViewModel fills.
        super(bindingComponent, root, 1
            , (com.google.android.material.card.MaterialCardView) bindings[1]
            , (com.google.android.material.card.MaterialCardView) bindings[11]
            , (android.widget.ImageView) bindings[3]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[2]
            , (android.widget.LinearLayout) bindings[10]
            , (android.widget.ImageView) bindings[8]
            , (android.widget.RelativeLayout) bindings[9]
            );
        this.cardViewItem.setTag(null);
        this.itemImage.setTag(null);
        this.itemName.setTag(null);
        this.itemPrice.setTag(null);
        this.itemSize.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.orderNumber.setTag(null);
        this.returnReason.setTag(null);
        this.selectedCheck.setTag(null);
        setRootTag(root);
        // listeners
        mCallback1 = new com.elvetia.showpo.generated.callback.OnClickListener(this, 1);
        // mCallback1 is assigned before this call, so the first pass, driven by bit 0x8, has a
        // listener to attach.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 2: itemViewModel
        if (2 == variableId) {
            setItemViewModel((com.elvetia.showpo.returns.SubmitReturnViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * If the previous model was registered, its registration is replaced by this one; a null model
     * just clears slot 0. Setting the same object still sets 0x1 and rebinds every model-driven
     * view.
     */
    public void setItemViewModel(@Nullable com.elvetia.showpo.returns.SubmitReturnViewModel ItemViewModel) {
        updateRegistration(0, ItemViewModel);
        this.mItemViewModel = ItemViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }

    /**
     * Slot 0 is the only registered slot, so every notification is treated as a view-model change;
     * returning true makes ViewDataBinding schedule a rebind.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeItemViewModel((com.elvetia.showpo.returns.SubmitReturnViewModel) object, fieldId);
        }
        return false;
    }
    private boolean onChangeItemViewModel(com.elvetia.showpo.returns.SubmitReturnViewModel ItemViewModel, int fieldId) {
        // fieldId 0 means all properties changed and is handled like a new model. Ids 3 and 1 are
        // the ones the flag mapping pairs with strokeColor and imageResource. Any other id returns
        // false and leaves the views as they are.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        else if (fieldId == 3) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        else if (fieldId == 1) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String itemViewModelPrice = null;
        java.lang.String itemViewModelOrderNumber = null;
        int itemViewModelStrokeColor = 0;
        com.elvetia.showpo.returns.SubmitReturnViewModel itemViewModel = mItemViewModel;
        java.lang.String itemViewModelReason = null;
        java.lang.String itemViewModelImage = null;
        int itemViewModelImageResource = 0;
        java.lang.String itemViewModelProductName = null;
        java.lang.String itemViewModelSize = null;

        // The outer check skips all reads when no bit is set. Each inner mask combines the model
        // bit 0x1 and the invalidate bit 0x8 with the bit for its own property.
        if ((dirtyFlags & 0xfL) != 0) {


            if ((dirtyFlags & 0x9L) != 0) {
                    if (itemViewModel != null) {
                        // read itemViewModel.price
                        itemViewModelPrice = itemViewModel.getPrice();
                        // read itemViewModel.orderNumber
                        itemViewModelOrderNumber = itemViewModel.getOrderNumber();
                        // read itemViewModel.image
                        itemViewModelImage = itemViewModel.getImage();
                        // read itemViewModel.reason
                        itemViewModelReason = itemViewModel.getReason();
                        // read itemViewModel.productName
                        itemViewModelProductName = itemViewModel.getProductName();
                        // read itemViewModel.size
                        itemViewModelSize = itemViewModel.getSize();
                    }
            }
            // 0xd = 0x1|0x4|0x8. For example, an imageResource notification sets 0x4: 0x4 & 0xd =
            // 4, so the check icon is reread, while 0x4 & 0x9 = 0 leaves the texts untouched.
            if ((dirtyFlags & 0xdL) != 0) {

                    if (itemViewModel != null) {
                        // read itemViewModel.imageResource
                        itemViewModelImageResource = itemViewModel.getImageResource();
                    }
            }
            // 0xb = 0x1|0x2|0x8, so a strokeColor notification on its own refreshes only the card
            // border.
            if ((dirtyFlags & 0xbL) != 0) {

                    if (itemViewModel != null) {
                        // read itemViewModel.strokeColor
                        itemViewModelStrokeColor = itemViewModel.getStrokeColor();
                    }
            }
        }
        if ((dirtyFlags & 0xbL) != 0) {

            // With a null model the colour passed is the default 0.
            this.cardViewItem.setStrokeColor(itemViewModelStrokeColor);
        }
        // Runs on the first pass and after each invalidateAll; model changes alone never reattach
        // the listener.
        if ((dirtyFlags & 0x8L) != 0) {

            this.cardViewItem.setOnClickListener(mCallback1);
        }
        if ((dirtyFlags & 0x9L) != 0) {

            com.elvetia.showpo.returns.BindingAdaptersKt.loadImage(this.itemImage, itemViewModelImage);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.itemName, itemViewModelProductName);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.itemPrice, itemViewModelPrice);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.itemSize, itemViewModelSize);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.orderNumber, itemViewModelOrderNumber);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.returnReason, itemViewModelReason);
        }
        if ((dirtyFlags & 0xdL) != 0) {

            // This loadImage takes an int resource rather than a string, so it is a separate
            // overload; a null model passes 0.
            com.elvetia.showpo.returns.BindingAdaptersKt.loadImage(this.selectedCheck, itemViewModelImageResource);
        }
    }
    /**
     * sourceId is not checked because mCallback1 is the only callback. The model is read at click
     * time, so after a replacement the new model gets the click, and with no model the click does
     * nothing.
     */
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        com.elvetia.showpo.returns.SubmitReturnViewModel itemViewModel = mItemViewModel;
        // itemViewModel != null
        boolean itemViewModelJavaLangObjectNull = false;



        itemViewModelJavaLangObjectNull = (itemViewModel) != (null);
        if (itemViewModelJavaLangObjectNull) {




            itemViewModel.onClick();
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): itemViewModel
        flag 1 (0x2L): itemViewModel.strokeColor
        flag 2 (0x4L): itemViewModel.imageResource
        flag 3 (0x8L): null
    flag mapping end*/
}
