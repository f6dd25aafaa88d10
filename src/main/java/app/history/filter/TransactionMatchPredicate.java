/*
 * Adapts TransactionHistoryFragment.matchesTransaction to a raw java.util.function.Predicate. Each
 * test passes the stored l_2 and the element, unchecked, and returns the result as is.
 */
package app.history.filter;

import com.velrerel.emoneymodule.platform.view.transactionhistory.TransactionHistoryFragment;

import java.util.function.Predicate;

import app.functions.l_2;

public final class TransactionMatchPredicate implements Predicate {

  public final l_2 filterSource;

  public TransactionMatchPredicate(l_2 filterSource) {
    this.filterSource = filterSource;
  }

  @Override
  public boolean test(Object transactionPresentationModel) {
    return TransactionHistoryFragment.matchesTransaction(filterSource, transactionPresentationModel);
  }
}
