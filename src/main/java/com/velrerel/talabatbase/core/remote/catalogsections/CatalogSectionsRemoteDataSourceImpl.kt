package com.velrerel.talabatbase.core.remote.catalogsections

import com.velrerel.talabatbase.core.models.responses.HomeSectionsResponse

internal class CatalogSectionsRemoteDataSourceImpl(private val apiInterface: CatalogSectionsApiInterface) :
    SectionsRemoteDataSource {

    override suspend fun getCatalogSections(userType: String, sellerId: Int?): HomeSectionsResponse {
        // The call returns a Response and body() is read from it, so only the unwrapped body goes
        // to the caller.
        return apiInterface.getCatalogSections(userType, sellerId = sellerId).body()!!
    }


}
