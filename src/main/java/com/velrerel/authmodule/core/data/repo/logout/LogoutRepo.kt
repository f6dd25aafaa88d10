/*
 * Repository contract with one suspending logout call whose ApiResponse carries an untyped
 * payload.
 */
package com.velrerel.authmodule.core.data.repo.logout

import com.velrerel.basemodule.base.core.data.repo.BaseRepository
import com.velrerel.basemodule.models.ApiResponse

interface LogoutRepo : BaseRepository {
    suspend fun logout(): ApiResponse<Any>
}
