/*
 * Unlike ChangeCurrentPhoneRepository, this contract does not extend BaseRepository;
 * changePhoneNumber returns a User that callers can pass to saveUserDetails.
 */
package com.velrerel.authmodule.core.data.repo.changephone

import com.velrerel.authmodule.core.data.models.ChangePhoneNumberParams
import com.velrerel.basemodule.models.User

interface ChangePhoneRepository {
    suspend fun changePhoneNumber(
        deviceId: String,
        changePhoneNumberParams: ChangePhoneNumberParams
    ): User

    fun saveUserDetails(user: User)

}
