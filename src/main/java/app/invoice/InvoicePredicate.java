/*
 * Adapts an ItemCriteria into a java.util.function.Predicate. test passes the stored criteria and
 * the item to BaseInvoiceViewModel.invokePredicate and returns its answer. and, negate and or
 * delegate to the default implementations in Predicate$_CC, so combined predicates still reach
 * this test method.
 */
package app.invoice;

import com.velrerel.talabatbase.platform.baseinvoice.BaseInvoiceViewModel;

import functions.ItemCriteria;

import j$.util.function.Predicate$_CC;

import java.util.function.Predicate;

public final class InvoicePredicate implements Predicate {
    public final ItemCriteria criteria;

    public InvoicePredicate(ItemCriteria criteria) {
        this.criteria = criteria;
    }

    @Override
    public Predicate and(Predicate predicate) {
        return Predicate$_CC.$default$and(this, predicate);
    }

    @Override
    public Predicate negate() {
        return Predicate$_CC.$default$negate(this);
    }

    @Override
    public Predicate or(Predicate predicate) {
        return Predicate$_CC.$default$or(this, predicate);
    }

    @Override
    public final boolean test(Object item) {
        return BaseInvoiceViewModel.invokePredicate(this.criteria, item);
    }
}
