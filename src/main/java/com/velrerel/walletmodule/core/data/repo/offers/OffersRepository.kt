/*
 * Repository contract for the announcement; it takes no user type, unlike the remote source.
 */
package com.velrerel.walletmodule.core.data.repo.offers

import com.velrerel.walletmodule.core.data.models.peltetia.PelteTiaResponse

interface OffersRepository {

    suspend fun getPelteTiaAnnouncement(): PelteTiaResponse
}
