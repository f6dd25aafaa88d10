/*
 * Maps server workflow codes to enum constants, and fromCode does the reverse lookup.
 */
package app.emoney.paymenttype

enum class WorkflowType(val code: String) {
    FULL_BILL_PAYMENT("full_bill_payment"),
    TOP_UP_WITHOUT_COUPONS("top_up_without_coupons"),
    VOUCHER("voucher"),
    PARTIAL_BILL_PAYMENT("partial_bill_payment"),
    CORPORATE_BILL_PAYMENT("corporate_bill_payment"),
    TOP_UP_WITH_COUPONS("with_coupons_top_up"),
    GAS_TAQA("gas_taqa"),
    ELECTRICITY_CARD("electricity_card"),
    BULK_PRINTING("bulk_printing"),
    BUSINESS_PAYMENTS("business_payments"),
    DONATIONS("donations"),
    WALLET_TRANSFER_CASH_IN("digital_wallet_cash_in"),
    WALLET_TRANSFER_CASH_OUT("digital_wallet_cash_out"),
    DIGITAL_WALLET("digital_wallets"),
    NFC_CARD("nfc_card");

    companion object {
        /**
         * This is an exact, case-sensitive match on code that returns null when nothing matches.
         * For example, "voucher" gives VOUCHER, but "VOUCHER" or "top_up_with_coupons" gives null,
         * since that constant's code is "with_coupons_top_up".
         */
        fun fromCode(code: String) = entries.firstOrNull { it.code == code }
    }
}
