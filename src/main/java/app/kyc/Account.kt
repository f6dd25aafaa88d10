package app.kyc

/** What the retailer's KYC application asks of them, as KycStatusMapper resolves it. */
enum class Account {
    REQUIRED_NEW,
    OPTIONAL_NEW,
    INCOMPLETE,
    OPTIONAL_INCOMPLETE,
    RETURNED_TO_CUSTOMER,
    OPTIONAL_RETURNED_TO_CUSTOMER,
    IN_REVIEW,
    OPTIONAL_IN_REVIEW,
    CUSTOMER_SERVICE
}
