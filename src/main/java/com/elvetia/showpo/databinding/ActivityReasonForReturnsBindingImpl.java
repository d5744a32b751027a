/*
 * Concrete binding for activity_reason_for_returns. It maps the inflated views into numbered
 * slots, owns the included tab_reason_for_returns binding, and forwards the view model to it. The
 * constructor runs mapBindings over 7 slots, casts the slots into fields, registers the include as
 * a contained binding, tags the root and marks everything dirty. setViewmodel sets a dirty bit and
 * requests a rebind. executeBindings then reads and clears the flags under the object's lock,
 * pushes the model into the include and runs the include's own bindings.
 */
package com.elvetia.showpo.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.elvetia.showpo.R;

public class ActivityReasonForReturnsBindingImpl extends ActivityReasonForReturnsBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // 7 is the total slot count. setIncludes records that slot 1 (mainLayout) hosts the
        // tab_reason_for_returns include, whose binding goes in slot 2.
        sIncludes = new ViewDataBinding.IncludedLayouts(7);
        sIncludes.setIncludes(1, 
            new String[] {"tab_reason_for_returns"},
            new int[] {2},
            new int[] {R.layout.tab_reason_for_returns});
        // Maps the header's view ids to slots 3 to 6. These must match the bindings indices cast
        // in the private constructor.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.header_layout_base, 3);
        sViewsWithIds.put(R.id.back_button, 4);
        sViewsWithIds.put(R.id.heading, 5);
        sViewsWithIds.put(R.id.close_button, 6);
    }
    // views
    @NonNull
    private final android.widget.RelativeLayout mboundView0;
    @NonNull
    private final com.elvetia.showpo.databinding.TabReasonForReturnsBinding mboundView1;

    public ActivityReasonForReturnsBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private ActivityReasonForReturnsBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local field count of 0 means this binding observes no fields of its own. Each cast
        // index must match the slot assigned in the static block.
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[4]
            , (android.widget.ImageView) bindings[6]
            , (android.widget.RelativeLayout) bindings[3]
            , (android.widget.TextView) bindings[5]
            , (android.widget.RelativeLayout) bindings[1]
            );
        this.mainLayout.setTag(null);
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (com.elvetia.showpo.databinding.TabReasonForReturnsBinding) bindings[2];
        // Registering the include as a contained binding ties it to this binding, which also
        // forwards invalidateAll, hasPendingBindings and the lifecycle owner to it explicitly.
        setContainedBinding(this.mboundView1);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x2 means "everything" and bit 0x1 means the view model. Assigning rather
                // than OR-ing replaces the all-ones start value. For example, after construction
                // the flags are 0x2, so in executeBindings 0x2 & 0x3 is nonzero and the model,
                // possibly null, is pushed to the include.
                mDirtyFlags = 0x2L;
        }
        mboundView1.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (mboundView1.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 4 is the variable id for viewmodel, the same id passed to notifyPropertyChanged. Any
        // other id returns false, meaning the variable was not handled.
        if (4 == variableId) {
            setViewmodel((com.elvetia.showpo.returns.ReasonForReturnsViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewmodel(@Nullable com.elvetia.showpo.returns.ReasonForReturnsViewModel Viewmodel) {
        this.mViewmodel = Viewmodel;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(4);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        mboundView1.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered, so no change is reported.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // The flags are snapshotted and cleared under the lock, so a setter that runs during this
        // method sets a fresh bit for the next pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.elvetia.showpo.returns.ReasonForReturnsViewModel viewmodel = mViewmodel;
        if ((dirtyFlags & 0x3L) != 0) {

            this.mboundView1.setViewmodel(viewmodel);
        }
        // The include's bindings run on every pass, even when nothing in this binding was dirty.
        executeBindingsOn(mboundView1);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
