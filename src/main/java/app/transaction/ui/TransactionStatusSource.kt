package app.transaction.ui

import app.res.DimenRes
import app.res.R
import transaction.TransactionStatus

/**
 * How the final page's header shows each transaction status (the server's [TransactionStatus]
 * text, matched ignoring case): title colour and size, chip colours, the status icon and an
 * optional overlay.
 */
enum class TransactionStatusSource(
    val status: String?,
    val titleColor: Int,
    val titleSize: Int,
    val backgroundColor: Int,
    val contentColor: Int,
    val icon: Int,
    val overlayIcon: Int? = null,
) {
    SUCCESS(TransactionStatus.SUCCESS.value, R.color.receipt_status_success, DimenRes.textSizeValue,
        R.color.receipt_status_success_chip, R.color.receipt_status_success, R.drawable.ic_cashin_success),
    PENDING(TransactionStatus.PENDING.value, R.color.receipt_status_pending, DimenRes.textSizeValue,
        R.color.receipt_status_pending_chip, R.color.receipt_status_pending, R.drawable.ic_status_pending),
    FAILED(TransactionStatus.FAILED.value, R.color.receipt_status_failed, DimenRes.textSizeValue,
        R.color.receipt_status_failed_chip, R.color.receipt_status_failed, R.drawable.ic_cashin_failed),
}
