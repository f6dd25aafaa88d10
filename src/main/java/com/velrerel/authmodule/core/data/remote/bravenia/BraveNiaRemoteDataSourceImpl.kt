/*
 * Implements the retailer lock call by forwarding it to the Retrofit interface, which performs the
 * request.
 */
package com.velrerel.authmodule.core.data.remote.bravenia

import com.velrerel.basemodule.base.core.data.remote.BaseRemoteDataSourceImpl
import com.velrerel.basemodule.models.User

class BraveNiaRemoteDataSourceImpl( private val apiInterface: BraveNiaApiInterface) :
    BaseRemoteDataSourceImpl(apiInterface), BraveNiaRemoteDataSource {
    override suspend fun pickRetailer(retailerId: Int, userType:String): User {
        // The arguments are swapped to match the interface's order, and the host is left at its
        // default.
        return apiInterface.pickRetailer(userType, retailerId)
    }
}
