/*
 * Contract for fetching home sections by user type, optionally for one seller.
 */
package com.velrerel.talabatbase.core.remote.catalogsections

import com.velrerel.talabatbase.core.models.responses.HomeSectionsResponse

interface SectionsRemoteDataSource {
    suspend fun getCatalogSections(userType: String, sellerId: Int?): HomeSectionsResponse
}
