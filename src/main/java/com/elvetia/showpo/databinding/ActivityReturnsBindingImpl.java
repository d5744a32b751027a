/*
 * Concrete binding for the returns-flow screen. Static tables map view ids and one include to
 * slots of a 32-entry array, and the constructor pulls views and sub-bindings from that array.
 * Setting the view model sets bit 0x1, notifies observers and requests a rebind. The next
 * executeBindings pass copies the model into the included create-returns binding and runs that
 * child's bindings. Three further sub-bindings are wrapped from their own slots but take no part
 * in invalidation or rebinding here.
 */
package com.elvetia.showpo.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.elvetia.showpo.R;

public class ActivityReturnsBindingImpl extends ActivityReturnsBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Of the 32 array slots, 0 to 8 come from tags and the include, and 9 to 31 come from the
        // id table below.
        sIncludes = new ViewDataBinding.IncludedLayouts(32);
        // The layout at slot 1 holds one include of tab_create_returns, whose binding lands in
        // slot 8.
        sIncludes.setIncludes(1, 
            new String[] {"tab_create_returns"},
            new int[] {8},
            new int[] {R.layout.tab_create_returns});
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.bottom_nav, 9);
        sViewsWithIds.put(R.id.tabs_container, 10);
        sViewsWithIds.put(R.id.tab_home, 11);
        sViewsWithIds.put(R.id.home, 12);
        sViewsWithIds.put(R.id.text_home, 13);
        sViewsWithIds.put(R.id.tab_categories_circle, 14);
        sViewsWithIds.put(R.id.tab_categories, 15);
        sViewsWithIds.put(R.id.categories, 16);
        sViewsWithIds.put(R.id.text_shop, 17);
        sViewsWithIds.put(R.id.black_background_cart, 18);
        sViewsWithIds.put(R.id.tab_cart, 19);
        sViewsWithIds.put(R.id.cart, 20);
        sViewsWithIds.put(R.id.text_cart, 21);
        sViewsWithIds.put(R.id.cart_badge_bg, 22);
        sViewsWithIds.put(R.id.cart_badge, 23);
        sViewsWithIds.put(R.id.tab_favorites, 24);
        sViewsWithIds.put(R.id.favorites, 25);
        sViewsWithIds.put(R.id.text_favorites, 26);
        sViewsWithIds.put(R.id.favorites_badge_bg, 27);
        sViewsWithIds.put(R.id.favorites_badge, 28);
        sViewsWithIds.put(R.id.tab_account, 29);
        sViewsWithIds.put(R.id.account, 30);
        sViewsWithIds.put(R.id.text_account, 31);
    }
    /**
     * Root of the tree, kept in a private field rather than a public one.
     */
    @NonNull
    private final android.widget.RelativeLayout mboundView0;
    /**
     * The only sub-binding kept in step with this one: it is contained, invalidated, checked for
     * pending work, given the lifecycle owner and handed the view model.
     */
    @NonNull
    private final com.elvetia.showpo.databinding.TabCreateReturnsBinding mboundView1;
    /**
     * These three may be null, since each is built only when its slot was filled during mapping;
     * none of them is invalidated or rebound by this class.
     */
    @Nullable
    private final com.elvetia.showpo.databinding.TabRefundTypeBinding mboundView2;
    @Nullable
    private final com.elvetia.showpo.databinding.TabReturnPaymentBinding mboundView3;
    @Nullable
    private final com.elvetia.showpo.databinding.TabReturnBookedBinding mboundView4;

    public ActivityReturnsBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings fills all 32 slots in one walk before the private constructor casts them, so
        // the indices here and in the static tables must match.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 32, sIncludes, sViewsWithIds));
    }
    private ActivityReturnsBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero observer slots means onFieldChange never receives an id and always returns false.
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[30]
            , (android.view.View) bindings[18]
            , (android.widget.RelativeLayout) bindings[9]
            , (android.widget.ImageView) bindings[20]
            , (android.widget.TextView) bindings[23]
            , (android.widget.RelativeLayout) bindings[22]
            , (android.widget.ImageView) bindings[16]
            , (android.widget.ImageView) bindings[25]
            , (android.widget.TextView) bindings[28]
            , (android.widget.RelativeLayout) bindings[27]
            , (android.widget.RelativeLayout) bindings[1]
            , (android.widget.ImageView) bindings[12]
            , (android.widget.RelativeLayout) bindings[3]
            , (android.widget.RelativeLayout) bindings[2]
            , (android.widget.RelativeLayout) bindings[29]
            , (android.widget.RelativeLayout) bindings[19]
            , (android.widget.RelativeLayout) bindings[15]
            , (android.widget.RelativeLayout) bindings[14]
            , (android.widget.RelativeLayout) bindings[24]
            , (android.widget.RelativeLayout) bindings[11]
            , (android.widget.LinearLayout) bindings[10]
            , (android.widget.TextView) bindings[31]
            , (android.widget.TextView) bindings[21]
            , (android.widget.TextView) bindings[26]
            , (android.widget.TextView) bindings[13]
            , (android.widget.TextView) bindings[17]
            , (android.widget.RelativeLayout) bindings[4]
            );
        // Slots located by tag have their tags cleared once the views are held in fields.
        this.getItemLayout.setTag(null);
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (com.elvetia.showpo.databinding.TabCreateReturnsBinding) bindings[8];
        // Makes rebind requests from the included binding flow through this parent.
        setContainedBinding(this.mboundView1);
        // Calling bind on the view in slot 5 builds a separate binding for it; if mapping left the
        // slot empty, the field stays null.
        this.mboundView2 = bindings[5] != null ? com.elvetia.showpo.databinding.TabRefundTypeBinding.bind((android.view.View) bindings[5]) : null;
        this.mboundView3 = bindings[6] != null ? com.elvetia.showpo.databinding.TabReturnPaymentBinding.bind((android.view.View) bindings[6]) : null;
        this.mboundView4 = bindings[7] != null ? com.elvetia.showpo.databinding.TabReturnBookedBinding.bind((android.view.View) bindings[7]) : null;
        this.paymentLayout.setTag(null);
        this.refundTypeLayout.setTag(null);
        this.thankYouLayout.setTag(null);
        // Tags the root with this binding, so DataBindingUtil lookups on the root return this
        // instance.
        setRootTag(root);
        // Sets bit 0x2, so the first executeBindings forwards the current model, or null if none
        // has been set yet.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Overwrites instead of ORing, which drops a pending 0x1; 0x2 alone also passes
                // the 0x3 mask, so the model is still forwarded.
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
        // Only variable id 4 is accepted; other ids return false and leave the model untouched.
        if (4 == variableId) {
            setViewmodel((com.elvetia.showpo.returns.ReturnsViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setViewmodel(@Nullable com.elvetia.showpo.returns.ReturnsViewModel Viewmodel) {
        this.mViewmodel = Viewmodel;
        synchronized(this) {
            // Locked because executeBindings reads and clears the same flags under this monitor.
            mDirtyFlags |= 0x1L;
        }
        // Notifies listeners on this binding that property 4 changed, then requests a rebind; the
        // forwarding to the child happens only in executeBindings.
        notifyPropertyChanged(4);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Forwarded so that LiveData in the included layout observes under the same owner.
        mboundView1.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Snapshot and clear under the lock; a setViewmodel call racing this pass sets 0x1
            // again and gets a pass of its own.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.elvetia.showpo.returns.ReturnsViewModel viewmodel = mViewmodel;
        // After only setViewmodel, dirtyFlags is 0x1 and 0x1 & 0x3 is nonzero, so the model is
        // forwarded. When neither bit is set, as when only the child changed, the child keeps its
        // previous model.
        if ((dirtyFlags & 0x3L) != 0) {

                this.mboundView1.setViewmodel(viewmodel);
        }
        // Runs the child's own bindings whether or not the model was forwarded.
        executeBindingsOn(mboundView1);
    }
    /**
     * Starts with every bit set; the constructor's invalidateAll then replaces this with 0x2.
     */
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewmodel
        flag 1 (0x2L): null
    flag mapping end*/
}
