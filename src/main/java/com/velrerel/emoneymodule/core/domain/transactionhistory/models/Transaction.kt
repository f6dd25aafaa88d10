/*
 * Holds one transaction history row whose fields default to empty strings, zero or null, and
 * classifies it by comparing transactionType or status, ignoring case, against values from
 * TransactionType and TransactionStatus. The checks are independent, so one row can pass several:
 * a CHAABI_CASH type makes both isPaymentMethodCashInTransaction and isChaabiCashTransaction true.
 * As a TransactionItem it can sit in a TransactionHistory list beside TransactionItemDay entries.
 */
package com.velrerel.emoneymodule.core.domain.transactionhistory.models

import androidx.annotation.Keep
import app.cashin.CashInVersion
import transaction.TransactionStatus
import transactions.TransactionType

@Keep
data class Transaction(
    val id: Long = 0L,
    val logo: String = "",
    val amount: String = "",
    val currency: String = "",
    val title: String = "",
    val transactionType: String = "",
    val status: String = "",
    val statusMsg: String = "",
    val statusColor: String = "",
    val statusBGColor: String = "",
    val createdAt: String = "",
    val displayDate: String = "",
    val searchPattern: List<String> = listOf(),
    val cashinVersion: CashInVersion? = null,
) : TransactionItem {
    /**
     * Builds a three-entry list on each call and returns true at the first case-insensitive match
     * among the UPG digital wallet, CHAABI_CASH and CMI values.
     */
    fun isPaymentMethodCashInTransaction(): Boolean {
        return listOf(
            TransactionType.UPG_DIGITAL_WALLET,
            TransactionType.CHAABI_CASH,
            TransactionType.CMI
        ).any { it.value.equals(transactionType, ignoreCase = true) }
    }

    /**
     * Here a loan payment type is what counts as a credit transaction.
     */
    fun isCreditTransaction(): Boolean {
        return TransactionType.LOAN_PAYMENT.value
            .equals(transactionType, ignoreCase = true)
    }

    /**
     * Only the PAYMENT type counts as an e-money transaction.
     */
    fun isEMoneyTransaction(): Boolean {
        return TransactionType.PAYMENT.value
            .equals(transactionType, ignoreCase = true)
    }

    fun isUpgCashInTransaction(): Boolean {
        return TransactionType.UPG_DIGITAL_WALLET.value
            .equals(transactionType, ignoreCase = true)
    }

    fun isM2MCashInTransaction(): Boolean {
        return TransactionType.M2M.value.equals(transactionType, ignoreCase = true)
    }

    fun isCashOutTransaction(): Boolean {
        return TransactionType.CASH_OUT.value.equals(transactionType, ignoreCase = true)
    }

    /**
     * Matches only the CASH_IN type; the UPG, CHAABI_CASH and CMI types are checked in
     * isPaymentMethodCashInTransaction.
     */
    fun isCollectionCashInTransaction(): Boolean {
        return TransactionType.CASH_IN.value.equals(transactionType, ignoreCase = true)
    }

    fun isChaabiCashTransaction(): Boolean {
        return TransactionType.CHAABI_CASH.value.equals(transactionType, ignoreCase = true)
    }

    fun isBankTransferTransaction(): Boolean {
        return TransactionType.BANK_TRANSFER.value
            .equals(transactionType, ignoreCase = true)
    }

    fun isBulkTransaction(): Boolean {
        return TransactionType.BULK_TRANSACTION.value
            .equals(transactionType, ignoreCase = true)
    }

    /**
     * Only FAILED and CANCELED count; any other status returns false.
     */
    fun isNotSuccessful(): Boolean {
        return TransactionStatus.FAILED.value.equals(status, ignoreCase = true) ||
            TransactionStatus.CANCELED.value.equals(status, ignoreCase = true)
    }

    /**
     * True when the cash-out, M2M or bank transfer check holds; every other type, such as PAYMENT
     * or LOAN_PAYMENT, gives false.
     */
    fun useCashV2FinalPage(): Boolean {
        return isCashOutTransaction() || isM2MCashInTransaction() || isBankTransferTransaction()
    }
}
