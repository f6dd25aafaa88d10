/*
 * Declares the Retrofit call that asks the server to refresh a sales-order invoice and returns the
 * recalculated invoice entity.
 */
package com.velrerel.cartandcheckout.core.data.remote.invoice

import app.settings3.AppConfig
import com.velrerel.cartandcheckout.core.data.models.requests.RefreshInvoiceRequest
import com.velrerel.talabatbase.core.models.InvoiceResponseEntity
import retrofit2.http.Body
import retrofit2.http.POST
import retrofit2.http.Path

internal interface InvoiceApiInterface {

    /**
     * When the caller omits baseUrl, the host comes from AppConfig's domain, and the user-type
     * argument picks the path segment for the calling kind of user.
     */
    @POST("https://{base_url}/main-system/api/{user-type}/V3/sales-orders/invoices/refresh")
    suspend fun refreshInvoice(
        @Path("user-type") userType: String,
        @Body request: RefreshInvoiceRequest,
        @Path("base_url") baseUrl: String = AppConfig.instance.getDomain()
    ): InvoiceResponseEntity
}
