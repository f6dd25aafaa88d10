/*
 * Turns an invoice response entity into the domain InvoiceResponse and substitutes defaults for
 * anything missing. The nested invoice goes to the injected sales-cart mapper, which receives null
 * when the response or its invoice is absent.
 */
package app.payment.mapper

import com.velrerel.basemodule.utility.mapper.Mapper
import com.velrerel.talabatbase.core.models.InvoiceResponseEntity
import com.velrerel.talabatbase.core.models.InvoiceValidationErrorEntity
import com.velrerel.talabatbase.core.models.SalesCartResponseEntityV3
import com.velrerel.talabatbase.domain.model.InvoiceResponse
import com.velrerel.talabatbase.domain.model.InvoiceValidationError
import com.velrerel.talabatbase.domain.model.SalesCartResponseV3

class InvoiceConverter(
    private val salesCartResponseMapper: Mapper<SalesCartResponseEntityV3?, SalesCartResponseV3?>
) : Mapper<InvoiceResponseEntity, InvoiceResponse> {
    /**
     * A null entity still yields an error object with empty text and an empty supplier list, so
     * toInvoiceResponse always passes a non-null error.
     */
    private fun buildValidationError(entity: InvoiceValidationErrorEntity?): InvoiceValidationError {
        val text = entity?.errorText ?: ""
        val suppliers = entity?.violatingSupplyChains ?: arrayListOf()
        return InvoiceValidationError(text, suppliers)
    }

    fun toInvoiceResponse(response: InvoiceResponseEntity?): InvoiceResponse {
        // An answer without an invoice gives a response whose invoice is null.
        val salesCartResponse = salesCartResponseMapper.map(
            response?.invoice
        )
        // A null response and a null action both become -1.
        val action = response?.action ?: -1
        val message = response?.message ?: ""
        val error = buildValidationError(response?.invoiceValidationError)
        return InvoiceResponse(
            salesCartResponse, action, message, error
        )
    }

    override fun map(model: InvoiceResponseEntity): InvoiceResponse {
        return toInvoiceResponse(model)
    }
}
