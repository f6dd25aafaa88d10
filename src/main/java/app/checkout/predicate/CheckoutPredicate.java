/*
 * Adapts a Function1 validator to java.util.function.Predicate: test passes the validator and the
 * tested value to CheckoutViewModel.matchesPredicate and returns its result unchanged.
 */
package app.checkout.predicate;

import com.velrerel.cartandcheckout.platform.view.CheckoutViewModel;

import app.functions.Function1;

import java.util.function.Predicate;

public final class CheckoutPredicate implements Predicate {

  public final Function1 validator;

  public CheckoutPredicate(Function1 validator) {
    this.validator = validator;
  }

  @Override
  public final boolean test(Object value) {
    return CheckoutViewModel.matchesPredicate(validator, value);
  }
}
