package confirmation

/** What confirming a reviewed e-money transaction leads to, by workflow. */
enum class ConfirmAction {
    FINAL_PAGE,
    OTP_CONFIRMATION,
    ELECTRICITY_WRITING,
    BULK_PRINTING,
    CASH_IN_FLOW,
    CASH_OUT_FLOW
}
