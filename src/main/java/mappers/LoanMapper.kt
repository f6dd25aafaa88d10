package mappers

import com.velrerel.talabatbase.core.models.CreditDuePayments
import com.velrerel.talabatbase.core.models.Loans

/** Keeps only the due-payment groups that hold payments, so the credit page lists no empty group. */
class LoanMapper {
    fun map(loans: Loans?): Loans? {
        if (loans == null) return null
        loans.unpaid = loans.unpaid.orNullIfEmpty()
        loans.pending = loans.pending.orNullIfEmpty()
        loans.paid = loans.paid.orNullIfEmpty()
        loans.created = loans.created.orNullIfEmpty()
        return loans
    }

    private fun CreditDuePayments?.orNullIfEmpty(): CreditDuePayments? =
        this?.takeUnless { it.payments.isNullOrEmpty() }
}
