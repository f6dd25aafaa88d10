/*
 * Contract for the retailer phone change: it takes a device id and change params and returns a
 * User.
 */
package com.velrerel.authmodule.core.data.remote.changephone

import com.velrerel.authmodule.core.data.models.ChangePhoneNumberParams
import com.velrerel.basemodule.models.User

interface ChangePhoneRemoteDataSource {

    suspend fun changePhoneNumber(deviceId: String, changePhoneNumberParams: ChangePhoneNumberParams): User

}
