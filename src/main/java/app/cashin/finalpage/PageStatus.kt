package app.cashin.finalpage

import androidx.compose.ui.Alignment
import app.res.R

/**
 * The state a cash-in final page shows: its status icon (and the shape behind it), the colours of
 * the amount and of the cash-in type pill, and whether the details are shown.
 */
enum class PageStatus(
    val iconRes: Int,
    val backgroundRes: Int?,
    val iconAlignment: Alignment,
    val amountColor: Int,
    val gradientStart: Int,
    val gradientEnd: Int,
) {
    SUCCESS(R.drawable.ic_cashin_success, R.drawable.emob_success_status_background, Alignment.Center,
        R.color.emoa_status_success, R.color.emoa_status_success_background, R.color.emoa_status_success),
    PENDING(R.drawable.ic_status_pending, R.drawable.emob_default_status_background, Alignment.Center,
        R.color.emoa_status_pending, R.color.emoa_status_pending_background, R.color.emoa_status_pending),
    FAILED(R.drawable.ic_cashin_failed, null, Alignment.TopCenter,
        R.color.emoa_status_failed, R.color.emoa_status_failed_background, R.color.emoa_status_failed)
}
