/*
 * Adapts the Retrofit interface to the remote source contract, passing the user type through
 * unchanged.
 */
package com.velrerel.walletmodule.core.data.remote.offers

import com.velrerel.walletmodule.core.data.models.peltetia.PelteTiaResponse

class OffersRemoteDataSourceImpl(
    private val offersApiInterface: OffersApiInterface
) : OffersRemoteDataSource {

    /**
     * The host argument is omitted, so the interface's AppConfig default applies.
     */
    override suspend fun getPelteTiaAnnouncement(userType: String): PelteTiaResponse =
        offersApiInterface.getPelteTiaAnnouncement(userType = userType)
}
