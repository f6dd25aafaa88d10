/*
 * Sends edited-order invoice requests to the remote data source, adding the user type read from
 * local storage to each call. Refreshing converts the remote invoice entity into the domain
 * invoice model through the injected mapper. Submitting returns the remote result as it is,
 * without mapping.
 */
package app.editorder

import com.velrerel.basemodule.base.core.data.local.LocalDataSource
import com.velrerel.basemodule.utility.mapper.Mapper
import com.velrerel.orderhistory.core.data.models.requests.EditOrderRequestV3
import com.velrerel.orderhistory.core.data.remote.editorder.editorderinvoice.EditOrderInvoiceRemoteDataSource
import com.velrerel.orderhistory.core.data.repo.editorder.editorderinvoice.EditOrderInvoiceRepository
import com.velrerel.talabatbase.core.models.InvoiceResponseEntity
import com.velrerel.talabatbase.domain.model.InvoiceResponse

class EditOrderInvoiceDataRepository(
    private val remoteDataSource: EditOrderInvoiceRemoteDataSource,
    private val localDataSource: LocalDataSource,
    private val mapper: Mapper<InvoiceResponseEntity, InvoiceResponse>
) : EditOrderInvoiceRepository {

    /**
     * getUserType is called on every request rather than kept in a field, so each call sends
     * whatever local storage holds at that moment.
     */
    override suspend fun refreshEditOrderInvoice(
        orderId: Int,
        editOrderRequest: EditOrderRequestV3
    ) =
        mapper.map(
            remoteDataSource.refreshEditOrderInvoice(
                orderId,
                editOrderRequest,
                localDataSource.getUserType()
            )
        )

    /**
     * The return type is inferred from the remote data source, so a change to that method's
     * signature changes this one too.
     */
    override suspend fun submitEditOrderInvoice(
        orderId: Int,
        editOrderRequest: EditOrderRequestV3
    ) =
        remoteDataSource.submitEditOrderInvoice(
            orderId,
            editOrderRequest,
            localDataSource.getUserType()
        )
}
