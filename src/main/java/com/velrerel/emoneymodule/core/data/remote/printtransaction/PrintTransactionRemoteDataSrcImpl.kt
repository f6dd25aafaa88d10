/*
 * Maps both data-source methods onto PrintTransactionApiInterface. Each leaves the host at its
 * default, and each keeps the printingCheck default of its endpoint: false for the receipt and
 * true for printing.
 */
package com.velrerel.emoneymodule.core.data.remote.printtransaction

import com.velrerel.basemodule.models.emoney.response.PrintTransactionResponse

class PrintTransactionRemoteDataSrcImpl(private val apiInterface: PrintTransactionApiInterface) :
    PrintTransactionRemoteDataSrc {

    override suspend fun getTransactionReceipt(transactionId: Long): PrintTransactionResponse {
        return apiInterface.getTransactionReceipt(transactionId)
    }

    override suspend fun printTransaction(
        transactionId: Long,
        printerId: Int?
    ): PrintTransactionResponse {
        // printerId is passed by name because baseUrl comes before it in the signature; this keeps
        // baseUrl and printingCheck at their defaults.
        return apiInterface.printTransaction(
            transactionId,
            printerId = printerId
        )
    }
}
