package registration

/** The retailer's e-money registration status for this session, set by the registration flow. */
object RegistrationManager {
    var status: RegistrationStatus = RegistrationStatus.APPROVED
}
