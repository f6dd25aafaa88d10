package registration

/** Where the retailer stands in the e-money registration. */
enum class RegistrationStatus {
    NEW,
    PENDING,
    APPROVED
}
