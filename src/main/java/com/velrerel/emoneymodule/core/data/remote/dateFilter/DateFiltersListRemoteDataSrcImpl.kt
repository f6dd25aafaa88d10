/*
 * Forwards date filter requests to DateFiltersApiInterface, leaving the host at its default.
 */
package com.velrerel.emoneymodule.core.data.remote.dateFilter

import com.velrerel.basemodule.models.emoney.response.AggregateDateFilterResponse

class DateFiltersListRemoteDataSrcImpl(
    private val dateFiltersApiInterface: DateFiltersApiInterface
) : DateFiltersListRemoteDataSrc {

    override suspend fun getDateFiltersList(type: String): List<AggregateDateFilterResponse> {
        // Named because baseUrl is the first, defaulted parameter.
        return dateFiltersApiInterface.getDateFiltersList(type = type)
    }

}
