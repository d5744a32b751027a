/*
 * Turns Android layout resource ids into data binding objects for the return screens, and answers
 * the framework's reverse lookups. A static table first maps each R.layout id to a local code from
 * 1 to 16. getDataBinder switches on that code, checks the root view's tag against the one string
 * that layout expects, and builds the matching binding class. getLayoutId maps a tag string back
 * to its R.layout id, convertBrIdToString maps variable ids to names, and collectDependencies
 * hands over the base adapters mapper so it is consulted as well. The only shared state is
 * read-only static tables, each filled once when its class initializes.
 */
package com.elvetia.showpo;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.elvetia.showpo.databinding.ActivityReasonForReturnsBindingImpl;
import com.elvetia.showpo.databinding.ActivityReturnHistoryBindingImpl;
import com.elvetia.showpo.databinding.ActivityReturnsBindingImpl;
import com.elvetia.showpo.databinding.ActivityReturnsRefundidBindingImpl;
import com.elvetia.showpo.databinding.ItemCreateReturnBindingImpl;
import com.elvetia.showpo.databinding.ItemCreateReturnDisabledBindingImpl;
import com.elvetia.showpo.databinding.ItemCreateReturnSelectedBindingImpl;
import com.elvetia.showpo.databinding.ItemReturnBooked1BindingImpl;
import com.elvetia.showpo.databinding.ItemReturnBooked2BindingImpl;
import com.elvetia.showpo.databinding.ItemReturnBooked3BindingImpl;
import com.elvetia.showpo.databinding.ItemReturnBooked4BindingImpl;
import com.elvetia.showpo.databinding.ItemReturnBookedBindingImpl;
import com.elvetia.showpo.databinding.TabCreateReturnsBindingImpl;
import com.elvetia.showpo.databinding.TabCreateReturnsRefundidBindingImpl;
import com.elvetia.showpo.databinding.TabReasonForReturnsBindingImpl;
import com.elvetia.showpo.databinding.TabReturnHistoryBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Local codes start at 1 because SparseIntArray.get returns 0 for a missing key, so 0 can only
   * mean the layout is not handled here. Each code must stay distinct and have its own case in the
   * getDataBinder switch.
   */
  private static final int LAYOUT_ACTIVITYREASONFORRETURNS = 1;

  private static final int LAYOUT_ACTIVITYRETURNHISTORY = 2;

  private static final int LAYOUT_ACTIVITYRETURNS = 3;

  private static final int LAYOUT_ACTIVITYRETURNSREFUNDID = 4;

  private static final int LAYOUT_ITEMCREATERETURN = 5;

  private static final int LAYOUT_ITEMCREATERETURNDISABLED = 6;

  private static final int LAYOUT_ITEMCREATERETURNSELECTED = 7;

  private static final int LAYOUT_ITEMRETURNBOOKED = 8;

  private static final int LAYOUT_ITEMRETURNBOOKED1 = 9;

  private static final int LAYOUT_ITEMRETURNBOOKED2 = 10;

  private static final int LAYOUT_ITEMRETURNBOOKED3 = 11;

  private static final int LAYOUT_ITEMRETURNBOOKED4 = 12;

  private static final int LAYOUT_TABCREATERETURNS = 13;

  private static final int LAYOUT_TABCREATERETURNSREFUNDID = 14;

  private static final int LAYOUT_TABREASONFORRETURNS = 15;

  private static final int LAYOUT_TABRETURNHISTORY = 16;

  /**
   * Capacity 16 equals the number of layouts listed below. It is only a starting size, and the
   * array grows if more entries are put.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(16);

  static {
    // Keys are R.layout ids and values are the local codes above. A new layout needs an entry
    // here, a LAYOUT_ constant, a switch case, and a matching tag in InnerLayoutIdLookup, or the
    // lookups will disagree.
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.elvetia.showpo.R.layout.activity_reason_for_returns, LAYOUT_ACTIVITYREASONFORRETURNS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.elvetia.showpo.R.layout.activity_return_history, LAYOUT_ACTIVITYRETURNHISTORY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.elvetia.showpo.R.layout.activity_returns, LAYOUT_ACTIVITYRETURNS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.elvetia.showpo.R.layout.activity_returns_refundid, LAYOUT_ACTIVITYRETURNSREFUNDID);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.elvetia.showpo.R.layout.item_create_return, LAYOUT_ITEMCREATERETURN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.elvetia.showpo.R.layout.item_create_return_disabled, LAYOUT_ITEMCREATERETURNDISABLED);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.elvetia.showpo.R.layout.item_create_return_selected, LAYOUT_ITEMCREATERETURNSELECTED);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.elvetia.showpo.R.layout.item_return_booked, LAYOUT_ITEMRETURNBOOKED);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.elvetia.showpo.R.layout.item_return_booked_1, LAYOUT_ITEMRETURNBOOKED1);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.elvetia.showpo.R.layout.item_return_booked_2, LAYOUT_ITEMRETURNBOOKED2);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.elvetia.showpo.R.layout.item_return_booked_3, LAYOUT_ITEMRETURNBOOKED3);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.elvetia.showpo.R.layout.item_return_booked_4, LAYOUT_ITEMRETURNBOOKED4);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.elvetia.showpo.R.layout.tab_create_returns, LAYOUT_TABCREATERETURNS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.elvetia.showpo.R.layout.tab_create_returns_refundid, LAYOUT_TABCREATERETURNSREFUNDID);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.elvetia.showpo.R.layout.tab_reason_for_returns, LAYOUT_TABREASONFORRETURNS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.elvetia.showpo.R.layout.tab_return_history, LAYOUT_TABRETURNHISTORY);
  }

  /**
   * Returns a new binding for a view inflated from one of these layouts. It returns null for any
   * layoutId not in the table, and it throws when the view's tag is missing or wrong for a known
   * layout.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // For example, R.layout.item_return_booked_2 gives 10, while an id from another module gives
    // the default 0 and skips straight to the final return null.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // The tag on the root view names the layout and variant it came from. A missing tag on a
      // known layout is a hard error rather than a null result, since the view cannot be bound.
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // Every case either returns a binding or throws, so control leaves the switch only for a
      // code with no case, which the current table cannot produce.
      switch(localizedLayoutId) {
        case  LAYOUT_ACTIVITYREASONFORRETURNS: {
          // The literal is the receiver of equals, so a tag that is not a String, or a different
          // variant suffix, is simply false and falls through to the throw that includes the bad
          // tag.
          if ("layout/activity_reason_for_returns_0".equals(tag)) {
            return new ActivityReasonForReturnsBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_reason_for_returns is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYRETURNHISTORY: {
          if ("layout/activity_return_history_0".equals(tag)) {
            return new ActivityReturnHistoryBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_return_history is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYRETURNS: {
          if ("layout/activity_returns_0".equals(tag)) {
            return new ActivityReturnsBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_returns is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYRETURNSREFUNDID: {
          if ("layout/activity_returns_refundid_0".equals(tag)) {
            return new ActivityReturnsRefundidBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_returns_refundid is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMCREATERETURN: {
          if ("layout/item_create_return_0".equals(tag)) {
            return new ItemCreateReturnBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_create_return is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMCREATERETURNDISABLED: {
          if ("layout/item_create_return_disabled_0".equals(tag)) {
            return new ItemCreateReturnDisabledBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_create_return_disabled is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMCREATERETURNSELECTED: {
          if ("layout/item_create_return_selected_0".equals(tag)) {
            return new ItemCreateReturnSelectedBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_create_return_selected is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMRETURNBOOKED: {
          if ("layout/item_return_booked_0".equals(tag)) {
            return new ItemReturnBookedBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_return_booked is invalid. Received: " + tag);
        }
        // The _1 belongs to the layout name item_return_booked_1 and the trailing _0 is the
        // variant suffix, which is why this tag ends in _1_0.
        case  LAYOUT_ITEMRETURNBOOKED1: {
          if ("layout/item_return_booked_1_0".equals(tag)) {
            return new ItemReturnBooked1BindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_return_booked_1 is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMRETURNBOOKED2: {
          if ("layout/item_return_booked_2_0".equals(tag)) {
            return new ItemReturnBooked2BindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_return_booked_2 is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMRETURNBOOKED3: {
          if ("layout/item_return_booked_3_0".equals(tag)) {
            return new ItemReturnBooked3BindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_return_booked_3 is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMRETURNBOOKED4: {
          if ("layout/item_return_booked_4_0".equals(tag)) {
            return new ItemReturnBooked4BindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_return_booked_4 is invalid. Received: " + tag);
        }
        case  LAYOUT_TABCREATERETURNS: {
          if ("layout/tab_create_returns_0".equals(tag)) {
            return new TabCreateReturnsBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for tab_create_returns is invalid. Received: " + tag);
        }
        case  LAYOUT_TABCREATERETURNSREFUNDID: {
          if ("layout/tab_create_returns_refundid_0".equals(tag)) {
            return new TabCreateReturnsRefundidBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for tab_create_returns_refundid is invalid. Received: " + tag);
        }
        case  LAYOUT_TABREASONFORRETURNS: {
          if ("layout/tab_reason_for_returns_0".equals(tag)) {
            return new TabReasonForReturnsBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for tab_reason_for_returns is invalid. Received: " + tag);
        }
        case  LAYOUT_TABRETURNHISTORY: {
          if ("layout/tab_return_history_0".equals(tag)) {
            return new TabReturnHistoryBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for tab_return_history is invalid. Received: " + tag);
        }
      }
    }
    // Reached only when the lookup gave 0, meaning this mapper does not know the layout.
    return null;
  }

  /**
   * Variant for layouts whose content is several root views. A null or empty array returns null at
   * once. For a known layout it checks only that the first view has a tag, and then returns null
   * because no layout in this table has a case here.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // Only views[0] is checked, which is why the empty array must be ruled out first to avoid an
      // index error.
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  /**
   * Reverse of the tag check in getDataBinder. For example, "layout/tab_return_history_0" gives
   * R.layout.tab_return_history, while a null or unknown tag gives 0.
   */
  @Override
  public int getLayoutId(String tag) {
    if (tag == null) {
      return 0;
    }
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    // The null check guards the unboxing of the Integer, and 0 keeps the same not-found meaning
    // used by the local codes.
    return tmpVal == null ? 0 : tmpVal;
  }

  /**
   * Gives the name of a binding variable id. Ids outside 0 to 4 return null, because
   * SparseArray.get returns null for a missing key.
   */
  @Override
  public String convertBrIdToString(int localId) {
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  /**
   * Returns one extra mapper, from the data binding base adapters library, so layouts and ids it
   * knows can also be resolved through this module.
   */
  @Override
  public List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }

  /**
   * A nested holder class, so its table is built only on first use by convertBrIdToString and not
   * when the outer class loads.
   */
  private static class InnerBrLookup {
    static final SparseArray<String> sKeys = new SparseArray<String>(5);

    static {
      // Id 0 is "_all", the data binding name that stands for every property of a binding. The
      // other ids map to the variable names used in the layouts, and these numbers must match the
      // ids the binding classes pass around.
      sKeys.put(0, "_all");
      sKeys.put(1, "imageResource");
      sKeys.put(2, "itemViewModel");
      sKeys.put(3, "strokeColor");
      sKeys.put(4, "viewmodel");
    }
  }

  /**
   * Another lazily initialized holder, used only by getLayoutId. Each key must equal the tag
   * string tested in the getDataBinder switch for the same layout, or a view could be mapped to a
   * layout it then fails to bind.
   */
  private static class InnerLayoutIdLookup {
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(16);

    static {
      // Each key is "layout/" plus the layout name plus the _0 variant suffix, and each value is
      // the R.layout id, so this is the inverse of the tag checks in getDataBinder.
      sKeys.put("layout/activity_reason_for_returns_0", com.elvetia.showpo.R.layout.activity_reason_for_returns);
      sKeys.put("layout/activity_return_history_0", com.elvetia.showpo.R.layout.activity_return_history);
      sKeys.put("layout/activity_returns_0", com.elvetia.showpo.R.layout.activity_returns);
      sKeys.put("layout/activity_returns_refundid_0", com.elvetia.showpo.R.layout.activity_returns_refundid);
      sKeys.put("layout/item_create_return_0", com.elvetia.showpo.R.layout.item_create_return);
      sKeys.put("layout/item_create_return_disabled_0", com.elvetia.showpo.R.layout.item_create_return_disabled);
      sKeys.put("layout/item_create_return_selected_0", com.elvetia.showpo.R.layout.item_create_return_selected);
      sKeys.put("layout/item_return_booked_0", com.elvetia.showpo.R.layout.item_return_booked);
      sKeys.put("layout/item_return_booked_1_0", com.elvetia.showpo.R.layout.item_return_booked_1);
      sKeys.put("layout/item_return_booked_2_0", com.elvetia.showpo.R.layout.item_return_booked_2);
      sKeys.put("layout/item_return_booked_3_0", com.elvetia.showpo.R.layout.item_return_booked_3);
      sKeys.put("layout/item_return_booked_4_0", com.elvetia.showpo.R.layout.item_return_booked_4);
      sKeys.put("layout/tab_create_returns_0", com.elvetia.showpo.R.layout.tab_create_returns);
      sKeys.put("layout/tab_create_returns_refundid_0", com.elvetia.showpo.R.layout.tab_create_returns_refundid);
      sKeys.put("layout/tab_reason_for_returns_0", com.elvetia.showpo.R.layout.tab_reason_for_returns);
      sKeys.put("layout/tab_return_history_0", com.elvetia.showpo.R.layout.tab_return_history);
    }
  }
}
