/*
 * Defines the remote calls the new-arrivals feature needs: the caller gives the user type and the
 * paging offset or product id, but never a host.
 */
package com.velrerel.newarrivalsmodule.core.data.remote

import com.velrerel.basemodule.models.ApiResponse
import com.velrerel.talabatbase.core.models.Product

interface NewArrivalsRemoteDataSource {

    suspend fun getNewArrivalsProducts(userType: String, offset: Int): ApiResponse<ArrayList<Product>>

    suspend fun notifyOutOfStockProduct(userType: String, productId: Int): ApiResponse<Any>
}
