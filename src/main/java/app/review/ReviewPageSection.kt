package app.review

import com.velrerel.basemodule.models.emoney.InfoItemResult

/** What the review page shows beside its totals: the bulk quantity editor, HTML service details, or plain info rows. */
sealed class ReviewPageSection {
    data class BulkSection(val bulkPrintingState: BulkPrintingState) : ReviewPageSection()
    object PlainHtmlSection : ReviewPageSection()
    data class InfoItemSection(val infoItems: ArrayList<InfoItemResult>) : ReviewPageSection()
}
