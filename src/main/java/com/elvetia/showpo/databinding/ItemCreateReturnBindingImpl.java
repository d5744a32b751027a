/*
 * Connects a ReturnableViewModel to the item_create_return views by mapping the layout's views
 * into fields, observing the model and copying its values into the views when a rebind runs.
 * Changes are recorded as bits in mDirtyFlags, set by setItemViewModel, by onChangeItemViewModel
 * and by invalidateAll. executeBindings consumes those bits under a lock and refreshes only the
 * views they cover. Clicks on the card come back through _internalCallbackOnClick and go to the
 * model's onClick.
 */
package com.elvetia.showpo.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.elvetia.showpo.R;
import com.elvetia.showpo.generated.callback.OnClickListener;

public class ItemCreateReturnBindingImpl extends ItemCreateReturnBinding
        implements com.elvetia.showpo.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;

        // Maps view ids to slots in the 12-entry bindings array; slots 0 to 7 are not listed here,
        // and they are the views whose tags are cleared in the constructor.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.return_reason, 8);
        sViewsWithIds.put(R.id.tint_color, 9);
        sViewsWithIds.put(R.id.select_parent, 10);
        sViewsWithIds.put(R.id.ineligible_flag, 11);

    }

    // views
    @NonNull
    private final LinearLayout mboundView0;
    // listeners
        private final android.view.View.OnClickListener mCallback2;
    // dirty flag
    private long mDirtyFlags = -1L;

    public ItemCreateReturnBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent,
            @NonNull View root) {
        this(bindingComponent, root,
                mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
    }

    private ItemCreateReturnBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root,
            Object[] bindings) {
        // The 1 is the number of observed objects, matching the single registration slot 0 used by
        // setItemViewModel.
        super(bindingComponent, root, 1,
                (com.google.android.material.card.MaterialCardView) bindings[1],
                (com.google.android.material.card.MaterialCardView) bindings[11],
                (android.widget.ImageView) bindings[2], (android.widget.TextView) bindings[3],
                (android.widget.TextView) bindings[4], (android.widget.TextView) bindings[5],
                (android.widget.TextView) bindings[6], (android.widget.TextView) bindings[8],
                (android.widget.LinearLayout) bindings[10],
                (android.widget.ImageView) bindings[7],
                (android.widget.RelativeLayout) bindings[9]);
        this.cardViewItem.setTag(null);
        this.itemImage.setTag(null);
        this.itemName.setTag(null);
        this.itemPrice.setTag(null);
        this.itemSize.setTag(null);
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.orderNumber.setTag(null);
        this.selectedCheck.setTag(null);
        setRootTag(root);
        // listeners
        mCallback2 = new OnClickListener(this, 1);
        // Leaves mDirtyFlags at 0x8 and schedules the first pass, so every view, including the
        // click listener, is bound at least once.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Overwrites rather than ORs: 0x8 alone is enough because every mask in
            // executeBindings includes it, so the next pass rebinds everything.
            mDirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Any set bit counts as pending, including the initial -1 before invalidateAll runs.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // 2 is the id of the itemViewModel variable
        if (2 == variableId) {
            setItemViewModel((com.elvetia.showpo.returns.ReturnableViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setItemViewModel(@Nullable com.elvetia.showpo.returns.ReturnableViewModel ItemViewModel) {
        // Registers the new model in observation slot 0 so its property changes reach
        // onFieldChange case 0.
        updateRegistration(0, ItemViewModel);
        this.mItemViewModel = ItemViewModel;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        // Announces variable 2, the id setVariable also accepts, then schedules executeBindings.
        notifyPropertyChanged(2);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onChangeItemViewModel((com.elvetia.showpo.returns.ReturnableViewModel) object, fieldId);
        }
        return false;
    }

    private boolean onChangeItemViewModel(com.elvetia.showpo.returns.ReturnableViewModel ItemViewModel, int fieldId) {
        // 0 means every property changed
        if (fieldId == 0) {
            synchronized (this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        else if (fieldId == 3) {
            // fieldId 3 sets bit 0x2, which only the 0xb mask includes, so it refreshes the stroke
            // color alone; fieldId 1 below sets 0x4, which reaches only the selection image
            // through 0xd.
            synchronized (this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        else if (fieldId == 1) {
            synchronized (this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        // Any other property change is ignored and triggers no rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Copies and clears the flags under the lock, so a change arriving mid-pass sets fresh
        // bits for the next pass instead of being lost.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String itemViewModelImage = null;
        java.lang.String itemViewModelPrice = null;
        java.lang.String itemViewModelOrderNumber = null;
        int itemViewModelImageResource = 0;
        int itemViewModelStrokeColor = 0;
        java.lang.String itemViewModelProductName = null;
        java.lang.String itemViewModelSize = null;
        // Read once into a local so every getter in this pass uses the same model; if it is null,
        // the defaults above (null text, 0 color and resource) are written to the views.
        com.elvetia.showpo.returns.ReturnableViewModel itemViewModel = mItemViewModel;

        // 0xf covers all four bits. Example: a notification for fieldId 3 leaves dirtyFlags at
        // 0x2; 0x2 & 0x9 and 0x2 & 0xd are zero and 0x2 & 0xb is not, so only getStrokeColor is
        // read and only setStrokeColor is called.
        if ((dirtyFlags & 0xfL) != 0) {

            if ((dirtyFlags & 0x9L) != 0) {

                if (itemViewModel != null) {
                    // read itemViewModel.image
                    itemViewModelImage = itemViewModel.getImage();
                    // read itemViewModel.price
                    itemViewModelPrice = itemViewModel.getPrice();
                    // read itemViewModel.orderNumber
                    itemViewModelOrderNumber = itemViewModel.getOrderNumber();
                    // read itemViewModel.productName
                    itemViewModelProductName = itemViewModel.getProductName();
                    // read itemViewModel.size
                    itemViewModelSize = itemViewModel.getSize();
                }
            }
            if ((dirtyFlags & 0xdL) != 0) {

                if (itemViewModel != null) {
                    // read itemViewModel.imageResource
                    itemViewModelImageResource = itemViewModel.getImageResource();
                }
            }
            if ((dirtyFlags & 0xbL) != 0) {

                if (itemViewModel != null) {
                    // read itemViewModel.strokeColor
                    itemViewModelStrokeColor = itemViewModel.getStrokeColor();
                }
            }
        }
        if ((dirtyFlags & 0xbL) != 0) {

            this.cardViewItem.setStrokeColor(itemViewModelStrokeColor);
        }
        // 0x8 comes only from invalidateAll, so the listener is attached on full rebinds, not on
        // each model change.
        if ((dirtyFlags & 0x8L) != 0) {

            this.cardViewItem.setOnClickListener(mCallback2);
        }
        if ((dirtyFlags & 0x9L) != 0) {

            // Refreshed when the model is replaced, when every property is reported changed, or on
            // invalidateAll.
            com.elvetia.showpo.returns.BindingAdaptersKt.loadImage(this.itemImage, itemViewModelImage);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.itemName, itemViewModelProductName);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.itemPrice, itemViewModelPrice);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.itemSize, itemViewModelSize);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.orderNumber, itemViewModelOrderNumber);
        }
        if ((dirtyFlags & 0xdL) != 0) {

            com.elvetia.showpo.returns.BindingAdaptersKt.loadImage(this.selectedCheck, itemViewModelImageResource);
        }
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        com.elvetia.showpo.returns.ReturnableViewModel itemViewModel = mItemViewModel;
        // itemViewModel != null
        boolean itemViewModelJavaLangObjectNull = false;

        // The model is re-read at click time, so a click after it was cleared to null does
        // nothing.
        itemViewModelJavaLangObjectNull = (itemViewModel) != (null);
        if (itemViewModelJavaLangObjectNull) {

            itemViewModel.onClick();
        }
    }

}
