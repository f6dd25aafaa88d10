/*
 * Maps nullable server payment-method entities into checkout PaymentMethod values, in the same
 * order as they arrive. map fills each field and calls mapDetails, which picks a data class by
 * workflowId and parses the raw details with one shared Gson.
 */
package app.payment.mapper

import com.google.gson.Gson
import com.velrerel.basemodule.utility.mapper.Mapper
import com.velrerel.talabatbase.core.models.PaymentMethodEntity
import com.velrerel.talabatbase.domain.model.paymentmethodresponse.CreditDetailsData
import com.velrerel.talabatbase.domain.model.paymentmethodresponse.DigitalPaymentDetailsData
import com.velrerel.talabatbase.domain.model.paymentmethodresponse.PaymentMethod
import com.velrerel.talabatbase.domain.model.paymentmethodresponse.PaymentMethodData
import com.velrerel.talabatbase.domain.model.paymentmethodresponse.PaymentMethodType

/**
 * The invoice's payment methods as the checkout shows them. A method's details are read by its
 * workflow: the credit line's amounts for credit, the wallet's limits and fees for a digital
 * payment; cash carries none. Missing fields take neutral values.
 */
class PaymentMethodMapper : Mapper<List<PaymentMethodEntity>?, List<PaymentMethod>> {
    /**
     * One Gson instance is reused for every entity's details, across all calls to map.
     */
    private val gson = Gson()

    private fun mapDetails(entity: PaymentMethodEntity): PaymentMethodData? {
        // Missing details return null before the workflow is even looked up.
        val details = entity.details ?: return null
        // A null workflowId is looked up as 0. Any type other than credit or digital payment gives
        // null.
        return when (PaymentMethodType.fromWorkflowId(entity.workflowId ?: 0)) {
            // Malformed details make Gson throw, which aborts the whole map call rather than just
            // this entry.
            PaymentMethodType.CREDIT -> gson.fromJson(details, CreditDetailsData::class.java)
            PaymentMethodType.DIGITAL_PAYMENT -> gson.fromJson(details, DigitalPaymentDetailsData::class.java)
            else -> null
        }
    }

    /**
     * A null list gives an empty list. Unlike the other flags, enabled defaults to true, so a
     * method without that field stays usable.
     */
    override fun map(model: List<PaymentMethodEntity>?): List<PaymentMethod> = model.orEmpty().map { entity ->
        PaymentMethod(
            title = entity.title ?: "",
            icon = entity.icon ?: "",
            isSelected = entity.isSelected ?: false,
            id = entity.id ?: "",
            tag = entity.tag ?: "",
            errorMessage = entity.errorMessage ?: "",
            onBoardingMessage = entity.onboardingMessage ?: "",
            enabled = entity.enabled ?: true,
            totalPrice = entity.totalPrice ?: 0.0,
            oldTotalPrice = entity.oldTotalPrice ?: 0.0,
            workflowId = entity.workflowId ?: 0,
            invoice = entity.invoice ?: emptyList(),
            paymentDetailsData = mapDetails(entity),
        )
    }
}
