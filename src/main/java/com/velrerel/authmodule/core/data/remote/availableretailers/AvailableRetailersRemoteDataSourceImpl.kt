/*
 * Hands retailer paging straight to the Retrofit interface and leaves the host at its default.
 */
package com.velrerel.authmodule.core.data.remote.availableretailers

import retrofit2.Response
import com.velrerel.basemodule.base.core.data.remote.BaseRemoteDataSourceImpl
import com.velrerel.basemodule.models.User

class AvailableRetailersRemoteDataSourceImpl(private val apiInterface: AvailableRetailersApiInterface): BaseRemoteDataSourceImpl(apiInterface), AvailableRetailersRemoteDataSource {

    override suspend fun getRetailers(page: Int, name: String?, userType: String): Response<ArrayList<User>> {
        // Named arguments line up with the API's different parameter order; for example, page 2, a
        // null name and user type "x" become GET .../api/x/v1/retailers?page=2.
        return apiInterface.getRetailers( userType = userType,page = page, name = name)
    }

}
