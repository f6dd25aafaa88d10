/*
 * Repository contract with a suspending pick of a retailer by id that yields a User, and a
 * non-suspending call that takes a User.
 */
package com.velrerel.authmodule.core.data.repo.bravenia

import com.velrerel.basemodule.base.core.data.repo.BaseRepository
import com.velrerel.basemodule.models.User

interface BraveNiaRepo : BaseRepository {
    suspend fun pickRetailer(retailerId:Int): User
    fun saveUserDetailsAgentLogin(user: User)
}
