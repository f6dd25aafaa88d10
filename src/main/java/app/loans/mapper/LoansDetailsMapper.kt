/*
 * Converts the loans network response into the domain LoansDetails model, replacing every missing
 * string with an empty one and every missing number with zero. The public toLoansDetails overloads
 * and map pass one response to private extension helpers. These build the summary, the optional
 * upcoming payment and the list of credit loans, and each loan in turn maps its payments and
 * installments. A single currency string, empty unless the caller passes one, goes into the
 * summary, the upcoming payment and every loan. mapPaymentNotification stands apart and reads only
 * the paid-notification response.
 */
package app.loans.mapper

import app.util.FormatUtils
import com.velrerel.basemodule.models.emoney.credit.loans.CreditLoanDto
import com.velrerel.basemodule.models.emoney.credit.loans.LoanInstallmentDto
import com.velrerel.basemodule.models.emoney.credit.loans.LoanPaymentDto
import com.velrerel.basemodule.models.emoney.credit.loans.LoansDetailsResponse
import com.velrerel.basemodule.models.emoney.credit.loans.LoansPaidNotificationResponse
import com.velrerel.basemodule.models.emoney.credit.loans.UiStatusDto
import com.velrerel.basemodule.models.emoney.credit.loans.UpcomingPaymentDto
import com.velrerel.basemodule.utility.mapper.Mapper
import com.velrerel.emoneymodule.core.domain.loans.models.CreditLoan
import com.velrerel.emoneymodule.core.domain.loans.models.LoanInstallment
import com.velrerel.emoneymodule.core.domain.loans.models.LoanPayment
import com.velrerel.emoneymodule.core.domain.loans.models.LoansDetails
import com.velrerel.emoneymodule.core.domain.loans.models.LoansPaymentNotification
import com.velrerel.emoneymodule.core.domain.loans.models.LoansSummary
import com.velrerel.emoneymodule.core.domain.loans.models.UiStatus
import com.velrerel.emoneymodule.core.domain.loans.models.UiStatusMode
import com.velrerel.emoneymodule.core.domain.loans.models.UpcomingPayment

class LoansDetailsMapper: Mapper<Any?, LoansDetails> {
    fun toLoansDetails(model: LoansDetailsResponse): LoansDetails {
        // Delegates with an empty currency, so every currency field in the result is empty.
        return toLoansDetails(model, "")
    }

    /**
     * Missing message or details become empty strings, and nothing else is read from the response.
     */
    fun mapPaymentNotification(model: LoansPaidNotificationResponse): LoansPaymentNotification {
        return LoansPaymentNotification(
            message = model.message.orEmpty(),
            details = model.details.orEmpty()
        )
    }

    fun toLoansDetails(
        model: LoansDetailsResponse,
        currency: String,
    ): LoansDetails {
        // A null creditLoans list becomes an empty list rather than null, while paymentMethod is
        // passed through as received.
        return LoansDetails(
            loansSummary = model.mapLoansSummary(currency),
            upcomingPayment = model.upcomingPayment.mapUpcomingPayment(currency),
            creditLoans = model.creditLoans.orEmpty()
                .mapCreditLoans(currency),
            paymentMethod = model.paymentMethod
        )
    }

    private fun LoansDetailsResponse.mapLoansSummary(currency: String): LoansSummary {
        // True when at least one loan has more than one installment. The elvis binds before the
        // comparison, so a null loan or a null installment list counts as zero. For example,
        // installment sizes [1, 3] give true, [1, null] give false, and a null creditLoans list
        // gives false.
        val hasEarlyInvoiced = creditLoans?.any { it?.installments?.size ?: 0 > 1 } ?: false
        return LoansSummary(
            loansRemainingAmount = loansRemainingAmount ?: 0.0,
            outstandingLoanCount = outstandingLoanCount ?: 0,
            overdueLoanCount = overdueLoanCount ?: 0,
            overdueAmount = overdueAmount ?: 0.0,
            ownedBalance = ownedBalance ?: 0.0,
            availableBalance = availableBalance ?: 0.0,
            uiStatus = uiStatus.mapUiStatus(),
            hasEarlyInvoiced,
            currency
        )
    }

    private fun UpcomingPaymentDto?.mapUpcomingPayment(currency: String): UpcomingPayment? {
        // A missing upcoming payment stays null in the domain model instead of being filled with
        // defaults.
        if (this == null) return null
        // The title comes from the status message, and a display mode that fromValue does not
        // resolve falls back to INFO.
        return UpcomingPayment(
            title = uiStatus?.message.orEmpty(),
            amount = FormatUtils.formatNumber(amount),
            currency = currency,
            uiStatusMode = UiStatusMode.fromValue(uiStatus?.displayMode) ?: UiStatusMode.INFO
        )
    }

    /**
     * Keeps the display mode as a raw string, unlike mapUpcomingPayment, which resolves it to
     * UiStatusMode.
     */
    private fun UiStatusDto?.mapUiStatus(): UiStatus {
        return UiStatus(
            message = this?.message.orEmpty(),
            statusMode = this?.displayMode.orEmpty()
        )
    }

    /**
     * Null entries are not dropped: each becomes a loan with empty text, zero amounts and a null
     * loanId, so the output keeps the size and order of the input.
     */
    private fun List<CreditLoanDto?>.mapCreditLoans(currency: String): List<CreditLoan> {
        return map { loan ->
            CreditLoan(
                title = loan?.title.orEmpty(),
                logoUrl = loan?.logoUrl.orEmpty(),
                dueDate = loan?.dueDate.orEmpty(),
                type = loan?.type.orEmpty(),
                statusDisplayName = loan?.uiStatus?.message.orEmpty(),
                uiStatusMode = loan?.uiStatus?.displayMode.orEmpty(),
                totalLoanAmount = loan?.totalLoanAmount ?: 0.0,
                totalPaidAmount = loan?.totalPaidAmount ?: 0.0,
                outstandingAmount = loan?.outstandingAmount ?: 0.0,
                currency = currency,
                loanPayments = loan?.loanPayments.orEmpty().mapLoanPayments(),
                loanId = loan?.loanId,
                installments = loan?.installments.orEmpty().mapInstallments(),
                message = loan?.message.orEmpty()
            )
        }
    }

    private fun List<LoanPaymentDto>.mapLoanPayments(): List<LoanPayment> {
        return map { payment ->
            LoanPayment(
                amount = payment.amount ?: 0.0,
                date = payment.date.orEmpty()
            )
        }
    }

    private fun List<LoanInstallmentDto>.mapInstallments(): List<LoanInstallment> {
        return map { mapLoanInstallment(it) }
    }

    /**
     * Arguments are positional, so their order must match the LoanInstallment constructor. rank
     * defaults to 0, and the status text and mode both come from paymentStatus.
     */
    private fun mapLoanInstallment(dto: LoanInstallmentDto): LoanInstallment {
        return LoanInstallment(
            dto.rank ?: 0,
            dto.paymentStatus?.message.orEmpty(),
            dto.amount ?: 0.0,
            dto.paymentStatus?.displayMode.orEmpty(),
            dto.message.orEmpty()
        )
    }

    /**
     * Uses an empty currency, and a model that is null or not a LoansDetailsResponse makes the
     * cast throw.
     */
    override fun map(model: Any?): LoansDetails {
        return toLoansDetails(model = model as LoansDetailsResponse)
    }

}
