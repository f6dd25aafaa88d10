/*
 * Keeps a single shared cash flow state: startFlow sets the active type and gives it a fresh
 * random UUID, getCurrentFlowId returns the id of the active type, and reset clears everything.
 */
package app.analytics2

import analytics.CashFlowType
import java.util.UUID

object CashInFlowState {
    var flowType = CashFlowType.NONE

    var transactionId: String? = null
        private set

    var cashInId: String? = null
        private set

    fun reset() {
        flowType = CashFlowType.NONE
        transactionId = null
        cashInId = null
    }

    /**
     * Starting one type keeps the other type's id, so switching flowType back later returns that
     * older id; NONE clears both.
     */
    fun startFlow(eventFlowType: CashFlowType) {
        val flowId = UUID.randomUUID().toString()

        when (eventFlowType) {
            CashFlowType.TRANSACTION -> {
                flowType = CashFlowType.TRANSACTION
                transactionId = flowId
            }
            CashFlowType.CASH_IN -> {
                flowType = CashFlowType.CASH_IN
                cashInId = flowId
            }
            CashFlowType.NONE -> reset()
        }
    }

    fun getCurrentFlowId(): String? =
        when (flowType) {
            CashFlowType.TRANSACTION -> transactionId
            CashFlowType.CASH_IN -> cashInId
            CashFlowType.NONE -> null
        }
}
