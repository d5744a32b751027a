/*
 * Concrete binding for the return-history screen. Static tables map view ids and one included
 * layout to slots in a 37-entry array, and the constructor pulls views from that array into the
 * parent's fields. The included history-tab binding is tied to this one: invalidation, pending
 * checks, the lifecycle owner and executeBindings all pass through to it. This binding sets no
 * values on its own views, and its dirty bits guard only that pass-through, since the stored view
 * model is never read.
 */
package com.elvetia.showpo.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.elvetia.showpo.R;

public class ActivityReturnHistoryBindingImpl extends ActivityReturnHistoryBinding {

    /**
     * Records that the layout at slot 1 holds one include of tab_return_history, whose binding
     * lands in slot 4.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // 37 is the size of the bindings array; slots 0 to 36 cover every tagged view, every
        // included binding and every id listed below.
        sIncludes = new ViewDataBinding.IncludedLayouts(37);
        sIncludes.setIncludes(1, 
            new String[] {"tab_return_history"},
            new int[] {4},
            new int[] {R.layout.tab_return_history});
        // Maps ids to slots for views located by id. Two entries use the platform ids
        // android.R.id.tabs and tabcontent, which TabHost looks up by exactly those ids.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.my_return_details, 3);
        sViewsWithIds.put(R.id.toolbar, 5);
        sViewsWithIds.put(R.id.back_toolbar, 6);
        sViewsWithIds.put(R.id.toolbar_text, 7);
        sViewsWithIds.put(R.id.line, 8);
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
        sViewsWithIds.put(R.id.tabHost, 32);
        sViewsWithIds.put(android.R.id.tabs, 33);
        sViewsWithIds.put(android.R.id.tabcontent, 34);
        sViewsWithIds.put(R.id.add_dialog, 35);
        sViewsWithIds.put(R.id.add_dialog_text, 36);
    }

    public ActivityReturnHistoryBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the root once and fills the array, and the private constructor then
        // only casts slots, so both must agree on every index.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 37, sIncludes, sViewsWithIds));
    }
    private ActivityReturnHistoryBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 allocates a single observer slot, which onFieldChange maps to the history-tab
        // binding. Slot 3 is wrapped with its own bind call and stays null if mapping left it
        // empty. Slot 4 already holds a binding object from the include table, so it is cast
        // rather than bound.
        super(bindingComponent, root, 1
            , (android.widget.ImageView) bindings[30]
            , (android.widget.LinearLayout) bindings[35]
            , (android.widget.TextView) bindings[36]
            , (android.widget.ImageView) bindings[6]
            , (android.view.View) bindings[18]
            , (android.widget.RelativeLayout) bindings[9]
            , (android.widget.ImageView) bindings[20]
            , (android.widget.TextView) bindings[23]
            , (android.widget.RelativeLayout) bindings[22]
            , (android.widget.ImageView) bindings[16]
            , (android.widget.ImageView) bindings[25]
            , (android.widget.TextView) bindings[28]
            , (android.widget.RelativeLayout) bindings[27]
            , (android.widget.LinearLayout) bindings[0]
            , (android.widget.ImageView) bindings[12]
            , (android.view.View) bindings[8]
            , bindings[3] != null ? com.elvetia.showpo.databinding.TabReturnDetailsBinding.bind((android.view.View) bindings[3]) : null
            , (com.elvetia.showpo.databinding.TabReturnHistoryBinding) bindings[4]
            , (android.widget.LinearLayout) bindings[1]
            , (android.widget.LinearLayout) bindings[2]
            , (android.widget.RelativeLayout) bindings[29]
            , (android.widget.RelativeLayout) bindings[19]
            , (android.widget.RelativeLayout) bindings[15]
            , (android.widget.RelativeLayout) bindings[14]
            , (android.widget.RelativeLayout) bindings[24]
            , (android.widget.RelativeLayout) bindings[11]
            , (android.widget.TabHost) bindings[32]
            , (android.widget.FrameLayout) bindings[34]
            , (android.widget.TabWidget) bindings[33]
            , (android.widget.LinearLayout) bindings[10]
            , (android.widget.TextView) bindings[31]
            , (android.widget.TextView) bindings[21]
            , (android.widget.TextView) bindings[26]
            , (android.widget.TextView) bindings[13]
            , (android.widget.TextView) bindings[17]
            , (androidx.appcompat.widget.Toolbar) bindings[5]
            , (android.widget.TextView) bindings[7]
            );
        // Slots 0 to 2 were located by tag; their tags are cleared once the views are held in
        // fields.
        this.fragmentContainer.setTag(null);
        // Registers the included binding as contained, so its rebind requests are routed through
        // this parent.
        setContainedBinding(this.myReturnHistory);
        this.tab1.setTag(null);
        this.tab2.setTag(null);
        // Tags the root with this binding, so a later DataBindingUtil lookup on the root returns
        // this instance.
        setRootTag(root);
        // The field initializer for mDirtyFlags has already run after super(...), so the value
        // written here is what the first pass sees.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Replaces the flags instead of ORing them in; 0x4 is a bit distinct from the 0x1
                // set by onChangeMyReturnHistory, and any nonzero value makes hasPendingBindings
                // true.
                mDirtyFlags = 0x4L;
        }
        // Invalidates the included binding as well, so both are refreshed in the same pass.
        myReturnHistory.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Checked under the same lock the writers use; the child check afterwards runs outside
            // the lock.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (myReturnHistory.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only variable id 4 is accepted and routed to setViewmodel; any other id returns false. A
        // null variable passes the cast and clears the model.
        if (4 == variableId) {
            setViewmodel((com.elvetia.showpo.data.remote.model.returnhistory.ReturnHistoryViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setViewmodel(@Nullable com.elvetia.showpo.data.remote.model.returnhistory.ReturnHistoryViewModel Viewmodel) {
        // Stores the reference only: no dirty bit is set and executeBindings does not read
        // mViewmodel, so a new model triggers no rebind.
        this.mViewmodel = Viewmodel;
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Forwarded so that LiveData read by the included layout follows the same lifecycle as
        // this binding.
        myReturnHistory.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId 0 is the sole observer slot (a localFieldCount of 1); any other id reports
        // no change.
        switch (localFieldId) {
            case 0 :
                return onChangeMyReturnHistory((com.elvetia.showpo.databinding.TabReturnHistoryBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeMyReturnHistory(com.elvetia.showpo.databinding.TabReturnHistoryBinding MyReturnHistory, int fieldId) {
        // Only fieldId 0 of the child sets bit 0x1 and returns true, which asks for a rebind;
        // other property ids of the child are ignored here.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Cleared before the child runs, so a change arriving during the pass sets bits for
            // the next pass instead of being wiped.
            mDirtyFlags = 0;
        }
        // Runs the child's pending bindings from within this pass.
        executeBindingsOn(myReturnHistory);
    }
    /**
     * Every bit starts set, so hasPendingBindings would be true even before invalidateAll replaces
     * the value.
     */
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
