/*
 * Declares the balance card's two text views, the pelteTiaTv view and the action button as final
 * fields set once in the constructor. It has no variables, so nothing here writes to them.
 */
package com.velrerel.walletmodule.databinding;

import android.view.View;
import androidx.databinding.ViewDataBinding;

/**
 * Binding for the wallet's balance card: amount, currency, the cash-bonus announcement and the transactions button.
 */
public abstract class LayoutWalletBalanceBinding extends ViewDataBinding {
  public final android.widget.TextView balanceTv;
  public final android.widget.TextView currencyTv;
  public final android.widget.TextView pelteTiaTv;
  public final android.widget.Button actionBtn;

  /**
   * Arguments come in slot order 1 to 4 from the subclass; the first three are TextViews, so
   * mixing them up still compiles.
   */
  protected LayoutWalletBalanceBinding(Object _bindingComponent, View _root, int _localFieldCount, android.widget.TextView balanceTv, android.widget.TextView currencyTv, android.widget.TextView pelteTiaTv, android.widget.Button actionBtn) {
    super(_bindingComponent, _root, _localFieldCount);
    this.balanceTv = balanceTv;
    this.currencyTv = currencyTv;
    this.pelteTiaTv = pelteTiaTv;
    this.actionBtn = actionBtn;
  }
}
