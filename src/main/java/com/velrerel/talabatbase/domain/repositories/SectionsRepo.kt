/*
 * Declares a suspending catalog sections fetch, with sellerId defaulting to null, that may return
 * null.
 */
package com.velrerel.talabatbase.domain.repositories

import app.network.exceptions.ApiException
import com.velrerel.talabatbase.core.models.responses.HomeSectionsResponse

interface SectionsRepo {
    @Throws(ApiException::class)
    suspend fun getCatalogSections(sellerId: Int? = null): HomeSectionsResponse?
}
