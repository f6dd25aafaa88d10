package com.velrerel.authmodule.core.data.repo.availableretailers

import network.ApiResult

import com.velrerel.basemodule.base.core.data.repo.BaseRepository
import com.velrerel.basemodule.models.User

/**
 * Results are wrapped in ApiResult, so callers have to handle a failure case.
 */
interface AvailableRetailersRepository : BaseRepository {

    /**
     * name filters the results; page selects the page.
     */
    suspend fun getRetailers(page: Int, name: String): ApiResult<ArrayList<User>>
}
