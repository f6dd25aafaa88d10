// Part of the backend stand-in (see BackendStandIn.kt): the retailer's credit loans and their
// repayment from the e-money balance. The loans come from data/credit_loans.json; a
// payment is reviewed, then confirmed once per request nonce: it takes the amount from the
// balance and settles the loans in due-date order. A payment's details stay for the history.
// A retailer who pays from a digital wallet (walletLoanPayers) has the payment confirmed pending
// until the wallet app approves it (approveWalletLoanPayments); it then settles the loans the same
// way, from the wallet, and its status polling sees it completed.
package backend

import java.time.LocalDate
import java.util.Collections
import java.util.WeakHashMap
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.atomic.AtomicLong

/** A loan the retailer owes: [paid] of [amount], due on [dueDate]. */
class CreditLoan(val id: Long, val title: String, val logoUrl: String, val amount: Double, val dueDate: LocalDate) {
    var paid = 0.0
    /** Each payment taken for this loan: its day and amount. */
    val payments = mutableListOf<Pair<LocalDate, Double>>()
    val outstanding: Double get() = amount - paid
}

/** A confirmed loan payment: the amount paid on each loan, and what stayed outstanding. */
class LoanRepayment(val id: Long, val amount: Double, val paidPerLoan: List<Pair<CreditLoan, Double>>, val outstandingAfter: Double)

/** What the credit server keeps for one retailer. */
class CreditBook(val loans: List<CreditLoan>) {
    val repayments: MutableMap<String, LoanRepayment> = ConcurrentHashMap()
    /** Wallet payments waiting for the wallet app's approval: id to (nonce, amount). */
    val pendingWallet: MutableMap<Long, Pair<String, Double>> = ConcurrentHashMap()
}

private val creditBooks = Collections.synchronizedMap(WeakHashMap<BackendState, MutableMap<Int, CreditBook>>())
private val repaymentIds = AtomicLong(60_000)
private val walletPayers = Collections.synchronizedMap(WeakHashMap<BackendState, MutableSet<Int>>())

/** The retailers (by id) who pay their loans from their digital wallet; a test adds one. */
val BackendState.walletLoanPayers: MutableSet<Int> get() = walletPayers.getOrPut(this) { ConcurrentHashMap.newKeySet() }

/** The wallet app approves retailer [retailerId]'s pending wallet loan payments: each settles the loans. */
fun BackendState.approveWalletLoanPayments(retailerId: Int) {
    val book = creditBooks[this]?.get(retailerId) ?: return
    synchronized(book) {
        book.pendingWallet.forEach { (id, pending) -> book.repayments[pending.first] = book.settle(id, pending.second) }
        book.pendingWallet.clear()
    }
}

/** Takes [amount] off the loans in due-date order. */
private fun CreditBook.settle(id: Long, amount: Double): LoanRepayment {
    var left = amount
    val paid = open().mapNotNull { loan ->
        minOf(left, loan.outstanding).takeIf { it > 0 }?.let { part -> left -= part; loan.paid += part; loan.payments += LocalDate.now() to part; loan to part }
    }
    return LoanRepayment(id, amount, paid, outstanding())
}
private const val MINIMUM_LOAN_PAYMENT = 50.0

/** The credit book of the signed-in retailer (its loans from the seed on first use). */
private fun Call.credit(): CreditBook = creditBooks.getOrPut(state) { ConcurrentHashMap() }.getOrPut(retailer.id) {
    CreditBook(state.data.objects("credit_loans").filter { it.get("mobile").asString == retailer.mobile }.map {
        CreditLoan(it.get("loanId").asLong, it.get("title").asString, it.get("logoUrl").asString, it.get("amount").asDouble,
            LocalDate.now().plusDays(it.get("dueInDays").asLong)).apply {
            it.getAsJsonArray("payments")?.map { p -> p.asJsonObject }?.forEach { p ->
                payments += LocalDate.now().minusDays(p.get("daysAgo").asLong) to p.get("amount").asDouble
            }
            paid = payments.sumOf { p -> p.second }
        }
    })
}

