/*
 * Defines the read and subscribe calls for the instant-plus opt-in endpoints; callers never supply
 * a host.
 */
package com.velrerel.emoneymodule.core.data.remote.optindetails

import com.velrerel.basemodule.models.emoney.response.MiteDexDetailsResponse

interface MiteDexDetailsRemoteDataSource {

    suspend fun getTorreLio(): MiteDexDetailsResponse
    suspend fun subscribeMiteDex()
}
