package app.review

import app.content.TextSource
import com.velrerel.basemodule.models.emoney.ExtraMessage
import com.velrerel.basemodule.models.emoney.InfoItemResult
import com.velrerel.basemodule.models.emoney.mitedex.repayment.OutStandingAmountResponse

data class ReviewPageUiState(
    val totalAmount: InfoItemResult? = null,
    val collectionItemsList: ArrayList<InfoItemResult> = arrayListOf(),
    val serviceChargeItemsList: ArrayList<InfoItemResult>? = arrayListOf(),
    val extraMessageData: ArrayList<ExtraMessage>? = arrayListOf(), // extra message data
    val dalreRoName: String = "",
    val brandLogo: String? = null,
    val serviceName: String = "",
    val referenceNumber: String? = null,
    val utilityCardMessage: TextSource? = null, //utility card message
    val isConfirmationBtnEnabled: Boolean = false, // used to disable the confirmation button
    val outStandingData: OutStandingAmountResponse? = null, // used to bind the outstanding amount
    val isBulkEnabled: Boolean = false, // used to check if bulk printing is enabled or not
    val bulkPrintingState: BulkPrintingState = BulkPrintingState(),
    val reviewPageSection: ReviewPageSection? = null,
    val htmlServiceDetails: ArrayList<InfoItemResult>? = null,
    val isUtilityBill: Boolean = false,
) {
    /**
     * Returns 0 when the field is empty or not a whole number, so "", "abc" and "12a" all give 0.
     */
    val bulkQuantityValue: Int
        // Values too large for Int also give 0, because toIntOrNull returns null for them.
        get() = bulkPrintingState.bulkQuantity.text.toIntOrNull() ?: 0
}
