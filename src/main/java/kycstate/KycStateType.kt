package kycstate

import app.kyc.Account

/** The KYC state a cash-in method is gated by, one for each [Account] state. */
enum class KycStateType(val kycState: Account) {
    REQUIRED_NEW(Account.REQUIRED_NEW),
    OPTIONAL_NEW(Account.OPTIONAL_NEW),
    INCOMPLETE(Account.INCOMPLETE),
    OPTIONAL_INCOMPLETE(Account.OPTIONAL_INCOMPLETE),
    RETURNED_TO_CUSTOMER(Account.RETURNED_TO_CUSTOMER),
    OPTIONAL_RETURNED_TO_CUSTOMER(Account.OPTIONAL_RETURNED_TO_CUSTOMER),
    IN_REVIEW(Account.IN_REVIEW),
    OPTIONAL_IN_REVIEW(Account.OPTIONAL_IN_REVIEW),
    CUSTOMER_SERVICE(Account.CUSTOMER_SERVICE)
}
