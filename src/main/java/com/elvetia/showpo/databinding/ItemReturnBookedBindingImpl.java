/*
 * Fills the view references of ItemReturnBookedBinding by walking the inflated tree once through
 * mapBindings, then tracks a single dirty bit. The layout declares no variables and observes no
 * fields, so setVariable and onFieldChange always return false. executeBindings only clears the
 * flag, while invalidateAll still requests a normal rebind pass.
 */
package com.elvetia.showpo.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.elvetia.showpo.R;

public class ItemReturnBookedBindingImpl extends ItemReturnBookedBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Maps each view id to its slot in the bindings array that the private constructor casts
        // from; slot 0 is left for the root.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.body_description, 1);
        sViewsWithIds.put(R.id.body_header, 2);
        sViewsWithIds.put(R.id.body_note, 3);
        sViewsWithIds.put(R.id.body_note_layout, 4);
        sViewsWithIds.put(R.id.body_number, 5);
        sViewsWithIds.put(R.id.label, 6);
    }
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public ItemReturnBookedBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 7 is the array size: the root in slot 0 plus the six id'd views in slots 1 to 6.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private ItemReturnBookedBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[3]
            , (android.widget.LinearLayout) bindings[4]
            , (android.widget.TextView) bindings[5]
            , (android.widget.RelativeLayout) bindings[6]
            );
        // Clears the root's own tag, then setRootTag stores this binding on the root so it can
        // later be found from that view.
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Marks the binding dirty so that the first rebind pass runs executeBindings.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // 0x1 is the only flag, because the layout has no variables to track separately.
        synchronized(this) {
                mDirtyFlags = 0x1L;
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
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        // Clears the flags under the same lock that invalidateAll and hasPendingBindings use, so a
        // concurrent invalidate is not half-seen.
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }

    /**
     * Starts with every bit set; the constructor's invalidateAll call then narrows it to 0x1
     * before any binding pass runs.
     */
    private long mDirtyFlags = 0xffffffffffffffffL;
}
