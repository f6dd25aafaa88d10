/*
 * Exposes string ids from the shared resource module under the names that the product lists, the
 * cash-out dialog and the amount screen read, so those callers refer to these names rather than to
 * R.
 */
package commonres

import com.velrerel.velrerel.R

/** The strings the product lists read by name. */
object Strings {
    val telviNoCountLabel: Int get() = R.string.telvi_no_count_label
    // The wallet cash-out dialog.
    val transfer_code_label: Int get() = R.string.emoa_transfer_code_label
    val waiting_for_transfer: Int get() = R.string.emoa_waiting_for_transfer
    val transfer_time_expired: Int get() = R.string.emoa_transfer_time_expired
    val wrong_amount_message: Int get() = R.string.emoa_wrong_amount_message
    val reenter_amount: Int get() = R.string.emoa_reenter_amount
    val cancel_transaction: Int get() = R.string.emoa_cancel_transaction
    val out_of_stock: Int get() = R.string.out_of_stock
    // The digital wallet amount screen.
    val reference_amount_title: Int get() = R.string.emoa_reference_amount_title
    /**
     * The only one here that maps to the general next string rather than an emoa_ id.
     */
    val txt_next: Int get() = R.string.next
    val min_amount_error: Int get() = R.string.min_amount_error
    val max_amount_error: Int get() = R.string.max_amount_error
}
