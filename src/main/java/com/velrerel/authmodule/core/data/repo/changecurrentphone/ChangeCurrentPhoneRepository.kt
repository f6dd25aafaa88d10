/*
 * Repository contract for a phone-number change that takes ProfileChangePhoneNumberParams plus a
 * device id, extends BaseRepository and returns DummyObject.
 */
package com.velrerel.authmodule.core.data.repo.changecurrentphone

import com.velrerel.authmodule.core.data.models.ProfileChangePhoneNumberParams
import com.velrerel.basemodule.base.core.data.repo.BaseRepository
import com.velrerel.basemodule.models.DummyObject

interface ChangeCurrentPhoneRepository : BaseRepository {

    suspend fun changeCurrentPhoneNumber(
        deviceId: String,
        profileChangePhoneNumberParams: ProfileChangePhoneNumberParams
    ): DummyObject

}
