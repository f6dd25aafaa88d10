/*
 * Lists onboarding kinds, each tied to a fixed string code, and maps a code back to its constant.
 */
package com.velrerel.basemodule.models.emoney.request

import androidx.annotation.Keep

@Keep
enum class OnboardingType(val value: String) {
    AGGREGATE_REPORTS_ONBOARDING("AggregateReportsOnboarding"),
    CASH_IN_INSTANT_ONBOARDING("CashinInstantOnboarding"),
    /**
     * Constant names and codes differ here, so lookups must use the code string, not the name.
     */
    INSTANT_PLUS_LIMIT_CHANGE_ONBOARDING("MiteDexLimitChangeOnboarding"),
    INSTANT_PLUS_HOME_ONBOARDING("MiteDexHomeOnboarding"),
    NFC_SERVICE_ONBOARDING("NFCServiceOnboarding"),
    CONTACT_LIST_ONBOARDING("ContactListOnboarding"),
    BANK_TRANSFER_ONBOARDING("BankTransferOnboarding"),
    BANK_TRANSFER_CASH_IN_METHOD_ONBOARDING("BankTransferCashInMethodOnboarding"),
    BANK_TRANSFER_ACCOUNT_LISTING_ONBOARDING("BankTransferAccountListingOnboarding"),
    BANK_TRANSFER_PENDING_TRANSACTION_ONBOARDING("BankTransferPendingTransactionOnboarding");

    companion object {
        /**
         * Exact, case-sensitive match over all entries; an unknown code yields null rather than an
         * exception.
         */
        fun fromValue(value: String): OnboardingType? {
            return entries.find { it.value == value }
        }
    }
}
