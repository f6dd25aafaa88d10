/*
 * Exposes the cash bonus card's single discount text view in a final field, which the Impl finds
 * by id and passes in.
 */
package com.velrerel.homemodule.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/**
 * Binding for item_home_cash_bonus_offer.xml: a cash bonus offer card.
 */
public abstract class ItemHomePelteTiaOfferBinding extends ViewDataBinding {
  @NonNull
  public final androidx.appcompat.widget.AppCompatTextView pelteTiaDiscountTv;

  protected ItemHomePelteTiaOfferBinding(Object _bindingComponent, View _root, int _localFieldCount,
      androidx.appcompat.widget.AppCompatTextView pelteTiaDiscountTv) {
    super(_bindingComponent, _root, _localFieldCount);
    this.pelteTiaDiscountTv = pelteTiaDiscountTv;
  }
}
