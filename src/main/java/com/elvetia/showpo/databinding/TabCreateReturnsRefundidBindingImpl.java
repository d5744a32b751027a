/*
 * Keeps the refund-id create-returns tab bound to a ReturnsViewModel. Assigning the view model, or
 * a change in its data LiveData, sets a bit in mDirtyFlags and asks for a rebind. executeBindings
 * then clears the bits, reads the current list from viewmodel.getData() and hands it to
 * bindItemViewModels for the continue button and the returns RecyclerView. The constructor
 * resolves views into a 21-slot array, forwards them in the superclass's parameter order and ends
 * with invalidateAll, so a first pass runs even before any variable is set. Any of the three dirty
 * bits triggers the same work.
 */
package com.elvetia.showpo.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.elvetia.showpo.R;

public class TabCreateReturnsRefundidBindingImpl extends TabCreateReturnsRefundidBinding {

    /**
     * Null because this layout pulls in no other binding layouts.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Id-to-slot table for mapBindings: 18 ids fill slots 3 to 20, while slots 0 to 2 come from
     * view tags.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.title_layout, 3);
        sViewsWithIds.put(R.id.heading, 4);
        sViewsWithIds.put(R.id.back_button, 5);
        sViewsWithIds.put(R.id.header_layout, 6);
        sViewsWithIds.put(R.id.icon_name_1, 7);
        sViewsWithIds.put(R.id.icon_name_2, 8);
        sViewsWithIds.put(R.id.icon_name_3, 9);
        sViewsWithIds.put(R.id.icon_name_4, 10);
        sViewsWithIds.put(R.id.icon_name_7, 11);
        sViewsWithIds.put(R.id.icon_name_5, 12);
        sViewsWithIds.put(R.id.icon_name_6, 13);
        sViewsWithIds.put(R.id.sv, 14);
        sViewsWithIds.put(R.id.refundid_layout, 15);
        sViewsWithIds.put(R.id.select_message, 16);
        sViewsWithIds.put(R.id.no_returnable_message, 17);
        sViewsWithIds.put(R.id.message_1, 18);
        sViewsWithIds.put(R.id.loading, 19);
        sViewsWithIds.put(R.id.footer_layout, 20);
    }
    // views
    @NonNull
    private final android.widget.RelativeLayout mboundView0;

    public TabCreateReturnsRefundidBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 21 is the array length, covering slots 0 through 20, with slot 20 holding the footer
        // layout.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 21, sIncludes, sViewsWithIds));
    }
    private TabCreateReturnsRefundidBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots are read in the superclass parameter order, so refundidLayout takes slot 15 and sv
        // takes slot 14 although sv comes later in the list. A layout change must update both the
        // id map and this order. The 1 is the single observable slot, used for the data LiveData.
        super(bindingComponent, root, 1
            , (android.widget.ImageView) bindings[5]
            , (android.widget.TextView) bindings[2]
            , (android.widget.RelativeLayout) bindings[20]
            , (android.widget.LinearLayout) bindings[6]
            , (android.widget.TextView) bindings[4]
            , (android.widget.ImageView) bindings[7]
            , (android.widget.ImageView) bindings[8]
            , (android.widget.ImageView) bindings[9]
            , (android.widget.ImageView) bindings[10]
            , (android.widget.ImageView) bindings[12]
            , (android.widget.ImageView) bindings[13]
            , (android.widget.ImageView) bindings[11]
            , (android.widget.ProgressBar) bindings[19]
            , (android.widget.TextView) bindings[18]
            , (android.widget.LinearLayout) bindings[17]
            , (android.widget.LinearLayout) bindings[15]
            , (androidx.recyclerview.widget.RecyclerView) bindings[1]
            , (android.widget.RelativeLayout) bindings[16]
            , (androidx.core.widget.NestedScrollView) bindings[14]
            , (android.widget.RelativeLayout) bindings[3]
            );
        // These three views were located by tag; resetting the tags removes the markers
        // mapBindings relied on.
        this.continueBtn.setTag(null);
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.returnRv.setTag(null);
        // Attaches this binding to the root view so it can be retrieved from that view later.
        setRootTag(root);
        // Sets mDirtyFlags to 0x4 and schedules the first binding pass.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Overwrites instead of OR-ing; 0x4 alone is enough because executeBindings checks
                // the whole 0x7 mask.
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Reads the flags under the same lock that every writer uses.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Only variable id 4 is accepted; false signals an unknown variable, and a value that is
        // not a ReturnsViewModel fails at the cast.
        boolean variableSet = true;
        // 4 is the generated id of the "viewmodel" variable
        if (4 == variableId) {
            setViewmodel((com.elvetia.showpo.returns.ReturnsViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewmodel(@Nullable com.elvetia.showpo.returns.ReturnsViewModel Viewmodel) {
        // Order: field first, then dirty bit 0x2, then the property notification with id 4, then
        // the rebind request that will run executeBindings.
        this.mViewmodel = Viewmodel;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(4);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slot 0 is the only observable, registered by updateLiveDataRegistration(0, ...) below;
        // any other slot returns false.
        switch (localFieldId) {
            case 0 :
                return onChangeViewmodelData((androidx.lifecycle.LiveData<java.util.List<com.elvetia.showpo.returns.CreateReturnItemViewModel>>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewmodelData(androidx.lifecycle.LiveData<java.util.List<com.elvetia.showpo.returns.CreateReturnItemViewModel>> ViewmodelData, int fieldId) {
        // Field id 0 stands for every property; only that id sets bit 0x1 and returns true, which
        // makes the base class schedule a rebind.
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                        mDirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Snapshot and reset under the lock, so bits set during this pass trigger a later pass
            // rather than being cleared unseen.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.elvetia.showpo.returns.ReturnsViewModel viewmodel = mViewmodel;
        java.util.List<com.elvetia.showpo.returns.CreateReturnItemViewModel> androidxDatabindingViewDataBindingSafeUnboxViewmodelDataGetValue = null;
        androidx.lifecycle.LiveData<java.util.List<com.elvetia.showpo.returns.CreateReturnItemViewModel>> viewmodelData = null;


        // With the 0x7 mask any pending bit enters; after only a data change the flags are 0x1,
        // and 0x1 & 0x7 = 1, so the list is re-read from the same LiveData.
        if ((dirtyFlags & 0x7L) != 0) {



                if (viewmodel != null) {
                    // read viewmodel.data
                    viewmodelData = viewmodel.getData();
                }
                // Re-registers slot 0 on each pass: a new LiveData gets the observer, and a null
                // one leaves the slot with none.
                updateLiveDataRegistration(0, viewmodelData);


                if (viewmodelData != null) {
                    // read viewmodel.data.getValue()
                    androidxDatabindingViewDataBindingSafeUnboxViewmodelDataGetValue = viewmodelData.getValue();
                }
        }
        if ((dirtyFlags & 0x7L) != 0) {

            // A null list reaches both adapters when the view model, its LiveData or the current
            // value is null.
            com.elvetia.showpo.returns.BindingAdaptersKt.bindItemViewModels(this.continueBtn, androidxDatabindingViewDataBindingSafeUnboxViewmodelDataGetValue);
            com.elvetia.showpo.returns.BindingAdaptersKt.bindItemViewModels(this.returnRv, androidxDatabindingViewDataBindingSafeUnboxViewmodelDataGetValue);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewmodel.data
        flag 1 (0x2L): viewmodel
        flag 2 (0x4L): null
    flag mapping end*/
}
