package status

/** The outcome of verifying the OTP sent for a PIN operation, as PinOtpFragment tells it apart. */
enum class PinOtpStatus {
    OTP_VERIFIED,
    OTP_INVALID,
    OTP_EXPIRED
}
