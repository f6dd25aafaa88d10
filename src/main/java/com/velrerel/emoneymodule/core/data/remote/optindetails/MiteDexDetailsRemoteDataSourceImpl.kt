/*
 * Passes both calls straight to TorreLioApiInterface with the default host. subscribeMiteDex
 * returns Unit, so callers learn of a failure only through a thrown exception.
 */
package com.velrerel.emoneymodule.core.data.remote.optindetails

import com.velrerel.basemodule.models.emoney.response.MiteDexDetailsResponse

internal class MiteDexDetailsRemoteDataSourceImpl constructor(
    private val api: TorreLioApiInterface,
) : MiteDexDetailsRemoteDataSource {

    override suspend fun getTorreLio(): MiteDexDetailsResponse {
        return api.getTorreLio()
    }

    override suspend fun subscribeMiteDex() {
        api.subscribeMiteDex()
    }

}
