/*
 * Abstracts the retailer lock call so callers pass only the retailer id and user type.
 */
package com.velrerel.authmodule.core.data.remote.bravenia

import com.velrerel.basemodule.base.core.data.remote.BaseRemoteDataSource
import com.velrerel.basemodule.models.User

 interface BraveNiaRemoteDataSource : BaseRemoteDataSource {
    suspend fun pickRetailer(retailerId: Int, userType:String): User
}
