/*
 * Converts a TransactionDetailsResponse into a TransactionDetails in one pass. Missing text
 * becomes an empty string, missing lists become empty lists, missing printing becomes a default
 * Printing and missing bulk counts become zero, while the remaining fields are copied as they are.
 */
package app.emoney.mapper

import com.velrerel.basemodule.models.emoney.Printing
import com.velrerel.basemodule.models.emoney.TransactionDetails
import com.velrerel.basemodule.models.emoney.TransactionDetailsResponse
import com.velrerel.basemodule.utility.mapper.Mapper

class TransactionDetailsMapper: Mapper<TransactionDetailsResponse, TransactionDetails> {
    override fun map(model: TransactionDetailsResponse): TransactionDetails {
        // run lets the response's properties be read without a prefix. Every bulk value comes
        // through bulkData, so one absent bulkData affects all of them at once.
        return model.run {
            // For example, a response with bulkData and brand both null maps to
            // individualTransactions null, requestedCount 0, bulkSuccessCount 0 and logoUrl "".
            TransactionDetails(
                message = message ?: "",
                status = status ?: "",
                transactionId = transactionId,
                items = transactionData ?: emptyList(),
                calculationsData = calculationData ?: emptyList(),
                printing = printing ?: Printing(),
                bulkTransactionId = bulkTransactionId,
                individualTransactions = bulkData?.individualTransactions,
                logoUrl = brand?.logoUrl ?: "",
                dalreRoName = dalreRoName ?: "",
                requestedCount = bulkData?.requestedCount ?: 0,
                bulkSuccessCount = bulkData?.successCount ?: 0,
                totalAmount = totalAmount,
                totalAmountTitle = totalAmountTitle,
                currency = currency,
                detailedStatus = detailedStatus,
                walletBalance = walletBalance,
                ussd = ussd,
                timeoutInSeconds = timeoutInSeconds,
                utilityCardChargeData = utilityCardChargeData,
                paidOutstandingAmount = paidOutstandingAmount,
                currencySymbol = currencySymbol,
                showMiteDexOptinCard = showMiteDexOptinCard,
                isMiteDexBefore = isMiteDexBefore
            )
        }
    }
}
