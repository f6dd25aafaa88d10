package com.velrerel.walletmodule.databinding;

import android.view.View;
import androidx.databinding.ViewDataBinding;

/**
 * Binding for the wallet balance screen: the balance card (an included layout) and the screen's fragment.
 */
public abstract class FragmentWalletBinding extends ViewDataBinding {
  protected com.velrerel.walletmodule.platform.view.wallet.balance.WalletFragment mFragment;
  public final com.velrerel.walletmodule.databinding.LayoutWalletBalanceBinding balanceLayout;

  protected FragmentWalletBinding(Object _bindingComponent, View _root, int _localFieldCount, com.velrerel.walletmodule.databinding.LayoutWalletBalanceBinding balanceLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.balanceLayout = balanceLayout;
  }

  public abstract void setFragment(com.velrerel.walletmodule.platform.view.wallet.balance.WalletFragment fragment);
}
