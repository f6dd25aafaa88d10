/*
 * Turns an inflated wallet layout into its binding object. getDataBinder first maps an R.layout id
 * to a local code from 1 to 5 through INTERNAL_LAYOUT_ID_LOOKUP. It then checks the root view's
 * tag against that layout's expected tag string before constructing the matching *BindingImpl.
 * getLayoutId runs the reverse path, from a root tag to the R.layout id, through the
 * InnerLayoutIdLookup table. The two tables and the switch must list the same five layouts; a
 * layout added to only some of them is either ignored (null or 0) or rejected with an exception.
 */
package com.velrerel.walletmodule;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.velrerel.walletmodule.databinding.FragmentWalletBindingImpl;
import com.velrerel.walletmodule.databinding.FragmentWalletTransactionsBindingImpl;
import com.velrerel.walletmodule.databinding.FragmentWalletTransactionsDetailsBindingImpl;
import com.velrerel.walletmodule.databinding.LayoutWalletBalanceBindingImpl;
import com.velrerel.walletmodule.databinding.LayoutWalletTransactionTransactionsItemBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Mapper for the wallet module's binding layouts: a layout id (or a root tag) gives its binding.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Local codes start at 1 because SparseIntArray.get returns 0 for a missing key, so 0 can only
   * mean the id is not a wallet layout.
   */
  private static final int LAYOUT_FRAGMENTWALLET = 1;
  private static final int LAYOUT_FRAGMENTWALLETTRANSACTIONS = 2;
  private static final int LAYOUT_FRAGMENTWALLETTRANSACTIONSDETAILS = 3;
  private static final int LAYOUT_LAYOUTWALLETBALANCE = 4;
  private static final int LAYOUT_LAYOUTWALLETTRANSACTIONTRANSACTIONSITEM = 5;

  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(5);

  static {
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_wallet, LAYOUT_FRAGMENTWALLET);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_wallet_transactions, LAYOUT_FRAGMENTWALLETTRANSACTIONS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_wallet_transactions_details, LAYOUT_FRAGMENTWALLETTRANSACTIONSDETAILS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_wallet_balance, LAYOUT_LAYOUTWALLETBALANCE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_wallet_transaction_transactions_item, LAYOUT_LAYOUTWALLETTRANSACTIONTRANSACTIONSITEM);
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // Example: R.layout.layout_wallet_balance gives 4, while any id not put in the static block
    // gives 0, and the method then returns null instead of throwing.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if (localizedLayoutId <= 0) {
      return null;
    }
    // A null tag throws, unlike an unknown layout id, which only returns null.
    final Object tag = view.getTag();
    if (tag == null) {
      throw new RuntimeException("view must have a tag");
    }
    // A known layout id with a tag for a different layout falls through to the
    // IllegalArgumentException below; for example, code 4 with tag layout/fragment_wallet_0
    // matches no branch.
    switch (localizedLayoutId) {
      case LAYOUT_FRAGMENTWALLET:
        if ("layout/fragment_wallet_0".equals(tag)) return new FragmentWalletBindingImpl(component, view);
        break;
      case LAYOUT_FRAGMENTWALLETTRANSACTIONS:
        if ("layout/fragment_wallet_transactions_0".equals(tag)) return new FragmentWalletTransactionsBindingImpl(component, view);
        break;
      case LAYOUT_FRAGMENTWALLETTRANSACTIONSDETAILS:
        if ("layout/fragment_wallet_transactions_details_0".equals(tag)) return new FragmentWalletTransactionsDetailsBindingImpl(component, view);
        break;
      case LAYOUT_LAYOUTWALLETBALANCE:
        if ("layout/layout_wallet_balance_0".equals(tag)) return new LayoutWalletBalanceBindingImpl(component, view);
        break;
      case LAYOUT_LAYOUTWALLETTRANSACTIONTRANSACTIONSITEM:
        if ("layout/layout_wallet_transaction_transactions_item_0".equals(tag)) return new LayoutWalletTransactionTransactionsItemBindingImpl(component, view);
        break;
    }
    throw new IllegalArgumentException("The tag for a wallet layout is invalid. Received: " + tag);
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // Only the first view is used and goes through the same tag checks as above; a null or empty
    // array gives null.
    return views == null || views.length == 0 ? null : getDataBinder(component, views[0], layoutId);
  }

  @Override
  public int getLayoutId(String tag) {
    if (tag == null) {
      return 0;
    }
    // Example: layout/fragment_wallet_0 gives R.layout.fragment_wallet, while an unknown tag gives
    // 0, the same as a null tag.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // Only id 0 has a name here; every other id gives null.
    return localId == 0 ? "_all" : null;
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    // The list is empty, so this mapper brings in no other mappers.
    return new ArrayList<DataBinderMapper>(0);
  }

  /**
   * The static table is built on the first access to sKeys, which is the first getLayoutId call
   * with a non-null tag, not when the outer class loads.
   */
  private abstract static class InnerLayoutIdLookup {
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(5);

    static {
      sKeys.put("layout/fragment_wallet_0", R.layout.fragment_wallet);
      sKeys.put("layout/fragment_wallet_transactions_0", R.layout.fragment_wallet_transactions);
      sKeys.put("layout/fragment_wallet_transactions_details_0", R.layout.fragment_wallet_transactions_details);
      sKeys.put("layout/layout_wallet_balance_0", R.layout.layout_wallet_balance);
      sKeys.put("layout/layout_wallet_transaction_transactions_item_0", R.layout.layout_wallet_transaction_transactions_item);
    }
  }
}