private fun CreditBook.open() = loans.filter { it.outstanding > 0.0 }.sortedBy { it.dueDate }

/** How many loans the signed-in retailer still owes on (the e-money home's credit status). */
fun Call.openLoanCount(): Int = credit().open().size
private fun CreditBook.outstanding() = open().sumOf { it.outstanding }
private fun CreditBook.overdue() = open().filter { it.dueDate.isBefore(LocalDate.now()) }.sumOf { it.outstanding }

/** The amount a payment may take: within the minimum, what is owed and the balance. */
private fun Call.checkAmount(amount: Double?): Double {
    val book = credit()
    return when {
        amount == null || amount < MINIMUM_LOAN_PAYMENT -> throw BadRequest(422, "Pay at least ${MINIMUM_LOAN_PAYMENT.toInt()}.", "amount_below_minimum")
        amount > book.outstanding() -> throw BadRequest(422, "The amount is more than what you owe.", "amount_above_outstanding")
        amount > retailer.balance -> throw BadRequest(422, "Your balance is too low for this payment.", "insufficient_balance")
        else -> amount
    }
}

/** A repayment's details (CreditTransactionDetailsResponse). */
private fun details(repayment: LoanRepayment, book: CreditBook) = linkedMapOf(
    "title" to "Loan payment", "status" to "completed", "isSuccess" to true,
    "paidOutstandingAmount" to repayment.amount, "currencySymbol" to "EGP",
    "outstandingAmount" to repayment.outstandingAfter, "overdueAmount" to book.overdue(),
    // The amount paid as the page's one details row; its loan_payment type opens the paid loans.
    "calculationsDetails" to listOf(linkedMapOf("title" to "Paid amount",
        "value" to "%.2f EGP".format(java.util.Locale.ROOT, repayment.amount), "type" to "loan_payment")),
    "loans" to repayment.paidPerLoan.map { (loan, paid) ->
        linkedMapOf("dueDate" to loan.dueDate.toString(), "orderID" to loan.id.toString(), "paidAmount" to "%.2f".format(java.util.Locale.ROOT, paid),
            "supplierName" to loan.title, "status" to null, "colors" to null)
    },
)

