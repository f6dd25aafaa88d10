/*
 * Resolves the credit module's layouts to their binding classes in both directions. getDataBinder
 * turns a layout resource id into a local index through INTERNAL_LAYOUT_ID_LOOKUP, then requires
 * the root view's tag to equal that layout's "layout/<name>_0" string before it constructs the
 * binding, throwing when the tag is missing or different. getLayoutId goes back from such a tag to
 * the resource id through InnerLayoutIdLookup, convertBrIdToString names variable ids, and
 * collectDependencies supplies the mappers of five other libraries and modules.
 */
package com.velrerel.credit;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Mapper for the credit module's binding layouts; other layout ids return null so the dependencies
 * handle them.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Local indices start at 1 because SparseIntArray.get returns 0 for an absent key, and the
   * lookup treats 0 or less as a layout this module does not own.
   */
  private static final int LAYOUT_FRAGMENTCREDIT = 1;
  private static final int LAYOUT_ITEMPARENTDUEPAYMENTS = 2;
  private static final int LAYOUT_ITEMDUEPAYMENTS = 3;
  private static final int LAYOUT_LAYOUTCREDITDETAILSDIALOG = 4;
  private static final int LAYOUT_FRAGMENTCREDITTRANSACTIONS = 5;
  private static final int LAYOUT_LAYOUTCREDITTRANSACTIONTRANSACTIONSITEM = 6;

  /**
   * Maps layout resource id to local index; sized for the six entries below.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(6);

  static {
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_credit, LAYOUT_FRAGMENTCREDIT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_parent_due_payments, LAYOUT_ITEMPARENTDUEPAYMENTS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_due_payments, LAYOUT_ITEMDUEPAYMENTS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_credit_details_dialog, LAYOUT_LAYOUTCREDITDETAILSDIALOG);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_credit_transactions, LAYOUT_FRAGMENTCREDITTRANSACTIONS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_credit_transaction_transactions_item, LAYOUT_LAYOUTCREDITTRANSACTIONTRANSACTIONSITEM);
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // For example, a layout id from another module is absent here, gives 0, and the method returns
    // null.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId <= 0) {
      return null;
    }
    // A bound layout root must carry its layout tag.
    final Object tag = view.getTag();
    if(tag == null) {
      throw new RuntimeException("view must have a tag");
    }
    // Each case accepts only its own "_0" tag and otherwise throws IllegalArgumentException naming
    // the layout and the tag received, so a view inflated from one layout is never wrapped in
    // another layout's binding.
    switch(localizedLayoutId) {
      case LAYOUT_FRAGMENTCREDIT:
        if ("layout/fragment_credit_0".equals(tag)) return new com.velrerel.credit.databinding.FragmentCreditBinding(component, view);
        throw new IllegalArgumentException("The tag for fragment_credit is invalid. Received: " + tag);
      case LAYOUT_ITEMPARENTDUEPAYMENTS:
        if ("layout/item_parent_due_payments_0".equals(tag)) return new com.velrerel.credit.databinding.ItemParentDuePaymentsBinding(component, view);
        throw new IllegalArgumentException("The tag for item_parent_due_payments is invalid. Received: " + tag);
      case LAYOUT_ITEMDUEPAYMENTS:
        if ("layout/item_due_payments_0".equals(tag)) return new com.velrerel.credit.databinding.ItemDuePaymentsBinding(component, view);
        throw new IllegalArgumentException("The tag for item_due_payments is invalid. Received: " + tag);
      case LAYOUT_LAYOUTCREDITDETAILSDIALOG:
        if ("layout/layout_credit_details_dialog_0".equals(tag)) return new com.velrerel.credit.databinding.LayoutCreditDetailsDialogBinding(component, view);
        throw new IllegalArgumentException("The tag for layout_credit_details_dialog is invalid. Received: " + tag);
      case LAYOUT_FRAGMENTCREDITTRANSACTIONS:
        if ("layout/fragment_credit_transactions_0".equals(tag)) return new com.velrerel.credit.databinding.FragmentCreditTransactionsBinding(component, view);
        throw new IllegalArgumentException("The tag for fragment_credit_transactions is invalid. Received: " + tag);
      case LAYOUT_LAYOUTCREDITTRANSACTIONTRANSACTIONSITEM:
        if ("layout/layout_credit_transaction_transactions_item_0".equals(tag)) return new com.velrerel.credit.databinding.LayoutCreditTransactionTransactionsItemBinding(component, view);
        throw new IllegalArgumentException("The tag for layout_credit_transaction_transactions_item is invalid. Received: " + tag);
    }
    // Every index the lookup can produce has a case that returns or throws, so this is reached
    // only if the table gains an entry without a case.
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] view, int layoutId) {
    // Several-root form: a null or empty array returns null.
    if(view == null || view.length == 0) {
      return null;
    }
    if(INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId) <= 0) {
      return null;
    }
    // Only the first view's tag is checked; after that, null comes back for every layout id, as
    // none of these layouts is built from several roots.
    if(view[0].getTag() == null) {
      throw new RuntimeException("view must have a tag");
    }
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    // A null tag yields 0, the same result as an unregistered tag.
    if (tag == null) {
      return 0;
    }
    // A missing key gives null, which is mapped to 0 so unboxing cannot fail.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // Returns null for any id other than 0.
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    // Sized for the five mappers added; each call creates fresh instances.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(5);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.chad.library.DataBinderMapperImpl());
    result.add(new com.velrerel.basemodule.DataBinderMapperImpl());
    result.add(new com.velrerel.talabatbase.DataBinderMapperImpl());
    result.add(new com.velrerel.utility.DataBinderMapperImpl());
    return result;
  }

  /**
   * Nested holder: its table is filled on first access, when convertBrIdToString first reads
   * sKeys, not when the mapper class loads.
   */
  private abstract static class InnerBrLookup {
    static final SparseArray<String> sKeys = new SparseArray<String>(1);

    static {
      sKeys.put(0, "_all");
    }
  }

  private abstract static class InnerLayoutIdLookup {
    /**
     * Keys here must match the tag strings the switch in getDataBinder compares; otherwise
     * getLayoutId would resolve a tag that getDataBinder then rejects.
     */
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(6);

    static {
      sKeys.put("layout/fragment_credit_0", R.layout.fragment_credit);
      sKeys.put("layout/item_parent_due_payments_0", R.layout.item_parent_due_payments);
      sKeys.put("layout/item_due_payments_0", R.layout.item_due_payments);
      sKeys.put("layout/layout_credit_details_dialog_0", R.layout.layout_credit_details_dialog);
      sKeys.put("layout/fragment_credit_transactions_0", R.layout.fragment_credit_transactions);
      sKeys.put("layout/layout_credit_transaction_transactions_item_0", R.layout.layout_credit_transaction_transactions_item);
    }
  }
}
