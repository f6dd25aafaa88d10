package com.velrerel.authmodule.core.data.repo.availableretailers

import retrofit2.Response

import com.velrerel.basemodule.base.core.data.repo.BaseRepository
import com.velrerel.basemodule.models.User

/**
 * Results come as the HTTP response, so callers have to check for a failure status.
 */
interface AvailableRetailersRepository : BaseRepository {

    /**
     * name filters the results; page selects the page.
     */
    suspend fun getRetailers(page: Int, name: String): Response<ArrayList<User>>
}
