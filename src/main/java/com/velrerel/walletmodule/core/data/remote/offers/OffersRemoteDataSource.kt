/*
 * Remote source contract that fetches the announcement for a given user type.
 */
package com.velrerel.walletmodule.core.data.remote.offers

import com.velrerel.walletmodule.core.data.models.peltetia.PelteTiaResponse

interface OffersRemoteDataSource {

    suspend fun getPelteTiaAnnouncement(userType: String): PelteTiaResponse
}
