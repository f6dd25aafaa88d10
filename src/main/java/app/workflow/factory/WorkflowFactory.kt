/*
 * Maps a WorkflowType to a new ApplicableWorkFlow instance, using one concrete class per type.
 * Each call builds a fresh object, so callers share no workflow state through the factory.
 */
package app.workflow.factory

import app.emoney.paymenttype.WorkflowType
import com.velrerel.basemodule.models.emoney.workflow.ApplicableWorkFlow
import com.velrerel.basemodule.models.emoney.workflow.BulkPrintingWorkFlow
import com.velrerel.basemodule.models.emoney.workflow.BusinessPaymentsWorkFlow
import com.velrerel.basemodule.models.emoney.workflow.CorporateBillPaymentWorkFlow
import com.velrerel.basemodule.models.emoney.workflow.DigitalWalletWorkFlow
import com.velrerel.basemodule.models.emoney.workflow.DonationsWorkFlow
import com.velrerel.basemodule.models.emoney.workflow.ElectricityCardWorkFlow
import com.velrerel.basemodule.models.emoney.workflow.FullBillPaymentWorkflow
import com.velrerel.basemodule.models.emoney.workflow.GasTaqaWorkFlow
import com.velrerel.basemodule.models.emoney.workflow.NfcCardWorkflow
import com.velrerel.basemodule.models.emoney.workflow.PartialBillPaymentWorkFlow
import com.velrerel.basemodule.models.emoney.workflow.TopUpWithCouponsWorkFlow
import com.velrerel.basemodule.models.emoney.workflow.TopUpWithoutCouponsWorkFlow
import com.velrerel.basemodule.models.emoney.workflow.VoucherWorkflow
import com.velrerel.basemodule.models.emoney.workflow.WalletTransferCashInWorkFlow
import com.velrerel.basemodule.models.emoney.workflow.WalletTransferCashOutWorkFlow

class WorkflowFactory {
    fun createWorkflow(workflowType: WorkflowType): ApplicableWorkFlow {
        // This when has no else branch and is used as an expression, so it must cover every
        // WorkflowType value. Adding a value without a branch here stops the build instead of
        // failing at run time.
        return when (workflowType) {
            WorkflowType.WALLET_TRANSFER_CASH_IN -> WalletTransferCashInWorkFlow()
            WorkflowType.WALLET_TRANSFER_CASH_OUT -> WalletTransferCashOutWorkFlow()

            // The compiler checks only that every value is covered, not that each value maps to
            // its matching class, so a wrong pairing here still compiles.
            WorkflowType.BUSINESS_PAYMENTS -> BusinessPaymentsWorkFlow()
            WorkflowType.FULL_BILL_PAYMENT -> FullBillPaymentWorkflow()
            WorkflowType.PARTIAL_BILL_PAYMENT -> PartialBillPaymentWorkFlow()
            WorkflowType.CORPORATE_BILL_PAYMENT -> CorporateBillPaymentWorkFlow()
            WorkflowType.BULK_PRINTING -> BulkPrintingWorkFlow()

            WorkflowType.DONATIONS -> DonationsWorkFlow()

            // Coupon and non-coupon top-ups are distinct values with distinct classes, like the
            // two wallet transfer directions above.
            WorkflowType.ELECTRICITY_CARD -> ElectricityCardWorkFlow()
            WorkflowType.GAS_TAQA -> GasTaqaWorkFlow()
            WorkflowType.VOUCHER -> VoucherWorkflow()
            WorkflowType.TOP_UP_WITH_COUPONS -> TopUpWithCouponsWorkFlow()
            WorkflowType.TOP_UP_WITHOUT_COUPONS -> TopUpWithoutCouponsWorkFlow()
            WorkflowType.DIGITAL_WALLET -> DigitalWalletWorkFlow()
            WorkflowType.NFC_CARD -> NfcCardWorkflow()
        }
    }
}
