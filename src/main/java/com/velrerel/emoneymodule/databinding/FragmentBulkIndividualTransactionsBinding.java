/*
 * Abstract binding base exposing a submit button, a RecyclerView and an empty-state view as final
 * public fields. The subclass maps those views and passes them in that order to the protected
 * constructor.
 */
package com.velrerel.emoneymodule.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatButton;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

public abstract class FragmentBulkIndividualTransactionsBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatButton submitButton;

  @NonNull
  public final RecyclerView transactionsList;

  /**
   * Typed as plain View, so callers must cast to use widget-specific methods.
   */
  @NonNull
  public final View emptyStateView;

  protected FragmentBulkIndividualTransactionsBinding(Object _bindingComponent, View _root,
      int _localFieldCount, AppCompatButton submitButton, RecyclerView transactionsList,
      View emptyStateView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.submitButton = submitButton;
    this.transactionsList = transactionsList;
    this.emptyStateView = emptyStateView;
  }
}
