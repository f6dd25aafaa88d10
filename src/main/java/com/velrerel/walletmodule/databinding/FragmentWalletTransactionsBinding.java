/*
 * Holds the transactions layout's list and empty-state text view as final fields fixed at
 * construction, plus a fragment listener. Subclasses supply the views and implement setListener.
 */
package com.velrerel.walletmodule.databinding;

import android.view.View;
import androidx.databinding.ViewDataBinding;

/**
 * Binding for the wallet transactions list: the list, its empty text and the listener of its rows.
 */
public abstract class FragmentWalletTransactionsBinding extends ViewDataBinding {
  /**
   * Typed as a plain Fragment; in the shown code only setListener assigns it.
   */
  protected androidx.fragment.app.Fragment mListener;
  public final androidx.recyclerview.widget.RecyclerView transactionsRecyclerview;
  public final android.widget.TextView tvEmptyTransactions;

  protected FragmentWalletTransactionsBinding(Object _bindingComponent, View _root, int _localFieldCount, androidx.recyclerview.widget.RecyclerView transactionsRecyclerview, android.widget.TextView tvEmptyTransactions) {
    super(_bindingComponent, _root, _localFieldCount);
    this.transactionsRecyclerview = transactionsRecyclerview;
    this.tvEmptyTransactions = tvEmptyTransactions;
  }

  public abstract void setListener(androidx.fragment.app.Fragment listener);
}