fun eMoneyLoansRoutes(): List<Route> = listOf(
    Route("GET", "/emoney/api/retailers/v2/retailers/credit-loans") { call ->
        val book = call.credit()
        call.json(
            linkedMapOf(
                "loansRemainingAmount" to book.outstanding(), "outstandingLoanCount" to book.open().size,
                "overdueLoanCount" to book.open().count { it.dueDate.isBefore(LocalDate.now()) }, "overdueAmount" to book.overdue(),
                "ownedBalance" to call.retailer.balance, "availableBalance" to call.retailer.balance,
                "status" to linkedMapOf("message" to "", "displayMode" to "info"),
                "upcomingPayment" to book.open().firstOrNull()?.let { linkedMapOf("amount" to it.outstanding, "uiStatus" to linkedMapOf("message" to "Due on ${it.dueDate}", "displayMode" to "info")) },
                "creditLoans" to book.loans.map {
                    linkedMapOf(
                        "loanId" to it.id, "title" to it.title, "logoUrl" to it.logoUrl, "dueDate" to it.dueDate.toString(),
                        "totalLoanAmount" to it.amount, "totalPaidAmount" to it.paid, "outstandingAmount" to it.outstanding,
                        "loanType" to "supplier", "status" to linkedMapOf("message" to if (it.outstanding > 0) "Open" else "Paid", "displayMode" to "info"),
                        "loanPayments" to it.payments.map { (day, paid) -> linkedMapOf("amount" to paid, "date" to day.toString()) }, "installments" to emptyList<Any>(), "message" to "",
                    )
                },
                "paymentMethod" to if (call.retailer.id in call.state.walletLoanPayers) "DIGITAL_WALLET" else "FINTECH_WALLET",
            )
        )
    },
    Route("GET", "/{destination}/api/retailers/v1/loan-payments/notifications") { call ->
        val last = call.credit().repayments.values.maxByOrNull { it.id }
        call.json(linkedMapOf("message" to (last?.let { "You paid ${"%.2f".format(java.util.Locale.ROOT, it.amount)} of your loans." } ?: ""), "details" to ""))
    },
    Route("GET", "/emoney/api/retailers/v1/loan-payments/validation-amounts") { call ->
        val book = call.credit()
        call.json(linkedMapOf("minimumAmount" to MINIMUM_LOAN_PAYMENT, "overdueAmount" to book.overdue(), "outstandingAmount" to book.outstanding(), "ownedBalance" to call.retailer.balance))
    },
    Route("POST", "/credit/api/retailers/v1/loan-payments/review") { call ->
        val amount = call.checkAmount(call.body.get("amount")?.asDouble)
        var left = amount
        val settled = call.credit().open().mapNotNull { loan -> minOf(left, loan.outstanding).takeIf { it > 0 }?.also { left -= it }?.let { loan to it } }
        call.json(
            linkedMapOf(
                "amount" to amount, "cost" to 0.0, "outstandingAmount" to call.credit().outstanding() - amount,
                "loans" to settled.map { (loan, paid) -> linkedMapOf("supplierName" to loan.title, "dueDate" to loan.dueDate.toString(), "iconUrl" to loan.logoUrl, "infoMessage" to null, "amount" to paid) },
            )
        )
    },
    Route("POST", "/emoney/api/retailers/v1/loan-payments/confirm") { call ->
        val book = call.credit()
        val nonce = call.bodyString("nonce").orEmpty()
        val repayment = synchronized(book) {
            book.repayments[nonce] ?: run {
                val amount = call.checkAmount(call.body.get("amount")?.asDouble)
                call.retailer.balance -= amount
                book.settle(repaymentIds.incrementAndGet(), amount).also { book.repayments[nonce] = it }
            }
        }
        call.json(details(repayment, book))
    },
    Route("GET", "/emoney/api/retailers/v1/credit-payments/{transactionId}") { call ->
        val book = call.credit()
        val repayment = book.repayments.values.firstOrNull { it.id == call.path("transactionId").toLongOrNull() }
            ?: throw BadRequest(404, "Transaction not found.", "transaction_not_found")
        call.json(details(repayment, book))
    },
    // The wallet payment's terms: what is owed, the wallet number's pattern and the last wallet used.
    Route("GET", "/credit/api/retailers/v1/loan-payments/validations") { call ->
        val book = call.credit()
        call.json(
            linkedMapOf(
                "outstandingAmount" to book.outstanding(), "overdueAmount" to book.overdue(), "frequentWalletNumber" to "",
                "walletNumberRegex" to "01[0-9]{9}", "walletNumberErrorMessage" to "Enter a wallet number of 11 digits.",
                "paymentMethod" to "m-pesa", "paymentMethodDisplayName" to "M-Pesa", "pendingTransaction" to null, "currency" to "EGP",
            )
        )
    },
    // A wallet payment waits for the wallet app's approval (once per nonce).
    Route("POST", "/credit/api/retailers/v1/loan-payments/confirm") { call ->
        val book = call.credit()
        val nonce = call.bodyString("nonce").orEmpty()
        val id = synchronized(book) {
            book.repayments[nonce]?.id ?: book.pendingWallet.entries.firstOrNull { it.value.first == nonce }?.key
                ?: repaymentIds.incrementAndGet().also { book.pendingWallet[it] = nonce to call.checkAmount(call.body.get("amount")?.asDouble) }
        }
        call.json(linkedMapOf("id" to id, "timeout" to 120, "remainingTimeout" to 120, "warningTimeout" to 10, "existingTransaction" to false))
    },
    Route("GET", "/credit/api/retailers/v1/loan-payments/{id}/status") { call ->
        val book = call.credit()
        val id = call.path("id").toLongOrNull()
        book.repayments.values.firstOrNull { it.id == id }?.let { return@Route call.json(details(it, book)) }
        if (id !in book.pendingWallet) throw BadRequest(404, "Transaction not found.", "transaction_not_found")
        call.json(linkedMapOf("title" to "Loan payment", "status" to "pending", "isSuccess" to false))
    },
)
