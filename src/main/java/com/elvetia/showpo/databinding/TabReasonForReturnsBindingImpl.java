/*
 * Implements TabReasonForReturnsBinding by resolving every view in one pass and then tracking
 * whether bindings are pending. The public constructor calls mapBindings, which fills a 42-slot
 * array: slots 3 to 41 come from the static id table, while slots 0 to 2 are filled from the
 * views' binding tags. The private constructor hands those slots to the base constructor, keeps
 * the root and an optional nested ItemReturnReasonSelectedBinding, and ends with invalidateAll.
 * The dirty flags are read and written under the instance lock by invalidateAll,
 * hasPendingBindings and executeBindings; executeBindings only clears them.
 */
package com.elvetia.showpo.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.elvetia.showpo.R;

public class TabReasonForReturnsBindingImpl extends TabReasonForReturnsBinding  {

    /**
     * No included layouts are declared, so mapBindings receives null for them.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps each view id to its slot in the bindings array; for example R.id.close_1 maps to
        // 21, and bindings[21] becomes close1, the first view argument of the private constructor.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.header_layout, 3);
        sViewsWithIds.put(R.id.return_reason, 4);
        sViewsWithIds.put(R.id.tint_color, 5);
        sViewsWithIds.put(R.id.item_image, 6);
        sViewsWithIds.put(R.id.item_name, 7);
        sViewsWithIds.put(R.id.item_price, 8);
        sViewsWithIds.put(R.id.item_size, 9);
        sViewsWithIds.put(R.id.order_number, 10);
        sViewsWithIds.put(R.id.reason_selection, 11);
        sViewsWithIds.put(R.id.scroll_view, 12);
        sViewsWithIds.put(R.id.reason_choices, 13);
        sViewsWithIds.put(R.id.page_form, 14);
        sViewsWithIds.put(R.id.comment_form, 15);
        sViewsWithIds.put(R.id.comment_text, 16);
        sViewsWithIds.put(R.id.upload_form, 17);
        sViewsWithIds.put(R.id.upload_button, 18);
        sViewsWithIds.put(R.id.image_layout_1, 19);
        sViewsWithIds.put(R.id.image_1, 20);
        sViewsWithIds.put(R.id.close_1, 21);
        sViewsWithIds.put(R.id.image_layout_2, 22);
        sViewsWithIds.put(R.id.image_2, 23);
        sViewsWithIds.put(R.id.close_2, 24);
        sViewsWithIds.put(R.id.image_layout_3, 25);
        sViewsWithIds.put(R.id.image_3, 26);
        sViewsWithIds.put(R.id.close_3, 27);
        sViewsWithIds.put(R.id.footer_layout, 28);
        sViewsWithIds.put(R.id.continue_btn, 29);
        sViewsWithIds.put(R.id.refund_form, 30);
        sViewsWithIds.put(R.id.text_1, 31);
        sViewsWithIds.put(R.id.refund_layout, 32);
        sViewsWithIds.put(R.id.refund_type_1, 33);
        sViewsWithIds.put(R.id.select_type_1, 34);
        sViewsWithIds.put(R.id.description_1, 35);
        sViewsWithIds.put(R.id.refund_type_2, 36);
        sViewsWithIds.put(R.id.select_type_2, 37);
        sViewsWithIds.put(R.id.description_2, 38);
        sViewsWithIds.put(R.id.text_2, 39);
        sViewsWithIds.put(R.id.footer_layout_2, 40);
        sViewsWithIds.put(R.id.continue_btn_2, 41);
    }
    // views
    @NonNull
    private final RelativeLayout mboundView0;
    /**
     * Nullable because it is built only when slot 2 holds a view.
     */
    @Nullable
    private final ItemReturnReasonSelectedBinding mboundView1;
    // dirty flags
    private long mDirtyFlags = 0xffffffffffffffffL;

    public TabReasonForReturnsBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 42 is the slot count, one for each index from 0 up to 41, the highest value in
        // sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 42, sIncludes, sViewsWithIds));
    }
    private TabReasonForReturnsBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The casts must follow the base constructor's parameter order exactly: a slot passed to
        // the wrong parameter fails with a ClassCastException when the view types differ, or
        // quietly swaps two views when they match. The 0 means no observed local fields.
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[21]
            , (android.widget.ImageView) bindings[24]
            , (android.widget.ImageView) bindings[27]
            , (com.google.android.material.card.MaterialCardView) bindings[15]
            , (android.widget.EditText) bindings[16]
            , (android.widget.TextView) bindings[29]
            , (android.widget.TextView) bindings[41]
            , (android.widget.TextView) bindings[35]
            , (android.widget.TextView) bindings[38]
            , (android.widget.RelativeLayout) bindings[28]
            , (android.widget.RelativeLayout) bindings[40]
            , (android.widget.LinearLayout) bindings[3]
            , (android.widget.ImageView) bindings[20]
            , (android.widget.ImageView) bindings[23]
            , (android.widget.ImageView) bindings[26]
            , (android.widget.RelativeLayout) bindings[19]
            , (android.widget.RelativeLayout) bindings[22]
            , (android.widget.RelativeLayout) bindings[25]
            , (android.widget.ImageView) bindings[6]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[10]
            , (android.widget.RelativeLayout) bindings[14]
            , (android.widget.LinearLayout) bindings[13]
            , (android.widget.LinearLayout) bindings[1]
            , (android.widget.RelativeLayout) bindings[11]
            , (android.widget.RelativeLayout) bindings[30]
            , (android.widget.LinearLayout) bindings[32]
            , (com.google.android.material.card.MaterialCardView) bindings[33]
            , (com.google.android.material.card.MaterialCardView) bindings[36]
            , (android.widget.TextView) bindings[4]
            , (android.widget.ScrollView) bindings[12]
            , (android.widget.ImageView) bindings[34]
            , (android.widget.ImageView) bindings[37]
            , (android.widget.TextView) bindings[31]
            , (android.widget.TextView) bindings[39]
            , (android.widget.RelativeLayout) bindings[5]
            , (android.widget.TextView) bindings[18]
            , (android.widget.LinearLayout) bindings[17]
            );
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        // Clearing the binding tag here and on reasonForm below removes the markers mapBindings
        // used, once the views are mapped.
        this.mboundView0.setTag(null);
        Object childView = (Object) bindings[2];
        // Slot 2 is wrapped in its own ItemReturnReasonSelectedBinding instead of being exposed as
        // a field of this class.
        this.mboundView1 = childView != null ? ItemReturnReasonSelectedBinding.bind((android.view.View) childView) : null;
        this.reasonForm.setTag(null);
        // Associates this binding with root so it can be retrieved from that view later.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // Uses the same monitor as hasPendingBindings and executeBindings, so flag updates from
        // different threads do not interleave.
        synchronized(this) {
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // True from construction until executeBindings has run, because invalidateAll always
            // leaves the flags non-zero.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only variable id 4 is accepted; for any other id the method returns false and leaves
        // mViewmodel unchanged.
        if (4 == variableId) {
            setViewmodel((com.elvetia.showpo.returns.ReasonForReturnsViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setViewmodel(@Nullable com.elvetia.showpo.returns.ReasonForReturnsViewModel Viewmodel) {
        // Stores the reference only, without marking flags dirty or requesting a rebind.
        this.mViewmodel = Viewmodel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // With no observed fields registered, this never reports a change, so nothing triggers a
        // rebind through this path.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Clears all pending flags without updating any view, so hasPendingBindings returns
            // false until invalidateAll runs again.
            mDirtyFlags = 0;
        }
    }
}
