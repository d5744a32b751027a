/*
 * Concrete binding for the returns refund layout: it finds every view in one pass, passes them up
 * to ActivityReturnsRefundidBinding and forwards the ReturnsViewModel into the included
 * create-returns tab. mapBindings fills a 32-slot array. Slot 0 is the root, slots 1 to 4 are
 * tagged layouts, slots 5 to 7 are views wrapped by other tab bindings, slot 8 holds the included
 * tab's binding, and slots 9 to 31 come from sViewsWithIds. A two-bit dirty mask, guarded by
 * synchronizing on this, records what changed. setViewmodel and invalidateAll set bits and request
 * a rebind, and executeBindings later clears the mask and pushes the model into the included
 * binding.
 */
package com.elvetia.showpo.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class ActivityReturnsRefundidBindingImpl extends ActivityReturnsRefundidBinding {

  private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;

  private static final android.util.SparseIntArray sViewsWithIds;

  static {
    // Sized to the 32 binding slots; the include sits inside the view in slot 1, and its binding,
    // built from R.layout.tab_create_returns_refundid, goes into slot 8.
    sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(32);
    sIncludes.setIncludes(1, 
        new String[] {"tab_create_returns_refundid"},
        new int[] {8},
        new int[] {com.elvetia.showpo.R.layout.tab_create_returns_refundid});
    // Maps each plain view id to its slot so mapBindings can place those views at slots 9 to 31;
    // executeBindings never touches them, they are only exposed as fields.
    sViewsWithIds = new android.util.SparseIntArray();
    sViewsWithIds.put(com.elvetia.showpo.R.id.bottom_nav, 9);
    sViewsWithIds.put(com.elvetia.showpo.R.id.tabs_container, 10);
    sViewsWithIds.put(com.elvetia.showpo.R.id.tab_home, 11);
    sViewsWithIds.put(com.elvetia.showpo.R.id.home, 12);
    sViewsWithIds.put(com.elvetia.showpo.R.id.text_home, 13);
    sViewsWithIds.put(com.elvetia.showpo.R.id.tab_categories_circle, 14);
    sViewsWithIds.put(com.elvetia.showpo.R.id.tab_categories, 15);
    sViewsWithIds.put(com.elvetia.showpo.R.id.categories, 16);
    sViewsWithIds.put(com.elvetia.showpo.R.id.text_shop, 17);
    sViewsWithIds.put(com.elvetia.showpo.R.id.black_background_cart, 18);
    sViewsWithIds.put(com.elvetia.showpo.R.id.tab_cart, 19);
    sViewsWithIds.put(com.elvetia.showpo.R.id.cart, 20);
    sViewsWithIds.put(com.elvetia.showpo.R.id.text_cart, 21);
    sViewsWithIds.put(com.elvetia.showpo.R.id.cart_badge_bg, 22);
    sViewsWithIds.put(com.elvetia.showpo.R.id.cart_badge, 23);
    sViewsWithIds.put(com.elvetia.showpo.R.id.tab_favorites, 24);
    sViewsWithIds.put(com.elvetia.showpo.R.id.favorites, 25);
    sViewsWithIds.put(com.elvetia.showpo.R.id.text_favorites, 26);
    sViewsWithIds.put(com.elvetia.showpo.R.id.favorites_badge_bg, 27);
    sViewsWithIds.put(com.elvetia.showpo.R.id.favorites_badge, 28);
    sViewsWithIds.put(com.elvetia.showpo.R.id.tab_account, 29);
    sViewsWithIds.put(com.elvetia.showpo.R.id.account, 30);
    sViewsWithIds.put(com.elvetia.showpo.R.id.text_account, 31);
  }
  @NonNull
  private final android.widget.RelativeLayout mboundView0;
  /**
   * Binding of the included tab; invalidateAll, hasPendingBindings, setLifecycleOwner and
   * executeBindings all call into it directly.
   */
  @Nullable
  private final com.elvetia.showpo.databinding.TabCreateReturnsRefundidBinding mboundView1;
  /**
   * Built with bind from the view in slot 5, or left null when that slot is empty; it is not
   * registered as a contained binding, and the model is not forwarded to it here.
   */
  @Nullable
  private final com.elvetia.showpo.databinding.TabRefundTypeBinding mboundView2;
  @Nullable
  private final com.elvetia.showpo.databinding.TabReturnPaymentBinding mboundView3;
  @Nullable
  private final com.elvetia.showpo.databinding.TabReturnBookedBinding mboundView4;

  public ActivityReturnsRefundidBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
    // mapBindings walks root once and returns the 32-slot array that the private constructor
    // unpacks by index.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 32, sIncludes, sViewsWithIds));
  }
  private ActivityReturnsRefundidBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // A local field count of 0 means this binding observes no fields itself, which matches
    // onFieldChange always returning false.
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
    // Clears the tag that mapBindings relied on to find this view.
    this.getItemLayout.setTag(null);
    this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
    this.mboundView0.setTag(null);
    this.mboundView1 = (com.elvetia.showpo.databinding.TabCreateReturnsRefundidBinding) bindings[8];
    // Marks mboundView1 as contained by this binding, so its rebind requests are handled through
    // this binding.
    setContainedBinding(this.mboundView1);
    this.mboundView2 = bindings[5] != null ? com.elvetia.showpo.databinding.TabRefundTypeBinding.bind((android.view.View) bindings[5]) : null;
    this.mboundView3 = bindings[6] != null ? com.elvetia.showpo.databinding.TabReturnPaymentBinding.bind((android.view.View) bindings[6]) : null;
    this.mboundView4 = bindings[7] != null ? com.elvetia.showpo.databinding.TabReturnBookedBinding.bind((android.view.View) bindings[7]) : null;
    this.paymentLayout.setTag(null);
    this.refundTypeLayout.setTag(null);
    this.thankYouLayout.setTag(null);
    // Stores this binding as the root view's tag, which lets a later bind on the same view find
    // the existing binding.
    setRootTag(root);
    // Sets the invalidate-all bit so the first executeBindings pushes the current model, still
    // null at this point, into the included tab.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // Assigns rather than ORs, replacing the initial all-ones value; 0x2 alone is enough
        // because executeBindings tests against 0x3.
        mDirtyFlags = 0x2L;
    }
    // The included binding is invalidated too, so its own expressions are recomputed on the next
    // pass.
    mboundView1.invalidateAll();
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
        // Read under the same lock that writers use, so a bit set on another thread is seen;
        // pending work in the included binding also counts.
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
    // Id 4 is the only variable this binding accepts; any other id leaves everything unchanged and
    // returns false.
    if (4 == variableId) {
      setViewmodel((com.elvetia.showpo.returns.ReturnsViewModel) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  public void setViewmodel(@Nullable com.elvetia.showpo.returns.ReturnsViewModel Viewmodel) {
    // The field is written before the bit is set, so the rebind triggered below reads the new
    // model.
    this.mViewmodel = Viewmodel;
    synchronized(this) {
      // Example: after a completed pass the mask is 0; this makes it 0x1, which passes the 0x3
      // test in executeBindings.
      mDirtyFlags |= 0x1L;
    }
    // Notifies listeners registered on this binding that property 4 changed.
    notifyPropertyChanged(4);
    super.requestRebind();
  }

  @Override
  public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
    super.setLifecycleOwner(lifecycleOwner);
    // Forwarded so the included binding uses the same lifecycle owner as this one.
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
      // The mask is copied and zeroed in one locked step, so a setViewmodel arriving during the
      // pass sets a fresh bit and requests another pass instead of being lost.
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    com.elvetia.showpo.returns.ReturnsViewModel viewmodel = mViewmodel;
    // Either bit, model changed or full invalidation, pushes the model; for example, a mask of 0x2
    // gives 0x2 & 0x3 = 0x2, which is non-zero.
    if ((dirtyFlags & 0x3L) != 0) {
        this.mboundView1.setViewmodel(viewmodel);
    }
    // Runs the included binding's pending work now, so it applies the model it was just given.
    executeBindingsOn(mboundView1);
  }
  // dirty flag
  private  long mDirtyFlags = 0xffffffffffffffffL;
  /* flag mapping
        flag 0 (0x1L): viewmodel
        flag 1 (0x2L): invalidate all
    flag mapping end*/
}
