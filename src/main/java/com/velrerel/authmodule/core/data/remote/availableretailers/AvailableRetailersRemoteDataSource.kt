/*
 * Data-source contract for fetching one page of retailers by page number, optional name and user
 * type.
 */
package com.velrerel.authmodule.core.data.remote.availableretailers

import retrofit2.Response
import com.velrerel.basemodule.base.core.data.remote.BaseRemoteDataSource
import com.velrerel.basemodule.models.User

interface AvailableRetailersRemoteDataSource: BaseRemoteDataSource {

    suspend fun getRetailers(page: Int, name: String?,  userType: String): Response<ArrayList<User>>

}
