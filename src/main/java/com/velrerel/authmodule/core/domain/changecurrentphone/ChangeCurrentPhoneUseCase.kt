/*
 * Changes the current phone number for a device id and reports through a CoroutinesHelpers
 * callback. Unlike ChangePhoneUseCase, it takes ProfileChangePhoneNumberParams.
 */
package com.velrerel.authmodule.core.domain.changecurrentphone

import app.result2.CoroutinesHelpers
import com.velrerel.authmodule.core.data.models.ProfileChangePhoneNumberParams

interface ChangeCurrentPhoneUseCase {
    fun changeCurrentPhoneNumber(deviceId:String, changePhoneNumberParams: ProfileChangePhoneNumberParams, callback: (CoroutinesHelpers) -> Unit)
}
